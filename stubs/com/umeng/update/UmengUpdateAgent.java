// Stand-in for the Umeng update SDK: answers that there is no newer version unless a test sets a response; records what it is asked.
package com.umeng.update;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

public class UmengUpdateAgent {

    // the newer version the server offers; null means the app is up to date
    private static UpdateResponse response;

    public static boolean updateOnlyWifi = true;
    public static boolean updateAutoPopup = true;
    // "update" or "forceUpdate", one per check
    public static final List<String> checks = new ArrayList<String>();
    public static final List<UpdateResponse> shownDialogs = new ArrayList<UpdateResponse>();
    public static final List<UpdateResponse> downloads = new ArrayList<UpdateResponse>();
    public static final List<File> installs = new ArrayList<File>();

    private static UmengUpdateListener updateListener;
    private static UmengDownloadListener downloadListener;

    // for tests: the newer version the next checks find, or null for none
    public static void setResponse(UpdateResponse response) {
        UmengUpdateAgent.response = response;
    }

    public static void setUpdateOnlyWifi(boolean updateOnlyWifi) {
        UmengUpdateAgent.updateOnlyWifi = updateOnlyWifi;
    }

    public static void setUpdateAutoPopup(boolean updateAutoPopup) {
        UmengUpdateAgent.updateAutoPopup = updateAutoPopup;
    }

    public static void setUpdateListener(UmengUpdateListener listener) {
        updateListener = listener;
    }

    public static void setDownloadListener(UmengDownloadListener listener) {
        downloadListener = listener;
    }

    public static void update(Context context) {
        check(context, "update");
    }

    public static void forceUpdate(Context context) {
        check(context, "forceUpdate");
    }

    /**
     * updateOnlyWifi is never read in this stub, so a check never reports status 2 (no wifi) as
     * the Umeng SDK can.
     */
    private static void check(final Context context, String kind) {
        checks.add(kind);
        final UpdateResponse answer = response;
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                if (answer != null && updateAutoPopup) {
                    showUpdateDialog(context, answer);
                }
                if (updateListener != null) {
                    updateListener.onUpdateReturned(answer != null ? 0 : 1, answer);
                }
            }
        });
    }

    /**
     * In this stub the response is only recorded, whereas the Umeng SDK shows its update dialog.
     */
    public static void showUpdateDialog(Context context, UpdateResponse updateInfo) {
        shownDialogs.add(updateInfo);
    }

    // the package downloaded for this version, or null before its download
    public static File downloadedFile(Context context, UpdateResponse updateInfo) {
        File file = apkFile(context, updateInfo);
        return file.exists() ? file : null;
    }

    public static void startDownload(final Context context, final UpdateResponse updateInfo) {
        downloads.add(updateInfo);
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                if (downloadListener != null) {
                    downloadListener.OnDownloadStart();
                }
                // In this stub an empty file is made instead of a download, so the package exists
                // but holds nothing.
                File file = apkFile(context, updateInfo);
                boolean done;
                try {
                    done = file.exists() || file.createNewFile();
                } catch (IOException e) {
                    done = false;
                }
                if (downloadListener != null) {
                    downloadListener.OnDownloadUpdate(100);
                    downloadListener.OnDownloadEnd(done ? 1 : 0, done ? file.getAbsolutePath() : null);
                }
            }
        });
    }

    /**
     * In this stub the file is only recorded, whereas the Umeng SDK starts the system package
     * installer.
     */
    public static void startInstall(Context context, File file) {
        installs.add(file);
    }

    private static File apkFile(Context context, UpdateResponse updateInfo) {
        return new File(context.getCacheDir(), "update_" + updateInfo.version + ".apk");
    }
}
