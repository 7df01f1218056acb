package com.wx.platform.callback;

import com.wx.platform.model.WXUser;

/**
 * The game's side of the channel's outcomes, as WXControlCenter reports them.
 */
public interface WXCallBackListener {

    void onInitSuccess();

    void onLoginSuccess(WXUser wxUser);

    void onLoginFailure(String msg);

    void onLogoutSuccess();

    void onPaySuccess(String orderId);

    void onPayFailure(String msg, String orderId);

    void onExitSuccess();
}
