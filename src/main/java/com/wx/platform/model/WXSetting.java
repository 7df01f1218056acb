/*
 * Loads key-value settings from an app asset once, in the constructor, and answers lookups from
 * them.
 */
package com.wx.platform.model;

import android.content.Context;

import com.wx.common.tools.LogTools;

import java.io.IOException;
import java.io.InputStream;
import java.util.Properties;

/**
 * The channel's settings, read from the wx_setting.properties asset.
 */
public class WXSetting {

    private final Properties properties = new Properties();

    public WXSetting(Context context) {
        try (InputStream in = context.getAssets().open("wx_setting.properties")) {
            properties.load(in);
        } catch (IOException e) {
            // Only logged: the object still builds with whatever was read before the failure, and
            // getString gives null for the rest.
            LogTools.e("WXSetting", "wx_setting.properties >> e ===> " + e.toString());
        }
    }

    public String getString(String key) {
        return properties.getProperty(key);
    }
}
