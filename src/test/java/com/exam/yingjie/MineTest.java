/*
 * Covers the mine tab and the screens it leads to: settings, the collection, OA figures and
 * violation records. mine logs in, opens MainActivity and waits until the app's anti-fake switch
 * matches the server's iscaptcha value. It then moves to the mine tab and waits for the student
 * number, and guide picks out the shown TipsDialog that holds the mine guide. The tests compare a
 * student account with an assistant account, check that the mine guide shows once and only while
 * the switch is on, and run logout and account removal. They also cover collection actions, OA
 * counts and violation records.
 */
package com.exam.yingjie;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import com.exam.yingjie.activity.AgainstRuleActivity;
import com.exam.yingjie.activity.AssistantActivity;
import com.exam.yingjie.activity.LoginActivity;
import com.exam.yingjie.activity.MainActivity;
import com.exam.yingjie.activity.MyCollectListActivity;
import com.exam.yingjie.activity.OASystemActivity;
import com.exam.yingjie.activity.SettingActivity;
import com.exam.yingjie.utils.ToolsUtil;
import com.exam.yingjie.utils.Utility;
import com.exam.yingjie.view.TipsDialog;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.io.IOException;

public class MineTest extends AppTestBase {

    private static MainActivity mine(String mobile) throws IOException {
        loginAs(mobile);
        MainActivity main = start(MainActivity.class, null);
        // the mine guide follows the home tab's anti-fake switch, so wait for the server's answer
        waitFor(() -> ToolsUtil.getInstance().showAntiFake() == (server.state().get("iscaptcha").getAsInt() == 1));
        main.findViewById(R.id.tv_main_tab_mine).performClick();
        // The student number is filled in last, so waiting for it means the tab shows the loaded
        // user.
        waitFor(() -> text(main, R.id.tv_mine_studentID).length() > 0);
        return main;
    }

    /**
     * Returns the first shown TipsDialog that contains frame_mine_guide, so the home guide or an
     * activation dialog is not taken for it. Returns null if none is shown.
     */
    private static TipsDialog guide() {
        for (Object dialog : ShadowDialog.getShownDialogs()) {
            if (dialog instanceof TipsDialog && ((TipsDialog) dialog).findViewById(R.id.frame_mine_guide) != null) {
                return (TipsDialog) dialog;
            }
        }
        return null;
    }

    @Test
    public void aStudentSeesTheirInfoCopiesTheNumberAndIsRefusedOaAndAssistant() throws IOException {
        MainActivity main = mine("13800000001");
        assertEquals("李同学", text(main, R.id.tv_mine_nickname));
        assertEquals("学号：20190012", text(main, R.id.tv_mine_studentID));
        ImageView member = main.findViewById(R.id.img_member_state);
        // The student is a member, so the member-state icon is the yes icon. The student also gets
        // no mine guide.
        assertEquals(R.drawable.icon_yes_member, shadowOf(member.getDrawable()).getCreatedFromResId());
        assertEquals(View.GONE, main.findViewById(R.id.linear11).getVisibility());
        assertEquals(null, guide());

        // The copy puts only the number on the clipboard, without the prefix shown on screen.
        main.findViewById(R.id.tv_click_to_copy).performClick();
        ClipboardManager cm = (ClipboardManager) main.getSystemService(Context.CLIPBOARD_SERVICE);
        assertEquals("20190012", cm.getPrimaryClip().getItemAt(0).getText().toString());
        // Without OA or assistant rights, each entry shows a refusal toast instead of starting a
        // screen.
        main.findViewById(R.id.tv_mine_oa).performClick();
        assertEquals("您暂未开通OA系统权限", toast());
        main.findViewById(R.id.tv_mine_assistant).performClick();
        assertEquals("您暂未开通推广助手权限", toast());
    }

