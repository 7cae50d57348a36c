package com.huawei.hms.jos.games.player;

/**
 * Stand-in for Huawei Mobile Services' GameTrialProcess.
 */
public interface GameTrialProcess {
    void onCheckRealNameResult(boolean hasRealName);

    void onTrialTimeout();
}
