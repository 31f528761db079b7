/*
 * Channel-side real-name answer: the user's age on success, and no detail on failure.
 */
package com.zeus.user.impl.ifc;

public interface OnChannelRealNameCertificationListener {

    void onCertificationSuccess(int age);

    void onCertificationFailed();
}