    @Test
    public void anAssistantGetsTheEntriesAndTheGuideOnce() throws IOException {
        MainActivity main = mine("13900000002");
        assertEquals(View.VISIBLE, main.findViewById(R.id.tv_mine_oa).getVisibility());
        assertEquals(View.VISIBLE, main.findViewById(R.id.tv_mine_assistant).getVisibility());
        // The assistant's proxy id is kept in the stored user bean.
        assertEquals("P1001", ToolsUtil.getInstance().getUerBean(main).getProxyid());

        TipsDialog guide = guide();
        assertNotNull(guide);
        assertEquals(View.VISIBLE, guide.findViewById(R.id.tv_guide_assistant).getVisibility());
        // A single tap on the guide closes it and clears the flag that Utility.getMideGuidHelp
        // reads.
        guide.findViewById(R.id.frame_mine_guide).performClick();
        assertFalse(guide.isShowing());
        assertFalse(Utility.getMideGuidHelp(main));

        main.findViewById(R.id.tv_mine_oa).performClick();
        assertEquals(OASystemActivity.class.getName(), nextStarted(main).getComponent().getClassName());
        main.findViewById(R.id.tv_mine_assistant).performClick();
        Intent assistant = nextStarted(main);
        assertEquals(AssistantActivity.class.getName(), assistant.getComponent().getClassName());
        // The assistant entry passes curUserType 2, which AssistantTest uses to open the assistant
        // view.
        assertEquals(2, assistant.getIntExtra("curUserType", 0));
    }

    @Test
    public void theMineGuideStaysHiddenWhileTheSwitchIsOff() throws IOException {
        // Setting iscaptcha to 0 before login turns the switch off. The assistant entry still
        // shows, but no guide appears and the guide flag stays true.
        server.state().addProperty("iscaptcha", 0);
        MainActivity main = mine("13900000002");
        assertEquals(View.VISIBLE, main.findViewById(R.id.tv_mine_assistant).getVisibility());
        assertEquals(null, guide());
        assertTrue(Utility.getMideGuidHelp(main));
    }

    /**
     * Opens settings with the mobile number it displays passed as userMobile.
     */
    private static SettingActivity settings() {
        return start(SettingActivity.class, new Intent(RuntimeEnvironment.getApplication(), SettingActivity.class)
                .putExtra("userMobile", "13800000001"));
    }

    @Test
    public void logoutAndLogoffClearTheUserAndOpenLogin() throws IOException {
        loginAs("13800000001");
        SettingActivity setting = settings();
        assertEquals("手机号：13800000001", text(setting, R.id.tv_setting_mobile));
        String token = ToolsUtil.getInstance().getMembertoken();
        // Logout finishes settings and starts login with FLAG_ACTIVITY_CLEAR_TASK. The stored
        // token becomes empty, and a request made afterwards gets code 401.
        setting.findViewById(R.id.tv_setting_logout).performClick();
        waitFor(setting::isFinishing);
        Intent login = nextStarted(setting);
        assertEquals(LoginActivity.class.getName(), login.getComponent().getClassName());
        assertTrue((login.getFlags() & Intent.FLAG_ACTIVITY_CLEAR_TASK) != 0);
        assertEquals("", ToolsUtil.getInstance().getMembertoken());
        assertEquals("401", post("getMineInfo", "{}").get("code").getAsString());

        loginAs("13800000001");
        SettingActivity again = settings();
        // Logoff also ends at an empty token, and the number no longer appears anywhere in the
        // server state.
        again.findViewById(R.id.tv_setting_logoff).performClick();
        waitFor(again::isFinishing);
        assertEquals("", ToolsUtil.getInstance().getMembertoken());
        assertTrue(server.state().toString().indexOf("13800000001") < 0);
    }

    @Test
    public void aFailedLogoffShowsItsMessage() throws IOException {
        loginAs("13800000001");
        SettingActivity setting = settings();
        // Logging out on the server first makes the logoff request fail. Its message is shown and
        // settings stays open.
        post("logoutUser", "{}");
        setting.findViewById(R.id.tv_setting_logoff).performClick();
        waitForToast("登录已失效，请重新登录");
        assertFalse(setting.isFinishing());
    }

