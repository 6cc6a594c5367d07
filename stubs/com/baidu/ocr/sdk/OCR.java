// Stand-in for the Baidu OCR SDK. The cloud recogniser can't be had here, so recognition hands the
// image file to Debian's tesseract (one WordSimple per recognised line); the token call is a
// sign-in service and only answers with a local token.
package com.baidu.ocr.sdk;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.baidu.ocr.sdk.exception.OCRError;
import com.baidu.ocr.sdk.model.AccessToken;
import com.baidu.ocr.sdk.model.GeneralBasicParams;
import com.baidu.ocr.sdk.model.GeneralResult;
import com.baidu.ocr.sdk.model.WordSimple;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;

/**
 * Hands out one shared instance and ignores the context it is given. A token request posts a
 * locally built token to the main thread without any network call. Each recognition request starts
 * its own thread, which runs tesseract and reads all of its output. Each non-blank trimmed line
 * becomes one word entry, and either the list or an OCRError is posted back to the main looper.
 */
public class OCR {
    private static OCR instance;

    private final Handler mainHandler = new Handler(Looper.getMainLooper());

    private OCR() {
    }

    public static synchronized OCR getInstance(Context context) {
        if (instance == null) {
            instance = new OCR();
        }
        return instance;
    }

    public void initAccessToken(final OnResultListener<AccessToken> listener, Context context) {
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                listener.onResult(new AccessToken("local-" + System.currentTimeMillis()));
            }
        });
    }

    public void recognizeGeneralBasic(final GeneralBasicParams params,
                                      final OnResultListener<GeneralResult> listener) {
        new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    final GeneralResult result = new GeneralResult(tesseract(params.getImageFile()));
                    mainHandler.post(new Runnable() {
                        @Override
                        public void run() {
                            listener.onResult(result);
                        }
                    });
                } catch (final OCRError error) {
                    mainHandler.post(new Runnable() {
                        @Override
                        public void run() {
                            listener.onError(error);
                        }
                    });
                }
            }
        }).start();
    }

    private static List<WordSimple> tesseract(File image) throws OCRError {
        if (image == null || !image.canRead()) {
            throw new OCRError("image file can't be read: " + image);
        }
        List<WordSimple> words = new ArrayList<>();
        try {
            Process process = new ProcessBuilder("tesseract", image.getAbsolutePath(), "stdout")
                    .redirectError(ProcessBuilder.Redirect.DISCARD).start();
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            try (InputStream stdout = process.getInputStream()) {
                stdout.transferTo(out);
            }
            if (process.waitFor() != 0) {
                throw new OCRError("tesseract failed on " + image);
            }
            for (String line : out.toString(StandardCharsets.UTF_8).split("\n")) {
                if (!line.trim().isEmpty()) {
                    words.add(new WordSimple(line.trim()));
                }
            }
        } catch (IOException | InterruptedException e) {
            throw new OCRError("tesseract can't be run", e);
        }
        return words;
    }
}
