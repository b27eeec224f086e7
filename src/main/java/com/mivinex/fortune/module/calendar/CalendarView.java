/*
 * Draws one month as a row of weekday labels over a 6 × 7 grid of adapter-supplied cell views.
 * dispatchDraw paints the date numbers, lunar text, today and selection circles and the 宜 badge on
 * top of the children. setCalendarBeanList replaces the day list and picks the selection, and
 * refresh then rebuilds the child views, keeping data and children aligned by index. Selecting a
 * cell calls the click listener and posts the selected day's DayInfo on the default EventBus.
 * CalendarLayout reads the selected row's top and height to collapse the view to that row.
 */
package com.mivinex.fortune.module.calendar;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.view.View;
import android.view.ViewGroup;

import com.mivinex.fortune.event.DayInfoHolder;

import org.greenrobot.eventbus.EventBus;

import java.util.ArrayList;
import java.util.List;

/**
 * 一个月的日历：顶部一行星期，下面 6 × 7 个格子。格子视图由 CalendarAdapter 提供，
 * 日期、农历、今天、选中和宜事标记由本控件画在格子上。
 */
public class CalendarView extends ViewGroup {

    /**
     * Called with the cell view, its grid index and its day each time a selection is notified,
     * including by a tap.
     */
    public interface OnItemClickListener {
        void onItemClick(View view, int position, CalendarDay day);
    }

    private static final String[] WEEK_HEADERS = {"日", "一", "二", "三", "四", "五", "六"};
    // 下标对应 CalendarFragment.selectedYjType：0-无,1-嫁娶；2-开业；3-出行；4-动土；5-入宅；6-纳财
    static final String[] YJ_ITEMS = {"", "嫁娶", "开业", "出行", "动土", "入宅", "纳财"};

    private static final int COLOR_RED = Color.parseColor("#E03C3C");
    private static final int COLOR_TEXT = Color.parseColor("#333333");
    private static final int COLOR_LUNAR = Color.parseColor("#888888");
    private static final int COLOR_PLACEHOLDER = Color.parseColor("#C8C8C8");
    private static final int COLOR_YI = Color.parseColor("#2E9E4F");

    /**
     * Holds the adapter from the last refresh call, or null if that call passed null.
     */
    public CalendarAdapter adapter;

    /**
     * Aligned by index with the child views after refresh; index i maps to row i / 7 and column i
     * % 7.
     */
    private List<CalendarDay> data = new ArrayList<>();
    /**
     * -1 means nothing is selected; getSelect and notifySelect treat any index outside data the
     * same way.
     */
    private int selectPosition = -1;
    /**
     * An index into YJ_ITEMS; 0 or an out-of-range value turns the 宜 badge off.
     */
    private int yjType;
    private OnItemClickListener onItemClickListener;

