/*
 * Starts a local TranslateServer and points TransApi at it through the baidu.translate.url
 * property. It then resolves the launcher activity from the package manager, builds it, and prints
 * its title, its class name and every visible non-empty text in its view tree. The port comes from
 * the translate.stub.port property, where 0 means any free port, and the server is stopped in
 * finally even if launching fails.
 */
package com.fenriza.universitymatter;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.baidu.translate.TranslateServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * The app's start in its host, Robolectric (run by the README's start command, not by the tests):
 * starts the translate stand-in, launches the manifest's launcher activity and prints its screen.
 */
@RunWith(RobolectricTestRunner.class)
public class AppStart {
    @Test
    public void start() throws Exception {
        TranslateServer server = TranslateServer.start(
                Integer.getInteger("translate.stub.port", 0), "YOUR_BAIDU_SECRET_KEY");
        System.setProperty("baidu.translate.url", server.url());
        try {
            Intent launch = RuntimeEnvironment.getApplication().getPackageManager()
                    .getLaunchIntentForPackage(RuntimeEnvironment.getApplication().getPackageName());
            // setup runs create, start, resume and visible, so the window and its views are
            // attached before printing.
            Activity activity = Robolectric.buildActivity(
                    Class.forName(launch.getComponent().getClassName()).asSubclass(Activity.class), launch)
                    .setup().get();
            System.out.println("== " + activity.getTitle() + " (" + activity.getClass().getSimpleName() + ") ==");
            print(activity.getWindow().getDecorView());
        } finally {
            server.stop();
        }
    }

    private static void print(View view) {
        // A hidden view ends the walk for its whole subtree, because its children are never
        // visited; buttons and edit fields are printed too, since they are TextViews.
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            System.out.println("[" + ((TextView) view).getText() + "]");
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                print(((ViewGroup) view).getChildAt(i));
            }
        }
    }
}
