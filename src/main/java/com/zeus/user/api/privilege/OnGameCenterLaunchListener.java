/*
 * Receives the launch check's answer: true only for a game-center start carrying the privilege
 * URI.
 */
package com.zeus.user.api.privilege;

public interface OnGameCenterLaunchListener {

    void onResult(boolean fromGameCenter);
}
