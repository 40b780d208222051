/*
 * Shows four counts for the logged-in member on one screen. onCreate binds the four text views,
 * opens a progress dialog and asks the presenter for the statistics with the stored member token.
 * getStatisticsDataSuccess then closes that dialog and writes each count after its label.
 */
package com.exam.yingjie.activity;

import android.os.Bundle;
import android.widget.TextView;

import com.exam.yingjie.BaseImplActivity;
import com.exam.yingjie.R;
import com.exam.yingjie.mvp.StatisticsBean;
import com.exam.yingjie.utils.ToolsUtil;

/**
 * The member's statistics: students, activated courses and cards.
 */
public class OASystemActivity extends BaseImplActivity {
    private TextView tv_oa_students, tv_oa_courses, tv_oa_card_activated, tv_oa_card_no_activate;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_oa_system);
        tv_oa_students = findViewById(R.id.tv_oa_students);
        tv_oa_courses = findViewById(R.id.tv_oa_courses);
        tv_oa_card_activated = findViewById(R.id.tv_oa_card_activated);
        tv_oa_card_no_activate = findViewById(R.id.tv_oa_card_no_activate);
        showMsgProgressDialog();
        mPresenter.getStatisticsData(ToolsUtil.getInstance().getMembertoken());
    }

    @Override
    public void getStatisticsDataSuccess(StatisticsBean data) {
        dismissProgressDialog();
        // A null answer leaves the views as the layout defines them, but the progress dialog is
        // still closed first.
        if (data != null) {
            tv_oa_students.setText("学员人数：" + data.getStudent_count());
            tv_oa_courses.setText("已激活课程：" + data.getCourse_count());
            tv_oa_card_activated.setText("已激活卡片：" + data.getCard_activated());
            tv_oa_card_no_activate.setText("未激活卡片：" + data.getCard_no_activate());
        }
    }

    @Override
    public int getLayout() {
        return R.layout.activity_oa_system;
    }
}
