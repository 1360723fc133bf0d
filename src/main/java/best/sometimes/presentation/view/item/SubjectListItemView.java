/*
 * A list item that shows one theme's original-size photo in centerIV. bind loads the image and
 * keeps the ThemeListVO, and the linkLL click handler does nothing.
 */
package best.sometimes.presentation.view.item;

import android.app.Activity;
import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import best.sometimes.R;
import best.sometimes.presentation.model.vo.ThemeListVO;
import best.sometimes.presentation.view.component.ImageLoader;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.Click;
import org.androidannotations.annotations.EViewGroup;
import org.androidannotations.annotations.ViewById;

@EViewGroup(R.layout.item_subject_list)
public class SubjectListItemView extends RelativeLayout {
    private ThemeListVO themeListVO;
    @ViewById
    ImageView centerIV;
    /**
     * Set only by the Activity constructor; it stays null when either attribute constructor is
     * used.
     */
    private Activity context;

    public SubjectListItemView(Activity context) {
        super(context);
        this.context = context;
    }

    public SubjectListItemView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public SubjectListItemView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public SubjectListItemView bind(ThemeListVO themeListVO) {
        this.themeListVO = themeListVO;
        // The value and its photo must be non-null, because getPhoto().getOrigin() is called
        // without any checks.
        ImageLoader.getRequest(context, themeListVO.getPhoto().getOrigin()).into(centerIV);
        return this;
    }

    @AfterViews
    public void afterViews() {

    }

    @Click public void linkLL(){
    }

}
