// Stand-in for the iFlytek speech SDK (microphone and cloud recogniser, a device that can't be had here).
// Nothing is recorded: the words "heard" are the Java system property iflytek.heard. The listener
// is called on the main thread in the SDK's order: onBeginOfSpeech, onVolumeChanged, onEndOfSpeech
// (after the speech's length), then onResult with JSON results ({"sn","ls","ws":[{"cw":[{"w"}]}]}).
// With nothing heard, recording still begins, but at the front end point (VAD_BOS) it calls onError
// and sends no result. cancel() and destroy() drop what is still to come.
package com.iflytek.cloud;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.HashMap;
import java.util.Map;

public class SpeechRecognizer {
    /** No speech was heard before the front end point timed out. */
    public static final int ERROR_NO_SPEECH = 10118;
    private static final long WORD_MILLIS = 300;

    private final Handler handler = new Handler(Looper.getMainLooper());
    private final Map<String, String> params = new HashMap<>();
    private boolean listening;

    private SpeechRecognizer() {
    }

    public static SpeechRecognizer createRecognizer(Context context, final InitListener listener) {
        if (!SpeechUtility.created()) {
            return null;
        }
        SpeechRecognizer recognizer = new SpeechRecognizer();
        if (listener != null) {
            recognizer.handler.post(new Runnable() {
                @Override
                public void run() {
                    listener.onInit(ErrorCode.SUCCESS);
                }
            });
        }
        return recognizer;
    }

    /**
     * Keys are only stored here, and nothing but VAD_BOS is read back, so VAD_EOS and the audio
     * settings have no effect, unlike in the SDK.
     */
    public boolean setParameter(String key, String value) {
        if (SpeechConstant.PARAMS.equals(key) && value == null) {
            params.clear();
        } else {
            params.put(key, value);
        }
        return true;
    }

    public int startListening(final RecognizerListener listener) {
        listening = true;
        handler.post(new Runnable() {
            @Override
            public void run() {
                listener.onBeginOfSpeech();
                // Volume is reported once with a fixed level, whereas the SDK keeps reporting it
                // while recording.
                listener.onVolumeChanged(10, new byte[0]);
            }
        });
        String heard = System.getProperty("iflytek.heard", "").trim();
        if (heard.isEmpty()) {
            handler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    listening = false;
                    listener.onError(new SpeechError(ERROR_NO_SPEECH, "您好像没有说话哦"));
                }
            }, vadBos());
            return ErrorCode.SUCCESS;
        }
        final String[] words = heard.split("\\s+");
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                if (listening) {
                    listener.onEndOfSpeech();
                }
                // All words arrive as one result marked last, where the SDK may spread a dictation
                // over several results.
                listener.onResult(new RecognizerResult(result(1, true, words)), true);
            }
        }, WORD_MILLIS * words.length);
        return ErrorCode.SUCCESS;
    }

    public void stopListening() {
        listening = false;
    }

    public void cancel() {
        listening = false;
        handler.removeCallbacksAndMessages(null);
    }

    public boolean destroy() {
        cancel();
        return true;
    }

    private long vadBos() {
        try {
            return Long.parseLong(params.get(SpeechConstant.VAD_BOS));
        } catch (NumberFormatException e) {
            return 5000;
        }
    }

    private static String result(int sn, boolean last, String[] words) {
        try {
            JSONArray ws = new JSONArray();
            for (int i = 0; i < words.length; i++) {
                JSONArray cw = new JSONArray().put(new JSONObject().put("w", i == 0 ? words[i] : " " + words[i]));
                ws.put(new JSONObject().put("cw", cw));
            }
            return new JSONObject().put("sn", sn).put("ls", last).put("ws", ws).toString();
        } catch (JSONException e) {
            throw new IllegalStateException(e);
        }
    }
}
