/*
 * Asks the system camera for a picture and saves the returned bitmap to the path given in the
 * outputFilePath extra. onCreate launches the capture once, and onActivityResult writes the file
 * and reports RESULT_OK or RESULT_CANCELED to whoever started this activity.
 */
package com.fenriza.universitymatter.baidu.ui.camera;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.provider.MediaStore;

import java.io.FileOutputStream;
import java.io.IOException;

/**
 * 通过系统相机拍照，把照片以JPEG写到 outputFilePath，成功返回 RESULT_OK，取消返回 RESULT_CANCELED。
 */
public class CameraActivity extends Activity {
    private static final int REQUEST_CODE_TAKE_PHOTO = 1;

    private String outputFilePath;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        outputFilePath = getIntent().getStringExtra("outputFilePath");
        // Skipped after recreation, so a second camera is not opened; the capture result still
        // arrives in onActivityResult.
        if (savedInstanceState == null) {
            startActivityForResult(new Intent(MediaStore.ACTION_IMAGE_CAPTURE), REQUEST_CODE_TAKE_PHOTO);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode != REQUEST_CODE_TAKE_PHOTO) {
            return;
        }
        // Without an output URI, the capture intent returns only a small bitmap in the data extra,
        // so a null data intent or a missing bitmap counts as a cancel.
        Bitmap photo = data == null ? null : data.getParcelableExtra("data");
        if (resultCode != RESULT_OK || photo == null) {
            setResult(RESULT_CANCELED);
            finish();
            return;
        }
        // JPEG quality 100; try-with-resources closes the stream before finish(), so the file is
        // complete when the result is delivered.
        try (FileOutputStream out = new FileOutputStream(outputFilePath)) {
            photo.compress(Bitmap.CompressFormat.JPEG, 100, out);
            setResult(RESULT_OK);
        } catch (IOException e) {
            e.printStackTrace();
            setResult(RESULT_CANCELED);
        }
        finish();
    }
}
