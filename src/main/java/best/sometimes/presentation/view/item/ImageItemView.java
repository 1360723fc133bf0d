/*
 * Shows one highlight photo from a list. When tapped, it opens PhotoViewActivity over the whole
 * list, starting at that photo.
 */
package best.sometimes.presentation.view.item;

import android.content.Context;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import best.sometimes.R;
import best.sometimes.presentation.model.vo.ArticleLightspotVO;
import best.sometimes.presentation.view.activity.PhotoViewActivity;
import best.sometimes.presentation.view.component.ImageLoader;

import java.util.ArrayList;
import java.util.List;

import org.androidannotations.annotations.Click;
import org.androidannotations.annotations.EViewGroup;
import org.androidannotations.annotations.ViewById;

@EViewGroup(R.layout.item_image)
public class ImageItemView extends RelativeLayout {

    @ViewById
    ImageView imageView;

    private int index;

    private List<ArticleLightspotVO> lightspotVOs;

    public ImageItemView(Context context) {
        super(context);
    }

    /**
     * Keeps the list and index for the click handler. The index must be within the list, or get
     * throws. Returns this so calls can be chained.
     */
    public ImageItemView bind(List<ArticleLightspotVO> lightspotVOs, int index) {
        this.lightspotVOs = lightspotVOs;
        this.index = index;
        ImageLoader
                .getRequestCreator(getContext(), lightspotVOs.get(index).getPhoto())
                .into(imageView);
        return this;
    }

    @Click
    public void imageView() {
        // Builds two parallel lists of equal length: the origin URL of each highlight and a blank
        // name for each. With three highlights and index 1, the viewer receives three URLs and
        // three names and opens at the second photo.
        ArrayList<String> photoUrls = new ArrayList<String>();
        ArrayList<String> names = new ArrayList<String>();
        for (ArticleLightspotVO lightspotVO : lightspotVOs) {
            photoUrls.add(lightspotVO.getPhoto().getOrigin());
            names.add("");
        }

        getContext().startActivity(PhotoViewActivity.getCallingIntent(
                getContext(), photoUrls, names,index));
    }

}
