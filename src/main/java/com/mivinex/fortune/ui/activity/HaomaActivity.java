/*
 * Reads a number from an input field and shows a fortune reading for it. A tap on start checks
 * that the text holds only ASCII letters and digits, strips everything but the digits and parses
 * them as a double. It then asks FortuneHelper for the reading text and splits that text at its
 * last space. The part after the space goes into a bracketed tag and the part before it becomes
 * the result. The back image simply calls onBackPressed.
 */
package com.mivinex.fortune.ui.activity;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.blankj.utilcode.util.RegexUtils;
import com.mivinex.fortune.R;
import com.mivinex.fortune.util.FortuneHelper;
import com.mivinex.fortune.util.ToastUtils;

public class HaomaActivity extends BaseActivity {
    @BindView(R.id.iv_back)
    ImageView mIvBack;
    @BindView(R.id.et_phone_number)
    EditText mEtPhoneNumber;
    @BindView(R.id.tv_start)
    TextView mTvStart;
    @BindView(R.id.tv_result)
    TextView mTvResult;
    @BindView(R.id.tv_jx)
    TextView mTvJx;

    @Override
    void initViews() {

    }

    @Override
    void initListeners() {
        mIvBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onBackPressed();
            }
        });

        mTvStart.setOnClickListener(new View.OnClickListener() {
            @SuppressLint("SetTextI18n")
            @Override
            public void onClick(View view) {
                Editable text = mEtPhoneNumber.getText();
                // An empty field stops here with a toast, before the text is matched against the
                // pattern.
                if (TextUtils.isEmpty(text)) {
                    ToastUtils.show(context, "请输入号码！");
                    return;
                }
                // Only ASCII letters and digits pass, so an input such as "138-1234" is rejected
                // because of its hyphen.
                if (!RegexUtils.isMatch("^[0-9a-zA-Z]+$", text.toString())) {
                    ToastUtils.show(context, "检测到非法字符！");
                    return;
                }
                // Letters are removed and only the digits are kept, so "ab12" becomes "12". An
                // input made only of letters, such as "abc", becomes empty and is caught just
                // below.
                String phoneNumber = RegexUtils.getReplaceAll(text.toString(), "[^0-9]", "");
                if (TextUtils.isEmpty(phoneNumber)) {
                    ToastUtils.show(context, "号码格式无法识别！");
                    return;
                }
                try {
                    // Parsing as a double means a long digit string does not overflow. Digits
                    // beyond about 15 or 16 significant places lose precision, though.
                    double number = Double.parseDouble(phoneNumber);
                    String fortuneText = FortuneHelper.getFortuneText(number);
                    //把全角逗号替换成 " . "
                    fortuneText = fortuneText.replace("，", " . ");
                    if (!TextUtils.isEmpty(fortuneText)) {
                        // For a reading like "A . B", the last space sits at index 3. The tag
                        // becomes "【B】" and the result becomes "A .". A reading with no space
                        // leaves both views unchanged.
                        int i = fortuneText.lastIndexOf(" ");
                        if (i >= 0) {
                            mTvJx.setVisibility(View.VISIBLE);
                            mTvJx.setText("【" + fortuneText.substring(i + 1) + "】");
                            mTvResult.setText(fortuneText.substring(0, i));
                        }
                    }


                } catch (NumberFormatException e) {
                    e.printStackTrace();
                }
            }
        });
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_haoma);
        ButterKnife.bind(this);
        initViews();
        initListeners();
    }
}
