/*
 * Drives the home tab of MainActivity as a student, along with the about screen, the subject list
 * and course activation reached from it. home logs in and builds the activity through an
 * ActivityController kept in a field. It then waits for both course categories, and tests use the
 * controller's pause and resume to make the tab load again. Indicator dots are told apart by the
 * drawable resource their background was created from. latestTipsDialog finds the newest
 * TipsDialog, and activate fills in and confirms the activation dialog that a course row opens.
 */
package com.exam.yingjie;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.exam.yingjie.activity.AboutActivity;
import com.exam.yingjie.activity.MainActivity;
import com.exam.yingjie.activity.MainSubjectListActivity;
import com.exam.yingjie.activity.MessageActivity;
import com.exam.yingjie.activity.MyCollectListActivity;
import com.exam.yingjie.utils.Utility;
import com.exam.yingjie.view.TipsDialog;

import com.google.gson.JsonArray;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import java.io.IOException;

public class HomeTest extends AppTestBase {

    /**
     * Set by home; pause().resume() on it is how the tests make the home tab fetch its data again.
     */
    private ActivityController<MainActivity> controller;

    private MainActivity home() throws IOException {
        loginAs("13800000001");
        controller = Robolectric.buildActivity(MainActivity.class).setup();
        MainActivity main = controller.get();
        RecyclerView courses = main.findViewById(R.id.rv_college_list);
        // The server's default state has two categories, so waiting for two rows means both lists
        // are bound before a test touches them.
        waitFor(() -> courses.getAdapter().getItemCount() == 2);
        return main;
    }

    /**
     * Gives the resource id the i-th dot's background came from. The corner3 rectangle marks the
     * current page, and the round alpha shape marks the others.
     */
    private static int dotRes(LinearLayout dots, int i) {
        return shadowOf(dots.getChildAt(i).getBackground()).getCreatedFromResId();
    }

    @Test
    public void bannersGetOneDotEachThatFollowsThePageAndTheBadgeShowsTheUnreadCount() throws IOException {
        MainActivity main = home();
        LinearLayout dots = main.findViewById(R.id.layout_exam_indicator);
        // Three banners give three dots with page 0 selected. Moving the pager to page 2 unselects
        // dot 0 and selects dot 2.
        waitFor(() -> dots.getChildCount() == 3);
        assertEquals(R.drawable.shape_rec_solid_white_corner3, dotRes(dots, 0));
        assertEquals(R.drawable.shape_round_white_alpha44, dotRes(dots, 1));
        // The pager is the first child of the banner view.
        ViewPager pager = (ViewPager) ((ViewGroup) main.findViewById(R.id.banner_exam_main)).getChildAt(0);
        pager.setCurrentItem(2);
        assertEquals(R.drawable.shape_round_white_alpha44, dotRes(dots, 0));
        assertEquals(R.drawable.shape_rec_solid_white_corner3, dotRes(dots, 2));

        View badge = main.findViewById(R.id.tv_msg_new_count);
        waitFor(() -> badge.getVisibility() == View.VISIBLE);
        // The badge shows the unread count 2. Once updateAllMsg marks everything read on the
        // server, a pause and resume reloads it and the badge turns GONE.
        assertEquals("2", text(main, R.id.tv_msg_new_count));
        post("updateAllMsg", "{}");
        controller.pause().resume();
        waitFor(() -> badge.getVisibility() == View.GONE);

        // A recreated view shows the banners once, not again on top of the earlier ones.
        Fragment homeTab = main.getSupportFragmentManager().getFragments().get(0);
        // commitNow runs the detach and the attach synchronously, destroying and recreating the
        // fragment's view, so the lookups after them find the new views.
        main.getSupportFragmentManager().beginTransaction().detach(homeTab).commitNow();
        main.getSupportFragmentManager().beginTransaction().attach(homeTab).commitNow();
        LinearLayout newDots = main.findViewById(R.id.layout_exam_indicator);
        waitFor(() -> newDots.getChildCount() > 0);
        // Three dots and three pager pages: the banners of the new view were not added on top of
        // the earlier three.
        assertEquals(3, newDots.getChildCount());
        ViewPager newPager = (ViewPager) ((ViewGroup) main.findViewById(R.id.banner_exam_main)).getChildAt(0);
        assertEquals(3, newPager.getAdapter().getCount());
    }

