/*
 * The game's start: it hands its lifecycle callbacks to the channel through WXControlCenter,
 * initialises Platform with the settings asset and shows each outcome that the channel reports.
 * Login, logout, switch account, pay, submit role data and exit are the game's calls on
 * Platform.getInstance() with this activity.
 */
package com.syviro.dmw;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.widget.Toast;

import com.wx.channel.Platform;
import com.wx.platform.callback.WXCallBackListener;
import com.wx.platform.control.WXControlCenter;
import com.wx.platform.model.WXSetting;
import com.wx.platform.model.WXUser;

/**
 * Registered as the channel's outcome listener in onCreate, so every outcome reported through
 * WXControlCenter ends as a short toast here.
 */
public class MainActivity extends Activity implements WXCallBackListener {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Must come before init: WXControlCenter calls its listener without a null check, so an
        // outcome reported before this would throw NullPointerException.
        WXControlCenter.getInstance().setCallBackListener(this);
        // The WXControlCenter calls below use its activity listener unchecked, and it stays null
        // until one is passed to setActivityListener, so this must come first.
        Platform.getInstance().setActivityListener();
        WXControlCenter.getInstance().getActivityListener().onCreate(this);
        // Reads wx_setting.properties here; a missing asset only leaves every setting null.
        Platform.getInstance().init(this, new WXSetting(this));
    }

    /**
     * Only create, stop, destroy, permission results and activity results are forwarded; the
     * listener's other callbacks, such as onResume, never reach the channel from here.
     */
    @Override
    protected void onStop() {
        super.onStop();
        WXControlCenter.getInstance().getActivityListener().onStop(this);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        WXControlCenter.getInstance().getActivityListener().onDestroy(this);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        WXControlCenter.getInstance().getActivityListener().onRequestPermissionsResult(this, requestCode, permissions, grantResults);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Login, payment and exit answers arrive here; data can be null, as on a cancelled screen.
        WXControlCenter.getInstance().getActivityListener().onActivityResult(this, requestCode, resultCode, data);
    }

    private void show(String text) {
        Toast.makeText(this, text, Toast.LENGTH_SHORT).show();
    }

    @Override
    public void onInitSuccess() {
        show("Init success");
    }

    @Override
    public void onLoginSuccess(WXUser wxUser) {
        show("Login success: " + wxUser.getUserId());
    }

    @Override
    public void onLoginFailure(String msg) {
        show("Login failure: " + msg);
    }

    @Override
    public void onLogoutSuccess() {
        show("Logout success");
    }

    @Override
    public void onPaySuccess(String orderId) {
        show("Pay success: " + orderId);
    }

    @Override
    public void onPayFailure(String msg, String orderId) {
        // Message then order id, one space apart, e.g. msg "x" and order1 give "Pay failure: x
        // order1".
        show("Pay failure: " + msg + " " + orderId);
    }

    @Override
    public void onExitSuccess() {
        show("Exit success");
    }
}
