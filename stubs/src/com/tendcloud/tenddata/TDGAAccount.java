/*
 * Small working replacement for TalkingData's player account (TalkingData is not served here). It
 * keeps the current account's id, game server and level; setting another id starts a new account.
 */
package com.tendcloud.tenddata;

import android.content.Context;

public class TDGAAccount {
    private static TDGAAccount current;

    public final String accountId;
    public String gameServer;
    public int level;

    private TDGAAccount(String id) {
        accountId = id;
    }

    /**
     * Keeps the account in memory only; TalkingData also reports it to its servers.
     */
    public static TDGAAccount setAccount(String id) {
        if (current == null || !current.accountId.equals(id)) {
            current = new TDGAAccount(id);
        }
        return current;
    }

    public static TDGAAccount getTDGAccount(Context ctx) {
        return current;
    }

    public void setGameServer(String server) {
        gameServer = server;
    }

    public void setLevel(int lvl) {
        level = lvl;
    }
}
