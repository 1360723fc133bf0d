/*
 * Declares loading set-meal lists and details. The detail can come straight from the server or
 * through getSetMealDetail, and both report to the same SetMealDetailCallback.
 */
package best.sometimes.domain.repository;

import best.sometimes.data.entity.Pager;
import best.sometimes.domain.exception.ErrorBundle;
import best.sometimes.presentation.model.vo.ArticleVOList;
import best.sometimes.presentation.model.vo.SetMealDetailVO;

import java.util.List;

public interface SetMealRepository {

    /**
     * The method names are spelled FromCould.
     */
    void getSetMealListFromCould(final Pager pager, final SetMealListCallback cb);

    /**
     * Both detail methods take the same id and isLimit arguments and use the same callback.
     */
    void getSetMealDetailFromCould(int id, boolean isLimit, final SetMealDetailCallback cb);

    /**
     * The isLimit flag is passed through as given.
     */
    void getSetMealDetail(int id, boolean isLimit, SetMealDetailCallback cb);

    public interface SetMealListCallback {

        /**
         * The list is delivered as ArticleVOList rows, the same type SetMealDataCloudStore reads
         * from its paged response.
         */
        void onSetMealListLoaded(List<ArticleVOList> setMealList);

        /**
         * SetMealDataCloudStore reports every failure as NETWORK_ERR through this method.
         */
        void onError(ErrorBundle errorBundle);

    }

    public interface SetMealDetailCallback {

        /**
         * Carries an isHideLoadingView flag: false for a provisional detail from the cache.
         */
        void onSetMealDetailLoaded(SetMealDetailVO setMealDetailVO, boolean isHideLoadingView);

        void onError(ErrorBundle errorBundle);

    }

}
