// Replacement for the game-analytics SDK's events: records each event with the account to the log.
package com.tendcloud.tenddata;

import android.util.Log;

import java.util.Map;

public class TalkingDataGA {

    public static void onEvent(String eventId, Map<String, Object> params) {
        Log.i("TalkingDataGA", eventId + " account=" + TDGAAccount.account + " " + params);
    }
}