    private final float density;
    /**
     * Pixel heights are computed once from density: 28dp for the header row and 50dp for each day
     * row.
     */
    private final int headerHeight;
    private final int rowHeight;
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);

    public CalendarView(Context context) {
        super(context);
        density = context.getResources().getDisplayMetrics().density;
        headerHeight = getHeaderHeight(context);
        rowHeight = getRowHeight(context);
        paint.setTextAlign(Paint.Align.CENTER);
    }

    static int getHeaderHeight(Context context) {
        return (int) (28 * context.getResources().getDisplayMetrics().density);
    }

    static int getRowHeight(Context context) {
        return (int) (50 * context.getResources().getDisplayMetrics().density);
    }

    // 整月（星期行 + 6 行）的高度
    static int getTotalHeight(Context context) {
        // For example, density 2 with 6 rows gives 56 + 100 × 6 = 656px.
        return getHeaderHeight(context) + getRowHeight(context) * (CalendarDataManager.DAY_COUNT / 7);
    }

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

    /**
     * 替换本月数据，保留原来选中的日期；没有时选今天，再没有时选本月 1 日。
     */
    public void setCalendarBeanList(List<CalendarDay> list) {
        // The old selection is remembered by dateStr, not by index, so the same date stays
        // selected even if it sits at another index in the new list.
        String selectedDate = selectPosition >= 0 && selectPosition < data.size() ? data.get(selectPosition).dateStr : null;
        data = list == null ? new ArrayList<CalendarDay>() : list;
        selectPosition = -1;
        int today = -1;
        int first = -1;
        for (int i = 0; i < data.size(); i++) {
            CalendarDay day = data.get(i);
            // equals with a null selectedDate is false, so nothing matches on first load; if
            // several cells match, the last one wins.
            if (day.dateStr.equals(selectedDate)) {
                selectPosition = i;
            }
            if (day.isToday && !day.isPlaceholder) {
                today = i;
            }
            if (first < 0 && !day.isPlaceholder) {
                first = i;
            }
        }
        if (selectPosition < 0) {
            // Fallback order is the remembered date, then today (not a placeholder), then the
            // first non-placeholder day. The value stays -1 only for an empty list or one with
            // only placeholders.
            selectPosition = today >= 0 ? today : first;
        }
    }

    /**
     * 用 adapter 重新生成全部格子；若本页是当前页，重新发送选中日的宜忌。
     */
    public void refresh(CalendarAdapter adapter) {
        this.adapter = adapter;
        if (adapter == null) {
            return;
        }
        // Children are reused by index: the adapter returns the old view to keep it, or a new one
        // that replaces it in the same slot.
        for (int i = 0; i < data.size(); i++) {
            View old = i < getChildCount() ? getChildAt(i) : null;
            View view = adapter.getItemView(old, this, data.get(i));
            if (view != old) {
                if (old != null) {
                    removeViewAt(i);
                }
                addView(view, i);
            }
            final int position = i;
            // The listener captures the index, so a tap selects by position; it is set again on
            // every refresh, reused views included.
            view.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    selectPosition = position;
                    requestLayout();
                    invalidate();
                    notifySelect();
                }
            });
        }
        // Removes leftover children when the new list is shorter than the old one.
        while (getChildCount() > data.size()) {
            removeViewAt(getChildCount() - 1);
        }
        requestLayout();
        invalidate();

        // Only the page the CalendarDateView is showing posts DayInfo, so pages refreshed off
        // screen do not replace the shown day's info.
        if (getParent() instanceof CalendarDateView && ((CalendarDateView) getParent()).getCurrentView() == this) {
            postSelectedDayInfo();
        }
    }

    /**
     * @return {选中的格子视图, 位置, CalendarDay}，没有选中时为 null
     */
    public Object[] getSelect() {
        if (selectPosition < 0 || selectPosition >= data.size()) {
            return null;
        }
        // The view slot is null if refresh has not yet created children for this data.
        return new Object[]{getChildAt(selectPosition), selectPosition, data.get(selectPosition)};
    }

    boolean containsMonth(int year, int month) {
        for (CalendarDay day : data) {
            if (day.year == year && day.month == month) {
                return true;
            }
        }
        return false;
    }

    void setYjType(int yjType) {
        this.yjType = yjType;
        invalidate();
    }

    // 选中行的顶部（相对本控件）
    int getSelectedRowTop() {
        // A negative selection counts as row 0; for example, index 16 is row 2, so the top is
        // header + 2 × rowHeight.
        return headerHeight + Math.max(selectPosition, 0) / 7 * rowHeight;
    }

    int getSelectedRowHeight() {
        return rowHeight;
    }

    // 通知选中日期：回调点击监听，并发送当天的宜忌
    void notifySelect() {
        if (selectPosition < 0 || selectPosition >= data.size()) {
            return;
        }
        if (onItemClickListener != null) {
            onItemClickListener.onItemClick(getChildAt(selectPosition), selectPosition, data.get(selectPosition));
        }
        postSelectedDayInfo();
    }

    private void postSelectedDayInfo() {
        if (selectPosition >= 0 && selectPosition < data.size()) {
            // dayInfo is null until downloaded, so subscribers may receive a holder with a null
            // DayInfo.
            EventBus.getDefault().post(new DayInfoHolder(data.get(selectPosition).dayInfo));
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int width = MeasureSpec.getSize(widthMeasureSpec);
        // Integer division can leave a few pixels unused at the right edge; for example, width
        // 1080 gives 154px cells covering 1078px.
        int cellWidth = width / 7;
        for (int i = 0; i < getChildCount(); i++) {
            getChildAt(i).measure(MeasureSpec.makeMeasureSpec(cellWidth, MeasureSpec.EXACTLY),
                    MeasureSpec.makeMeasureSpec(rowHeight, MeasureSpec.EXACTLY));
        }
        // The height is always the whole month, whatever the height spec, which CalendarLayout
        // relies on to shift and clip this view.
        setMeasuredDimension(width, getTotalHeight(getContext()));
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        int cellWidth = (r - l) / 7;
        for (int i = 0; i < getChildCount(); i++) {
            int left = i % 7 * cellWidth;
            int top = headerHeight + i / 7 * rowHeight;
            getChildAt(i).layout(left, top, left + cellWidth, top + rowHeight);
        }
    }

    @Override
    protected void dispatchDraw(Canvas canvas) {
        // Children draw first, so the text, circles and badges below are painted over the cell
        // views.
        super.dispatchDraw(canvas);
        float cellWidth = getWidth() / 7f;

        // 星期
        paint.setTextSize(13 * density);
        for (int i = 0; i < 7; i++) {
            paint.setColor(i == 0 || i == 6 ? COLOR_RED : COLOR_LUNAR);
            // Sunday and Saturday labels are red, and their baseline sits at 68% of the header
            // height.
            canvas.drawText(WEEK_HEADERS[i], cellWidth * (i + 0.5f), headerHeight * 0.68f, paint);
        }

        String yjItem = yjType > 0 && yjType < YJ_ITEMS.length ? YJ_ITEMS[yjType] : null;
        for (int i = 0; i < data.size(); i++) {
            CalendarDay day = data.get(i);
            float cx = cellWidth * (i % 7 + 0.5f);
            float top = headerHeight + i / 7 * rowHeight;
            float cy = top + rowHeight / 2f;
            // The circle fits the smaller of cell width and row height, minus 2dp.
            float radius = Math.min(cellWidth, rowHeight) / 2f - 2 * density;
            boolean selected = i == selectPosition;

            if (selected) {
                paint.setStyle(Paint.Style.FILL);
                paint.setColor(COLOR_RED);
                canvas.drawCircle(cx, cy, radius, paint);
            } else if (day.isToday) {
                paint.setStyle(Paint.Style.STROKE);
                paint.setStrokeWidth(1.5f * density);
                paint.setColor(COLOR_RED);
                canvas.drawCircle(cx, cy, radius, paint);
            }
            // Reset to FILL after a possible STROKE so the text and badge below are filled.
            paint.setStyle(Paint.Style.FILL);

            // 公历日
            paint.setTextSize(16 * density);
            // Color priority is white when selected, then placeholder gray, then red for today,
            // then normal text.
            paint.setColor(selected ? Color.WHITE : day.isPlaceholder ? COLOR_PLACEHOLDER : day.isToday ? COLOR_RED : COLOR_TEXT);
            canvas.drawText(String.valueOf(day.dayOfMonth), cx, cy, paint);

            // 农历日、节日或节气
            String lunar = day.getCellText();
            paint.setTextSize(10 * density);
            // The lunar line is red only when it shows the festival, because getCellText returns
            // the festival first.
            paint.setColor(selected ? Color.WHITE : day.isPlaceholder ? COLOR_PLACEHOLDER
                    : (lunar.equals(day.festival) ? COLOR_RED : COLOR_LUNAR));
            canvas.drawText(lunar, cx, cy + 14 * density, paint);

            // 宜事标记
            if (yjItem != null && !day.isPlaceholder && day.hasYi(yjItem)) {
                // Placeholders never get the badge, even with a matching yi entry; the badge sits
                // near the top right, 75% of the radius right of center.
                float bx = cx + radius * 0.75f;
                float by = top + 9 * density;
                paint.setColor(COLOR_YI);
                canvas.drawCircle(bx, by, 7 * density, paint);
                paint.setColor(Color.WHITE);
                paint.setTextSize(9 * density);
                canvas.drawText("宜", bx, by + 3 * density, paint);
            }
        }
    }
}
