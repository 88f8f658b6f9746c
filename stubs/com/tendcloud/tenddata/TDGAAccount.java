// Replacement for the game-analytics SDK's account: keeps the account that events are recorded with.
package com.tendcloud.tenddata;

public class TDGAAccount {
    static String account;

    public static void setAccount(String accountId) {
        account = accountId;
    }
}
