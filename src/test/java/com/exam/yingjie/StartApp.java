/*
 * Walks the app through a first launch, a phone login and the home and mine tabs, and prints what
 * each screen shows; it asserts nothing, so it passes whatever the screens hold. The login code is
 * read back from the server rather than typed by a person. After login a second MainActivity is
 * started. print turns each screen into text through collect, which walks the view tree
 * depth-first from the window's decor view.
 */
package com.exam.yingjie;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.exam.yingjie.activity.LoginActivity;
import com.exam.yingjie.activity.MainActivity;

import org.junit.Test;

/**
 * The start command of the README: starts the server stand-in, opens the launcher as a fresh
 * install does, logs in on the login screen with the code the stand-in sent, and prints what each
 * screen shows.
 */
public class StartApp extends AppTestBase {

    @Test
    public void start() {
        // The number can be set with -Dmobile on the test JVM. Without it the test uses
        // 13800000001, the same number StartTest uses.
        String mobile = System.getProperty("mobile", "13800000001");
        MainActivity launcher = start(MainActivity.class, null);
        // The intent the launcher started is passed on, so the login screen opens from what the
        // launcher asked for and not from a bare intent.
        Intent next = nextStarted(launcher);
        LoginActivity login = start(LoginActivity.class, next);
        print("登录", login);
        ((EditText) login.findViewById(R.id.edit_login_phone)).setText(mobile);
        login.findViewById(R.id.tv_login_get_code).performClick();
        // The code request goes over HTTP, so this polls. sentCode stays null until StubServer has
        // handled getVerifyCode for this mobile.
        waitFor(() -> server.sentCode(mobile) != null);
        ((EditText) login.findViewById(R.id.edit_login_code)).setText(server.sentCode(mobile));
        login.findViewById(R.id.tv_login_confirm).performClick();
        // The login screen finishing is taken as the sign that the login went through.
        waitFor(login::isFinishing);

        MainActivity main = start(MainActivity.class, null);
        RecyclerView courses = main.findViewById(R.id.rv_college_list);
        // The course list fills from a request, so printing waits for at least one row.
        waitFor(() -> courses.getAdapter().getItemCount() > 0);
        row(courses, 0);
        print("首页", main);
        main.findViewById(R.id.tv_main_tab_mine).performClick();
        // The student ID is filled from a request, so the mine tab is printed only once that field
        // holds text.
        waitFor(() -> text(main, R.id.tv_mine_studentID).length() > 0);
        print("我的", main);
    }

    private static void print(String title, Activity activity) {
        // For the login screen the header reads ===== 登录 (LoginActivity) =====.
        StringBuilder out = new StringBuilder("\n===== " + title + " (" + activity.getClass().getSimpleName() + ") =====\n");
        collect(activity.getWindow().getDecorView(), out);
        System.out.println(out);
    }

    private static void collect(View view, StringBuilder out) {
        // A hidden or gone view is skipped with all of its children, so only what a user could see
        // is printed.
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        // EditText and Button extend TextView, so fields and buttons are printed here. A
        // TextView's own children are never visited.
        if (view instanceof TextView) {
            TextView tv = (TextView) view;
            // Text wins over hint. An empty field with hint abc prints as [abc], and a view with
            // neither prints nothing.
            String text = tv.getText().length() > 0 ? tv.getText().toString() : tv.getHint() == null ? "" : "[" + tv.getHint() + "]";
            if (!text.isEmpty()) {
                out.append("  ").append(text).append('\n');
            }
        } else if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                collect(((ViewGroup) view).getChildAt(i), out);
            }
        }
    }
}
