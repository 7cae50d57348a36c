/*
 * Tests OpenInstallHelper's install and wake-up callbacks by reading UnityPlayer.messages, where
 * each entry is "OpenInstall", the callback name and its JSON. The tests cover the order of init,
 * registerWakeup and incoming links.
 */
package com.plugin.sdk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;

import com.plugin.sdk.openinstall.OpenInstallHelper;
import com.unity3d.player.UnityPlayer;

import java.util.Arrays;

import org.junit.Test;
import org.robolectric.android.controller.ActivityController;

public class OpenInstallTest extends PluginTestBase {
    /**
     * The install answer with an empty channel code and empty bind data.
     */
    private static final String INSTALL = "OpenInstall _installCallback {\"channelCode\":\"\",\"bindData\":\"\"}";

    @Test
    public void installAnswersNoChannelAfterInitAndInitialisesWithDefaultsWhenNoneRan() {
        // getInstall before any init still answers, and so does getInstall after config and init;
        // both answers are the same.
        OpenInstallHelper.getInstall(10, activity);
        OpenInstallHelper.config(false, "", "");
        OpenInstallHelper.init(false, activity);
        OpenInstallHelper.getInstall(10, activity);
        assertEquals(Arrays.asList(INSTALL, INSTALL), UnityPlayer.messages);
    }

    @Test
    public void initWithPermissionInitialisesSoAWakeUpIsHandledAtOnce() {
        OpenInstallHelper.init(true, activity);
        OpenInstallHelper.getWakeUp(new Intent(Intent.ACTION_VIEW, Uri.parse("kaile://open?channelCode=c0&bindData=d0")));
        OpenInstallHelper.registerWakeup(activity);
        // The link's channelCode and bindData are sent once; the later registerWakeup adds no
        // second message.
        assertEquals(Arrays.asList("OpenInstall _wakeupCallback {\"channelCode\":\"c0\",\"bindData\":\"d0\"}"), UnityPlayer.messages);
    }

    @Test
    public void theLaunchLinkIsHeldUntilRegisterWakeupAndLaterLinksAreSentAtOnce() throws Exception {
        ActivityController<? extends Activity> launched = UnityHostExample.launch(Uri.parse("kaile://open?channelCode=c1&bindData=d1"));
        // A launch link sends nothing until registerWakeup, which then sends c1.
        assertTrue(UnityPlayer.messages.isEmpty());
        OpenInstallHelper.registerWakeup(launched.get());
        launched.newIntent(new Intent(Intent.ACTION_VIEW, Uri.parse("kaile://open?channelCode=c2&bindData=d2")));
        // A later link (c2) is sent at once; an intent without data sends nothing.
        launched.newIntent(new Intent(Intent.ACTION_MAIN));
        assertEquals(Arrays.asList("OpenInstall _wakeupCallback {\"channelCode\":\"c1\",\"bindData\":\"d1\"}",
                "OpenInstall _wakeupCallback {\"channelCode\":\"c2\",\"bindData\":\"d2\"}"), UnityPlayer.messages);
    }
}
