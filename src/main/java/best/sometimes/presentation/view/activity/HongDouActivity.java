/*
 * Shows the rules for red beans as a bulleted list. On view setup it registers with
 * SystemPresenter, asks it for the rules and opens a progress dialog. The presenter answers
 * through onDataLoaded on the UI thread, which closes the dialog and builds one text line per
 * rule.
 */
package best.sometimes.presentation.view.activity;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.widget.LinearLayout;
import android.widget.TextView;

import best.sometimes.R;
import best.sometimes.presentation.BaseActivity;
import best.sometimes.presentation.presenter.SystemPresenter;
import best.sometimes.presentation.utils.ClassUtils;
import best.sometimes.presentation.utils.DialogUtils;
import best.sometimes.presentation.view.BeanRulesView;
import best.sometimes.presentation.view.component.TitleBar;

import java.util.List;

import org.androidannotations.annotations.AfterInject;
import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.Bean;
import org.androidannotations.annotations.EActivity;
import org.androidannotations.annotations.UiThread;
import org.androidannotations.annotations.ViewById;
import org.androidannotations.annotations.WindowFeature;

@EActivity(R.layout.activity_hong_dou)
@WindowFeature(Window.FEATURE_NO_TITLE)
public class HongDouActivity extends BaseActivity implements BeanRulesView {

    @Bean
    SystemPresenter systemPresenter;
    @ViewById
    TitleBar titleBar;
    @ViewById
    LinearLayout ruleLL;

    /**
     * Call when class constructed to provide extra attributes
     */
    @AfterInject
    @Override
    public void afterInject() {
    }

    @AfterViews
    @Override
    public void afterViews(){
        // The view must be registered before getBeanRules, or the presenter has no one to answer.
        systemPresenter.setView(this);
        titleBar.setTitle("关于红豆");
        titleBar.setLeftBtnListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                HongDouActivity.this.finish();
            }
        });
        systemPresenter.getBeanRules();
        // Opened here directly because showLoading does nothing; onDataLoaded dismisses it.
        DialogUtils.with(mContext).showHellProgressDialog();
    }

    public static Intent getCallingIntent(Context context){
        Intent callingIntent = new Intent(context, ClassUtils.getAAClass(HongDouActivity.class));
        return callingIntent;
    }

    private void renderView(List<String> beanRules){
        // A null or empty list keeps whatever is on screen. Any other list replaces all earlier
        // rows.
        if (beanRules!=null&&beanRules.size()>0) {
            ruleLL.removeAllViews();
            for (String rule: beanRules) {
                TextView ruleTV = (TextView)LayoutInflater.from(mContext).inflate(R.layout.layout_notice_tv,null);
                // Padding is in pixels: 10 on the left and top, none on the right and bottom.
                ruleTV.setPadding(10,10,0,0);
                // Each rule gets a bullet prefix, so ["a", "b"] becomes the two lines "• a" and "•
                // b".
                ruleTV.setText("• " + rule);
                ruleLL.addView(ruleTV);
            }
        }
    }

    @Override
    public void showLoading() {

    }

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
    public void onDataLoaded(List<String> beanRules) {
        hideLoading();
        renderView(beanRules);
    }
}
