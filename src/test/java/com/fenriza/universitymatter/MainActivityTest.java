/*
 * Verifies that the manifest's launcher activity is MainActivity and that each of its five buttons
 * leads to the expected activity or bottom sheet. The launcher is resolved through the package
 * manager rather than built directly, so a manifest pointing at another activity fails at the
 * cast.
 */
package com.fenriza.universitymatter;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;

import com.fenriza.universitymatter.util.CommentBottomDialog;
import com.fenriza.universitymatter.util.CommentBottomDialog1;
import com.fenriza.universitymatter.util.CommentBottomDialogText;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {
    @Test
    public void launcherOpensHomeAndEachEntryOpensItsJob() throws Exception {
        Intent launch = RuntimeEnvironment.getApplication().getPackageManager()
                .getLaunchIntentForPackage("com.fenriza.universitymatter");
        Activity start = Robolectric.buildActivity(
                Class.forName(launch.getComponent().getClassName()).asSubclass(Activity.class), launch)
                .setup().get();
        MainActivity home = (MainActivity) start;

        home.findViewById(R.id.btn_ocr).performClick();
        // getNextStartedActivity removes the intent it returns, so each check sees only the start
        // caused by the click just before it.
        assertEquals(OCRCameraTranslateActivity.class.getName(),
                shadowOf(home).getNextStartedActivity().getComponent().getClassName());
        home.findViewById(R.id.btn_voice).performClick();
        assertEquals(VoiceTranslateActivity.class.getName(),
                shadowOf(home).getNextStartedActivity().getComponent().getClassName());

        home.findViewById(R.id.btn_search).performClick();
        home.findViewById(R.id.btn_wave).performClick();
        home.findViewById(R.id.btn_task).performClick();
        // A single idle commits all three sheets together; each is then found by the tag
        // MainActivity gave it.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(CommentBottomDialogText.class, sheet(home, "text"));
        assertEquals(CommentBottomDialog1.class, sheet(home, "voice"));
        assertEquals(CommentBottomDialog.class, sheet(home, "task"));
    }

    private static Class<?> sheet(MainActivity home, String tag) {
        // Throws NullPointerException when no fragment has the tag.
        return home.getSupportFragmentManager().findFragmentByTag(tag).getClass();
    }
}
