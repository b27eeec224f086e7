/*
 * Stand-in for Android-PickerView 3.x (com.bigkoo.pickerview), which no registry serves: one wheel
 * column. It shows a few of its items above and below the chosen one, between two divider lines;
 * a vertical drag turns it and it settles on the item nearest the centre.
 */
package com.bigkoo.pickerview.lib;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.MotionEvent;
import android.view.View;

import java.util.ArrayList;
import java.util.List;

public class WheelView extends View {
    /** FILL: the divider lines span the column; WRAP: they span the chosen item's text. */
    public enum DividerType {
        FILL, WRAP
    }

    /** Told when the wheel settles on another item. */
    public interface OnItemSelectedListener {
        void onItemSelected(int index);
    }

    private static final int VISIBLE_ITEMS = 7;

    private final Paint textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint dividerPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private List<String> items = new ArrayList<>();
    private String label = "";
    private boolean centerLabel = true;
    private boolean cyclic;
    private float lineSpacingMultiplier = 1.6f;
    private DividerType dividerType = DividerType.FILL;
    private int currentItem;
    /** Drag offset in px; positive when the items have moved down. */
    private float scrollOffset;
    private float lastY;
    private OnItemSelectedListener listener;

    public WheelView(Context context) {
        this(context, null);
    }

    public WheelView(Context context, AttributeSet attrs) {
        super(context, attrs);
        textPaint.setTextSize(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 18,
                getResources().getDisplayMetrics()));
        textPaint.setTextAlign(Paint.Align.CENTER);
        dividerPaint.setColor(0xFFD5D5D5);
        dividerPaint.setStrokeWidth(Math.max(1, getResources().getDisplayMetrics().density));
    }

    public void setItems(List<String> items) {
        this.items = items;
        setCurrentItem(Math.min(currentItem, Math.max(0, items.size() - 1)));
    }

    public void setCurrentItem(int index) {
        currentItem = index;
        scrollOffset = 0;
        invalidate();
    }

    public int getCurrentItem() {
        return currentItem;
    }

    public void setOnItemSelectedListener(OnItemSelectedListener listener) {
        this.listener = listener;
    }

    public void setLabel(String label) {
        this.label = label == null ? "" : label;
        invalidate();
    }

    /** true: the label is shown once, beside the chosen item; false: after every item. */
    public void isCenterLabel(boolean centerLabel) {
        this.centerLabel = centerLabel;
        invalidate();
    }

    public void setCyclic(boolean cyclic) {
        this.cyclic = cyclic;
    }

    public void setLineSpacingMultiplier(float lineSpacingMultiplier) {
        this.lineSpacingMultiplier = lineSpacingMultiplier;
        requestLayout();
    }

    public void setDividerType(DividerType dividerType) {
        this.dividerType = dividerType;
        invalidate();
    }

    public void setDividerColor(int color) {
        dividerPaint.setColor(color);
        invalidate();
    }

    private float itemHeight() {
        return Math.max(textPaint.getFontSpacing(), textPaint.getTextSize()) * lineSpacingMultiplier;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int height = Math.round(itemHeight() * VISIBLE_ITEMS) + getPaddingTop() + getPaddingBottom();
        setMeasuredDimension(getDefaultSize(getSuggestedMinimumWidth(), widthMeasureSpec),
                resolveSize(height, heightMeasureSpec));
    }

    /** The item index shown 'offset' rows from the chosen one, or -1 for none. */
    private int indexAt(int offset) {
        int size = items.size();
        int index = currentItem + offset;
        if (cyclic && size > 0) {
            return ((index % size) + size) % size;
        }
        return index >= 0 && index < size ? index : -1;
    }

    /**
     * Rows are drawn flat and evenly spaced in this stub; the library's wheel draws them curved,
     * as on a drum, with rows pressed closer toward the top and bottom.
     */
    @Override
    protected void onDraw(Canvas canvas) {
        float itemHeight = itemHeight();
        float centerY = getHeight() / 2f;
        float centerX = getWidth() / 2f;
        int shift = Math.round(scrollOffset / itemHeight);
        float rest = scrollOffset - shift * itemHeight;
        int half = VISIBLE_ITEMS / 2 + 1;
        for (int row = -half; row <= half; row++) {
            int index = indexAt(row - shift);
            if (index < 0) {
                continue;
            }
            float y = centerY + row * itemHeight + rest;
            boolean chosen = row == 0;
            String text = items.get(index) + (centerLabel ? "" : label);
            textPaint.setColor(chosen ? 0xFF2A2A2A : 0xFFA8A8A8);
            Paint.FontMetrics metrics = textPaint.getFontMetrics();
            canvas.drawText(text, centerX, y - (metrics.ascent + metrics.descent) / 2, textPaint);
            if (chosen && centerLabel && label.length() > 0) {
                float width = textPaint.measureText(text);
                textPaint.setTextAlign(Paint.Align.LEFT);
                canvas.drawText(label, centerX + width / 2 + 4, y - (metrics.ascent + metrics.descent) / 2, textPaint);
                textPaint.setTextAlign(Paint.Align.CENTER);
            }
        }
        float left = 0, right = getWidth();
        if (dividerType == DividerType.WRAP && indexAt(0) >= 0) {
            float width = textPaint.measureText(items.get(indexAt(0)) + label) + itemHeight / 2;
            left = centerX - width / 2;
            right = centerX + width / 2;
        }
        canvas.drawLine(left, centerY - itemHeight / 2, right, centerY - itemHeight / 2, dividerPaint);
        canvas.drawLine(left, centerY + itemHeight / 2, right, centerY + itemHeight / 2, dividerPaint);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                lastY = event.getY();
                getParent().requestDisallowInterceptTouchEvent(true);
                return true;
            case MotionEvent.ACTION_MOVE:
                scrollOffset += event.getY() - lastY;
                lastY = event.getY();
                invalidate();
                return true;
            // A release here only snaps to the item nearest the centre. The library's wheel also
            // keeps turning after a fling, at the fling's speed, before it settles.
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                settle();
                return true;
            default:
                return true;
        }
    }

    /** Chooses the item nearest the centre after a drag. */
    private void settle() {
        int size = items.size();
        int target = currentItem - Math.round(scrollOffset / itemHeight());
        if (size > 0) {
            target = cyclic ? ((target % size) + size) % size : Math.max(0, Math.min(size - 1, target));
        }
        boolean changed = target != currentItem;
        setCurrentItem(target);
        if (changed && listener != null) {
            listener.onItemSelected(target);
        }
    }
}
