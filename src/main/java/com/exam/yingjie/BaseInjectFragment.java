/*
 * Subclasses supply the injection and presenter setup hooks, and onCreate runs them in a fixed
 * order. The layout from getLayoutId is inflated without being attached, which leaves adding it to
 * the fragment manager. The toast and progress helpers return quietly when the fragment has no
 * activity, as after it is detached.
 */
package com.exam.yingjie;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import androidx.fragment.app.Fragment;

import com.exam.yingjie.di.FragmentComponent;
import com.exam.yingjie.listener.OnDialogClickListener;
import com.exam.yingjie.mvp.BaseContract;

import javax.inject.Inject;

/**
 * Base of the tabs: gets its presenter injected (initInject) and attached (initPresenter) when it
 * is created and detached when it is destroyed; shows one progress dialog, toasts and a confirm
 * dialog. A failure reported to showErrorMsg closes the dialog and shows the message.
 */
public abstract class BaseInjectFragment<P extends BaseContract.BasePresenter> extends Fragment implements BaseContract.BaseView {
    @Inject
    protected P mPresenter;
    private ProgressDialog progressDialog;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The order matters: initPresenter works on mPresenter, which stays null until initInject
        // has run.
        initInject();
        initPresenter();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // attachToRoot is false because the fragment manager adds the returned view to the
        // container itself.
        return inflater.inflate(getLayoutId(), container, false);
    }

    @Override
    public void onDestroy() {
        dismissProgressDialog();
        // mPresenter must be non-null here, so every subclass has to fill it in initInject.
        mPresenter.detachView();
        super.onDestroy();
    }

    protected abstract void initInject();

    protected abstract void initPresenter();

    public abstract int getLayoutId();

    protected FragmentComponent getFragmentComponent() {
        // Reached through the app-wide component, so this works only after App.onCreate has built
        // it.
        return App.getInstance().getAppComponent().fragmentComponent();
    }

    public void showProgressDialog() {
        // Without an activity there is no window to host the dialog.
        if (getActivity() == null) {
            return;
        }
        if (progressDialog == null) {
            progressDialog = new ProgressDialog(getActivity());
            progressDialog.setMessage("加载中...");
            progressDialog.setCancelable(true);
        }
        // Unlike the activity version, this has no finishing check. It only avoids a second show
        // while the dialog is already visible.
        if (!progressDialog.isShowing()) {
            progressDialog.show();
        }
    }

    public void dismissProgressDialog() {
        if (progressDialog != null && progressDialog.isShowing()) {
            progressDialog.dismiss();
        }
    }

    public void showToastGravity(String msg) {
        // The default placement is the bottom of the screen, with a short duration.
        showToastGravity(msg, Gravity.BOTTOM);
    }

    public void showToastGravity(String msg, int gravity) {
        showToast(msg, gravity, Toast.LENGTH_SHORT);
    }

    public void showLongToastGravity(String msg) {
        // A long toast, always centered.
        showToast(msg, Gravity.CENTER, Toast.LENGTH_LONG);
    }

    /**
     * Every toast overload ends here. The activity check makes calls after detach do nothing.
     */
    private void showToast(String msg, int gravity, int duration) {
        if (getActivity() == null) {
            return;
        }
        Toast toast = Toast.makeText(getActivity(), msg, duration);
        toast.setGravity(gravity, 0, 0);
        toast.show();
    }

    /**
     * A confirm dialog with the given texts; cancelable tells whether it closes on back or outside.
     */
    public void confirmNormalDialog(String title, String content, String confirmText, boolean cancelable, final OnDialogClickListener listener) {
        // This uses getActivity directly, without the null check the other helpers have. The
        // listener hears onDialogClick from the confirm button and onDialogCancel from 取消, but
        // nothing from a back press or an outside tap when cancelable is true.
        new AlertDialog.Builder(getActivity())
                .setTitle(title)
                .setMessage(content)
                .setCancelable(cancelable)
                .setPositiveButton(confirmText, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        listener.onDialogClick();
                    }
                })
                .setNegativeButton("取消", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        listener.onDialogCancel();
                    }
                })
                .show();
    }

    @Override
    public void showErrorMsg(int code, String message) {
        // Closes any progress dialog first so a failed request does not leave it spinning. The
        // code argument is not used.
        dismissProgressDialog();
        showToastGravity(message, Gravity.CENTER);
    }
}
