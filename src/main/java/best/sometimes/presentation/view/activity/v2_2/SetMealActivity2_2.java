/*
 * Shows a pager of set-meal detail pages, one fragment per article, taken either from a
 * restaurant's article list or from a single article passed in the intent. Loaded details arrive
 * through onSetMealDataLoaded and are stored by page index in setMealsMap. The title bar, share,
 * like and book handlers all read the current page's entry from that map. renderView switches
 * between the ordinary buy button and the timed flash-sale button, and may start a background
 * countdown that calls updateView once a second on the UI thread. Like results come back through
 * the LikeView callbacks, which update the stored detail of the current page.
 */
package best.sometimes.presentation.view.activity.v2_2;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.TextView;

import best.sometimes.R;
import best.sometimes.presentation.AppData;
import best.sometimes.presentation.BaseActivity;
import best.sometimes.presentation.BaseEnum;
import best.sometimes.presentation.event.SetMealsPageChangedEvent;
import best.sometimes.presentation.model.form.PraiseForm;
import best.sometimes.presentation.model.vo.ActiveDetailVO;
import best.sometimes.presentation.model.vo.ArticleVOBase;
import best.sometimes.presentation.model.vo.PraiseVO;
import best.sometimes.presentation.model.vo.RestaurantDetailVO;
import best.sometimes.presentation.model.vo.RestaurantVO;
import best.sometimes.presentation.model.vo.SetMealDetailVO;
import best.sometimes.presentation.presenter.LikePresenter;
import best.sometimes.presentation.utils.ClassUtils;
import best.sometimes.presentation.utils.DateUtils;
import best.sometimes.presentation.utils.DialogUtils;
import best.sometimes.presentation.utils.DoubleFormatUtils;
import best.sometimes.presentation.utils.ShareUtils;
import best.sometimes.presentation.utils.ToastUtils;
import best.sometimes.presentation.view.LikeView;
import best.sometimes.presentation.view.activity.CommitOrderActivity;
import best.sometimes.presentation.view.activity.LoginActivity;
import best.sometimes.presentation.view.adapter.ViewPagerFragmentAdapter;
import best.sometimes.presentation.view.component.TitleBar2_2;
import best.sometimes.presentation.view.fragment.SetMealDetailMenuFragment_;

import com.umeng.socialize.media.UMImage;

import java.util.Calendar;
import java.util.Collections;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.androidannotations.annotations.AfterInject;
import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.Bean;
import org.androidannotations.annotations.Click;
import org.androidannotations.annotations.EActivity;
import org.androidannotations.annotations.Extra;
import org.androidannotations.annotations.UiThread;
import org.androidannotations.annotations.ViewById;
import org.androidannotations.annotations.WindowFeature;

/**
 * 套餐详情
 */
@EActivity(R.layout.activity_set_meal_activity2_2)
@WindowFeature(Window.FEATURE_NO_TITLE)
public class SetMealActivity2_2 extends BaseActivity implements LikeView {

	private static final String INTENT_EXTRA_PARAM_RESTAURANT_DETAIL_VO = "INTENT_EXTRA_PARAM_RESTAURANT_DETAIL_VO";
	private static final String INTENT_EXTRA_PARAM_ARTICLE_VO_BASE = "INTENT_EXTRA_PARAM_ARTICLE_VO_LIST";
	private static final String INTENT_EXTRA_PARAM_POSITION = "INTENT_EXTRA_PARAM_POSITION";
	private static final String INTENT_EXTRA_PARAM_IS_LIMIT = "INTENT_EXTRA_PARAM_IS_LIMIT";
	private static final String INTENT_EXTRA_PARAM_IS_FROM_PUSH = "INTENT_EXTRA_PARAM_IS_FROM_PUSH";

	@ViewById
	ViewPager viewPager;

    @ViewById
    TitleBar2_2 titleBar;

	@ViewById
	Button bookBtn;

	@ViewById
	Button qBookBtn;

	@ViewById
	TextView priceTV;

	/**
	 * Set only by the restaurant overload of getCallingIntent; when it carries an article list it
	 * takes priority over articleVOBase in afterViews and initViewPager.
	 */
	@Extra(INTENT_EXTRA_PARAM_RESTAURANT_DETAIL_VO)
	RestaurantDetailVO restaurantDetailVO;

