/*
 * Collects a family name, a gender and a birth date with one of twelve two-hour periods, then on
 * confirm validates them and opens NamedActivity with a CeSuanInfo. onCreateView binds the views
 * before initView builds the single date picker. The picker's selection callback writes birthday
 * and shichenIndex, the gender dialog writes the gender text, and onViewClicked reads these values
 * back. Validation stops at the first missing or invalid value and shows a toast. The gender
 * dialog is created on first tap and reused afterwards.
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
import com.mivinex.fortune.entity.CeSuanInfo;
import com.mivinex.fortune.ui.activity.NamedActivity;
import com.mivinex.fortune.ui.view.GenderDialog;
import com.mivinex.fortune.util.NameUtils;
import com.mivinex.fortune.util.ToastUtils;
import com.mivinex.fortune.util.ZodiacDateUtil;
import com.umeng.analytics.MobclickAgent;

import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;

public class QuMingFragment extends MyBaseFragment {

    @BindView(R.id.et_family_name)
    EditText mEtFamilyName;
    @BindView(R.id.tv_gender)
    TextView mTvGender;
    @BindView(R.id.tv_birthday)
    TextView mTvBirthday;
    @BindView(R.id.btn_confirm)
    Button mBtnConfirm;

    Unbinder unbinder;
    /**
     * Null until the gender view is first tapped; after that the same dialog is shown again.
     * onDestroyView dismisses it if it is still showing.
     */
    private Dialog genderDialog;

    private TimePickerView timePicker;
    /**
     * Stays null until a picker selection is confirmed, and the confirm branch refuses to continue
     * while it is null.
     */
    private Date birthday;
    /**
     * Defaults to 0, but that default never reaches CeSuanInfo on its own, because the confirm
     * branch also requires birthday, which is set together with this index.
     */
    private int shichenIndex;//时辰的位置index

    private void initTimePicker() {
        // Defaults to the current time, so the picker first opens on today.
        Calendar selectedDate = Calendar.getInstance();

        Calendar startDate = Calendar.getInstance();
        startDate.set(2014, 1, 23);
        Calendar endDate = Calendar.getInstance();
        endDate.set(2027, 2, 28);

        // index picks one of twelve period labels appended to the formatted date. For example,
        // index 3 with 1 May 2020 shows "2020年5月1日  卯时". Any other index leaves the text unchanged
        // but still stores the date and the index below.
        timePicker = new TimePickerView.Builder(context, new TimePickerView.OnTimeSelectListener() {
            @Override
            public void onTimeSelect(Date date, int index, View v) {
                switch (index) {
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
                    default:
                        break;
                }
                QuMingFragment.this.birthday = date;
                shichenIndex = index;
            }
        }).setDate(selectedDate)
                .setLayoutRes(R.layout.my_pickerview_custom, new CustomListener() {
                    @Override
                    public void customLayout(View v) {
                        // The custom layout supplies its own finish and cancel views, so their
                        // click handlers must be wired here or the picker has no way to confirm.
                        TextView tvFinish = v.findViewById(R.id.tv_finish);
                        TextView tvCancel = v.findViewById(R.id.tv_cancel);
                        tvFinish.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                // returnData fires onTimeSelect with the current wheel values
                                // before the picker closes. The cancel handler skips this call, so
                                // cancelling leaves birthday and the text untouched.
                                timePicker.returnData();
                                timePicker.dismiss();
                            }
                        });
                        tvCancel.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                timePicker.dismiss();
                            }
                        });
                    }
                })
                .setLineSpacingMultiplier(1.8f)
                .setType(new boolean[]{true, true, true, false, false, false, true})
                .setDividerType(WheelView.DividerType.FILL)
                .setLabel("年", "月", "日", "时", "分", "秒")
                .isCenterLabel(false)
                .setDividerColor(getResources().getColor(R.color.textColor_cecece))
                .isCyclic(false)
                .setOutSideCancelable(true)
                .build();
    }

    @Override
    void initView() {
        // The hint shows today in the same shape a selection will produce, with the first period
        // label.
        mTvBirthday.setHint(ZodiacDateUtil.formatNow("yyyy年M月d日  子时"));
        // Built after binding because the selection callback writes to mTvBirthday, and the
        // builder reads context, which onCreate sets.
        initTimePicker();
    }

    @Override
    void initData() {

    }

    @Override
    protected void onLazyLoad() {
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_qu_ming, container, false);
        // Binding must come first because initView sets the hint on mTvBirthday.
        unbinder = ButterKnife.bind(this, view);
        initView();
        initData();
        return view;
    }

    @Override
    public void onDestroyView() {
        // The superclass call cancels this fragment's tagged HTTP requests. unbind then nulls the
        // views, and the dialog is closed so it does not stay on screen after the view is gone.
        super.onDestroyView();
        unbinder.unbind();
        if (genderDialog != null && genderDialog.isShowing()) {
            genderDialog.dismiss();
        }
    }

    @OnClick({R.id.tv_gender, R.id.tv_birthday, R.id.btn_confirm})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            //选择性别
            case R.id.tv_gender:
                // The dialog listener reacts only to the male and female ids. A tap on any other
                // view inside the dialog leaves it open and the gender unchanged.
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
            //选择生日
            case R.id.tv_birthday:
                // The clicked birthday view is passed to show and comes back as v in onTimeSelect.
                if(timePicker!=null){
                    timePicker.show(mTvBirthday);
                }
                break;
            //确定
            case R.id.btn_confirm:
                Editable familyName = mEtFamilyName.getText();
                // isEmpty is true for null or zero-length text. A name of only spaces passes this
                // check and is left to isValidName.
                if (TextUtils.isEmpty(familyName)) {
                    ToastUtils.show(context, "请填写姓氏");
                    return;
                }
                String family_name = familyName.toString();
                // Validation runs on the untrimmed text; trimming happens only when the name is
                // stored in CeSuanInfo.
                if (!NameUtils.isValidName(family_name)) {
                    ToastUtils.show(context, "姓不合法！");
                    return;
                }

                CharSequence gender = mTvGender.getText();
                if (TextUtils.isEmpty(gender)) {
                    ToastUtils.show(context, "请选择性别");
                    return;
                }
                // Only the exact text "男" counts as male. Any other non-empty text, including "女",
                // leaves the flag false.
                boolean _gender = false;
                if (TextUtils.equals(gender, "男")) {
                    _gender = true;
                }

                if(birthday == null){
                    ToastUtils.show(context, "请选择生日");
                    return;
                }

                // Rejects a negative period index.
                if(shichenIndex<0){
                    ToastUtils.show(context, "时辰参数异常！");
                    return;
                }

                //跳转到命名结果
                CeSuanInfo uinfo = new CeSuanInfo();
                uinfo.setFamilyName(family_name.trim());
                // Gender is encoded as 1 for male and 0 for everything else.
                uinfo.setGender(_gender?1:0);
                uinfo.setBirthday(birthday);
                uinfo.setShichen(shichenIndex);

                // The analytics map carries the trimmed family name and a gender label rebuilt
                // from the stored code, so the event matches what NamedActivity receives.
                HashMap<String,String> map = new HashMap<>();
                map.put("FamilyName",uinfo.getFamilyName());
                map.put("Gender",uinfo.getGender()==1?"男":"女");
                MobclickAgent.onEvent(context,"qumingClick", map);
                NamedActivity.start(context, uinfo);
                break;
        }
    }
}
