/*
 * Sends like and unlike requests through LikeDataRepository and reports each outcome to a single
 * LikeView. like passes a PraiseForm and hands the returned PraiseVO to the view. unlike passes
 * only an id and signals completion without data. Errors from either request go to showError.
 */
package best.sometimes.presentation.presenter;

import android.support.annotation.NonNull;

import best.sometimes.data.repository.LikeDataRepository;
import best.sometimes.domain.exception.ErrorBundle;
import best.sometimes.domain.repository.LikeRepository;
import best.sometimes.presentation.model.form.PraiseForm;
import best.sometimes.presentation.model.vo.PraiseVO;
import best.sometimes.presentation.view.LikeView;
import best.sometimes.presentation.view.LoadDataView;

import org.androidannotations.annotations.Bean;
import org.androidannotations.annotations.EBean;

@EBean
public class LikePresenter implements Presenter {

    @Bean
    LikeDataRepository likeDataRepository;

    private LikeView likeView;

    /**
     * Only a LikeView is stored. Any other view is ignored.
     */
    public void setView(@NonNull LoadDataView loadDataView) {
        if (loadDataView instanceof LikeView) {
            this.likeView = (LikeView) loadDataView;
        }
    }

    @Override
    public void resume() {

    }

    @Override
    public void pause() {

    }

    public void like(PraiseForm praiseForm){
        // Each call sends its own request and each reply reaches onLiked, so two quick calls
        // produce two callbacks.
        likeDataRepository.like(praiseForm, new LikeRepository.LikeCallback() {
            @Override
            public void onError(ErrorBundle errorBundle) {
                likeView.showError(errorBundle);
            }

            @Override
            public void onDataLoaded(PraiseVO praiseVO) {
                likeView.onLiked(praiseVO);
            }
        });
    }

    public void unlike(Integer id){
        // The id is passed through as given. The success callback carries nothing, so the view
        // learns only that the unlike finished.
        likeDataRepository.unlike(id, new LikeRepository.UnlikeCallback() {
            @Override
            public void onError(ErrorBundle errorBundle) {
                likeView.showError(errorBundle);
            }

            @Override
            public void onDataLoaded() {
                likeView.onUnliked();
            }
        });
    }


}
