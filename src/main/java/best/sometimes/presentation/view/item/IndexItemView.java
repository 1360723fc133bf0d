/*
 * Binds an article summary to a list row. The row shows a cross-faded preview image, the title,
 * the description, the address followed by a distance worked out from the article's coordinates,
 * the number of remaining places and a limited-activity badge.
 */
package best.sometimes.presentation.view.item;

import android.content.Context;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import best.sometimes.R;
import best.sometimes.presentation.model.vo.ArticleVOList;
import best.sometimes.presentation.view.common.DistanceLogic;
import best.sometimes.presentation.view.component.ImageLoader;

import org.androidannotations.annotations.EViewGroup;
import org.androidannotations.annotations.ViewById;

@EViewGroup(R.layout.item_index_activity)
public class IndexItemView extends RelativeLayout {

    @ViewById
    ImageView previewIV;

    @ViewById
    TextView titleTV;

    @ViewById
    TextView descTV;

    @ViewById
    TextView restaurantAddress;

    @ViewById
    TextView remainTV;

    @ViewById
    TextView shengStaticTV;

    @ViewById
    TextView yuStaticTV;

    @ViewById
    TextView limitActivityFlagTV;

    private Context context;

    public IndexItemView(Context context) {
        super(context);
        this.context = context;
    }

    public void bind(final ArticleVOList articleVOList) {
        ImageLoader.getRequestCreator(getContext(), articleVOList.getPhoto()).crossFade().into(previewIV);
        titleTV.setText(articleVOList.getTitle());
        descTV.setText(articleVOList.getDescription());
        restaurantAddress.setText(articleVOList.getAddress() + DistanceLogic.getDistance(articleVOList.getLatitude(),
                articleVOList.getLongitude()));
        // Remaining places are the maximum minus the participants. Zero or less shows 0 and leaves
        // the label texts as they were. Counts of 1–9 and of 10 or more use different fixed label
        // texts, and counts of 10 or more are capped at 99, e.g. a maximum of 150 with 20 joined
        // gives 130, which shows as 99.
        int shengNumber = articleVOList.getMaxNum() - articleVOList.getPartInNum();
        if (shengNumber <= 0) {
            shengNumber = 0;
        } else if (shengNumber < 10) {
            shengStaticTV.setText("仅");
            yuStaticTV.setText("剩");
        } else {
            shengStaticTV.setText("剩");
            yuStaticTV.setText("余");
            shengNumber = shengNumber > 99 ? 99 : shengNumber;
        }
        remainTV.setText(shengNumber + "");
        // The badge uses GONE, so rows without it take up no space.
        if (articleVOList.isLimitActivity()) {
            limitActivityFlagTV.setVisibility(VISIBLE);
        } else {
            limitActivityFlagTV.setVisibility(GONE);
        }
    }
}
