/*
 * Callback for real-name results; ChannelUserManager sends the age on success and -1 on failure.
 */
package com.zeus.realname.api;

public interface OnRealNameCertificationListener {

    void onCertificationSuccess(int resultCode);

    void onCertificationFailed(int resultCode);
}
