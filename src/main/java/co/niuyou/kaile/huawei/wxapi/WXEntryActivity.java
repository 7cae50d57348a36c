/*
 * Sends WeChat login and share requests, and turns WeChat's answers into messages for SDKModule.
 * The static loginWeixin, shareUrl and ShareLocalImageToWX build requests; both share paths finish
 * in send, which hands them to SDKModule.api. WeChat later starts this activity, and onCreate or
 * onNewIntent passes the intent to SDKModule.api.handleIntent, which calls onReq or onResp. A
 * share that fails before reaching WeChat is answered at once through OnShareResult with result
 * false. SDKModule.api must be set before any of these run, since it is dereferenced without a
 * check.
 */
package co.niuyou.kaile.huawei.wxapi;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;

import com.plugin.sdk.SDKModule;
import com.tencent.mm.opensdk.modelbase.BaseReq;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.modelmsg.SendAuth;
import com.tencent.mm.opensdk.modelmsg.SendMessageToWX;
import com.tencent.mm.opensdk.modelmsg.WXImageObject;
import com.tencent.mm.opensdk.modelmsg.WXMediaMessage;
import com.tencent.mm.opensdk.modelmsg.WXWebpageObject;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.net.URL;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * WeChat's entry activity: WeChat starts it with its answers, which SDKModule.api hands to
 * onResp. Login answers go to SDKModule.OnLoginIn, share answers to SDKModule.callBackName.
 */
public class WXEntryActivity extends Activity implements IWXAPIEventHandler {
    /**
     * Side in pixels of every thumbnail; send scales each image to a 150 by 150 square whatever
     * its aspect ratio.
     */
    private static final int THUMB_SIZE = 150;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // handleIntent calls back onReq or onResp on this handler, and both finish the activity,
        // so it shows nothing.
        SDKModule.api.handleIntent(getIntent(), this);
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // setIntent keeps getIntent in step with the newest WeChat intent when this instance is
        // reused instead of recreated.
        setIntent(intent);
        SDKModule.api.handleIntent(intent, this);
    }

    @Override
    public void onReq(BaseReq req) {
        // Requests that come from WeChat are not acted on; the activity only closes.
        finish();
    }

    @Override
    public void onResp(BaseResp resp) {
        // Any errCode other than ERR_OK, such as a cancel or a denial, counts as failure.
        boolean ok = resp.errCode == BaseResp.ErrCode.ERR_OK;
        if (resp instanceof SendAuth.Resp) {
            // Only a successful auth response passes its code; a failed one passes an empty
            // string. Every response that is not an auth response is treated as a share result.
            SDKModule.OnLoginIn(ok, ok ? ((SendAuth.Resp) resp).code : "");
        } else {
            OnShareResult(ok);
        }
        finish();
    }

    public static void loginWeixin(Activity activity, IWXAPI api) {
        SendAuth.Req req = new SendAuth.Req();
        req.scope = "snsapi_userinfo";
        // The state is the package name; onResp does not check the state of the response.
        req.state = activity.getPackageName();
        // A false from sendReq means the request was not handed to WeChat, so login is answered as
        // failed here at once.
        if (!api.sendReq(req)) {
            SDKModule.OnLoginIn(false, "");
        }
    }

    /**
     * args is {"imagePath":..,"ShareTimeline":..}: the local image is shared with a thumbnail.
     */
    public static void ShareLocalImageToWX(String args) throws JSONException {
        JSONObject jsonObject = new JSONObject(args);
        // The path becomes a file: URI so that readBitmap opens it with the same URL reader as an
        // http(s) thumbnail. getString and getBoolean throw JSONException on a missing key before
        // any result is sent.
        Bitmap image = readBitmap(new File(jsonObject.getString("imagePath")).toURI().toString());
        if (image == null) {
            OnShareResult(false);
            return;
        }
        // The whole bitmap is the shared image; send also scales it down for the thumbnail.
        WXMediaMessage msg = new WXMediaMessage(new WXImageObject(image));
        send("img", msg, image, jsonObject.getBoolean("ShareTimeline"));
    }

    /**
     * Shares the web page at imageUrl; its thumbnail is read from thumbUrl, an http(s) or file URL.
     */
    public static void shareUrl(boolean shareTimeline, String imageUrl, String thumbUrl, String title, String description) {
        // readBitmap reads synchronously, so an http thumbnail is downloaded on the calling thread
        // before anything is sent.
        Bitmap thumb = readBitmap(thumbUrl);
        if (thumb == null) {
            OnShareResult(false);
            return;
        }
        // The page that is shared is the one at imageUrl; thumbUrl is used only for the thumbnail.
        WXMediaMessage msg = new WXMediaMessage(new WXWebpageObject(imageUrl));
        msg.title = title;
        msg.description = description;
        send("webpage", msg, thumb, shareTimeline);
    }

    private static void send(String type, WXMediaMessage msg, Bitmap thumb, boolean shareTimeline) {
        ByteArrayOutputStream thumbData = new ByteArrayOutputStream();
        // PNG is lossless, so the quality of 100 has no effect; the encoded bytes become
        // thumbData.
        Bitmap.createScaledBitmap(thumb, THUMB_SIZE, THUMB_SIZE, true).compress(Bitmap.CompressFormat.PNG, 100, thumbData);
        msg.thumbData = thumbData.toByteArray();
        SendMessageToWX.Req req = new SendMessageToWX.Req();
        // The transaction is the type followed by the clock in milliseconds, as "img" plus the
        // digits of currentTimeMillis.
        req.transaction = type + System.currentTimeMillis();
        req.message = msg;
        // true posts to the timeline (Moments), false to a chat session.
        req.scene = shareTimeline ? SendMessageToWX.Req.WXSceneTimeline : SendMessageToWX.Req.WXSceneSession;
        if (!SDKModule.api.sendReq(req)) {
            OnShareResult(false);
        }
    }

    private static Bitmap readBitmap(String url) {
        try (InputStream in = new URL(url).openStream()) {
            // decodeStream gives null when the bytes are not an image, which callers treat like a
            // failed read.
            return BitmapFactory.decodeStream(in);
        } catch (IOException e) {
            // MalformedURLException is an IOException, so a bad URL string also yields null.
            return null;
        }
    }

    private static void OnShareResult(boolean isSuccess) {
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("result", isSuccess);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // The answer, {"result":true} or {"result":false}, goes to whatever handler
        // SDKModule.callBackName names at the moment of the call.
        SDKModule.SendMessage(SDKModule.callBackName, jsonObject.toString());
    }
}
