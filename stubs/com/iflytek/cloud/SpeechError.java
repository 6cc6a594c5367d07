// Stand-in for the iFlytek speech SDK (microphone and cloud recogniser, a device that can't be had here): an error with its code.
package com.iflytek.cloud;

public class SpeechError extends Exception {
    /**
     * The code goes only into the message here, while the SDK's class also returns it from
     * getErrorCode().
     */
    public SpeechError(int errorCode, String description) {
        super(description + " (" + errorCode + ")");
    }
}
