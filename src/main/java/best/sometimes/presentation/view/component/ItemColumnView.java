/*
 * Shows one column's background image, loaded through ImageLoader from the column's photo, and
 * opens the column's detail screen when the image is tapped.
 */
package best.sometimes.presentation.view.component;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import best.sometimes.R;
import best.sometimes.presentation.model.vo.ColumnVOList;
import best.sometimes.presentation.view.activity.ColumnDetailActivity;

import org.androidannotations.annotations.EViewGroup;
import org.androidannotations.annotations.ViewById;

@EViewGroup(R.layout.item_column_viewpager)
public class ItemColumnView extends RelativeLayout {
    public ItemColumnView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public ItemColumnView(Context context) {
        super(context);
    }

    public ItemColumnView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @ViewById
    ImageView bgIv;

    /**
     * bgIv is filled in by view injection only once the view has been inflated, so calling this
     * earlier throws NullPointerException. Calling it again replaces the click listener and starts
     * a new load into the same image view.
     */
    public void setData(final ColumnVOList coloumVO) {

        bgIv.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                getContext().startActivity(ColumnDetailActivity.getCallingIntent(getContext(), coloumVO));
            }
        });
        ImageLoader.getRequestCreator(getContext(), coloumVO.getPhoto()).into(bgIv);
    }
}
