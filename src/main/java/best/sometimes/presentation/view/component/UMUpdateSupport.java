/*
 * Checks for a new app version through the Umeng update agent and handles the result itself
 * instead of using Umeng's automatic popup. When an update is found, the version numbers decide
 * between Umeng's ordinary dialog and a non-cancelable dialog that either installs the update or
 * closes the app. Manual checks also tell the user when the app is already current. The listener
 * is registered before the check starts, because the result arrives through it.
 */
package best.sometimes.presentation.view.component;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;

import best.sometimes.R;
import best.sometimes.presentation.EventBus;
import best.sometimes.presentation.event.CloseAppEvent;
import best.sometimes.presentation.utils.DialogUtils;
import best.sometimes.presentation.utils.LogUtils;
import best.sometimes.presentation.utils.SystemUtils;
import best.sometimes.presentation.utils.ToastUtils;

import com.umeng.update.UmengDownloadListener;
import com.umeng.update.UmengUpdateAgent;
import com.umeng.update.UmengUpdateListener;
import com.umeng.update.UpdateResponse;

import java.io.File;

public class UMUpdateSupport {

    /**
     * onlyWifi limits checks to Wi-Fi. isManual marks a user-started check, and bus receives the
     * close-app event when a forced update is refused.
     */
    public static void checkUpdateAuto(final Context mContext, boolean onlyWifi, final boolean isManual, final EventBus bus){
        //只在wifi情况下检测升级
        UmengUpdateAgent.setUpdateOnlyWifi(onlyWifi);
        // The automatic popup is turned off so the listener below can decide which dialog to show.
        UmengUpdateAgent.setUpdateAutoPopup(false);
        // Registered on the static agent, so each call replaces the listener from any earlier
        // call.
        UmengUpdateAgent.setUpdateListener(new UmengUpdateListener() {
            @Override
            public void onUpdateReturned(int updateStatus, final UpdateResponse updateInfo) {
                switch (updateStatus) {
                    case 0: // has update
                        //判断是否是强制更新
                        if (isNeedForceUpdate(mContext, updateInfo.version)) {
                            // Builds the dialog body from the new version name and Umeng's update
                            // log.
                            String updateDesc = "最新版本：" + updateInfo.version + "\n" + "\n" + "更新内容\n" + updateInfo.updateLog;
                            // This listener serves both buttons, so it tells them apart by view
                            // id.
                            DialogUtils.with(mContext)
                                    .showUpdateDialog(updateDesc,
                                            new View.OnClickListener() {

                                                @Override
                                                public void onClick(View v) {
                                                    switch (v.getId()) {
                                                        case R.id.umeng_update_id_ok://执行升级操作
                                                            // Reuses an already-downloaded package if there is
                                                            // one, and starts a download only when none exists.
                                                            File file = UmengUpdateAgent.downloadedFile(mContext, updateInfo);
                                                            if (file == null){
                                                                UmengUpdateAgent.startDownload(mContext, updateInfo);
                                                                // Only the end of the download is acted on. The file
                                                                // is looked up again there, and installation starts
                                                                // only if it now exists.
                                                                UmengUpdateAgent.setDownloadListener(new UmengDownloadListener() {

                                                                    @Override
                                                                    public void OnDownloadStart() {

                                                                    }

                                                                    @Override
                                                                    public void OnDownloadUpdate(int i) {

                                                                    }

                                                                    @Override
                                                                    public void OnDownloadEnd(int i, String s) {
                                                                        File file = UmengUpdateAgent.downloadedFile(mContext, updateInfo);
                                                                        if (file != null){
                                                                            UmengUpdateAgent.startInstall(mContext, file);
                                                                        }
                                                                    }
                                                                });
                                                            }else {
                                                                UmengUpdateAgent.startInstall(mContext, file);
                                                            }
                                                            break;
                                                        case R.id.umeng_update_id_cancel://关闭app
                                                            // The event is posted before the process exits, so
                                                            // it is sent while the app is still running.
                                                            bus.post(new CloseAppEvent());
                                                            //关闭app
                                                            System.exit(0);
                                                            break;
                                                    }
                                                }
                                            });
                        }else {
                            //正常升级
                            UmengUpdateAgent.showUpdateDialog(mContext, updateInfo);
                        }
                        break;
                    case 1:  //has no update
                        LogUtils.i("当前apk版本为最新,没有更新");
                        //手动检测更新
                        if (isManual) {
                            // The "already latest" toast appears only for user-started checks;
                            // automatic checks just log.
                            ToastUtils.with(mContext).showLong("当前已是最新版本");
                        }
                        break;
                    case 2:  // none wifi
                        LogUtils.i("没有wifi连接， 只在wifi下更新");
                        break;
                    case 3:  //time out
                        LogUtils.i("检测更新超时");
                        break;
                }
            }
        });
        // A manual check calls forceUpdate and an automatic one calls update. Both report back
        // through the listener set above.
        if (isManual) {
            UmengUpdateAgent.forceUpdate(mContext);
        } else {
            UmengUpdateAgent.update(mContext);
        }
    }

    //是否需要强制更新
    static boolean isNeedForceUpdate(Context context, String newVersionName){
        // An empty or null version name never forces an update.
        boolean isNeedForce = false;
        if (!TextUtils.isEmpty(newVersionName)) {
            //新版本的第一或第二位版本号更高时，强制更新
            String[] newV = newVersionName.split("\\.");
            // Each version must have at least two dot-separated numeric parts, or parseInt or the
            // array index throws.
            String oldVersionName = SystemUtils.getVersionName(context);
            String[] oldV = oldVersionName.split("\\.");
            // Only the first two parts are compared. For example, with current 1.2.3, a new 2.0.0
            // forces an update on the first part, 1.3.0 forces one on the second, and 1.2.9 does
            // not.
            if (Integer.parseInt(newV[0]) > Integer.parseInt(oldV[0])) {
                isNeedForce = true;
            } else if (Integer.parseInt(newV[1]) > Integer.parseInt(oldV[1])){
                isNeedForce = true;
            }
        }
        return isNeedForce;
    }

}
