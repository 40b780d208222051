/*
 * Base for tabs that use BasicRequestPresenter. The fragment component injects the presenter, and
 * initPresenter attaches this fragment as its view. A failed request closes the progress dialog
 * and shows the message centred.
 */
package com.exam.yingjie.fragment;

import android.view.Gravity;

import com.exam.yingjie.BaseInjectFragment;
import com.exam.yingjie.mvp.BasicRequestContract;
import com.exam.yingjie.mvp.BasicRequestPresenter;

/**
 * A tab that talks to the server through the shared BasicRequestPresenter.
 */
public abstract class BaseImplFragment extends BaseInjectFragment<BasicRequestPresenter> implements BasicRequestContract.View {

    @Override
    protected void initInject() {
        getFragmentComponent().inject(this);
    }

    @Override
    protected void initPresenter() {
        mPresenter.attachView(this);
    }

    @Override
    public void requestFail(String msg) {
        dismissProgressDialog();
        showToastGravity(msg, Gravity.CENTER);
    }
}
