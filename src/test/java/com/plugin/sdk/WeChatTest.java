/*
 * Tests the plugin's WeChat login and sharing under Robolectric. Each test drives an SDKModule
 * call, passes WeChat's answers to WXEntryActivity.onResp, and compares the JSON results that
 * sent(name) returns, in order. The sharing tests replace SDKModule.api with a proxy that records
 * each request in sentToWeChat, so they can check the scene, media and thumbnail of each request.
 */
package com.plugin.sdk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import co.niuyou.kaile.huawei.wxapi.WXEntryActivity;

import com.tencent.mm.opensdk.modelbase.BaseReq;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.modelmsg.SendAuth;
import com.tencent.mm.opensdk.modelmsg.SendMessageToWX;
import com.tencent.mm.opensdk.modelmsg.WXImageObject;
import com.tencent.mm.opensdk.modelmsg.WXWebpageObject;
import com.tencent.mm.opensdk.openapi.IWXAPI;

import java.io.File;
import java.lang.reflect.Proxy;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;

public class WeChatTest extends PluginTestBase {
    /**
     * Absolute path of a real image, resolved from the working directory; Share uses the same file
     * again as a file: URI for its thumbnail.
     */
    private static final String IMAGE = new File("examples/share.png").getAbsolutePath();
    /**
     * JUnit makes a new instance for each test, so this list starts empty in every test.
     */
    private final List<BaseReq> sentToWeChat = new ArrayList<>();

    @Before
    public void initialise() throws Exception {
        init();
    }

    /** WeChat's answer, handed to the entry activity as the SDK does. */
    private static void answer(BaseResp resp, int errCode) {
        resp.errCode = errCode;
        // setup() takes a new activity through creation and resume before onResp receives the
        // answer.
        Robolectric.buildActivity(WXEntryActivity.class).setup().get().onResp(resp);
    }

    /** The WeChat app can't run here: this api takes each request as the app would, keeping it. */
    private void installWeChat() {
        // Keeps the api that is in place now, so every call other than sendReq still goes to it.
        IWXAPI sdk = SDKModule.api;
        // For sendReq the proxy returns true from List.add as that call's boolean result, so the
        // plugin sees the request as sent.
        SDKModule.api = (IWXAPI) Proxy.newProxyInstance(IWXAPI.class.getClassLoader(), new Class<?>[] {IWXAPI.class},
                (proxy, method, args) -> method.getName().equals("sendReq") ? sentToWeChat.add((BaseReq) args[0]) : method.invoke(sdk, args));
    }

    @Test
    public void loginFailsAtOnceWithoutWeChatAndAnswersWeChatsCode() throws Exception {
        // No proxy is installed here, and the test expects this call's own answer first: false
        // with an empty token.
        SDKModule.Login("AT_WeiXinOpen");
        SendAuth.Resp granted = new SendAuth.Resp();
        granted.code = "wx-code";
        answer(granted, BaseResp.ErrCode.ERR_OK);
        // A denied answer that carries no code gives false and an empty token, the third expected
        // result.
        answer(new SendAuth.Resp(), BaseResp.ErrCode.ERR_AUTH_DENIED);
        assertEquals(Arrays.asList("{\"result\":false,\"token\":\"\"}", "{\"result\":true,\"token\":\"wx-code\"}",
                "{\"result\":false,\"token\":\"\"}"), sent("Login"));
    }

    @Test
    public void showShareUiSharesTheImageWithAThumbnailOrFailsAtOnceWhenItIsMissing() throws Exception {
        installWeChat();
        SDKModule.ShowShareUI("{\"imagePath\":\"" + IMAGE + "\",\"ShareTimeline\":true}");
        SendMessageToWX.Req req = (SendMessageToWX.Req) sentToWeChat.get(0);
        assertEquals(SendMessageToWX.Req.WXSceneTimeline, req.scene);
        assertTrue(req.message.mediaObject instanceof WXImageObject);
        assertTrue(req.message.thumbData.length > 0);
        answer(new SendMessageToWX.Resp(), BaseResp.ErrCode.ERR_OK);

        // The missing image has to fail before any request is made, so sentToWeChat still holds
        // only the earlier entry.
        SDKModule.ShowShareUI("{\"imagePath\":\"/no/such.png\",\"ShareTimeline\":true}");
        assertEquals(1, sentToWeChat.size());
        // true comes from the ERR_OK answer to the first share, and false from the missing image.
        assertEquals(Arrays.asList("{\"result\":true}", "{\"result\":false}"), sent("ShowShareUI"));
    }

    @Test
    public void shareSendsTheWebPageToAChatWithAThumbnailReadFromItsUrl() throws Exception {
        installWeChat();
        SDKModule.Share(false, "https://example.com/page", new File(IMAGE).toURI().toString(), "Title", "Description");
        SendMessageToWX.Req req = (SendMessageToWX.Req) sentToWeChat.get(0);
        assertEquals(SendMessageToWX.Req.WXSceneSession, req.scene);
        assertEquals("https://example.com/page", ((WXWebpageObject) req.message.mediaObject).webpageUrl);
        assertEquals("Title", req.message.title);
        assertEquals("Description", req.message.description);
        assertTrue(req.message.thumbData.length > 0);
        // A user cancel counts as a failure, so Share's only result is false.
        answer(new SendMessageToWX.Resp(), BaseResp.ErrCode.ERR_USER_CANCEL);
        assertEquals(Arrays.asList("{\"result\":false}"), sent("Share"));
    }
}
