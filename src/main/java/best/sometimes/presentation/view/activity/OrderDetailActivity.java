/*
 * Shows one order and lets the user act on it according to its status. The screen starts either
 * with a full OrderVO or with only an order id and a push flag; afterViews copies the VO's id into
 * orderId, and every onResume asks OrderPresenter for the order again. The presenter's callbacks
 * replace or patch orderVO and redraw it through updateView. Picking a new dining date or arrival
 * time goes through SelectActivity. The choice is kept in currentOrderTimeForm, sent to the
 * presenter, and copied into orderVO when the presenter reports success.
 */
package best.sometimes.presentation.view.activity;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.support.v4.widget.SwipeRefreshLayout;
import android.text.TextUtils;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import best.sometimes.R;
import best.sometimes.presentation.BaseActivity;
import best.sometimes.presentation.BaseEnum;
import best.sometimes.presentation.Constants;
import best.sometimes.presentation.model.form.OrderTimeForm;
import best.sometimes.presentation.model.vo.ArticleDiningDate2VO;
import best.sometimes.presentation.model.vo.ArticleDiningTimeVO;
import best.sometimes.presentation.model.vo.ArticleVOBase;
import best.sometimes.presentation.model.vo.OrderVO;
import best.sometimes.presentation.model.vo.Preferential;
import best.sometimes.presentation.model.vo.RefundInfo;
import best.sometimes.presentation.model.vo.SelectItem;
import best.sometimes.presentation.presenter.OrderPresenter;
import best.sometimes.presentation.utils.ClassUtils;
import best.sometimes.presentation.utils.DateUtils;
import best.sometimes.presentation.utils.DialogUtils;
import best.sometimes.presentation.utils.DoubleFormatUtils;
import best.sometimes.presentation.utils.IntentUtils;
import best.sometimes.presentation.view.OrderDetailView;
import best.sometimes.presentation.view.activity.v2_2.MainActivity2_2;
import best.sometimes.presentation.view.activity.v2_2.RestaurantActivity2_2;
import best.sometimes.presentation.view.activity.v2_2.SetMealActivity2_2;
import best.sometimes.presentation.view.component.ImageLoader;
import best.sometimes.presentation.view.component.TitleBar;
import best.sometimes.presentation.view.item.RefundInfoItemView;
import best.sometimes.presentation.view.item.RefundInfoItemView_;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

import org.androidannotations.annotations.AfterInject;
import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.Bean;
import org.androidannotations.annotations.Click;
import org.androidannotations.annotations.EActivity;
import org.androidannotations.annotations.Extra;
import org.androidannotations.annotations.OnActivityResult;
import org.androidannotations.annotations.UiThread;
import org.androidannotations.annotations.ViewById;
import org.androidannotations.annotations.WindowFeature;

@EActivity(R.layout.activity_order_detail)
@WindowFeature(Window.FEATURE_NO_TITLE)
public class OrderDetailActivity extends BaseActivity implements OrderDetailView{

    /**
     * Public request codes for the rating and refund screens, both started from actionBtn.
     */
    public static final int REQUEST_CODE_GO_RATE = 5001;
    public static final int REQUEST_CODE_GO_REFUND = 5002;

    private static final String INTENT_EXTRA_PARAM_ORDER = "INTENT_EXTRA_PARAM_ORDER";
    private static final String INTENT_EXTRA_PARAM_ORDER_ID = "INTENT_EXTRA_PARAM_ORDER_ID";
    private static final String INTENT_EXTRA_PARAM_IS_FROM_PUSH = "INTENT_EXTRA_PARAM_IS_FROM_PUSH";
    private static final int REQUEST_CODE_SELECT_DINING_DATE = 1001;
    private static final int REQUEST_CODE_SELECT_REACH_TIME = 1002;

    /**
     * Filled only by the VO-based getCallingIntent; each orderDetailLoaded and each success
     * callback replaces or patches it.
     */
    @Extra(INTENT_EXTRA_PARAM_ORDER)
    OrderVO orderVO;

