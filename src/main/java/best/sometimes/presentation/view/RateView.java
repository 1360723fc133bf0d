package best.sometimes.presentation.view;

/**
 * Interface representing a View that will use to rate.
 */
public interface RateView extends LoadDataView {

    /**
     * Called once a rating has been submitted; it carries no result data.
     */
    void rateSuccess();
}
