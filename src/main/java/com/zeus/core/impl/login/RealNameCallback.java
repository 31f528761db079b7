/*
 * Runs the post-authentication UI steps after real-name certification finishes;
 * LoginManager.handleAuthSuccess registers it when it does not run those steps itself. Success and
 * failure do the same work and ignore the result code: request permissions, show the permission
 * dialog, refresh the UI, then reset and refresh the indulgence state.
 */
package com.zeus.core.impl.login;

import com.zeus.core.api.ZeusPlatform;
import com.zeus.core.impl.ZeusSDK;
import com.zeus.core.impl.module.permission.PermissionHelper;
import com.zeus.core.impl.ui.UIHelper;
import com.zeus.indulgence.impl.module.IndulgenceManager;
import com.zeus.realname.api.OnRealNameCertificationListener;

final class RealNameCallback implements OnRealNameCertificationListener {

    @Override
    public void onCertificationFailed(int resultCode) {
        ZeusSDK.getInstance().requestPermission(ZeusPlatform.getInstance().getActivity());
        PermissionHelper.showPermissionDialog(ZeusPlatform.getInstance().getActivity());
        UIHelper.refreshUi(ZeusPlatform.getInstance().getActivity());
        IndulgenceManager.reset();
        // Unlike the immediate branch in handleAuthSuccess, this also calls refresh after the
        // reset.
        IndulgenceManager.refresh();
    }

    @Override
    public void onCertificationSuccess(int resultCode) {
        ZeusSDK.getInstance().requestPermission(ZeusPlatform.getInstance().getActivity());
        PermissionHelper.showPermissionDialog(ZeusPlatform.getInstance().getActivity());
        UIHelper.refreshUi(ZeusPlatform.getInstance().getActivity());
        IndulgenceManager.reset();
        IndulgenceManager.refresh();
    }
}
