/*
 * Shows a month-paged calendar with a header for the selected day, a weather panel, a row of six
 * activity filter icons with a yi/ji detail popup, and a news list. onCreateView binds the views,
 * registers with EventBus, then runs initView (weather load, calendar adapter, header sync, news
 * setup) and initData (click and touch listeners). Weather and the selected day's yi/ji text
 * arrive later as main-thread EventBus events, and network recovery reloads config, news, weather
 * and month data. Calendar pages are indexed as months counted from CalendarDateView.START_YEAR,
 * and the picker, today button and updateSelectedDate all rely on that mapping. The news list uses
 * one of two feeds chosen at runtime, and isTtNews records which adapter is bound.
 */
package com.mivinex.fortune.ui.fragment;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.widget.NestedScrollView;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.bigkoo.pickerview.TimePickerView;
import com.bigkoo.pickerview.lib.WheelView;
import com.blankj.utilcode.util.NetworkUtils;
import com.mivinex.fortune.R;
import com.mivinex.fortune.config.AppConfig;
import com.mivinex.fortune.event.DayInfoHolder;
import com.mivinex.fortune.event.FlagHolder;
import com.mivinex.fortune.event.TextInfo;
import com.mivinex.fortune.util.ConfigLoader;
import com.mivinex.fortune.util.ExecutorHolder;
import com.mivinex.fortune.util.FileUtils;
import com.mivinex.fortune.util.FortuneHelper;
import com.mivinex.fortune.util.Logger;
import com.mivinex.fortune.util.SpUtils;
import com.mivinex.fortune.util.StatsUtils;
import com.mivinex.fortune.util.ToastUtils;
import com.mivinex.fortune.util.ZodiacDateUtil;
import com.mivinex.fortune.entity.DayInfo;
import com.mivinex.fortune.entity.DongfangNewsModel;
import com.mivinex.fortune.entity.TaobaoIpInfo;
import com.mivinex.fortune.entity.TtNewsModel;
import com.mivinex.fortune.entity.WeatherModel;
import com.mivinex.fortune.module.calendar.CalendarAdapter;
import com.mivinex.fortune.module.calendar.CalendarDateView;
import com.mivinex.fortune.module.calendar.CalendarLayout;
import com.mivinex.fortune.module.calendar.CalendarView;
import com.mivinex.fortune.module.calendar.CalendarDay;
import com.mivinex.fortune.module.calendar.CalendarDataManager;
import com.mivinex.fortune.module.calendar.LunarCalendarUtils;
import com.mivinex.fortune.ui.adapter.NewsAdapter;
import com.mivinex.fortune.ui.adapter.TtNewsAdapter;
import com.mivinex.fortune.ui.view.CitySelectedDialog;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

import okhttp3.Call;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * ButterKnife fills the view fields in onCreateView and onDestroyView unbinds them, so any code
 * that touches an m-prefixed view must run between those two calls.
 */
public class CalendarFragment extends MyBaseFragment {

    @BindView(R.id.calendar_layout)
    CalendarLayout mCalendarLayout;
    @BindView(R.id.calendar_date)
    CalendarDateView mCalendarDateView;
    @BindView(R.id.tv_date)
    TextView mTvDate;
    @BindView(R.id.tv_week)
    TextView mTvWeek;
    @BindView(R.id.tv_day_of_month)
    TextView mTvDayOfMonth;
    @BindView(R.id.tv_china_day)
    TextView mTvChinaDay;
    @BindView(R.id.ll_date)
    LinearLayout mLlDate;
    @BindView(R.id.iv_today)
    ImageView mIvToday;
    @BindView(R.id.iv_tem_quan)
    ImageView mIvTemQuan;
    @BindView(R.id.tv_temp)
    TextView mTvTemp;
    @BindView(R.id.tv_weather_type)
    TextView mTvWeatherType;
    @BindView(R.id.tv_temp_range)
    TextView mTvTempRange;
    @BindView(R.id.tv_wind)
    TextView mTvWind;
    @BindView(R.id.tv_air)
    TextView mTvAir;
    @BindView(R.id.ll_location)
    LinearLayout mLlLocation;
    @BindView(R.id.tv_location)
    TextView mTvLocation;
    @BindView(R.id.ll_refresh_weather)
    LinearLayout mLlRefreshWeather;
    @BindView(R.id.iv_refresh_weather)
    ImageView mIvRefreshWeather;
    /**
     * Row holding the yi/ji texts; pressing it opens the detail popup above the row and lifting
     * the finger closes it.
     */
    @BindView(R.id.ll_yj)
    LinearLayout mLlYj;
    @BindView(R.id.tv_yi)
    TextView mTvYi;
    @BindView(R.id.tv_ji)
    TextView mTvJi;
    @BindView(R.id.iv_jiaqu)
    ImageView mIvJiaqu;
    @BindView(R.id.iv_kaiye)
    ImageView mIvKaiye;
    @BindView(R.id.iv_chuxing)
    ImageView mIvChuxing;
    @BindView(R.id.iv_dongtu)
    ImageView mIvDongtu;
    @BindView(R.id.iv_ruzhai)
    ImageView mIvRuzhai;
    @BindView(R.id.iv_nacai)
    ImageView mIvNacai;
    @BindView(R.id.rv_news)
    RecyclerView mRvNews;
    @BindView(R.id.root_view)
    LinearLayout mRootView;
    @BindView(R.id.sv_content)
    NestedScrollView mSvContent;
    @BindView(R.id.ll_refresh_news)
    LinearLayout mLlRefreshNews;

