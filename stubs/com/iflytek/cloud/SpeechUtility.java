// Stand-in for the iFlytek speech SDK (microphone and cloud recogniser, a device that can't be had here): the SDK's start-up; a recogniser can be created only after it.
package com.iflytek.cloud;

import android.content.Context;

public class SpeechUtility {
    private static SpeechUtility utility;

    private SpeechUtility() {
    }

    /**
     * The params string, from which the SDK takes its appid, is ignored here, and any call counts
     * as set-up.
     */
    public static synchronized SpeechUtility createUtility(Context context, String params) {
        if (utility == null) {
            utility = new SpeechUtility();
        }
        return utility;
    }

    static synchronized boolean created() {
        return utility != null;
    }
}
