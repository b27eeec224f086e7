/*
 * Stand-in for HighLight 1.8.x (zhy.com.highlight, com.isanwenyu.highlight:highlight), which no
 * registry serves: a guide overlay laid over the anchor layout. It darkens the anchor, cuts a
 * lit shape around each highlighted view, and shows each view's tip layout at the place its
 * position callback gives.
 */
package zhy.com.highlight;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.Rect;
import android.graphics.RectF;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import java.util.ArrayList;
import java.util.List;

public class HighLight {

    /** Places a tip: the lit view's bounds and the overlay's size in, the tip's top-left out. */
    public interface OnPosCallback {
        void getPos(RectF lit, float overlayWidth, float overlayHeight, float density, float[] outLeftTop);
    }

    /** Cuts the lit area around a highlighted view out of the dark layer. */
    public interface LightShape {
        void shape(Canvas canvas, RectF lit, Paint clearPaint);
    }

    private static class Item {
        int viewId;
        int tipLayoutId;
        OnPosCallback posCallback;
        LightShape shape;
        View tip;
    }

    private final Context context;
    private final List<Item> items = new ArrayList<>();
    private ViewGroup anchor;
    private boolean autoRemove = true;
    private boolean intercept = true;
    private Overlay overlay;

    public HighLight(Context context) {
        this.context = context;
    }

    /** true: a tap on the overlay removes it. */
    public HighLight autoRemove(boolean autoRemove) {
        this.autoRemove = autoRemove;
        return this;
    }

    /** true: touches stop at the overlay. */
    public HighLight intercept(boolean intercept) {
        this.intercept = intercept;
        return this;
    }

    /** The layout the overlay covers; the highlighted views are looked up inside it. */
    public HighLight anchor(View anchor) {
        this.anchor = (ViewGroup) anchor;
        return this;
    }

    public HighLight addHighLight(int viewId, int tipLayoutId, OnPosCallback posCallback, LightShape shape) {
        Item item = new Item();
        item.viewId = viewId;
        item.tipLayoutId = tipLayoutId;
        item.posCallback = posCallback;
        item.shape = shape;
        items.add(item);
        return this;
    }

    public HighLight show() {
        if (overlay != null) {
            return this;
        }
        overlay = new Overlay(context);
        for (Item item : items) {
            item.tip = LayoutInflater.from(context).inflate(item.tipLayoutId, overlay, false);
            overlay.addView(item.tip);
        }
        anchor.addView(overlay, new ViewGroup.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        return this;
    }

    /** The overlay, which holds the tip layouts; null until shown. */
    public View getHightLightView() {
        return overlay;
    }

    public void remove() {
        if (overlay != null) {
            anchor.removeView(overlay);
            overlay = null;
        }
    }

    /** The lit view's bounds in the anchor's coordinates, or null if it is not there. */
    private RectF litBounds(Item item) {
        View view = anchor.findViewById(item.viewId);
        if (view == null) {
            return null;
        }
        Rect rect = new Rect();
        view.getDrawingRect(rect);
        anchor.offsetDescendantRectToMyCoords(view, rect);
        return new RectF(rect);
    }

    private class Overlay extends FrameLayout {
        private final Paint clearPaint = new Paint(Paint.ANTI_ALIAS_FLAG);

        Overlay(Context context) {
            super(context);
            setWillNotDraw(false);
            clearPaint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.CLEAR));
        }

        @Override
        protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
            float density = getResources().getDisplayMetrics().density;
            float[] leftTop = new float[2];
            for (Item item : items) {
                RectF lit = litBounds(item);
                leftTop[0] = leftTop[1] = 0;
                if (lit != null) {
                    item.posCallback.getPos(lit, getWidth(), getHeight(), density, leftTop);
                }
                int l = Math.round(leftTop[0]);
                int t = Math.round(leftTop[1]);
                item.tip.layout(l, t, l + item.tip.getMeasuredWidth(), t + item.tip.getMeasuredHeight());
            }
        }

        @Override
        @SuppressWarnings("deprecation")
        protected void onDraw(Canvas canvas) {
            int layer = canvas.saveLayer(0, 0, getWidth(), getHeight(), null, Canvas.ALL_SAVE_FLAG);
            canvas.drawColor(0xCC000000);
            for (Item item : items) {
                RectF lit = litBounds(item);
                if (lit != null) {
                    item.shape.shape(canvas, lit, clearPaint);
                }
            }
            canvas.restoreToCount(layer);
        }

        @Override
        public boolean onTouchEvent(MotionEvent event) {
            if (autoRemove && event.getActionMasked() == MotionEvent.ACTION_UP) {
                remove();
            }
            return intercept;
        }
    }
}
