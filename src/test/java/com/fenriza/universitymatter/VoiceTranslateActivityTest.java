/*
 * Drives the voice translation screen under Robolectric against the SpeechRecognizer and a local
 * TranslateServer. setUp fixes the words the recogniser will report and opens the screen. tearDown
 * stops the server and clears those words, so no test inherits another's. Tests tap re_trans and
 * advance the main looper's fake clock so the recogniser's delayed callbacks run. They then wait
 * for the translation, which needs an HTTP reply.
 */
package com.fenriza.universitymatter;

import static com.fenriza.universitymatter.Screens.openFromHome;
import static com.fenriza.universitymatter.Screens.pick;
import static com.fenriza.universitymatter.Screens.text;
import static com.fenriza.universitymatter.Screens.waitFor;
import static com.fenriza.universitymatter.Screens.wavePixels;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.net.ConnectivityManager;
import android.os.Looper;
import android.view.View;

import com.baidu.translate.TranslateServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class VoiceTranslateActivityTest {
    private TranslateServer server;
    private VoiceTranslateActivity screen;

    @Before
    public void setUp() throws Exception {
        server = Screens.translator("YOUR_BAIDU_SECRET_KEY");
        // The SpeechRecognizer reads this property each time listening starts, so a test may
        // override it before speak(), as the silence test does.
        System.setProperty("iflytek.heard", "good morning my friend");
        screen = openFromHome(R.id.btn_voice, VoiceTranslateActivity.class);
        // The wave shows only 500 ms after it was last shown, by any screen.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
    }

    @After
    public void tearDown() {
        server.stop();
        System.clearProperty("iflytek.heard");
    }

    /**
     * Advances 5 s of fake time. That covers the recogniser's result, posted 300 ms per word (1200
     * ms for the four default words). It also covers a front end point timeout of up to 5000 ms.
     */
    private void speak() {
        screen.findViewById(R.id.re_trans).performClick();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5));
    }

    @Test
    public void speechIsShownAndTranslated() throws Exception {
        pick(screen, R.id.languageSelectTo1, "西班牙语");
        screen.findViewById(R.id.re_trans).performClick();
        // idle() runs only the tasks due now. onBeginOfSpeech, posted with no delay, has run, but
        // the result due 1200 ms after the tap has not.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(View.VISIBLE, screen.findViewById(R.id.voiceWaveView).getVisibility());
        assertTrue(wavePixels(screen.getWindow().getDecorView()) > 0);
        assertEquals("正在说话中....", text(screen, R.id.text_iat));
        assertEquals(View.GONE, screen.findViewById(R.id.re_trans).getVisibility());

        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5));
        assertEquals(View.GONE, screen.findViewById(R.id.voiceWaveView).getVisibility());
        assertEquals(0, wavePixels(screen.getWindow().getDecorView()));
        assertEquals("good morning my friend", text(screen, R.id.text_iat));
        // The translation needs an HTTP reply in real time, so the test polls for it instead of
        // asserting at once.
        waitFor(() -> text(screen, R.id.text_translate).equals("buenos días Mi amigo"));
    }

    @Test
    public void sourceLanguageChangesTheCodeSent() throws Exception {
        pick(screen, R.id.languageSelectTo1, "西班牙语");
        speak();
        waitFor(() -> text(screen, R.id.text_translate).equals("buenos días Mi amigo"));
        // Spanish to Spanish gives the text back unchanged.
        pick(screen, R.id.languageSelectFrom1, "西班牙语");
        // No speak() comes between, so changing the source alone must resend the heard text with
        // the new code.
        waitFor(() -> text(screen, R.id.text_translate).equals("good morning my friend"));
    }

    @Test
    public void autoDetectAsTargetTranslatesToEnglish() throws Exception {
        pick(screen, R.id.languageSelectTo1, "自动检测");
        speak();
        // The server returns the text unchanged only when source and target match, with auto
        // becoming en for text without CJK characters, so this expects an English target code.
        waitFor(() -> text(screen, R.id.text_translate).equals("good morning my friend"));
    }

    @Test
    public void failedTranslationShowsNoneAndDoesNotCrash() throws Exception {
        // Collects uncaught exceptions from any thread, so a crash while handling the failed reply
        // fails the last assertion instead of ending the run. The finally block restores the
        // previous handler for later tests.
        List<Throwable> crashes = new ArrayList<>();
        Thread.UncaughtExceptionHandler before = Thread.getDefaultUncaughtExceptionHandler();
        Thread.setDefaultUncaughtExceptionHandler((thread, e) -> crashes.add(e));
        try {
            // The stand-in has no Japanese, so it answers with an error and no result.
            pick(screen, R.id.languageSelectTo1, "日语");
            speak();
            // Gives the background request real time to come back; idle() then runs what it posted
            // to the main thread.
            Thread.sleep(3000);
            shadowOf(Looper.getMainLooper()).idle();
            // An error reply carries no trans_result, so the translation must stay empty rather
            // than throw.
            assertEquals("", text(screen, R.id.text_translate));

            pick(screen, R.id.languageSelectTo1, "西班牙语");
            waitFor(() -> text(screen, R.id.text_translate).equals("buenos días Mi amigo"));
            pick(screen, R.id.languageSelectTo1, "日语");
            // The new speech clears the translation; the last good one must not come back.
            speak();
            Thread.sleep(3000);
            shadowOf(Looper.getMainLooper()).idle();
            assertEquals("", text(screen, R.id.text_translate));
            assertEquals(new ArrayList<Throwable>(), crashes);
        } finally {
            Thread.setDefaultUncaughtExceptionHandler(before);
        }
    }

    @Test
    public void silenceEndsListeningAndTheButtonComesBack() {
        // With nothing heard, the recogniser calls onError with ERROR_NO_SPEECH after the front
        // end point. speak() covers that only when VAD_BOS is at most 5000 ms.
        System.setProperty("iflytek.heard", "");
        speak();
        assertEquals(View.VISIBLE, screen.findViewById(R.id.re_trans).getVisibility());
        assertEquals(View.VISIBLE, screen.findViewById(R.id.img_dote).getVisibility());
        assertEquals(View.GONE, screen.findViewById(R.id.voiceWaveView).getVisibility());
    }

    @Test
    public void withoutNetworkSpeechSendsNoRequest() throws Exception {
        ConnectivityManager connectivity = (ConnectivityManager) screen.getSystemService(Context.CONNECTIVITY_SERVICE);
        // Recognition needs no network here, so the heard text still appears, but the screen must
        // send no translation request.
        shadowOf(connectivity).setActiveNetworkInfo(null);
        speak();
        assertEquals("good morning my friend", text(screen, R.id.text_iat));
        assertEquals("噢哦，网络没有连接上哦", ShadowToast.getTextOfLatestToast());
        Thread.sleep(1000);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("", text(screen, R.id.text_translate));
    }

    @Test
    public void eachTapOfRotateFlipsThePanel() {
        View panel = screen.findViewById(R.id.re_translate);
        screen.findViewById(R.id.re_rotate).performClick();
        assertEquals(180f, panel.getRotation(), 0f);
        screen.findViewById(R.id.re_rotate).performClick();
        // Taken modulo 360, so the second tap may return the panel to either 0 or 360.
        assertEquals(0f, panel.getRotation() % 360f, 0f);
    }
}
