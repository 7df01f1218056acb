/*
 * Plain stand-in for the Jolo sign-in and billing SDK, which can't be had here. It keeps the game
 * code between initJoloSDK and releaseJoloSDK, keeps a guest account from its first login until
 * logoff, and answers login (102), payment (103) and exit (109) through its one screen,
 * JoloActivity, started for a result. It signs its answers with its own key pair, whose public half
 * is JOLO_PUBLIC_KEY in the app's settings. Billing answers unpaid unless paid is set, which only
 * tests do.
 */
package com.jolo.sdk;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

public class JoloSDK {

    static final String JOLO_PRIVATE_KEY = "MIICdwIBADANBgkqhkiG9w0BAQEFAASCAmEwggJdAgEAAoGBALOES2pAzRje67ShXpj62nu6lhPresICkgVTonD86wTdMuJTAQyfroyYmKqsyaY5QLVP3YhQwSKV8VB2E3XVvfaWGU3WbSkEn1knRtRGI7Y77nwA5lUqWW0SP98JkJblHcbWpMa/hRnwmHOS/oDhl2AgRnsyCP/BN/Np9wbXiLbVAgMBAAECgYApDJVaJJtBlqf7U/MXtDUFmfL7dxtJBeFyCl/YylzLbfFWw3g39MOrLrGqRXyO4ASl8S9NHnoreHIH3hgxF8EqITUi6vDFOjMCjNdxOgyIM6omo/GLyNArqsg6KdCjao1C2L9DrWSjfb20RO38qZZTKeqqLM3jsDcVb3oJGKOYwQJBAO2YVMCUK68u3gFz6MOTnU3hUK886dH4CIuHTUhvutWyKNDHzksv9MJOgxayZj9pFsHaUrhhI0lCOlEYbgqI+Y0CQQDBbDuJDt2CZZHNRI1kvaKlgz0vj8zP/l+olJyEBvm6v1UUe+ZeqpyMMEf4ynz34m1OeGM/m58j5nUHy8MV9sxpAkEAs09nhv9MCKXiPk5vuEpLSV9mORpLjH8YU9UE6koIQwZ17zsb4XqLyajfHd39dJWm6x4Nl8EXlE47HMDHK4Q8cQJBAJcZsySt3TNpn04I2KAzWKUN8jV+k9SEdjwe5GprfJl7sL5Q0DVx+Nu3N/JOVPPdCeD8QSRGsTp9ZT1S27MD2skCQGPqp2gCg2tGn7xGKhznvTq9YvOEi4ZITABph/ei3PcxVWlGaOCUVzqHDp9EtzjIi7yMi6oSpq3btTU7PLYs6r8=";

    public static boolean paid = false;
    public static String gameCode;

    static String userId;
    static String session;
    static int accounts;

    public static void initJoloSDK(Context context, String code) {
        gameCode = code;
    }

    public static void releaseJoloSDK() {
        gameCode = null;
    }

    public static void loginAuto(Activity activity) {
        start(activity, 102, new Intent());
    }

    public static void logoff(Context context) {
        userId = null;
        session = null;
    }

    public static void logout(Activity activity) {
        start(activity, 109, new Intent());
    }

    public static void startPay(Activity activity, String order, String sign) {
        start(activity, 103, new Intent().putExtra("order", order).putExtra("sign", sign));
    }

    private static void start(Activity activity, int requestCode, Intent intent) {
        intent.setClass(activity, JoloActivity.class).putExtra("request_code", requestCode);
        activity.startActivityForResult(intent, requestCode);
    }
}
