/*
 * Connects the WX control center to the Jolo SDK for init, login, payment and exit, and reports
 * each outcome back through WXControlCenter callbacks. init copies settings into PartnerConfig
 * static fields and starts the SDK, either at once or after a runtime permission request whose
 * answer arrives through the activity listener that setActivityListener registers. Login, payment
 * and exit are started with JoloSDK calls and finish in onActivityResult, where request codes 102,
 * 109 and 103 mark their results. The singleton keeps the current activity, the session and user
 * id from the last verified login, and the game order id of the latest payment.
 */
package com.wx.channel;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.content.ContextCompat;
import android.widget.Toast;

import com.jolo.sdk.JoloSDK;
import com.jolosdk.source.Order;
import com.jolosdk.source.PartnerConfig;
import com.jolosdk.source.ResultOrder;
import com.jolosdk.source.RsaSign;
import com.wx.common.tools.LogTools;
import com.wx.platform.callback.WXActivityListener;
import com.wx.platform.callback.WXUserCallBackListener;
import com.wx.platform.control.WXControlCenter;
import com.wx.platform.model.SubmitData;
import com.wx.platform.model.WXPayInfo;
import com.wx.platform.model.WXSetting;
import com.wx.platform.model.WXUser;

import java.util.HashMap;

public class Platform {

    protected static final String TAG = "htc";
    private Activity mActivity;
    private WXSetting wxSetting;

    /**
     * Session and user id are set only when a login result (request code 102) arrives, and pay
     * reads both to fill the order. A null user id means no login has completed yet.
     */
    private String mSession;
    private String mUserId;
    /**
     * Starts empty, so a payment callback that arrives before any pay call reports "" instead of
     * null.
     */
    private String mCpOrderId = "";

    /**
     * All three are requested together under REQUEST_ALL when checkPermission finds phone state or
     * write storage missing.
     */
    private static String[] PERMISSIONS = {
            Manifest.permission.READ_EXTERNAL_STORAGE,
            Manifest.permission.WRITE_EXTERNAL_STORAGE,
            Manifest.permission.READ_PHONE_STATE
    };
    private static final int REQUEST_ALL = 0;

    private static Platform instance = null;
    /**
     * Created in a static initializer, so it binds to the Looper of the thread that first loads
     * Platform.
     */
    private static Handler handler = new Handler();

    public static Platform getInstance() {
        // The second null check inside the lock stops two threads that both passed the first check
        // from each creating an instance.
        if (instance == null) {
            synchronized (Platform.class) {
                if (instance == null) {
                    instance = new Platform();
                }
            }
        }
        return instance;
    }

