/*
 * Shows one advertisement as a single image in a RelativeLayout built from item_ad. bind keeps the
 * advertisement and loads its photo, and a click handler is tied to the image view.
 */
package best.sometimes.presentation.view.item;

import android.content.Context;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import best.sometimes.R;
import best.sometimes.presentation.model.vo.AdvertisingVO;
import best.sometimes.presentation.view.component.ImageLoader;

import org.androidannotations.annotations.Click;
import org.androidannotations.annotations.EViewGroup;
import org.androidannotations.annotations.ViewById;

@EViewGroup(R.layout.item_ad)
public class AdItemView extends RelativeLayout{

    private AdvertisingVO ad;

    @ViewById
    ImageView imageView;

    public AdItemView(Context context) {
        super(context);
    }

    /**
     * Expects a non-null ad with a photo, because the origin URL is read through getPhoto() before
     * the load into imageView starts.
     */
    public void bind(AdvertisingVO ad) {
        this.ad = ad;
        ImageLoader.getRequest(getContext(), ad.getPhoto().getOrigin())
                .into(imageView);

    }

    @Click
    public void imageView() {
    }
}
