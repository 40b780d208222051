/*
 * Shows the courses of one category passed in through the intent, and lets the user open or
 * activate each one. onCreate reads a MainTypeCourseBean, copies its courses into mCatalogList and
 * gives that same list to the adapter, so later edits to the items show after a notify. A click on
 * an active course opens CoursePlayActivity and closes this screen. A click on an inactive course
 * stores its position in curActivePos and opens an activation dialog. The dialog checks the input
 * and sends the request through mPresenter, and the success callback marks the stored item active.
 */
package com.exam.yingjie.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.blankj.utilcode.util.RegexUtils;
import com.exam.yingjie.BaseImplActivity;
import com.exam.yingjie.R;
import com.exam.yingjie.adapter.MainExamCourseAdapter;
import com.exam.yingjie.listener.OnCustomClickListener;
import com.exam.yingjie.mvp.ActivateCodeParam;
import com.exam.yingjie.mvp.ExamCourseBean;
import com.exam.yingjie.mvp.MainTypeCourseBean;
import com.exam.yingjie.utils.ToolsUtil;
import com.exam.yingjie.view.TipsDialog;

import java.util.ArrayList;
import java.util.List;

public class MainSubjectListActivity extends BaseImplActivity {
    private TextView tv_collect_title;
    private TextView tv_collect_delete_state;
    private RecyclerView rv_collect_list;
    private TextView tv_collect_select_all;
    private TextView tv_collect_delete;
    private LinearLayout linear_collect_delete;
    private LinearLayout linear_collect_empty;
    /**
     * Backing list shared with the adapter; it is filled once in onCreate, and after that only the
     * status of its items changes.
     */
    private List<ExamCourseBean> mCatalogList = new ArrayList<>();
    private MainExamCourseAdapter mainExamCourseAdapter;
    /**
     * Position of the last clicked course; activiteCourseSuccess uses it to pick which item to
     * mark active, so it must be set before the request goes out.
     */
    private int curActivePos;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_my_collect_list);
        initView();
        // The caller must put a serializable MainTypeCourseBean under "subject_list"; its category
        // name becomes the title and its course list becomes the rows.
        MainTypeCourseBean mainTypeCourseBean = (MainTypeCourseBean) getIntent().getSerializableExtra("subject_list");
        tv_collect_title.setText(mainTypeCourseBean.getCate_name());
        mCatalogList.addAll(mainTypeCourseBean.getCourse());
        mainExamCourseAdapter = new MainExamCourseAdapter(this, mCatalogList, callback);
        rv_collect_list.setAdapter(mainExamCourseAdapter);
    }

    private OnCustomClickListener.OnItemClickCallback<ExamCourseBean> callback =
            new OnCustomClickListener.OnItemClickCallback<ExamCourseBean>() {
                @Override
                public void onItemClick(int position, ExamCourseBean data, boolean isSelect) {

                }

                @Override
                public void onItemClick(int position, ExamCourseBean data) {
                    // Stored on every click, active or not, so it always holds the row whose
                    // dialog was opened last.
                    curActivePos = position;
                    if (data.getCourse_status() == 0){//0，未激活 1，已激活
                        //弹窗激活
                        confirmActivateDialog(data);
                    }else{
                        Intent intent = new Intent(MainSubjectListActivity.this, CoursePlayActivity.class);
                        intent.putExtra("course_id", data.getCourse_id());
                        intent.putExtra("course_resource_id", data.getCourse_resource_id());
                        startActivity(intent);
                        // Finishing removes this list from the back stack, so leaving the player
                        // does not return here.
                        finish();
                    }
                }
            };

    /**
     * Looks up the course name and the three input fields in the inflated dialog layout; "" +
     * turns a null course name into the text "null" rather than failing.
     */
    private void confirmActivateDialog(ExamCourseBean data) {
        final TipsDialog tipsDialog = TipsDialog.createTipsDialog(this, R.layout.inflate_layout_activate_course);
        TextView tv_pop_course_name = tipsDialog.findViewById(R.id.tv_pop_course_name);
        EditText edit_main_learn_state = tipsDialog.findViewById(R.id.edit_main_learn_state);
        EditText edit_main_card_num = tipsDialog.findViewById(R.id.edit_main_card_num);
        EditText edit_main_phone_num = tipsDialog.findViewById(R.id.edit_main_phone_num);
        TextView tv_activate_confirm = tipsDialog.findViewById(R.id.tv_activate_confirm);
        tv_pop_course_name.setText(""+data.getCourse_name());
        tv_activate_confirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The dialog closes before the checks run, so when a check fails the toast shows
                // over the list and the user must tap the course again to re-enter the values.
                tipsDialog.dismiss();
                String activeCode = edit_main_learn_state.getText().toString().trim();
                String phoneNum = edit_main_phone_num.getText().toString().trim();
                String cardNum = edit_main_card_num.getText().toString().trim();
                // Checks run in this order: phone empty, phone format, activation code empty, card
                // number empty; the first failure shows a toast and returns, so no request is
                // sent.
                if(TextUtils.isEmpty(phoneNum)){
                    showToast("请输入手机号",Gravity.CENTER);
                    return;
                }
                if(!RegexUtils.isMobileSimple(phoneNum)){
                    showToast("请输入正确的手机号",Gravity.CENTER);
                    return;
                }
                if(TextUtils.isEmpty(activeCode)){
                    showToast("请输入激活码");
                    return;
                }
                if(TextUtils.isEmpty(cardNum)){
                    showToast("请输入卡号");
                    return;
                }
                // The progress dialog stays up until activiteCourseSuccess or activiteCourseFail
                // dismisses it.
                showMsgProgressDialog();
                // The request carries the member token plus the code, course id, card number and
                // phone number.
                mPresenter.activiteCourse(ToolsUtil.getInstance().getMembertoken(),new ActivateCodeParam(activeCode,data.getCourse_id(),cardNum,phoneNum));
            }
        });
        tipsDialog.setCancelable(true);
        tipsDialog.show();
    }

    @Override
    public int getLayout() {
        return R.layout.activity_my_collect_list;
    }


    @Override
    public void activiteCourseSuccess(String data) {
        dismissProgressDialog();
        showToast("激活成功");
        // Sets status 1 locally instead of reloading, and the redraw makes the next click on this
        // row take the play path.
        mCatalogList.get(curActivePos).setCourse_status(1);
        mainExamCourseAdapter.notifyDataSetChanged();
    }

    @Override
    public void activiteCourseFail(String msg) {
        dismissProgressDialog();
        showToast(msg);
    }

    private void initView(){
        tv_collect_title = findViewById(R.id.tv_collect_title);
        rv_collect_list = findViewById(R.id.rv_collect_list);
        tv_collect_select_all = findViewById(R.id.tv_collect_select_all);
        tv_collect_delete = findViewById(R.id.tv_collect_delete);
        linear_collect_delete = findViewById(R.id.linear_collect_delete);
        linear_collect_empty = findViewById(R.id.linear_collect_empty);
        tv_collect_delete_state = findViewById(R.id.tv_collect_delete_state);
        // The delete-state control of the shared layout is hidden on this screen.
        tv_collect_delete_state.setVisibility(View.GONE);
    }
}
