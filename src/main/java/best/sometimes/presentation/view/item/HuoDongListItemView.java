/*
 * Shows one discovery list entry as a single cover image in a RelativeLayout built from
 * item_huo_dong_list.
 */
package best.sometimes.presentation.view.item;

import android.content.Context;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import best.sometimes.R;
import best.sometimes.presentation.model.vo.DiscoveryListVO;
import best.sometimes.presentation.view.component.ImageLoader;

import org.androidannotations.annotations.EViewGroup;
import org.androidannotations.annotations.ViewById;

@EViewGroup(R.layout.item_huo_dong_list)
public class HuoDongListItemView extends RelativeLayout {

    @ViewById
    ImageView coverIV;

    private Context context;

    public HuoDongListItemView(Context context) {
        super(context);
        this.context = context;
    }

    /**
     * Expects a non-null DiscoveryListVO and loads its photo into coverIV using the view's own
     * context.
     */
    public void bind(DiscoveryListVO discoveryListVO) {
        ImageLoader.getRequest(getContext(), discoveryListVO.getPhoto())
                .into(coverIV);
    }

}
