// Stand-in for the iFlytek speech SDK (microphone and cloud recogniser, a device that can't be had here): its result codes.
package com.iflytek.cloud;

public class ErrorCode {
    public static final int SUCCESS = 0;
}
