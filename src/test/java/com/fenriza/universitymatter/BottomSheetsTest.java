/*
 * Drives the three bottom sheets from the home screen: the text search sheet, the voice wave sheet
 * and the task sheet. Each test taps a home button and idles the main looper so the DialogFragment
 * commits and shows. It then checks the sheet's height, its closing, or what it starts. Native
 * graphics mode makes views draw real pixels, which the wave tests compare between frames.
 */
package com.fenriza.universitymatter;

import static com.fenriza.universitymatter.Screens.drawn;
import static com.fenriza.universitymatter.Screens.open;
import static com.fenriza.universitymatter.Screens.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Looper;
import android.view.View;
import android.webkit.WebView;
import android.widget.EditText;

import androidx.fragment.app.DialogFragment;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowChoreographer;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class BottomSheetsTest {
    private MainActivity home;

    @Before
    public void setUp() {
        // A fresh, resumed home screen for each test, so sheets and started activities from one
        // test never reach another.
        home = Robolectric.setupActivity(MainActivity.class);
    }

    /** Taps a home entry and gives the sheet it shows. */
    private Dialog sheet(int entry, String tag) {
        home.findViewById(entry).performClick();
        // show commits the fragment asynchronously, so without this idle the tag lookup would find
        // nothing.
        shadowOf(Looper.getMainLooper()).idle();
        Dialog dialog = ((DialogFragment) home.getSupportFragmentManager().findFragmentByTag(tag)).getDialog();
        assertTrue(dialog.isShowing());
        return dialog;
    }

    /** The sheet's layout is the parent of its re_back. */
    private void assertHalfScreenHigh(Dialog dialog) {
        View content = (View) dialog.findViewById(R.id.re_back).getParent();
        int screen = home.getResources().getDisplayMetrics().heightPixels;
        // The cast truncates: a 1921-pixel screen gives 960.5, so 960 is expected.
        assertEquals((int) (screen * 0.5), content.getLayoutParams().height);
    }

    /** The sheet is closed and its wave draws the same 150 ms later. */
    private void assertStoppedWithTheSheet(Dialog dialog, View wave) {
        assertFalse(dialog.isShowing());
        Bitmap closed = drawn(wave);
        // Equal drawings 150 ms apart mean the wave no longer animates after the sheet closes.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(150));
        assertTrue(closed.sameAs(drawn(wave)));
    }

    @Test
    public void textSearchOpensTheWebSearchOfTheText() {
        Dialog dialog = sheet(R.id.btn_search, "text");
        ((EditText) dialog.findViewById(R.id.text_input)).setText(" good morning ");
        // The input has spaces around it; the result screen below must show the trimmed text.
        dialog.findViewById(R.id.re_search).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(dialog.isShowing());

        Intent intent = shadowOf(home).peekNextStartedActivity();
        // Read with a default of 0, so a missing textid extra fails this check.
        assertEquals(1, intent.getIntExtra("textid", 0));
        // open builds the result screen from that same intent, so its extras reach
        // SearchResultActivity.
        SearchResultActivity result = open(home, SearchResultActivity.class);
        assertEquals("good morning", text(result, R.id.text_search));
        // Lets the sheet shown in onCreate commit before it is looked up by its text tag.
        shadowOf(Looper.getMainLooper()).idle();
        DialogFragment web = (DialogFragment) result.getSupportFragmentManager().findFragmentByTag("good morning");
        WebView webView = web.getDialog().findViewById(R.id.webview_result);
        // The space in the text reaches the loaded URL as %20.
        assertEquals("https://www.so.com/s?q=good%20morning", shadowOf(webView).getLastLoadedUrl());
    }

    @Test
    public void blankTextShowsTheToastAndOpensNothing() {
        Dialog dialog = sheet(R.id.btn_search, "text");
        ((EditText) dialog.findViewById(R.id.text_input)).setText("   ");
        dialog.findViewById(R.id.re_search).performClick();
        // Input that is blank after trimming shows this toast, starts nothing and leaves the sheet
        // open.
        assertEquals("没有识别到任何文字内容", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(home).getNextStartedActivity());
        assertTrue(dialog.isShowing());
    }

    @Test
    public void voiceWaveSheetRunsTheWaveUntilClosed() {
        // Frames come only as the clock is moved on; else idle() runs the wave to its end.
        ShadowChoreographer.setPaused(true);
        Dialog dialog = sheet(R.id.btn_wave, "voice");
        assertHalfScreenHigh(dialog);
        View wave = dialog.findViewById(R.id.voiceWaveView);
        // Advances 20 ms so frames run before the first snapshot; the next 150 ms must then change
        // the drawing.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
        Bitmap before = drawn(wave);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(150));
        assertFalse(before.sameAs(drawn(wave)));
        dialog.findViewById(R.id.re_back).performClick();
        assertStoppedWithTheSheet(dialog, wave);
    }

    @Test
    public void voiceWaveStopsWhenTheSheetIsClosedWithTheBackKey() {
        ShadowChoreographer.setPaused(true);
        Dialog dialog = sheet(R.id.btn_wave, "voice");
        View wave = dialog.findViewById(R.id.voiceWaveView);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
        // The back key closes the sheet without touching re_back, so the wave must stop with the
        // dialog itself; the following 20 ms idle lets the dismissal run.
        dialog.onBackPressed();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
        assertStoppedWithTheSheet(dialog, wave);
    }

    @Test
    public void taskSheetIsHalfTheScreenAndCloses() {
        Dialog dialog = sheet(R.id.btn_task, "task");
        assertHalfScreenHigh(dialog);
        dialog.findViewById(R.id.re_back).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(dialog.isShowing());
    }
}
