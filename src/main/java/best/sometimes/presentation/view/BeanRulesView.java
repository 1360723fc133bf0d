package best.sometimes.presentation.view;

import java.util.List;

/**
 * Interface representing a View that will use to load bean rules.
 */
public interface BeanRulesView extends LoadDataView {

    /**
     * Receives the whole list of rule strings in a single call.
     */
    void onDataLoaded(List<String> rules);
}
