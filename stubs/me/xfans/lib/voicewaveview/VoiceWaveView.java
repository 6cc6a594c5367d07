// Stand-in for the VoiceWaveView library: keeps the header, body and footer bar heights it is
// given and draws them as bars, which rise and fall while the view runs between start() and stop().
package me.xfans.lib.voicewaveview;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.Transformation;

import java.util.ArrayList;
import java.util.List;

public class VoiceWaveView extends View {
    private final List<Integer> bars = new ArrayList<>();
    private int headers;
    private int footers;
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private float level = 1f;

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
        Animation wave = new Animation() {
            @Override
            protected void applyTransformation(float interpolatedTime, Transformation t) {
                level = 0.3f + 0.7f * interpolatedTime;
                invalidate();
            }
        };
        wave.setDuration(400);
        wave.setRepeatCount(Animation.INFINITE);
        wave.setRepeatMode(Animation.REVERSE);
        startAnimation(wave);
    }

    public void stop() {
        clearAnimation();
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
