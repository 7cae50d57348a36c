/*
 * Serves as the static bridge between a Unity game and native Android code: the game calls these
 * methods, and results go back as JSON through SendMessage, which reflects into
 * UnityPlayer.UnitySendMessage using the module and function names that Init captures. Init must
 * run first, since it sets those routing names and APP_ID and creates the shared api that WeChat
 * login uses. Payment, login, ad and share calls dispatch on a type string to the matching SDK
 * code, and unknown strings are ignored. The activity is found lazily through reflection and
 * cached for every later call.
 */
package com.plugin.sdk;

import android.app.Activity;
import android.util.Log;
import android.widget.FrameLayout;

import co.niuyou.kaile.huawei.wxapi.WXEntryActivity;

import com.plugin.sdk.huawei.HuaWeiSDKController;
import com.plugin.sdk.location.LocationSDK;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

import org.json.JSONException;
import org.json.JSONObject;

public class SDKModule {
    private static Activity _unityActivity;
	private static FrameLayout _unityPlayer;

    private static String moduleName;
    private static String functionName;
    public static String assetsPath;
    public static String cachePath;
    public static IWXAPI api;
    public static String APP_ID = "YOUR_WECHAT_APP_ID";
    public static String WEIXIN_APP_SECRET = "";
    public static String callBackName;

    /**
     * Reads the static field currentActivity of com.unity3d.player.UnityPlayer by reflection and
     * caches it. Any lookup failure is swallowed and null is returned, and the lookup is tried
     * again on the next call, so callers that dereference the result throw when Unity is absent.
     */
    public static Activity getActivity() {
        if (_unityActivity == null) {
            try {
                Class<?> classType = Class.forName("com.unity3d.player.UnityPlayer");
                _unityActivity = (Activity) classType.getDeclaredField("currentActivity").get(classType);
            }
            catch (ClassNotFoundException e) {
            }
            catch (IllegalAccessException e) {
            }
            catch (NoSuchFieldException e) {
            }
        }

        return _unityActivity;
    }

    /**
     * Builds a UnityPlayer through its no-argument constructor on first use and caches it; a
     * failure leaves null and is retried on the next call.
     */
    public static FrameLayout GetUnityPlayer() {
        if(_unityPlayer == null) {
            try {
                Class<?> classType = Class.forName("com.unity3d.player.UnityPlayer");
                _unityPlayer = (FrameLayout) classType.newInstance();
            } catch (ClassNotFoundException e) {
            } catch (InstantiationException e) {
            } catch (IllegalAccessException e) {
            }
        }
        return _unityPlayer;
    }

    /**
     * Expects a JSON object with moduleName, functionName, assetsPath, cachePath and appID.
     * getString throws JSONException on the first missing key, which leaves the earlier fields set
     * and skips both registration and the Init message.
     */
    public static void Init(String args) throws JSONException {
        Log.e("====================","checkUpdatePop success");
        JSONObject jsonObject= new JSONObject(args);
        moduleName = jsonObject.getString("moduleName");
        functionName = jsonObject.getString("functionName");
        assetsPath = jsonObject.getString("assetsPath");
        cachePath = jsonObject.getString("cachePath");
        APP_ID = jsonObject.getString("appID");

        // Must come after the APP_ID assignment, because registration reads that field.
        RegisterToWX();

        JSONObject json = new JSONObject();
        json.put("deviceId", Tools.GetIMEI());
        json.put("userAgent", Tools.GetUserAgentString());
        // Unity receives the Init handler with a device id from Tools.GetIMEI and the http.agent
        // user agent.
        SendMessage("Init", json.toString());

    }

    public static void RegisterToWX(){
        api = WXAPIFactory.createWXAPI(SDKModule.getActivity(), APP_ID, true);
        api.registerApp(APP_ID);
    }

    /**
     * Wraps the payload in an envelope and calls the static UnitySendMessage with the stored
     * moduleName and functionName. For example, handler Pay with args {"result":true} is sent as
     * {"handler":"Pay","args":"{\"result\":true}"}, with args nested as an escaped string. Returns
     * true once the call is made and false on any reflection or JSON failure; only the JSON case
     * prints a trace.
     */
    public static boolean SendMessage(String aHandler, String aArgs) {
        try{
            JSONObject jsonObject = new JSONObject();
            jsonObject.put("handler", aHandler);
            jsonObject.put("args", aArgs);
            Class<?> classType = Class.forName ("com.unity3d.player.UnityPlayer");
            Method method = classType.getMethod ("UnitySendMessage", new Class [] {String.class, String.class, String.class});
            // args may carry login tokens, so only the handler is logged
            Log.e("====================","SendMessage     :"+aHandler);
            method.invoke(classType, moduleName, functionName, jsonObject.toString());
            return true;
        }catch(ClassNotFoundException e){
        }catch(NoSuchMethodException e){
        }catch(IllegalAccessException e){
        }catch(InvocationTargetException e){
        }catch(JSONException e){
            e.printStackTrace();
        }
        return false;
    }

    public static void Copy(String str){
        Tools.Copy(str);
    }

    public static String Paste(){
        return Tools.Paste();
    }

