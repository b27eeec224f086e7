/*
 * Shows and edits the user's stored profile: name, phone number, gender, birthday with a
 * time-of-day slot, and avatar. Values are read from SpUtils preferences in initViews and written
 * back by the listeners set up in initListeners, so the preferences, not fields, are the shared
 * state. A new phone number is checked through FortuneHelper.fetchUserInfo, and some result codes
 * post an EventMarker on the default EventBus. The avatar goes from a storage-permission request
 * to a system image picker, then a square UCrop crop, then onActivityResult, which saves the
 * cropped file URI and draws it as a circle.
 */
package com.mivinex.fortune.ui.activity;

import jp.wasabeef.glide.transformations.CropCircleTransformation;

import android.Manifest;
import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bigkoo.pickerview.TimePickerView;
import com.bigkoo.pickerview.lib.WheelView;
import com.blankj.utilcode.util.NetworkUtils;
import com.blankj.utilcode.util.RegexUtils;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.mivinex.fortune.R;
import com.mivinex.fortune.event.EventMarker;
import com.mivinex.fortune.util.FortuneHelper;
import com.mivinex.fortune.util.Logger;
import com.mivinex.fortune.util.NameUtils;
import com.mivinex.fortune.util.SpUtils;
import com.mivinex.fortune.util.StatsUtils;
import com.mivinex.fortune.util.ToastUtils;
import com.mivinex.fortune.util.ZodiacDateUtil;
import com.mivinex.fortune.ui.view.GenderDialog;
import com.tbruyelle.rxpermissions2.RxPermissions;
import com.yalantis.ucrop.UCrop;

import io.reactivex.functions.Consumer;

import java.io.File;
import java.util.Calendar;
import java.util.Date;

import org.greenrobot.eventbus.EventBus;

public class UserInfoActivity extends BaseActivity {

    @BindView(R.id.iv_back)
    ImageView mIvBack;
    @BindView(R.id.tv_title)
    TextView mTvTitle;
    @BindView(R.id.tv_edit_header)
    TextView mTvEditHeader;

    @BindView(R.id.iv_header)
    ImageView mIvHeader;

    @BindView(R.id.ll_header)
    LinearLayout mLlHeader;

    @BindView(R.id.et_name)
    EditText mEtName;
    @BindView(R.id.tv_gender)
    TextView mTvGender;

    @BindView(R.id.rl_gender)
    RelativeLayout mRlGender;

    @BindView(R.id.tv_birthday)
    TextView mTvBirthday;
    @BindView(R.id.rl_birthday)
    RelativeLayout mRlBirthday;
    @BindView(R.id.et_telephone)
    EditText mEtTelephone;
    @BindView(R.id.rl_name)
    RelativeLayout mRlName;

    /**
     * Built on the first tap of the gender row and then reused; onDestroy dismisses it if it is
     * still showing.
     */
    private Dialog genderDialog;
    /**
     * Built once by initBirthdayPicker during initViews, so the birthday row's click handler
     * expects it to be set already.
     */
    private TimePickerView birthdayPicker;
    /**
     * Created on the first phone change and then reused, but each showChangePhoneDialog call
     * inflates new content into it.
     */
    private Dialog phoneDialog;

    /**
     * Compound surnames checked by the name watcher: a name of three or more characters that
     * starts with one of these is split after its first two characters instead of its first one.
     */
    public static String[] surnames = new String[]{"欧阳","太史","端木","上官","司马","东方","独孤","南宫","万俟","闻人","夏侯","诸葛","尉迟","公羊","赫连","澹台","皇甫","宗政","濮阳","公冶","太叔","申屠","公孙","慕容","仲孙","钟离","长孙","宇文","司徒","鲜于","司空","闾丘","子车","亓官","司寇","巫马","公西","颛孙","壤驷","公良","漆雕","乐正","宰父","谷梁","拓跋","夹谷","轩辕","令狐","段干","百里","呼延","东郭","南门","羊舌","微生","公户","公玉","公仪","梁丘","公仲","公上","公门","公山","公坚","左丘","公伯","西门","公祖","第五","公乘","贯丘","公皙","南荣","东里","东宫","仲长","子书","子桑","即墨","达奚","褚师"};


