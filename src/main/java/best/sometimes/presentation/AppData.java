/*
 * Application subclass that sets up process-wide services when the app process starts and holds
 * the login session in shared preferences. onCreate stores the application context in a static
 * field, then configures analytics and logging, builds a string cache and registers push handlers.
 * It then starts a background fetch of server configuration into preferences and saves the push
 * registration id. Static helpers read and write the user's id, token, phone, nickname, invitation
 * code, avatar and tester mark under fixed preference keys, so any screen can check or change the
 * session without a reference to this object.
 */
package best.sometimes.presentation;

import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.text.TextUtils;
import android.widget.ImageView;

import best.sometimes.data.entity.ResponseList;
import best.sometimes.data.net.ApiManager;
import best.sometimes.presentation.model.vo.AdvertisingVO;
import best.sometimes.presentation.model.vo.SysConfigVO;
import best.sometimes.presentation.model.vo.UserVO;
import best.sometimes.presentation.model.vo.UserVOMyProfile;
import best.sometimes.presentation.utils.ClassUtils;
import best.sometimes.presentation.utils.LogUtils;
import best.sometimes.presentation.utils.SDCardWriter;
import best.sometimes.presentation.utils.SharedPreferencesUtil;
import best.sometimes.presentation.utils.SystemUtils;
import best.sometimes.presentation.view.activity.v2_2.MainActivity2_2;
import best.sometimes.presentation.view.common.JumpLogic;
import best.sometimes.presentation.view.component.ImageLoader;

import com.alibaba.fastjson.JSON;
import com.umeng.analytics.MobclickAgent;
import com.umeng.message.PushAgent;
import com.umeng.message.UmengMessageHandler;
import com.umeng.message.UmengNotificationClickHandler;
import com.umeng.message.UmengRegistrar;
import com.umeng.message.entity.UMessage;
import com.umeng.message.proguard.k;
import com.vincentbrison.openlibraries.android.dualcache.lib.DualCache;
import com.vincentbrison.openlibraries.android.dualcache.lib.DualCacheBuilder;
import com.vincentbrison.openlibraries.android.dualcache.lib.DualCacheContextUtils;

import java.io.IOException;
import java.io.InputStream;
import java.net.MalformedURLException;
import java.net.URL;
import java.net.URLConnection;

import org.androidannotations.annotations.Background;
import org.androidannotations.annotations.Bean;
import org.androidannotations.annotations.EApplication;
import org.androidannotations.annotations.SystemService;
import org.androidannotations.annotations.UiThread;
import org.json.JSONException;

@EApplication
public class AppData extends Application {

    /**
     * Static copy of the application context, null until onCreate runs; getContext, getDeviceId_2
     * and getCachePath all read it.
     */
    private static Context context;
    /**
     * Push agent set up by initPush; setAlias fetches its own instance instead of using this
     * field.
     */
    private PushAgent mPushAgent;

    @Override
    public void onCreate() {
        super.onCreate();
        // Must be assigned before initSomeStuff, because the cache builder and the registration-id
        // lookup there read the static context.
        context = getApplicationContext();
        initSomeStuff();
    }

    @SystemService
    NotificationManager notificationManager;

    @Bean
    ApiManager apiManager;

    void initSomeStuff() {
        MobclickAgent.setDebugMode(isDebug());
        MobclickAgent.setCatchUncaughtExceptions(!isDebug());
        DualCacheContextUtils.setContext(getApplicationContext());
        // The cache is versioned by the app's version code, so installing a build with a new
        // version code starts from an empty cache; strings use the default serializer with sizes
        // 100 in RAM and 50 on disk.
        jsonCache = new DualCacheBuilder<String>("youshihou_data", SystemUtils.getVersionCode(getContext()), String.class).useDefaultSerializerInRam(100).useDefaultSerializerInDisk(50, true);
        // Every log level follows isDebug, so with isDebug returning false all of these logs are
        // off.
        LogUtils.allowD = isDebug();
        LogUtils.allowE = isDebug();
        LogUtils.allowI = isDebug();
        LogUtils.allowV = isDebug();
        LogUtils.allowW = isDebug();
        LogUtils.allowWTF = isDebug();
        //开启push
        initPush();
        //update系统设置
        updateSystemConfigs();
        //设置推送ID
        SharedPreferencesUtil.putString("SP_KEY_DEVICE_ID", UmengRegistrar.getRegistrationId(context));
    }

