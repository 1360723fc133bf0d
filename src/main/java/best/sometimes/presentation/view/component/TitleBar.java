/*
 * Title bar with a title, an optional left button, a city button and a right button that shows
 * text or an icon. Each button setter attaches the click listener and makes that button visible.
 * setFragmentIndex sets the title for a tab position and records that tab in a static field.
 */
package best.sometimes.presentation.view.component;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import best.sometimes.R;
import best.sometimes.presentation.EventBus;

import org.androidannotations.annotations.Bean;
import org.androidannotations.annotations.EViewGroup;
import org.androidannotations.annotations.ViewById;

@EViewGroup(R.layout.component_titlebar)
public class TitleBar extends RelativeLayout  {
    @ViewById
    TextView titleTV;
    @ViewById
    RelativeLayout leftBtn;
    @ViewById
    RelativeLayout cityRL;
    @ViewById
    TextView cityTV;
    @ViewById
    RelativeLayout rightBtn;
    @ViewById
    ImageView rightIV;
    @ViewById
    TextView rightTV;
    @Bean
    EventBus bus;

    /**
     * Static, so a value set through any TitleBar is seen by all of them and by any code reading
     * TitleBar.fragmentIndex.
     */
    public static FragmentIndex fragmentIndex;

    public TitleBar(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /***
     * 设置title
     */
    public void setTitle(String title){
        titleTV.setText(title);
    }
    public void setFragmentIndex(int index){
        // Indexes 0 to 3 map to INDEX, COLUMN, ORDER and ME with their tab titles. Any other index
        // changes neither the title nor fragmentIndex.
        switch (index){
            case 0:
                setTitle(getResources().getString(R.string.app_name));
                fragmentIndex=FragmentIndex.INDEX;
                break;
            case 1:
                setTitle(getResources().getString(R.string.second_tab_name));
                fragmentIndex=FragmentIndex.COLUMN;
                break;
            case 2:
                setTitle(getResources().getString(R.string.third_tab_name));
                fragmentIndex=FragmentIndex.ORDER;
                break;
            case 3:
                setTitle(getResources().getString(R.string.fourth_tab_name));
                fragmentIndex=FragmentIndex.ME;
                break;
        }
    }

    public void setLeftBtnListener(OnClickListener l) {
        leftBtn.setVisibility(VISIBLE);
        leftBtn.setOnClickListener(l);
    }

    /**
     * Text variant: shows rightTV with the given label. It never hides rightIV, so calling both
     * variants shows text and icon together.
     */
    public void setRightBtnListener(OnClickListener l,String name) {
        rightBtn.setVisibility(VISIBLE);
        rightBtn.setOnClickListener(l);
        rightTV.setVisibility(VISIBLE);
        rightTV.setText(name);
    }
    /**
     * Icon variant: sets bgRes as the background of rightIV and shows it, leaving rightTV as it
     * was.
     */
    public void setRightBtnListener(OnClickListener l,int bgRes) {
        rightBtn.setVisibility(VISIBLE);
        rightBtn.setOnClickListener(l);
        rightIV.setVisibility(VISIBLE);
        rightIV.setBackgroundResource(bgRes);
    }

    /**
     * Changes only the label. Visibility and the listener stay as they were.
     */
    public void setRightBtnName(String name){
        rightTV.setText(name);
    }
    public void setCityBtnListener(OnClickListener l,String cityName) {
        cityRL.setVisibility(VISIBLE);
        cityRL.setOnClickListener(l);
        cityTV.setText(cityName);
    }
    public RelativeLayout getCityRL(){
        return  cityRL;
    }
    public enum FragmentIndex{
        INDEX,COLUMN,ORDER,ME
    }

}
