/*
 * Runs a coin-toss divination screen driven by the accelerometer. A tab click goes through
 * switchType to selectType, which stores a category number from 1 to 12. A strong shake then
 * starts beginShake, which plays a looping sound and, 300 ms later, an endless wobble of
 * mIvBuguaGuike. Every further strong reading postpones the stop message by one second, so the
 * wobble ends about a second after shaking stops. When it ends, six random coin faces give an
 * index from 0 to 63, the coins drop into the collision layout, and four seconds later
 * loadDivination reads the cache or posts a request whose reply showResult splits into three
 * texts. The flags isResultPending, isDivining, isShakeAnimating and isStopped are shared by the
 * sensor listener, the tab handlers and these callbacks, and decide when a new shake or a category
 * change is accepted.
 */
package com.mivinex.fortune.ui.activity;

import android.annotation.SuppressLint;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.RotateAnimation;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.blankj.utilcode.util.CacheUtils;
import com.blankj.utilcode.util.EncryptUtils;
import com.blankj.utilcode.util.NetworkUtils;
import com.mobike.library.CollisionLayout;
import com.mivinex.fortune.R;
import com.mivinex.fortune.util.DensityUtil;
import com.mivinex.fortune.util.Logger;
import com.mivinex.fortune.util.SpUtils;
import com.mivinex.fortune.util.ToastUtils;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import java.util.HashMap;
import java.util.Map;

import okhttp3.Call;

/**
 * onCreate binds the views and then calls initViews and initListeners. The accelerometer listener
 * is only registered between onResume and onPause, so shakes are seen only while the screen is in
 * front.
 */
public class BuGuaActivity extends BaseActivity {
    @BindView(R.id.iv_back)
    ImageView mIvBack;
    @BindView(R.id.tv_title)
    TextView mTvTitle;
    @BindView(R.id.iv_bugua_guike)
    ImageView mIvBuguaGuike;
    @BindView(R.id.iv_coin_1)
    ImageView mIvCoin1;
    @BindView(R.id.iv_coin_2)
    ImageView mIvCoin2;
    @BindView(R.id.iv_coin_3)
    ImageView mIvCoin3;
    @BindView(R.id.iv_coin_4)
    ImageView mIvCoin4;
    @BindView(R.id.iv_coin_5)
    ImageView mIvCoin5;
    @BindView(R.id.iv_coin_6)
    ImageView mIvCoin6;
    @BindView(R.id.tv_shiye)
    TextView mTvShiye;
    @BindView(R.id.tv_chengming)
    TextView mTvChengming;
    @BindView(R.id.tv_jiaoyi)
    TextView mTvJiaoyi;
    @BindView(R.id.tv_jingshang)
    TextView mTvJingshang;
    @BindView(R.id.tv_waichu)
    TextView mTvWaichu;
    @BindView(R.id.tv_qiuzhi)
    TextView mTvQiuzhi;
    @BindView(R.id.tv_xunren)
    TextView mTvXunren;
    @BindView(R.id.tv_hunlian)
    TextView mTvHunlian;
    @BindView(R.id.tv_qiuguan)
    TextView mTvQiuguan;
    @BindView(R.id.tv_qiucai)
    TextView mTvQiucai;
    @BindView(R.id.tv_shengxue)
    TextView mTvShengxue;
    @BindView(R.id.tv_juece)
    TextView mTvJuece;
    @BindView(R.id.iv_bugua_shake)
    ImageView mIvBuguaShake;
    @BindView(R.id.rl_bugua_tips)
    RelativeLayout mRlBuguaTips;
    @BindView(R.id.tv_wxhl)
    TextView mTvWxhl;
    @BindView(R.id.cb_bzts)
    CheckBox mCbBzts;
    @BindView(R.id.ll_tips)
    LinearLayout mLlTips;
    @BindView(R.id.collisionLayout)
    CollisionLayout mCollisionLayout;

