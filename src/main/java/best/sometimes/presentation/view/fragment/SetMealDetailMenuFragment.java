/*
 * Renders one set meal page inside SetMealActivity2_2: a menu photo browser, menu text grouped by
 * type, hint tags, notices and, for limited offers, links to the original meal and to
 * PanicBuyingRulelActivity. The detail is fetched through SetMealPresenter only while none is
 * stored, either in afterViews when this page is the first one shown or when a
 * SetMealsPageChangedEvent selects its position. renderSetMealDetail stores the result, renders
 * the views and reports it to the host activity with this page's position. The stored detail and
 * currentPhotoIndex are shared by the photo navigation and the click handlers.
 */
package best.sometimes.presentation.view.fragment;

import android.content.Context;
import android.graphics.Paint;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import best.sometimes.R;
import best.sometimes.presentation.event.SetMealsPageChangedEvent;
import best.sometimes.presentation.model.vo.ArticleMenuVOPhoto;
import best.sometimes.presentation.model.vo.ArticleMenuVOText;
import best.sometimes.presentation.model.vo.ArticleMenuVOType;
import best.sometimes.presentation.model.vo.ArticleVOBase;
import best.sometimes.presentation.model.vo.SetMealDetailVO;
import best.sometimes.presentation.presenter.SetMealPresenter;
import best.sometimes.presentation.utils.DialogUtils;
import best.sometimes.presentation.utils.DisplayUtils;
import best.sometimes.presentation.view.SetMealDetailView;
import best.sometimes.presentation.view.activity.PanicBuyingRulelActivity;
import best.sometimes.presentation.view.activity.PhotoViewActivity;
import best.sometimes.presentation.view.activity.v2_2.SetMealActivity2_2;
import best.sometimes.presentation.view.component.ImageLoader;

import com.squareup.otto.Subscribe;

import java.util.ArrayList;
import java.util.List;

import org.androidannotations.annotations.AfterInject;
import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.Bean;
import org.androidannotations.annotations.Click;
import org.androidannotations.annotations.EFragment;
import org.androidannotations.annotations.FragmentArg;
import org.androidannotations.annotations.UiThread;
import org.androidannotations.annotations.ViewById;
import org.apmem.tools.layouts.FlowLayout;

/**
 * 菜单
 */
@EFragment(R.layout.fragment_setmeal_detail_menu)
public class SetMealDetailMenuFragment extends BaseFragment implements SetMealDetailView {

    @Bean
    SetMealPresenter setMealPresenter;

    /**
     * Position of the page the host shows first; when it equals selfPosition, this page loads in
     * afterViews instead of waiting for a page-change event.
     */
    @FragmentArg
    int firstPosition;

    @FragmentArg
    int selfPosition;

    /**
     * Supplies the id for the detail request, sent together with isLimit.
     */
    @FragmentArg
    ArticleVOBase articleVOBase;

    @FragmentArg
    boolean isLimit;

    @ViewById
    LinearLayout menuTextLL;

    @ViewById
    LinearLayout noticeLL;

    @ViewById
    FlowLayout hintsFL;

    @ViewById
    ImageView menuPhotoIV;

    @ViewById
    TextView pagerIndicatorTV;

    @ViewById
    TextView menuNameTV;

    @ViewById
    RelativeLayout qInfoRL;

    @ViewById
    TextView originSetMealTV;

    @ViewById
    TextView qInfoTV;

    @ViewById
    TextView setMealNameTV;

    /**
     * Null until the presenter delivers a detail; once set, it stops any further fetch for this
     * page.
     */
    private SetMealDetailVO setMealDetailVO;

    /**
     * Index into the detail's menu photos, kept between 0 and the last index by prePhotoRL and
     * nextPhotoRL.
     */
    private int currentPhotoIndex = 0;

    @AfterInject
    public void afterInject() {
    }

    @AfterViews
    public void afterViews() {
        setMealPresenter.setView(this);
        // Both conditions must hold: with firstPosition 0, the page at selfPosition 0 loads here,
        // while the page at 2 waits for its page-change event.
        if ((selfPosition == firstPosition) && setMealDetailVO == null) {
            setMealPresenter.getSetMealDetailFromCloud(articleVOBase.getId(), isLimit);
            DialogUtils.with(getActivity()).showHellProgressDialog();
        }
    }

