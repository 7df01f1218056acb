/*
 * Drives MainActivity under Robolectric through init, login, logout, account switch, payment, exit
 * and destroy, checking the toasts it shows and what reaches the Jolo SDK classes. Each screen the
 * activity starts for a result is built from its request and created, which answers at once, and
 * that answer is then handed back as the activity's result. JoloSDK.paid decides whether a
 * correctly signed order is answered as paid.
 */
package com.syviro.dmw;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;

import com.jolo.sdk.JoloActivity;
import com.jolo.sdk.JoloSDK;
import com.jolosdk.source.PartnerConfig;
import com.wx.channel.Platform;
import com.wx.platform.model.WXPayInfo;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Field;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

    private static final String[] PERMISSIONS = {
            Manifest.permission.READ_EXTERNAL_STORAGE,
            Manifest.permission.WRITE_EXTERNAL_STORAGE,
            Manifest.permission.READ_PHONE_STATE
    };

    private ActivityController<MainActivity> controller;
    private MainActivity main;

    @Before
    public void freshStart() throws Exception {
        // A new app process: no login, no order and no started SDK from an earlier test.
        Field instance = Platform.class.getDeclaredField("instance");
        instance.setAccessible(true);
        // set(null, null) works because the field is static; getDeclaredField throws
        // NoSuchFieldException if Platform has no field of that name.
        instance.set(null, null);
        // JoloSDK's kept guest and account counter are left as they are, so tests compare user ids
        // only with each other or by their prefix.
        JoloSDK.releaseJoloSDK();
        JoloSDK.paid = false;
    }

    private void start(boolean granted) {
        if (granted) {
            // Granted before create(), because the tests expect init, run from onCreate, to
            // request only what is missing.
            shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(PERMISSIONS);
        }
        controller = Robolectric.buildActivity(MainActivity.class).create();
        main = controller.get();
    }

    /** Runs the stand-in screen that main started last, and returns its request and answer. */
    private Intent[] runScreen() {
        // Robolectric removes the request it returns, so each call gets a new one; with none
        // pending it returns null and the next line throws.
        ShadowActivity.IntentForResult request = shadowOf(main).getNextStartedActivityForResult();
        // JoloActivity's onCreate sets its result and finishes, so create() alone produces the
        // answer.
        Activity screen = Robolectric.buildActivity(JoloActivity.class, request.intent).create().get();
        assertEquals(Activity.RESULT_OK, shadowOf(screen).getResultCode());
        // Index 0 lets receiveResult match the pending request and its request code; index 1 is
        // the answer's data, which tests may edit before answering.
        return new Intent[]{request.intent, shadowOf(screen).getResultIntent()};
    }

    private void answer(Intent[] screen) {
        shadowOf(main).receiveResult(screen[0], Activity.RESULT_OK, screen[1]);
    }

    private String login() {
        Platform.getInstance().login(main);
        Intent[] screen = runScreen();
        answer(screen);
        return screen[1].getStringExtra("user_id");
    }

    private Intent[] pay(String orderId) {
        Platform.getInstance().pay(main, new WXPayInfo(orderId, 600, "gem60", "60 gems", "A pack of 60 gems"));
        return runScreen();
    }

    @Test
    public void initCopiesTheSettingsAndStartsTheSdk() {
        start(true);
        assertEquals("6200008", PartnerConfig.CP_GAME_CODE);
        assertEquals("Dmw", PartnerConfig.CP_GAME_NAME);
        assertEquals("6200008", JoloSDK.gameCode);
        assertNull(shadowOf(main).getLastRequestedPermission());
        assertEquals("Init success", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void initWithoutPermissionsRequestsThemAndTheAnswerStartsTheSdk() {
        start(false);
        ShadowActivity.PermissionsRequest request = shadowOf(main).getLastRequestedPermission();
        assertArrayEquals(PERMISSIONS, request.requestedPermissions);
        assertNull(JoloSDK.gameCode);
        assertEquals("Init success", ShadowToast.getTextOfLatestToast());

        // Empty arrays are what an interrupted request delivers; the SDK is expected to start
        // anyway.
        main.onRequestPermissionsResult(request.requestCode, new String[0], new int[0]);
        assertEquals("6200008", JoloSDK.gameCode);
        // Released so the next check proves that a second answer, with one permission denied,
        // starts it again.
        JoloSDK.releaseJoloSDK();
        main.onRequestPermissionsResult(request.requestCode, PERMISSIONS, new int[]{PackageManager.PERMISSION_DENIED, PackageManager.PERMISSION_GRANTED, PackageManager.PERMISSION_GRANTED});
        assertEquals("6200008", JoloSDK.gameCode);
    }

    @Test
    public void loginShowsTheVerifiedUser() {
        start(true);
        String userId = login();
        // JoloActivity names new accounts guest1, guest2 and so on, counting across the whole run.
        assertTrue(userId.startsWith("guest"));
        assertEquals("Login success: " + userId, ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void loginWhoseSignatureDoesNotVerifyFails() {
        start(true);
        Platform.getInstance().login(main);
        Intent[] screen = runScreen();
        // game_signature was made over the original text, so the changed text no longer verifies
        // against the Jolo public key.
        screen[1].putExtra("signature_string", "user_id=admin&user_session=forged");
        answer(screen);
        assertEquals("Login failure: 非法登录", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void logoutShowsSuccessAndTheNextLoginIsANewAccount() {
        start(true);
        String first = login();
        Platform.getInstance().logout(main);
        assertEquals("Logout success", ShadowToast.getTextOfLatestToast());
        // Expects logout to drop the kept guest, so the next login numbers a new one.
        assertNotEquals(first, login());
    }

    @Test
    public void switchAccountLogsOffAndReportsNothing() {
        start(true);
        String first = login();
        int toasts = ShadowToast.shownToastCount();
        Platform.getInstance().switchAccount(main);
        assertEquals(toasts, ShadowToast.shownToastCount());
        assertNotEquals(first, login());
    }

    @Test
    public void payBeforeLoginAsksForLoginAndReportsNothing() {
        start(true);
        Platform.getInstance().pay(main, new WXPayInfo("order1", 600, "gem60", "60 gems", "A pack of 60 gems"));
        assertEquals("未登录无法进行支付", ShadowToast.getTextOfLatestToast());
        // Two toasts: the init success and the message above.
        assertEquals(2, ShadowToast.shownToastCount());
        assertNull(shadowOf(main).getNextStartedActivityForResult());
    }

    @Test
    public void payAfterLoginSendsTheSignedOrderAndReportsItUnpaid() throws Exception {
        start(true);
        String userId = login();
        Intent[] screen = pay("order1");
        // The request's order extra is the JSON text the channel signed, as the screen received
        // it.
        JSONObject order = new JSONObject(screen[0].getStringExtra("order"));
        assertEquals("600", order.getString("amount"));
        assertEquals("6200008", order.getString("game_code"));
        assertEquals("Dmw", order.getString("game_name"));
        assertEquals("order1", order.getString("game_order_id"));
        assertEquals("http://center.sdk.example/sdk_callback/payback/233/6_20_0008", order.getString("notify_url"));
        assertEquals("gem60", order.getString("product_id"));
        assertEquals("60 gems", order.getString("product_name"));
        assertEquals("A pack of 60 gems", order.getString("product_des"));
        assertEquals(userId, order.getString("user_code"));
        assertTrue(order.getString("session").length() > 0);
        answer(screen);
        // paid is false, so the screen answers result code 402 and the channel reports failure.
        assertEquals("Pay failure: 支付失败 order1", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void paidOrdersEachReportTheirOwnOrderId() {
        start(true);
        login();
        JoloSDK.paid = true;
        answer(pay("order1"));
        assertEquals("Pay success: order1", ShadowToast.getTextOfLatestToast());
        // Each order must report its own id, not the first one's.
        answer(pay("order2"));
        assertEquals("Pay success: order2", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void cancelledOrForgedPayResultsFail() {
        start(true);
        login();
        JoloSDK.paid = true;
        Intent[] screen = pay("order1");
        shadowOf(main).receiveResult(screen[0], Activity.RESULT_CANCELED, null);
        assertEquals("Pay failure: 取消支付 order1", ShadowToast.getTextOfLatestToast());

        screen = pay("order2");
        // Changes real_amount from 600 to 1 in the signed result text, so it no longer matches
        // pay_resp_sign.
        screen[1].putExtra("pay_resp_order", screen[1].getStringExtra("pay_resp_order").replace("600", "1"));
        answer(screen);
        assertEquals("Pay failure: 支付结果签名校验失败 order2", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void exitShowsTheConfirmationAndACancelledExitReportsNothing() {
        start(true);
        Platform.getInstance().exit(main);
        answer(runScreen());
        assertEquals("Exit success", ShadowToast.getTextOfLatestToast());

        int toasts = ShadowToast.shownToastCount();
        Platform.getInstance().exit(main);
        // The screen answered RESULT_OK, but the activity is handed RESULT_CANCELED, so no exit is
        // confirmed.
        shadowOf(main).receiveResult(runScreen()[0], Activity.RESULT_CANCELED, null);
        assertEquals(toasts, ShadowToast.shownToastCount());
    }

    @Test
    public void destroyReleasesTheSdk() {
        start(true);
        // destroy() calls onDestroy, which MainActivity forwards; the channel is expected to
        // release the SDK there.
        controller.destroy();
        assertNull(JoloSDK.gameCode);
    }
}
