/*
 * Shows one featured entry of a home-page section as a large picture with a name and address, and
 * opens a detail screen when the picture is tapped. bind stores the object and checks its runtime
 * type (restaurant, article, theme or advertising) to choose the photo and the texts. Wide photos
 * switch the picture to matrix scaling and schedule a zoom adjustment half a second later on the
 * UI thread. The touch handler records where a press starts. On release it counts a movement under
 * 50 pixels as a tap and uses the same type check on the stored object to choose the screen to
 * open.
 */
package best.sometimes.presentation.view.item;

import android.content.Context;
import android.view.MotionEvent;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import best.sometimes.R;
import best.sometimes.presentation.BaseEnum;
import best.sometimes.presentation.model.vo.AdvertisingVO;
import best.sometimes.presentation.model.vo.ArticleVOList;
import best.sometimes.presentation.model.vo.PhotoVO;
import best.sometimes.presentation.model.vo.RestaurantVO;
import best.sometimes.presentation.model.vo.ThemeListVO;
import best.sometimes.presentation.utils.LogUtils;
import best.sometimes.presentation.view.activity.v2_2.RestaurantActivity2_2;
import best.sometimes.presentation.view.activity.v2_2.SetMealActivity2_2;
import best.sometimes.presentation.view.activity.v2_2.SubjectActivity;
import best.sometimes.presentation.view.common.JumpLogic;
import best.sometimes.presentation.view.component.ImageLoader;
import best.sometimes.presentation.view.component.MatrixImageView;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.EViewGroup;
import org.androidannotations.annotations.Touch;
import org.androidannotations.annotations.UiThread;
import org.androidannotations.annotations.ViewById;

@EViewGroup(R.layout.item_index_center)
public class IndexCenterItemView extends RelativeLayout {

    @ViewById
    MatrixImageView centerIV;

    @ViewById
    TextView nameTV;

    @ViewById
    TextView addressTV;

    @ViewById
    TextView titleTV;

    @ViewById
    LinearLayout addressLL;

    private Context context;

    /**
     * Holds the object from the last bind call and is null before the first one; the touch handler
     * reads it to decide where to go.
     */
    private Object currentObj;

    public IndexCenterItemView(Context context) {
        super(context);
        this.context = context;
    }

    @AfterViews
    public void afterViews() {

    }

    /**
     * The caller must pass one of the four handled types, since only those branches supply the
     * photo that the media-type check and image load below read.
     */
    public void bind(Object object) {
        currentObj = object;
        PhotoVO photoVO = null;
        if (object instanceof RestaurantVO) {
            photoVO = ((RestaurantVO) object).getPhoto();
            nameTV.setText(((RestaurantVO) object).getName());
            addressTV.setText(((RestaurantVO) object).getAddress());
        } else if (object instanceof ArticleVOList) {
            photoVO = ((ArticleVOList) object).getPhoto();
            nameTV.setText(((ArticleVOList) object).getTitle());
            addressTV.setText(((ArticleVOList) object).getAddress());
        } else if (object instanceof ThemeListVO) {
            photoVO = ((ThemeListVO) object).getPhoto();
            // Theme and advertising entries show only the picture; INVISIBLE keeps the hidden
            // views' space in the layout, unlike GONE.
            nameTV.setVisibility(INVISIBLE);
            addressLL.setVisibility(INVISIBLE);
        } else if (object instanceof AdvertisingVO) {
            photoVO = ((AdvertisingVO) object).getPhoto();
            nameTV.setVisibility(INVISIBLE);
            addressLL.setVisibility(INVISIBLE);
        }
        // Compares primitive byte values, not the boxed objects, so equal codes match even when
        // they are held in different wrapper instances.
        if (photoVO.getMediaType().byteValue() == BaseEnum.MediaType.WIDE_PIC.getValue().byteValue()) {
            centerIV.setScaleType(ImageView.ScaleType.MATRIX);
            // MATRIX scaling lets the zoom matrix set later decide the crop; other pictures are
            // simply center-cropped.
            delaySetWideIV(centerIV, photoVO);
        } else {
            centerIV.setScaleType(ImageView.ScaleType.CENTER_CROP);
        }
        ImageLoader.getRequest(getContext(), photoVO.getOrigin()).into(centerIV);
    }

    /**
     * Runs on the UI thread 500 ms after the call and scales the width so the picture fills the
     * view height without changing its aspect ratio, e.g. a 2000x500 photo in a 300-pixel-high
     * view gives 2000*300/500 = 1200.
     */
    @UiThread(delay = 500)
    public void delaySetWideIV(MatrixImageView imageView, PhotoVO photoVO) {
        imageView.getmListener().setZoomMatrix(photoVO.getWidth() * imageView.getHeight() / photoVO.getHeight(), imageView.getHeight());
    }

    /**
     * The press position, kept from the down event until the up event of the same gesture.
     */
    private float lastX;
    private float lastY = 0;

    @Touch
    public void centerIV(MotionEvent event) {
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                lastX = event.getX();
                lastY = event.getY();
                break;
            case MotionEvent.ACTION_UP:

                // Straight-line distance between the press and release points, e.g. a press at
                // (10,10) released at (40,50) gives sqrt(30²+40²) = 50, which is not below 50 and
                // so does not count as a tap.
                double distance = (Math.sqrt(Math.abs(event.getY() - lastY) * Math.abs(event.getY() - lastY) + Math.abs(event.getX() - lastX) * Math.abs(event.getX() - lastX)));
                LogUtils.e("distance;" + distance);
                // Navigation needs both a short movement and a bound object; advertising entries
                // go through JumpLogic.customJump instead of starting an activity directly.
                if (distance < 50 && currentObj != null) {
                    if (currentObj instanceof RestaurantVO) {
                        context.startActivity(RestaurantActivity2_2.getCallingIntent(context, ((RestaurantVO) currentObj).getId
                                ()));
                    } else if (currentObj instanceof ArticleVOList) {
                        context.startActivity(SetMealActivity2_2.getCallingIntent(context, ((ArticleVOList) currentObj)));
                    } else if (currentObj instanceof ThemeListVO) {
                        context.startActivity(SubjectActivity.getCallingIntent(context, ((ThemeListVO) currentObj).getId()));
                    } else if (currentObj instanceof AdvertisingVO) {
                        JumpLogic.customJump(context, (AdvertisingVO) currentObj);
                    }
                }
                break;
        }
    }

}
