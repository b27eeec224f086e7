/*
 * Collects a family name, a given name, a gender and a birth date with one of twelve time slots
 * (子时 to 亥时), then opens CeSuanActivity with them packed in a CeSuanInfo. onCreateView inflates
 * the layout, binds views through ButterKnife and runs initView, which builds the wheel picker
 * once. The picker's select callback writes the shown text plus the birthday and shichenIndex
 * fields, and the gender dialog writes 男 or 女 into mTvGender. On confirm, onViewClicked reads that
 * shared state back together with the two text boxes. onDestroyView unbinds the views and closes a
 * gender dialog left open.
 */
package com.mivinex.fortune.ui.fragment;

import android.app.Dialog;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.bigkoo.pickerview.listener.CustomListener;
import com.bigkoo.pickerview.TimePickerView;
import com.bigkoo.pickerview.lib.WheelView;
import com.mivinex.fortune.R;
import com.mivinex.fortune.util.NameUtils;
import com.mivinex.fortune.util.ToastUtils;
import com.mivinex.fortune.util.ZodiacDateUtil;
import com.mivinex.fortune.entity.CeSuanInfo;
import com.mivinex.fortune.ui.activity.CeSuanActivity;
import com.mivinex.fortune.ui.view.GenderDialog;
import com.umeng.analytics.MobclickAgent;

import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;

/**
 * 测算生辰页
 */
public class CeSuanFragment extends MyBaseFragment {


    /**
     * These views are assigned by CeSuanFragment_ViewBinding when ButterKnife.bind runs and set
     * back to null by unbind, so they are usable only between onCreateView and onDestroyView.
     */
    @BindView(R.id.et_family_name)
    EditText mEtFamilyName;
    @BindView(R.id.et_first_name)
    EditText mEtFirstName;
    @BindView(R.id.tv_gender)
    TextView mTvGender;
    @BindView(R.id.tv_birthday)
    TextView mTvBirthday;
    @BindView(R.id.btn_confirm)
    Button mBtnConfirm;

    /**
     * Built once in initBirthdayPicker and reused on every tap of the birthday row; it is kept in
     * a field so the Finish and Cancel handlers of the custom layout can reach it.
     */
    private TimePickerView birthdayPicker;

    /**
     * Created on the first gender tap and reused afterwards; onDestroyView dismisses it if it is
     * still showing.
     */
    private Dialog genderDialog;

    /**
     * Null until the user confirms a date in the picker; the confirm branch refuses to continue
     * while it is null.
     */
    private Date birthday;
    /**
     * Slot index 0 to 11 in the order of the switch in onTimeSelect (0 is 子时, 11 is 亥时). As an int
     * field it starts at 0, so before any pick it already passes the >= 0 check, but birthday is
     * still null then.
     */
    private int shichenIndex;

    /**
     * Handle returned by ButterKnife.bind; unbinding it a second time throws
     * IllegalStateException, so onDestroyView calls it once per created view.
     */
    Unbinder unbinder;

    public CeSuanFragment() {
    }

    @Override
    protected void onLazyLoad() {

    }

    @Override
    void initView() {
        //设置生日Hint
        mTvBirthday.setHint(ZodiacDateUtil.formatNow("yyyy年M月d日  子时"));

        //生辰选择器
        initBirthdayPicker();
    }

