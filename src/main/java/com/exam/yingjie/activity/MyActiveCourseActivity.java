/*
 * Shows the user's course list, fetched once when the screen is created, and opens
 * CoursePlayActivity for a tapped course. Fetched items replace the contents of
 * mMyCourseRecodeList, which the adapter reads, and the screen switches between the list and an
 * empty-state layout.
 */
package com.exam.yingjie.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.RecyclerView;

import com.exam.yingjie.BaseImplActivity;
import com.exam.yingjie.R;
import com.exam.yingjie.fragment.MineNewCourseAdapter;
import com.exam.yingjie.listener.OnCustomClickListener;
import com.exam.yingjie.mvp.MyLearnCourseBean;
import com.exam.yingjie.utils.ToolsUtil;

import java.util.ArrayList;
import java.util.List;

public class MyActiveCourseActivity extends BaseImplActivity {
    private LinearLayout linear_course_empty;

    private RecyclerView recyle_act_my_record;
    /**
     * Shared with the adapter and refilled in place, so the adapter always reads the latest
     * result.
     */
    private List<MyLearnCourseBean> mMyCourseRecodeList = new ArrayList<>();
    private MineNewCourseAdapter myStudyCourseAdapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_my_active_course);
        linear_course_empty = findViewById(R.id.linear_course_empty);
        recyle_act_my_record = findViewById(R.id.recyle_act_my_record);
        myStudyCourseAdapter = new MineNewCourseAdapter(this,mMyCourseRecodeList,callback);
        recyle_act_my_record.setAdapter(myStudyCourseAdapter);
        // The adapter is attached before the request so the success callback can notify it.
        getData();
    }

    private void getData() {
        showMsgProgressDialog();
        mPresenter.getMyCourseRecordList(ToolsUtil.getInstance().getMembertoken());
    }

    @Override
    public void getMyCourseListSuccess(List<MyLearnCourseBean> data) {
        dismissProgressDialog();
        // A null or empty result shows the empty layout; items already in the list are kept but
        // hidden.
        if(data != null && data.size() >0){
            recyle_act_my_record.setVisibility(View.VISIBLE);
            linear_course_empty.setVisibility(View.GONE);

            if(mMyCourseRecodeList.size()>0){
                mMyCourseRecodeList.clear();
            }
            mMyCourseRecodeList.addAll(data);
            myStudyCourseAdapter.notifyDataSetChanged();
        }else{
            recyle_act_my_record.setVisibility(View.GONE);
            linear_course_empty.setVisibility(View.VISIBLE);
        }
    }



    @Override
    public int getLayout() {
        return R.layout.activity_my_active_course;
    }

    private OnCustomClickListener.OnItemClickCallback<MyLearnCourseBean> callback =
            new OnCustomClickListener.OnItemClickCallback<MyLearnCourseBean>() {
        @Override
        public void onItemClick(int position, MyLearnCourseBean data, boolean isSelect) {

        }

        @Override
        public void onItemClick(int position, MyLearnCourseBean data) {
            Intent intent = new Intent(MyActiveCourseActivity.this, CoursePlayActivity.class);
            intent.putExtra("course_id", data.getCourse_id());
            intent.putExtra("course_resource_id", data.getCourse_resource_id());
            // This screen is not finished, so pressing back in the player returns to the list.
            startActivity(intent);
        }
    };
}