    @Subscribe
    public void onSetMealPageChanged(SetMealsPageChangedEvent event) {
        // Selecting a page that already holds a detail shows no dialog and sends no request.
        if ((selfPosition == event.position) && setMealDetailVO == null) {
            setMealPresenter.getSetMealDetailFromCloud(articleVOBase.getId(), isLimit);
            DialogUtils.with(getActivity()).showHellProgressDialog();
        }
    }

    private void renderView(final SetMealDetailVO setMealDetailVO) {
        if (getActivity() != null) {
            ((SetMealActivity2_2) getActivity()).setTitleBarText(setMealDetailVO.getRestaurants().get(0).getName());
        }

        if(setMealDetailVO.isLimitActivity()) {
            qInfoRL.setVisibility(View.VISIBLE);
            // Underlines both link texts shown for a limited offer; setFlags replaces all other
            // paint flags, so anti-aliasing is set again right after.
            originSetMealTV.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG);
            originSetMealTV.getPaint().setAntiAlias(true);
            qInfoTV.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG);
            qInfoTV.getPaint().setAntiAlias(true);
        } else {
            qInfoRL.setVisibility(View.GONE);
        }

        setMealNameTV.setText(setMealDetailVO.getTitle());
        List<ArticleMenuVOPhoto> menuVOPhotos = setMealDetailVO.getArticleMenu().getPhotos();
        List<ArticleMenuVOType> menuVOTypes = setMealDetailVO.getArticleMenu().getTexts();
        // Once detached, none of the menu text, hints, notices or buy button state is rendered.
        if (getActivity() != null) {
            // The photo at the current index is shown only when photos exist, so an empty list
            // leaves the photo views as laid out.
            if (menuVOPhotos.size() > 0) {
                showMenuPhoto(currentPhotoIndex);
            }
            // Old rows are removed first so a repeated render does not stack duplicates.
            menuTextLL.removeAllViews();
            for (ArticleMenuVOType menuVOType : menuVOTypes) {
                View typeV = LayoutInflater.from(getActivity()).inflate(R.layout.layout_menu_text_type, null);
                ((TextView) typeV.findViewById(R.id.menuTypeTV)).setText("【" + menuVOType.getTypeName() + "】" + (TextUtils.isEmpty(menuVOType.getRule()) ? "" : ("（" + menuVOType.getRule() + "）")));
                menuTextLL.addView(typeV);
                // Each dish line is its name, followed by its remark in （） when the remark is
                // non-empty.
                for (ArticleMenuVOText menuVOText : menuVOType.getMenus()) {
                    View nameV = LayoutInflater.from(getActivity()).inflate(R.layout.layout_menu_text_name, null);
                    ((TextView) nameV.findViewById(R.id.menuNameTV)).setText(menuVOText.getName() + (TextUtils.isEmpty(menuVOText.getRemark()) ? "" : ("（" + menuVOText.getRemark() + "）")));
                    menuTextLL.addView(nameV);
                }
            }

            renderHints(setMealDetailVO.getHints());

            noticeLL.removeAllViews();
            // Notices are added only when the claims list exists, each with a leading bullet.
            if (setMealDetailVO != null && setMealDetailVO.getClaims() != null) {
                for (String notice : setMealDetailVO.getClaims()) {
                    TextView noticeTV = (TextView) LayoutInflater.from(getActivity()).inflate(R.layout.layout_notice_tv, null);
                    noticeTV.setText("• " + notice);
                    noticeLL.addView(noticeTV);
                }
            }

            // Remaining places are maxNum minus partInNum: 10 and 10 give 0 and disable the buy
            // button, while 10 and 7 leave 3 and enable it.
            if (setMealDetailVO.getMaxNum() - setMealDetailVO.getPartInNum() <= 0) {
                ((SetMealActivity2_2) getActivity()).changeBuyBtnStatus(false);
            } else {
                ((SetMealActivity2_2) getActivity()).changeBuyBtnStatus(true);
            }
        }
    }

    private void renderHints(List<String> hints) {
        // Clears old hints, then adds one styled TextView per hint, with 20dp right and 10dp
        // bottom padding to space them in the flow layout.
        hintsFL.removeAllViews();
        for (String hint : hints) {
            TextView tv = new TextView(getActivity());
            tv.setPadding(0, 0, DisplayUtils.dip2px(getActivity(), 20), DisplayUtils.dip2px(getActivity(), 10));
            tv.setTextAppearance(getActivity(), R.style.font_12_B58D52_normal);
            tv.setText(hint);
            hintsFL.addView(tv);
        }
    }

    private void showMenuPhoto(int index) {
        if (setMealDetailVO != null) {
            // Loads the photo at the index and shows a one-based counter, so index 0 of 4 photos
            // reads 1/4; before a detail arrives nothing happens.
            ImageLoader.getRequestCreator(getActivity(), setMealDetailVO.getArticleMenu().getPhotos().get(index).getPhoto()).into(menuPhotoIV);
            pagerIndicatorTV.setText((index + 1) + "/" + setMealDetailVO.getArticleMenu().getPhotos().size());
            menuNameTV.setText(setMealDetailVO.getArticleMenu().getPhotos().get(index).getName());
        }
    }

    @Click
    public void prePhotoRL() {
        if (currentPhotoIndex > 0) {
            // The index is decremented before the call, so the previous photo is the one shown.
            showMenuPhoto(--currentPhotoIndex);
        }
    }

    @Click
    public void nextPhotoRL() {
        // Stops at the last photo; with 3 photos the index rises to 2 at most.
        if (setMealDetailVO != null && currentPhotoIndex < setMealDetailVO.getArticleMenu().getPhotos().size() - 1) {
            showMenuPhoto(++currentPhotoIndex);
        }
    }

    @Click
    public void menuPhotoIV() {
        if (setMealDetailVO == null) {
            return;
        }
        // The whole photo list goes to the viewer along with the current index, so it opens on the
        // photo on screen.
        ArrayList<String> photoUrls = new ArrayList<>();
        ArrayList<String> names = new ArrayList<>();
        for (ArticleMenuVOPhoto photo : setMealDetailVO.getArticleMenu().getPhotos()) {
            photoUrls.add(photo.getPhoto().getOrigin());
            names.add(photo.getName());
        }
        startActivity(PhotoViewActivity.getCallingIntent(getActivity(), photoUrls, names, currentPhotoIndex));
    }

    @Click
    public void originSetMealTV() {
        // Opens a new SetMealActivity2_2 whose ArticleVOBase carries only the current detail's id.
        ArticleVOBase articleVOBase = new ArticleVOBase();
        articleVOBase.setId(setMealDetailVO.getId());
        startActivity(SetMealActivity2_2.getCallingIntent(getActivity(), articleVOBase));
    }

    @Click
    public void qInfoTV() {
        startActivity(PanicBuyingRulelActivity.getCallingIntent(getActivity()));
    }

    @Override
    public void showLoading() {

    }

    @UiThread
    @Override
    public void hideLoading() {
        // Closes the progress dialog opened when the detail request was made.
        DialogUtils.dismiss();
    }

    @Override
    public void showRetry() {

    }

    @Override
    public void hideRetry() {

    }

    @Override
    public Context getContext() {
        return null;
    }

    @UiThread
    @Override
    public void renderSetMealDetail(SetMealDetailVO setMealDetailVO, boolean isHideLoadingView) {
        // The detail is stored before rendering because showMenuPhoto and the click handlers read
        // the field, not the argument.
        hideLoading();
        this.setMealDetailVO = setMealDetailVO;
        this.renderView(this.setMealDetailVO);
        // The loaded detail goes to the host activity along with selfPosition.
        if (getActivity() != null && getActivity() instanceof SetMealActivity2_2) {
            ((SetMealActivity2_2) getActivity()).onSetMealDataLoaded(setMealDetailVO, selfPosition);
        }
    }
}
