/*
 * A TextView that, in state 1, paints a translucent bar under its text with a width in proportion
 * to the progress. Any other state draws as plain text. Callers set the state, then feed in
 * progress and text.
 */
package com.mivinex.fortune.ui.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.TextView;

/**
 * A download button: state 0 shows its text, state 1 fills from the left by the progress
 * (0..100) and shows the percent.
 */
public class DownloadProgressButton extends TextView {
    private final Paint progressPaint = new Paint();
    private int state;
    private float progress;

    public DownloadProgressButton(Context context) {
        this(context, null);
    }

    public DownloadProgressButton(Context context, AttributeSet attrs) {
        super(context, attrs);
        setGravity(Gravity.CENTER);
        progressPaint.setColor(0x55000000);
    }

    public void setState(int state) {
        this.state = state;
        invalidate();
    }

    public void setProgress(float progress) {
        // Clamped to 0..100, so 150 becomes 100 and -5 becomes 0.
        this.progress = Math.max(0, Math.min(100, progress));
        invalidate();
    }

    public void setCurrentText(CharSequence text) {
        setText(text);
    }

    public void setProgressText(String text, float progress) {
        setProgress(progress);
        // Shows the clamped value truncated to an int, so "下载 " with 42.7 shows "下载 42%".
        setText(text + (int) this.progress + "%");
    }

    @Override
    protected void onDraw(Canvas canvas) {
        if (state == 1) {
            // Drawn before super.onDraw so the text sits on top. A width of 300 at 42.7 fills
            // 128.1 px.
            canvas.drawRect(0, 0, getWidth() * progress / 100f, getHeight(), progressPaint);
        }
        super.onDraw(canvas);
    }
}
