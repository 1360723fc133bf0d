/*
 * Holds the view references for a panic-buying activity panel built from
 * fragment_panic_buying_active, an advertisement field and a polling thread. The annotated fields
 * are filled in by the subclass PanicBuyingActiveView_ after it inflates the layout. That subclass
 * also calls afterInject and afterViews, which do nothing here. The thread shares
 * isCountDownThradRunning and ad with the view.
 */
package best.sometimes.presentation.view.item;

import android.content.Context;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import best.sometimes.R;
import best.sometimes.presentation.model.vo.AdvertisingVO;
import best.sometimes.presentation.view.component.HellPageIndicator;

import java.util.Date;

import org.androidannotations.annotations.AfterInject;
import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.EViewGroup;
import org.androidannotations.annotations.ViewById;

/**
 * Use : 疯狂抢购活动视图
 */
@EViewGroup(R.layout.fragment_panic_buying_active)
public class PanicBuyingActiveView extends RelativeLayout {

    @ViewById
    LinearLayout sTimeLL, cTimeLL, rNumLL, activeSetMealLL;
    @ViewById
    RelativeLayout bgRL;
    @ViewById
    TextView titleTV, cHour2TV, cHour1TV, cSecond2TV, cSecond1TV, cMinute2TV, cMinute1TV, sDay2TV, sDay1TV,
                       sHour2TV, sHour1TV, sMinute2TV, sMinute1TV, sMonth2TV, sMonth1TV, rNum2TV, rNum1TV;
    @ViewById
    ImageView defaultIV, iconPanicBuyIV;
    @ViewById
    HellPageIndicator hellPageIndicator;
    /**
     * Read by countDownThread on each pass. While it is null, the stop test is skipped and the
     * loop keeps sleeping.
     */
    private AdvertisingVO ad;

    public PanicBuyingActiveView(Context context) {
        super(context);
    }

    @AfterInject
    public void afterInject() {

    }

    @AfterViews
    public void afterViews() {

    }

    /**
     * countDownThread sets this true on entry and checks it before each pass. Once it is cleared,
     * the loop ends after the current sleep and check.
     */
    private boolean isCountDownThradRunning = false;
    // Stops once the start time is more than two hours away or already passed
    private Thread countDownThread = new Thread() {
        @Override
        public void run() {
            isCountDownThradRunning = true;
            while (isCountDownThradRunning) {
                try {
                    Thread.sleep(1000);
                    // For example, with startAt three hours ahead the difference is 10,800,000 ms,
                    // above the 7,200,000 ms limit, so the flag clears. At 90 minutes ahead
                    // (5,400,000 ms) the loop goes on.
                    if (null != ad && ((ad.getStartAt().getTime() - new Date().getTime()) > (2 * 3600 * 1000) ||
                            ((ad.getStartAt().getTime() - new Date().getTime()) < 0))) {
                        isCountDownThradRunning = false;
                    }
                } catch (InterruptedException e) {
                    // An interrupt during the sleep is only printed and the loop continues, so
                    // only the flag ends the thread.
                    e.printStackTrace();
                }
            }
        }
    };

}