    public static int GetBatteryState(){
        return Tools.GetBatteryState();
    }

    public static void OnPayResult(boolean isSuccess) {
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("result", isSuccess);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        SendMessage("Pay", jsonObject.toString());
    }

    /**
     * Adds result to the caller's own object, so that JSONObject is changed as well as sent.
     */
    public static void OnPayResult(boolean isSuccess, JSONObject obj) {
        try {
            obj.put("result", isSuccess);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        SendMessage("Pay", obj.toString());
    }

    /**
     * Only IapType_HuaWei starts a purchase; IapType_AliPay and any other value return without
     * doing anything or sending a Pay result.
     */
    public static void Pay(String iapType, String orderInfo, String orderId){
        switch (iapType) {
            case "IapType_HuaWei":
                HuaWeiSDKController.getInstance().HuaWeiPay(SDKModule.getActivity(), orderId, orderInfo);
                break;
            case "IapType_AliPay":
                break;
            default:
                break;
        }
    }

    public static void ReplacementOrder(String iapType){
        Log.e("====================","ReplacementOrder     :"+iapType);
        switch (iapType) {
            case "IapType_HuaWei":
                HuaWeiSDKController.getInstance().ReplacementOrder(SDKModule.getActivity());
                break;
            default:
                break;
        }
    }

    /**
     * openId is sent under the key token, next to result.
     */
    public static void OnLoginIn(boolean isSuccess, String openId) {
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("result", isSuccess);
            jsonObject.put("token", openId);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        SendMessage("Login", jsonObject.toString());
    }

    /**
     * AT_WeiXinOpen passes the api built by RegisterToWX, so Init has to have run first. AT_Oppo,
     * AT_Vivo and unknown types do nothing.
     */
    public static void Login(String string) {
        switch (string) {
            case "AT_HuaWei":
                HuaWeiSDKController.getInstance().signIn(SDKModule.getActivity());
                break;
            case "AT_WeiXinOpen":
                WXEntryActivity.loginWeixin(SDKModule.getActivity(),api);
                break;
            case "AT_Oppo":
                
                break;
            case "AT_Vivo":
                
                break;
            default:
                break;
        }
    }

    public static void GetIsAdult()
    {
        HuaWeiSDKController.getInstance().GetIsAdult(SDKModule.getActivity());
    }

    /**
     * callBackName records which share entry point was used and is set before the hand-off to
     * WXEntryActivity.
     */
    public static void ShowShareUI(String args) throws JSONException {
        callBackName = "ShowShareUI";
        WXEntryActivity.ShareLocalImageToWX(args);
    }

    public static void Share(boolean ShareTimeline, String imageUrl, String thumbUrl, String title, String description) throws JSONException {
        callBackName = "Share";
        WXEntryActivity.shareUrl(ShareTimeline,imageUrl,thumbUrl,title,description);
    }

    public static void AliPay(String serverCallBackUrl) {
        
    }

    /**
     * InitLocation runs before start on every call, on the same singleton.
     */
    public static void StartLocation() {
        LocationSDK.getLocationSDK().InitLocation();
        LocationSDK.getLocationSDK().start();
    }

    public static void StopLocation() {
        LocationSDK.getLocationSDK().stop();
    }

    /**
     * The isFinishing check keeps a second call from finishing an activity that is already
     * closing.
     */
    public static void FinishActivity() {
        Activity mActivity = SDKModule.getActivity();
        if(!mActivity.isFinishing()) {
            mActivity.finish();
        }
    }

    public static void OpenGPS()
    {
        MyAuthorityManager.openGPS();
    }

    public static void OpenRWPermissions()
    {
        MyAuthorityManager.openRW();
    }

    /**
     * Only AdvertSdkType_Hw acts, and its args must hold ad_id, userId and data. A missing key is
     * caught and printed, and no ad is requested. The other listed types fall through to default
     * and do nothing.
     */
    public static void WatchAds(String sdkType, String args)
    {
        switch(sdkType)
        {
            case "AdvertSdkType_Hw":
            {
                try {
                    JSONObject jsonObject= new JSONObject(args);
                    String ad_id = jsonObject.getString("ad_id");
                    String userId = jsonObject.getString("userId");
                    String data = jsonObject.getString("data");
                    HuaWeiSDKController.getInstance().WatchAds(SDKModule.getActivity(), ad_id, userId, data);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                break;
            }
            case "AdvertSdkType_Oppo":
            case "AdvertSdkType_Vivo":
            case "AdvertSdkType_Pangle":
            case "AdvertSdkType_Ylh":
            case "AdvertSdkType_Qj":
            case "AdvertSdkType_Bqt":
            default:
                break;
        }
    }

    /**
     * isRW is true when both storage permissions are already granted, and Unity receives it under
     * the IsCheckNeedRWPermissions handler.
     */
    public static void IsCheckNeedRWPermissions()
    {
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("isRW", MyAuthorityManager.checkNeedRWPermissions());
        } catch (JSONException e) {
            e.printStackTrace();
        }
        SendMessage("IsCheckNeedRWPermissions", jsonObject.toString());
    }
}