	@Extra(INTENT_EXTRA_PARAM_ARTICLE_VO_BASE)
	ArticleVOBase articleVOBase;

	/**
	 * Starting page index into the restaurant's article list; the article overloads don't put it,
	 * so it stays 0 there.
	 */
	@Extra(INTENT_EXTRA_PARAM_POSITION)
	int position;

	/**
	 * Forwarded only to the single-article fragment; the restaurant branch of initViewPager
	 * doesn't pass it on.
	 */
	@Extra(INTENT_EXTRA_PARAM_IS_LIMIT)
	boolean isLimit;
	
	/**
	 * When true, onBackPressed also starts the main activity after finishing this one.
	 */
	@Extra(INTENT_EXTRA_PARAM_IS_FROM_PUSH)
	boolean isFromPush;
	
	@Bean
	LikePresenter likePresenter;

	private ViewPagerFragmentAdapter adapter;
	/**
	 * Detail per page index, filled by onSetMealDataLoaded and read by the countdown thread as
	 * well as the UI thread, hence the synchronized map. A page with no entry counts as not
	 * loaded, and the click handlers then do nothing.
	 */
	private Map<Integer, SetMealDetailVO> setMealsMap = Collections.synchronizedMap(new HashMap<Integer, SetMealDetailVO>());
	/**
	 * Set by renderView before it starts the countdown and cleared by the countdown thread or
	 * onDestroy; renderView checks it so no second countdown starts while one is running.
	 */
	private volatile boolean isCountDownThradRunning = false;
	/**
	 * 计时器线程
	 */
	private Thread countDownThread;
	/**
	 * Each tick reads the current page's detail and clears the flag once the start is more than
	 * two hours (7,200,000 ms) away or already past, yet still posts that last updateView so the
	 * button shows its final label. Example: a start 90 minutes away keeps ticking; once it
	 * passes, the difference goes negative and the loop ends after that update.
	 */
	private Runnable countDown = new Runnable(){
		public void run() {

			while (isCountDownThradRunning) {
				try {

					// Sleeps first, because renderView has already drawn the button once before
					// the thread starts.
					Thread.sleep(1000);
					SetMealDetailVO setMealDetailVO = setMealsMap.get(viewPager.getCurrentItem());
					if (setMealDetailVO != null && setMealDetailVO.getLimitActive() != null) {
						if (setMealDetailVO.getLimitActive().getStartAt().getTime() - new Date().getTime() > 7200000
								|| setMealDetailVO.getLimitActive().getStartAt().getTime() - new Date().getTime() < 0) {
							isCountDownThradRunning = false;
						}
						updateView(setMealDetailVO.getLimitActive());
					}
				} catch (InterruptedException e) {
					e.printStackTrace();
				}
			}
		}
	};
	
	@AfterInject
	public void afterInject() {
		
	}
	