    // 当前选择的信息日期
    private String selectedDateStr;
    // 日期选择器
    private TimePickerView timePickerView;
    /**
     * Returned by ButterKnife.bind in onCreateView and used to release the view bindings in
     * onDestroyView.
     */
    private Unbinder butterKnifeUnbinder;
    // true-天天新闻；false-东方新闻
    private boolean isTtNews;
    // 天天新闻
    private TtNewsAdapter ttNewsAdapter;
    /**
     * Backs ttNewsAdapter; initNews replaces the list and the adapter together, so the adapter
     * always wraps the current list.
     */
    private List<TtNewsModel> ttNewsList = new ArrayList<>();
    /**
     * Base address ending in "page=", to which loadTtNews appends a page number; it stays null
     * until initNews picks this feed, and loadTtNews returns early while it is empty.
     */
    private String ttNewsUrl;
    // 东方新闻
    private NewsAdapter newsAdapter;
    /**
     * When empty, the next loadDongfangNews call uses the refresh address; otherwise the rowkey of
     * its last item becomes the start key for the next batch.
     */
    private List<DongfangNewsModel.DataBean> dongfangNewsList = new ArrayList<>();
    /**
     * Used only for the first fetch, while dongfangNewsList is still empty.
     */
    private String dongfangRefreshUrl = "https://newswifiapi.dftoutiao.com/jsonnew/refresh?type=toutiao&qid=YOUR_QID&ispc=0&num=5";
    /**
     * Used for later fetches, with "&startkey=" plus the last item's rowkey appended.
     */
    private String dongfangNextUrl = "https://newswifiapi.dftoutiao.com/jsonnew/next?type=toutiao&qid=YOUR_QID&ispc=0&num=5";
    // 天天新闻翻页页码
    private int ttNewsPage = 1;

    // 当前宜忌详情浮层
    private PopupWindow yjDetailPopup;

    // 0-无,1-嫁娶；2-开业；3-出行；4-动土；5-入宅；6-纳财
    public static int selectedYjType = 0;

    // 定位选择弹窗
    private Dialog citySelectDialog;

