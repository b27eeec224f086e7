/*
 * Hosts five screens in a pager that cannot be swiped, switched by a radio group, and does startup
 * housekeeping. onCreate inflates the layout, binds views, then runs initViews and initListeners.
 * initViews requests permissions, starts a service, fills the pager, prunes stale HTTP cache
 * entries and registers a connectivity receiver. A back press exits only if it comes within two
 * seconds of the last one; market builds without the grade flag may show a rating dialog at most
 * once every 72 hours. Connectivity changes go out on EventBus, and onDestroy dismisses the dialog
 * and unregisters the receiver.
 */
package com.mivinex.fortune.ui.activity;

import static android.net.ConnectivityManager.CONNECTIVITY_ACTION;

import android.Manifest;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.text.TextUtils;
import android.widget.LinearLayout;
import android.widget.RadioGroup;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.blankj.utilcode.util.NetworkUtils;
import com.mivinex.fortune.R;
import com.mivinex.fortune.config.AppConfig;
import com.mivinex.fortune.event.FlagHolder;
import com.mivinex.fortune.util.BoxProvider;
import com.mivinex.fortune.util.SpUtils;
import com.mivinex.fortune.util.StatsUtils;
import com.mivinex.fortune.util.ExecutorHolder;
import com.mivinex.fortune.util.ToastUtils;
import com.mivinex.fortune.entity.HttpResultCache;
import com.mivinex.fortune.service.DaemonService;
import com.mivinex.fortune.service.JobSchedulerService;
import com.mivinex.fortune.ui.adapter.DefaultFragmentAdapter;
import com.mivinex.fortune.ui.fragment.CaiShenFragment;
import com.mivinex.fortune.ui.fragment.CalendarFragment;
import com.mivinex.fortune.ui.fragment.ConstellationFragment;
import com.mivinex.fortune.ui.fragment.FengShuiFragment;
import com.mivinex.fortune.ui.fragment.FindFragment;
import com.mivinex.fortune.ui.view.GradeDialog;
import com.mivinex.fortune.ui.widget.NoScrollViewPager;
import com.tbruyelle.rxpermissions2.RxPermissions;

import io.objectbox.Box;
import io.reactivex.functions.Consumer;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.concurrent.TimeUnit;

import org.greenrobot.eventbus.EventBus;

public class MainActivity extends BaseActivity {

    @BindView(R.id.content_vp)
    NoScrollViewPager mContentVp;
    @BindView(R.id.ll_content)
    LinearLayout mLlContent;
    @BindView(R.id.rg)
    RadioGroup mRg;

    /**
     * Starts at 0, so the first back press is always more than 2 s later and only shows the toast.
     */
    private long lastBackPressTime = 0;
    /**
     * Created lazily on first need and reused afterwards.
     */
    private GradeDialog gradeDialog;
    /**
     * The no-argument Handler uses the looper of the thread that builds the activity, the main
     * thread.
     */
    private Handler handler = new Handler();

    @Override
    void initViews() {
        // Storage and phone-state permissions are requested at startup, and the subscriber ignores
        // the result, so setup continues either way.
        RxPermissions rxPermissions = new RxPermissions(this);
        rxPermissions.request(Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission
                .READ_PHONE_STATE).subscribe(new Consumer<Boolean>() {
            @Override
            public void accept(Boolean aBoolean) {

            }
        });

        // Exactly one keep-alive service is started: the job-scheduler one on API 21 and above,
        // DaemonService below.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            startService(new Intent(context, JobSchedulerService.class));
        } else {
            startService(new Intent(context, DaemonService.class));
        }

        // The order of this list sets page indices 0 to 4, which initListeners maps the radio
        // buttons to.
        List<Fragment> data = new ArrayList<>();

        Fragment main = new CalendarFragment();
        Fragment xiangSi = new FengShuiFragment();
        Fragment kongJi = new ConstellationFragment();
        Fragment zhanBu = new FindFragment();
        Fragment caiSheng = new CaiShenFragment();

        data.add(main);
        data.add(xiangSi);
        data.add(kongJi);
        data.add(zhanBu);
        data.add(caiSheng);

