/*
 * Replacement for the Jolo SDK's ResultOrder: reads the payment result that the SDK answers with,
 * a JSON object.
 */
package com.jolosdk.source;

import org.json.JSONException;
import org.json.JSONObject;

public class ResultOrder {

    private JSONObject json;

    public ResultOrder(String resultOrder) {
        try {
            json = new JSONObject(resultOrder);
        } catch (JSONException e) {
            json = new JSONObject();
        }
    }

    public String getJoloOrderID() {
        return json.optString("jolo_order_id");
    }

    public String getRealAmount() {
        return json.optString("real_amount");
    }

    public int getResultCode() {
        return json.optInt("result_code");
    }

    public String getResultMsg() {
        return json.optString("result_msg");
    }
}
