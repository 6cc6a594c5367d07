// Stand-in for the VoiceWaveView library: keeps the header, body and footer bar heights it is
// given and draws them as bars, which rise and fall while the view runs between start() and stop().
package me.xfans.lib.voicewaveview;

import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

import java.util.ArrayList;
import java.util.List;

public class VoiceWaveView extends View {
    private final List<Integer> bars = new ArrayList<>();
    private int headers;
    private int footers;
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private float level = 1f;
    private ValueAnimator wave;

    /**
     * Only the base View reads attrs here, so the library's own XML attributes, such as line
     * colour, have no effect, and bars always take the colour set below.
     */
    public VoiceWaveView(Context context, AttributeSet attrs) {
        super(context, attrs);
        paint.setColor(Color.parseColor("#2196F3"));
    }

    public void addHeader(int height) {
        bars.add(headers++, height);
    }

    public void addBody(int height) {
        bars.add(bars.size() - footers, height);
    }

    public void addFooter(int height) {
        bars.add(height);
        footers++;
    }

    public void start() {
        // An animator, unlike a view Animation, doesn't make a hidden (GONE) view draw.
        wave = ValueAnimator.ofFloat(0.3f, 1f);
        wave.setDuration(400);
        wave.setRepeatCount(ValueAnimator.INFINITE);
        wave.setRepeatMode(ValueAnimator.REVERSE);
        wave.addUpdateListener(animator -> {
            level = (float) animator.getAnimatedValue();
            invalidate();
        });
        wave.start();
    }

    public void stop() {
        if (wave != null) {
            wave.cancel();
            wave = null;
        }
        level = 1f;
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        if (bars.isEmpty()) {
            return;
        }
        float slot = (float) getWidth() / bars.size();
        float mid = getHeight() / 2f;
        float scale = getHeight() / 100f;
        for (int i = 0; i < bars.size(); i++) {
            // Header and footer bars stay still; body bars follow the level.
            boolean body = i >= headers && i < bars.size() - footers;
            float half = bars.get(i) * scale * (body ? level : 1f) / 2f;
            float left = i * slot + slot / 4f;
            canvas.drawRect(left, mid - half, left + slot / 2f, mid + half, paint);
        }
    }
}
