package best.sometimes.presentation.view;

import android.content.Context;

import best.sometimes.domain.exception.ErrorBundle;

/**
 * Interface representing a View in a model view presenter (MVP) pattern.
 * In general an interface like this will put on top of any view (Fragment, Activity) that
 * will use to load data by the UI.
 */
public interface LoadDataView {

    /**
     * Show a loading view.
     */
    void showLoading();

    /**
     * Hide loading view.
     */
    void hideLoading();

    /**
     * Show a retry view in case of an error when retrieving data.
     */
    void showRetry();

    /**
     * Hide retry view shown if there was an error when retrieving data.
     */
    void hideRetry();

    /**
     * Show an error message.
     *
     * @param errorBundle Error bundle containing some message or data about the error.
     */
    void showError(ErrorBundle errorBundle);

    /**
     * Get a {@link android.content.Context}.
     */
    Context getContext();
}
