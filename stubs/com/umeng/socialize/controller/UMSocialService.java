// Stand-in for the Umeng share SDK's share service: opening the board shares the chosen platform's content, records it and reports success (200).
package com.umeng.socialize.controller;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;

import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.bean.SocializeConfig;
import com.umeng.socialize.bean.SocializeEntity;
import com.umeng.socialize.controller.listener.SocializeListeners;
import com.umeng.socialize.media.BaseShareContent;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class UMSocialService {

    // every share made, in order
    public static final List<BaseShareContent> shared = new ArrayList<BaseShareContent>();
    // for tests: the platform the user picks on the board; null picks the board's first platform
    public static SHARE_MEDIA choice;

    private final SocializeConfig config = new SocializeConfig();
    private final Map<SHARE_MEDIA, BaseShareContent> contents = new HashMap<SHARE_MEDIA, BaseShareContent>();
    private final List<SocializeListeners.SnsPostListener> listeners = new ArrayList<SocializeListeners.SnsPostListener>();

    UMSocialService() {
    }

    public SocializeConfig getConfig() {
        return config;
    }

    public void registerListener(SocializeListeners.SnsPostListener listener) {
        if (!listeners.contains(listener)) {
            listeners.add(listener);
        }
    }

    public boolean unregisterListener(SocializeListeners.SnsPostListener listener) {
        return listeners.remove(listener);
    }

    public void setShareMedia(BaseShareContent content) {
        contents.put(content.platform, content);
    }

    /**
     * In this stub forceLogin and activity are ignored and no board is shown, whereas the Umeng
     * SDK shows its share board and lets the user pick.
     */
    public void openShare(Activity activity, boolean forceLogin) {
        final SHARE_MEDIA platform = choice != null ? choice
                : (config.platforms.isEmpty() ? null : config.platforms.get(0));
        final BaseShareContent content = contents.get(platform);
        if (content == null) {
            return;
        }
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                List<SocializeListeners.SnsPostListener> current = new ArrayList<SocializeListeners.SnsPostListener>(listeners);
                for (SocializeListeners.SnsPostListener listener : current) {
                    listener.onStart();
                }
                shared.add(content);
                for (SocializeListeners.SnsPostListener listener : current) {
                    listener.onComplete(platform, 200, new SocializeEntity());
                }
            }
        });
    }
}
