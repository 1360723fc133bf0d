/*
 * Shows an about screen: the title bar reads "关于" plus the app name, its left button closes the
 * screen, and a label shows "V " followed by the installed version name.
 */
package best.sometimes.presentation.view.activity;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.view.Window;
import android.widget.TextView;

import best.sometimes.R;
import best.sometimes.presentation.BaseActivity;
import best.sometimes.presentation.utils.ClassUtils;
import best.sometimes.presentation.utils.SystemUtils;
import best.sometimes.presentation.view.component.TitleBar;

import org.androidannotations.annotations.AfterInject;
import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.EActivity;
import org.androidannotations.annotations.ViewById;
import org.androidannotations.annotations.WindowFeature;

@EActivity(R.layout.activity_about)
@WindowFeature(Window.FEATURE_NO_TITLE)
public class AboutActivity extends BaseActivity {
            
    @ViewById
    TitleBar titleBar;
    @ViewById
    TextView appVersionTV;
    
    @Override
    @AfterInject
    public void afterInject() {
        
    }
    
    @Override
    @AfterViews
    public void afterViews() {
    	titleBar.setTitle("关于" + getResources().getString(R.string.app_name));
        titleBar.setLeftBtnListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        
        // This is set in afterViews because @ViewById fields are bound only after the layout is
        // inflated.
        appVersionTV.setText("V " + SystemUtils.getVersionName(this));
    }
    
    public static Intent getCallingIntent(Context context) {
        // The launch class is resolved through ClassUtils.getAAClass rather than by naming
        // AboutActivity directly, and the intent carries no extras.
        Intent callingIntent = new Intent(context, ClassUtils.getAAClass(AboutActivity.class));
        return callingIntent;
    }

}
