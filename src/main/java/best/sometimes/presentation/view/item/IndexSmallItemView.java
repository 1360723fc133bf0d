/*
 * Renders one item of an IndexItemView2_2 strip from an object of one of four types, and routes
 * taps by that type. bind reads the photo and title from the concrete type and remembers both the
 * object and the parent. The click listener set in afterViews then either hands the object back to
 * the parent's renderCenterView or starts the list screen for its type. A missing photo marks an
 * ArticleVOList, ThemeListVO or AdvertisingVO as the more entry, which shows a type icon in place
 * of the thumbnail.
 */
package best.sometimes.presentation.view.item;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import best.sometimes.R;
import best.sometimes.presentation.model.vo.AdvertisingVO;
import best.sometimes.presentation.model.vo.ArticleVOList;
import best.sometimes.presentation.model.vo.PhotoVO;
import best.sometimes.presentation.model.vo.RestaurantVO;
import best.sometimes.presentation.model.vo.ThemeListVO;
import best.sometimes.presentation.view.activity.HuoDongActivity;
import best.sometimes.presentation.view.activity.v2_2.SetMealListActivity;
import best.sometimes.presentation.view.activity.v2_2.SubjectListActivity;
import best.sometimes.presentation.view.component.ImageLoader;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.EViewGroup;
import org.androidannotations.annotations.ViewById;

/**
 * One small entry in an index section's strip: a thumbnail and a name. A tap shows the entry in
 * the section's center pager; the trailing "查看更多" entry (no photo) opens the whole list of its
 * type instead.
 */
@EViewGroup(R.layout.item_index_small)
public class IndexSmallItemView extends RelativeLayout {

    @ViewById
    ImageView previewIV;

    @ViewById
    TextView titleTV;

    /**
     * The bound item. It is null until bind, and taps before then do nothing.
     */
    private Object object;

    /**
     * Receives the item on an ordinary tap.
     */
    private IndexItemView2_2 parentView;

    public IndexSmallItemView(Context context) {
        super(context);
    }

    @AfterViews
    public void afterViews() {
        setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onItemClick();
            }
        });
    }

    /**
     * Accepts RestaurantVO, ArticleVOList, ThemeListVO or AdvertisingVO.
     */
    public IndexSmallItemView bind(Object object, IndexItemView2_2 parentView) {
        this.object = object;
        this.parentView = parentView;
        PhotoVO photoVO = null;
        // Stays 0 for a RestaurantVO and for any other type, since they have no more icon.
        int moreIcon = 0;
        if (object instanceof RestaurantVO) {
            photoVO = ((RestaurantVO) object).getPhoto();
            titleTV.setText(((RestaurantVO) object).getName());
        } else if (object instanceof ArticleVOList) {
            photoVO = ((ArticleVOList) object).getPhoto();
            titleTV.setText(((ArticleVOList) object).getTitle());
            moreIcon = R.drawable.icon_more_setmeal;
        } else if (object instanceof ThemeListVO) {
            photoVO = ((ThemeListVO) object).getPhoto();
            titleTV.setText(((ThemeListVO) object).getName());
            moreIcon = R.drawable.icon_more_subject;
        } else if (object instanceof AdvertisingVO) {
            photoVO = ((AdvertisingVO) object).getPhoto();
            titleTV.setText(((AdvertisingVO) object).getTitle());
            moreIcon = R.drawable.icon_more_events;
        }
        // A photo always wins over the icon, so the more entry is the one without a photo.
        if (photoVO != null) {
            // Loads the original photo, center-cropped into the thumbnail.
            ImageLoader.getRequest(getContext(), photoVO.getOrigin()).centerCrop().into(previewIV);
        } else {
            previewIV.setImageResource(moreIcon);
        }
        return this;
    }

    private void onItemClick() {
        if (object == null) {
            return;
        }
        // Uses the same photo test as bind, so the icon shown and the action taken always match.
        if (isMoreEntry()) {
            if (object instanceof ArticleVOList) {
                getContext().startActivity(SetMealListActivity.getCallingIntent(getContext()));
            } else if (object instanceof ThemeListVO) {
                getContext().startActivity(SubjectListActivity.getCallingIntent(getContext()));
            } else if (object instanceof AdvertisingVO) {
                getContext().startActivity(HuoDongActivity.getCallingIntent(getContext()));
            }
        } else {
            // A RestaurantVO always lands here, since isMoreEntry is false for it.
            parentView.renderCenterView(object);
        }
    }

    // The "查看更多" entry is made without a photo.
    private boolean isMoreEntry() {
        if (object instanceof ArticleVOList) {
            return ((ArticleVOList) object).getPhoto() == null;
        } else if (object instanceof ThemeListVO) {
            return ((ThemeListVO) object).getPhoto() == null;
        } else if (object instanceof AdvertisingVO) {
            return ((AdvertisingVO) object).getPhoto() == null;
        }
        // Restaurants and any other type are never the more entry.
        return false;
    }
}