    /**
     * Constant false, which turns off analytics debug mode and logging and lets analytics catch
     * uncaught exceptions.
     */
    private boolean isDebug() {
        return false;
    }

    //添加或者删除别名
    @Background
    public void setAlias(boolean add, Integer oldId, Integer newId) {
        PushAgent mPushAgent = PushAgent.getInstance(this);
        if (add) {
            try {
                mPushAgent.removeAlias(oldId + "", "YOUSHIHOU");
                mPushAgent.addAlias(newId + "", "YOUSHIHOU");
            } catch (k.e e) {
                e.printStackTrace();
            } catch (JSONException ex) {
                ex.printStackTrace();
            } catch (Exception ex) {
                ex.printStackTrace();
            }
        } else {
            try {
                mPushAgent.removeAlias(newId + "", "YOUSHIHOU");
            } catch (k.e e) {
                e.printStackTrace();
            } catch (JSONException ex) {
                ex.printStackTrace();
            } catch (Exception ex) {
                ex.printStackTrace();
            }
        }
    }

    @Background
    public void updateSystemConfigs() {
        try {
            //update系统设置
            ResponseList<SysConfigVO> sysConfigResponse = ApiManager.systemApi.getSystemConfigs();
            LogUtils.d(JSON.toJSONString(sysConfigResponse));
            if (sysConfigResponse != null && sysConfigResponse.getReturnCode() == 0) {
                for (SysConfigVO sysConfigVO : sysConfigResponse.getResult()) {
                    // The test checks whether the local key contains the server's key, not the
                    // reverse, ignoring case. A server key of "launch_img" matches
                    // "sp_key_sys_config_launch_img". An empty key matches the first branch, since
                    // indexOf of an empty string is 0. The first branch that matches wins.
                    if ("SP_KEY_SYS_CONFIG_ALIPAY_CLIENT_URL".toLowerCase().indexOf(sysConfigVO.getEnumKey().toLowerCase()) != -1) {
                        SharedPreferencesUtil.putString("SP_KEY_SYS_CONFIG_ALIPAY_CLIENT_URL", sysConfigVO.getEnumValue());
                    } else if ("SP_KEY_SYS_CONFIG_ALIPAY_WAP_URL".toLowerCase().indexOf(sysConfigVO.getEnumKey().toLowerCase()) != -1) {
                        SharedPreferencesUtil.putString("SP_KEY_SYS_CONFIG_ALIPAY_WAP_URL", sysConfigVO.getEnumValue());
                    } else if ("SP_KEY_SYS_CONFIG_INVITATION_PAGE".toLowerCase().indexOf(sysConfigVO.getEnumKey().toLowerCase()) != -1) {
                        SharedPreferencesUtil.putString("SP_KEY_SYS_CONFIG_INVITATION_PAGE", sysConfigVO.getEnumValue());
                    } else if ("SP_KEY_SYS_CONFIG_LAUNCH_IMG".toLowerCase().indexOf(sysConfigVO.getEnumKey().toLowerCase()) != -1) {
                        SharedPreferencesUtil.putString("SP_KEY_SYS_CONFIG_LAUNCH_IMG", sysConfigVO.getEnumValue());
                        // Besides storing the launch image URL, a fetch of it is started right
                        // away.
                        preLoadLaunchImage(sysConfigVO.getEnumValue());
                    } else if ("SP_KEY_SYS_CONFIG_SERVER_DOMAIN".toLowerCase().indexOf(sysConfigVO.getEnumKey().toLowerCase()) != -1) {
                        SharedPreferencesUtil.putString("SP_KEY_SYS_CONFIG_SERVER_DOMAIN", sysConfigVO.getEnumValue());
                    } else if ("SP_KEY_SYS_CONFIG_SHARE_PAGE".toLowerCase().indexOf(sysConfigVO.getEnumKey().toLowerCase()) != -1) {
                        SharedPreferencesUtil.putString("SP_KEY_SYS_CONFIG_SHARE_PAGE", sysConfigVO.getEnumValue());
                    } else if ("SP_KEY_SYS_CONFIG_RULES_PAGE".toLowerCase().indexOf(sysConfigVO.getEnumKey().toLowerCase()) != -1) {
                        SharedPreferencesUtil.putString("SP_KEY_SYS_CONFIG_RULES_PAGE", sysConfigVO.getEnumValue());
                    }  else if ("SP_KEY_SYS_CONFIG_CEPINGSHI_IMG".toLowerCase().indexOf(sysConfigVO.getEnumKey().toLowerCase()) != -1) {
                        SharedPreferencesUtil.putString("SP_KEY_SYS_CONFIG_CEPINGSHI_IMG", sysConfigVO.getEnumValue());
                    }
                }
            }

            LogUtils.d(SharedPreferencesUtil.getString("SP_KEY_SYS_CONFIG_ALIPAY_CLIENT_URL"));
            LogUtils.d(SharedPreferencesUtil.getString("SP_KEY_SYS_CONFIG_ALIPAY_WAP_URL"));
            LogUtils.d(SharedPreferencesUtil.getString("SP_KEY_SYS_CONFIG_INVITATION_PAGE"));
            LogUtils.d(SharedPreferencesUtil.getString("SP_KEY_SYS_CONFIG_LAUNCH_IMG"));
            LogUtils.d(SharedPreferencesUtil.getString("SP_KEY_SYS_CONFIG_SERVER_DOMAIN"));
            LogUtils.d(SharedPreferencesUtil.getString("SP_KEY_SYS_CONFIG_SHARE_PAGE"));
            LogUtils.d(SharedPreferencesUtil.getString("SP_KEY_SYS_CONFIG_RULES_PAGE"));

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    //预加载闪屏图片
    @UiThread
    public void preLoadLaunchImage(String imgUrl) {
        ImageLoader.getRequest(context, imgUrl).into(new ImageView(getContext()));
    }

    //加载闪屏图片
    @Background
    public void doloadLauchImage(String picUrl) {
        URL url = null;
        URLConnection conn = null;
        InputStream in = null;
        try {
            url = new URL(picUrl);
            conn = url.openConnection();
            conn.setConnectTimeout(3000);
            conn.connect();
            in = conn.getInputStream();
            SDCardWriter.getInstace().write2SDCard("", "youshihou_lauch", in);
        } catch (MalformedURLException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            if (in != null) {
                try {
                    in.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
    }

    /**
     * 初始化推送功能
     */
    private void initPush() {
        //初始化友盟推送
        mPushAgent = PushAgent.getInstance(this);
        //开启debug模式
        mPushAgent.setDebugMode(true);
        //实现接收到服务器发送来的自定义消息时要执行的操作
        UmengMessageHandler messageHandler = new UmengMessageHandler() {
            @Override
            public void dealWithCustomMessage(final Context context, final UMessage msg) {
                // Custom messages are handed to the main looper, but the posted runnable does
                // nothing.
                new Handler(getMainLooper()).post(new Runnable() {

                    @Override
                    public void run() {
                    }
                });
            }

            /**
             * 接收通知到来时使用默认的通知样式
             * @param context 上下文
             * @param msg 消息内容
             * @return notification实例
             */
            @Override
            public Notification getNotification(Context context, UMessage msg) {
                return super.getNotification(context, msg);
            }
        };
        mPushAgent.setMessageHandler(messageHandler);
        //实现通知被点击时要执行的操作
        UmengNotificationClickHandler notificationClickHandler = new UmengNotificationClickHandler() {
            @Override
            public void dealWithCustomAction(Context context, UMessage msg) {
                try {
                    // The message's custom payload is read as JSON into an AdvertisingVO, which
                    // decides where the tap leads.
                    AdvertisingVO adOrPushVO = JSON.parseObject(msg.custom, AdvertisingVO.class);
                    LogUtils.d(JSON.toJSONString(adOrPushVO));
                    JumpLogic.customJump(AppData.getContext(), adOrPushVO, true);
                } catch (Exception e) {
                    // Any failure in parsing or jumping falls back to opening the main screen.
                    Intent intent = new Intent(AppData.getContext(), ClassUtils.getAAClass(MainActivity2_2.class));
                    // NEW_TASK is needed because the activity is started from the Application
                    // context, not from an Activity.
                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    AppData.this.startActivity(intent);
                }
            }
        };
        mPushAgent.setNotificationClickHandler(notificationClickHandler);
    }

    //缓存处理，目前只针对string做处理
    private DualCache<String> jsonCache = null;

    public DualCache<String> getJsonCache() {
        return jsonCache;
    }

    public static Context getContext() {
        return context;
    }

    /**
     * Returns -1 when no user id is stored.
     */
    public static Integer getUserId_2() {
        return SharedPreferencesUtil.getInteger("SP_KEY_USER_ID", -1);
    }

    public static String getUserPhone() {
        return SharedPreferencesUtil.getString("SP_KEY_USER_PHONE");
    }

    public static String getUserToken() {
        return SharedPreferencesUtil.getString("SP_KEY_USER_TOKEN");
    }

    public static String getUserNickName() {
        return SharedPreferencesUtil.getString("SP_KEY_USER_NICKNAME");
    }

    public static String getUserInvationCode() {
        return SharedPreferencesUtil.getString("SP_KEY_USER_INVITATION_CODE");
    }

    public static boolean getUserCateTesterMark(){
        return SharedPreferencesUtil.getBoolean("SP_KEY_USER_CATE_TESTER_MARK",false);
    }

    /**
     * Returns the stored push registration id. If the stored value is null or empty, the id is
     * fetched again and saved. An empty fetch result is saved as well, so the next call fetches
     * again.
     */
    public static String getDeviceId_2() {
        String deviceId = "";
        if (TextUtils.isEmpty(SharedPreferencesUtil.getString("SP_KEY_DEVICE_ID"))) {
            deviceId = UmengRegistrar.getRegistrationId(context);
            SharedPreferencesUtil.putString("SP_KEY_DEVICE_ID", deviceId);
        } else {
            deviceId = SharedPreferencesUtil.getString("SP_KEY_DEVICE_ID");
        }
        return deviceId;
    }

    /**
     * Resets every session key, including avatar and invitation code, which loginSuccess never
     * sets and only updateUserInfoCache writes.
     */
    public static void logout() {
        SharedPreferencesUtil.putInteger("SP_KEY_USER_ID", -1);
        SharedPreferencesUtil.putString("SP_KEY_USER_PHONE", null);
        SharedPreferencesUtil.putString("SP_KEY_USER_TOKEN", null);
        SharedPreferencesUtil.putString("SP_KEY_USER_NICKNAME", null);
        SharedPreferencesUtil.putString("SP_KEY_USER_INVITATION_CODE", null);
        SharedPreferencesUtil.putString("SP_KEY_USER_AVATAR", null);
        SharedPreferencesUtil.putBoolean("SP_KEY_USER_CATE_TESTER_MARK", false);
    }

    /**
     * Stores only id, phone, token and nickname; avatar, invitation code and tester mark come
     * later from updateUserInfoCache. A null userVO throws before anything is written.
     */
    public static void loginSuccess(UserVO userVO) {
        SharedPreferencesUtil.putInteger("SP_KEY_USER_ID", userVO.getId());
        SharedPreferencesUtil.putString("SP_KEY_USER_PHONE", userVO.getPhone());
        SharedPreferencesUtil.putString("SP_KEY_USER_TOKEN", userVO.getToken());
        SharedPreferencesUtil.putString("SP_KEY_USER_NICKNAME", userVO.getNickName());
    }

    public static void updateUserInfoCache(UserVOMyProfile userVOMyProfile) {
        // The avatar is read first, so a null avatar throws before any key is updated.
        SharedPreferencesUtil.putString("SP_KEY_USER_AVATAR", userVOMyProfile.getAvatar().getOrigin());
        SharedPreferencesUtil.putString("SP_KEY_USER_INVITATION_CODE", userVOMyProfile.getInvitationCode());
        SharedPreferencesUtil.putString("SP_KEY_USER_NICKNAME", userVOMyProfile.getNickName());
        SharedPreferencesUtil.putString("SP_KEY_USER_PHONE", userVOMyProfile.getPhone());
        SharedPreferencesUtil.putBoolean("SP_KEY_USER_CATE_TESTER_MARK",userVOMyProfile.getPlusFlag());
    }

    /**
     * A logged-out user has id -1, which is not null. The empty-token check is therefore what
     * separates the two states after logout.
     */
    public static boolean isLogin() {
        return AppData.getUserId_2() != null
                && !TextUtils.isEmpty(AppData.getUserToken());
    }

    public static String getCachePath() {
        // getExternalCacheDir can return null when external storage is unavailable, and then this
        // line throws.
        return context.getExternalCacheDir().getAbsolutePath();
    }

}