    /**
     * Created on the main thread when the field is initialised, so both the stop message and every
     * delayed Runnable in this class run on the UI thread. Message 0x8a clears the wobble, and
     * clearing a running animation fires its onAnimationEnd, which is where the coins are tossed.
     * onDestroy removes everything still queued here.
     */
    @SuppressLint("HandlerLeak")
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 0x8a:
                    mIvBuguaGuike.clearAnimation();
                    break;
                default:
                    break;
            }
        }
    };
    @BindView(R.id.rl_guike)
    RelativeLayout mRlGuike;
    @BindView(R.id.tv_jiegua)
    TextView mTvJiegua;
    @BindView(R.id.ll_result)
    LinearLayout mLlResult;
    @BindView(R.id.tv_guaxiang)
    TextView mTvGuaxiang;
    @BindView(R.id.tv_gua)
    TextView mTvGua;
    @BindView(R.id.tv_xiangri)
    TextView mTvXiangri;
    @BindView(R.id.tv_w)
    TextView mTvW;
    @BindView(R.id.tv_zbyb)
    TextView mTvZbyb;
    @BindView(R.id.ll_guaxiang_result)
    LinearLayout mLlGuaxiangResult;
    @BindView(R.id.tv_gz)
    Button mBtnZdl;

    private SensorManager sensorManager;
    private Sensor sensor;
    private SensorEventListener sensorListener;

    /**
     * 0 means no category is chosen; 1 to 12 match the tab numbers used in onViewClicked,
     * selectType and the name switch in animateGuikeShake.
     */
    private int selectedType;
    /**
     * Set by beginShake and cleared only when a result is drawn; together with isResultPending it
     * blocks switchType during a divination.
     */
    private boolean isDivining;
    /**
     * True between onStop and onStart; while set, shakes are ignored.
     */
    private boolean isStopped;
    /**
     * True from the start to the end of the wobble; during that time a shake only postpones the
     * stop message and never starts a new toss.
     */
    private boolean isShakeAnimating;
    /**
     * Set by beginShake and cleared by switchType or any failure path. After a successful result
     * it stays true, so the user must switch category before the next shake is accepted.
     */
    private boolean isResultPending;
    /**
     * initViews creates an empty player. Each beginShake releases the current player and replaces
     * it, and onDestroy releases the last one.
     */
    private MediaPlayer mediaPlayer;

    public BuGuaActivity() {
        selectedType = 0;
        // The listener is built in the constructor but only receives events while registered in
        // onResume.
        sensorListener = new SensorEventListener() {
            @Override
            public void onAccuracyChanged(Sensor sensor, int accuracy) {

            }

            @Override
            public void onSensorChanged(SensorEvent event) {
                float[] values = event.values;
                float xx = values[0];
                float yy = values[1];
                float zz = values[2];
                // Gravity alone is about 9.81 m/s², so a device at rest stays under 10.5 on every
                // axis. One axis above the threshold counts as a shake; for example, the reading
                // (0.3, 11.2, 2.0) qualifies through y.
                if (Math.abs(xx) > 10.5 || Math.abs(yy) > 10.5 || Math.abs(zz) > 10.5) {
                    Logger.logWarn("yyyyyyyy", xx + "  " + yy + "  " + zz);
                    // Shakes are ignored while the tips overlay is showing or the activity is
                    // stopped.
                    if (mRlBuguaTips.getVisibility() == View.GONE && !isStopped) {
                        if (isShakeAnimating) {
                            // Replaces the pending stop with a new one a second away, so the
                            // wobble keeps going as long as strong readings arrive less than a
                            // second apart.
                            handler.removeMessages(0x8a);
                            handler.sendEmptyMessageDelayed(0x8a, 1000);
                        } else {
                            // A new toss is started only when no result is pending; without a
                            // chosen category the user gets a prompt instead.
                            if (!isResultPending) {
                                if (selectedType == 0) {
                                    ToastUtils.show(context, "请选择卜卦种类");
                                } else {//开始抖动
                                    beginShake();
                                }
                            }
                        }
                    }
                }

            }
        };
    }

    /**
     * 加载测算数据
     *
     * @param idx  六枚铜钱正反面得出的卦序号 (0-63)
     * @param what 卜卦种类名称，如 事业、求名、婚恋
     */
    private void loadDivination(int idx, String what) {
        // The cache key is the MD5 hex of the category name followed by the index. For example,
        // "事业" with 37 hashes the string "事业37", so each category and index pair has its own
        // entry.
        final String key = EncryptUtils.encryptMD5ToString(what + idx);
        final CacheUtils cache = CacheUtils.getInstance("permanentCache");
        // Entries stored by onResponse below are read back here on later shakes of the same pair.
        String localJsonString = cache.getString(key);
        //先加载缓存
        if (!TextUtils.isEmpty(localJsonString)) {
            // A cache hit skips the network; showResult itself clears isResultPending if the
            // stored text cannot be shown.
            showResult(localJsonString);
            return;
        }
        //判断用户是否连接网络
        if (!NetworkUtils.isConnected()) {
            // Clearing the flag lets the next shake try again.
            isResultPending = false;
            ToastUtils.show(context, "请检查网络连接！");
            return;
        }
        //拼接请求参数
        Map<String, Object> params = new HashMap<>();
        params.put("idx", idx);
        params.put("what", what);
        JSONObject jsParams = new JSONObject(params);
        String strParams = JSON.toJSONString(jsParams);
        String url = "http://divination.example/doc/nl/gua.htm";
        OkHttpUtils
                .postString()
                .url(url)
                .content(strParams)
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        // As with the offline case, a failed request clears the flag so a new
                        // shake is accepted.
                        isResultPending = false;
                        ToastUtils.show(context, "获取数据失败！");
                    }

                    @Override
                    public void onResponse(String response, int id) {
                        showResult(response);
                        // showResult clears isResultPending for an empty or unusable reply, so
                        // only a reply it shows is stored, under the same key that is looked up
                        // above.
                        if (isResultPending) {
                            cache.put(key, response);
                        }
                    }
                });
    }

    /**
     * 展示最终结果
     */
    private void showResult(String result) {
        // Each early return below clears isResultPending, which lets the sensor start a fresh
        // toss. isDivining stays set, but switchType only refuses when both flags are set.
        if (TextUtils.isEmpty(result)) {
            isResultPending = false;
            return;
        }
        try {
            JSONObject jsonObject = JSON.parseObject(result);
            if (jsonObject == null) {//数据为空
                isResultPending = false;
                return;
            }
            // fastjson's getIntValue gives 0 for a missing key, so a reply without retcode passes
            // this check.
            int retcode = jsonObject.getIntValue("retcode");
            if (retcode != 0) {
                isResultPending = false;
                return;
            }
            // The category label shown in the last line comes from the reply, not from
            // selectedType.
            final String what = jsonObject.getString("what");
            String dsc = jsonObject.getString("dsc");
            if (TextUtils.isEmpty(dsc)) {
                isResultPending = false;
                return;
            }

            // The description is split at the "象曰：" marker and the first '\r'. Both must sit past
            // index 0; a missing marker gives -1 and is rejected. A '\r' that comes before the
            // marker makes substring throw, and the catch below treats that as a failure.
            final int i = dsc.indexOf("象曰：");
            final int j = dsc.indexOf("\r");
            Logger.logWarn("wwwwwww", "i: " + i + "\n" + "j: " + j);
            if (i <= 0 || j <= 0) {
                isResultPending = false;
                return;
            }
            // With i = 10 and j = 25, guaxiang is chars 0 to 9, xiangri is chars 10 to 24 and
            // begins with the marker, and w starts at char 26.
            final String guaxiang = dsc.substring(0, i);
            final String xiangri = dsc.substring(i, j);
            // Adding 1 skips the '\r' itself.
            final String w = dsc.substring(j + 1);
            Logger.logWarn("wwwwwww", "guaxiang: " + guaxiang + "\n" + "xiangri: " + xiangri + "\n" + "w: " + w);
            if (TextUtils.isEmpty(guaxiang) && TextUtils.isEmpty(xiangri) && TextUtils.isEmpty(w)) {
                ToastUtils.showTip(context, "数据异常！");
                isResultPending = false;
                return;
            }
            // The screen is updated 300 ms later, on the handler.
            handler.postDelayed(new Runnable() {
                @SuppressLint("SetTextI18n")
                @Override
                public void run() {
                    // Removes the tossed coin views together with the collision layout's own
                    // record of them before the result panel replaces the tips.
                    mCollisionLayout.removeAllViews();
                    mCollisionLayout.getCollision().clear();
                    mLlTips.setVisibility(View.GONE);
                    mLlGuaxiangResult.setVisibility(View.VISIBLE);
                    // isDivining is cleared only here, once a result is drawn; switchType also
                    // allows a change after a failure has cleared isResultPending.
                    isDivining = false;
                    if (!TextUtils.isEmpty(guaxiang)) {
                        // The first three characters are shown as the hexagram name in brackets,
                        // and the text after the fourth character follows. For example,
                        // "ABC：DEF(GH)" shows "【ABC】：DEF(GH)", and mTvGua then shows "【ABC】 GH".
                        mTvGuaxiang.setText("【" + guaxiang.substring(0, 3) + "】：" + guaxiang.substring(4));
                        int i1 = guaxiang.indexOf("(");
                        int j1 = guaxiang.indexOf(")");
                        // The part in parentheses is added only when "(" comes after index 0 and
                        // ")" comes after it.
                        if (i1 > 0 && j1 > i1) {
                            mTvGua.setText("【" + guaxiang.substring(0, 3) + "】 " + guaxiang.substring(i1 + 1, j1));
                        } else {
                            mTvGua.setText("【" + guaxiang.substring(0, 3) + "】");
                        }
                    } else {
                        mTvGuaxiang.setText("");
                        mTvGua.setText("");
                    }

                    if (!TextUtils.isEmpty(xiangri)) {
                        // Drops the three-character "象曰：" that xiangri starts with and relabels it
                        // in brackets.
                        mTvXiangri.setText("【象曰】：" + xiangri.substring(3));
                    } else {
                        mTvXiangri.setText("");
                    }

                    if (!TextUtils.isEmpty(w)) {
                        mTvW.setText("【" + what + "】：" + w);
                    } else {
                        mTvW.setText("");
                    }
                }
            }, 300);
        } catch (Exception e) {
            e.printStackTrace();
            // Errors from parsing or from substring end up here and clear the flag, as the other
            // failure paths do.
            isResultPending = false;
        }
    }

    /**
     * 切换卜卦类型
     */
    private void switchType(int type) {
        // Switching is refused from beginShake until the result is drawn or the attempt fails.
        if (isDivining && isResultPending) {
            ToastUtils.show(context, "当前正在卜卦，请勿切换！");
            return;
        }
        // Hides any earlier result and shows the tips again. switchType(0), called from tv_zbyb,
        // leaves no category selected, so the next shake only prompts.
        isResultPending = false;
        mLlGuaxiangResult.setVisibility(View.GONE);
        mLlTips.setVisibility(View.VISIBLE);
        selectType(type);
    }

    /**
     * 开始抖动
     */
    private void beginShake() {
        // Both flags are set before the 300 ms delay, so sensor events in that gap are ignored and
        // cannot start a second toss.
        isResultPending = true;
        isDivining = true;
        //清除上一次摇出来的卦象铜钱
        if (mCollisionLayout.getChildCount() != 0) {
            mCollisionLayout.removeAllViews();
            mCollisionLayout.getCollision().clear();
        }
        // Frees the previous player before creating a new one; the shake sound loops until
        // onAnimationEnd stops it.
        mediaPlayer.release();
        mediaPlayer = MediaPlayer.create(context, R.raw.bugua_shake);
        mediaPlayer.setLooping(true);
        mediaPlayer.start();
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                animateGuikeShake();
            }
        }, 300);
    }

    /**
     * 点击切换卜卦类型
     */
    private void selectType(int type) {
        // Every tab is cleared first and selectedType is reset, so a number outside 1 to 12 leaves
        // nothing selected. The numbers must stay in step with onViewClicked and the name switch
        // in animateGuikeShake.
        mTvShiye.setSelected(false);
        mTvChengming.setSelected(false);
        mTvJiaoyi.setSelected(false);
        mTvQiuguan.setSelected(false);
        mTvJingshang.setSelected(false);
        mTvWaichu.setSelected(false);
        mTvQiuzhi.setSelected(false);
        mTvXunren.setSelected(false);
        mTvHunlian.setSelected(false);
        mTvQiucai.setSelected(false);
        mTvShengxue.setSelected(false);
        mTvJuece.setSelected(false);
        selectedType = 0;
        switch (type) {
            case 1:
                selectedType = 1;
                mTvShiye.setSelected(true);
                break;
            case 2:
                selectedType = 2;
                mTvChengming.setSelected(true);
                break;
            case 3:
                selectedType = 3;
                mTvJiaoyi.setSelected(true);
                break;
            case 4:
                selectedType = 4;
                mTvQiuguan.setSelected(true);
                break;
            case 5:
                selectedType = 5;
                mTvJingshang.setSelected(true);
                break;
            case 6:
                selectedType = 6;
                mTvWaichu.setSelected(true);
                break;
            case 7:
                selectedType = 7;
                mTvQiuzhi.setSelected(true);
                break;
            case 8:
                selectedType = 8;
                mTvXunren.setSelected(true);
                break;
            case 9:
                selectedType = 9;
                mTvHunlian.setSelected(true);
                break;
            case 10:
                selectedType = 10;
                mTvQiucai.setSelected(true);
                break;
            case 11:
                selectedType = 11;
                mTvShengxue.setSelected(true);
                break;
            case 12:
                selectedType = 12;
                mTvJuece.setSelected(true);
                break;
            default:
                break;

        }
    }

    private void animateGuikeShake() {
        animateRotate(mIvBuguaGuike, 850, new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {
                Log.d("shakeGuiKe", "onAnimationStart: ");
                // The first stop message is scheduled when the wobble starts; further shakes push
                // it back through the sensor listener.
                isShakeAnimating = true;
                //单位毫秒, 1秒内没有再次检测到摇一摇动作, 则停止动画
                handler.sendEmptyMessageDelayed(0x8a, 1000);
            }

            @Override
            public void onAnimationEnd(Animation animation) {
                Log.d("shakeGuiKe", "onAnimationEnd: ");
                // Runs when the handler clears the wobble. Only the looping sound is stopped here;
                // the player is released on the next shake or in onDestroy.
                isShakeAnimating = false;
                mediaPlayer.stop();
                //抖完之后
                int idx = 0;

                final ImageView iv1 = new ImageView(context);
                final ImageView iv2 = new ImageView(context);
                final ImageView iv3 = new ImageView(context);
                final ImageView iv4 = new ImageView(context);
                final ImageView iv5 = new ImageView(context);
                final ImageView iv6 = new ImageView(context);
                // The placement rules below refer to the new coins by these ids.
                iv1.setId(R.id.iv_coin_1);
                iv2.setId(R.id.iv_coin_2);
                iv3.setId(R.id.iv_coin_3);
                iv4.setId(R.id.iv_coin_4);
                iv5.setId(R.id.iv_coin_5);
                iv6.setId(R.id.iv_coin_6);
                // Every coin is a 40 dp square. Coin 1 sits at the top centre with a 10 dp margin,
                // coin 2 sits below it, coins 3 and 4 sit left and right of coin 1 with a 30 dp
                // top margin, and coins 5 and 6 sit under 3 and 4.
                RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(
                        DensityUtil.dp2px(context, 40), DensityUtil.dp2px(context, 40));
                params.addRule(RelativeLayout.CENTER_HORIZONTAL);
                params.addRule(RelativeLayout.ALIGN_PARENT_TOP);
                params.setMargins(0, DensityUtil.dp2px(context, 10), 0, 0);
                RelativeLayout.LayoutParams params2 = new RelativeLayout.LayoutParams(
                        DensityUtil.dp2px(context, 40), DensityUtil.dp2px(context, 40));
                params2.addRule(RelativeLayout.CENTER_HORIZONTAL);
                params2.addRule(RelativeLayout.BELOW, R.id.iv_coin_1);


                RelativeLayout.LayoutParams params3 = new RelativeLayout.LayoutParams(
                        DensityUtil.dp2px(context, 40), DensityUtil.dp2px(context, 40));
                params3.addRule(RelativeLayout.LEFT_OF, R.id.iv_coin_1);
                params3.setMargins(0, DensityUtil.dp2px(context, 30), 0, 0);

                RelativeLayout.LayoutParams params4 = new RelativeLayout.LayoutParams(
                        DensityUtil.dp2px(context, 40), DensityUtil.dp2px(context, 40));
                params4.addRule(RelativeLayout.RIGHT_OF, R.id.iv_coin_1);
                params4.setMargins(0, DensityUtil.dp2px(context, 30), 0, 0);

                RelativeLayout.LayoutParams params5 = new RelativeLayout.LayoutParams(
                        DensityUtil.dp2px(context, 40), DensityUtil.dp2px(context, 40));
                params5.addRule(RelativeLayout.ALIGN_LEFT, R.id.iv_coin_3);
                params5.addRule(RelativeLayout.BELOW, R.id.iv_coin_3);

                RelativeLayout.LayoutParams params6 = new RelativeLayout.LayoutParams(
                        DensityUtil.dp2px(context, 40), DensityUtil.dp2px(context, 40));
                params6.addRule(RelativeLayout.ALIGN_RIGHT, R.id.iv_coin_4);
                params6.addRule(RelativeLayout.BELOW, R.id.iv_coin_4);
                iv1.setLayoutParams(params);
                iv2.setLayoutParams(params2);
                iv3.setLayoutParams(params3);
                iv4.setLayoutParams(params4);
                iv5.setLayoutParams(params5);
                iv6.setLayoutParams(params6);
                // These starting faces are overwritten by the random draws below.
                iv1.setImageResource(R.drawable.ic_bugua_coin_f);
                iv2.setImageResource(R.drawable.ic_bugua_coin_z);
                iv3.setImageResource(R.drawable.ic_bugua_coin_f);
                iv4.setImageResource(R.drawable.ic_bugua_coin_z);
                iv5.setImageResource(R.drawable.ic_bugua_coin_f);
                iv6.setImageResource(R.drawable.ic_bugua_coin_z);
                // Each coin has an even chance of either face. The dropped coin and the fixed
                // mIvCoin view always get the same image, so both show the same toss.
                if (Math.random() < 0.5) {
                    idx += 0;
                    iv1.setImageResource(R.drawable.ic_bugua_coin_f);

                    mIvCoin1.setImageResource(R.drawable.ic_bugua_coin_f);
                } else {
                    idx += 32;
                    iv1.setImageResource(R.drawable.ic_bugua_coin_z);

                    mIvCoin1.setImageResource(R.drawable.ic_bugua_coin_z);
                }
                if (Math.random() < 0.5) {
                    idx += 0;
                    iv2.setImageResource(R.drawable.ic_bugua_coin_f);

                    mIvCoin2.setImageResource(R.drawable.ic_bugua_coin_f);
                } else {
                    idx += 16;
                    iv2.setImageResource(R.drawable.ic_bugua_coin_z);

                    mIvCoin2.setImageResource(R.drawable.ic_bugua_coin_z);
                }
                if (Math.random() < 0.5) {
                    idx += 0;
                    iv3.setImageResource(R.drawable.ic_bugua_coin_f);

                    mIvCoin3.setImageResource(R.drawable.ic_bugua_coin_f);
                } else {
                    idx += 8;
                    iv3.setImageResource(R.drawable.ic_bugua_coin_z);

                    mIvCoin3.setImageResource(R.drawable.ic_bugua_coin_z);
                }
                if (Math.random() < 0.5) {
                    idx += 0;
                    iv4.setImageResource(R.drawable.ic_bugua_coin_f);

                    mIvCoin4.setImageResource(R.drawable.ic_bugua_coin_f);
                } else {
                    idx += 4;
                    iv4.setImageResource(R.drawable.ic_bugua_coin_z);

                    mIvCoin4.setImageResource(R.drawable.ic_bugua_coin_z);
                }
                if (Math.random() < 0.5) {
                    idx += 0;
                    iv5.setImageResource(R.drawable.ic_bugua_coin_f);

                    mIvCoin5.setImageResource(R.drawable.ic_bugua_coin_f);
                } else {
                    idx += 2;
                    iv5.setImageResource(R.drawable.ic_bugua_coin_z);

                    mIvCoin5.setImageResource(R.drawable.ic_bugua_coin_z);
                }
                if (Math.random() < 0.5) {
                    idx += 0;
                    iv6.setImageResource(R.drawable.ic_bugua_coin_f);

                    mIvCoin6.setImageResource(R.drawable.ic_bugua_coin_f);
                } else {
                    idx += 1;
                    iv6.setImageResource(R.drawable.ic_bugua_coin_z);

                    mIvCoin6.setImageResource(R.drawable.ic_bugua_coin_z);
                }

                // The coins join the collision layout after 200 ms, and its physics then moves
                // them.
                handler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        mCollisionLayout.addView(iv1);
                        mCollisionLayout.addView(iv2);
                        mCollisionLayout.addView(iv3);
                        mCollisionLayout.addView(iv4);
                        mCollisionLayout.addView(iv5);
                        mCollisionLayout.addView(iv6);
                    }
                }, 200);
                // Copied into a final local so the delayed Runnable can read it.
                final int result = idx;
                // After four seconds the category name is taken from selectedType. switchType
                // refuses changes while isDivining and isResultPending are set, so this is still
                // the category that started the shake.
                handler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        String what = "";
                        switch (selectedType) {
                            case 1:
                                what = "事业";
                                break;
                            case 2:
                                what = "求名";
                                break;
                            case 3:
                                what = "交易";
                                break;
                            case 4:
                                what = "求官";
                                break;
                            case 5:
                                what = "经商";
                                break;
                            case 6:
                                what = "外出";
                                break;
                            case 7:
                                what = "求职";
                                break;
                            case 8:
                                what = "寻人";
                                break;
                            case 9:
                                what = "婚恋";
                                break;
                            case 10:
                                what = "求财";
                                break;
                            case 11:
                                what = "升学";
                                break;
                            case 12:
                                what = "决策";
                                break;
                            default:
                                break;
                        }
                        loadDivination(result, what);
                    }
                }, 4000);
            }

            @Override
            public void onAnimationRepeat(Animation animation) {
                Log.d("shakeGuiKe", "onAnimationRepeat: ");
            }
        });
    }

    @Override
    void initViews() {
        // The tips overlay shows unless the user ticked the checkbox before dismissing it. While
        // it is visible, shakes are ignored.
        boolean isPop = SpUtils.getBoolean(context, "sp_key_is_pop_bugua_tips", true);
        if (isPop) {
            mRlBuguaTips.setVisibility(View.VISIBLE);
        }
        // Density, friction, restitution and ratio are passed to the physics engine that moves the
        // coin views.
        mCollisionLayout.getmMobike().setDensity(0.5f);
        mCollisionLayout.getmMobike().setFriction(0.1f);
        mCollisionLayout.getmMobike().setRestitution(0.7f);
        mCollisionLayout.getmMobike().setRatio(150f);
        // A placeholder player, so the first beginShake has something to release and onDestroy has
        // an object to check.
        mediaPlayer = new MediaPlayer();
        sensorManager = (SensorManager) getSystemService(SENSOR_SERVICE);
        if (sensorManager != null) {
            sensor = sensorManager.getDefaultSensor(Sensor.TYPE_ACCELEROMETER);
        }
    }

    /**
     * 让控件左右摇摆，无限重复，直到 clearAnimation 为止
     *
     * @param duration 未使用
     */
    public void animateRotate(View v, int duration, Animation.AnimationListener listener) {
        if (v == null) return;

        //旋转变化
        Animation rotate = new RotateAnimation(-10f, 10f,
                Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
        rotate.setDuration(80);
        rotate.setRepeatMode(Animation.REVERSE);
        rotate.setRepeatCount(Animation.INFINITE);

        if (listener != null) {
            rotate.setAnimationListener(listener);
        }

        v.startAnimation(rotate);
    }


    @Override
    void initListeners() {
        mTvTitle.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
            }
        });
        mTvWxhl.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A ticked checkbox stores false, so the overlay is skipped on later visits.
                // Hiding the overlay also lets shakes through.
                SpUtils.putBoolean(context, "sp_key_is_pop_bugua_tips", !mCbBzts.isChecked());
                mRlBuguaTips.setVisibility(View.GONE);
            }
        });
        mBtnZdl.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Returns from the full reading to the shaking area with the short result panel.
                mLlResult.setVisibility(View.GONE);
                mRlGuike.setVisibility(View.VISIBLE);
                mLlGuaxiangResult.setVisibility(View.VISIBLE);
            }
        });
        mTvJiegua.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Shows the full reading and hides the shaking area and the short result.
                mLlResult.setVisibility(View.VISIBLE);
                mRlGuike.setVisibility(View.GONE);
                mLlGuaxiangResult.setVisibility(View.GONE);
            }
        });
        mTvZbyb.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Clears the category, so one must be picked again before the next toss.
                switchType(0);
            }
        });

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_bu_gua);
        // Views must be bound before initViews and initListeners use them.
        ButterKnife.bind(this);
        initViews();
        initListeners();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Drops the pending stop message and any queued coin drop, network load or result draw, so
        // none of them run after the activity is gone.
        handler.removeCallbacksAndMessages(null);
        if (mediaPlayer.isPlaying()) {
            mediaPlayer.stop();
        }
        mediaPlayer.release();
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Stops shake detection whenever the screen leaves the foreground; onResume registers it
        // again.
        sensorManager.unregisterListener(sensorListener);
    }

    @Override
    protected void onResume() {
        super.onResume();
        sensorManager.registerListener(sensorListener, sensor, SensorManager.SENSOR_DELAY_NORMAL);
    }

    @Override
    protected void onStart() {
        super.onStart();
        // Clearing isStopped lets shakes through again, and the physics engine is started in step
        // with it.
        isStopped = false;
        mCollisionLayout.getmMobike().onStart();
    }

    @Override
    protected void onStop() {
        super.onStop();
        // Setting isStopped blocks shakes, and the physics engine is stopped in the same step.
        isStopped = true;
        mCollisionLayout.getmMobike().onStop();
    }

    @OnClick({R.id.iv_back, R.id.tv_shiye, R.id.tv_chengming, R.id.tv_jiaoyi, R.id.tv_qiuguan, R.id
            .tv_jingshang, R.id.tv_waichu, R.id.tv_qiuzhi, R.id.tv_xunren, R.id.tv_hunlian, R.id
            .tv_qiucai, R.id.tv_shengxue, R.id.tv_juece})
    public void onViewClicked(View view) {
        // Each tab id maps to the same number that selectType and the name switch use. The back
        // icon simply leaves the screen.
        switch (view.getId()) {
            case R.id.iv_back:
                onBackPressed();
                break;
            case R.id.tv_shiye:
                switchType(1);
                break;
            case R.id.tv_chengming:
                switchType(2);
                break;
            case R.id.tv_jiaoyi:
                switchType(3);
                break;
            case R.id.tv_qiuguan:
                switchType(4);
                break;
            case R.id.tv_jingshang:
                switchType(5);
                break;
            case R.id.tv_waichu:
                switchType(6);
                break;
            case R.id.tv_qiuzhi:
                switchType(7);
                break;
            case R.id.tv_xunren:
                switchType(8);
                break;
            case R.id.tv_hunlian:
                switchType(9);
                break;
            case R.id.tv_qiucai:
                switchType(10);
                break;
            case R.id.tv_shengxue:
                switchType(11);
                break;
            case R.id.tv_juece:
                switchType(12);
                break;
        }
    }
}