        FragmentManager manager = getSupportFragmentManager();
        DefaultFragmentAdapter adapter = new DefaultFragmentAdapter(manager, data);
        // With swiping off, pages change only through the radio group. A limit of 4 with five
        // pages keeps every page alive once it is created.
        mContentVp.setNoScroll(true);
        mContentVp.setOffscreenPageLimit(4);
        mContentVp.setAdapter(adapter);
        // Posting delays the pruning until the current main-thread message is done, which is after
        // onCreate returns. The work itself goes to the ExecutorHolder executor.
        handler.post(new Runnable() {
            @Override
            public void run() {
                ExecutorHolder.getExecutor().execute(new Runnable() {
                    @Override
                    public void run() {
                        Box<HttpResultCache> cacheBox = BoxProvider.getHttpResultCacheBox();
                        if (cacheBox != null) {
                            List<HttpResultCache> caches = cacheBox.query().build().find();
                            if (!caches.isEmpty()) {
                                Iterator<HttpResultCache> iterator = caches.iterator();
                                List<HttpResultCache> expired = new ArrayList<>();
                                while (iterator.hasNext()) {
                                    HttpResultCache cache = iterator.next();
                                    long savedTime = cache.getSavedTime();
                                    long timeStamp = cache.getTimeStamp();
                                    // An entry expires when the time since its timestamp, as an
                                    // absolute value, exceeds its savedTime, or one day when
                                    // savedTime is 0 or less. Example: savedTime 0 and a timestamp
                                    // 30 hours old give 108,000,000 > 86,400,000 ms, so the entry
                                    // is removed.
                                    if (Math.abs(System.currentTimeMillis() - timeStamp) > (savedTime > 0 ? savedTime : TimeUnit.DAYS.toMillis(1))) {
                                        expired.add(cache);
                                    }
                                }
                                // Only the expired entries collected in the loop are removed from
                                // the box; fresh ones stay. An empty query result skips this step.
                                cacheBox.remove(expired);
                            }
                        }
                    }
                });
            }
        });
        // Registered here and unregistered in onDestroy, so the receiver lives as long as the
        // activity does.
        IntentFilter filter = new IntentFilter();
        filter.addAction(CONNECTIVITY_ACTION);
        registerReceiver(connectivityReceiver, filter);
    }

    @Override
    void initListeners() {
        mRg.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                // Each radio id selects its page without animation and logs a click event tagged
                // with a clickType. Unknown ids do nothing.
                switch (checkedId) {
                    case R.id.rb_jishi:
                        mContentVp.setCurrentItem(0, false);
                        StatsUtils.onEventWithKeyValue(context, "click", "clickType", "jishi");
                        break;
                    case R.id.rb_fengshui:
                        mContentVp.setCurrentItem(1, false);
                        StatsUtils.onEventWithKeyValue(context, "click", "clickType", "fengshui");
                        break;
                    case R.id.rb_constellation:
                        mContentVp.setCurrentItem(2, false);
                        StatsUtils.onEventWithKeyValue(context, "click", "clickType", "xingzuo");
                        break;
                    case R.id.rb_zhanbu:
                        mContentVp.setCurrentItem(3, false);
                        StatsUtils.onEventWithKeyValue(context, "click", "clickType", "zhanbu");
                        break;
                    case R.id.rb_caishen:
                        mContentVp.setCurrentItem(4, false);
                        StatsUtils.onEventWithKeyValue(context, "click", "clickType", "caishen");
                        break;
                }
            }

        });
    }

    @Override
    public void onBackPressed() {
        // Non-market builds, and users with whether_has_grade set, go straight to double-press
        // exit. A press more than 2 s after the last toast shows the toast again and restarts the
        // window; a press inside the window exits.
        if (!AppConfig.isFromMarket || SpUtils.getBoolean(this, "whether_has_grade", false)) {
            if (System.currentTimeMillis() - lastBackPressTime > 2 * 1000) {
                lastBackPressTime = System.currentTimeMillis();
                ToastUtils.show(this, "再按一次返回键退出程序");
            } else {
                super.onBackPressed();
            }
            return;
        }

        Long lastShowGradePopTime = SpUtils.getLong(this, "last_show_grade_pop_time", 0);
        long currentTimeMillis = System.currentTimeMillis();
        // Integer division truncates to whole hours. A stored 0 means the dialog was never shown
        // and gives a huge value, so the first eligible press shows it. With 70 hours elapsed,
        // control falls through to double-press exit.
        int passedHours = (int) ((currentTimeMillis - lastShowGradePopTime) / 1000 / 60 / 60);
        if (passedHours >= 72) {
            // The time is stored before the dialog shows, which limits it to once per 72 hours;
            // this press does not count toward exiting.
            SpUtils.putLong(this, "last_show_grade_pop_time", currentTimeMillis);
            if (gradeDialog == null) {
                gradeDialog = new GradeDialog(this);
            }
            gradeDialog.show();
        } else {
            if (System.currentTimeMillis() - lastBackPressTime > 2 * 1000) {
                lastBackPressTime = System.currentTimeMillis();
                ToastUtils.show(this, "再按一次返回键退出程序");
            } else {
                super.onBackPressed();
            }
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        ButterKnife.bind(this);

        // initViews must run after ButterKnife.bind because it uses mContentVp; initListeners then
        // attaches to mRg.
        initViews();
        initListeners();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();

        // A dialog still showing is closed so its window does not outlive the destroyed activity.
        if (gradeDialog != null && gradeDialog.isShowing()) {
            gradeDialog.dismiss();
        }

        if (connectivityReceiver != null) {
            unregisterReceiver(connectivityReceiver);
        }
    }

    /**
     * connectCount and lastConnectTime persist across broadcasts for the life of the activity and
     * drive the filtering in onReceive.
     */
    private BroadcastReceiver connectivityReceiver = new BroadcastReceiver() {
        public int connectCount = 0;
        private long lastConnectTime;

        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();
            if (!TextUtils.isEmpty(action)) {
                switch (action) {
                    case CONNECTIVITY_ACTION:
                        if (NetworkUtils.isConnected()) {
                            // lastConnectTime starts at 0, so once the first broadcast is skipped
                            // the next connected one is posted. Broadcasts that arrive while
                            // disconnected change nothing.
                            long connectedInternal = System.currentTimeMillis() - lastConnectTime;
                            //跳过第一次网络变化，以及距上次通知不超过2秒的变化
                            if (connectCount != 0 && connectedInternal > TimeUnit.SECONDS.toMillis(2)) {
                                lastConnectTime = System.currentTimeMillis();
                                // EventBus subscribers receive the current connection state
                                // wrapped in a FlagHolder.
                                EventBus.getDefault().post(new FlagHolder(NetworkUtils.isConnected()));
                            } else {
                                connectCount++;
                            }
                        }
                        break;
                }
            }
        }
    };
}
