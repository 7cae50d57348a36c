/*
 * Robolectric tests of the Huawei integration, driven through SDKModule's Unity-facing calls and
 * HuaWeiSDKController. Cases are set up through static fields of the Huawei classes, such as
 * IapClient.ownedPurchases and JosApps.availableUpdate. Results are read from the messages that
 * reach Unity, through sent(handler), and from the "HMS" log. signIn completes the sign-in screen
 * by answering it with its own intent. The steps inside each test run in order, and later
 * assertions depend on the state that earlier steps leave behind.
 */
package com.plugin.sdk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;

import com.huawei.hms.iap.IapClient;
import com.huawei.hms.jos.JosApps;
import com.huawei.hms.support.account.service.AccountAuthService;
import com.huawei.updatesdk.service.appmgr.bean.ApkUpgradeInfo;
import com.plugin.sdk.huawei.HuaWeiSDKController;
import com.plugin.sdk.huawei.HuaweiActivity;
import com.plugin.sdk.huawei.HuaweiApplication;
import com.unity3d.player.UnityPlayer;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;

public class HuaweiTest extends PluginTestBase {

    /**
     * Huawei service events such as float-window and GAMEBEGIN lines are logged under "HMS".
     */
    private static List<String> hmsLog() {
        return logs("HMS");
    }

    private ShadowActivity.IntentForResult nextStarted() {
        // Idling first runs the work posted to the main looper, so any startActivityForResult it
        // makes is recorded; the call returns null if nothing was started.
        shadowOf(Looper.getMainLooper()).idle();
        return shadowOf(activity).getNextStartedActivityForResult();
    }

    /** Signs in through the sign-in screen, which answers a real-name account with the given adult flag. */
    private String signIn(boolean adult) throws Exception {
        SDKModule.Login("AT_HuaWei");
        ShadowActivity.IntentForResult started = nextStarted();
        assertEquals(HuaweiActivity.LOGIN_CODE, started.requestCode);
        // putExtra changes the started intent and returns it, so the result carries every extra
        // the plug-in set, including EXTRA_CODE, with EXTRA_ADULT added; the returned code is the
        // token the Login answer must hold.
        shadowOf(activity).receiveResult(started.intent, Activity.RESULT_OK, started.intent.putExtra(AccountAuthService.EXTRA_ADULT, adult));
        return started.intent.getStringExtra(AccountAuthService.EXTRA_CODE);
    }

    private static String purchase(String token, String payload, String product) throws Exception {
        // Purchase data as JSON with purchaseToken, developerPayload and productId, which the
        // tests hand to the plug-in.
        return new JSONObject().put("purchaseToken", token).put("developerPayload", payload).put("productId", product).toString();
    }

    @Test
    public void appStartInitialisesChecksForAnUpdateAndFollowsTheActivitysLifecycle() throws Exception {
        assertTrue(RuntimeEnvironment.getApplication() instanceof HuaweiApplication);
        assertTrue(hmsLog().contains("application set: " + HuaweiApplication.class.getName()));
        // With no update available at launch, the update check logs a failure.
        assertTrue(logged("====================", "check update failed"));
        assertTrue(hmsLog().contains("float window shown"));
        assertTrue(logged("====================", "GetCurrentPlayer first."));

        signIn(true);
        // A silent sign-in after signing in begins a game session; pausing and stopping end it,
        // and starting begins a new one.
        HuaWeiSDKController.getInstance().silenceIn(activity);
        controller.pause().stop();
        assertTrue(hmsLog().contains("float window hidden"));
        controller.start();
        List<String> events = new ArrayList<>();
        for (String line : hmsLog()) {
            if (line.startsWith("GAME")) {
                // Only the first word of each GAME line is kept, so any details after the event
                // name do not matter.
                events.add(line.split(" ")[0]);
            }
        }
        assertEquals(Arrays.asList("GAMEBEGIN", "GAMEEND", "GAMEBEGIN"), events);

        // With an update set as available, a second launch shows the update dialog.
        JosApps.availableUpdate = new ApkUpgradeInfo();
        UnityHostExample.launch(null);
        assertTrue(hmsLog().contains("update dialog shown"));
    }

