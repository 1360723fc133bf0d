/*
 * Connects three screens to the system repository. A caller hands each view to setView. Each
 * getter then asks SystemDataRepository for a list and forwards either the list or the ErrorBundle
 * to the matching view. The three view fields are separate slots, so one presenter can serve a
 * rules screen, a photo screen and an ad screen at once. resume and pause do nothing.
 */
package best.sometimes.presentation.presenter;

import android.support.annotation.NonNull;

import best.sometimes.data.repository.SystemDataRepository;
import best.sometimes.domain.exception.ErrorBundle;
import best.sometimes.domain.repository.SystemRepository;
import best.sometimes.presentation.model.vo.AdvertisingVO;
import best.sometimes.presentation.model.vo.SystemPhoto;
import best.sometimes.presentation.view.BeanRulesView;
import best.sometimes.presentation.view.HomePageAdView;
import best.sometimes.presentation.view.LoadDataView;
import best.sometimes.presentation.view.SystemPhotoView;

import java.util.List;

import org.androidannotations.annotations.Bean;
import org.androidannotations.annotations.EBean;

@EBean
public class SystemPresenter implements Presenter {

    @Bean
    SystemDataRepository systemDataRepository;

    BeanRulesView beanRulesView;

    SystemPhotoView systemPhotoView;

    HomePageAdView homePageAdView;

    /**
     * The view binds to the first interface it implements, checked in the order rules, photo, ad.
     * A view implementing two of them fills only the first slot, and a view implementing none is
     * ignored without error.
     */
    public void setView(@NonNull LoadDataView view) {
        if (view instanceof BeanRulesView) {
            beanRulesView = (BeanRulesView) view;
        } else if (view instanceof SystemPhotoView) {
            systemPhotoView = (SystemPhotoView) view;
        } else if (view instanceof HomePageAdView) {
            homePageAdView = (HomePageAdView) view;
        }
    }

    @Override
    public void resume() {

    }

    @Override
    public void pause() {

    }

    /**
     * setView must have received a BeanRulesView before this call, because both callbacks use
     * beanRulesView directly.
     */
    public void getBeanRules() {
        systemDataRepository.getBeanRulesCacheFirst(new SystemRepository.BeanRulesCallback() {
            @Override
            public void onError(ErrorBundle errorBundle) {
                beanRulesView.showError(errorBundle);
            }

            @Override
            public void onDataLoaded(List<String> beanRules) {
                beanRulesView.onDataLoaded(beanRules);
            }
        });
    }

    /**
     * Follows the same pattern for photos, so systemPhotoView must already be bound.
     */
    public void getSystemPhoto() {
        systemDataRepository.getSystemPhotosCacheFirst(new SystemRepository.SystemPhotoCallback() {
            @Override
            public void onError(ErrorBundle errorBundle) {
                systemPhotoView.showError(errorBundle);
            }

            @Override
            public void onDataLoaded(List<SystemPhoto> systemPhotos) {
                systemPhotoView.onDataLoaded(systemPhotos);
            }
        });
    }

    /**
     * Unlike the two getters above, this one calls getHomePageAds, which has no CacheFirst suffix,
     * and it needs homePageAdView bound.
     */
    public void getHomePageAds() {
        systemDataRepository.getHomePageAds(new SystemRepository.HomePageAdCallback() {
            @Override
            public void onError(ErrorBundle errorBundle) {
                homePageAdView.showError(errorBundle);
            }

            @Override
            public void onDataLoaded(List<AdvertisingVO> ads) {
                homePageAdView.onDataLoaded(ads);
            }
        });
    }

}
