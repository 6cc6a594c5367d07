/*
 * Shared helpers for the Robolectric tests. They open screens through the intents the app itself
 * starts, draw pictures of text for recognition, snapshot views for pixel comparisons and wait on
 * work from other threads. translator changes a JVM-wide system property, so the last server
 * started is the one TransApi reaches.
 */
package com.fenriza.universitymatter;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import com.baidu.translate.TranslateServer;

import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowAlertDialog;

import java.io.IOException;
import java.util.Arrays;
import java.util.function.BooleanSupplier;

/** Test helpers: opening screens as the app does, pictures of text, waiting for worker threads. */
final class Screens {
    private Screens() {
    }

    /** Starts the translate stand-in with the given key and points TransApi at it. */
    static TranslateServer translator(String key) throws IOException {
        // Port 0 lets the server take any free port, and url() then gives its address.
        TranslateServer server = TranslateServer.start(0, key);
        System.setProperty("baidu.translate.url", server.url());
        return server;
    }

    /** Builds the activity that {@code from} just started, with the intent it started it with. */
    static <T extends Activity> T open(Activity from, Class<T> type) {
        // getNextStartedActivity removes the intent, so each start can be opened only once.
        Intent intent = shadowOf(from).getNextStartedActivity();
        assertEquals(type.getName(), intent.getComponent().getClassName());
        return Robolectric.buildActivity(type, intent).setup().get();
    }

    static <T extends Activity> T openFromHome(int entry, Class<T> type) {
        // Each call builds a new home screen, so starts made from other home screens never
        // interfere.
        MainActivity home = Robolectric.setupActivity(MainActivity.class);
        home.findViewById(entry).performClick();
        return open(home, type);
    }

    static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    /** Taps a language label and picks the language from the list it opens. */
    static void pick(Activity activity, int label, String language) {
        activity.findViewById(label).performClick();
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        // The item is found by its label, and a label that is not in the list gives index -1.
        shadowOf(dialog).clickOnItem(Arrays.asList(shadowOf(dialog).getItems()).indexOf(language));
        assertEquals(language, text(activity, label));
    }

    /** Runs the main looper until the condition holds, for work posted from other threads. */
    static void waitFor(BooleanSupplier done) throws InterruptedException {
        // 60_000_000_000 ns is a 60-second deadline, after which the assertion fails.
        long end = System.nanoTime() + 60_000_000_000L;
        while (!done.getAsBoolean()) {
            assertTrue("timed out", System.nanoTime() < end);
            // Sleeping lets worker threads run, and idling then delivers whatever they posted to
            // the main thread.
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idle();
        }
    }

    /** A white picture with each line written in black. */
    static Bitmap picture(String... lines) {
        // The height is 100 plus 110 per line, so two lines give a 900 by 320 picture.
        Bitmap bitmap = Bitmap.createBitmap(900, 100 + 110 * lines.length, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        canvas.drawColor(Color.WHITE);
        Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        paint.setColor(Color.BLACK);
        paint.setTextSize(64);
        for (int i = 0; i < lines.length; i++) {
            // Baselines sit 110 pixels apart starting at y 110, so each line of 64-pixel text
            // stays within its own band; with no lines, the picture is plain white.
            canvas.drawText(lines[i], 40, 110 + 110 * i, paint);
        }
        return bitmap;
    }

    /** Draws the view, with what it holds, as the screen shows it. */
    static Bitmap drawn(View view) {
        // The view must already be laid out, because a zero width or height makes createBitmap
        // throw IllegalArgumentException.
        Bitmap bitmap = Bitmap.createBitmap(view.getWidth(), view.getHeight(), Bitmap.Config.ARGB_8888);
        view.draw(new Canvas(bitmap));
        return bitmap;
    }

    /** How many pixels of the view's drawing have the voice wave's colour. */
    static int wavePixels(View view) {
        Bitmap bitmap = drawn(view);
        int wave = Color.parseColor("#2196F3");
        int count = 0;
        for (int y = 0; y < bitmap.getHeight(); y++) {
            for (int x = 0; x < bitmap.getWidth(); x++) {
                // Only exact colour matches count, so blended anti-aliased edge pixels are left
                // out.
                if (bitmap.getPixel(x, y) == wave) {
                    count++;
                }
            }
        }
        return count;
    }
}
