/*
 * Tests playing, recording and collecting courses against the test server, logging in per test
 * either as a user with course c1 activated or as one without. play builds the player intent from
 * a course id and a resource id, the two extras CoursePlayActivity reads. The tests check that an
 * activated course loads its title and video, can be collected only once and then shows in my
 * courses. They also check that a course not activated is refused without leaving a play record,
 * and that my courses with no records shows its empty view.
 */
package com.exam.yingjie;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.VideoView;

import androidx.recyclerview.widget.RecyclerView;

import com.exam.yingjie.activity.CoursePlayActivity;
import com.exam.yingjie.activity.MyActiveCourseActivity;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

import java.io.IOException;

public class CourseTest extends AppTestBase {

    /**
     * Starts the player for one resource of one course through start, returning the running
     * activity.
     */
    private static CoursePlayActivity play(String courseId, String resourceId) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), CoursePlayActivity.class);
        intent.putExtra("course_id", courseId);
        intent.putExtra("course_resource_id", resourceId);
        return start(CoursePlayActivity.class, intent);
    }

    @Test
    public void anActivatedCoursePlaysIsRecordedAndCanBeCollectedOnce() throws IOException {
        loginAs("13700000003"); // the distributor activated course c1 with card YJ0001
        CoursePlayActivity activity = play("c1", "r1");
        // The title arrives from the server after start, so it is awaited before the exact text is
        // compared.
        waitFor(() -> text(activity, R.id.tv_course_play_title).length() > 0);
        assertEquals("第一讲 言语理解", text(activity, R.id.tv_course_play_title));
        VideoView video = activity.findViewById(R.id.video_course_play);
        // The video URI is the server base URL plus static/video/, the resource id and .mp4, here
        // r1.mp4.
        assertEquals(baseUrl() + "static/video/r1.mp4", shadowOf(video).getVideoURIString());
        assertFalse(activity.isFinishing());

        View collect = activity.findViewById(R.id.tv_course_collect);
        collect.performClick();
        waitForToast("收藏成功");
        // A second collect of the same course is refused, and the server's collection holds
        // exactly one entry.
        collect.performClick();
        waitForToast("您已收藏过该课程");
        assertEquals(1, post("getCollectList", "{}").getAsJsonArray("data").size());

        MyActiveCourseActivity mine = start(MyActiveCourseActivity.class, null);
        RecyclerView rv = mine.findViewById(R.id.recyle_act_my_record);
        // Playing r1 left a record, so my courses lists c1 once, with the lesson title after the
        // learning prefix, and tapping the row starts the player for c1.
        waitFor(() -> rv.getAdapter().getItemCount() == 1);
        View first = row(rv, 0);
        assertEquals("行政职业能力测验", text(first, R.id.tv_mine_course_name));
        assertEquals("正在学习第一讲 言语理解", text(first, R.id.tv_mine_course_learn_status));
        first.performClick();
        assertEquals("c1", nextStarted(mine).getStringExtra("course_id"));
    }

    @Test
    public void aCourseNotActivatedShowsWhyAndCloses() throws IOException {
        loginAs("13800000001");
        CoursePlayActivity activity = play("c2", "r2");
        // The player finishes itself when the course is not activated, so the toast is read only
        // after isFinishing turns true. No play record may have been added.
        waitFor(activity::isFinishing);
        assertEquals("您还未激活该课程，请先激活", toast());
        assertEquals(0, post("getMyCourseRecordList", "{}").getAsJsonArray("data").size());
    }

    @Test
    public void myCoursesShowTheEmptyViewWithoutRecords() throws IOException {
        loginAs("13800000001");
        MyActiveCourseActivity mine = start(MyActiveCourseActivity.class, null);
        View empty = mine.findViewById(R.id.linear_course_empty);
        // With no records the empty view becomes visible and the list itself is GONE.
        waitFor(() -> empty.getVisibility() == View.VISIBLE);
        assertTrue(mine.findViewById(R.id.recyle_act_my_record).getVisibility() == View.GONE);
    }
}
