/*
 * Lists notes in a HellListView in one of two ways, chosen by the displayMode argument. In
 * my-notes mode NotePresenter fills the list. It loads the first page on start and on each
 * refresh, and the next page when the last item shows, with results coming back through the
 * NoteListView callbacks. Otherwise the host passes a RestaurantDetailVO to renderView, and its
 * note list is shown as it is. renderView may run before or after afterViews, so each of them
 * checks for the other's data and calls showNotes.
 */
package best.sometimes.presentation.view.fragment;

import android.content.Context;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;

import best.sometimes.R;
import best.sometimes.domain.exception.ErrorBundle;
import best.sometimes.presentation.model.vo.NoteVO;
import best.sometimes.presentation.model.vo.RestaurantDetailVO;
import best.sometimes.presentation.presenter.NotePresenter;
import best.sometimes.presentation.view.NoteListView;
import best.sometimes.presentation.view.activity.NoteDetailActivity;
import best.sometimes.presentation.view.activity.PublishNoteActivity;
import best.sometimes.presentation.view.adapter.SetMealDetailNoteAdapter;
import best.sometimes.presentation.view.component.HellListView;

import java.util.ArrayList;
import java.util.List;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.Bean;
import org.androidannotations.annotations.EFragment;
import org.androidannotations.annotations.FragmentArg;
import org.androidannotations.annotations.UiThread;
import org.androidannotations.annotations.ViewById;

/**
 * A list of notes. By default it shows the notes of the restaurant given to renderView, under a
 * header that opens the publish screen. With displayMode DISPLAY_MODE_MY_NOTES it shows the user's
 * own notes, page by page, with pull-to-refresh.
 */
@EFragment(R.layout.fragment_setmeal_detail_note)
public class SetMealDetailNoteFragment extends BaseFragment implements NoteListView {

    // 我的食记
    public static final int DISPLAY_MODE_MY_NOTES = 101;

    /**
     * Defaults to 0, so a fragment made without the argument shows a restaurant's notes.
     */
    @FragmentArg
    int displayMode;

    @ViewById
    HellListView hellLV;

    // 暂无食记
    @ViewById
    ImageView nothingIV;

    @Bean
    SetMealDetailNoteAdapter adapter;

    @Bean
    NotePresenter notePresenter;

    /**
     * Kept so afterViews can show notes passed in before the views existed, and so the header tap
     * knows the restaurant.
     */
    private RestaurantDetailVO restaurantDetailVO;

    /**
     * Set when the header row is added, after which list positions run one ahead of the adapter's.
     */
    private boolean hasHeader = false;

    @AfterViews
    public void afterViews() {
        if (displayMode == DISPLAY_MODE_MY_NOTES) {
            notePresenter.setView(this);
            hellLV.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
                @Override
                public void onRefresh() {
                    notePresenter.getMyNotesFirstPage();
                }
            });
            hellLV.setOnLastItemVisibleListener(new HellListView.OnLastItemVisibleListener() {
                @Override
                public void onLastItemVisible() {
                    notePresenter.getMyNotesNextPage();
                }
            });
        } else {
            // The restaurant's notes come whole with its detail, so there is nothing to refresh.
            hellLV.setEnabled(false);
            // Inflated against the list without attaching it, so it gets the list's layout params.
            // It is added before setAdapter, which older platform versions require for header
            // views.
            View headerV = LayoutInflater.from(getActivity()).inflate(R.layout.item_setmeal_detail_note_header, hellLV.lv, false);
            hellLV.lv.addHeaderView(headerV);
            hasHeader = true;
        }
        hellLV.setAdapter(adapter);
        hellLV.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                if (hasHeader && position == 0) {
                    // Until the detail has loaded there is no restaurant to write about.
                    if (restaurantDetailVO != null) {
                        startActivity(PublishNoteActivity.getCallingIntent(getActivity(), restaurantDetailVO.getId(), restaurantDetailVO.getName()));
                    }
                    return;
                }
                // For example, with the header, list position 3 is the adapter's note 2.
                NoteVO noteVO = adapter.getItem(hasHeader ? position - 1 : position);
                // The host activity's simple class name is passed along with the note id.
                startActivity(NoteDetailActivity.getCallingIntent(getActivity(), noteVO.getId(), getActivity().getClass().getSimpleName()));
            }
        });

        if (displayMode == DISPLAY_MODE_MY_NOTES) {
            notePresenter.getMyNotesFirstPage();
            // Posted so the refresh indicator turns on after the list is laid out. The load itself
            // has already been started above.
            hellLV.post(new Runnable() {
                @Override
                public void run() {
                    hellLV.setRefreshing(true);
                }
            });
        } else if (restaurantDetailVO != null) {
            // Covers renderView having been called before the views were created.
            showNotes(restaurantDetailVO.getNoteList());
        }
    }

    /**
     * Shows the restaurant's notes. It may come before this fragment has its views; they then show
     * the notes once created.
     */
    public void renderView(RestaurantDetailVO restaurantDetailVO) {
        this.restaurantDetailVO = restaurantDetailVO;
        // hellLV is null until the views are injected, and afterViews then shows the kept detail.
        if (hellLV != null) {
            showNotes(restaurantDetailVO.getNoteList());
        }
    }

    private void showNotes(List<NoteVO> noteVOs) {
        // A null list is shown as empty, so the placeholder appears.
        adapter.setNotes(noteVOs != null ? noteVOs : new ArrayList<NoteVO>());
        adapter.notifyDataSetChanged();
        // The placeholder shows only when there is no note to list.
        nothingIV.setVisibility(adapter.getCount() > 0 ? View.GONE : View.VISIBLE);
    }

    @Override
    public void showLoading() {
    }

    @UiThread
    @Override
    public void hideLoading() {
        hellLV.setRefreshing(false);
    }

    @Override
    public void showRetry() {
    }

    @Override
    public void hideRetry() {
    }

    @UiThread
    @Override
    public void showError(ErrorBundle errorBundle) {
        // Stops the refresh indicator before the base class shows the error.
        hellLV.setRefreshing(false);
        super.showError(errorBundle);
    }

    @Override
    public Context getContext() {
        return null;
    }

    @UiThread
    @Override
    public void onFirstPageDataLoaded(List<NoteVO> noteList) {
        // Replaces whatever was shown, so a refresh drops earlier pages.
        hideLoading();
        showNotes(noteList);
    }

    @UiThread
    @Override
    public void onNextPageDataLoaded(List<NoteVO> noteList) {
        hideLoading();
        // An empty or null page leaves the list and the placeholder as they are.
        if (noteList != null && noteList.size() > 0) {
            adapter.addNotes(noteList);
            adapter.notifyDataSetChanged();
        }
    }
}
