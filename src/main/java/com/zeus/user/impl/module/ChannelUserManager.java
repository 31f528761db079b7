/*
 * Routes the user module's channel calls to the vivo plug-in. Login and real-name certification go
 * to VivoSDK, a session counts as present while VivoSDK reports an open id, and feature switches
 * are read from ZeusConfig. The singleton itself holds no fields.
 */
package com.zeus.user.impl.module;

import android.text.TextUtils;

import com.zeus.config.api.ZeusConfig;
import com.zeus.realname.api.OnRealNameCertificationListener;
import com.zeus.user.impl.ifc.OnChannelLoginListener;
import com.zeus.user.impl.ifc.OnChannelRealNameCertificationListener;
import com.zeus.vivo.VivoSDK;

public class ChannelUserManager {

    private static final ChannelUserManager sInstance = new ChannelUserManager();

    public static ChannelUserManager getInstance() {
        return sInstance;
    }

    public void login(OnChannelLoginListener listener) {
        VivoSDK.getInstance().login(listener);
    }

    public boolean hasSession() {
        // A null open id and an empty one both count as no session.
        return !TextUtils.isEmpty(VivoSDK.getInstance().getOpenId());
    }

    /**
     * Calling this starts vivo's certification at once; the listener is not stored, only wrapped
     * for this one answer.
     */
    public void setRealNameListener(final OnRealNameCertificationListener listener) {
        VivoSDK.getInstance().realNameCertification(new OnChannelRealNameCertificationListener() {
            @Override
            public void onCertificationSuccess(int age) {
                // The channel's age is passed on as the result code.
                listener.onCertificationSuccess(age);
            }

            @Override
            public void onCertificationFailed() {
                // The channel gives no reason on failure, so -1 is sent as the code.
                listener.onCertificationFailed(-1);
            }
        });
    }

    public boolean isEnabled(String feature) {
        // The feature name is used directly as the config key, for example Real_Name_Required.
        return ZeusConfig.getInstance().getBoolean(feature);
    }
}
