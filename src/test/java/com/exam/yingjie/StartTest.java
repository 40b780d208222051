/*
 * Checks the login flow end to end against StubServer. One test goes from a fresh launch through
 * login to the home lists. The other drives the login form's checks, then a wrong code, then a
 * stopped server. Each step clicks the real views. Steps that wait on a server answer poll for a
 * toast or for activity state. Local validation failures are read at once.
 */
package com.exam.yingjie;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.widget.EditText;

import androidx.recyclerview.widget.RecyclerView;

import com.exam.yingjie.activity.LoginActivity;
import com.exam.yingjie.activity.MainActivity;
import com.exam.yingjie.utils.ToolsUtil;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

public class StartTest extends AppTestBase {

    @Test
    public void freshInstallLogsInWithTheSentCodeAndShowsHome() {
        MainActivity main = start(MainActivity.class, null);
        Intent login = nextStarted(main);
        // With no member token stored yet, the launcher must open LoginActivity first.
        assertEquals(LoginActivity.class.getName(), login.getComponent().getClassName());

        LoginActivity activity = start(LoginActivity.class, login);
        ((EditText) activity.findViewById(R.id.edit_login_phone)).setText("13800000001");
        activity.findViewById(R.id.tv_login_get_code).performClick();
        // StubServer's getVerifyCode answers with the message 发送成功, so this toast text is the
        // app's own. The toast only shows after the answer, and StubServer stores the code before
        // it answers, so sentCode is set on the next line.
        waitForToast("验证码已发送");
        ((EditText) activity.findViewById(R.id.edit_login_code)).setText(server.sentCode("13800000001"));
        activity.findViewById(R.id.tv_login_confirm).performClick();
        waitFor(() -> activity.isFinishing());
        assertEquals(MainActivity.class.getName(), nextStarted(activity).getComponent().getClassName());
        // StubServer issues a random UUID as membertoken, so any non-empty value shows the token
        // was saved.
        assertTrue(ToolsUtil.getInstance().getMembertoken().length() > 0);

        MainActivity home = start(MainActivity.class, null);
        RecyclerView subjects = home.findViewById(R.id.rv_main_subject_list);
        RecyclerView courses = home.findViewById(R.id.rv_college_list);
        // The counts and titles checked below come from seed.json. Only the course list is waited
        // on; the subject list is checked right after it.
        waitFor(() -> courses.getAdapter().getItemCount() == 2);
        assertEquals(2, subjects.getAdapter().getItemCount());
        assertEquals("公务员考试", text(row(subjects, 0), R.id.tv_subject_title));
        assertEquals("热门课程", text(row(courses, 0), R.id.tv_main_item_title));
    }

    @Test
    public void loginRefusesBadInputAndAWrongCode() {
        LoginActivity activity = start(LoginActivity.class, null);
        activity.findViewById(R.id.tv_login_get_code).performClick();
        // An empty phone number is refused before any request, so the toast is read at once.
        assertEquals("请输入手机号", toast());
        ((EditText) activity.findViewById(R.id.edit_login_phone)).setText("12345");
        activity.findViewById(R.id.tv_login_confirm).performClick();
        // The number check runs on confirm as well, not only on get-code.
        assertEquals("请输入正确的手机号", toast());
        ((EditText) activity.findViewById(R.id.edit_login_phone)).setText("13800000001");
        activity.findViewById(R.id.tv_login_confirm).performClick();
        assertEquals("请输入验证码", toast());
        // None of the refused attempts reached the server, so no code was stored for this mobile.
        assertNull(server.sentCode("13800000001"));

        ((EditText) activity.findViewById(R.id.edit_login_code)).setText("000000x");
        activity.findViewById(R.id.tv_login_confirm).performClick();
        waitForToast("验证码错误");
        // A refused login leaves the token as an empty string, not null.
        assertEquals("", ToolsUtil.getInstance().getMembertoken());

        // With the server stopped the request cannot connect, and the app shows its network error
        // toast instead of a server message.
        stopServer();
        activity.findViewById(R.id.tv_login_get_code).performClick();
        waitForToast("网络连接失败，请检查网络");
        // The app's latest dialog must not be left showing after the failed request.
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
    }
}
