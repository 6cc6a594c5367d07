// Stand-in for the Baidu OCR SDK (a cloud service that can't be had here): the sign-in token.
package com.baidu.ocr.sdk.model;

public class AccessToken {
    private final String accessToken;

    public AccessToken(String accessToken) {
        this.accessToken = accessToken;
    }

    public String getAccessToken() {
        return accessToken;
    }
}
