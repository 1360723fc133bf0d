/*
 * Fills one LinearLayout with the rows of whichever tab is current for the set meal detail held by
 * SetMealDetailActivity: lightspot rows, menu and notice text, or a new-note entry followed by
 * note rows. Its state is three fields: the detail, the tab index and a restaurant detail that is
 * fetched lazily. Every change to them goes through render(), which clears the container and
 * rebuilds it from scratch. Tab and detail changes arrive as bus events while the view is
 * attached, and the restaurant detail comes back from RestaurantPresenter through onDataLoaded.
 * The notes tab therefore draws nothing on its first render and fills in only after that callback.
 */
package best.sometimes.presentation.view.item;

import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import best.sometimes.R;
import best.sometimes.domain.exception.ErrorBundle;
import best.sometimes.presentation.EventBus;
import best.sometimes.presentation.event.SetMealDetailLoadedEvent;
import best.sometimes.presentation.event.SetMealDetailPageSelectedEvent;
import best.sometimes.presentation.model.vo.ArticleMenuVOText;
import best.sometimes.presentation.model.vo.ArticleMenuVOType;
import best.sometimes.presentation.model.vo.NoteVO;
import best.sometimes.presentation.model.vo.RestaurantDetailVO;
import best.sometimes.presentation.model.vo.SetMealDetailVO;
import best.sometimes.presentation.presenter.RestaurantPresenter;
import best.sometimes.presentation.view.RestaurantDetailView;
import best.sometimes.presentation.view.activity.NoteDetailActivity;
import best.sometimes.presentation.view.activity.PublishNoteActivity;
import best.sometimes.presentation.view.activity.SetMealDetailActivity;

import com.squareup.otto.Subscribe;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.Bean;
import org.androidannotations.annotations.EViewGroup;
import org.androidannotations.annotations.UiThread;
import org.androidannotations.annotations.ViewById;

/**
 * The body under the tab row, showing the selected tab of the loaded set meal: 0 its lightspots,
 * 1 its menu and notices, 2 the notes of its (first) restaurant, fetched when first shown.
 */
@EViewGroup(R.layout.item_setmeal_detail_content)
public class SetMealDetailContentItemView extends RelativeLayout implements RestaurantDetailView {

    @ViewById
    LinearLayout containerLL;

    @Bean
    EventBus bus;

    @Bean
    RestaurantPresenter restaurantPresenter;

    private SetMealDetailActivity activity;

    private SetMealDetailVO setMealDetailVO;

    private RestaurantDetailVO restaurantDetailVO;

    /**
     * Tab index 0, 1 or 2 as render() reads it; any other value leaves the container empty.
     */
    private int currentTab;

    public SetMealDetailContentItemView(SetMealDetailActivity activity) {
        super(activity);
        this.activity = activity;
    }

    @AfterViews
    public void afterViews() {
        // Set before render() so that a getRestaurantDetail call from the notes tab has a view to
        // report back to.
        restaurantPresenter.setView(this);
        // A row built later picks up the tab and detail already chosen.
        currentTab = SetMealDetailTabItemView.currentPosition;
        setMealDetailVO = activity.getSetMealDetailVO();
        render();
    }

