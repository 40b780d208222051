/*
 * Reads the course and resource ids from the intent and requests the resource info with the
 * progress dialog showing. On an answer it keeps the info in courseInfo, plays its video URL and
 * reports a play record. Collecting depends on courseInfo, so taps before the answer do nothing.
 * Because requestFail is overridden, a failure routed there closes the screen after its toast.
 */
package com.exam.yingjie.activity;

import android.net.Uri;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.widget.TextView;
import android.widget.VideoView;

import com.exam.yingjie.BaseImplActivity;
import com.exam.yingjie.R;
import com.exam.yingjie.mvp.CourseInfoResultBean;
import com.exam.yingjie.mvp.CoursePlayRecordParam;
import com.exam.yingjie.utils.ToolsUtil;

/**
 * Plays one course resource. The server answers its title and video only when this member may
 * watch it; otherwise its message shows and the screen closes.
 */
public class CoursePlayActivity extends BaseImplActivity {
    private TextView tv_course_play_title, tv_course_collect;
    private VideoView video_course_play;
    private String courseId, courseResourceId;
    private CourseInfoResultBean courseInfo;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_course_play);
        courseId = getIntent().getStringExtra("course_id");
        courseResourceId = getIntent().getStringExtra("course_resource_id");
        tv_course_play_title = findViewById(R.id.tv_course_play_title);
        tv_course_collect = findViewById(R.id.tv_course_collect);
        video_course_play = findViewById(R.id.video_course_play);
        tv_course_collect.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (courseInfo != null) {
                    // Sort order and title are sent as text, so a null value becomes the string
                    // null.
                    mPresenter.addCollect(ToolsUtil.getInstance().getMembertoken(), courseId, courseResourceId,
                            "" + courseInfo.getSort_order(), "" + courseInfo.getCourse_resource_title());
                }
            }
        });
        showMsgProgressDialog();
        mPresenter.getCatalogInfo(ToolsUtil.getInstance().getMembertoken(), courseId, courseResourceId);
    }

    @Override
    public void getCatalogInfoSuccess(CourseInfoResultBean data) {
        dismissProgressDialog();
        // A null answer closes the dialog but leaves the screen open with nothing playing.
        if (data == null) {
            return;
        }
        courseInfo = data;
        tv_course_play_title.setText("" + data.getCourse_resource_title());
        // A null URL becomes the text null before parsing.
        video_course_play.setVideoURI(Uri.parse("" + data.getVideo_url()));
        video_course_play.start();
        // The play record is sent only after playback has started, using the same two ids as the
        // info request.
        mPresenter.addPlayRecord(ToolsUtil.getInstance().getMembertoken(), new CoursePlayRecordParam(courseId, courseResourceId));
    }

    @Override
    public void requestFail(String msg) {
        // super closes the dialog and shows the toast first, then the screen finishes.
        super.requestFail(msg);
        finish();
    }

    @Override
    public void addCollectSuccess(String msg) {
        showToast("" + msg, Gravity.CENTER);
    }

    @Override
    public void addCollectFail(String msg) {
        // Collect failures arrive here rather than at requestFail, so the screen stays open.
        showToast(msg, Gravity.CENTER);
    }

    @Override
    public int getLayout() {
        return R.layout.activity_course_play;
    }
}
