/*
 * Declares system-level data: home page ads, system photos and bean rules. Photos and rules each
 * come in two variants, one straight from the server and one that reads a cache first.
 */
package best.sometimes.domain.repository;

import best.sometimes.domain.exception.ErrorBundle;
import best.sometimes.presentation.model.vo.AdvertisingVO;
import best.sometimes.presentation.model.vo.SystemPhoto;

import java.util.List;

public interface SystemRepository {

    void getHomePageAds(HomePageAdCallback cb);

    void getSystemPhotosFromCloud(SystemPhotoCallback cb);

    /**
     * The cache-first and server variants share SystemPhotoCallback, so a caller handles both
     * results the same way.
     */
    void getSystemPhotosCacheFirst(SystemPhotoCallback cb);

    void getBeanRulesFromCloud(BeanRulesCallback cb);

    /**
     * The rules arrive as plain strings.
     */
    void getBeanRulesCacheFirst(BeanRulesCallback cb);

    public interface HomePageAdCallback {

        void onDataLoaded(List<AdvertisingVO> advertisingVOs);

        void onError(ErrorBundle errorBundle);

    }

    public interface SystemPhotoCallback {

        void onDataLoaded(List<SystemPhoto> systemPhotos);

        void onError(ErrorBundle errorBundle);

    }

    public interface BeanRulesCallback {

        void onDataLoaded(List<String> rules);

        void onError(ErrorBundle errorBundle);

    }

}
