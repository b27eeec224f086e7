/*
 * Lays out a month calendar above a content view and shrinks the calendar to its selected row on
 * vertical drags. One collapsed flag drives measuring, layout, clipping and touch handling. When
 * collapsed, the calendar is shifted up by the selected row's top, and the content starts just
 * below that row's height. The offsets depend on child 0 being a CalendarDateView; otherwise the
 * full calendar height is used. collapse and expand only request a new layout, so the switch
 * happens at once, with no animation.
 */
package com.mivinex.fortune.module.calendar;

import android.content.Context;
import android.graphics.Canvas;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.FrameLayout;

/**
 * 可收起的日历容器：第 0 个子视图为 CalendarDateView，第 1 个为下方内容。
 * 展开时内容在整月之下；收起时只留选中日所在的一行。上滑收起，下拉（在日历上，或内容已在顶部时）展开。
 */
public class CalendarLayout extends FrameLayout {
    /**
     * Read by calendarOffset and contentTop on every pass, so any change must be followed by
     * requestLayout or the children stay where they were.
     */
    private boolean collapsed;
    private float downX;
    private float downY;
    private final int touchSlop;

    public CalendarLayout(Context context) {
        this(context, null);
    }

    public CalendarLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
    }

    public void collapse() {
        if (!collapsed) {
            collapsed = true;
            requestLayout();
        }
    }

    private void expand() {
        if (collapsed) {
            collapsed = false;
            requestLayout();
        }
    }

    /**
     * Returns null when child 0 is missing or is not a CalendarDateView, which makes both offset
     * helpers treat the layout as expanded.
     */
    private CalendarView currentView() {
        View child = getChildAt(0);
        return child instanceof CalendarDateView ? ((CalendarDateView) child).getCurrentView() : null;
    }

    // 日历向上移出的距离
    private int calendarOffset() {
        CalendarView view = currentView();
        return collapsed && view != null ? view.getSelectedRowTop() : 0;
    }

    // 内容的顶部
    private int contentTop() {
        View calendar = getChildAt(0);
        CalendarView view = currentView();
        // When collapsed, the content sits right under a single row, so a 150px row gives
        // contentTop 150 whichever row is selected, because the calendar itself is moved up
        // instead.
        if (collapsed && view != null) {
            return view.getSelectedRowHeight();
        }
        return calendar == null ? 0 : calendar.getMeasuredHeight();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        View content = getChildAt(1);
        if (content == null) {
            return;
        }
        int contentTop = contentTop();
        int height = getMeasuredHeight();
        int mode = MeasureSpec.getMode(heightMeasureSpec);
        // For a non-exact height spec, the height becomes the visible calendar part plus the
        // content, capped by any AT_MOST limit. For EXACTLY, the parent's height is kept and the
        // content gets whatever is left.
        if (mode != MeasureSpec.EXACTLY) {
            height = contentTop + content.getMeasuredHeight();
            if (mode == MeasureSpec.AT_MOST) {
                height = Math.min(height, MeasureSpec.getSize(heightMeasureSpec));
            }
            setMeasuredDimension(getMeasuredWidth(), height);
        }
        // The content is remeasured to fill exactly the remaining height, clamped at zero, so it
        // always ends at this layout's bottom; for example, height 1000 with contentTop 400 gives
        // the content 600.
        content.measure(MeasureSpec.makeMeasureSpec(getMeasuredWidth(), MeasureSpec.EXACTLY),
                MeasureSpec.makeMeasureSpec(Math.max(height - contentTop, 0), MeasureSpec.EXACTLY));
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        View calendar = getChildAt(0);
        if (calendar != null) {
            int offset = calendarOffset();
            // A negative top hides the rows above the selected one; for example, a row top of 178
            // lays the calendar out from -178.
            calendar.layout(0, -offset, calendar.getMeasuredWidth(), calendar.getMeasuredHeight() - offset);
        }
        View content = getChildAt(1);
        if (content != null) {
            int contentTop = contentTop();
            content.layout(0, contentTop, content.getMeasuredWidth(), contentTop + content.getMeasuredHeight());
        }
    }

    @Override
    protected boolean drawChild(Canvas canvas, View child, long drawingTime) {
        if (child == getChildAt(0) && getChildAt(1) != null) {
            canvas.save();
            // Clips the calendar at contentTop so rows below the selected row do not draw into the
            // content area while collapsed.
            canvas.clipRect(0, 0, getWidth(), contentTop());
            boolean result = super.drawChild(canvas, child, drawingTime);
            canvas.restore();
            return result;
        }
        return super.drawChild(canvas, child, drawingTime);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downX = ev.getX();
                downY = ev.getY();
                break;
            case MotionEvent.ACTION_MOVE:
                float dx = ev.getX() - downX;
                float dy = ev.getY() - downY;
                // Only a mostly vertical move beyond the touch slop counts; other moves are left
                // to the children.
                if (Math.abs(dy) > touchSlop && Math.abs(dy) > Math.abs(dx)) {
                    View content = getChildAt(1);
                    if (dy < 0 && !collapsed) {
                        collapse();
                        return true;
                    }
                    // An upward drag always collapses. A downward drag expands only if it started
                    // on the calendar or the content cannot scroll further up, so scrolling the
                    // content back to its top is not taken over.
                    if (dy > 0 && collapsed && (downY < contentTop() || content == null || !content.canScrollVertically(-1))) {
                        expand();
                        return true;
                    }
                }
                break;
        }
        return super.onInterceptTouchEvent(ev);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // 拦截后的余下手势到此为止
        return event.getActionMasked() != MotionEvent.ACTION_DOWN || super.onTouchEvent(event);
    }
}
