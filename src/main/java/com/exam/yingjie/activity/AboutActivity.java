/*
 * Requests the about info on create with the progress dialog showing, then fills the title and
 * content views when the presenter answers. A null answer only closes the dialog.
 */
package com.exam.yingjie.activity;

import android.os.Bundle;
import android.widget.TextView;

import com.exam.yingjie.BaseImplActivity;
import com.exam.yingjie.R;
import com.exam.yingjie.mvp.AboutInfoBean;

/**
 * Shows the about text from the server.
 */
public class AboutActivity extends BaseImplActivity {
    private TextView tv_about_title, tv_about_content;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_about);
        tv_about_title = findViewById(R.id.tv_about_title);
        tv_about_content = findViewById(R.id.tv_about_content);
        showMsgProgressDialog();
        mPresenter.getAboutInfo();
    }

    @Override
    public void getAboutInfoSuccess(AboutInfoBean aboutInfoBean) {
        dismissProgressDialog();
        if (aboutInfoBean != null) {
            // Concatenating with "" turns a null title or content into the text null instead of
            // throwing.
            tv_about_title.setText("" + aboutInfoBean.getTitle());
            tv_about_content.setText("" + aboutInfoBean.getContent());
        }
    }

    @Override
    public int getLayout() {
        return R.layout.activity_about;
    }
}
