/*
 * Immutable wrapper so the loaded set meal detail reaches every subscriber as the same object.
 */
package best.sometimes.presentation.event;

import best.sometimes.presentation.model.vo.SetMealDetailVO;

/**
 * Carries a loaded set meal detail.
 */
public class SetMealDetailLoadedEvent {
    public final SetMealDetailVO setMealDetailVO;

    public SetMealDetailLoadedEvent(SetMealDetailVO setMealDetailVO) {
        this.setMealDetailVO = setMealDetailVO;
    }
}
