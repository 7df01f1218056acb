/*
 * Receives the WXUser that WXControlCenter.onLoginNew builds from the channel's login.
 */
package com.wx.platform.callback;

import com.wx.platform.model.WXUser;

public interface WXUserCallBackListener {

    void authenticate(WXUser wxUser);
}
