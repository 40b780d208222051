/*
 * Subclasses call super.onCreate first, which injects and attaches the presenter, before they use
 * mPresenter. Presenter answers come back through the BasicRequestContract.View methods, and each
 * subclass overrides the ones it uses. onDestroy closes the dialog and detaches the view before
 * the window goes away.
 */
package com.exam.yingjie;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.widget.Toast;

import androidx.fragment.app.FragmentActivity;

import com.exam.yingjie.mvp.BasicRequestContract;
import com.exam.yingjie.mvp.BasicRequestPresenter;
import com.exam.yingjie.utils.ToolsUtil;

import javax.inject.Inject;

/**
 * Base of the screens: gets the shared presenter injected with this screen as its view, and shows
 * one progress dialog and toasts. A failure reported to requestFail or showErrorMsg closes the
 * dialog and shows the message.
 */
public abstract class BaseImplActivity extends FragmentActivity implements BasicRequestContract.View {
    @Inject
    protected BasicRequestPresenter mPresenter;
    protected Activity activity;
    protected Context context;
    private ProgressDialog progressDialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        activity = this;
        context = this;
        // Injection has to come before attachView, because mPresenter stays null until the
        // component fills it.
        App.getInstance().getAppComponent().inject(this);
        mPresenter.attachView(this);
    }

    @Override
    protected void onDestroy() {
        // The dialog is dismissed before super.onDestroy so it is not left attached to a destroyed
        // window.
        dismissProgressDialog();
        mPresenter.detachView();
        super.onDestroy();
    }

    public abstract int getLayout();

    public void showToast(String msg) {
        Toast.makeText(this, msg, Toast.LENGTH_SHORT).show();
    }

    public void showToast(String msg, int gravity) {
        Toast toast = Toast.makeText(this, msg, Toast.LENGTH_SHORT);
        toast.setGravity(gravity, 0, 0);
        toast.show();
    }

    public void showMsgProgressDialog() {
        // The dialog is built once and reused, so later calls only show it again.
        if (progressDialog == null) {
            progressDialog = new ProgressDialog(this);
            progressDialog.setMessage("加载中...");
            progressDialog.setCancelable(true);
        }
        // Skipped while it is already showing or once the screen is finishing, so a late request
        // does not open a dialog on a closing screen.
        if (!progressDialog.isShowing() && !isFinishing()) {
            progressDialog.show();
        }
    }

    public void dismissProgressDialog() {
        if (progressDialog != null && progressDialog.isShowing()) {
            progressDialog.dismiss();
        }
    }

    public boolean isTokenExist() {
        // True only when the stored member token is neither null nor empty.
        return !TextUtils.isEmpty(ToolsUtil.getInstance().getMembertoken());
    }

    @Override
    public void requestFail(String msg) {
        dismissProgressDialog();
        showToast(msg, Gravity.CENTER);
    }

    @Override
    public void showErrorMsg(int code, String message) {
        // The code is dropped, so errors take the same path as request failures, and any override
        // of requestFail also covers them.
        requestFail(message);
    }
}
