/*
 * Immutable; subscribers read the shown page index from position.
 */
package best.sometimes.presentation.event;

/**
 * Posted when the set meal pager shows the page at position.
 */
public class SetMealsPageChangedEvent {
    public final int position;

    public SetMealsPageChangedEvent(int position) {
        this.position = position;
    }
}
