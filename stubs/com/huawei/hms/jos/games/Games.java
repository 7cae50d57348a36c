package com.huawei.hms.jos.games;

import android.app.Activity;
import android.util.Log;

import com.huawei.hms.jos.games.player.PlayersClientImpl;

/**
 * Stand-in for Huawei Mobile Services' game services (no game server here).
 */
public class Games {

    public static PlayersClient getPlayersClient(Activity activity) {
        return new PlayersClientImpl();
    }

    public static BuoyClient getBuoyClient(Activity activity) {
        return new BuoyClient();
    }

    public static class BuoyClient {
        /**
         * This only logs, and no floating window appears, unlike Huawei's, which shows one over
         * the game.
         */
        public void showFloatWindow() {
            Log.i("HMS", "float window shown");
        }

        public void hideFloatWindow() {
            Log.i("HMS", "float window hidden");
        }
    }
}
