/*
 * Implements a title bar with a title, an optional left button, two optional right buttons, a city
 * picker, a clickable centre area and a row of page-indicator dots. Each setter makes its control
 * visible and attaches the caller's listener, so controls hidden by the layout appear only when
 * configured. TitleBar2_2_ inflates the layout and fills the view fields, so every method here
 * assumes that inflation has already happened.
 */
package best.sometimes.presentation.view.component;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import best.sometimes.R;
import best.sometimes.presentation.EventBus;
import best.sometimes.presentation.utils.DisplayUtils;

import org.androidannotations.annotations.Bean;
import org.androidannotations.annotations.EViewGroup;
import org.androidannotations.annotations.ViewById;

@EViewGroup(R.layout.component_titlebar2_2)
public class TitleBar2_2 extends RelativeLayout {

    @ViewById
    TextView titleTV;
    @ViewById
    RelativeLayout leftBtn;
    @ViewById
    RelativeLayout rightBtn1;
    @ViewById
    ImageView rightIV1;

    @ViewById
    RelativeLayout rightBtn2;
    @ViewById
    ImageView rightIV2;

    @ViewById
    TextView rightTV1;

    @ViewById
    RelativeLayout cityRL;
    @ViewById
    TextView cityTV;

    @ViewById
    ImageView titleArrowIV;

    @ViewById
    LinearLayout centerRL;

    @Bean
    EventBus bus;

    @ViewById
    LinearLayout indicatorLL;

    /**
     * Names one of four top-level screens.
     */
    public static enum FragmentIndex { INDEX, COLUMN, ORDER, ME}
    /**
     * This field is static, so a single value is shared by every title bar instance for the life
     * of the process. Nothing in this class reads or writes it.
     */
    public static FragmentIndex fragmentIndex;



    public TitleBar2_2(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setTitle(String title) {
        titleTV.setText(title);
    }

    /**
     * The button is made visible and given its listener together.
     */
    public void setLeftBtnListener(OnClickListener l) {
        leftBtn.setVisibility(VISIBLE);
        leftBtn.setOnClickListener(l);
    }

    /**
     * Shows a text label on the first right button. rightIV1 is not hidden here, so calling both
     * overloads shows the text and the icon together.
     */
    public void setRightBtnListener(OnClickListener l, String name) {
        rightBtn1.setVisibility(VISIBLE);
        rightBtn1.setOnClickListener(l);
        rightTV1.setVisibility(VISIBLE);
        rightTV1.setText(name);
    }

    /**
     * Shows an icon, drawn as the image view's background, on the same first right button; a later
     * call replaces the earlier listener.
     */
    public void setRightBtnListener(OnClickListener l, int bgRes) {
        rightBtn1.setVisibility(VISIBLE);
        rightBtn1.setOnClickListener(l);
        rightIV1.setVisibility(VISIBLE);
        rightIV1.setBackgroundResource(bgRes);
    }

    public void setRightBtn2Listener(OnClickListener l, int bgRes) {
        rightBtn2.setVisibility(VISIBLE);
        rightBtn2.setOnClickListener(l);
        rightIV2.setVisibility(VISIBLE);
        rightIV2.setBackgroundResource(bgRes);
    }

    public void setCityBtnListener(OnClickListener l, String cityName) {
        cityRL.setVisibility(VISIBLE);
        cityRL.setOnClickListener(l);
        cityTV.setText(cityName);
    }

    public void setRightBtn2Bg(int bgRes) {
        rightIV2.setBackgroundResource(bgRes);
    }

    public void setOnCenterClick(OnClickListener l) {
        centerRL.setOnClickListener(l);
    }

    public RelativeLayout getCityRL() {
        return cityRL;
    }

    /**
     * Expects a View visibility constant: VISIBLE, INVISIBLE or GONE.
     */
    public void setTitleArrowVisible(int visible) {
        titleArrowIV.setVisibility(visible);
    }

    /**
     * Rebuilds the dots from scratch. Old children are removed first, so repeated calls don't
     * stack. With size 3 and position 1 the dots are inactive, active, inactive. A position
     * outside 0..size-1 leaves every dot inactive, and size 0 leaves an empty but visible row.
     */
    public void initIndicator(int size, int position) {
        indicatorLL.setVisibility(VISIBLE);
        indicatorLL.removeAllViews();
        for (int i = 0; i < size; i++) {
            ImageView imageView = new ImageView(getContext());
            // Each dot is 6dp square, converted to pixels for the current screen density.
            LayoutParams lp = new LayoutParams(DisplayUtils.dip2px(getContext(),6), DisplayUtils.dip2px(getContext(),6));
            imageView.setLayoutParams(lp);
            if (i == position) {
                imageView.setBackgroundResource(R.drawable.page_indicator_active);
            } else {
                imageView.setBackgroundResource(R.drawable.page_indicator_nor);
            }
            indicatorLL.addView(imageView);
        }
    }

    /**
     * Only restyles the dots that initIndicator created and never adds or removes any, so
     * initIndicator must run first. An out-of-range position makes every dot inactive.
     */
    public void updateIndicator(int position) {
        for (int i = 0; i < indicatorLL.getChildCount(); i++) {
            if (position == i) {
                indicatorLL.getChildAt(i).setBackgroundResource(R.drawable.page_indicator_active);
            } else {
                indicatorLL.getChildAt(i).setBackgroundResource(R.drawable.page_indicator_nor);
            }
        }
    }

}
