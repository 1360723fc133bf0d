/*
 * Immutable; position is fixed at construction and read directly by subscribers.
 */
package best.sometimes.presentation.event;

/**
 * Posted when the restaurant's first view pages to position.
 */
public class RestaurantActivityFirstViewPageChangedEvent {
    public final int position;

    public RestaurantActivityFirstViewPageChangedEvent(int position) {
        this.position = position;
    }
}
