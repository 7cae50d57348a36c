package com.huawei.hms.jos.games.player;

import android.util.Log;

import com.huawei.hmf.tasks.Task;
import com.huawei.hms.jos.games.PlayersClient;
import com.huawei.hms.support.account.AccountAuthManager;

import java.util.UUID;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Stand-in for Huawei Mobile Services' players client: the player and extra info are those of
 * the signed-in account; a player event answers a fresh transactionId.
 */
public class PlayersClientImpl implements PlayersClient {

    public Task<Player> getGamePlayer() {
        return AccountAuthManager.whenSignedIn(Player::new);
    }

    @Override
    public void setGameTrialProcess(GameTrialProcess process) {
        Log.i("HMS", "game trial process set");
    }

    @Override
    public Task<String> submitPlayerEvent(String playerId, String traceId, String eventType) {
        Log.i("HMS", eventType + " " + playerId);
        JSONObject result = new JSONObject();
        try {
            result.put("transactionId", UUID.randomUUID().toString());
        } catch (JSONException e) {
            return new Task<>(null, e);
        }
        return new Task<>(result.toString(), null);
    }

    @Override
    public Task<PlayerExtraInfo> getPlayerExtraInfo(String transactionId) {
        return AccountAuthManager.whenSignedIn(PlayerExtraInfo::new);
    }
}
