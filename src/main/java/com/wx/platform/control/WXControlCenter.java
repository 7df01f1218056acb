/*
 * Joins the channel to the game: the host activity's callbacks reach the channel through the
 * activity listener that the channel registers, and each outcome that the channel reports is
 * logged and handed to the game's WXCallBackListener.
 */
package com.wx.platform.control;

import com.wx.common.tools.LogTools;
import com.wx.platform.callback.WXActivityListener;
import com.wx.platform.callback.WXCallBackListener;
import com.wx.platform.callback.WXUserCallBackListener;
import com.wx.platform.model.WXUser;

import java.util.HashMap;

public class WXControlCenter {

    private static final String TAG = "WXControlCenter";
    private static WXControlCenter instance = null;

    private WXActivityListener activityListener;
    private WXCallBackListener callBackListener;

    public static synchronized WXControlCenter getInstance() {
        if (instance == null) {
            instance = new WXControlCenter();
        }
        return instance;
    }

    private WXControlCenter() {
    }

    public void setActivityListener(WXActivityListener activityListener) {
        this.activityListener = activityListener;
    }

    public WXActivityListener getActivityListener() {
        return activityListener;
    }

    public void setCallBackListener(WXCallBackListener callBackListener) {
        this.callBackListener = callBackListener;
    }

    public void onInitSuccess() {
        LogTools.e(TAG, "onInitSuccess");
        callBackListener.onInitSuccess();
    }

    /**
     * Makes the user from the channel's user id, token and params and hands it to the callback.
     */
    public void onLoginNew(String userId, String token, HashMap<String, String> params, WXUserCallBackListener callback) {
        LogTools.e(TAG, "onLoginNew userId ===> " + userId);
        callback.authenticate(new WXUser(userId, token, params));
    }

    public void onLoginSuccess(WXUser wxUser) {
        LogTools.e(TAG, "onLoginSuccess userId ===> " + wxUser.getUserId());
        callBackListener.onLoginSuccess(wxUser);
    }

    public void onLoginFailure(String msg) {
        LogTools.e(TAG, "onLoginFailure ===> " + msg);
        callBackListener.onLoginFailure(msg);
    }

    public void onLogoutSuccess() {
        LogTools.e(TAG, "onLogoutSuccess");
        callBackListener.onLogoutSuccess();
    }

    public void onPaySuccess(String orderId) {
        LogTools.e(TAG, "onPaySuccess orderId ===> " + orderId);
        callBackListener.onPaySuccess(orderId);
    }

    public void onPayFailure(String msg, String orderId) {
        LogTools.e(TAG, "onPayFailure ===> " + msg + " orderId ===> " + orderId);
        callBackListener.onPayFailure(msg, orderId);
    }

    public void onExitSuccess() {
        LogTools.e(TAG, "onExitSuccess");
        callBackListener.onExitSuccess();
    }
}
