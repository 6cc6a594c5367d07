// Stand-in for the Baidu OCR SDK (a cloud service that can't be had here): the listener the app passes.
package com.baidu.ocr.sdk;

import com.baidu.ocr.sdk.exception.OCRError;

public interface OnResultListener<T> {
    void onResult(T result);

    void onError(OCRError error);
}
