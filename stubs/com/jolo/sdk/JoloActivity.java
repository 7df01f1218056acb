/*
 * The Jolo stand-in's one screen: it answers the request that JoloSDK started it with at once, as
 * the player's confirmation. Login (102) signs in the kept guest account, or a new one; payment
 * (103) checks the order's signature with the game's public key and answers with a signed result
 * order, unpaid unless JoloSDK.paid is set; exit (109) confirms.
 */
package com.jolo.sdk;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.jolosdk.source.PartnerConfig;
import com.jolosdk.source.RsaSign;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.LinkedHashMap;
import java.util.Map;
import java.util.UUID;

public class JoloActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Intent result = new Intent();
        switch (getIntent().getIntExtra("request_code", 0)) {
            case 102:
                login(result);
                break;
            case 103:
                pay(result);
                break;
        }
        setResult(RESULT_OK, result);
        finish();
    }

    private void login(Intent result) {
        if (JoloSDK.userId == null) {
            JoloSDK.userId = "guest" + (++JoloSDK.accounts);
            JoloSDK.session = UUID.randomUUID().toString();
        }
        String account = "user_id=" + JoloSDK.userId + "&user_session=" + JoloSDK.session;
        result.putExtra("user_name", JoloSDK.userId)
                .putExtra("user_id", JoloSDK.userId)
                .putExtra("user_session", JoloSDK.session)
                .putExtra("signature_string", account)
                .putExtra("game_signature", RsaSign.sign(account, JoloSDK.JOLO_PRIVATE_KEY));
    }

    private void pay(Intent result) {
        String order = getIntent().getStringExtra("order");
        JSONObject request;
        try {
            request = new JSONObject(order);
        } catch (JSONException e) {
            request = new JSONObject();
        }
        int code = 200;
        String msg = "paid";
        if (!RsaSign.doCheck(order, getIntent().getStringExtra("sign"), PartnerConfig.CP_PUBLIC_KEY)) {
            code = 401;
            msg = "order sign error";
        } else if (!JoloSDK.paid) {
            code = 402;
            msg = "unpaid";
        }
        Map<String, Object> answer = new LinkedHashMap<>();
        answer.put("jolo_order_id", UUID.randomUUID().toString());
        answer.put("real_amount", request.optString("amount"));
        answer.put("game_order_id", request.optString("game_order_id"));
        answer.put("result_code", code);
        answer.put("result_msg", msg);
        String resultOrder = new JSONObject(answer).toString();
        result.putExtra("pay_resp_order", resultOrder)
                .putExtra("pay_resp_sign", RsaSign.sign(resultOrder, JoloSDK.JOLO_PRIVATE_KEY));
    }
}
