/*
 * Immutable; subscribers read the new tab index from position, fixed when the event is built.
 */
package best.sometimes.presentation.event;

/**
 * Posted when the main screen switches to the tab at position.
 */
public class MainActivityPageIndexChangedEvent {
    public final int position;

    public MainActivityPageIndexChangedEvent(int position) {
        this.position = position;
    }
}