    /**
     * Every task in this file that touches views is posted here, and so is the delayed month
     * reload tagged with what 3917.
     */
    @SuppressLint("HandlerLeak")
    private Handler uiHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            // Messages sent to this handler carry a Runnable callback, and Handler.dispatchMessage
            // runs that callback instead of calling handleMessage, so the switch needs no cases
            // for them.
            switch (msg.what) {
            }
        }
    };

    // 今天
    public int[] todayFields = LunarCalendarUtils.toLunarFields(new Date());

    /**
     * Nothing loads lazily; all loading starts from onCreateView through initView and initData.
     */
    @Override
    protected void onLazyLoad() {
    }

    /**
     * The order matters: the filter state is reset first, then the weather load is queued, the
     * calendar gets its adapter and click listener, the header is synced with the current
     * selection, and finally the news list is set up.
     */
    @SuppressLint("SetTextI18n")
    @Override
    void initView() {
        // selectedYjType is static, so a value left by an earlier fragment instance would survive;
        // resetting it keeps it in step with the icons, which start unselected.
        selectedYjType = 0;

        // Posting defers the weather load until the current main-thread work, including the rest
        // of onCreateView, has finished.
        uiHandler.post(new Runnable() {
            @Override
            public void run() {
                loadWeather();
            }
        });

        // The adapter only reuses or inflates item_calendar and fills no fields itself.
        mCalendarDateView.setAdapter(new CalendarAdapter() {
            @SuppressLint("SetTextI18n")
            @Override
            public View getItemView(View convertView, ViewGroup parent, CalendarDay day) {
                if (convertView == null) {
                    convertView = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_calendar, null);
                }

                return convertView;
            }
        });

        // A tap updates only the header texts; unlike updateSelectedDate it does not evict or
        // reload the month data.
        mCalendarDateView.setOnItemClickListener(new CalendarView.OnItemClickListener() {
            @SuppressLint("SetTextI18n")
            @Override
            public void onItemClick(View view, int position, CalendarDay day) {
                Logger.logWarn("onTimeSelect", "date: " + day.dateStr);
                uiHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        // selectedDateStr keeps the day's dayIndex as text; within this file it is
                        // read only by the log in onDayInfoSavedEvent.
                        selectedDateStr = String.valueOf(day.dayIndex);
                        mTvDate.setText(day.getDateText());
                        mTvDayOfMonth.setText(day.dayOfMonth + "");
                        // The lunar month and day strings are joined with no separator.
                        mTvChinaDay.setText(day.lunarMonth + day.lunarDay);
                        mTvWeek.setText(day.getWeekText());

                        mTvDate.setText(day.getDateText());
                        mTvDayOfMonth.setText(day.dayOfMonth + "");
                        mTvChinaDay.setText(day.lunarMonth + day.lunarDay);
                        mTvWeek.setText(day.getWeekText());
                    }
                });
            }
        });

        // 更新当前选择日期
        updateSelectedDate();

        // RecyclerView
        LinearLayoutManager mLinearLayoutManager = new LinearLayoutManager(context);
        mRvNews.setLayoutManager(mLinearLayoutManager);
        // Turning off nested scrolling lets the surrounding NestedScrollView scroll the list
        // together with the rest of the page.
        mRvNews.setNestedScrollingEnabled(false);
        // 请求数据
        initNews();
    }

    /**
     * Builds the popup once and reuses it, refreshing its two texts on each call. The third
     * constructor argument makes it focusable, and a non-null background lets outside touches
     * dismiss it.
     */
    private void showYjDetailPopup(String yi, String ji) {
        if (yjDetailPopup == null) {
            View contentView = LayoutInflater.from(context).inflate(R.layout.pop_yj_detail, null);
            // Tapping the popup itself also closes it.
            contentView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (yjDetailPopup != null) {
                        yjDetailPopup.dismiss();
                    }
                }
            });
            yjDetailPopup = new PopupWindow(contentView, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);
            yjDetailPopup.setBackgroundDrawable(new ColorDrawable());
        }

        View contentView = yjDetailPopup.getContentView();
        TextView tvYi = contentView.findViewById(R.id.tv_yi);
        TextView tvJi = contentView.findViewById(R.id.tv_ji);
        tvYi.setText(yi);
        tvJi.setText(ji);
        // measure(0, 0) passes UNSPECIFIED specs, so the content reports its natural height before
        // the popup is shown.
        contentView.measure(0, 0);
        int height = contentView.getMeasuredHeight();
        // showAsDropDown puts the popup's top at the anchor's bottom, and this yoff moves it up by
        // its own height plus the anchor's height, then 20 px down. For example, a popup 300 px
        // high over a 120 px row gets yoff 20 - 420 = -400, so its bottom overlaps the row's top
        // by 20 px.
        yjDetailPopup.showAsDropDown(mLlYj, 0, 20 - (height + mLlYj.getHeight()));
    }

    // 请求新闻
    private void initNews() {
        // Called from initView and again each time config reloads after the network returns. Every
        // call builds a fresh list and adapter, binds them to mRvNews in place of the previous
        // adapter, shows the loading layout as the empty view, and fetches the first batch.
        if (FortuneHelper.shouldUseTtNews()) { // 天天新闻
            ToastUtils.showDebugToast(context, "天天新闻");
            isTtNews = true;
            // The two base addresses differ only in their cid query value, chosen by
            // AppConfig.isFromMarket.
            if (AppConfig.isFromMarket) {
                ttNewsUrl = "https://www.ttdailynews.com/api/list.htm?cid=YOUR_CID_1&category=0&page=";
            } else {
                ttNewsUrl = "https://www.ttdailynews.com/api/list.htm?cid=YOUR_CID_2&category=0&page=";
            }
            ttNewsList = new ArrayList<>();
            ttNewsAdapter = new TtNewsAdapter(ttNewsList);
            ttNewsAdapter.bindToRecyclerView(mRvNews);
            ttNewsAdapter.setEmptyView(R.layout.news_loading_view);
            ttNewsAdapter.openLoadAnimation(1);
            ttNewsAdapter.isFirstOnly(true);
            loadTtNews();
        } else { // 东方新闻
            ToastUtils.showDebugToast(context, "东方新闻");
            isTtNews = false;
            dongfangNewsList = new ArrayList<>();
            newsAdapter = new NewsAdapter(dongfangNewsList);
            newsAdapter.bindToRecyclerView(mRvNews);
            newsAdapter.setEmptyView(R.layout.news_loading_view);
            newsAdapter.openLoadAnimation(1);
            newsAdapter.isFirstOnly(true);
            loadDongfangNews();
        }
    }

    /**
     * Syncs the header with the day selected on the current page, then, on the executor, evicts
     * that month from CalendarDataManager.cache and schedules a reload on uiHandler 500 ms later.
     * Callers are the picker, the today button, network recovery and initView.
     */
    private void updateSelectedDate() {
        // Dropping any reload still waiting under what 3917 keeps rapid successive calls from
        // piling up reloads of a stale month.
        uiHandler.removeMessages(3917);
        uiHandler.post(new Runnable() {
            @SuppressLint("SetTextI18n")
            @Override
            public void run() {
                try {
                    // 当前页的日历控件
                    int item = mCalendarDateView.getCurrentItem();
                    // calendarViews is indexed by page; an exception raised here is caught below
                    // and leaves the header unchanged.
                    final CalendarView calendarView = mCalendarDateView.calendarViews.get(item);
                    // getSelect returns an array whose element 2 holds the selected CalendarDay; a
                    // null array or a null day skips the whole update.
                    Object[] result = calendarView.getSelect();
                    if (result != null) {
                        final CalendarDay day = (CalendarDay) result[2];
                        if (day == null) {
                            return;
                        }
                        selectedDateStr = String.valueOf(day.dayIndex);
                        mTvDate.setText(day.getDateText());
                        mTvDayOfMonth.setText(day.dayOfMonth + "");
                        mTvChinaDay.setText(day.lunarMonth + day.lunarDay);
                        mTvWeek.setText(day.getWeekText());
                        ExecutorHolder.getExecutor().execute(new Runnable() {
                            @Override
                            public void run() {
                                // Parsing and cache work run on the executor thread; only the
                                // delayed message touches views, because it runs on uiHandler.
                                Date date = ZodiacDateUtil.parseDate(day.dateStr, "yyyy-MM-dd");
                                try {
                                    Calendar calendar = Calendar.getInstance();
                                    calendar.setTime(date);
                                    final int year = calendar.get(Calendar.YEAR);
                                    // Calendar.MONTH is zero-based, which is why loadMonthData
                                    // receives month + 1; for a March day MONTH is 2 and the call
                                    // gets 3.
                                    final int month = calendar.get(Calendar.MONTH);

                                    // The cache key is the year followed by the two-digit month,
                                    // for example "202403" style keys built from yyyyMM.
                                    String key = ZodiacDateUtil.formatDate(date, "yyyyMM");
                                    // Placeholder days get no reload, so their page keeps its
                                    // current data.
                                    if (!day.isPlaceholder) {
                                        // Removing the entry forces loadMonthData to rebuild the
                                        // month instead of returning cached data.
                                        if (CalendarDataManager.cache.containsKey(key)) {
                                            CalendarDataManager.cache.remove(key);
                                        }

                                        // 使用Handler触发、延时一下操作
                                        Message msg = Message.obtain(uiHandler, new Runnable() {
                                            @Override
                                            public void run() {
                                                // 获取日期日历数据
                                                List<CalendarDay> list = CalendarDataManager.loadMonthData(year, month + 1, true);
                                                // A null or empty result leaves the page's existing
                                                // days in place.
                                                if (list == null || list.isEmpty()) {
                                                    return;
                                                }
                                                calendarView.setCalendarBeanList(list);
                                                // The page is redrawn with its own adapter after its
                                                // day list is replaced.
                                                calendarView.refresh(calendarView.adapter);
                                            }
                                        });
                                        msg.what = 3917;
                                        uiHandler.sendMessageDelayed(msg, 500);
                                    }
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }
                            }
                        });
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }

    // 初始化日期选择器
    private void initTimePicker() {
        // 系统Calendar的月份范围是0-11
        Calendar selectedDate = Calendar.getInstance();

        // Calendar months are zero-based, so the range runs from January 1 of START_YEAR to
        // December 30 of END_YEAR.
        Calendar startDate = Calendar.getInstance();
        startDate.set(CalendarDateView.START_YEAR, 0, 1);

        Calendar endDate = Calendar.getInstance();
        endDate.set(CalendarDateView.END_YEAR, 11, 30);

        // 时间选择器
        timePickerView = new TimePickerView.Builder(context, new TimePickerView.OnTimeSelectListener() {
            // Only the year and month wheels are enabled, so only YEAR and MONTH of the picked
            // date are used to choose a page.
            @Override
            public void onTimeSelect(Date date, int shichen, View view) {
                if (mCalendarDateView != null) {
                    Logger.logWarn("onTimeSelect", "date: " + ZodiacDateUtil.formatDate(date, "yyyy-MM-dd"));
                    Calendar cal = Calendar.getInstance();
                    cal.setTime(date);
                    int selectYear = cal.get(Calendar.YEAR); // 选择的
                    int selectMonth = cal.get(Calendar.MONTH);  // 选择的

                    cal.setTime(new Date());
                    int nowYear = cal.get(Calendar.YEAR); // 当前的
                    int nowMonth = cal.get(Calendar.MONTH); // 当前的

                    // 当前月份所在的页
                    int total = (nowYear - CalendarDateView.START_YEAR) * 12 + nowMonth;

                    // total + currentItem equals (selectYear - START_YEAR) * 12 + selectMonth. For
                    // example, if the current month is index 4 of year START_YEAR+10, total is
                    // 124; picking index 1 of START_YEAR+9 gives -12 + 1 - 4 = -15, so the target
                    // page is 109, which is 9 * 12 + 1.
                    int currentItem = (selectYear - nowYear) * 12 + selectMonth - nowMonth;
                    // Passing false jumps straight to the page without a smooth scroll.
                    mCalendarDateView.setCurrentItem(total + currentItem, false);
                    mCalendarDateView.getAdapter().notifyDataSetChanged();

                    // Must run after the page change, because updateSelectedDate reads the
                    // selection from the new current page.
                    updateSelectedDate();
                }
            }
        })
                .setDate(selectedDate)
                .setRangDate(startDate, endDate)
                .setLayoutRes(R.layout.my_pickerview_custom_calender, new com.bigkoo.pickerview.listener.CustomListener() {
                    @Override
                    public void customLayout(View v) {
                        final TextView tvFinish = v.findViewById(R.id.tv_finish);
                        final TextView tvCancel = v.findViewById(R.id.tv_cancel);

                        tvFinish.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                // returnData delivers the wheel values to onTimeSelect before the
                                // picker closes.
                                timePickerView.returnData();
                                timePickerView.dismiss();
                            }
                        });
                        tvCancel.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                timePickerView.dismiss();
                            }
                        });
                    }
                }).setLineSpacingMultiplier(1.6f)
                .setType(new boolean[]{true, true, false, false, false, false, false}).
                        setDividerType(WheelView.DividerType.FILL)
                .setLabel("年", "月", "日", "时", "分", "秒")
                .isCenterLabel(false)
                .setDividerColor(getResources().getColor(R.color.textColor_cecece))
                .isCyclic(false)
                .setOutSideCancelable(true)
                .build();
    }

    /**
     * Requests page ttNewsPage + 1 and replaces the list with the result, so each refresh shows
     * the next page rather than appending. The counter advances on every successful callback, even
     * an empty one, and initNews does not reset it.
     */
    private void loadTtNews() {
        if (TextUtils.isEmpty(ttNewsUrl)) {
            return;
        }

        // While offline the user gets a toast and no request is sent.
        if (!NetworkUtils.isConnected()) {
            ToastUtils.show(context, "请检查网络是否连接！");
            return;
        }

        // The callbacks are attached through FortuneHelper; a failure shows a toast and leaves the
        // list and page counter untouched.
        FortuneHelper.fetchTtNews(context, ttNewsUrl + (ttNewsPage + 1), new FortuneHelper.TtNewsCallback() {
            @Override
            public void onTtNewsLoaded(List<TtNewsModel> list) {
                ttNewsPage++;
                if (list == null || list.isEmpty()) {
                    return;
                }
                ttNewsList.clear();
                ttNewsList.addAll(list);
                ttNewsAdapter.notifyDataSetChanged();
            }
        }, new FortuneHelper.FailCallback() {
            @Override
            public void onFailure() {
                ToastUtils.show(context, "获取数据失败！");
            }
        });
    }

    /**
     * The first call, made while the list is empty, fetches the latest batch and appends it. Later
     * calls page forward from the last item's rowkey and replace the list with the new batch.
     */
    private void loadDongfangNews() {
        if (!NetworkUtils.isConnected()) {
            ToastUtils.show(context, "请检查网络是否连接！");
            return;
        }

        if (dongfangNewsList.isEmpty()) { // 请求最新的消息
            if (TextUtils.isEmpty(dongfangRefreshUrl)) {
                return;
            }
            FortuneHelper.fetchDongfangNews(this, dongfangRefreshUrl, new FortuneHelper.DongfangNewsCallback() {
                @Override
                public void onDongfangNewsLoaded(List<DongfangNewsModel.DataBean> list) {
                    // A null or empty batch changes nothing, so the next call repeats the same
                    // request.
                    if (list == null || list.size() <= 0) {
                        return;
                    }
                    dongfangNewsList.addAll(list);
                    newsAdapter.notifyDataSetChanged();
                }
            }, new FortuneHelper.FailCallback() {
                @Override
                public void onFailure() {
                    ToastUtils.show(context, "获取数据失败！");
                }
            });
        } else { // 已经请求过，只刷新，取rowKey
            if (TextUtils.isEmpty(dongfangNextUrl)) {
                return;
            }
            // The list is known to be non-empty in this branch, so reading its last element is in
            // range.
            String rowKey = dongfangNewsList.get(dongfangNewsList.size() - 1).getRowkey();
            FortuneHelper.fetchDongfangNews(this, dongfangNextUrl + "&startkey=" + rowKey, new FortuneHelper.DongfangNewsCallback() {
                @Override
                public void onDongfangNewsLoaded(List<DongfangNewsModel.DataBean> list) {
                    if (list == null || list.size() <= 0) {
                        return;
                    }

                    // Clearing before adding means the list holds only the newest batch, and its
                    // last rowkey becomes the cursor for the following call.
                    dongfangNewsList.clear();
                    dongfangNewsList.addAll(list);
                    newsAdapter.notifyDataSetChanged();
                }
            }, new FortuneHelper.FailCallback() {
                @Override
                public void onFailure() {
                    ToastUtils.show(context, "获取数据失败！");
                }
            });
        }
    }

    /**
     * Sets all six icons to their unselected images, so the caller can then highlight a single
     * one.
     */
    private void resetYjIcons() {
        mIvJiaqu.setImageResource(R.drawable.ic_jiaqu_unselected);
        mIvKaiye.setImageResource(R.drawable.ic_kaiye_unselected);
        mIvChuxing.setImageResource(R.drawable.ic_chuxing_unselected);
        mIvDongtu.setImageResource(R.drawable.ic_dongtu_unselected);
        mIvRuzhai.setImageResource(R.drawable.ic_ruzhai_unselected);
        mIvNacai.setImageResource(R.drawable.ic_nacai_unselected);
    }

    /**
     * When a city was chosen explicitly (flag set and a stored code present), weather refreshes
     * directly and the result arrives as a WeatherModel event. Otherwise the location comes from
     * an IP lookup, which needs the network. The IP path stores a code but does not set the flag
     * in this file.
     */
    private void loadWeather() {
        boolean isSelectCityCode = SpUtils.getBoolean(context, "is_selected_city_code", false);
        String cityCode = SpUtils.getString(context, "selected_city_code", "");
        Logger.logWarn("weather", "isSelectCityCode: " + isSelectCityCode);
        if (isSelectCityCode && !TextUtils.isEmpty(cityCode)) {
            FortuneHelper.refreshCurrentWeather();
        } else {
            if (!NetworkUtils.isConnected()) {
                ToastUtils.show(context, "请检查网络是否连接！");
                // Stops the refresh spinner started by the refresh button before switching to the
                // refresh state.
                mIvRefreshWeather.clearAnimation();
                showRefreshWeatherState();
                return;
            }
            requestIpLocation();
        }
    }

    /**
     * Looks up the device's region and city by IP; on a transport error it falls back to
     * requestBackupIpLocation. A usable response needs code 0 and a non-empty region and city;
     * anything else shows the set-location prompt. A matched city code is stored and weather is
     * refreshed.
     */
    private void requestIpLocation() {
        OkHttpUtils.get()
                .url("http://ip.taobao.com/service/getIpInfo.php?ip=myip")
                .addHeader("User-Agent", "Mozilla/4.0 (compatible; MSIE 7.0; Windows 7)")
                .tag(this)
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        ToastUtils.showDebugToast(context, "getLocationError1");
                        requestBackupIpLocation();
                    }

                    @Override
                    public void onResponse(String response, int id) {
                        if (TextUtils.isEmpty(response)) {
                            showSetLocationState();
                            return;
                        }

                        try {
                            TaobaoIpInfo ipInfo = JSON.parseObject(response, TaobaoIpInfo.class);
                            if (ipInfo == null) {
                                showSetLocationState();
                                return;
                            }

                            if (ipInfo.getCode() != 0) {
                                showSetLocationState();
                                return;
                            }

                            TaobaoIpInfo.DataBean data = ipInfo.getData();
                            if (data == null) {
                                showSetLocationState();
                                return;
                            }

                            String region = data.getRegion();
                            String city = data.getCity();
                            if (TextUtils.isEmpty(region) || TextUtils.isEmpty(city)) {
                                showSetLocationState();
                                return;
                            }

                            // replace removes every 省 and 市 in the text, not only a trailing one;
                            // the stripped region must match a key in city.json.
                            final String theRegion = region.replace("省", "").replace("市", "");
                            SpUtils.putString(context, "selected_region", theRegion);
                            final String theCity = city.replace("市", "");

                            ExecutorHolder.getExecutor().execute(new Runnable() {
                                @Override
                                public void run() {
                                    try {
                                        // city.json is read on the executor thread, off the main
                                        // thread. It maps each region to an array of objects with
                                        // "name" and "code".
                                        JSONObject object = JSON.parseObject(FileUtils.readAssetText(context, "city.json"));
                                        if (object != null) {
                                            JSONArray jsonArray = object.getJSONArray(theRegion);
                                            if (jsonArray != null) {
                                                // The loop does not stop at the first match, so each
                                                // entry whose name equals the city stores its code
                                                // and triggers another refresh.
                                                for (int i = 0; i < jsonArray.size(); i++) {
                                                    JSONObject jsonObject = jsonArray.getJSONObject(i);
                                                    String name = jsonObject.getString("name");
                                                    // If no entry matches, nothing further happens and
                                                    // the weather panel keeps its previous state.
                                                    if (TextUtils.equals(name, theCity)) {
                                                        String cityCode = jsonObject.getString("code");
                                                        if (!TextUtils.isEmpty(cityCode)) {
                                                            SpUtils.putString(context, "selected_city_code", cityCode);
                                                            FortuneHelper.refreshCurrentWeather();
                                                        }
                                                    }
                                                }
                                            }
                                        }
                                    } catch (Exception e) {
                                        e.printStackTrace();
                                    }
                                }
                            });
                        } catch (Exception e) {
                            e.printStackTrace();
                            // A parse error in the response body falls back to the set-location
                            // prompt.
                            showSetLocationState();
                        }
                    }
                });
    }

    /**
     * Same parsing and city.json lookup as requestIpLocation, but against the second endpoint,
     * with no further fallback. A transport error stops the spinner and shows the set-location
     * prompt.
     */
    private void requestBackupIpLocation() {
        OkHttpUtils.get()
                .url("http://ip.taobao.com/service/getIpInfo2.php?ip=myip")
                .addHeader("User-Agent", "Mozilla/4.0 (compatible; MSIE 7.0; Windows 7)")
                .tag(this)
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        ToastUtils.showDebugToast(context, "getLocationError2");
                        // The null check guards against a callback arriving after onDestroyView,
                        // when ButterKnife has already cleared the bound view fields.
                        if (mIvRefreshWeather != null) {
                            mIvRefreshWeather.clearAnimation();
                            showSetLocationState();
                        }
                    }

                    @Override
                    public void onResponse(String response, int id) {
                        if (TextUtils.isEmpty(response)) {
                            showSetLocationState();
                            return;
                        }

                        try {
                            TaobaoIpInfo ipInfo = JSON.parseObject(response, TaobaoIpInfo.class);
                            if (ipInfo == null) {
                                showSetLocationState();
                                return;
                            }

                            if (ipInfo.getCode() != 0) {
                                showSetLocationState();
                                return;
                            }

                            TaobaoIpInfo.DataBean data = ipInfo.getData();
                            if (data == null) {
                                showSetLocationState();
                                return;
                            }

                            String region = data.getRegion();
                            String city = data.getCity();
                            if (TextUtils.isEmpty(region) || TextUtils.isEmpty(city)) {
                                showSetLocationState();
                                return;
                            }

                            final String theRegion = region.replace("省", "").replace("市", "");
                            SpUtils.putString(context, "selected_region", theRegion);
                            final String theCity = city.replace("市", "");

                            ExecutorHolder.getExecutor().execute(new Runnable() {
                                @Override
                                public void run() {
                                    try {
                                        JSONObject object = JSON.parseObject(FileUtils.readAssetText(context, "city.json"));
                                        if (object != null) {
                                            JSONArray jsonArray = object.getJSONArray(theRegion);
                                            if (jsonArray != null) {
                                                for (int i = 0; i < jsonArray.size(); i++) {
                                                    JSONObject jsonObject = jsonArray.getJSONObject(i);
                                                    String name = jsonObject.getString("name");
                                                    if (TextUtils.equals(name, theCity)) {
                                                        String cityCode = jsonObject.getString("code");
                                                        if (!TextUtils.isEmpty(cityCode)) {
                                                            SpUtils.putString(context, "selected_city_code", cityCode);
                                                            FortuneHelper.refreshCurrentWeather();
                                                        }
                                                    }
                                                }
                                            }
                                        }
                                    } catch (Exception e) {
                                        e.printStackTrace();
                                    }
                                }
                            });
                        } catch (Exception e) {
                            e.printStackTrace();
                            showSetLocationState();
                        }
                    }
                });
    }

    /**
     * INVISIBLE keeps the weather fields' layout space while hidden, so the panel does not jump;
     * the location row turns into a prompt for choosing a region.
     */
    private void showSetLocationState() {
        mIvTemQuan.setVisibility(View.INVISIBLE);
        mTvTemp.setVisibility(View.INVISIBLE);
        mTvWeatherType.setVisibility(View.INVISIBLE);
        mTvTempRange.setVisibility(View.INVISIBLE);
        mTvWind.setVisibility(View.INVISIBLE);
        mTvAir.setVisibility(View.INVISIBLE);

        mLlLocation.setVisibility(View.VISIBLE);
        mTvLocation.setText("设置地区");

        mLlRefreshWeather.setVisibility(View.GONE);
    }

    /**
     * Used when the weather could not be loaded: the location row is hidden and the refresh button
     * is shown instead.
     */
    private void showRefreshWeatherState() {
        mIvTemQuan.setVisibility(View.INVISIBLE);
        mTvTemp.setVisibility(View.INVISIBLE);
        mTvWeatherType.setVisibility(View.INVISIBLE);
        mTvTempRange.setVisibility(View.INVISIBLE);
        mTvWind.setVisibility(View.INVISIBLE);
        mTvAir.setVisibility(View.INVISIBLE);

        mLlLocation.setVisibility(View.GONE);
        mLlRefreshWeather.setVisibility(View.VISIBLE);
    }

    /**
     * The location row stays visible here because onWeatherModelEvent puts the city name in it.
     */
    private void showWeatherInfoState() {
        mIvTemQuan.setVisibility(View.VISIBLE);
        mTvTemp.setVisibility(View.VISIBLE);
        mTvWeatherType.setVisibility(View.VISIBLE);
        mTvTempRange.setVisibility(View.VISIBLE);
        mTvWind.setVisibility(View.VISIBLE);
        mTvAir.setVisibility(View.VISIBLE);

        mLlLocation.setVisibility(View.VISIBLE);

        mLlRefreshWeather.setVisibility(View.GONE);
    }

    /**
     * Installs every listener; it runs after initView in onCreateView, so the calendar adapter and
     * news adapter already exist.
     */
    @SuppressLint("ClickableViewAccessibility")
    @Override
    void initData() {
        // The picker is built lazily on the first tap, then preset to the currently selected day
        // before each show.
        mLlDate.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // 日历收缩
                mCalendarLayout.collapse();

                if (timePickerView == null) {
                    initTimePicker();
                }
                if (timePickerView != null) {
                    // 设置默认的显示时间
                    try {
                        // If reading the selection fails, the picker still opens, showing its
                        // previous date.
                        final CalendarView calendarView = mCalendarDateView.calendarViews.get(mCalendarDateView.getCurrentItem());
                        Object[] result = calendarView.getSelect();
                        if (result != null) {
                            final CalendarDay day = (CalendarDay) result[2];
                            if (day != null) {
                                String dateStr = day.dateStr;
                                if (!TextUtils.isEmpty(dateStr)) {
                                    Date date = ZodiacDateUtil.parseDate(dateStr, "yyyy-MM-dd");
                                    Calendar calendar = Calendar.getInstance();
                                    calendar.setTime(date);
                                    timePickerView.setDate(calendar);
                                }
                            }
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }

                    timePickerView.show();
                }
            }
        });

        // Jumps to the current month's page only when the selected day lies in a different month.
        // If it is already in the current month, nothing changes, even when another day of that
        // month is selected.
        mIvToday.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // 日历收缩
                mCalendarLayout.collapse();
                try {
                    final CalendarView calendarView = mCalendarDateView.calendarViews.get(mCalendarDateView.getCurrentItem());
                    Object[] result = calendarView.getSelect();
                    if (result != null) {
                        CalendarDay day = (CalendarDay) result[2];
                        if (day == null) {
                            return;
                        }
                        // Takes the "yyyy-MM" prefix of the "yyyy-MM-dd" date string, which is
                        // compared with the current month in the same format.
                        String sDate = day.dateStr.substring(0, 7);
                        String nDate = ZodiacDateUtil.formatNow("yyyy-MM");
                        if (!TextUtils.equals(sDate, nDate)) {
                            Calendar cal = Calendar.getInstance();
                            int year = cal.get(Calendar.YEAR);
                            int month = cal.get(Calendar.MONTH);

                            // 设置参数
                            int total = (year - CalendarDateView.START_YEAR) * 12 + month;
                            // The page change and refresh are wrapped in setUpdating(true) and
                            // setUpdating(false), in that order.
                            mCalendarDateView.setUpdating(true);
                            mCalendarDateView.setCurrentItem(total, false);
                            mCalendarDateView.getAdapter().notifyDataSetChanged();
                            mCalendarDateView.setUpdating(false);

                            updateSelectedDate();
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });

        mLlLocation.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // One dialog is created and reused until onDestroy dismisses it.
                if (citySelectDialog == null) {
                    citySelectDialog = new CitySelectedDialog(context, R.style.MyDialog);
                }
                citySelectDialog.show();
            }
        });

        mLlRefreshWeather.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // 动画
                Animation animation = AnimationUtils.loadAnimation(context, R.anim.rotate_refresh_weather);
                mIvRefreshWeather.clearAnimation();
                mIvRefreshWeather.startAnimation(animation);
                // 刷新
                loadWeather();
            }
        });

        mLlYj.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // Returning true on ACTION_DOWN is what makes the row receive the later ACTION_UP
                // of the same gesture, which closes the popup.
                switch (event.getAction()) {
                    case MotionEvent.ACTION_DOWN:
                        String yi = "";
                        if (mTvYi.getText() != null) {
                            yi = mTvYi.getText().toString();
                        }
                        String ji = "";
                        if (mTvJi.getText() != null) {
                            ji = mTvJi.getText().toString();
                        }
                        // With both texts empty no popup is shown, but the event is still
                        // consumed.
                        if (TextUtils.isEmpty(yi) && TextUtils.isEmpty(ji)) {
                            return true;
                        } else {
                            showYjDetailPopup(yi, ji);
                            return true;
                        }
                    case MotionEvent.ACTION_UP:
                        if (yjDetailPopup != null) {
                            yjDetailPopup.dismiss();
                        }
                        return true;
                }
                return true;
            }
        });

        mLlRefreshNews.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // isTtNews was set by the latest initNews, so the loader always matches the
                // adapter currently bound.
                if (isTtNews) {
                    loadTtNews();
                } else {
                    loadDongfangNews();
                }
            }
        });
    }

    /**
     * EventBus registration happens before initView, so the subscribers are in place before any
     * load it starts can post a result.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_calendar, container, false);
        butterKnifeUnbinder = ButterKnife.bind(this, view);

        EventBus.getDefault().register(this);

        initView();
        initData();

        return view;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Removes every pending runnable and message, including a queued month reload, so none
        // runs after the fragment is destroyed.
        uiHandler.removeCallbacksAndMessages(null);
        if (citySelectDialog != null && citySelectDialog.isShowing()) {
            citySelectDialog.dismiss();
            citySelectDialog = null;
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Unbinding and unregistering together stops events from reaching the fragment after its
        // views are cleared, and it pairs with the registration in onCreateView when the view is
        // recreated.
        butterKnifeUnbinder.unbind();
        EventBus.getDefault().unregister(this);
    }

    /**
     * Runs only when the holder reports the network is enabled. It reloads config and rebuilds the
     * news list once that config arrives, then reloads the weather and the selected month.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onNetStateChangeEvent(FlagHolder holder) {
        // 网络恢复
        if (holder.isEnabled()) {
            // 更新配置
            ConfigLoader.requestConfig(null, new ConfigLoader.ConfigCallback() {
                @Override
                public void onConfigLoaded(String response, int id) {
                    initNews();
                }
            }, this);

            // 更新天气
            loadWeather();
            // 更新日历
            updateSelectedDate();
        }
    }

    /**
     * Only logs the saved file path next to the current selectedDateStr; no state changes.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onDayInfoSavedEvent(TextInfo event) {
        Logger.logWarn("dayInfo", "========================================onDayInfoSavedEvent==========================================：" + event.getFilePath() + "   " + selectedDateStr);
    }

    /**
     * resultCode 1 fills the panel. The AQI text becomes a label: up to 50 gives 优, up to 100
     * gives 良, anything higher gives 差, so "75" shows "75 良". A non-numeric AQI throws in parseInt
     * and is shown blank. After a success, the fortune notification is updated unless that
     * preference, which defaults to true, is off.
     */
    @SuppressLint("SetTextI18n")
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onWeatherModelEvent(WeatherModel model) {
        mIvRefreshWeather.clearAnimation();
        if (model.getResultCode() == 1) {
            String aqi = model.getAqi();
            String city = model.getCity();
            String highTem = model.getHighestTem();
            String lowTem = model.getLowestTem();
            String type = model.getWeatherType();
            String wind = model.getFengxiang();
            String temp = model.getWendu();

            showWeatherInfoState();
            mTvLocation.setText(city);
            // The unit is stripped from the current temperature, while the range is shown as
            // "low/high℃".
            mTvTemp.setText(temp.replace("℃", ""));
            mTvWeatherType.setText(type);
            mTvTempRange.setText(lowTem + "/" + highTem + "℃");
            mTvWind.setText(wind);
            try {
                if (!TextUtils.isEmpty(aqi)) {
                    int aqiInt = Integer.parseInt(aqi);
                    if (aqiInt <= 50) {
                        mTvAir.setText(aqi + " 优");
                    } else if (aqiInt <= 100) {
                        mTvAir.setText(aqi + " 良");
                    } else {
                        mTvAir.setText(aqi + " 差");
                    }
                } else {
                    mTvAir.setText("");
                }
            } catch (Exception e) {
                e.printStackTrace();
                mTvAir.setText("");
            }

            // 更新运势通知
            boolean isPop = SpUtils.getBoolean(context, "sp_key_is_pop_fortune_notification", true);
            if (isPop) {
                FortuneHelper.updateTodayFortune(context);
            }
        } else {
            // On failure the toast tells offline apart from a failed request, and either way the
            // refresh button is offered.
            if (!NetworkUtils.isConnected()) {
                ToastUtils.show(context, "请检查网络是否连接！");
            } else {
                ToastUtils.show(context, "获取天气信息失败！");
            }
            showRefreshWeatherState();
        }
    }

    /**
     * Dots in yi and ji become two spaces and the ends are trimmed, so "a.b." shows as "a  b". A
     * null DayInfo leaves both texts as they were.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onSelectedDayYjEvent(DayInfoHolder holder) {
        DayInfo dayInfo = holder.getDayInfo();
        if (dayInfo != null) {
            String yi = dayInfo.getYi();
            String ji = dayInfo.getJi();

            if (!TextUtils.isEmpty(yi)) {
                yi = yi.replace(".", "  ").trim();
                mTvYi.setText(yi);
            } else {
                mTvYi.setText("");
            }
            if (!TextUtils.isEmpty(ji)) {
                ji = ji.replace(".", "  ").trim();
                mTvJi.setText(ji);
            } else {
                mTvJi.setText("");
            }
        }
    }

    /**
     * Each icon toggles its own type, numbered 1 to 6 as in the comment on selectedYjType.
     * Choosing a new type resets all icons, highlights this one, pushes the type to the calendar
     * and records a "yjClick" event. Tapping the selected icon again sets the type back to 0.
     */
    @OnClick({R.id.iv_jiaqu, R.id.iv_kaiye, R.id.iv_chuxing, R.id.iv_dongtu, R.id.iv_ruzhai, R.id.iv_nacai})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_jiaqu:
                if (selectedYjType != 1) {
                    selectedYjType = 1;
                    resetYjIcons();
                    mIvJiaqu.setImageResource(R.drawable.ic_jiaqu_selected);
                    mCalendarDateView.setYjType(selectedYjType);

                    // The stats event is recorded only on selection, never on deselection.
                    StatsUtils.onEventLabel(context, "yjClick", "嫁娶");
                } else {
                    // Only this icon needs resetting here, because it was the only highlighted
                    // one.
                    selectedYjType = 0;
                    mIvJiaqu.setImageResource(R.drawable.ic_jiaqu_unselected);
                    mCalendarDateView.setYjType(selectedYjType);
                }
                break;
            case R.id.iv_kaiye:
                if (selectedYjType != 2) {
                    selectedYjType = 2;
                    resetYjIcons();
                    mIvKaiye.setImageResource(R.drawable.ic_kaiye_selected);
                    mCalendarDateView.setYjType(selectedYjType);

                    StatsUtils.onEventLabel(context, "yjClick", "开业");
                } else {
                    selectedYjType = 0;
                    mIvKaiye.setImageResource(R.drawable.ic_kaiye_unselected);
                    mCalendarDateView.setYjType(selectedYjType);
                }
                break;
            case R.id.iv_chuxing:
                if (selectedYjType != 3) {
                    selectedYjType = 3;
                    resetYjIcons();
                    mIvChuxing.setImageResource(R.drawable.ic_chuxing_selected);
                    mCalendarDateView.setYjType(selectedYjType);

                    StatsUtils.onEventLabel(context, "yjClick", "出行");
                } else {
                    selectedYjType = 0;
                    mIvChuxing.setImageResource(R.drawable.ic_chuxing_unselected);
                    mCalendarDateView.setYjType(selectedYjType);
                }
                break;
            case R.id.iv_dongtu:
                if (selectedYjType != 4) {
                    selectedYjType = 4;
                    resetYjIcons();
                    mIvDongtu.setImageResource(R.drawable.ic_dongtu_selected);
                    mCalendarDateView.setYjType(selectedYjType);

                    StatsUtils.onEventLabel(context, "yjClick", "动土");
                } else {
                    selectedYjType = 0;
                    mIvDongtu.setImageResource(R.drawable.ic_dongtu_unselected);
                    mCalendarDateView.setYjType(selectedYjType);
                }
                break;
            case R.id.iv_ruzhai:
                if (selectedYjType != 5) {
                    selectedYjType = 5;
                    resetYjIcons();
                    mIvRuzhai.setImageResource(R.drawable.ic_ruzhai_selected);
                    mCalendarDateView.setYjType(selectedYjType);

                    StatsUtils.onEventLabel(context, "yjClick", "入宅");
                } else {
                    selectedYjType = 0;
                    mIvRuzhai.setImageResource(R.drawable.ic_ruzhai_unselected);
                    mCalendarDateView.setYjType(selectedYjType);
                }
                break;
            case R.id.iv_nacai:
                if (selectedYjType != 6) {
                    selectedYjType = 6;
                    resetYjIcons();
                    mIvNacai.setImageResource(R.drawable.ic_nacai_selected);
                    mCalendarDateView.setYjType(selectedYjType);

                    StatsUtils.onEventLabel(context, "yjClick", "纳财");
                } else {
                    selectedYjType = 0;
                    mIvNacai.setImageResource(R.drawable.ic_nacai_unselected);
                    mCalendarDateView.setYjType(selectedYjType);
                }
                break;
        }
    }
}