    @Test
    public void aReloadWithNoCoursesEmptiesBothLists() throws IOException {
        MainActivity main = home();
        RecyclerView courses = main.findViewById(R.id.rv_college_list);
        RecyclerView subjects = main.findViewById(R.id.rv_main_subject_list);
        // Fetching row 0 of each list first establishes that both had rows before the reload.
        row(courses, 0);
        row(subjects, 0);
        // Replacing categories with an empty array and reloading must leave no rows in either
        // list.
        server.state().add("categories", new JsonArray());
        controller.pause().resume();
        waitFor(() -> courses.getChildCount() == 0 && subjects.getChildCount() == 0);
    }

    @Test
    public void entriesOpenAboutCollectionMessagesAndTheSubjectList() throws IOException {
        MainActivity main = home();
        main.findViewById(R.id.tv_about).performClick();
        assertEquals(AboutActivity.class.getName(), nextStarted(main).getComponent().getClassName());
        main.findViewById(R.id.tv_course_collect).performClick();
        assertEquals(MyCollectListActivity.class.getName(), nextStarted(main).getComponent().getClassName());
        main.findViewById(R.id.frame_click_message).performClick();
        assertEquals(MessageActivity.class.getName(), nextStarted(main).getComponent().getClassName());

        // The arrow on the first subject row starts the subject list. Its intent is then started
        // directly so the list screen can be checked.
        row(main.findViewById(R.id.rv_main_subject_list), 0).findViewById(R.id.img_subject_right).performClick();
        Intent intent = nextStarted(main);
        MainSubjectListActivity list = start(MainSubjectListActivity.class, intent);
        assertEquals("公务员考试", text(list, R.id.tv_collect_title));
        RecyclerView rv = list.findViewById(R.id.rv_collect_list);
        // The first subject holds two courses, and the second row's name is compared.
        assertEquals(2, rv.getAdapter().getItemCount());
        assertEquals("申论写作班", text(row(rv, 1), R.id.tv_main_subect_name));
    }

    @Test
    public void aboutShowsTheServerText() {
        AboutActivity about = start(AboutActivity.class, null);
        // The about text comes from the server, so the title is awaited before comparing it.
        waitFor(() -> text(about, R.id.tv_about_title).length() > 0);
        assertEquals("关于我们", text(about, R.id.tv_about_title));
        assertTrue(text(about, R.id.tv_about_content).startsWith("专注公职类考试"));
    }

    /**
     * Walks the shown dialogs from the newest back, so a later dialog of another type is skipped.
     * Returns null when no TipsDialog was shown.
     */
    private TipsDialog latestTipsDialog() {
        for (int i = ShadowDialog.getShownDialogs().size() - 1; i >= 0; i--) {
            if (ShadowDialog.getShownDialogs().get(i) instanceof TipsDialog) {
                return (TipsDialog) ShadowDialog.getShownDialogs().get(i);
            }
        }
        return null;
    }

    /**
     * Tapping a course row opens the activation dialog, whose phone, code and card fields are
     * filled and then confirmed. An empty string leaves that field blank to hit its check.
     */
    private void activate(View courseRow, String phone, String code, String card) {
        courseRow.performClick();
        TipsDialog dialog = latestTipsDialog();
        ((EditText) dialog.findViewById(R.id.edit_main_phone_num)).setText(phone);
        ((EditText) dialog.findViewById(R.id.edit_main_learn_state)).setText(code);
        ((EditText) dialog.findViewById(R.id.edit_main_card_num)).setText(card);
        dialog.findViewById(R.id.tv_activate_confirm).performClick();
    }

