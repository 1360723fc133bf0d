package best.sometimes.data.repository.datasource;

import android.content.Context;

public class SetMealDataStoreFactory {

    private final Context context;

    /**
     * Keeps only the application context, so the factory does not hold on to an Activity passed
     * in.
     */
    public SetMealDataStoreFactory(Context context) {
        this.context = context.getApplicationContext();
    }

    /**
     * Create {@link SetMealDataStore} from a user id.
     */
    public SetMealDataStore create(int userId) {
        // Every call returns a new cloud store, whatever userId is passed.
        return createCloudDataStore();
    }

    /**
     * Create {@link SetMealDataStore} to retrieve data from the Cloud.
     */
    public static SetMealDataStore createCloudDataStore() {
        // Created with plain new, so each store starts with its own fresh Pager.
        return new SetMealDataCloudStore();
    }

}
