/*
 * Draws one lightspot from a shared list by index. On a photo tap it builds parallel lists of
 * original photo URLs and titles from the whole list for PhotoViewActivity, starting at this row's
 * index. bind() must run first: until then lightspotVOs is null and the click returns early.
 */
package best.sometimes.presentation.view.item;

import android.content.Context;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import best.sometimes.R;
import best.sometimes.presentation.model.vo.ArticleLightspotVO;
import best.sometimes.presentation.view.activity.PhotoViewActivity;
import best.sometimes.presentation.view.component.ImageLoader;

import java.util.ArrayList;
import java.util.List;

import org.androidannotations.annotations.Click;
import org.androidannotations.annotations.EViewGroup;
import org.androidannotations.annotations.ViewById;

/**
 * One lightspot: photo, title and description. A tap on the photo opens all the lightspot photos
 * full screen at this one.
 */
@EViewGroup(R.layout.item_setmeal_detail_lightspot)
public class SetMealDetailLightspotItemView extends RelativeLayout {

    @ViewById
    ImageView lightspotIV;

    @ViewById
    TextView lightspotTitleTV;

    @ViewById
    TextView lightspotDescTV;

    /**
     * Kept from bind() so the click handler can rebuild the whole gallery, not just this photo.
     */
    private int position;

    private List<ArticleLightspotVO> lightspotVOs;

    public SetMealDetailLightspotItemView(Context context) {
        super(context);
    }

    public SetMealDetailLightspotItemView bind(int position, List<ArticleLightspotVO> lightspotVOs) {
        this.position = position;
        this.lightspotVOs = lightspotVOs;
        // position must be a valid index into lightspotVOs, or get() throws.
        ArticleLightspotVO lightspotVO = lightspotVOs.get(position);
        ImageLoader.getRequestCreator(getContext(), lightspotVO.getPhoto()).into(lightspotIV);
        lightspotTitleTV.setText(lightspotVO.getTitle());
        lightspotDescTV.setText(lightspotVO.getDescription());
        return this;
    }

    @Click
    public void lightspotIV() {
        if (lightspotVOs == null) {
            return;
        }
        ArrayList<String> photoUrls = new ArrayList<String>();
        ArrayList<String> names = new ArrayList<String>();
        for (ArticleLightspotVO lightspotVO : lightspotVOs) {
            photoUrls.add(lightspotVO.getPhoto().getOrigin());
            // Null titles become empty strings, so names stays as long as photoUrls and index i
            // matches in both lists.
            names.add(lightspotVO.getTitle() == null ? "" : lightspotVO.getTitle());
        }
        // position picks the photo shown first; e.g. tapping the third row opens the gallery at
        // index 2.
        getContext().startActivity(PhotoViewActivity.getCallingIntent(getContext(), photoUrls, names, position));
    }
}
