package com.huawei.hms.jos.games.player;

import com.huawei.hms.support.account.result.AuthAccount;

/**
 * Stand-in for Huawei Mobile Services' Player: the signed-in account's player.
 */
public class Player {
    private final AuthAccount account;

    public Player(AuthAccount account) {
        this.account = account;
    }

    public String getAccessToken() {
        return account.authorizationCode;
    }

    /**
     * Fixed name in this stub, unlike HMS, which gives the account's nickname.
     */
    public String getDisplayName() {
        return "Player";
    }

    public String getOpenId() {
        return account.openId;
    }

    public String getUnionId() {
        return account.openId;
    }

    public String getPlayerId() {
        return account.openId;
    }
}
