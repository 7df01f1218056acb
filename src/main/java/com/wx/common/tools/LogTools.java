/*
 * Writes every message at error level through Android's Log.e.
 */
package com.wx.common.tools;

import android.util.Log;

public class LogTools {

    public static void e(String tag, String msg) {
        Log.e(tag, msg);
    }
}
