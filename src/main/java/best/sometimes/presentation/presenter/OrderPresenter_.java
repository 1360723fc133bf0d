/*
 * Subclass that supplies the order repository: the private constructor and rebind both store the
 * context and call init_, which sets orderDataRepository from OrderDataRepository_.getInstance_.
 * getInstance_ builds a new presenter on every call.
 */
package best.sometimes.presentation.presenter;

import android.content.Context;

import best.sometimes.data.repository.OrderDataRepository_;

public final class OrderPresenter_
    extends OrderPresenter
{

    private Context context_;

    private OrderPresenter_(Context context) {
        context_ = context;
        init_();
    }

    public static OrderPresenter_ getInstance_(Context context) {
        return new OrderPresenter_(context);
    }

    private void init_() {
        orderDataRepository = OrderDataRepository_.getInstance_(context_);
    }

    public void rebind(Context context) {
        context_ = context;
        init_();
    }

}
