package best.sometimes.presentation.presenter;

/**
 * Interface representing a Presenter in a model view presenter (MVP) pattern.
 */
public interface Presenter {

    /**
     * Lifecycle callback for when the view resumes.
     */
    void resume();

    /**
     * Lifecycle callback for when the view pauses.
     */
    void pause();
}