    @Test
    public void activationChecksItsInputAndActivatesOnlyAMatchingUnusedCard() throws IOException {
        MainActivity main = home();
        RecyclerView courses = main.findViewById(R.id.rv_college_list);
        RecyclerView hot = row(courses, 0).findViewById(R.id.rv_college_item);
        View first = row(hot, 0);
        // Before activation the first hot course shows the not-learned status.
        assertEquals("未学习", text(first, R.id.tv_main_subject_lear_status));

        // The four local checks run in order and show their toast at once: phone empty, phone
        // malformed, code empty, card empty. The wrong-code and wrong-course answers come later,
        // so waitForToast is used for them.
        activate(first, "", "D4E5F6", "YJ0002");
        assertEquals("请输入手机号", toast());
        activate(first, "1380000", "D4E5F6", "YJ0002");
        assertEquals("请输入正确的手机号", toast());
        activate(first, "13800000001", "", "YJ0002");
        assertEquals("请输入激活码", toast());
        activate(first, "13800000001", "D4E5F6", "");
        assertEquals("请输入卡号", toast());
        activate(first, "13800000001", "WRONG1", "YJ0002");
        waitForToast("卡号或激活码错误");
        activate(first, "13800000001", "G7H8J9", "YJ0003");
        waitForToast("该卡不能激活此课程");

        activate(first, "13800000001", "D4E5F6", "YJ0002");
        waitForToast("激活成功");
        // The row is looked up again on each check because the list is rebound after success,
        // until its face icon is the activated one. The same card then fails on the second course
        // as already used.
        waitFor(() -> shadowOf(((ImageView) row(row(courses, 0).findViewById(R.id.rv_college_item), 0).findViewById(R.id.img_main_if_face)).getDrawable()).getCreatedFromResId() == R.drawable.icon_main_if_face);
        activate(row(row(courses, 0).findViewById(R.id.rv_college_item), 1), "13800000001", "D4E5F6", "YJ0002");
        waitForToast("该卡已被激活");
    }

    @Test
    public void theSubjectListMarksAnActivatedCourseInPlace() throws IOException {
        MainActivity main = home();
        // Row 1's arrow opens the second subject's course list.
        row(main.findViewById(R.id.rv_main_subject_list), 1).findViewById(R.id.img_subject_right).performClick();
        MainSubjectListActivity list = start(MainSubjectListActivity.class, nextStarted(main));
        RecyclerView rv = list.findViewById(R.id.rv_collect_list);
        activate(row(rv, 0), "13800000001", "K1L2M3", "YJ0004");
        waitForToast("激活成功");
        // The activated course is marked in place: the same row shows the activated icon, keeps
        // the not-learned status and now opens the player.
        ImageView face = row(rv, 0).findViewById(R.id.img_main_if_face);
        assertEquals(R.drawable.icon_main_if_face, shadowOf(face.getDrawable()).getCreatedFromResId());
        assertEquals("未学习", text(row(rv, 0), R.id.tv_main_subject_lear_status));
        row(rv, 0).performClick();
        assertEquals("com.exam.yingjie.activity.CoursePlayActivity", nextStarted(list).getComponent().getClassName());
    }

    @Test
    public void theGuideShowsOnceInTwoSteps() throws IOException {
        MainActivity main = home();
        // The guide has two steps. The first tap changes the button text from next to got-it and
        // keeps the dialog open. The second tap closes it and clears the guide flag kept by
        // Utility.
        waitFor(() -> latestTipsDialog() != null);
        TipsDialog guide = latestTipsDialog();
        assertEquals(main.getString(R.string.guide_next_str), text(guide.findViewById(R.id.frame_guide_other), R.id.tv_next_guide));
        guide.findViewById(R.id.frame_guide_other).performClick();
        assertEquals(main.getString(R.string.guide_know_str), text(guide.findViewById(R.id.frame_guide_other), R.id.tv_next_guide));
        assertTrue(guide.isShowing());
        guide.findViewById(R.id.frame_guide_other).performClick();
        assertFalse(guide.isShowing());
        assertFalse(Utility.getGuidHelp(RuntimeEnvironment.getApplication()));

        // ShadowDialog.reset forgets the earlier dialogs, so latestTipsDialog can only find one
        // shown by the new activity, and with the flag cleared there is none.
        ShadowDialog.reset();
        MainActivity again = start(MainActivity.class, null);
        waitFor(() -> ((RecyclerView) again.findViewById(R.id.rv_college_list)).getAdapter().getItemCount() == 2);
        assertNull(latestTipsDialog());
    }
}
