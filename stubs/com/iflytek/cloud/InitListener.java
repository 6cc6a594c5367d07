// Stand-in for the iFlytek speech SDK (microphone and cloud recogniser, a device that can't be had here): told when the recogniser is ready.
package com.iflytek.cloud;

public interface InitListener {
    void onInit(int code);
}
