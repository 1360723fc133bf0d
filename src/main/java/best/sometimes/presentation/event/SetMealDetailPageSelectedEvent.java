/*
 * Immutable; position should be one of the tab indexes above, though nothing here checks the
 * range.
 */
package best.sometimes.presentation.event;

/**
 * Posted when a set meal detail tab (0 lightspots, 1 details, 2 notes) is picked.
 */
public class SetMealDetailPageSelectedEvent {
    public final int position;

    public SetMealDetailPageSelectedEvent(int position) {
        this.position = position;
    }
}
