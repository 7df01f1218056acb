/*
 * Holds a logged-in user's id, token and extra params as the channel supplies them; only the id
 * can be read back.
 */
package com.wx.platform.model;

import java.util.HashMap;

public class WXUser {

    private String userId;
    private String token;
    private HashMap<String, String> params;

    public WXUser(String userId, String token, HashMap<String, String> params) {
        this.userId = userId;
        this.token = token;
        this.params = params;
    }

    public String getUserId() {
        return userId;
    }
}