    public void setActivityListener() {
        // Must be registered before the host activity delivers its callbacks, because the
        // permission answer and the SDK result intents reach this class only through this
        // listener.
        WXControlCenter.getInstance().setActivityListener(new WXActivityListener() {
            @Override
            public void onCreate(Activity activity) {
                LogTools.e(TAG, "生命周期 onCreate...");
                // Replaces the activity stored by init, and login and pay then use it.
                mActivity = activity;
            }

            @Override
            public void onStart(Activity activity) {

            }

            @Override
            public void onResume(Activity activity) {

            }

            @Override
            public void onPause(Activity activity) {

            }


            @Override
            public void onStop(Activity activity) {
                // Cancels a pending delayed goNextUi so it does not run after the activity has
                // stopped.
                handler.removeCallbacks(goNextUiRunnable);
            }

            @Override
            public void onRestart(Activity activity) {

            }


            @Override
            public void onDestroy(Activity activity) {
                JoloSDK.releaseJoloSDK();
            }

            @Override
            public void onSaveInstanceState(Activity activity, Bundle outState) {

            }

            @Override
            public void onRestoreInstanceState(Activity activity, Bundle savedInstanceState) {

            }

            @Override
            public void onRequestPermissionsResult(Activity activity, int requestCode, String[] permissions, int[] grantResults) {
                LogTools.e(TAG, "onRequestPermissionsResult... " + requestCode + "-----" + (permissions.length > 0 ? permissions[0] : ""));
                // Only answers to REQUEST_ALL are handled. The SDK is started whichever way the
                // first permission went, and goNextUi is then scheduled one second later, as on
                // checkPermission's granted path.
                if (requestCode == REQUEST_ALL) {
                    if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                        JoloSDK.initJoloSDK(activity, PartnerConfig.CP_GAME_CODE);
                    } else {
                        JoloSDK.initJoloSDK(activity, PartnerConfig.CP_GAME_CODE);
                    }
                    handler.postDelayed(goNextUiRunnable, 1000);
                }
            }


            @Override
            public void onActivityResult(Activity activity, int requestCode, int resultCode, Intent data) {
                LogTools.e(TAG, "onActivityResult...");
                // A non-OK result or a missing intent skips all of these branches, and only a
                // payment request then gets the cancel handling below.
                if (resultCode == Activity.RESULT_OK && data != null) {
                    switch (requestCode) {
                        case 102:
                            String userName = data.getStringExtra("user_name");
                            // The user id and session are kept for later orders. signature_string
                            // and game_signature are passed to the RSA check before the login is
                            // reported.
                            mUserId = data.getStringExtra("user_id");                   //用于下单接口
                            mSession = data.getStringExtra("user_session");             //用于下单接口
                            String accountSign = data.getStringExtra("game_signature"); // 校验用
                            String account = data.getStringExtra("signature_string");   // 校验用

                            int realnameType = data.getIntExtra("realname_type", 3);
                            String birth = data.getStringExtra("user_information_birth");
                            int certificateType = data.getIntExtra("certificate_type", 1);
                            LogTools.e(TAG, "account ===> " + account);
                            LogTools.e(TAG, "userName ===> " + userName);
                            LogTools.e(TAG, "account_sign ===> " + accountSign);
                            doCheckSignAndLogin(account, accountSign, mUserId);
                            break;
                        // Exit confirmation from the logout call in exit.
                        case 109:
                            if (resultCode == Activity.RESULT_OK) {
                                WXControlCenter.getInstance().onExitSuccess();
                            }
                            break;
                        case 103:
                            LogTools.e(TAG, "支付回调...");
                            String resultOrder = data.getStringExtra("pay_resp_order");
                            String resultSign = data.getStringExtra("pay_resp_sign");
                            LogTools.e(TAG, "resultOrder = " + resultOrder);
                            LogTools.e(TAG, "resultSign = " + resultSign);
                            // The returned order text is checked against the JOLO public key, and
                            // only a verified order is parsed.
                            boolean isOK = RsaSign.doCheck(resultOrder, resultSign, PartnerConfig.JOLO_PUBLIC_KEY);
                            if (isOK) {
                                ResultOrder payResult = new ResultOrder(resultOrder);
                                String joloOrderId = payResult.getJoloOrderID();
                                String amount = payResult.getRealAmount();
                                int code = payResult.getResultCode();
                                String resultMsg = payResult.getResultMsg();
                                LogTools.e(TAG, "joloorderid = " + joloOrderId);
                                LogTools.e(TAG, "amount = " + amount);
                                LogTools.e(TAG, "resultcode = " + code);
                                LogTools.e(TAG, "resultmsg = " + resultMsg);
                                // A result code of 200 means paid. Any other code is reported as a
                                // failure, and both outcomes name the order id saved by the last
                                // pay call.
                                if (code == 200) {
                                    WXControlCenter.getInstance().onPaySuccess(mCpOrderId);
                                } else {
                                    WXControlCenter.getInstance().onPayFailure("支付失败", mCpOrderId);
                                }
                            } else {
                                WXControlCenter.getInstance().onPayFailure("支付结果签名校验失败", mCpOrderId);
                            }
                            break;
                    }
                } else if (requestCode == 103) {
                    LogTools.e(TAG, "取消支付");
                    WXControlCenter.getInstance().onPayFailure("取消支付", mCpOrderId);

                }
            }

            @Override
            public void onConfigurationChanged(Activity activity, Configuration newConfig) {

            }

            @Override
            public void onNewIntent(Activity activity, Intent intent) {

            }

        });
    }

    private Platform() {
    }

    /**
     * Bound to this instance at construction. The same Runnable object has to be both posted and
     * removed, or removeCallbacks in onStop would not match it.
     */
    private Runnable goNextUiRunnable = this::goNextUi;

    /**
     * 初始化
     */
    public void init(Activity context, WXSetting wxSetting) {
        LogTools.e(TAG, "init...");
        this.mActivity = context;
        this.wxSetting = wxSetting;
        // The keys and game code are copied into PartnerConfig before the SDK starts, because
        // signing, verification and initJoloSDK read them from these static fields.
        PartnerConfig.CP_PRIVATE_KEY_PKCS8 = wxSetting.getString("CP_PRIVATE_KEY_PKCS8");
        PartnerConfig.CP_PUBLIC_KEY = wxSetting.getString("CP_PUBLIC_KEY");
        PartnerConfig.JOLO_PUBLIC_KEY = wxSetting.getString("JOLO_PUBLIC_KEY");
        PartnerConfig.CP_GAME_CODE = wxSetting.getString("CP_GAME_CODE");
        // The game name comes from the application label and stays null if that lookup fails.
        PartnerConfig.CP_GAME_NAME = getAppName(context);
        checkPermission(context, PartnerConfig.CP_GAME_CODE);
        // Init success is reported as soon as checkPermission returns, even when SDK start is
        // still waiting for the permission answer.
        WXControlCenter.getInstance().onInitSuccess();
    }

    /**
     * 登陆
     */
    public void login(Activity context) {
        LogTools.e(TAG, "login...");
        // Uses the stored activity rather than the argument. The result comes back to
        // onActivityResult as request code 102.
        JoloSDK.loginAuto(mActivity);
    }

    /**
     * 登出
     */
    public void logout(Activity context) {
        LogTools.e(TAG, "logout...");
        // Logout success is reported before logoff is called.
        WXControlCenter.getInstance().onLogoutSuccess();
        JoloSDK.logoff(context);
    }

    /**
     * 切换账号
     */
    public void switchAccount(Activity context) {
        LogTools.e(TAG, "switchAccount...");
        // Only logs off. No callback is reported here.
        JoloSDK.logoff(context);
    }

    /**
     * 支付
     */
    public void pay(Activity context, WXPayInfo wxPayInfo) {
        LogTools.e(TAG, "pay...");
        // mUserId is set only by a login result, so paying before login shows a toast and returns
        // without any pay callback.
        if (mUserId == null) {
            Toast.makeText(mActivity, "未登录无法进行支付", Toast.LENGTH_SHORT).show();
            return;
        }
        // Saved so that the later result in onActivityResult can name this order.
        mCpOrderId = wxPayInfo.getOrderId();
        // 组装订单信息
        Order order = new Order();
        // The price becomes text through string concatenation, so its form follows the default
        // string form of the price type.
        order.setAmount(wxPayInfo.getPrice() + "");
        order.setGameCode(PartnerConfig.CP_GAME_CODE);
        order.setGameName(PartnerConfig.CP_GAME_NAME);
        order.setGameOrderid(mCpOrderId);
        // The same fixed notify address is sent with every order.
        order.setNotifyUrl("http://center.sdk.example/sdk_callback/payback/233/6_20_0008");
        order.setProductDes(wxPayInfo.getProductDesc());
        order.setProductID(wxPayInfo.getProductId());
        order.setProductName(wxPayInfo.getProductName());
        order.setSession(mSession);
        order.setUsercode(mUserId);
        // This JSON text is both what gets signed and what gets sent, so it must not change
        // between these steps.
        String szRequestOrder = order.toJsonOrder();
        LogTools.e(TAG, "order ===> " + szRequestOrder);

        //使用Rsa算法对订单进行签名
        String szRequestSign = RsaSign.sign(szRequestOrder, PartnerConfig.CP_PRIVATE_KEY_PKCS8);

        //启动支付
        JoloSDK.startPay(mActivity, szRequestOrder, szRequestSign);
    }

    /**
     * 角色数据提交
     */
    public void submitRoleData(Activity context, SubmitData submitData) {
    }

    /**
     * 退出
     */
    public void exit(Activity context) {
        LogTools.e(TAG, "exit...");
        // The exit confirmation comes back through onActivityResult as request code 109.
        JoloSDK.logout(context);
    }


    /**
     * On API 23 or later with phone state and write storage both granted, or on any lower API, the
     * SDK starts at once and goNextUi runs a second later. Otherwise all permissions are requested
     * and onRequestPermissionsResult finishes the start. The request casts the context to
     * Activity. Any exception falls back to starting the SDK without scheduling goNextUi.
     */
    private void checkPermission(Context context, String szGameCode) {
        try {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                if (ContextCompat.checkSelfPermission(context, Manifest.permission.READ_PHONE_STATE) == PackageManager.PERMISSION_GRANTED
                        && ContextCompat.checkSelfPermission(context, Manifest.permission.WRITE_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED) {
                    JoloSDK.initJoloSDK(context, PartnerConfig.CP_GAME_CODE);
                    handler.postDelayed(goNextUiRunnable, 1000);
                } else {
                    ((Activity) context).requestPermissions(PERMISSIONS, REQUEST_ALL);
                }
            } else {
                JoloSDK.initJoloSDK(context, PartnerConfig.CP_GAME_CODE);
                handler.postDelayed(goNextUiRunnable, 1000);
            }
        } catch (Exception e) {
            JoloSDK.initJoloSDK(context, PartnerConfig.CP_GAME_CODE);
        }
    }

    private void goNextUi() {
    }

    private void doCheckSignAndLogin(String account, String accountSign, String userId) {
        // The signature string is verified with the JOLO key. On success, the account, its
        // signature and a fixed version go to onLoginNew with the user id and an empty second
        // argument, and login success is reported only when authenticate receives a WXUser. On
        // failure, "非法登录" is reported.
        boolean isOK = RsaSign.doCheck(account, accountSign, PartnerConfig.JOLO_PUBLIC_KEY);
        if (isOK) {
            LogTools.e(TAG, "doCheckSign... 合法登录");
            HashMap<String, String> map = new HashMap<>();
            map.put("account", account);
            map.put("accountSign", accountSign);
            map.put("version", "6.20.0008");
            WXControlCenter.getInstance().onLoginNew(userId, "", map, new WXUserCallBackListener() {
                @Override
                public void authenticate(WXUser wxUser) {
                    WXControlCenter.getInstance().onLoginSuccess(wxUser);
                }
            });
        } else {
            LogTools.e(TAG, "doCheckSign... 非法登录");
            WXControlCenter.getInstance().onLoginFailure("非法登录");
        }
    }

    private String getAppName(Context context) {
        // Returns null for a null context or for any Throwable during the label lookup.
        if (context == null) {
            return null;
        }
        try {
            PackageManager packageManager = context.getPackageManager();
            return String.valueOf(packageManager.getApplicationLabel(context.getApplicationInfo()));
        } catch (Throwable e) {
            LogTools.e(TAG, "getAppName >> e ===> " + e.toString());
        }
        return null;
    }
}