    /**
     * Filled by the id-based getCallingIntent, or copied from orderVO in afterViews;
     * reloadOrderDetail does nothing while it is null.
     */
    @Extra(INTENT_EXTRA_PARAM_ORDER_ID)
    Integer orderId;

    /**
     * Stays null when the VO-based builder was used, which is why onBackPressed checks for null
     * before unboxing.
     */
    @Extra(INTENT_EXTRA_PARAM_IS_FROM_PUSH)
    Boolean isFromPush;

    @ViewById
    Button actionBtn;
    @ViewById
    Button cancelBtn;

    @ViewById
    ImageView photoIV;
    @ViewById
    TextView setMealTitleTV;
    @ViewById
    TextView restaurantNameTV;
    @ViewById
    TextView diningDateTV;
    @ViewById
    TextView diningWeekTV;
    @ViewById
    TextView diningTimeTV;
    @ViewById
    TextView restaurantContactsTV;
    @ViewById
    TextView totalFeeTV;
    @ViewById
    TextView realFeeTV;
    @ViewById
    RelativeLayout couponRL;
    @ViewById
    TextView couponNameTV;
    @ViewById
    TextView couponDiscountTV;

    @ViewById
    LinearLayout refundInfoLL;
    @ViewById
    LinearLayout refundInfoItemLL;

    @ViewById
    TextView unitPriceAmountTV;
    @ViewById
    RelativeLayout seatsNumRL;
    @ViewById
    TextView seatsNumTV;
    @ViewById
    TextView orderNoTV;
    @ViewById
    TextView orderedAtTV;
    @ViewById
    TextView restaurantAddressTV;
    @ViewById
    TextView payTypeTV;

    @ViewById
    TextView statusTV;
    @ViewById
    ImageView qrcodeIV;

    @ViewById
    TitleBar titleBar;
    @ViewById
    SwipeRefreshLayout swipeRL;
    @ViewById
    ImageView dateEditIV;
    @ViewById
    ImageView timeEditIV;

    @Bean
    OrderPresenter orderPresenter;

    /**
     * Last date/time form sent to updateOrderDinningTime. updateOrderDinningTimeSuccess reads it
     * back, so it must be set before the request goes out; a newer pick overwrites it.
     */
    private OrderTimeForm currentOrderTimeForm;

    @Override
    @AfterInject
    public void afterInject() {

    }