    @Override
    void initData() {

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_ce_suan, container, false);
        unbinder = ButterKnife.bind(this, view);
        // Runs after bind because initView writes to mTvBirthday, which is null until the binding
        // assigns it.
        initView();
        initData();
        return view;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Clears the bound view fields. The dialog check below uses only genderDialog, which
        // unbind does not touch.
        unbinder.unbind();
        // Dismisses a dialog still on screen so that its window is not left attached after the
        // fragment's view is gone.
        if (genderDialog != null && genderDialog.isShowing()) {
            genderDialog.dismiss();
        }
    }

    //生辰选择
    private void initBirthdayPicker() {

        // The wheels open on the current date and time.
        Calendar selectedDate = Calendar.getInstance();//系统当前时间
        Calendar startDate = Calendar.getInstance();
        startDate.set(2014, 1, 23);
        Calendar endDate = Calendar.getInstance();
        endDate.set(2027, 2, 28);

        //滚动选择器
        birthdayPicker = new TimePickerView.Builder(context, new TimePickerView.OnTimeSelectListener() {
            // Fires when returnData is called from the Finish button, and maps the slot index to
            // the label appended after the date. For example, index 2 on a picked date gives '…日
            // 寅时'. An index outside 0..11 matches no case and leaves the text as it was, while the
            // fields below are still updated.
            @Override
            public void onTimeSelect(Date date, int shichenIndex, View v) {//选中事件回调
                switch (shichenIndex) {
                    case 0:
                        mTvBirthday.setText(ZodiacDateUtil.formatDate(date, "yyyy年M月d日  子时"));
                        break;
                    case 1:
                        mTvBirthday.setText(ZodiacDateUtil.formatDate(date, "yyyy年M月d日  丑时"));
                        break;
                    case 2:
                        mTvBirthday.setText(ZodiacDateUtil.formatDate(date, "yyyy年M月d日  寅时"));
                        break;
                    case 3:
                        mTvBirthday.setText(ZodiacDateUtil.formatDate(date, "yyyy年M月d日  卯时"));
                        break;
                    case 4:
                        mTvBirthday.setText(ZodiacDateUtil.formatDate(date, "yyyy年M月d日  辰时"));
                        break;
                    case 5:
                        mTvBirthday.setText(ZodiacDateUtil.formatDate(date, "yyyy年M月d日  巳时"));
                        break;
                    case 6:
                        mTvBirthday.setText(ZodiacDateUtil.formatDate(date, "yyyy年M月d日  午时"));
                        break;
                    case 7:
                        mTvBirthday.setText(ZodiacDateUtil.formatDate(date, "yyyy年M月d日  未时"));
                        break;
                    case 8:
                        mTvBirthday.setText(ZodiacDateUtil.formatDate(date, "yyyy年M月d日  申时"));
                        break;
                    case 9:
                        mTvBirthday.setText(ZodiacDateUtil.formatDate(date, "yyyy年M月d日  酉时"));
                        break;
                    case 10:
                        mTvBirthday.setText(ZodiacDateUtil.formatDate(date, "yyyy年M月d日  戌时"));
                        break;
                    case 11:
                        mTvBirthday.setText(ZodiacDateUtil.formatDate(date, "yyyy年M月d日  亥时"));
                        break;

                }

                // Stores both values for the confirm step. The qualified this is required because
                // the parameter shadows the field of the same name.
                birthday = date;
                CeSuanFragment.this.shichenIndex = shichenIndex;

            }
        }).setDate(selectedDate).setLayoutRes(R.layout.my_pickerview_custom, new CustomListener() {
            @Override
            public void customLayout(View v) {

                // Finish and Cancel come from my_pickerview_custom, so these handlers stand in for
                // the picker's own buttons.
                TextView tvFinish = v.findViewById(R.id.tv_finish);
                TextView tvCancel = v.findViewById(R.id.tv_cancel);

                tvFinish.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // returnData comes before dismiss because it is what delivers the wheel
                        // values to onTimeSelect. Dismissing alone, as Cancel does, keeps the
                        // previous selection.
                        birthdayPicker.returnData();
                        birthdayPicker.dismiss();
                    }
                });

                tvCancel.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Closes without returnData, so birthday, shichenIndex and the row text
                        // stay unchanged.
                        birthdayPicker.dismiss();
                    }
                });

            }
        }).setLineSpacingMultiplier(1.8f)

                .setType(new boolean[]{true, true, true, false, false, false, true})//设置显示的列
                .setDividerType(WheelView.DividerType.FILL)
                .setLabel("年", "月", "日", "时", "分", "秒")
                .isCenterLabel(false)
                .setDividerColor(getResources().getColor(R.color.textColor_cecece))
                .isCyclic(false)
                .setOutSideCancelable(true)
                .build();


    }

    /**
     * A single handler serves the three clickable rows; the binding class reaches it through
     * debounced listeners.
     */
    @OnClick({R.id.tv_gender, R.id.tv_birthday, R.id.btn_confirm})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.tv_gender:
                // The listener writes the chosen label into mTvGender, which the confirm branch
                // later reads back to derive the gender code.
                if (genderDialog == null) {
                    genderDialog = new GenderDialog(context, R.style.MyDialog, new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            switch (v.getId()) {
                                case R.id.tv_male:
                                    mTvGender.setText("男");
                                    genderDialog.dismiss();
                                    break;
                                case R.id.tv_female:
                                    mTvGender.setText("女");
                                    genderDialog.dismiss();
                                    break;
                            }
                        }
                    });
                }
                genderDialog.show();
                break;
            case R.id.tv_birthday:
                // Guards against a tap before initBirthdayPicker has run.
                if (birthdayPicker != null) {
                    birthdayPicker.show();
                }
                break;
            case R.id.btn_confirm:
                // The checks run in screen order: family name, given name, gender, birthday, slot.
                // The first one that fails shows its own toast and nothing is started. For
                // example, valid names with no gender chosen show '请选择性别'.
                Editable fname = mEtFamilyName.getText();
                if (!TextUtils.isEmpty(fname)) {
                    String familyName = fname.toString();
                    // Validation runs on the untrimmed text, while the value stored in CeSuanInfo
                    // below is trimmed.
                    if (!NameUtils.isValidName(familyName)) {
                        ToastUtils.show(context, "姓不合法！");
                        return;
                    }

                    Editable lname = mEtFirstName.getText();
                    if (!TextUtils.isEmpty(lname)) {
                        String firstName = lname.toString();
                        if (!NameUtils.isValidName(firstName)) {
                            ToastUtils.show(context, "名字不合法！");
                            return;
                        }

                        CharSequence genderString = mTvGender.getText();
                        if (!TextUtils.isEmpty(genderString)) {
                            // Exactly 男 maps to 1 and any other text maps to 0. The dialog only
                            // ever sets 男 or 女, so 0 means 女.
                            int gender = TextUtils.equals(genderString, "男") ? 1 : 0;
                            if (birthday != null) {
                                if (shichenIndex >= 0) {

                                    CeSuanInfo ceSuanInfo = new CeSuanInfo();
                                    ceSuanInfo.setFamilyName(familyName.trim());
                                    ceSuanInfo.setFirstName(firstName.trim());
                                    ceSuanInfo.setGender(gender);
                                    ceSuanInfo.setBirthday(birthday);
                                    ceSuanInfo.setShichen(shichenIndex);

                                    // Only the family name and the gender label go into the
                                    // analytics attributes; the given name and the birthday are
                                    // not sent.
                                    HashMap<String, String> map = new HashMap<String, String>();
                                    map.put("FamilyName", ceSuanInfo.getFamilyName());
                                    map.put("Gender", ceSuanInfo.getGender() == 1 ? "男" : "女");

                                    // Reports a 'cesuanClick' event with those two attributes
                                    // before the result screen opens.
                                    MobclickAgent.onEvent(context, "cesuanClick", map);

                                    // Hands the assembled CeSuanInfo to CeSuanActivity, which is
                                    // reached only when every check above has passed.
                                    CeSuanActivity.start(context, ceSuanInfo);

                                } else {
                                    ToastUtils.show(context, "时辰参数异常！");
                                }
                            } else {
                                ToastUtils.show(context, "请选择生日");
                            }
                        } else {
                            ToastUtils.show(context, "请选择性别");
                        }
                    } else {
                        ToastUtils.show(context, "请填写名字");
                    }
                } else {
                    ToastUtils.show(context, "请填写姓氏");
                }
                break;
        }
    }


}