    @Test
    public void huaweiLoginAnswersTheAuthorizationCodeOrFailsWhenCancelled() throws Exception {
        String code = signIn(true);
        SDKModule.Login("AT_HuaWei");
        shadowOf(activity).receiveResult(nextStarted().intent, Activity.RESULT_CANCELED, null);
        // The first answer is from the successful signIn; the cancelled screen gives result false
        // with an empty token.
        assertEquals(Arrays.asList("{\"result\":true,\"token\":\"" + code + "\"}", "{\"result\":false,\"token\":\"\"}"), sent("Login"));
    }

    @Test
    public void payStartsTheCashierAndAnswersUnpaidOrPaid() throws Exception {
        SDKModule.Pay("IapType_AliPay", "payload-1", "product-1");
        // A pay type other than IapType_HuaWei starts no cashier.
        assertNull(nextStarted());
        SDKModule.Pay("IapType_HuaWei", "payload-1", "product-1");
        ShadowActivity.IntentForResult cashier = nextStarted();
        assertEquals(HuaweiActivity.PAYMENT_CODE, cashier.requestCode);
        assertEquals("product-1", cashier.intent.getStringExtra("productId"));
        assertEquals("payload-1", cashier.intent.getStringExtra("developerPayload"));
        // The cashier's own intent has no EXTRA_PURCHASE_DATA, so this answer is {"result":false}.
        shadowOf(activity).receiveResult(cashier.intent, Activity.RESULT_OK, cashier.intent);

        SDKModule.Pay("IapType_HuaWei", "payload-2", "product-2");
        Intent paid = new Intent().putExtra(IapClient.EXTRA_PURCHASE_DATA, purchase("token-2", "payload-2", "product-2"));
        shadowOf(activity).receiveResult(nextStarted().intent, Activity.RESULT_OK, paid);
        // Of the purchase data, only the token is passed on, together with result true.
        assertEquals(Arrays.asList("{\"result\":false}", "{\"purchaseToken\":\"token-2\",\"result\":true}"), sent("Pay"));
    }

    @Test
    public void replacementOrderListsEachOwnedPurchaseAndConfirmBuyConsumesOne() throws Exception {
        // With nothing owned, the first answer is "[]".
        SDKModule.ReplacementOrder("IapType_HuaWei");
        IapClient.ownedPurchases.add(purchase("t1", "order-1", "p1"));
        IapClient.ownedPurchases.add(purchase("t2", "order-2", "p2"));
        SDKModule.ReplacementOrder("IapType_HuaWei");
        HuaWeiSDKController.getInstance().confirmBuy(activity, purchase("t1", "order-1", "p1"));
        SDKModule.ReplacementOrder("IapType_HuaWei");
        // Each owned purchase is listed with developerPayload renamed to order_id and productId to
        // product_id; after confirmBuy consumes t1, only t2 remains.
        assertEquals(Arrays.asList("[]",
                "[{\"purchaseToken\":\"t1\",\"order_id\":\"order-1\",\"product_id\":\"p1\"},{\"purchaseToken\":\"t2\",\"order_id\":\"order-2\",\"product_id\":\"p2\"}]",
                "[{\"purchaseToken\":\"t2\",\"order_id\":\"order-2\",\"product_id\":\"p2\"}]"), sent("ReplacementOrder"));
    }

    @Test
    public void isAdultOnlyForASignedInRealNameAdult() throws Exception {
        // Before any sign-in, false is answered; then true after an adult sign-in, and false again
        // after a non-adult one.
        SDKModule.GetIsAdult();
        signIn(true);
        SDKModule.GetIsAdult();
        signIn(false);
        SDKModule.GetIsAdult();
        assertEquals(Arrays.asList("false", "true", "false"), sent("GetIsAdult"));
    }

