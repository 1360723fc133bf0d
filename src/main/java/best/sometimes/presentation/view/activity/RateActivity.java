/*
 * Shows a rating screen for one order passed in as an extra, collects three star ratings plus
 * written text, and sends them through OrderPresenter. afterViews connects the presenter to this
 * view and fills in the order's photo and name. submitRL validates the input, builds a RateForm
 * and shows a progress dialog. The presenter later calls rateSuccess, which dismisses the dialog
 * and finishes with RESULT_OK and RESULT_IS_RATED set to true.
 */
package best.sometimes.presentation.view.activity;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.view.Window;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RatingBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import best.sometimes.R;
import best.sometimes.presentation.AppData;
import best.sometimes.presentation.BaseActivity;
import best.sometimes.presentation.model.form.RateForm;
import best.sometimes.presentation.model.vo.OrderVO;
import best.sometimes.presentation.presenter.OrderPresenter;
import best.sometimes.presentation.utils.ClassUtils;
import best.sometimes.presentation.utils.DialogUtils;
import best.sometimes.presentation.utils.ToastUtils;
import best.sometimes.presentation.view.RateView;
import best.sometimes.presentation.view.component.ImageLoader;
import best.sometimes.presentation.view.component.TitleBar;

import org.androidannotations.annotations.AfterInject;
import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.Bean;
import org.androidannotations.annotations.Click;
import org.androidannotations.annotations.EActivity;
import org.androidannotations.annotations.Extra;
import org.androidannotations.annotations.UiThread;
import org.androidannotations.annotations.ViewById;
import org.androidannotations.annotations.WindowFeature;

@EActivity(R.layout.activity_rate)
@WindowFeature(Window.FEATURE_NO_TITLE)
public class RateActivity extends BaseActivity implements RateView {

    private static final String INTENT_EXTRA_PARAM_ORDERVO = "INTENT_EXTRA_PARAM_ORDERVO";
    /**
     * Extra key a caller can read from the result intent; rateSuccess sets it to true.
     */
    public static final String RESULT_IS_RATED = "RESULT_IS_RATED";

    @ViewById
    TitleBar titleBar;

    @ViewById
    ImageView setMealDefaultIV;
    @ViewById
    TextView setMealTitleTV;

    @ViewById
    RatingBar complianceRB;
    @ViewById
    RatingBar environmentRB;
    @ViewById
    RatingBar attitudeRB;

    @ViewById
    EditText contentET;

    @ViewById
    RelativeLayout submitRL;

    @Extra(INTENT_EXTRA_PARAM_ORDERVO)
    OrderVO orderVO;

    @Bean
    OrderPresenter orderPresenter;

    /**
     * Builds the intent that starts this screen; ClassUtils.getAAClass resolves the class to
     * launch, and the order travels under the private extra key so the injected orderVO field
     * receives it.
     */
    public static Intent getCallingIntent(Context context, OrderVO orderVO) {
        Intent callingIntent = new Intent(context, ClassUtils.getAAClass(RateActivity.class));
        callingIntent.putExtra(INTENT_EXTRA_PARAM_ORDERVO, orderVO);
        return callingIntent;
    }

    @AfterInject
    @Override
    public void afterInject() {

    }

    @AfterViews
    @Override
    public void afterViews() {
        // The presenter needs this view before any request, since its callbacks such as
        // rateSuccess and hideLoading come back through it.
        orderPresenter.setView(this);

        titleBar.setTitle("评价");
        titleBar.setLeftBtnListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        updateView();
    }

    private void updateView() {
        // With no order extra the header keeps whatever the layout shows.
        if (orderVO != null) {
            ImageLoader.getRequest(this, orderVO.getPhoto()).into(setMealDefaultIV);
            setMealTitleTV.setText(orderVO.getOrderName());
        }
    }

    @Click
    public void submitRL() {
        // Checks run in on-screen order and stop at the first missing field, so only one toast
        // shows; a RatingBar reports 0 until the user picks stars.
        if (complianceRB.getRating() <= 0) {
            ToastUtils.with(mContext).showLong("请先给描述相符度打个分吧！");
            return;
        } else if (environmentRB.getRating() <= 0) {
            ToastUtils.with(mContext).showLong("请先给用餐环境打个分吧！");
            return;
        } else if (attitudeRB.getRating() <= 0) {
            ToastUtils.with(mContext).showLong("请先服务态度打个分吧！");
            return;
        } else if (TextUtils.isEmpty(contentET.getText().toString())) {
            ToastUtils.with(mContext).showLong("您还没有写体验内容呢！");
            return;
        }

        RateForm rateForm = new RateForm();
        rateForm.setUserId(AppData.getUserId_2());
        // Relies on orderVO having been supplied by the calling intent.
        rateForm.setOrderId(orderVO.getId());
        // Each rating is a float cut to a whole number and then parsed as a byte: 3.5 stars
        // becomes 3, then the string "3", then the byte 3.
        rateForm.setCompliance(Byte.parseByte((int) complianceRB.getRating() + ""));
        rateForm.setEnvironment(Byte.parseByte((int) environmentRB.getRating() + ""));
        rateForm.setAttitude(Byte.parseByte((int) attitudeRB.getRating() + ""));
        rateForm.setContent(contentET.getText().toString());

        orderPresenter.rate(rateForm);

        // The dialog stays up until hideLoading runs, which rateSuccess calls.
        DialogUtils.with(mContext).showHellProgressDialog();
    }

    @Override
    public void showLoading() {

    }

    /**
     * Runs on the UI thread through AndroidAnnotations, so callers on other threads can use it.
     */
    @UiThread
    @Override
    public void hideLoading() {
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

    @UiThread
    @Override
    public void rateSuccess() {
        hideLoading();

        ToastUtils.with(mContext).showLong("评价成功");

        // The launch intent is reused as the result, so the caller gets its own extras back along
        // with RESULT_IS_RATED.
        Intent intent = getIntent();
        intent.putExtra(RESULT_IS_RATED, true);
        setResult(RESULT_OK, intent);
        finish();
    }
}
