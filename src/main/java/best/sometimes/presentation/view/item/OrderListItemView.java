/*
 * Fills the order row's views from one OrderVOList in bind. bind returns the view itself, so an
 * adapter can bind and return it in one step. The dining date gets the week in parentheses when
 * there is one, the amount is formatted by DoubleFormatUtils, and the status byte picks the
 * drawable for the status mark.
 */
package best.sometimes.presentation.view.item;

import android.content.Context;
import android.text.TextUtils;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import best.sometimes.R;
import best.sometimes.presentation.BaseEnum;
import best.sometimes.presentation.model.vo.OrderVOList;
import best.sometimes.presentation.utils.DoubleFormatUtils;
import best.sometimes.presentation.view.component.ImageLoader;

import org.androidannotations.annotations.EViewGroup;
import org.androidannotations.annotations.ViewById;

/**
 * One order in the order list: photo, name, restaurant, dining date and time, amount paid and the
 * status mark.
 */
@EViewGroup(R.layout.item_order_list)
public class OrderListItemView extends RelativeLayout {

    @ViewById
    ImageView photoIV;

    @ViewById
    TextView setMealTitleTV;

    @ViewById
    TextView restaurantNameTV;

    @ViewById
    TextView diningDateTV;

    @ViewById
    TextView diningTimeTV;

    @ViewById
    TextView realFeeTV;

    @ViewById
    ImageView statusIV;

    public OrderListItemView(Context context) {
        super(context);
    }

    public OrderListItemView bind(OrderVOList orderVOList) {
        // The photo value goes to ImageLoader as it is, without cropping.
        ImageLoader.getRequest(getContext(), orderVOList.getPhoto()).into(photoIV);
        setMealTitleTV.setText(orderVOList.getOrderName());
        restaurantNameTV.setText(orderVOList.getRestaurantName());
        // For example, date D with week W reads "D (W)". An empty or null week leaves the date
        // alone.
        diningDateTV.setText(orderVOList.getDiningDate()
                + (TextUtils.isEmpty(orderVOList.getDingingWeek()) ? "" : " (" + orderVOList.getDingingWeek() + ")"));
        diningTimeTV.setText(orderVOList.getDiningTime());
        // The formatted real price gets the yuan sign in front and 元 after it.
        realFeeTV.setText("¥ " + DoubleFormatUtils.format(orderVOList.getRealPrice()) + "元");
        statusIV.setBackgroundResource(getStatusIcon(orderVOList.getStatus()));
        return this;
    }

    // The same status icons as the order detail.
    private int getStatusIcon(Byte status) {
        // status must not be null, since unboxing a null Byte throws.
        byte s = status.byteValue();
        // Compared with each OrderStatus value in turn, and the first match picks the icon.
        if (s == BaseEnum.OrderStatus.CANCELED.getValue()) {
            return R.drawable.order_state_icon_cancle;
        } else if (s == BaseEnum.OrderStatus.COMPLETE.getValue()) {
            return R.drawable.order_state_icon_over;
        } else if (s == BaseEnum.OrderStatus.ORDERED.getValue()) {
            return R.drawable.order_state_icon_pay;
        } else if (s == BaseEnum.OrderStatus.PAYED.getValue()) {
            return R.drawable.order_state_icon_reserve;
        } else if (s == BaseEnum.OrderStatus.REFUNDING.getValue()) {
            return R.drawable.order_state_icon_refund;
        } else if (s == BaseEnum.OrderStatus.USED.getValue()) {
            return R.drawable.order_state_icon_finish;
        } else if (s == BaseEnum.OrderStatus.EXPIRED.getValue()) {
            return R.drawable.order_state_icon_time;
        }
        // An unknown status gives 0, which setBackgroundResource takes as no background.
        return 0;
    }
}
