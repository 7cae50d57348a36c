/*
 * Hosts the Unity player and connects it to the Huawei services. On creation it initializes the
 * Huawei app client and HuaWeiSDKController, and hands the launching intent to OpenInstallHelper.
 * Login and payment results come back through onActivityResult, keyed by LOGIN_CODE and
 * PAYMENT_CODE, and are reported to SDKModule. Lifecycle callbacks drive the controller in pairs:
 * start/stop for entering and leaving the game, resume/pause for the float window. onDestroy
 * cancels the shared WeakReference_Timer.
 */
package com.plugin.sdk.huawei;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;

import co.niuyou.kaile.huawei.UnityPlayerActivity;

import com.huawei.hmf.tasks.Task;
import com.huawei.hms.common.ApiException;
import com.huawei.hms.iap.Iap;
import com.huawei.hms.iap.entity.PurchaseResultInfo;
import com.huawei.hms.jos.JosApps;
import com.huawei.hms.support.account.AccountAuthManager;
import com.huawei.hms.support.account.result.AuthAccount;
import com.plugin.sdk.SDKModule;
import com.plugin.sdk.openinstall.OpenInstallHelper;
import com.unity3d.player.UnityPlayer;

import org.json.JSONException;
import org.json.JSONObject;

public class HuaweiActivity extends UnityPlayerActivity {

    private static final String TAG = "测试测试";
    /**
     * Request code that onActivityResult matches to treat a returned result as a payment result,
     * so the purchase screen has to be launched with this same value.
     */
    public static final int PAYMENT_CODE = 6000;
    protected UnityPlayer mUnityPlayer;
    /**
     * Request code that onActivityResult matches to treat a returned result as a sign-in result.
     */
    public static final int LOGIN_CODE = 8000;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        Log.e("HuaweiActivity","onCreate    login---");
        super.onCreate(savedInstanceState);
        JosApps.getJosAppsClient(this).init();
        HuaWeiSDKController.getInstance().init(this);
        // Covers a link that cold-started the app; if OpenInstallHelper is not initialized yet, it
        // keeps the intent and replays it once initialization finishes.
        OpenInstallHelper.getWakeUp(getIntent());
        Log.e("HuaweiActivity","onCreate    login---");
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // Covers a link that reopens the running activity, because getIntent would still return
        // the original launching intent.
        OpenInstallHelper.getWakeUp(intent);
    }

    /**
     * 登录以及支付结果回传
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if(requestCode == LOGIN_CODE){
            Task<AuthAccount> authAccountTask = AccountAuthManager.parseAuthResultFromIntent(data);
            if (authAccountTask.isSuccessful()) {
                // The sign-in succeeded, obtain the authorization code of the logged in account.
                AuthAccount authAccount = authAccountTask.getResult();
                // On success the game gets the authorization code; on failure it gets false and an
                // empty string.
                SDKModule.OnLoginIn(true,authAccount.getAuthorizationCode());
                Log.i(TAG, "serverAuthCode received");
            } else {
                SDKModule.OnLoginIn(false,"");
                Log.e(TAG, "sign in failed:" + ((ApiException) authAccountTask.getException()).getStatusCode());
            }

        }
        // Kept separate from the login check; the two request codes differ, so at most one branch
        // runs.
        if(PAYMENT_CODE == requestCode){
            // Returns without calling OnPayResult, so no payment callback reaches the game in this
            // case.
            if(null == data){
                Log.e("====================", "data is null");
                return;
            }

            //fetch the payment result information
            PurchaseResultInfo purchaseResultInfo = Iap.getIapClient(this).parsePurchaseResultInfoFromIntent(data);
            // Only return code 0 is reported as success; every other code reports false with no
            // payload.
            switch(purchaseResultInfo.getReturnCode()) {
                case 0:
                    //contains the payment data
                    String inAppPurchaseData = purchaseResultInfo.getInAppPurchaseData();
                    //contains the signature of payment data
                    String inAppDataSignature = purchaseResultInfo.getInAppDataSignature();
                    Log.e(TAG, "inAppPurchaseData received");
                    Log.e(TAG, "inAppPurchaseDataSignature: "+inAppDataSignature);

                    // The success payload carries only purchaseToken. If the purchase data fails
                    // to parse or has no such key, the exception is printed and the empty object
                    // is still sent with true.
                    JSONObject jsonObject = new JSONObject();
                    try{
                        JSONObject purchaseData = new JSONObject(inAppPurchaseData);
                        Object purchaseToken =purchaseData.get("purchaseToken");
                        jsonObject.put("purchaseToken",purchaseToken);

                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                    SDKModule.OnPayResult(true,jsonObject);
                    //process data according to the operation result
                    break;
                case 60000:
                    SDKModule.OnPayResult(false);
                    //the payment process is canceled by the user
                    break;
                case -1:
                    SDKModule.OnPayResult(false);
                    //the payment is failed
                    break;
                case 60051:
                    SDKModule.OnPayResult(false);
                    //the product has already owned
                    break;
                default:
                    SDKModule.OnPayResult(false);
                    break;
            }
        }
    }

    @Override
    protected void onStart() {
        super.onStart();
        // Paired with ExitGame in onStop, so each visible period of the activity is bracketed by
        // enter and exit calls.
        HuaWeiSDKController.getInstance().EnterGame();
        Log.e("====================", "onStart");
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Paired with hideFloatWindow in onPause, so the float window is shown only while the
        // activity is in the foreground.
        HuaWeiSDKController.getInstance().showFloatWindow(this);
        Log.e("====================","onResume");
    }

    @Override
    protected void onPause() {
        super.onPause();
        HuaWeiSDKController.getInstance().hideFloatWindow(this);
        Log.e("====================","onPause");
    }

    @Override
    protected void onStop() {
        super.onStop();
        HuaWeiSDKController.getInstance().ExitGame();
        Log.e("====================", "onStop");
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Cancels the repeating timer that WeakReference_Timer.intentTimer may have started, so it
        // stops firing once the activity is gone.
        WeakReference_Timer.getInstance().timerDestroy();
    }
}
