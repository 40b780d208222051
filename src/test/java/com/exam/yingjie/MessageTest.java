/*
 * Tests the message hub, the per-type message lists and the message detail screen, logged in as
 * the student before each test. typed builds an intent for a given screen with the message_type
 * extra, where 0 gives the system list and 1 the activity notices, as the asserted titles show.
 * The tests check the newest message of each kind and the unread count on the hub, and marking
 * everything read. They also check that a tapped message opens with its id and type, and that
 * reading a system detail lowers the unread count.
 */
package com.exam.yingjie;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.exam.yingjie.activity.MessageActivity;
import com.exam.yingjie.activity.MessageInfoActivity;
import com.exam.yingjie.activity.MessageListActivity;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

import java.io.IOException;

public class MessageTest extends AppTestBase {

    @Before
    public void login() throws IOException {
        loginAs("13800000001");
    }

    /**
     * Returns an intent for cls carrying type as message_type, used for both the list and the
     * detail screen.
     */
    private static Intent typed(Class<?> cls, int type) {
        return new Intent(RuntimeEnvironment.getApplication(), cls).putExtra("message_type", type);
    }

    @Test
    public void theHubShowsTheNewestOfEachKindAndMarksAllRead() {
        MessageActivity hub = start(MessageActivity.class, null);
        // Both the count and the activity notice are awaited, so every field compared below has
        // been filled in.
        waitFor(() -> text(hub, R.id.tv_msglist_new_count).equals("2") && text(hub, R.id.tv_message_act_content).length() > 0);
        assertEquals("行测精讲班已更新第二讲", text(hub, R.id.tv_system_msg_content));
        // addtime is in seconds: 1700086400 is in November 2023, not in 1970
        assertTrue(text(hub, R.id.tv_system_msg_time).startsWith("2023-11-1"));
        assertEquals("暑期特训营开课啦", text(hub, R.id.tv_message_act_content));
        assertTrue(text(hub, R.id.tv_act_msg_time).startsWith("2023-11-1"));

        // After marking all read, the system part falls back to the no-message text, and the count
        // and the time are hidden.
        hub.findViewById(R.id.tv_message_read).performClick();
        waitFor(() -> text(hub, R.id.tv_system_msg_content).equals("暂无消息"));
        assertEquals(View.GONE, hub.findViewById(R.id.tv_msglist_new_count).getVisibility());
        assertEquals(View.GONE, hub.findViewById(R.id.tv_system_msg_time).getVisibility());
    }

    @Test
    public void aListOpensTheDetailOfTheTappedMessage() {
        MessageListActivity system = start(MessageListActivity.class, typed(MessageListActivity.class, 0));
        RecyclerView rv = system.findViewById(R.id.rv_message_list);
        // The system list holds two messages with the newest in row 0. Tapping row 1 opens s1's
        // detail and passes type 0 on.
        waitFor(() -> rv.getAdapter().getItemCount() == 2);
        assertEquals("系统消息", text(system, R.id.tv_message_title));
        View newest = row(rv, 0);
        assertEquals("课程更新", text(newest, R.id.tv_message_item_title));
        assertEquals("行测精讲班已更新第二讲", text(newest, R.id.tv_message_item_content));
        row(rv, 1).performClick();
        Intent detail = nextStarted(system);
        assertEquals("s1", detail.getStringExtra("message_id"));
        assertEquals(0, detail.getIntExtra("message_type", -1));

        // Type 1 lists a single notice under its own title, and the empty view stays GONE.
        MessageListActivity activity = start(MessageListActivity.class, typed(MessageListActivity.class, 1));
        RecyclerView acts = activity.findViewById(R.id.rv_message_list);
        waitFor(() -> acts.getAdapter().getItemCount() == 1);
        assertEquals("活动通知", text(activity, R.id.tv_message_title));
        assertEquals(View.GONE, activity.findViewById(R.id.linear_msg_empty).getVisibility());
    }

    @Test
    public void aSystemDetailIsMarkedReadAndAnActivityDetailUsesItsOwnRequest() throws IOException {
        MessageInfoActivity info = start(MessageInfoActivity.class,
                typed(MessageInfoActivity.class, 0).putExtra("message_id", "s1"));
        waitFor(() -> text(info, R.id.tv_message_info_title).length() > 0);
        assertEquals("欢迎使用", text(info, R.id.tv_message_info_title));
        assertEquals("欢迎加入备考，祝您考试顺利", text(info, R.id.tv_message_info_content));
        assertTrue(text(info, R.id.tv_message_info_time).startsWith("2023-11-1"));
        // Opening s1 marks it read, so the unread count drops from 2, as shown on the hub, to 1.
        assertEquals(1, post("getMsgCountAndNew", "{}").getAsJsonObject("data").get("count").getAsInt());

        // An activity notice is opened by its own id a1 with type 1, and its title loads the same
        // way.
        MessageInfoActivity act = start(MessageInfoActivity.class,
                typed(MessageInfoActivity.class, 1).putExtra("message_id", "a1"));
        waitFor(() -> text(act, R.id.tv_message_info_title).length() > 0);
        assertEquals("暑期特训营开课啦", text(act, R.id.tv_message_info_title));
    }
}
