/*
 * Declares thirteen Activity callbacks, each taking the activity as its first argument, so one
 * listener can serve whichever activity forwards to it.
 */
package com.wx.platform.callback;

import android.app.Activity;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;

/**
 * The host activity's lifecycle callbacks, handed on to the channel by WXControlCenter.
 */
public interface WXActivityListener {

    void onCreate(Activity activity);

    void onStart(Activity activity);

    void onResume(Activity activity);

    void onPause(Activity activity);

    void onStop(Activity activity);

    void onRestart(Activity activity);

    void onDestroy(Activity activity);

    void onSaveInstanceState(Activity activity, Bundle outState);

    void onRestoreInstanceState(Activity activity, Bundle savedInstanceState);

    /**
     * The arrays may be empty when the permission request was interrupted, as Android delivers
     * them then.
     */
    void onRequestPermissionsResult(Activity activity, int requestCode, String[] permissions, int[] grantResults);

    /**
     * data may be null, for example when the started screen was cancelled.
     */
    void onActivityResult(Activity activity, int requestCode, int resultCode, Intent data);

    void onConfigurationChanged(Activity activity, Configuration newConfig);

    void onNewIntent(Activity activity, Intent intent);
}
