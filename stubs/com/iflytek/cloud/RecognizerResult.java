// Stand-in for the iFlytek speech SDK (microphone and cloud recogniser, a device that can't be had here): one dictation result, JSON text.
package com.iflytek.cloud;

public class RecognizerResult {
    private final String resultString;

    public RecognizerResult(String resultString) {
        this.resultString = resultString;
    }

    public String getResultString() {
        return resultString;
    }
}
