/*
 * Shows the mobile number passed in the userMobile extra and offers two actions. Each action opens
 * a progress dialog and sends the stored member token to the presenter. Both success callbacks end
 * in toLogin, which closes the dialog, clears the stored user and starts the login screen as a
 * fresh task. A failed account removal only closes the dialog and shows the server's message.
 */
package com.exam.yingjie.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.widget.TextView;

import com.exam.yingjie.BaseImplActivity;
import com.exam.yingjie.R;
import com.exam.yingjie.utils.ToolsUtil;

/**
 * Shows the member's mobile; logs out or removes the account, then returns to the login screen.
 */
public class SettingActivity extends BaseImplActivity {
    private TextView tv_setting_mobile, tv_setting_logout, tv_setting_logoff;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_setting);
        tv_setting_mobile = findViewById(R.id.tv_setting_mobile);
        tv_setting_logout = findViewById(R.id.tv_setting_logout);
        tv_setting_logoff = findViewById(R.id.tv_setting_logoff);
        // A missing extra makes the text read the label followed by null, because string
        // concatenation turns a null reference into the word null.
        tv_setting_mobile.setText("手机号：" + getIntent().getStringExtra("userMobile"));
        tv_setting_logout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showMsgProgressDialog();
                mPresenter.logoutUser(ToolsUtil.getInstance().getMembertoken());
            }
        });
        tv_setting_logoff.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showMsgProgressDialog();
                mPresenter.logoffAccount(ToolsUtil.getInstance().getMembertoken());
            }
        });
    }

    @Override
    public void logoutUserSuccess(String msg) {
        toLogin();
    }

    @Override
    public void logoffAccountSuccess() {
        toLogin();
    }

    @Override
    public void logoffAccountFail(String msg) {
        dismissProgressDialog();
        showToast(msg, Gravity.CENTER);
    }

    private void toLogin() {
        dismissProgressDialog();
        ToolsUtil.getInstance().clearUerBean(this);
        Intent intent = new Intent(this, LoginActivity.class);
        // NEW_TASK together with CLEAR_TASK removes every activity of the current task, so Back
        // from the login screen cannot return to a screen of the logged-out member. finish() then
        // ends this one as well.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        startActivity(intent);
        finish();
    }

    @Override
    public int getLayout() {
        return R.layout.activity_setting;
    }
}
