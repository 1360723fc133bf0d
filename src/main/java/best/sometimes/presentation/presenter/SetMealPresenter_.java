/*
 * Subclass that supplies the set-meal repository: the private constructor and rebind both store
 * the context and call init_, which sets setMealDataRepository from
 * SetMealDataRepository_.getInstance_. getInstance_ returns a new presenter each time.
 */
package best.sometimes.presentation.presenter;

import android.content.Context;

import best.sometimes.data.repository.SetMealDataRepository_;

public final class SetMealPresenter_
    extends SetMealPresenter
{

    private Context context_;

    private SetMealPresenter_(Context context) {
        context_ = context;
        init_();
    }

    public static SetMealPresenter_ getInstance_(Context context) {
        return new SetMealPresenter_(context);
    }

    private void init_() {
        setMealDataRepository = SetMealDataRepository_.getInstance_(context_);
    }

    public void rebind(Context context) {
        context_ = context;
        init_();
    }

}
