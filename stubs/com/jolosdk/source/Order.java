/*
 * Replacement for the Jolo SDK's Order: the payment request's fields, written out as a JSON object.
 */
package com.jolosdk.source;

import org.json.JSONObject;

import java.util.LinkedHashMap;
import java.util.Map;

public class Order {

    private final Map<String, String> fields = new LinkedHashMap<>();

    public void setAmount(String amount) {
        fields.put("amount", amount);
    }

    public void setGameCode(String gameCode) {
        fields.put("game_code", gameCode);
    }

    public void setGameName(String gameName) {
        fields.put("game_name", gameName);
    }

    public void setGameOrderid(String gameOrderid) {
        fields.put("game_order_id", gameOrderid);
    }

    public void setNotifyUrl(String notifyUrl) {
        fields.put("notify_url", notifyUrl);
    }

    public void setProductDes(String productDes) {
        fields.put("product_des", productDes);
    }

    public void setProductID(String productID) {
        fields.put("product_id", productID);
    }

    public void setProductName(String productName) {
        fields.put("product_name", productName);
    }

    public void setSession(String session) {
        fields.put("session", session);
    }

    public void setUsercode(String usercode) {
        fields.put("user_code", usercode);
    }

    public String toJsonOrder() {
        return new JSONObject(fields).toString();
    }
}