    @Test
    public void theCollectionOpensActivatesAndDeletesEntries() throws IOException {
        loginAs("13700000003");
        // Three collections are added in the order c1, c3, c2, and a play record only for c1, so
        // row 0 is c1 and shows the learning status.
        post("addCollect", "{\"course_id\":\"c1\",\"course_resource_id\":\"r1\",\"sort_order\":\"1\",\"course_resource_title\":\"t\"}");
        post("addCollect", "{\"course_id\":\"c3\",\"course_resource_id\":\"r3\",\"sort_order\":\"1\",\"course_resource_title\":\"t\"}");
        post("addCollect", "{\"course_id\":\"c2\",\"course_resource_id\":\"r2\",\"sort_order\":\"1\",\"course_resource_title\":\"t\"}");
        post("addPlayRecord", "{\"course_id\":\"c1\",\"course_resource_id\":\"r1\"}");
        MyCollectListActivity list = start(MyCollectListActivity.class, null);
        RecyclerView rv = list.findViewById(R.id.rv_collect_list);
        waitFor(() -> rv.getAdapter().getItemCount() == 3);
        assertEquals("我的收藏", text(list, R.id.tv_collect_title));
        assertEquals("学习中", text(row(rv, 0), R.id.tv_collect_learn_state));
        row(rv, 0).performClick();
        assertEquals("c1", nextStarted(list).getStringExtra("course_id"));
        // Row 1 starts nothing when tapped. Tapping its status text instead opens the activation
        // dialog.
        row(rv, 1).performClick();
        assertEquals(null, nextStarted(list));
        row(rv, 1).findViewById(R.id.tv_collect_learn_state).performClick();
        assertNotNull(ShadowDialog.getLatestDialog().findViewById(R.id.tv_activate_confirm));

        // In delete mode a tap on a row deletes it (3 rows become 2), and the next course moves to
        // row 0. Delete with nothing selected shows a hint. After select all, delete empties both
        // the list and the server's collection.
        list.findViewById(R.id.tv_collect_delete_state).performClick();
        assertEquals(View.VISIBLE, list.findViewById(R.id.linear_collect_delete).getVisibility());
        row(rv, 0).performClick();
        waitFor(() -> rv.getAdapter().getItemCount() == 2);
        assertEquals("教育综合知识", text(row(rv, 0), R.id.tv_collect_course_name));
        list.findViewById(R.id.tv_collect_delete_state).performClick();
        list.findViewById(R.id.tv_collect_delete).performClick();
        assertEquals("请先全选要删除的收藏", toast());
        list.findViewById(R.id.tv_collect_select_all).performClick();
        list.findViewById(R.id.tv_collect_delete).performClick();
        waitFor(() -> list.findViewById(R.id.linear_collect_empty).getVisibility() == View.VISIBLE);
        assertEquals(0, post("getCollectList", "{}").getAsJsonArray("data").size());
    }

    @Test
    public void oaShowsTheFiguresOfTheAssistantsCards() throws IOException {
        loginAs("13900000002");
        OASystemActivity oa = start(OASystemActivity.class, null);
        // The students figure is awaited as the sign that the figures have loaded, then all four
        // are compared.
        waitFor(() -> text(oa, R.id.tv_oa_students).length() > 0);
        assertEquals("学员人数：1", text(oa, R.id.tv_oa_students));
        assertEquals("已激活课程：1", text(oa, R.id.tv_oa_courses));
        assertEquals("已激活卡片：1", text(oa, R.id.tv_oa_card_activated));
        assertEquals("未激活卡片：4", text(oa, R.id.tv_oa_card_no_activate));
    }

    @Test
    public void violationRecordsListOrShowTheEmptyView() throws IOException {
        loginAs("13800000001");
        AgainstRuleActivity records = start(AgainstRuleActivity.class, null);
        RecyclerView rv = records.findViewById(R.id.rv_message_list);
        // The student has one violation record. The assistant has none, so its screen shows the
        // empty view.
        waitFor(() -> rv.getAdapter().getItemCount() == 1);
        assertEquals("异地登录提醒", text(row(rv, 0), R.id.tv_message_item_title));

        loginAs("13900000002");
        AgainstRuleActivity none = start(AgainstRuleActivity.class, null);
        waitFor(() -> none.findViewById(R.id.linear_msg_empty).getVisibility() == View.VISIBLE);
    }
}
