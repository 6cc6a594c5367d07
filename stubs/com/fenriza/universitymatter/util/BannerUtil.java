// Stand-in for the ad service's banner: no ads are served here, so the container is left empty.
package com.fenriza.universitymatter.util;

import android.app.Activity;
import android.widget.FrameLayout;

public class BannerUtil {
    public void Bannershow(Activity activity, FrameLayout container, String placementId, int width, int height) {
        container.removeAllViews();
    }
}
