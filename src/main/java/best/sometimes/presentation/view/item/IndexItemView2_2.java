/*
 * Shows one home-page section: a title, a swipeable pager of large featured pictures, and a
 * horizontal strip of small items beneath it that ends with an extra "more" entry. bind stores the
 * section's list, shows the first entry in the center, fills the strip, then builds one
 * IndexCenterItemView per entry as the pager's pages. Selecting a page scrolls the strip in
 * proportion to the page position. renderCenterView moves the pager to a given entry, and each
 * strip item is bound with a reference to this view. A tap on the center picture opens the same
 * screens as IndexCenterItemView.
 */
package best.sometimes.presentation.view.item;

import android.app.Activity;
import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import best.sometimes.R;
import best.sometimes.presentation.BaseEnum;
import best.sometimes.presentation.Constants;
import best.sometimes.presentation.model.vo.AdvertisingVO;
import best.sometimes.presentation.model.vo.ArticleVOList;
import best.sometimes.presentation.model.vo.IndexInnerVO;
import best.sometimes.presentation.model.vo.PhotoVO;
import best.sometimes.presentation.model.vo.RestaurantVO;
import best.sometimes.presentation.model.vo.ThemeListVO;
import best.sometimes.presentation.utils.DisplayUtils;
import best.sometimes.presentation.utils.LogUtils;
import best.sometimes.presentation.view.activity.v2_2.RestaurantActivity2_2;
import best.sometimes.presentation.view.activity.v2_2.SetMealActivity2_2;
import best.sometimes.presentation.view.activity.v2_2.SubjectActivity;
import best.sometimes.presentation.view.adapter.IndexHeaderBannerAdapter;
import best.sometimes.presentation.view.common.JumpLogic;
import best.sometimes.presentation.view.component.ImageLoader;
import best.sometimes.presentation.view.component.MatrixImageView;

import java.util.ArrayList;
import java.util.List;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.Bean;
import org.androidannotations.annotations.EViewGroup;
import org.androidannotations.annotations.Touch;
import org.androidannotations.annotations.UiThread;
import org.androidannotations.annotations.ViewById;

@EViewGroup(R.layout.item_index2_2)
public class IndexItemView2_2 extends RelativeLayout {

    @ViewById
    HorizontalScrollView footerHSV;

    @ViewById
    LinearLayout footerLL;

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

    @ViewById
    ViewPager centerViewPager;

    /**
     * Only the Activity constructor sets this, so instances that are bound, build child views or
     * handle taps must be created through that constructor.
     */
    private Activity context;

    /**
     * The entry last shown by renderCenterView; the tap handler opens the screen for it.
     */
    private Object currentObj;

    @Bean
    IndexHeaderBannerAdapter adapter;

    public IndexItemView2_2(Activity context) {
        super(context);
        this.context = context;
    }

    public IndexItemView2_2(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public IndexItemView2_2(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @AfterViews
    public void afterViews() {

        // The adapter holds the center pages; bind replaces them and notifies the adapter.
        centerViewPager.setAdapter(adapter);

        centerViewPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                // Each strip slot is taken as 148 dp plus 10 dp of spacing, and count + 2 slots
                // are assumed. The part wider than the screen is split into one equal step per
                // page: with 4 entries, 474 px per slot at 3x density and a 1080 px screen, the
                // width is 474*6 = 2844, the step is (2844-1080)/4 = 441, and page 2 scrolls to
                // 882.
                int footerHSVWidth = DisplayUtils.dip2px(context, 148 + 10) * (adapter.getCount() + 2);
                footerHSV.smoothScrollTo(((footerHSVWidth - Constants.SCREEN_WIDTH) / adapter.getCount()) * position, 0);//根据正比例算出来
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });

    }

