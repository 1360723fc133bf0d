/*
 * Creates the single ApiManager for the process and wires its clients before any configuration
 * runs. getInstance_ builds the instance on its first call, using the application context, and
 * caches it in a static field. init_ creates one client per static field and fetches an error
 * handler. It then calls afterInject, which in turn replaces templates and sets root URLs.
 */
package best.sometimes.data.net;

import android.content.Context;

import org.androidannotations.api.view.OnViewChangedNotifier;

public final class ApiManager_ extends ApiManager {
    /**
     * Null until the first getInstance_ call; after that, every call returns this same object.
     */
    private static ApiManager_ instance_;
    private Context context_;

    private ApiManager_(Context context) {
        context_ = context;
    }

    public static ApiManager_ getInstance_(Context context) {
        if (instance_ == null) {
            // Clears the current view-change notifier while the beans are built, so listeners
            // registered during construction are not attached to it. The previous notifier is
            // restored afterwards.
            OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(null);
            // Uses the application context, so the singleton holds no reference to the Activity
            // that asked for it.
            instance_ = new ApiManager_(context.getApplicationContext());
            instance_.init_();
            OnViewChangedNotifier.replaceNotifier(previousNotifier);
        }
        return instance_;
    }

    private void init_() {
        // All thirteen client fields are assigned before afterInject, which dereferences each one.
        discoveryApi = new DiscoveryApi_(context_);
        loginApi = new LoginApi_(context_);
        columnApi = new ColumnApi_(context_);
        setMealApi = new SetMealApi_(context_);
        themeApi = new ThemeApi_(context_);
        commentApi = new CommentApi_(context_);
        systemApi = new SystemApi_(context_);
        likeApi = new LikeApi_(context_);
        paymentApi = new PaymentApi_(context_);
        userApi = new UserApi_(context_);
        restaurantApi = new RestaurantApi_(context_);
        noteApi = new NoteApi_(context_);
        orderApi = new OrderApi_(context_);
        errorHandler = CommonErrorHandler_.getInstance_(context_);
        afterInject();
    }
}