	@AfterViews
    public void afterViews() {
		
		// The presenter needs its view before any like or unlike click can report back.
		likePresenter.setView(this);

        titleBar.setLeftBtnListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });

        titleBar.setOnCenterClick(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Opens the current page's restaurant: one restaurant goes straight to its page,
				// several open a chooser of branch names. Status 1 opens the full restaurant
				// screen and any other status the simple one.
				if(setMealsMap.get(viewPager.getCurrentItem()) != null) {
					final List<RestaurantVO> restaurantVOs = setMealsMap.get(viewPager.getCurrentItem()).getRestaurants();
					// An empty restaurant list matches neither branch, so nothing opens.
					if(restaurantVOs.size() == 1) {
						if(restaurantVOs.get(0).getStatus() == 1) {
							startActivity(RestaurantActivity2_2.getCallingIntent(mActivity, restaurantVOs.get(0).getId(), 1, false));
						}else {
							startActivity(SimpleRestaurantActivity.getCallingIntent(mActivity, restaurantVOs.get(0).getId()));
						}
					}else if(restaurantVOs.size() > 1){
						String[] itemArray = new String[restaurantVOs.size()];
						for (int i = 0; i < restaurantVOs.size(); i++) {
							itemArray[i] = restaurantVOs.get(i).getName();
						}
						// which indexes itemArray, which was filled in the same order as
						// restaurantVOs, so it maps back to the chosen branch.
						DialogUtils.with(mActivity).showSelectDialog("选择分店", itemArray, new DialogInterface.OnClickListener() {
							
							@Override
							public void onClick(DialogInterface dialog, int which) {
								if(restaurantVOs.get(which).getStatus() == 1) {
									startActivity(RestaurantActivity2_2.getCallingIntent(mActivity, restaurantVOs.get(which).getId(), 1, false));
								}else {
									startActivity(SimpleRestaurantActivity.getCallingIntent(mActivity, restaurantVOs.get(which).getId()));
								}
							}
						});
					}
				}
			}
		});

        titleBar.setRightBtnListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
            	SetMealDetailVO setMealDetailVO = setMealsMap.get(viewPager.getCurrentItem());
				if(setMealDetailVO != null) {
					// The query appended to the original photo URL asks the image host for a
					// 200x200 cropped thumbnail to use in the share card.
					ShareUtils.shareWechat(mActivity, setMealDetailVO.getTitle(), setMealDetailVO.getDescription(), new UMImage(mActivity, setMealDetailVO.getPhoto().getOrigin()+"?imageMogr2/auto-orient/strip/thumbnail/!200x200r/gravity/Center/crop/200x200"), setMealDetailVO.getShareVO().getUrl());
				}
            }
        }, R.drawable.icon_share);
        
        titleBar.setRightBtn2Listener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
            	SetMealDetailVO setMealDetailVO = setMealsMap.get(viewPager.getCurrentItem());
        		if(setMealDetailVO != null) {
        			// A null praise flag counts as not liked, so the click sends a like. The icon
        			// and the stored flag change only when onLiked or onUnliked comes back.
        			if(setMealDetailVO.getPraiseFlag() != null && setMealDetailVO.getPraiseFlag()) {
        				likePresenter.unlike(setMealDetailVO.getPraiseId());
        			}else {
        				PraiseForm praiseForm = new PraiseForm();
        				praiseForm.setMyId(AppData.getUserId_2());
        				praiseForm.setTargetId(setMealDetailVO.getId());
        				praiseForm.setTargetType(BaseEnum.TargetType.ARTICLE.getValue());
        				likePresenter.like(praiseForm);
        			}
        		}
            }
        }, R.drawable.icon_unlike);

        // Restaurant mode builds one page per article and starts at position. Article mode builds
        // a single page at index 0 with an empty title. If neither extra is present, no pager is
        // set up.
        if (restaurantDetailVO != null && restaurantDetailVO.getArticleList() != null) {
            titleBar.setTitle(restaurantDetailVO.getName());
            // With an empty article list the arrow stays hidden and initViewPager builds an
            // adapter with no pages.
            if(restaurantDetailVO.getArticleList().size() > 0){
            	titleBar.setTitleArrowVisible(View.VISIBLE);
            }
            titleBar.initIndicator(restaurantDetailVO.getArticleList().size(), position);
            initViewPager(restaurantDetailVO.getArticleList().size(), position);
		} else if (articleVOBase != null) {
			titleBar.setTitle("");
            initViewPager(1, 0);
            titleBar.setTitleArrowVisible(View.VISIBLE);
		}
	}
	
	/**
	 * Adds count fragments, each given its own index and the starting index. The restaurant branch
	 * takes the i-th article; the article branch reuses the same article and is called with count
	 * 1.
	 */
	private void initViewPager(int count, int position) {
		adapter = new ViewPagerFragmentAdapter(getSupportFragmentManager());
		for (int i = 0; i < count; i++) {
			if (restaurantDetailVO != null) {
				adapter.addFragment(SetMealDetailMenuFragment_.builder()
							.articleVOBase(restaurantDetailVO.getArticleList().get(i)).selfPosition(i).firstPosition(position)
							.build());
			} else if (articleVOBase != null) {
				adapter.addFragment(SetMealDetailMenuFragment_.builder()
							.articleVOBase(articleVOBase).selfPosition(i).firstPosition(position).isLimit(isLimit)
									.build());
			}
		}
		viewPager.setAdapter(adapter);
		// On each page change the fragments are told through the bus and the indicator moves.
		// Buttons are redrawn only if that page has loaded; otherwise the previous page's buttons
		// stay until onSetMealDataLoaded delivers its data.
		viewPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {

			@Override
			public void onPageSelected(int page) {
				bus.post(new SetMealsPageChangedEvent(page));
                titleBar.updateIndicator(page);

				if(setMealsMap.get(page) != null) {
					renderView(setMealsMap.get(page));
				}
			}

			@Override
			public void onPageScrolled(int page, float pageOffset, int pageOffsetPixels) {

			}

			@Override
			public void onPageScrollStateChanged(int state) {

			}
		});
		// Keeps up to two pages on each side of the current one attached.
		viewPager.setOffscreenPageLimit(2);
		viewPager.setCurrentItem(position);
		// Posts the page event and the indicator update for the starting page directly instead of
		// relying on the listener.
		bus.post(new SetMealsPageChangedEvent(position));

        titleBar.updateIndicator(position);
	}

    @Override
    protected void onDestroy() {
        // The loop sees the cleared flag after its current sleep and stops posting updates for
        // this activity.
        isCountDownThradRunning = false;
        super.onDestroy();
    }

    @Override
    public void onBackPressed() {
        // Finishes first; the main activity is started only for push launches.
        finish();
        /*判断是否时推送过来的*/
		if (isFromPush) {
			Intent intent = new Intent(SetMealActivity2_2.this,ClassUtils.getAAClass(MainActivity2_2.class));
			startActivity(intent);
		}
    }
	
	/**
	 * Draws the footer and title bar for one page's detail. Flash-sale meals show qBookBtn and may
	 * start the countdown; other meals show bookBtn in a state derived from stock and status.
	 */
	private void renderView(SetMealDetailVO setMealDetailVO) {
		
		if (setMealDetailVO.isLimitActivity()) {
			ActiveDetailVO activeDetailVO = setMealDetailVO.getLimitActive();
			bookBtn.setVisibility(View.GONE);
			qBookBtn.setVisibility(View.VISIBLE);
			
			// Starts the ticker only when the start is less than two hours away, is still ahead
			// and no ticker is running. A Thread starts only once, so a finished ticker runs again on
			// a new one; one still in its last sleep carries on.
			if (activeDetailVO.getStartAt().getTime() - new Date().getTime() > 7200000
					|| activeDetailVO.getStartAt().getTime() - new Date().getTime() <= 0
					|| isCountDownThradRunning) {
				
			} else {
				isCountDownThradRunning = true;
				if (countDownThread == null || !countDownThread.isAlive()) {
					countDownThread = new Thread(countDown);
					countDownThread.start();
				}
			}

			// Draws the button once now, whether or not a ticker started, so starts more than two
			// hours away or already past still get the right label.
			updateView(setMealDetailVO.getLimitActive());
			
		}else {
			bookBtn.setVisibility(View.VISIBLE);
			qBookBtn.setVisibility(View.GONE);
			
			// Resets to the buyable state first, then each later check may override it. The status
			// checks run last, so a sold-out meal that has finished reads as ended. Example:
			// maxNum 10 and partInNum 10 give 0, so sold out.
			bookBtn.setBackgroundResource(R.drawable.order_btn_sec);
			bookBtn.setTextColor(getResources().getColor(R.color.white));
			bookBtn.setText("立即购买");
			bookBtn.setEnabled(true);
			
			
			if (setMealDetailVO.getMaxNum() - setMealDetailVO.getPartInNum() <= 0) {
				bookBtn.setBackgroundResource(R.drawable.order_btn_disable);
				bookBtn.setText("已售罄");
				bookBtn.setEnabled(false);
			}
			
			// Compares byte values, so the two boxed numbers are compared by value and not by
			// reference.
			if (setMealDetailVO.getStatus().byteValue() == BaseEnum.ActivityStatus.UNSTART.getValue().byteValue()) {
				bookBtn.setBackgroundResource(R.drawable.order_btn_disable);
				bookBtn.setText("未开始");
				bookBtn.setEnabled(false);
			}
			
			if (setMealDetailVO.getStatus().byteValue() == BaseEnum.ActivityStatus.FINISHED.getValue().byteValue()) {
				bookBtn.setBackgroundResource(R.drawable.order_btn_disable);
				bookBtn.setText("已结束");
				bookBtn.setEnabled(false);
			}
		}

		// Example: an amount of 2 gives "<price>元/2位", while an amount of 1 drops the number and
		// gives "<price>元/位".
		priceTV.setText(DoubleFormatUtils.format(setMealDetailVO.getPrice())
				+ "元/"
				+ (setMealDetailVO.getAmount() > 1 ? setMealDetailVO.getAmount() : "")
				+ "位");

		if (setMealDetailVO.getPraiseFlag() != null && setMealDetailVO.getPraiseFlag()) {
			titleBar.setRightBtn2Bg(R.drawable.icon_liked);
		}else {
            titleBar.setRightBtn2Bg(R.drawable.icon_unlike);
        }
		// Reads the first restaurant, so the list must not be empty. Status 0 and 1 both show the
		// arrow; any other status leaves it as it is.
		if (setMealDetailVO.getRestaurants().get(0).getStatus() == 0) {
			titleBar.setTitleArrowVisible(View.VISIBLE);
		}else if (setMealDetailVO.getRestaurants().get(0).getStatus() == 1) {
			titleBar.setTitleArrowVisible(View.VISIBLE);
		}

	}
	
	/**
	 * 刷新显示内容
	 */
	@UiThread
	public void updateView(ActiveDetailVO activeDetailVO) {
		
		// Picks one of three bands by the time left until the start: an hour or more shows the
		// start time, disabled; zero or less enables buying unless the end has passed; anything in
		// between shows a live countdown.
		Calendar startCal = Calendar.getInstance();
		startCal.setTime(activeDetailVO.getStartAt());
		
		if (startCal.getTimeInMillis() - new Date().getTime() >= 3600000) {
			qBookBtn.setBackgroundResource(R.drawable.order_btn_disable);
			qBookBtn.setEnabled(false);
			qBookBtn.setText("开抢时间：" + DateUtils.formatMdHHmm(activeDetailVO.getStartAt()));
			
		} else if (startCal.getTimeInMillis() - new Date().getTime() <= 0){
			qBookBtn.setEnabled(true);
			qBookBtn.setText("立即抢购");
			qBookBtn.setTextColor(getResources().getColor(R.color.white));
			qBookBtn.setBackgroundResource(R.drawable.order_btn_sec);
			// Past the start the button is enabled first, then disabled again if the end time has
			// also passed.
			if (activeDetailVO.getEndAt().getTime() - new Date().getTime() <= 0) {
				qBookBtn.setEnabled(false);
				qBookBtn.setText("已结束");
				qBookBtn.setBackgroundResource(R.drawable.order_btn_disable);
			}
		}else if (startCal.getTimeInMillis() - new Date().getTime() <= 3600000) {
			Calendar remainCal = Calendar.getInstance();
			// Treats the remaining milliseconds as an instant. Example: 1,530,000 ms left in a
			// UTC+8 zone is shifted back by 28,800,000 ms on the next line, so it formats as
			// 00:25:30.
			remainCal.setTimeInMillis(startCal.getTimeInMillis() - new Date().getTime());
			// Moves the remaining milliseconds back by the time zone's offset before they are
			// formatted as HH:mm:ss in that zone.
			remainCal.setTimeInMillis(remainCal.getTimeInMillis() - remainCal.getTimeZone().getOffset(remainCal.getTimeInMillis()));
			qBookBtn.setEnabled(false);
			qBookBtn.setText("抢购倒计时：" + DateUtils.formatHHmmss(remainCal.getTime()));
			qBookBtn.setBackgroundResource(R.drawable.order_btn_disable);
		}
	}
	
	/**
	 * 改变购买按钮的状态
	 * @param avaliable 是否可用
	 */
	public void changeBuyBtnStatus(boolean avaliable) {
		// Touches only bookBtn, not its text colour or qBookBtn. renderView overwrites this state
		// on the next page change or data load.
		if (avaliable) {
			bookBtn.setEnabled(true);
			bookBtn.setBackgroundResource(R.drawable.order_btn_sec);
			bookBtn.setText("立即购买");
		}else {
			bookBtn.setEnabled(false);
			bookBtn.setBackgroundResource(R.drawable.order_btn_disable);
			bookBtn.setText("已售罄");
		}
	}

	/**
	 * Sets neither limit nor push, so both extras read as false.
	 */
	public static Intent getCallingIntent(Context context, RestaurantDetailVO restaurantDetailVO,
			int position) {

		Intent callingIntent = new Intent(context, ClassUtils.getAAClass(SetMealActivity2_2.class));
		callingIntent.putExtra(INTENT_EXTRA_PARAM_RESTAURANT_DETAIL_VO, restaurantDetailVO);
		callingIntent.putExtra(INTENT_EXTRA_PARAM_POSITION, position);

		return callingIntent;
	}
	
	public static Intent getCallingIntent(Context context, ArticleVOBase articleVOBase) {
		// Short form: neither a flash sale nor a push launch.
		return getCallingIntent(context, articleVOBase, false, false);
	}
	
	public static Intent getCallingIntent(Context context, ArticleVOBase articleVOBase, boolean isLimit,boolean isFromPush) {

		Intent callingIntent = new Intent(context, ClassUtils.getAAClass(SetMealActivity2_2.class));
		callingIntent.putExtra(INTENT_EXTRA_PARAM_ARTICLE_VO_BASE, articleVOBase);
		callingIntent.putExtra(INTENT_EXTRA_PARAM_IS_LIMIT, isLimit);
		callingIntent.putExtra(INTENT_EXTRA_PARAM_IS_FROM_PUSH, isFromPush);

		return callingIntent;
	}

    public void setTitleBarText(String text) {
        titleBar.setTitle(text);
    }


	public void onSetMealDataLoaded(SetMealDetailVO setMealDetailVO, int position) {
		// Stores the detail under its page index and redraws only if that page is showing.
		// Otherwise onPageSelected draws it when the user reaches that page.
		setMealsMap.put(position, setMealDetailVO);
		if(viewPager.getCurrentItem() == position) {
			renderView(setMealDetailVO);
		}
	}
	
	/**
	 * Both buttons share this handler. A logged-out user gets a toast and the login screen, given
	 * this class's simple name. Otherwise the order screen opens for the current page's detail, or
	 * nothing happens if that page hasn't loaded.
	 */
	@Click({R.id.bookBtn, R.id.qBookBtn})
	public void bookBtn() {
		if (!AppData.isLogin()) {
			ToastUtils.with(mActivity).showLong("请先登录");
			startActivity(LoginActivity.getCallingIntent(mActivity, SetMealActivity2_2.class.getSimpleName()));
		}else if (setMealsMap.get(viewPager.getCurrentItem()) != null) {
			startActivity(CommitOrderActivity.getCallingIntent(mActivity, setMealsMap.get(viewPager.getCurrentItem())));
		}
	}

	@Override
	public void showLoading() {
		
	}

	@Override
	public void hideLoading() {
		
	}

	@Override
	public void showRetry() {
		
	}

	@Override
	public void hideRetry() {
		
	}

	@Override
	public Context getContext() {
		return null;
	}

	@Override
	@UiThread
	public void onLiked(PraiseVO praiseVO) {
		hideLoading();
		
		// Stores the new praise id so the next click can unlike this praise.
		titleBar.setRightBtn2Bg(R.drawable.icon_liked);
		
		SetMealDetailVO setMealDetailVO = setMealsMap.get(viewPager.getCurrentItem());
		if(setMealDetailVO != null) {
			setMealDetailVO.setPraiseFlag(true);
			setMealDetailVO.setPraiseId(praiseVO.getId());
		}
		
	}

	@Override
	@UiThread
	public void onUnliked() {
		hideLoading();
		// Only the flag is cleared; the old praise id stays but isn't read while the flag is
		// false.
		titleBar.setRightBtn2Bg(R.drawable.icon_unlike);
		
		SetMealDetailVO setMealDetailVO = setMealsMap.get(viewPager.getCurrentItem());
		if(setMealDetailVO != null){
			setMealDetailVO.setPraiseFlag(false);
		}
	}

}