    @Override
    void initViews() {

        // This only warns and does not stop loading; every value restored below comes from local
        // preferences.
        if (!NetworkUtils.isConnected()) {
            ToastUtils.show(context, "请检查网络连接！");
        }

        String familyName = SpUtils.getString(context, "sp_key_my_family_name", "");
        String firstName = SpUtils.getString(context, "sp_key_my_first_name", "");
        // The name is restored only when both parts were saved; the name watcher always writes or
        // clears the two parts together.
        if (!TextUtils.isEmpty(familyName) && !TextUtils.isEmpty(firstName)) {
            mEtName.setText(familyName + firstName);
        }

        String myPhoneNumber = SpUtils.getString(context, "sp_key_my_phone_number", "");
        if (!TextUtils.isEmpty(myPhoneNumber)) {
            mEtTelephone.setText(myPhoneNumber);
        }

        // -1 means no choice has been made yet; any value other than 1 or 0 leaves the layout's
        // default text.
        int gender = SpUtils.getInt(context, "sp_key_my_gender", -1);
        if (gender == 1) {
            mTvGender.setText("男");
        } else if (gender == 0) {
            mTvGender.setText("女");
        }

        // Long.MIN_VALUE marks that no birthday is stored, because 0 is a valid epoch time.
        long birthdayLong = SpUtils.getLong(context, "sp_key_my_birthday", Long.MIN_VALUE);
        if (birthdayLong != Long.MIN_VALUE) {
            Date birthday = new Date(birthdayLong);

            // Slots 0 to 11 map to the twelve two-hour period labels added after the date; -1 or
            // any other value leaves the birthday text unset, even when a date is stored.
            int shichen = SpUtils.getInt(context, "sp_key_my_birthday_shichen", -1);
            switch (shichen) {
                case 0:
                    mTvBirthday.setText(ZodiacDateUtil.formatDate(birthday, "yyyy年M月d日  子时"));
                    break;
                case 1:
                    mTvBirthday.setText(ZodiacDateUtil.formatDate(birthday, "yyyy年M月d日  丑时"));
                    break;
                case 2:
                    mTvBirthday.setText(ZodiacDateUtil.formatDate(birthday, "yyyy年M月d日  寅时"));
                    break;
                case 3:
                    mTvBirthday.setText(ZodiacDateUtil.formatDate(birthday, "yyyy年M月d日  卯时"));
                    break;
                case 4:
                    mTvBirthday.setText(ZodiacDateUtil.formatDate(birthday, "yyyy年M月d日  辰时"));
                    break;
                case 5:
                    mTvBirthday.setText(ZodiacDateUtil.formatDate(birthday, "yyyy年M月d日  巳时"));
                    break;
                case 6:
                    mTvBirthday.setText(ZodiacDateUtil.formatDate(birthday, "yyyy年M月d日  午时"));
                    break;
                case 7:
                    mTvBirthday.setText(ZodiacDateUtil.formatDate(birthday, "yyyy年M月d日  未时"));
                    break;
                case 8:
                    mTvBirthday.setText(ZodiacDateUtil.formatDate(birthday, "yyyy年M月d日  申时"));
                    break;
                case 9:
                    mTvBirthday.setText(ZodiacDateUtil.formatDate(birthday, "yyyy年M月d日  酉时"));
                    break;
                case 10:
                    mTvBirthday.setText(ZodiacDateUtil.formatDate(birthday, "yyyy年M月d日  戌时"));
                    break;
                case 11:
                    mTvBirthday.setText(ZodiacDateUtil.formatDate(birthday, "yyyy年M月d日  亥时"));
                    break;
            }

        }

        // Holds the cropped-file URI written by handleCropResult; an empty value leaves the
        // layout's default avatar.
        String imageUriStr = SpUtils.getString(context, "user_image_uri", "");
        if (!TextUtils.isEmpty(imageUriStr)) {
            try {
                Uri imageUri = Uri.parse(imageUriStr);
                if (imageUri != null) {
                    try {
                        // Both caches are off because every crop overwrites the same file, so a
                        // cached copy could show the previous avatar. The image fades in over 2000
                        // ms, is cut to a circle, and falls back to the unknown-user drawable on
                        // error.
                        Glide.with(this).load(imageUri).diskCacheStrategy(DiskCacheStrategy.NONE).skipMemoryCache(true)
                                .crossFade(2000)
                                .bitmapTransform(new CropCircleTransformation(Glide.get(context).getBitmapPool()))
                                .error(R.drawable.ic_user_unknown).into(mIvHeader);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        // 初始化生日选择器
        initBirthdayPicker();
    }

    @Override
    void initListeners() {
        // The arrow goes through onBackPressed so the RESULT_OK set there applies to this exit
        // too.
        mIvBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });

        mTvTitle.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
            }
        });

