/*
 * Layout that shows a source article's photo, title, duration, post time and description, filled
 * in by updateView from a SetMealDetailVO.
 */
package best.sometimes.presentation.view.component;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import best.sometimes.R;
import best.sometimes.presentation.model.vo.SetMealDetailVO;

import org.androidannotations.annotations.AfterInject;
import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.EViewGroup;
import org.androidannotations.annotations.ViewById;

@EViewGroup(R.layout.widget_source_activity_view)
public class SourceSetMealView extends RelativeLayout {
    @ViewById
    TextView sourceDurationTimeTV;
    @ViewById
    TextView sourcePostTimeTV;
    @ViewById
    ImageView sourceDefaultImage;
    @ViewById
    TextView sourceDescTV;
    @ViewById
    TextView sourceTitleTV;

    public SourceSetMealView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * Runs once the child view fields have been bound, and does nothing yet.
     */
    @AfterViews
    public void afterViews(){

    }
    @AfterInject
    public void afterInject(){

    }
    public void updateView(SetMealDetailVO setMealDetailVO){
        // A null argument leaves the views unchanged. A non-null argument must carry a source
        // article, since every line below reads through getSourceArticle.
        if(setMealDetailVO!=null) {
            ImageLoader.getRequestCreator(getContext(), setMealDetailVO.getSourceArticle().getPhoto()
                    ).into(sourceDefaultImage);
            sourceTitleTV.setText(setMealDetailVO.getSourceArticle().getTitle());
            sourceDurationTimeTV.setText(setMealDetailVO.getSourceArticle().getDuration());
            sourcePostTimeTV.setText(setMealDetailVO.getSourceArticle().getCreatedTime());
            sourceDescTV.setText(setMealDetailVO.getSourceArticle().getDescription());
        }
    }
}
