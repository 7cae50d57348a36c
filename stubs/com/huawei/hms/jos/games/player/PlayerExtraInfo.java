package com.huawei.hms.jos.games.player;

import com.huawei.hms.support.account.result.AuthAccount;

/**
 * Stand-in for Huawei Mobile Services' PlayerExtraInfo: the signed-in account's flags.
 */
public class PlayerExtraInfo {
    private final AuthAccount account;

    public PlayerExtraInfo(AuthAccount account) {
        this.account = account;
    }

    public boolean getIsRealName() {
        return account.realName;
    }

    public boolean getIsAdult() {
        return account.adult;
    }
}
