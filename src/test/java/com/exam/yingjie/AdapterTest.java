/*
 * Robolectric checks of two list adapters. Each test binds rows in a real RecyclerView through
 * list and AppTestBase.row, then reads the bound views. The teacher test follows rating, advantage
 * visibility and paging through addMoreData, including a rebind of a reused holder. The tab test
 * checks how the selected tab differs from the other one and that a tap reports its position.
 */
package com.exam.yingjie;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.view.View;
import android.widget.RatingBar;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.exam.yingjie.adapter.GalleryAdapter;
import com.exam.yingjie.adapter.ManageExamTypeItemAdapter;
import com.exam.yingjie.listener.OnCustomClickListener;
import com.exam.yingjie.mvp.ManageTeacherBean;
import com.exam.yingjie.mvp.StudyMethordBean;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.junit.runner.RunWith;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class AdapterTest {

    /**
     * A set-up activity gives the views a themed context, and row asks the linear layout manager
     * for a position's view.
     */
    private static RecyclerView list(RecyclerView.Adapter<?> adapter) {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        RecyclerView rv = new RecyclerView(activity);
        rv.setLayoutManager(new LinearLayoutManager(activity));
        rv.setAdapter(adapter);
        return rv;
    }

    @Test
    public void teacherCardsBindTheirFieldsAndGrowByNonEmptyPages() {
        // Going by the assertions, the second argument is the name, the fourth the idea and the
        // fifth the rating text; the empty third argument hides the advantage view.
        GalleryAdapter adapter = new GalleryAdapter(new ArrayList<>(Collections.singletonList(
                new ManageTeacherBean(null, "张老师", "", "十年教龄", "4.5"))));
        RecyclerView rv = list(adapter);
        View card = AppTestBase.row(rv, 0);
        assertEquals("张老师", AppTestBase.text(card, R.id.tv_teacher_name));
        assertEquals("十年教龄", AppTestBase.text(card, R.id.tv_teacher_idea));
        assertEquals(4.5f, ((RatingBar) card.findViewById(R.id.ratingBar)).getRating(), 0.01f);
        assertEquals(View.GONE, card.findViewById(R.id.tv_teacher_advantage).getVisibility());

        // An empty page and a null page both leave the count at one.
        adapter.addMoreData(new ArrayList<>());
        adapter.addMoreData(null);
        assertEquals(1, adapter.getItemCount());
        adapter.addMoreData(Collections.singletonList(new ManageTeacherBean(null, "李老师", "申论", "", null)));
        assertEquals(2, adapter.getItemCount());
        View second = AppTestBase.row(rv, 1);
        assertEquals(View.VISIBLE, second.findViewById(R.id.tv_teacher_advantage).getVisibility());
        // A non-empty third argument makes the view visible, with the 科目优势： prefix.
        assertEquals("科目优势：申论", AppTestBase.text(second, R.id.tv_teacher_advantage));
        // A recycled row keeps no stars from the teacher it showed before.
        adapter.onBindViewHolder((GalleryAdapter.ViewHolder) rv.getChildViewHolder(card), 1);
        // Position 1's rating is null, so the reused card drops from 4.5 stars to 0.
        assertEquals(0f, ((RatingBar) card.findViewById(R.id.ratingBar)).getRating(), 0.01f);
    }

    @Test
    public void studyMethodTabsShowTheSelectionAndReportTaps() {
        List<StudyMethordBean> tabs = Arrays.asList(new StudyMethordBean("视频", true), new StudyMethordBean("题库", false));
        // A one-slot array lets the anonymous callback record the tap, since captured locals must
        // be effectively final.
        final int[] tapped = {-1};
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        ManageExamTypeItemAdapter adapter = new ManageExamTypeItemAdapter(activity, tabs, new OnCustomClickListener.OnItemClickCallback<StudyMethordBean>() {
            @Override
            public void onItemClick(int position, StudyMethordBean item) {
                tapped[0] = position;
            }

            // Left empty, because this test checks only the two-argument callback.
            @Override
            public void onItemClick(int position, StudyMethordBean item, boolean isSelect) {
            }
        });
        RecyclerView rv = list(adapter);
        View selected = AppTestBase.row(rv, 0);
        View other = AppTestBase.row(rv, 1);
        assertEquals(activity.getResources().getColor(R.color.green_00c), ((TextView) selected.findViewById(R.id.tv_manage_subject_name)).getCurrentTextColor());
        assertEquals(View.VISIBLE, selected.findViewById(R.id.view_manage_subject_indicator).getVisibility());
        assertEquals(activity.getResources().getColor(R.color.black_2f), ((TextView) other.findViewById(R.id.tv_manage_subject_name)).getCurrentTextColor());
        // INVISIBLE rather than GONE, so an unselected tab keeps the indicator's space.
        assertEquals(View.INVISIBLE, other.findViewById(R.id.view_manage_subject_indicator).getVisibility());
        other.performClick();
        // Tapping row 1 reports position 1; -1 would mean the callback never ran.
        assertEquals(1, tapped[0]);
    }
}
