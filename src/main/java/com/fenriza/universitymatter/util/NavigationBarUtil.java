/*
 * Two helpers for a layout drawn behind a transparent navigation bar. One detects a virtual bar by
 * comparing the real and usable display sizes, and the other pads the content's bottom by the
 * system bar height.
 */
package com.fenriza.universitymatter.util;

import android.app.Activity;
import android.content.res.Resources;
import android.util.DisplayMetrics;
import android.view.Display;
import android.view.View;

/**
 * 透明导航栏时，让内容不被导航栏遮挡。
 */
public class NavigationBarUtil {
    /**
     * 屏幕真实尺寸大于可用尺寸时，说明有虚拟导航栏。
     */
    public static boolean hasNavigationBar(Activity activity) {
        Display display = activity.getWindowManager().getDefaultDisplay();
        DisplayMetrics real = new DisplayMetrics();
        DisplayMetrics shown = new DisplayMetrics();
        display.getRealMetrics(real);
        display.getMetrics(shown);
        // Example: a real height of 2340 and a usable height of 2214 gives true; either dimension
        // counts, which also covers a bar on the side in landscape.
        return real.heightPixels > shown.heightPixels || real.widthPixels > shown.widthPixels;
    }

    /**
     * 给内容底部留出导航栏的高度。
     */
    public static void initActivity(View content) {
        Resources resources = content.getResources();
        int id = resources.getIdentifier("navigation_bar_height", "dimen", "android");
        // Only the bottom padding is replaced; if the system dimension is not found, the id is 0
        // and the bottom padding becomes 0.
        int height = id > 0 ? resources.getDimensionPixelSize(id) : 0;
        content.setPadding(content.getPaddingLeft(), content.getPaddingTop(),
                content.getPaddingRight(), height);
    }
}
