/*
 * Draws one coupon. The background and status text depend on whether the coupon is still unused;
 * the view also shows the name, the expiry text and a whole-number discount. showType then picks
 * one of two discount layouts, with selectIV shown only in the second, and isSelected picks the
 * icon's image.
 */
package best.sometimes.presentation.view.item;

import android.content.Context;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import best.sometimes.R;
import best.sometimes.presentation.BaseEnum;
import best.sometimes.presentation.model.vo.CouponVO;

import java.text.DecimalFormat;

import org.androidannotations.annotations.EViewGroup;
import org.androidannotations.annotations.ViewById;

@EViewGroup(R.layout.item_coupon_list)
public class CouponListItemView extends RelativeLayout {

    @ViewById
    TextView discount1TV, discount2TV, expiredDateTV, couponStatusTV, couponNameTV;
    @ViewById
    RelativeLayout bgRL;
    @ViewById
    LinearLayout discount2LL, discount1LL;
    @ViewById
    ImageView selectIV;
    private Context context;

    public CouponListItemView(Context context) {
        super(context);
        this.context = context;
    }

    public void bind(CouponVO couponVO, int showType, boolean isSelected) {
        //优惠券可用状态的
        if (couponVO.getStatus() == BaseEnum.CouponStatus.UNUSED.getValue()) {
            bgRL.setBackgroundResource(R.drawable.activity_order_quan_1);
        } else {//优惠券不可用的（已过期，已使用）
            bgRL.setBackgroundResource(R.drawable.activity_order_quan_2);
        }


        //非可用状态（即优惠券已过期，已使用）
        if (couponVO.getStatus() != BaseEnum.CouponStatus.UNUSED.getValue())
            couponStatusTV.setText(couponVO.getStatusName());
        else
            couponStatusTV.setText("");
        couponNameTV.setText(couponVO.getName());
        expiredDateTV.setText(couponVO.getExpiredDateStr());

        // The "0" pattern drops decimals using DecimalFormat's default half-even rounding, so 9.6
        // shows as 10 and 12.5 as 12. Both discount views get the same text, and showType decides
        // which one is visible.
        DecimalFormat df = new DecimalFormat("0");
        discount1TV.setText(df.format(couponVO.getDiscount()));
        discount2TV.setText(df.format(couponVO.getDiscount()));

        //按显示类型切换布局
        if (showType == 0) {
            discount1LL.setVisibility(VISIBLE);
            discount2LL.setVisibility(INVISIBLE);
            selectIV.setVisibility(INVISIBLE);
        } else if (showType == 1) {
            discount1LL.setVisibility(INVISIBLE);
            discount2LL.setVisibility(VISIBLE);
            selectIV.setVisibility(VISIBLE);
        }

        // The selected or normal image is set even when showType 0 has hidden selectIV.
        if (isSelected) {
            selectIV.setBackgroundResource(R.drawable.activity_order_btn_select_pre);
        } else {
            selectIV.setBackgroundResource(R.drawable.activity_order_btn_select_nor);
        }
    }
}