    /**
     * The list must be non-empty, because entry 0 is read at once. objects is assigned first
     * because renderCenterView looks up the entry's index in it.
     */
    public IndexItemView2_2 bind(IndexInnerVO indexInnerVO) {
        objects = indexInnerVO.getList();
        titleTV.setText(indexInnerVO.getTitle());
        Object object = indexInnerVO.getList().get(0);
        renderCenterView(object);
        renderFooter(indexInnerVO.getList());

        List<View> views = new ArrayList<View>();
        for (Object indexObj : indexInnerVO.getList()) {
            // Each page is its own IndexCenterItemView bound to the same entry, so each page
            // handles its own taps.
            IndexCenterItemView indexCenterItemView = IndexCenterItemView_.build(context);
            indexCenterItemView.bind(indexObj);
            views.add(indexCenterItemView);
        }
        adapter.setViews(views);
        adapter.notifyDataSetChanged();
        return this;
    }

    /**
     * The section's current entries, used to turn an entry into its pager position.
     */
    private List<Object> objects;

    /**
     * Rebuilds the strip from scratch; a null or empty list returns before the existing items are
     * removed.
     */
    private void renderFooter(List<Object> objs) {
        if (objs == null || objs.size() <= 0) {
            return;
        }
        footerLL.removeAllViews();
        for (int i = 0; i < objs.size(); i++) {
            footerLL.addView(IndexSmallItemView_.build(context).bind(objs.get(i), this));
        }
        // The closing "more" item takes the type of the first entry: a new object with only its
        // title or name set to a fixed label. Lists that start with a restaurant get no closing
        // item.
        if (objs.get(0) instanceof ArticleVOList) {
            ArticleVOList articleVOList = new ArticleVOList();
            articleVOList.setTitle("查看更多");
            footerLL.addView(IndexSmallItemView_.build(context).bind(articleVOList, this));
        } else if (objs.get(0) instanceof ThemeListVO) {
            ThemeListVO themeListVO = new ThemeListVO();
            themeListVO.setName("查看更多");
            footerLL.addView(IndexSmallItemView_.build(context).bind(themeListVO, this));
        } else if (objs.get(0) instanceof AdvertisingVO) {
            AdvertisingVO advertisingVO = new AdvertisingVO();
            advertisingVO.setTitle("查看更多");
            footerLL.addView(IndexSmallItemView_.build(context).bind(advertisingVO, this));
        }
    }

    public void renderCenterView(Object object) {
        // Moves the pager to the entry's position in objects before the texts and the picture are
        // updated.
        centerViewPager.setCurrentItem(objects.indexOf(object));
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
            nameTV.setVisibility(INVISIBLE);
            addressLL.setVisibility(INVISIBLE);
        } else if (object instanceof AdvertisingVO) {
            photoVO = ((AdvertisingVO) object).getPhoto();
            nameTV.setVisibility(INVISIBLE);
            addressLL.setVisibility(INVISIBLE);
        }
        // Wide pictures get the same matrix scaling and delayed zoom as in IndexCenterItemView.
        if (photoVO.getMediaType().byteValue() == BaseEnum.MediaType.WIDE_PIC.getValue().byteValue()) {
            centerIV.setScaleType(ImageView.ScaleType.MATRIX);
            delaySetWideIV(centerIV, photoVO);
        } else {
            centerIV.setScaleType(ImageView.ScaleType.CENTER_CROP);
        }
        ImageLoader.getRequest(context, photoVO.getOrigin()).into(centerIV);
    }

    /**
     * Runs on the UI thread 500 ms after the call; a 1600x400 photo in a 200-pixel-high view gets
     * a zoom width of 1600*200/400 = 800.
     */
    @UiThread(delay = 500)
    public void delaySetWideIV(MatrixImageView imageView, PhotoVO photoVO) {
        imageView.getmListener().setZoomMatrix(photoVO.getWidth() * imageView.getHeight() / photoVO.getHeight(), imageView.getHeight());
    }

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

                // A movement of 30 px across and 40 px down is exactly 50, so it does not count as
                // a tap and no screen opens.
                double distance = (Math.sqrt(Math.abs(event.getY() - lastY) * Math.abs(event.getY() - lastY) + Math.abs(event.getX() - lastX) * Math.abs(event.getX() - lastX)));
                LogUtils.e("distance;" + distance);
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
