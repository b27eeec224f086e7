/*
 * A ViewPager in which each page is a CalendarView for one month, built when needed by an inner
 * PagerAdapter from CalendarDataManager's cached grids. Pages that exist are tracked by position,
 * so yjType changes and saved-month events reach every page that is alive. Selecting a page asks
 * its view to report its selected date unless updating is set; on the first layout, that report
 * waits until the current page is created. While attached, the view listens on the event bus and
 * rebuilds the pages that show a month whose data was just saved.
 */
package com.mivinex.fortune.module.calendar;

import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.util.SparseArray;
import android.view.View;
import android.view.ViewGroup;

import com.mivinex.fortune.event.TextInfo;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import java.util.Calendar;
import java.util.List;

/**
 * 按月翻页的日历，1901-01 至 2049-12，第 (year-1901)*12+month0 页。
 */
public class CalendarDateView extends ViewPager {
    /**
     * Together these give (2049 - 1901 + 1) * 12 = 1788 pages.
     */
    public static final int START_YEAR = 1901;
    public static final int END_YEAR = 2049;

    // 已创建的月视图，key 为页码
    public SparseArray<CalendarView> calendarViews = new SparseArray<>();

    private CalendarAdapter calendarAdapter;
    private CalendarView.OnItemClickListener onItemClickListener;
    // 程序跳转期间不自动通知选中日期
    private boolean updating;
    // 0-无,1-嫁娶；2-开业；3-出行；4-动土；5-入宅；6-纳财
    private int yjType;
    // 首次布局时当前页尚未创建，等它创建后再通知选中日期
    private boolean firstPagePending;

    public CalendarDateView(Context context) {
        this(context, null);
    }

    public CalendarDateView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Every page change, by swipe or by setCurrentItem, goes through notifyPage, so the
        // updating flag is the only way to stop the report.
        addOnPageChangeListener(new SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                notifyPage(position);
                requestLayout();
            }
        });
    }

    public void setAdapter(CalendarAdapter adapter) {
        this.calendarAdapter = adapter;
        // Reset whenever an adapter is set, so the new first page reports its selection once.
        firstPagePending = true;
        super.setAdapter(new MonthPagerAdapter());
        Calendar cal = Calendar.getInstance();
        // Page of the current month, e.g. March 1905 gives (1905 - 1901) * 12 + 2 = 50. If
        // onPageSelected fires before that page exists, notifyPage finds no view and does nothing,
        // and instantiateItem reports instead.
        setCurrentItem((cal.get(Calendar.YEAR) - START_YEAR) * 12 + cal.get(Calendar.MONTH), false);
    }

    public void setOnItemClickListener(CalendarView.OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

    public void setUpdating(boolean updating) {
        // Callers set this around programmatic jumps and must clear it afterwards, or later page
        // changes stop reporting.
        this.updating = updating;
    }

    /**
     * 标记"宜"中含有该事项的日期，0 清除标记。
     */
    public void setYjType(int yjType) {
        this.yjType = yjType;
        // Sends the new type to every page that exists; pages created later pick it up in
        // instantiateItem.
        for (int i = 0; i < calendarViews.size(); i++) {
            calendarViews.valueAt(i).setYjType(yjType);
        }
    }

    CalendarView getCurrentView() {
        // Null while the current page has not been created.
        return calendarViews.get(getCurrentItem());
    }

    // 第 position 页的月份数据
    private static List<CalendarDay> monthData(int position) {
        // Inverse of the page formula: position 50 gives year 1901 + 50 / 12 = 1905 and month 50 %
        // 12 + 1 = 3.
        return CalendarDataManager.loadMonthData(START_YEAR + position / 12, position % 12 + 1, true);
    }

    private void notifyPage(int position) {
        CalendarView view = calendarViews.get(position);
        // Skipped while updating, or before this page's view exists.
        if (!updating && view != null) {
            view.notifySelect();
        }
    }

    /**
     * 某月宜忌下载保存后（FortuneHelper.saveMonthDayInfo 发送，getFilePath() 为 yyyyMM），重建含有该月日期的月视图。
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMonthSavedEvent(TextInfo event) {
        try {
            String ym = event.getFilePath();
            // Expects at least six digits yyyyMM; a shorter or non-numeric path throws, is caught
            // below, and leaves every view unchanged.
            int year = Integer.parseInt(ym.substring(0, 4));
            int month = Integer.parseInt(ym.substring(4, 6));
            // 该月及前后月的网格都可能含有该月的日期
            for (int i = -1; i <= 1; i++) {
                // Counting months as year * 12 + month0 lets i cross year edges: year 2000 month 1
                // with i = -1 gives 23999, and 23999 / 12 = 1999 with 23999 % 12 + 1 = 12.
                int index = year * 12 + month - 1 + i;
                // Dropping all three entries makes the monthData calls below rebuild the grids
                // instead of returning the old ones.
                CalendarDataManager.cache.remove(CalendarDataManager.ym(index / 12, index % 12 + 1));
            }
            for (int i = 0; i < calendarViews.size(); i++) {
                int position = calendarViews.keyAt(i);
                CalendarView view = calendarViews.valueAt(i);
                // Only pages whose grid holds days of the saved month are rebuilt, using their
                // stored position to regenerate the data.
                if (view.containsMonth(year, month)) {
                    view.setCalendarBeanList(monthData(position));
                    view.refresh(view.adapter);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // Guarded because a view can be attached more than once, and EventBus rejects registering
        // the same subscriber twice.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        EventBus.getDefault().unregister(this);
        super.onDetachedFromWindow();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Without an exact height, such as wrap_content, the pager is given CalendarView's
        // full-grid height, since a ViewPager does not size itself from its pages.
        if (MeasureSpec.getMode(heightMeasureSpec) != MeasureSpec.EXACTLY) {
            heightMeasureSpec = MeasureSpec.makeMeasureSpec(CalendarView.getTotalHeight(getContext()), MeasureSpec.EXACTLY);
        }
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }

    private class MonthPagerAdapter extends PagerAdapter {

        @Override
        public int getCount() {
            return (END_YEAR - START_YEAR + 1) * 12;
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            return view == object;
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            // Each time a page is created it gets a new CalendarView, so a page that comes back on
            // screen is rebuilt from the cached grid.
            CalendarView view = new CalendarView(getContext());
            view.setYjType(yjType);
            // Wrapping the listener makes the page read the outer listener at click time, so
            // calling setOnItemClickListener after pages exist still takes effect.
            view.setOnItemClickListener(new CalendarView.OnItemClickListener() {
                @Override
                public void onItemClick(View v, int p, CalendarDay day) {
                    if (onItemClickListener != null) {
                        onItemClickListener.onItemClick(v, p, day);
                    }
                }
            });
            view.setCalendarBeanList(monthData(position));
            view.refresh(calendarAdapter);
            container.addView(view);
            // Stored before the first-page check so that notifyPage can find this view.
            calendarViews.put(position, view);
            // Covers only the first page; later selections are reported through onPageSelected.
            if (firstPagePending && position == getCurrentItem()) {
                firstPagePending = false;
                notifyPage(position);
            }
            return view;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            container.removeView((View) object);
            // The entry is removed only if it still holds this object, so a newer view stored at
            // the same position is kept.
            if (calendarViews.get(position) == object) {
                calendarViews.remove(position);
            }
        }
    }
}
