/*
 * Stand-in for HighLight 1.8.x (zhy.com.highlight), which no registry serves: puts the tip below
 * the lit view, level with its left edge, offset dp further down.
 */
package zhy.com.highlight.position;

import android.graphics.RectF;

import zhy.com.highlight.HighLight;

public class OnBottomPosCallback implements HighLight.OnPosCallback {
    private final float offset;

    public OnBottomPosCallback(float offset) {
        this.offset = offset;
    }

    @Override
    public void getPos(RectF lit, float overlayWidth, float overlayHeight, float density, float[] outLeftTop) {
        outLeftTop[0] = lit.left;
        outLeftTop[1] = lit.bottom + offset * density;
    }
}