        // 长按标题同步用户信息
        mTvTitle.setOnLongClickListener(new View.OnLongClickListener() {
            // Returning true consumes the long press, so the empty click listener on the title
            // does not also run.
            @Override
            public boolean onLongClick(View v) {
                // Fetches the user info again for the stored phone number; the result code is
                // ignored here.
                String myPhone = SpUtils.getString(context, "sp_key_my_phone_number", "");
                FortuneHelper.fetchUserInfo(context, myPhone, new FortuneHelper.UserInfoCallback() {
                    @Override
                    public void onResult(int errCode) {

                    }
                });
                return true;
            }
        });

        // Splits the typed name into family and given parts on each edit and stores both; the
        // watcher is added after initViews fills the field, so restoring the saved name does not
        // run it.
        mEtName.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                Logger.logWarn("editName", "beforeTextChanged: " + s);
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                Logger.logWarn("editName", "onTextChanged: " + s);
            }

            @Override
            public void afterTextChanged(Editable s) {
                Logger.logWarn("editName", "afterTextChanged: " + s);

                // Null or empty text takes the else branch and clears both stored parts.
                if (!TextUtils.isEmpty(s)) {
                    String nameStr = s.toString().trim();
                    boolean isValidName = NameUtils.isValidName(nameStr);
                    if (isValidName) {
                        // Worked cases: 欧阳修 has three characters and starts with 欧阳, so it stores
                        // 欧阳 and 修; 李白 stores 李 and 白; a lone 李 clears both parts. A two-character
                        // 欧阳 skips the compound check and is split into 欧 and 阳.
                        if (nameStr.length() >= 3) {
                            for (String surname : surnames) {
                                if (nameStr.startsWith(surname)) {
                                    ToastUtils.cancel();
                                    SpUtils.putString(context, "sp_key_my_family_name", nameStr.substring(0, 2));
                                    SpUtils.putString(context, "sp_key_my_first_name", nameStr.substring(2));
                                    return;
                                }
                            }
                        }
                        if (nameStr.length() >= 2) {
                            ToastUtils.cancel();
                            SpUtils.putString(context, "sp_key_my_family_name", nameStr.substring(0, 1));
                            SpUtils.putString(context, "sp_key_my_first_name", nameStr.substring(1));
                        } else {
                            ToastUtils.cancel();
                            SpUtils.putString(context, "sp_key_my_family_name", "");
                            SpUtils.putString(context, "sp_key_my_first_name", "");
                        }

                    } else {
                        // Invalid input only shows this toast; the stored parts keep their last
                        // valid values.
                        ToastUtils.show(context, "姓名不合法，请重新输入！");
                    }

                } else {
                    ToastUtils.cancel();
                    SpUtils.putString(context, "sp_key_my_family_name", "");
                    SpUtils.putString(context, "sp_key_my_first_name", "");
                }
            }

        });

        // Validates the phone number as it is typed. A valid number that differs from a stored one
        // opens a confirmation dialog, and a number typed when none is stored is looked up
        // directly.
        mEtTelephone.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                Logger.logWarn("editTelephone", "beforeTextChanged: " + s);
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                Logger.logWarn("editTelephone", "onTextChanged: " + s);
            }

            @Override
            public void afterTextChanged(Editable s) {
                Logger.logWarn("editTelephone", "afterTextChanged: " + s);
                if (!TextUtils.isEmpty(s)) {
                    final String phoneNumber = s.toString().trim();
                    // Below 11 characters nothing happens, so partial input neither validates nor
                    // shows a toast; from 11 characters on, every edit is checked again.
                    if (phoneNumber.length() >= 11) {
                        boolean mobileExact = RegexUtils.isMobileExact(phoneNumber);
                        if (mobileExact) {
                            ToastUtils.cancel();
                            // With a number already stored, a different valid number needs
                            // confirmation in showChangePhoneDialog, and the same number does
                            // nothing; with no number stored, it is looked up at once.
                            String myPhoneNumber = SpUtils.getString(context, "sp_key_my_phone_number", "");
                            if (!TextUtils.isEmpty(myPhoneNumber)) {
                                if (!myPhoneNumber.equals(phoneNumber)) {
                                    showChangePhoneDialog(phoneNumber);
                                }
                            } else {
                                FortuneHelper.fetchUserInfo(context, phoneNumber, new FortuneHelper.UserInfoCallback() {
                                    @Override
                                    public void onResult(int errCode) {
                                        // Codes 0 and -1 both store the number, but only 0 posts
                                        // the EventMarker; any other code leaves the stored number
                                        // unchanged and shows either a network hint or a failure
                                        // toast.
                                        if (errCode == 0) {
                                            SpUtils.putString(context, "sp_key_my_phone_number", phoneNumber);
                                            ToastUtils.show(context, "手机号设置成功！");
                                            EventBus.getDefault().post(new EventMarker());
                                        } else if (errCode == -1) {
                                            SpUtils.putString(context, "sp_key_my_phone_number", phoneNumber);
                                            ToastUtils.show(context, "手机号设置成功！");
                                        } else {
                                            if (!NetworkUtils.isConnected()) {
                                                ToastUtils.show(context, "请检查网路连接！");
                                            } else {
                                                ToastUtils.show(context, "手机号设置失败！");
                                            }
                                        }

                                    }
                                });
                            }
                        } else {
                            ToastUtils.show(context, "检测到输入的手机号码格式不合法！");
                        }
                    }
                }
            }
        });

        mRlGender.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // The dialog is created only once, so its click listener reads the current stored
                // gender each time it runs rather than capturing it.
                if (genderDialog == null) {
                    genderDialog = new GenderDialog(context, R.style.MyDialog, new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // The preference and stats event are written only when the choice
                            // differs from the stored value; the label update and dismiss happen
                            // either way.
                            int localGender = SpUtils.getInt(context, "sp_key_my_gender", -1);
                            switch (v.getId()) {
                                case R.id.tv_male:
                                    if (localGender != 1) {
                                        SpUtils.putInt(context, "sp_key_my_gender", 1);
                                        StatsUtils.onEventLabel(context, "UserGender", "男");
                                    }

                                    mTvGender.setText("男");
                                    genderDialog.dismiss();
                                    break;
                                case R.id.tv_female:
                                    if (localGender != 0) {
                                        SpUtils.putInt(context, "sp_key_my_gender", 0);
                                        StatsUtils.onEventLabel(context, "UserGender", "女");
                                    }

                                    mTvGender.setText("女");
                                    genderDialog.dismiss();
                                    break;
                            }

                        }
                    });
                }

                genderDialog.show();

            }
        });

        mRlBirthday.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The picker was built in initViews, so it exists before any click; the row's text
                // view passed here comes back as v in onTimeSelect.
                birthdayPicker.show(mTvBirthday);
            }
        });

        mLlHeader.setOnClickListener(new View.OnClickListener() {
            @SuppressLint("CheckResult")
            @Override
            public void onClick(View v) {
                // The storage permission is requested first. Only after it is granted is a chooser
                // for any openable image started with request code 1, which onActivityResult
                // handles.
                RxPermissions rxPermissions = new RxPermissions(UserInfoActivity.this);
                rxPermissions
                        .request(Manifest.permission.WRITE_EXTERNAL_STORAGE)
                        .subscribe(new Consumer<Boolean>() {
                            @Override
                            public void accept(Boolean grant) {

                                if (grant) {
                                    Intent intent = new Intent();
                                    intent.setType("image/*");
                                    intent.setAction(Intent.ACTION_GET_CONTENT);
                                    intent.addCategory(Intent.CATEGORY_OPENABLE);
                                    startActivityForResult(Intent.createChooser(intent, getString(R.string.label_select_picture)), 1);
                                } else {
                                    ToastUtils.show(context, "请授权本应用SD卡权限！");
                                }
                            }
                        });

            }
        });

    }

    /**
     * Asks the user to confirm replacing the stored number with phone. The dialog object is
     * reused, but fresh content is inflated on every call, so the confirm listener always captures
     * the latest number.
     */
    private void showChangePhoneDialog(final String phone) {
        if (phoneDialog == null) {
            phoneDialog = new Dialog(this.context, R.style.MyDialog);
            // Set once at creation: tapping outside the dialog does not close it.
            phoneDialog.setCanceledOnTouchOutside(false);
        }
        View dialogView = LayoutInflater.from(this.context).inflate(R.layout.dialog_change_phone, null);
        dialogView.findViewById(R.id.tv_cancel).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                phoneDialog.dismiss();
            }
        });
        dialogView.findViewById(R.id.tv_confirm).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // When offline, the dialog stays open so the user can confirm again after
                // reconnecting.
                if (!NetworkUtils.isConnected()) {
                    ToastUtils.show(context, "需连接网络！");
                    return;
                }

                phoneDialog.dismiss();

                FortuneHelper.fetchUserInfo(context, phone, new FortuneHelper.UserInfoCallback() {
                    @Override
                    public void onResult(int errCode) {
                        // Code 0 stores the number, resets the continuous-day counter to 0 and
                        // sets the last time to one day ago (24 * 3600 * 1000 ms = 86,400,000 ms
                        // before now), then posts the event.
                        if (errCode == 0) {
                            SpUtils.putString(context, "sp_key_my_phone_number", phone);
                            SpUtils.putInt(context, "sp_key_shangxiang_continuous_days", 0);
                            SpUtils.putLong(context, "sp_key_last_shangxiang_time", System.currentTimeMillis() - 24 * 3600 * 1000L);
                            ToastUtils.show(context, "手机号更改成功！");

                            EventBus.getDefault().post(new EventMarker());
                        }else if(errCode == -1){
                            SpUtils.putString(context, "sp_key_my_phone_number", phone);
                            SpUtils.putInt(context, "sp_key_shangxiang_continuous_days", 0);
                            SpUtils.putLong(context, "sp_key_last_shangxiang_time", System.currentTimeMillis() - 24 * 3600 * 1000L);
                            SpUtils.putInt(context, "sp_key_shangxiang_days", 0);
                            SpUtils.putInt(context, "sp_key_gold_own", 0);
                            SpUtils.putString(context, "sp_key_wupin_own_string", "");
                            ToastUtils.show(context, "手机号更改成功！");

                            EventBus.getDefault().post(new EventMarker());
                        } else {
                            if (!NetworkUtils.isConnected()) {
                                ToastUtils.show(context, "请检查网路连接！");
                            } else {
                                ToastUtils.show(context, "手机号更改失败！");
                            }
                        }
                    }
                });
            }
        });
        phoneDialog.setContentView(dialogView);
        phoneDialog.show();

    }


    /**
     * Builds the birthday picker once. It starts at the stored birthday, or at the current time
     * when none is stored, and the slot wheel starts at the stored slot or 0.
     */
    private void initBirthdayPicker() {
        Calendar selectedDate = Calendar.getInstance();
        long savedBirthdayLong = SpUtils.getLong(context, "sp_key_my_birthday", Long.MIN_VALUE);
        if (savedBirthdayLong != Long.MIN_VALUE) {
            selectedDate.setTime(new Date(savedBirthdayLong));
        }

        // Calendar months are zero-based, so these bounds are 23 February 2014 and 28 March 2027;
        // the time-of-day fields keep the current time.
        Calendar startDate = Calendar.getInstance();
        startDate.set(2014, 1, 23);
        Calendar endDate = Calendar.getInstance();
        endDate.set(2027, 2, 28);

        // 时间选择器
        birthdayPicker = new TimePickerView.Builder(context, new TimePickerView.OnTimeSelectListener() {

            @Override
            public void onTimeSelect(Date date, int shichen, View v) {//选中事件回调
                // The picker passes the chosen date and a slot index. The label mapping matches
                // initViews, so a slot outside 0 to 11 leaves the text unchanged.
                switch (shichen) {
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

                // Each value is written only when it differs from the stored one, and the stats
                // event fires only for a changed date. The fallback here is 0 rather than
                // Long.MIN_VALUE, so when no birthday is stored, any selected date other than
                // epoch 0 is saved.
                long selectedBirthday = date.getTime();
                long savedLong = SpUtils.getLong(context, "sp_key_my_birthday", 0L);
                int savedShichen = SpUtils.getInt(context, "sp_key_my_birthday_shichen", -1);
                Logger.logWarn("hhhhhhhh", "time: " + selectedBirthday + "   savedBirthday：" + savedLong);

                if (selectedBirthday != savedLong) {
                    SpUtils.putLong(context, "sp_key_my_birthday", selectedBirthday);
                    StatsUtils.onEventLabel(context, "UserBirthday", ZodiacDateUtil.formatDate(date, "yyyy-MM-dd"));
                    Logger.logWarn("hhhhhhhh", "shichen: " + shichen + "   " + ZodiacDateUtil.formatDate(date, "yyyy年M月d日"));
                }

                if (shichen != savedShichen) {
                    SpUtils.putInt(context, "sp_key_my_birthday_shichen", shichen);
                }

            }


        }).setDate(selectedDate)
                .setShichen(SpUtils.getInt(context, "sp_key_my_birthday_shichen", 0))
                .setLayoutRes(R.layout.my_pickerview_custom, new com.bigkoo.pickerview.listener.CustomListener() {
                    @Override
                    public void customLayout(View v) {
                        // The custom layout supplies its own buttons. Finish passes the wheel
                        // values to the select listener through returnData and then dismisses.
                        // Cancel only dismisses, so nothing is saved.
                        TextView tvFinish = v.findViewById(R.id.tv_finish);
                        TextView tvCancel = v.findViewById(R.id.tv_cancel);
                        tvFinish.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                birthdayPicker.returnData();
                                birthdayPicker.dismiss();
                            }
                        });
                        tvCancel.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                birthdayPicker.dismiss();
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

    /**
     * Crops the picked image into one fixed file in the app's private files directory, so each new
     * crop replaces the previous avatar file. A 1:1 aspect ratio and PNG output are applied before
     * start launches the crop screen, whose result comes back under UCrop.REQUEST_CROP.
     */
    private void startCrop(Uri uri) {
        String destinationFileName = "UserCropImage" + ".png";
        Uri outputUri = Uri.fromFile(new File(this.context.getFilesDir(), destinationFileName));
        UCrop uCrop = UCrop.of(uri, outputUri);
        uCrop = applyAspectRatio(uCrop);
        uCrop = applyCropOptions(uCrop);
        uCrop.start(UserInfoActivity.this);
    }

    private UCrop applyCropOptions(UCrop uCrop) {
        UCrop.Options options = new UCrop.Options();
        // PNG matches the .png name given to the output file.
        options.setCompressionFormat(Bitmap.CompressFormat.PNG);
        return uCrop.withOptions(options);
    }

    private UCrop applyAspectRatio(UCrop uCrop) {
        return uCrop.withAspectRatio(1, 1);
    }


    /**
     * Request 1 carries the picked image URI into startCrop, and UCrop.REQUEST_CROP carries the
     * crop output. The RESULT_ERROR check sits outside the RESULT_OK block because a failed crop
     * returns that code instead of RESULT_OK.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        Logger.logWarn("UserInfoActivity","onActivityResult: 111");
        if (resultCode == RESULT_OK) {
            Logger.logWarn("UserInfoActivity","onActivityResult: 222");
            switch (requestCode) {
                case 1:
                    Logger.logWarn("UserInfoActivity","onActivityResult: 333");
                    final Uri selectedUri = data.getData();
                    if (selectedUri != null) {
                        Logger.logWarn("UserInfoActivity","onActivityResult: 444");
                        startCrop(selectedUri);
                    } else {
                        // A pick with no URI shows this toast and starts no crop.
                        Toast.makeText(context, R.string.toast_cannot_retrieve_selected_image, Toast.LENGTH_SHORT).show();
                    }
                    break;
                case UCrop.REQUEST_CROP:
                    Logger.logWarn("UserInfoActivity","onActivityResult: 555");
                    handleCropResult(data);
                    break;
            }
        }
        if (resultCode == UCrop.RESULT_ERROR) {
            Logger.logWarn("UserInfoActivity","onActivityResult: 666");
            handleCropError(data);
        }
    }

    /**
     * 保存裁剪后的头像地址并显示头像
     */
    private void handleCropResult(Intent data) {
        // The URI is stored before the image is drawn, so initViews shows the same avatar next
        // time; the caches are skipped for the same reason given in initViews.
        final Uri resultUri = UCrop.getOutput(data);
        Logger.logWarn("UserInfoActivity","onActivityResult: 666");
        if (resultUri != null) {
            Logger.logWarn("UserInfoActivity","onActivityResult: 777"+"resultUri="+resultUri.toString());
            SpUtils.putString(context, "user_image_uri", resultUri.toString());
            Glide.with(this).load(resultUri).diskCacheStrategy(DiskCacheStrategy.NONE).skipMemoryCache(true).bitmapTransform(new CropCircleTransformation(Glide.get(context).getBitmapPool())).error(R.drawable.ic_user_unknown).into(mIvHeader);
        } else {
            Logger.logWarn("UserInfoActivity","onActivityResult: 888");
            Toast.makeText(context, R.string.toast_cannot_retrieve_cropped_image, Toast.LENGTH_SHORT).show();
        }
    }

    private void handleCropError(Intent result) {
        // Shows the error's own message when the crop result carries one, and a generic toast
        // otherwise.
        final Throwable cropError = UCrop.getError(result);
        if (cropError != null) {
            Logger.logError("UserInfoActivity","handleCropError: ", cropError);
            Toast.makeText(context, cropError.getMessage(), Toast.LENGTH_SHORT).show();
        } else {
            Logger.logWarn("UserInfoActivity", "unexpected_error");
            Toast.makeText(context, R.string.toast_unexpected_error, Toast.LENGTH_SHORT).show();
        }
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_user_info);
        ButterKnife.bind(this);
        // initViews must run after ButterKnife.bind because it uses the bound views, and before
        // initListeners so the saved name and phone are set before their TextWatchers exist;
        // otherwise restoring them would write preferences again or start a phone lookup.
        initViews();
        initListeners();
    }


    @Override
    public void onBackPressed() {
        // Reports RESULT_OK to the caller on every back exit, by key or arrow, whether or not
        // anything changed.
        setResult(RESULT_OK);
        super.onBackPressed();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Dismissing any dialog that is still showing keeps it from outliving the activity's
        // window.
        if (genderDialog != null && genderDialog.isShowing()) {
            genderDialog.dismiss();
        }
        if (phoneDialog != null && phoneDialog.isShowing()) {
            phoneDialog.dismiss();
        }
    }

}
