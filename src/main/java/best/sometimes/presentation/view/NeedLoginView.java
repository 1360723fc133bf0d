package best.sometimes.presentation.view;

/**
 * Interface representing a View that is user need login.
 */
public interface NeedLoginView extends LoadDataView {

    /**
     * Called when a request fails because the user is not logged in.
     */
    void onUnloginError();
}
