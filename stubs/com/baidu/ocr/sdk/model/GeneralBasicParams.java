// Stand-in for the Baidu OCR SDK (a cloud service that can't be had here): what to recognise.
package com.baidu.ocr.sdk.model;

import java.io.File;

public class GeneralBasicParams {
    private boolean detectDirection;
    private File imageFile;

    /**
     * Stored but never read here, unlike the SDK, which sends it with the request.
     */
    public void setDetectDirection(boolean detectDirection) {
        this.detectDirection = detectDirection;
    }

    public void setImageFile(File imageFile) {
        this.imageFile = imageFile;
    }

    public File getImageFile() {
        return imageFile;
    }
}
