/*
 * Subclass that supplies the note repository: the private constructor and rebind both store the
 * context and call init_, which sets noteDataRepository from NoteDataRepository_.getInstance_.
 * getInstance_ builds a new presenter on every call.
 */
package best.sometimes.presentation.presenter;

import android.content.Context;

import best.sometimes.data.repository.NoteDataRepository_;

public final class NotePresenter_
    extends NotePresenter
{

    private Context context_;

    private NotePresenter_(Context context) {
        context_ = context;
        init_();
    }

    public static NotePresenter_ getInstance_(Context context) {
        return new NotePresenter_(context);
    }

    private void init_() {
        noteDataRepository = NoteDataRepository_.getInstance_(context_);
    }

    public void rebind(Context context) {
        context_ = context;
        init_();
    }

}
