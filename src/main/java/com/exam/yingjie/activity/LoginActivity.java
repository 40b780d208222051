/*
 * Both buttons run checkedPhone first. The code button then asks for an SMS code, while login also
 * requires a non-empty code. Each request shows the progress dialog, which the success callbacks
 * or the base requestFail close. A login answer only counts when it carries a member token.
 */
package com.exam.yingjie.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.blankj.utilcode.util.RegexUtils;
import com.exam.yingjie.BaseImplActivity;
import com.exam.yingjie.R;
import com.exam.yingjie.model.UserBean;
import com.exam.yingjie.mvp.PhoneLoginParam;
import com.exam.yingjie.mvp.VerifyCodeParam;
import com.exam.yingjie.utils.ToolsUtil;

/**
 * Phone login: asks for an SMS code, logs in with it and stores the member.
 */
public class LoginActivity extends BaseImplActivity {
    private EditText edit_login_phone, edit_login_code;
    private TextView tv_login_get_code, tv_login_confirm;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_login);
        edit_login_phone = findViewById(R.id.edit_login_phone);
        edit_login_code = findViewById(R.id.edit_login_code);
        tv_login_get_code = findViewById(R.id.tv_login_get_code);
        tv_login_confirm = findViewById(R.id.tv_login_confirm);
        initListener();
    }

    private void initListener() {
        tv_login_get_code.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String phone = checkedPhone();
                if (phone != null) {
                    showMsgProgressDialog();
                    // The request goes out with the trimmed, validated phone.
                    mPresenter.getVerifyCode(new VerifyCodeParam(phone));
                }
            }
        });
        tv_login_confirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String phone = checkedPhone();
                if (phone == null) {
                    return;
                }
                // Checked only after the phone passes, so the phone toast takes priority.
                String code = edit_login_code.getText().toString().trim();
                if (TextUtils.isEmpty(code)) {
                    showToast("请输入验证码", Gravity.CENTER);
                    return;
                }
                showMsgProgressDialog();
                mPresenter.getPhoneLogin(new PhoneLoginParam(phone, code));
            }
        });
    }

    /** The phone typed in, or null after a toast when it is empty or malformed. */
    private String checkedPhone() {
        // Trimmed, so spaces around the number do not fail the checks below.
        String phone = edit_login_phone.getText().toString().trim();
        if (TextUtils.isEmpty(phone)) {
            showToast("请输入手机号", Gravity.CENTER);
            return null;
        }
        // Uses the library's simple mobile-number check after the empty check.
        if (!RegexUtils.isMobileSimple(phone)) {
            showToast("请输入正确的手机号", Gravity.CENTER);
            return null;
        }
        return phone;
    }

    @Override
    public void getVerifyCodeSuccess() {
        dismissProgressDialog();
        showToast("验证码已发送", Gravity.CENTER);
    }

    @Override
    public void getPhoneLoginSuccess(UserBean userBean) {
        dismissProgressDialog();
        // A null user or an empty token counts as a failure even though the request itself
        // succeeded.
        if (userBean == null || TextUtils.isEmpty(userBean.getMembertoken())) {
            showToast("登录失败，请重试", Gravity.CENTER);
            return;
        }
        // The member is stored before MainActivity starts, because MainActivity checks for the
        // token and would otherwise send the user straight back here.
        ToolsUtil.getInstance().setUerBean(this, userBean);
        startActivity(new Intent(this, MainActivity.class));
        // Finished, so back from the main screen does not return to login.
        finish();
    }

    @Override
    public int getLayout() {
        return R.layout.activity_login;
    }
}
