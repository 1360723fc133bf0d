/*
 * Immutable event; subscribers read position, which is set once in the constructor.
 */
package best.sometimes.presentation.event;

/**
 * Posted when the restaurant's second view switches to the tab at position.
 */
public class RestaurantActivitySecondViewPageChangedEvent {
    public final int position;

    public RestaurantActivitySecondViewPageChangedEvent(int position) {
        this.position = position;
    }
}
