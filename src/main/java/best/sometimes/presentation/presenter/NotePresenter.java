/*
 * Connects note screens to the note repository: setView stores a view by the interface it
 * implements, and each request method calls the repository with an anonymous callback that
 * forwards the result or error to the stored view of that kind. Detail and post requests keep no
 * state here. The "my notes" list shares a pager and a lock flag, so next-page loads run one at a
 * time, roll back on error and stop after a short page. A view must be registered before the
 * matching request, because the callbacks use the stored view fields directly.
 */
package best.sometimes.presentation.presenter;

import android.support.annotation.NonNull;

import best.sometimes.data.entity.Pager;
import best.sometimes.data.repository.NoteDataRepository;
import best.sometimes.domain.exception.ErrorBundle;
import best.sometimes.domain.repository.NoteRepository;
import best.sometimes.presentation.model.vo.NoteVO;
import best.sometimes.presentation.view.LoadDataView;
import best.sometimes.presentation.view.NoteDetailView;
import best.sometimes.presentation.view.NoteListView;
import best.sometimes.presentation.view.NotePostView;

import java.util.List;

import org.androidannotations.annotations.Bean;
import org.androidannotations.annotations.EBean;
import org.springframework.util.MultiValueMap;

@EBean
public class NotePresenter implements Presenter {

    /**
     * Each view field is filled only by setView and stays null until a view of that interface is
     * registered.
     */
    private NoteDetailView noteDetailView;
    private NotePostView notePostView;
    private NoteListView noteListView;
    /**
     * Set by the subclass's init_ from NoteDataRepository_.getInstance_, not by the constructor
     * here.
     */
    @Bean
    NoteDataRepository noteDataRepository;

    /**
     * Holds the page number and end flag of the "my notes" list; getMyNotesFirstPage replaces it,
     * and getMyNotesNextPage advances it in place.
     */
    private Pager myNotesPager;
    /**
     * True while a next-page request is pending, so repeated triggers do not send overlapping
     * requests.
     */
    private boolean myNotesNextPageLoadLock;

    public NotePresenter() {
        myNotesPager = new Pager();
        myNotesNextPageLoadLock = false;
    }

    /**
     * The checks run in the order detail, post, list, and only the first match is stored, so a
     * view implementing several of these is registered in the detail role alone; a view matching
     * none is ignored.
     */
    public void setView(@NonNull LoadDataView viewLoad) {

        if (viewLoad instanceof NoteDetailView) {

            this.noteDetailView = (NoteDetailView) viewLoad;
        } else if (viewLoad instanceof NotePostView) {
            this.notePostView = (NotePostView) viewLoad;
        } else if (viewLoad instanceof NoteListView) {
            this.noteListView = (NoteListView) viewLoad;
        }
    }

    private void showViewLoading() {
    }

    private void hideViewLoading() {
    }

    private void showViewRetry() {
    }

    private void hideViewRetry() {
    }

    @Override
    public void resume() {
    }

    @Override
    public void pause() {
    }

    public void getNoteDetail(int noteId) {
        // The callback writes to noteDetailView, so a detail view must already be registered.
        noteDataRepository.getNoteDetail(noteId, new NoteRepository.NodeDetailCallback() {
            @Override
            public void onError(ErrorBundle errorBundle) {
                noteDetailView.showError(errorBundle);
            }

            @Override
            public void onDataLoaded(NoteVO noteVO) {
                noteDetailView.onDataLoaded(noteVO);
            }
        });
    }

    public void postNote(MultiValueMap<String, Object> variables) {

        // Success and error both go to notePostView; the variables map is passed to the repository
        // unchanged.
        noteDataRepository.postNote(variables, new NoteRepository.PostNoteCallback() {
            @Override
            public void onPostSuccess(NoteVO noteVO) {
                notePostView.onPostSuccess(noteVO);
            }

            @Override
            public void onError(ErrorBundle errorBundle) {
                notePostView.showError(errorBundle);
            }
        });
    }

    /**
     * Assigning a new pager makes any next-page reply still pending for the old one fail its
     * identity check, so it is dropped.
     */
    public void getMyNotesFirstPage() {
        myNotesPager = Pager.init();
        // Clearing the lock lets next-page loads start for the new pager even if an older request
        // never answered.
        myNotesNextPageLoadLock = false;
        noteDataRepository.getMyNotes(myNotesPager, new NoteRepository.NotesCallback() {
            @Override
            public void onError(ErrorBundle errorBundle) {
                noteListView.showError(errorBundle);
            }

            @Override
            public void onDataLoaded(List<NoteVO> noteVOs) {
                noteListView.onFirstPageDataLoaded(noteVOs);
            }
        });
    }

    public void getMyNotesNextPage() {

        // Does nothing once the list is known to be exhausted or while another next-page request
        // is pending.
        if (!myNotesPager.isOver() && !myNotesNextPageLoadLock) {

            myNotesNextPageLoadLock = true;

            // The page number is advanced before the request so the repository receives the target
            // page, e.g. 1 becomes 2; onError moves it back.
            myNotesPager.setPageNumber(myNotesPager.getPageNumber() + 1);
            // The pager at request time, compared in the callbacks with the current field.
            final Pager nextPager = myNotesPager;
            noteDataRepository.getMyNotes(myNotesPager, new NoteRepository.NotesCallback() {
                @Override
                public void onError(ErrorBundle errorBundle) {
                    // A reply for a pager that a first-page load has since replaced is dropped.
                    if (nextPager != myNotesPager) return;
                    // Undoing the advance and releasing the lock lets a retry ask for the same
                    // page again.
                    myNotesPager.setPageNumber(myNotesPager.getPageNumber() - 1);
                    myNotesNextPageLoadLock = false;
                    noteListView.showError(errorBundle);
                }

                @Override
                public void onDataLoaded(List<NoteVO> noteVOs) {
                    if (nextPager != myNotesPager) return;
                    myNotesNextPageLoadLock = false;
                    // A page shorter than the page size marks the end: with a page size of 10, 7
                    // notes set over, while 10 notes leave paging open.
                    if (noteVOs.size() == 0 || noteVOs.size() < myNotesPager.getPageSize()) {
                        myNotesPager.setOver(true);
                    }
                    noteListView.onNextPageDataLoaded(noteVOs);
                }
            });
        }
    }
}
