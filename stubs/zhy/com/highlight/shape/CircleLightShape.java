/*
 * Stand-in for HighLight 1.8.x (zhy.com.highlight), which no registry serves: lights a circle
 * on the highlighted view, centred on it and as wide as its longer side.
 */
package zhy.com.highlight.shape;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;

import zhy.com.highlight.HighLight;

public class CircleLightShape implements HighLight.LightShape {
    @Override
    public void shape(Canvas canvas, RectF lit, Paint clearPaint) {
        float radius = Math.max(lit.width(), lit.height()) / 2;
        canvas.drawCircle(lit.centerX(), lit.centerY(), radius, clearPaint);
    }
}
