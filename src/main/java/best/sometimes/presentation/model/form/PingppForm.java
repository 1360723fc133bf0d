/*
 * Request body naming the pay channel and the order number; both are plain strings sent as set,
 * with no check that the channel is known.
 */
package best.sometimes.presentation.model.form;

/**
 * Pay channel (e.g. "wx") and order number for which a Ping++ charge is asked for.
 */
public class PingppForm {
    private String channel;
    private String orderNumb;

    public String getChannel() {
        return channel;
    }

    public void setChannel(String channel) {
        this.channel = channel;
    }

    public String getOrderNumb() {
        return orderNumb;
    }

    public void setOrderNumb(String orderNumb) {
        this.orderNumb = orderNumb;
    }
}