    @Override
    @AfterViews
    public void afterViews() {
        // The presenter needs its view before any request, and onResume's reload runs after this
        // method.
        this.orderPresenter.setView(this);
        this.titleBar.setTitle("订单详情");
        this.titleBar.setLeftBtnListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
        this.swipeRL.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // Pull-to-refresh uses the id of the VO already held, so it only requests the
                // order once one has been received or passed in; hideLoading stops the spinner
                // when the presenter reports back.
                if(orderVO!=null&&orderVO.getId()!=null){
                    orderPresenter.getOrderDetail(orderVO.getId());
                }

            }
        });

        // Copying the id lets onResume's reload work for both launch paths.
        if(orderVO!=null){
            this.orderId = orderVO.getId();
        }
        // With a passed VO the screen draws at once; with only an id, updateView does nothing
        // until orderDetailLoaded supplies the order.
        updateView();
    }

    @Override
    public void onResume() {
        // Runs on every return to the screen, including after payment, refund, rating or the
        // pickers, so the shown state comes from the presenter's latest load.
        reloadOrderDetail();
        super.onResume();
    }

    /**
     * Fills every field from orderVO and does nothing while it is null. getRestaurant() and
     * getStatus() are dereferenced directly, so both must be non-null once an order is present.
     */
    private void updateView(){
        if(orderVO!=null){
            ImageLoader.getRequest(OrderDetailActivity.this, orderVO.getPhoto()).into(this.photoIV);
            this.setMealTitleTV.setText(orderVO.getOrderName());
            this.restaurantNameTV.setText(TextUtils.isEmpty(orderVO.getRestaurant().getName())?"":orderVO.getRestaurant().getName());
            this.diningDateTV.setText(orderVO.getDiningDate());
            // A non-empty week is appended in brackets, e.g. a week value of X shows " (X)" after
            // the date.
            if(!TextUtils.isEmpty(orderVO.getDingingWeek())){
                this.diningWeekTV.setText(" ("+orderVO.getDingingWeek()+")");
            }
            this.diningTimeTV.setText(orderVO.getDiningTime());
            this.restaurantContactsTV.setText(orderVO.getRestaurant().getPhone());
            this.totalFeeTV.setText(DoubleFormatUtils.format(orderVO.getTotalPrice())+"元");
            this.realFeeTV.setText("¥ "+ DoubleFormatUtils.format(orderVO.getRealPrice())+"元");

            // Only the first preferential entry is shown, as a name plus its price prefixed by a
            // minus sign.
            if(orderVO.getPreferentialList()!=null&&orderVO.getPreferentialList().size()>0){
                Preferential preferential = orderVO.getPreferentialList().get(0);
                this.couponRL.setVisibility(View.VISIBLE);
                this.couponNameTV.setText(preferential.getName());
                this.couponDiscountTV.setText("-"+DoubleFormatUtils.format(preferential.getPrice())+"元");
            }


            if(orderVO.getRefundLogList()!=null&&orderVO.getRefundLogList().size()>0){
                this.refundInfoLL.setVisibility(View.VISIBLE);
                // Old rows are removed first, because updateView runs again after each reload or
                // callback and would otherwise stack duplicates. With three refund logs, bind
                // receives indices 0, 1 and 2, each with a total of 3.
                this.refundInfoItemLL.removeAllViews();
                for(int i = 0;i<orderVO.getRefundLogList().size();i++){
                    RefundInfoItemView refundInfoItemView = RefundInfoItemView_.build(OrderDetailActivity.this);
                    refundInfoItemView.bind(orderVO.getRefundLogList().get(i),i,orderVO.getRefundLogList().size());
                    this.refundInfoItemLL.addView(refundInfoItemView);
                }
            }

            // Package orders show unit price times portions, e.g. amount 2 gives the formatted
            // price, "元 x 2" and the portion unit, and hide the seats row. Other types show the
            // amount as a head count and the unit price alone.
            if(orderVO.getOrderType()==BaseEnum.OrderType.PACKAGES.getValue()){
                this.unitPriceAmountTV.setText(DoubleFormatUtils.format(orderVO.getUnitPrice())+"元"+" x "+orderVO.getAmount()+"份");
                this.seatsNumRL.setVisibility(View.GONE);
            }else{
                this.seatsNumRL.setVisibility(View.VISIBLE);
                this.seatsNumTV.setText(orderVO.getAmount()+"人");
                this.unitPriceAmountTV.setText(DoubleFormatUtils.format(orderVO.getUnitPrice())+"元");
            }

            this.orderNoTV.setText("订单编号："+orderVO.getNo());
            this.orderedAtTV.setText("下单时间："+orderVO.getApplyedTime());
            this.restaurantAddressTV.setText("餐厅地址："+(TextUtils.isEmpty(orderVO.getRestaurant().getAddress())?"":orderVO.getRestaurant().getAddress()));
            this.payTypeTV.setVisibility(View.GONE);
            // No status icon exists on this screen, so null is passed for it; updateOrderStatus
            // skips a null status view but uses both buttons unconditionally.
            updateOrderStatus(orderVO.getStatus(),orderVO.getRefundStatus(),this.statusTV,null, this.actionBtn,this.cancelBtn);

            // The same ORDERED-or-PAYED test guards dinningDateLL and dinningTimeLL, so the edit
            // icons appear exactly when those rows respond.
            if(orderVO.getStatus().byteValue()== BaseEnum.OrderStatus.ORDERED.getValue()||orderVO.getStatus().byteValue()==BaseEnum.OrderStatus.PAYED.getValue()){
                this.dateEditIV.setVisibility(View.VISIBLE);
                this.timeEditIV.setVisibility(View.VISIBLE);
            }else{
                this.dateEditIV.setVisibility(View.INVISIBLE);
                this.timeEditIV.setVisibility(View.INVISIBLE);
            }
            ImageLoader.getRequest(mContext, orderVO.getQrcode()).into(this.qrcodeIV);
        }
    }

    /**
     * Builder for callers holding the whole order: the screen can render at once and isFromPush
     * stays null.
     */
    public static Intent getCallingIntent(Context context, OrderVO orderVO) {
        Intent callingIntent = new Intent(context, ClassUtils.getAAClass(OrderDetailActivity.class));
        callingIntent.putExtra(INTENT_EXTRA_PARAM_ORDER,orderVO);
        return callingIntent;
    }

    /**
     * Builder for callers with only an id, such as a push; nothing is drawn until the presenter
     * returns the order.
     */
    public static Intent getCallingIntent(Context context, Integer orderId,boolean isFromPush) {
        Intent callingIntent = new Intent(context, ClassUtils.getAAClass(OrderDetailActivity.class));
        callingIntent.putExtra(INTENT_EXTRA_PARAM_ORDER_ID,orderId);
        callingIntent.putExtra(INTENT_EXTRA_PARAM_IS_FROM_PUSH,isFromPush);
        return callingIntent;
    }

    @Override
    public void onBackPressed() {
        // The screen closes either way; when it was opened from a push, the main screen is started
        // as well.
        finish();
        if(this.isFromPush!=null&&this.isFromPush){
            Intent intent = new Intent(OrderDetailActivity.this, ClassUtils.getAAClass(MainActivity2_2.class));
            startActivity(intent);
        }
    }

    @UiThread
    public void reloadOrderDetail(){
        if(this.orderId!=null){
            DialogUtils.with(this).showHellProgressDialog();
            this.orderPresenter.getOrderDetail(this.orderId);
        }
    }

    @Click
    public void cancelBtn(){
        if(this.orderVO!=null){
            // Only the confirming button acts. cancelOrderSuccess then marks the order canceled
            // locally without a reload.
            DialogUtils.with(this).showConfirmDialog("确定要取消订单吗？", new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialogInterface, int i) {
                    orderPresenter.cancelOrder(orderVO.getId());
                }
            }, new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialogInterface, int i) {

                }
            });
        }
    }

    @Click
    public void actionBtn(){
        if(this.orderVO!=null){
            if(orderVO.getStatus().byteValue()== BaseEnum.OrderStatus.PAYED.getValue()||orderVO.getStatus().byteValue()== BaseEnum.OrderStatus.EXPIRED.getValue()){
                startActivityForResult(RefundActivity.getCallingIntent(this,this.orderVO),REQUEST_CODE_GO_REFUND);
            }else if(orderVO.getStatus().byteValue()== BaseEnum.OrderStatus.ORDERED.getValue()){
                startActivity(PaymentActivity.getCallingIntent(this, this.orderVO));
            }else if(orderVO.getStatus().byteValue()== BaseEnum.OrderStatus.USED.getValue()){
                startActivityForResult(RateActivity.getCallingIntent(mContext, this.orderVO),REQUEST_CODE_GO_RATE);
            }
        }
    }

    @OnActivityResult(REQUEST_CODE_GO_RATE)
    public void rateResult(@OnActivityResult.Extra(RateActivity.RESULT_IS_RATED)Boolean isRated){
        if(isRated!=null&&isRated){
            if(orderVO!=null) {
                this.orderVO.getId();
            }
        }
    }

    @OnActivityResult(REQUEST_CODE_GO_REFUND)
    public void applyRefundResult(@OnActivityResult.Extra(RefundActivity.RESULT_IS_APPLYED)Boolean isApplyed){
        if(isApplyed!=null&&isApplyed){
            if(orderVO!=null) {
                this.orderVO.getId();
            }
        }
    }

    @Click
    public void setMealRL(){
        if(orderVO!=null){
            if(this.orderVO.getOrderType()== BaseEnum.OrderType.BOOK.getValue()){
                startActivity(RestaurantActivity2_2.getCallingIntent(mActivity, orderVO.getRestaurant().getId()));
            }else{
                ArticleVOBase articleBase = new ArticleVOBase();
                articleBase.setId(orderVO.getActivity().getId());
                startActivity(SetMealActivity2_2.getCallingIntent(mActivity, articleBase));
            }
        }
    }

    @Click
    public void dinningDateLL(){
        // Same guards as the edit icons: nothing happens without an order or outside ORDERED and
        // PAYED.
        if(orderVO==null){
            return;
        }

        if(!(orderVO.getStatus().byteValue()==BaseEnum.OrderStatus.ORDERED.getValue()||orderVO.getStatus().byteValue()==BaseEnum.OrderStatus.PAYED.getValue())){
            return;
        }


        ArrayList<SelectItem> diningDates = new ArrayList<>();
        List<ArticleDiningDate2VO> diningDate2VOs = new ArrayList<>();
        // Offers 30 dates starting tomorrow, so today is never a choice. A new Calendar is taken
        // each pass, so the offset counts from now instead of adding up. If today is the 10th, the
        // choices are the 30 consecutive days from the 11th on.
        for(int i = 0;i<30;i++){
            Calendar nowCal = Calendar.getInstance();
            nowCal.add(Calendar.DATE, i + 1);
            ArticleDiningDate2VO articleDiningDate2VO = new ArticleDiningDate2VO();
            articleDiningDate2VO.setDate(DateUtils.formatyyyyMMdd(nowCal.getTime()));
            // DAY_OF_WEEK runs from 1 for Sunday to 7 for Saturday, so subtracting 1 indexes weeks
            // from 0; a Sunday reads weeks[0].
            articleDiningDate2VO.setWeek(Constants.weeks[nowCal.get(Calendar.DAY_OF_WEEK) - 1]);
            diningDate2VOs.add(articleDiningDate2VO);
        }

        for(ArticleDiningDate2VO diningDate2VO:diningDate2VOs){
            // The label is the date followed by the week in brackets. SelectActivity shows it, and
            // getDiningDateResult ignores any result whose label is empty.
            diningDate2VO.setContent(diningDate2VO.getDate()+"("+diningDate2VO.getWeek()+")");
            diningDates.add(diningDate2VO);
        }


        // The order's current date is passed as the preselected item; the chosen item returns
        // under RESULT_CURRENT_ITEM.
        Intent intent = SelectActivity.getCallingIntent(OrderDetailActivity.this,diningDates,"选择就餐日期",new SelectItem(orderVO.getDiningDate()));
        startActivityForResult(intent,REQUEST_CODE_SELECT_DINING_DATE);
    }

    @Click
    public void dinningTimeLL(){
        if(orderVO==null){
            return;
        }

        if(!(orderVO.getStatus().byteValue()==BaseEnum.OrderStatus.ORDERED.getValue()||orderVO.getStatus().byteValue()==BaseEnum.OrderStatus.PAYED.getValue())){
            return;
        }

        ArrayList<SelectItem> diningTimes = new ArrayList<>();
        if(orderVO!=null){
            // The order's own slot objects are labelled "start ~ end" in place, e.g. a slot from
            // 11:00 to 13:00 reads "11:00 ~ 13:00". The list must be non-null for the loop.
            List<ArticleDiningTimeVO> diningTimeVOs = orderVO.getDiningTimes();
            for(ArticleDiningTimeVO diningTimeVO:diningTimeVOs){
                diningTimeVO.setContent(diningTimeVO.getStart()+" ~ "+diningTimeVO.getEnd());
                // When the stored dining date equals today formatted the same way, only slots
                // flagged isShow are offered; any other date offers every slot. The comparison is
                // textual, so the order's date must use the formatyyyyMMdd format.
                if(DateUtils.formatyyyyMMdd(new Date()).equalsIgnoreCase(orderVO.getDiningDate())){
                    if(diningTimeVO.isShow()){
                        diningTimes.add(diningTimeVO);
                    }
                }else{
                    diningTimes.add(diningTimeVO);
                }
            }
            Intent intent = SelectActivity.getCallingIntent(OrderDetailActivity.this,diningTimes,"选择到达时间",new SelectItem(orderVO.getDiningTime()));
            startActivityForResult(intent,REQUEST_CODE_SELECT_REACH_TIME);
        }
    }

    @OnActivityResult(REQUEST_CODE_SELECT_DINING_DATE)
    public void getDiningDateResult(@OnActivityResult.Extra(SelectActivity.RESULT_CURRENT_ITEM)SelectItem selectedItem){
        if(selectedItem!=null&&!TextUtils.isEmpty(selectedItem.getContent())){
            if(orderVO!=null){
                OrderTimeForm orderTimeForm = new OrderTimeForm();
                if(selectedItem instanceof ArticleDiningDate2VO){
                    orderTimeForm.setDiningDate(((ArticleDiningDate2VO)selectedItem).getDate());
                    orderTimeForm.setDiningWeek(((ArticleDiningDate2VO)selectedItem).getWeek());
                    orderTimeForm.setDiningTime(orderVO.getDiningTime());
                }
                // Stored before the request so the success callback can copy exactly what was sent
                // into orderVO.
                currentOrderTimeForm = orderTimeForm;
                orderPresenter.updateOrderDinningTime(this.orderVO.getId(),orderTimeForm);
                // The dialog is dismissed by hideLoading, which updateOrderDinningTimeSuccess
                // calls first.
                DialogUtils.with(mContext).showHellProgressDialog();

            }
        }
    }

    @OnActivityResult(REQUEST_CODE_SELECT_REACH_TIME)
    public void getReachTimeResult(@OnActivityResult.Extra(SelectActivity.RESULT_CURRENT_ITEM)SelectItem selectedItem){
        if(selectedItem!=null&&!TextUtils.isEmpty(selectedItem.getContent())){
            if(orderVO!=null){
                OrderTimeForm  orderTimeForm = new OrderTimeForm();
                if(selectedItem instanceof ArticleDiningTimeVO){
                    orderTimeForm.setDiningDate(orderVO.getDiningDate());
                    orderTimeForm.setDiningWeek(orderVO.getDingingWeek());
                    orderTimeForm.setDiningTime(selectedItem.getContent());
                }
                currentOrderTimeForm = orderTimeForm;
                orderPresenter.updateOrderDinningTime(this.orderVO.getId(),orderTimeForm);
                DialogUtils.with(mContext).showHellProgressDialog();
            }
        }
    }

    @Click
    public void restaurantPhoneRL(){
        if(orderVO!=null){
            IntentUtils.phoneCall(OrderDetailActivity.this,orderVO.getRestaurant().getPhone());
        }
    }

    @Override
    public void showLoading() {

    }

    @Override
    @UiThread
    public void hideLoading() {
        // Stops the pull-to-refresh spinner and closes any progress dialog; both the load and the
        // time-update callbacks route through here. @UiThread lets the presenter call it from any
        // thread.
        this.swipeRL.setRefreshing(false);
        DialogUtils.dismiss();
    }

    @Override
    public void showRetry() {

    }

    @Override
    public void hideRetry() {

    }

    @Override
    public Context getContext() {
        return null;
    }

    @Override
    @UiThread
    public void cancelOrderSuccess() {
        // Patches the status locally instead of reloading; the redraw takes the CANCELED branch,
        // hiding both buttons and the edit icons.
        this.orderVO.setStatus(BaseEnum.OrderStatus.CANCELED.getValue());
        updateView();
    }

    @Override
    @UiThread
    public void orderDetailLoaded(OrderVO orderVO) {
        hideLoading();
        // Replaces the whole order, so any local patch is overwritten by the loaded data.
        this.orderVO = orderVO;
        updateView();
    }

    @Override
    @UiThread
    public void applyRefundSuccess() {
        // The redraw takes the REFUNDING branch, which hides both buttons.
        this.orderVO.setStatus(BaseEnum.OrderStatus.REFUNDING.getValue());
        updateView();
    }

    /**
     * Static so other views can reuse the status mapping. Status views may be null, but both
     * buttons must not be. A status matching no branch leaves every view untouched; the cancel
     * button is made visible only for ORDERED.
     */
    public static void updateOrderStatus(byte orderStatus, byte refundStatus, TextView statusTV, ImageView statusIV, Button actionBtn, Button cancelBtn){
        if(orderStatus==BaseEnum.OrderStatus.CANCELED.getValue()){
            if(statusTV!=null){
                statusTV.setBackgroundResource(R.drawable.order_state_word_cancle);
            }
            if(statusIV!=null){
                statusIV.setBackgroundResource(R.drawable.order_state_icon_cancle);
            }
            actionBtn.setVisibility(View.GONE);
            cancelBtn.setVisibility(View.GONE);
        }else if(orderStatus==BaseEnum.OrderStatus.COMPLETE.getValue()){
            if(statusTV!=null){
                statusTV.setBackgroundResource(R.drawable.order_state_word_over);
            }
            if(statusIV!=null){
                statusIV.setBackgroundResource(R.drawable.order_state_icon_over);
            }
            actionBtn.setVisibility(View.GONE);
            cancelBtn.setVisibility(View.GONE);
        }else if(orderStatus==BaseEnum.OrderStatus.ORDERED.getValue()){
            if(statusTV!=null){
                statusTV.setBackgroundResource(R.drawable.order_state_word_pay);
            }
            if(statusIV!=null){
                statusIV.setBackgroundResource(R.drawable.order_state_icon_pay);
            }
            actionBtn.setText("立即支付");
            actionBtn.setVisibility(View.VISIBLE);
            cancelBtn.setVisibility(View.VISIBLE);
        }else if(orderStatus==BaseEnum.OrderStatus.PAYED.getValue()){
            if(statusTV!=null){
                statusTV.setBackgroundResource(R.drawable.order_state_word_reserve);
            }
            if(statusIV!=null){
                statusIV.setBackgroundResource(R.drawable.order_state_icon_reserve);
            }
            // A paid order offers a refund only when the refund status allows it; otherwise no
            // action button shows.
            if(refundStatus==BaseEnum.RefundStatus.CAN_REFUND.getValue()){
                actionBtn.setText("申请退款");
                actionBtn.setVisibility(View.VISIBLE);
            }else{
                actionBtn.setVisibility(View.GONE);
            }

            cancelBtn.setVisibility(View.GONE);
        }else if(orderStatus==BaseEnum.OrderStatus.REFUNDING.getValue()){
            if(statusTV!=null){
                statusTV.setBackgroundResource(R.drawable.order_state_word_refund);
            }
            if(statusIV!=null){
                statusIV.setBackgroundResource(R.drawable.order_state_icon_refund);
            }
            actionBtn.setVisibility(View.GONE);
            cancelBtn.setVisibility(View.GONE);
        }else if(orderStatus==BaseEnum.OrderStatus.USED.getValue()){
            if(statusTV!=null){
                statusTV.setBackgroundResource(R.drawable.order_state_word_finish);
            }
            if(statusIV!=null){
                statusIV.setBackgroundResource(R.drawable.order_state_icon_finish);
            }
            actionBtn.setText("立即评价");
            actionBtn.setVisibility(View.VISIBLE);
            cancelBtn.setVisibility(View.GONE);
        }
        else if(orderStatus==BaseEnum.OrderStatus.EXPIRED.getValue()){
            if(statusTV!=null){
                statusTV.setBackgroundResource(R.drawable.order_state_word_time);
            }
            if(statusIV!=null){
                statusIV.setBackgroundResource(R.drawable.order_state_icon_time);
            }

            // Expired orders follow the same refund rule as paid ones.
            if(refundStatus==BaseEnum.RefundStatus.CAN_REFUND.getValue()){
                actionBtn.setText("申请退款");
                actionBtn.setVisibility(View.VISIBLE);
            }else{
                actionBtn.setVisibility(View.GONE);
            }
            cancelBtn.setVisibility(View.GONE);
        }
    }

    @Override
    @UiThread
    public void updateOrderDinningTimeSuccess() {
        hideLoading();
        if(this.orderVO!=null){
            // currentOrderTimeForm is non-null here because both pickers set it before sending the
            // update that leads to this callback.
            this.orderVO.setDiningDate(this.currentOrderTimeForm.getDiningDate());
            this.orderVO.setDingingWeek(this.currentOrderTimeForm.getDiningWeek());
            this.orderVO.setDiningTime(this.currentOrderTimeForm.getDiningTime());
            updateView();
        }
    }
}