    @Test
    public void watchAdsLoadsRewardsAndClosesButShowsNothingForArgsLackingAKey() throws Exception {
        // Args without "data" send no message at all.
        SDKModule.WatchAds("AdvertSdkType_Hw", "{\"ad_id\":\"a\",\"userId\":\"u\"}");
        assertTrue(UnityPlayer.messages.isEmpty());
        SDKModule.WatchAds("AdvertSdkType_Hw", "{\"ad_id\":\"a\",\"userId\":\"u\",\"data\":\"d\"}");
        assertEquals(Collections.singletonList("{\"result\":true}"), sent("LoadAds"));
        assertTrue(hmsLog().contains("reward ad loaded: a"));
        // A rewarded ad is answered with result true, and its closing is answered with result
        // false and cause "Close".
        assertEquals(Arrays.asList("{\"result\":true}", "{\"result\":false,\"cause\":\"Close\"}"), sent("WatchAds"));
    }

    @Test
    public void silentSignInFallsBackToTheSignInScreenAndAfterASignInLogsInAndStartsTheAntiAddictionCheck() throws Exception {
        HuaWeiSDKController hw = HuaWeiSDKController.getInstance();
        // Without an earlier sign-in, the silent sign-in falls back to the sign-in screen under
        // LOGIN_CODE.
        hw.silenceIn(activity);
        assertEquals(HuaweiActivity.LOGIN_CODE, nextStarted().requestCode);
        hw.getCurrentPlayer(activity);
        // getCurrentPlayer while signed out answers result as the string "false", not a boolean.
        assertEquals(Collections.singletonList("{\"result\":\"false\"}"), sent("HuaWeiLogin"));

        String code = signIn(true);
        hw.silenceIn(activity);
        // Both answers carry the same code: one comes from signIn and one from the later silent
        // sign-in.
        assertEquals(Arrays.asList("{\"result\":true,\"token\":\"" + code + "\"}", "{\"result\":true,\"token\":\"" + code + "\"}"), sent("Login"));
        assertTrue(hmsLog().get(hmsLog().size() - 1).startsWith("GAMEBEGIN "));
        // The timer fires off the test thread, so the looper is idled every 10 ms, up to 500 times
        // (about 5 s), until its log line appears.
        for (int i = 0; i < 500 && !logged("WeakReference_Timer", "gamePlayExtra"); i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertTrue(logged("WeakReference_Timer", "gamePlayExtra"));
        hw.PreAddiction();
        assertTrue(hmsLog().contains("game trial process set"));
    }

    @Test
    public void isSupportPayStartsTheSignInResolutionOnlyWhenSignedOut() throws Exception {
        // While signed out, isSupportPay starts the ACTION_SIGN_IN screen under PAYMENT_CODE;
        // after signing in it starts nothing.
        HuaWeiSDKController.getInstance().isSupportPay(activity);
        ShadowActivity.IntentForResult resolution = nextStarted();
        assertEquals(HuaweiActivity.PAYMENT_CODE, resolution.requestCode);
        assertEquals(AccountAuthService.ACTION_SIGN_IN, resolution.intent.getAction());
        signIn(true);
        HuaWeiSDKController.getInstance().isSupportPay(activity);
        assertNull(nextStarted());
    }

    @Test
    public void theOtherHuaweiCallsRunAndTheirMessagesReachUnity() throws Exception {
        HuaWeiSDKController hw = HuaWeiSDKController.getInstance();
        // These calls only have to run; the messages checked are the ones from OnPreAddiction and
        // OnPayResult.
        hw.showProduct(activity);
        assertTrue(logged("====================", "showProduct-商品详情信息---"));
        IapClient.ownedPurchases.add(purchase("t1", "order-1", "p1"));
        hw.NonExpendableGoods(activity);
        hw.OnPreAddiction(true);
        hw.OnPayResult(false);
        assertEquals(Collections.singletonList("{\"result\":true}"), sent("PreAddiction"));
        assertEquals(Collections.singletonList("{\"result\":false}"), sent("HuaWeiPay"));
    }
}