    // On the bus only while in the window, so the rows of a closed screen get no more events.
    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        bus.register(this);
    }

    @Override
    protected void onDetachedFromWindow() {
        bus.unregister(this);
        super.onDetachedFromWindow();
    }

    @Subscribe
    public void onSetMealDetailLoaded(SetMealDetailLoadedEvent event) {
        setMealDetailVO = event.setMealDetailVO;
        // A new detail may name a different restaurant, so the cached restaurant detail is
        // dropped; if the notes tab is showing, this render() then starts a fresh fetch for the
        // first restaurant.
        restaurantDetailVO = null;
        render();
    }

    @Subscribe
    public void onSetMealDetailPageSelectedEvent(SetMealDetailPageSelectedEvent event) {
        currentTab = event.position;
        render();
    }

    private void render() {
        // Cleared first on every path, so an early return (no detail yet, or an unknown tab)
        // leaves an empty container rather than stale rows.
        containerLL.removeAllViews();
        if (setMealDetailVO == null) {
            return;
        }
        switch (currentTab) {
            case 0:
                renderLightspots();
                break;
            case 1:
                renderMenu();
                break;
            case 2:
                renderNotes();
                break;
        }
    }

    // 重点提示
    private void renderLightspots() {
        if (setMealDetailVO.getLightspots() == null) {
            return;
        }
        for (int i = 0; i < setMealDetailVO.getLightspots().size(); i++) {
            // Each row gets the whole list and its own index, so a photo tap can open the full
            // gallery at that position.
            containerLL.addView(SetMealDetailLightspotItemView_.build(activity).bind(i, setMealDetailVO.getLightspots()));
        }
    }

    // 详情：菜单与须知
    private void renderMenu() {
        LayoutInflater inflater = LayoutInflater.from(activity);
        if (setMealDetailVO.getArticleMenu() != null && setMealDetailVO.getArticleMenu().getTexts() != null) {
            for (ArticleMenuVOType menuVOType : setMealDetailVO.getArticleMenu().getTexts()) {
                View typeV = inflater.inflate(R.layout.layout_menu_text_type, containerLL, false);
                ((TextView) typeV.findViewById(R.id.menuTypeTV)).setText("【" + menuVOType.getTypeName() + "】" + (TextUtils.isEmpty(menuVOType.getRule()) ? "" : ("（" + menuVOType.getRule() + "）")));
                containerLL.addView(typeV);
                // Each dish follows its type heading, with its remark appended in parentheses in
                // the same way.
                for (ArticleMenuVOText menuVOText : menuVOType.getMenus()) {
                    View nameV = inflater.inflate(R.layout.layout_menu_text_name, containerLL, false);
                    ((TextView) nameV.findViewById(R.id.menuNameTV)).setText(menuVOText.getName() + (TextUtils.isEmpty(menuVOText.getRemark()) ? "" : ("（" + menuVOText.getRemark() + "）")));
                    containerLL.addView(nameV);
                }
            }
        }
        // Notices are drawn after the menu even when the menu is absent, each with a bullet
        // prefix.
        if (setMealDetailVO.getClaims() != null) {
            for (String notice : setMealDetailVO.getClaims()) {
                TextView noticeTV = (TextView) inflater.inflate(R.layout.layout_notice_tv, containerLL, false);
                noticeTV.setText("• " + notice);
                containerLL.addView(noticeTV);
            }
        }
    }

    // 食记：先写食记入口，再列出餐厅的食记
    private void renderNotes() {
        // First visit: ask for the detail of the first listed restaurant and return with the
        // container empty; onDataLoaded renders again when the detail arrives. With no restaurants
        // nothing is fetched and the tab stays empty.
        if (restaurantDetailVO == null) {
            if (setMealDetailVO.getRestaurants() != null && setMealDetailVO.getRestaurants().size() > 0) {
                restaurantPresenter.getRestaurantDetail(setMealDetailVO.getRestaurants().get(0).getId());
            }
            return;
        }
        View newNoteV = LayoutInflater.from(activity).inflate(R.layout.layout_new_note, containerLL, false);
        newNoteV.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Reads the field at click time, so it uses whichever restaurant detail is current
                // when the entry is tapped.
                activity.startActivity(PublishNoteActivity.getCallingIntent(activity, restaurantDetailVO.getId(), restaurantDetailVO.getName()));
            }
        });
        containerLL.addView(newNoteV);
        if (restaurantDetailVO.getNoteList() == null) {
            return;
        }
        for (final NoteVO noteVO : restaurantDetailVO.getNoteList()) {
            View noteV = SetMealDetailNoteItemView_.build(activity).bind(noteVO);
            noteV.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Passes the activity's simple class name as the third argument to
                    // NoteDetailActivity.getCallingIntent.
                    activity.startActivity(NoteDetailActivity.getCallingIntent(activity, noteVO.getId(), activity.getClass().getSimpleName()));
                }
            });
            containerLL.addView(noteV);
        }
    }

    @Override
    public void showLoading() {
    }

    @Override
    public void hideLoading() {
    }

    @Override
    public void showRetry() {
    }

    @Override
    public void hideRetry() {
    }

    @Override
    public void showError(ErrorBundle errorBundle) {
        // Load errors are shown by the activity, not inside this view.
        activity.showError(errorBundle);
    }

    @UiThread
    @Override
    public void onDataLoaded(RestaurantDetailVO restaurantDetailVO) {
        // A null result keeps any earlier detail instead of clearing it.
        if (restaurantDetailVO == null) {
            return;
        }
        this.restaurantDetailVO = restaurantDetailVO;
        // Only the notes tab shows this data; on other tabs it is just cached until tab 2 is
        // chosen.
        if (currentTab == 2) {
            render();
        }
    }
}
