/*
 * Stand-in for SmartRefreshLayout 1.0.x (com.scwang.smartrefresh:SmartRefreshLayout), which no
 * registry serves: a layout around one scrolling content view. Dragging down while the content is
 * at its top calls the refresh listener; dragging up while it is at its bottom calls the load-more
 * listener. The content follows the finger and springs back on release. A new refresh or load
 * starts only after the previous one has been finished.
 */
package com.scwang.smartrefresh.layout;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.FrameLayout;

import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadmoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

public class SmartRefreshLayout extends FrameLayout implements RefreshLayout {
    private static final int NONE = 0, PULL_DOWN = 1, PULL_UP = -1;

    private final int touchSlop;
    /** How far (px) the finger must pull before a release triggers. */
    private final float triggerDistance;

    private OnRefreshListener refreshListener;
    private OnLoadmoreListener loadmoreListener;
    private boolean refreshing;
    private boolean loading;

    private float downY;
    private int pulling = NONE;

    public SmartRefreshLayout(Context context) {
        this(context, null);
    }

    public SmartRefreshLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
        triggerDistance = 60 * context.getResources().getDisplayMetrics().density;
    }

    public SmartRefreshLayout setOnRefreshListener(OnRefreshListener listener) {
        this.refreshListener = listener;
        return this;
    }

    public SmartRefreshLayout setOnLoadmoreListener(OnLoadmoreListener listener) {
        this.loadmoreListener = listener;
        return this;
    }

    /**
     * Only clears the flag so that the next pull can trigger. The content has already sprung back
     * on release, because this stub never holds a header open. The real layout keeps its header
     * shown while refreshing and closes it here with an animation.
     */
    @Override
    public SmartRefreshLayout finishRefresh() {
        refreshing = false;
        return this;
    }

    @Override
    public SmartRefreshLayout finishLoadmore() {
        loading = false;
        return this;
    }

    private View content() {
        return getChildCount() > 0 ? getChildAt(0) : null;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        return track(ev);
    }

    /** Follows a gesture until it turns into a pull; true once it has. */
    private boolean track(MotionEvent ev) {
        View content = content();
        if (content == null) {
            return false;
        }
        if (ev.getActionMasked() == MotionEvent.ACTION_DOWN) {
            downY = ev.getY();
            pulling = NONE;
        } else if (ev.getActionMasked() == MotionEvent.ACTION_MOVE && pulling == NONE) {
            float dy = ev.getY() - downY;
            if (dy > touchSlop && refreshListener != null && !refreshing
                    && !content.canScrollVertically(-1)) {
                pulling = PULL_DOWN;
            } else if (dy < -touchSlop && loadmoreListener != null && !loading
                    && !content.canScrollVertically(1)) {
                pulling = PULL_UP;
            }
        }
        return pulling != NONE;
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        // Also reached when the content takes no touches itself (e.g. it is empty).
        if (!track(ev)) {
            return ev.getActionMasked() == MotionEvent.ACTION_DOWN || ev.getActionMasked() == MotionEvent.ACTION_MOVE;
        }
        View content = content();
        float dy = ev.getY() - downY;
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_MOVE:
                // Only the pull's own direction moves the content, at half the finger's distance.
                content.setTranslationY(pulling == PULL_DOWN ? Math.max(0, dy) / 2 : Math.min(0, dy) / 2);
                break;
            case MotionEvent.ACTION_UP:
                boolean triggered = Math.abs(content.getTranslationY()) * 2 >= triggerDistance;
                int direction = pulling;
                release(content);
                if (triggered && direction == PULL_DOWN) {
                    refreshing = true;
                    refreshListener.onRefresh(this);
                } else if (triggered && direction == PULL_UP) {
                    loading = true;
                    loadmoreListener.onLoadmore(this);
                }
                break;
            case MotionEvent.ACTION_CANCEL:
                release(content);
                break;
            default:
                break;
        }
        return true;
    }

    private void release(View content) {
        pulling = NONE;
        content.animate().translationY(0).setDuration(200).start();
    }
}
