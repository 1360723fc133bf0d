package best.sometimes.presentation.view;

import best.sometimes.presentation.model.vo.SetMealDetailVO;

/**
 * Interface representing a View that will use to load set meal data.
 */
public interface SetMealDetailView extends LoadDataView {
    /**
     * Render a set meal detail in the UI.
     *
     * @param setMealDetailVO The {@link SetMealDetailVO} that will be shown.
     */
    void renderSetMealDetail(SetMealDetailVO setMealDetailVO, boolean isHideLoadingView);
}
