package com.huawei.hms.jos.games;

import com.huawei.hmf.tasks.Task;
import com.huawei.hms.jos.games.player.GameTrialProcess;
import com.huawei.hms.jos.games.player.PlayerExtraInfo;

/**
 * Stand-in for Huawei Mobile Services' PlayersClient.
 */
public interface PlayersClient {
    /**
     * Huawei's interface also declares getGamePlayer; this stub leaves it out.
     */
    void setGameTrialProcess(GameTrialProcess process);

    Task<String> submitPlayerEvent(String playerId, String traceId, String eventType);

    Task<PlayerExtraInfo> getPlayerExtraInfo(String transactionId);
}
