/*
 * Message centre showing one preview for system messages and one for activity notices, each
 * opening MessageListActivity. The activity preview is requested once in onCreate. The system
 * count and latest message are requested in every onResume, so the badge refreshes after returning
 * from the list. Marking all as read sends updateAllMsg and, on success, repeats the count
 * request, whose callback also closes the progress dialog opened by the click.
 */
package com.exam.yingjie.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.exam.yingjie.BaseImplActivity;
import com.exam.yingjie.R;
import com.exam.yingjie.mvp.MessageBean;
import com.exam.yingjie.mvp.MessageNewBean;
import com.exam.yingjie.utils.ToolsUtil;
import com.exam.yingjie.utils.Utility;

public class MessageActivity extends BaseImplActivity {


    private LinearLayout linear_message_system;
    private LinearLayout linear_message_activity;
    private TextView tv_msglist_new_count;
    private TextView tv_system_msg_content;
    private TextView tv_message_act_content;
    private TextView tv_system_msg_time;
    private TextView tv_act_msg_time;
    private TextView tv_message_read;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_message);
        initView();
        initListener();
        // The activity preview is loaded only once here; its result arrives in
        // getMsgActNewSuccess.
        mPresenter.getMsgActNew(ToolsUtil.getInstance().getMembertoken());
    }

    @Override
    protected void onResume() {
        super.onResume();
        // onResume also runs right after onCreate, so this call covers the first load as well as
        // later returns.
        mPresenter.getMsgCountAndNew(ToolsUtil.getInstance().getMembertoken());
    }

    private void initListener() {
        linear_message_system.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(MessageActivity.this, MessageListActivity.class);
                // message_type 0 selects system messages in MessageListActivity; the activity row
                // below passes 1 for activity notices.
                intent.putExtra("message_type", 0);
                startActivity(intent);
            }
        });
        linear_message_activity.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(MessageActivity.this, MessageListActivity.class);
                intent.putExtra("message_type", 1);
                startActivity(intent);
            }
        });

        tv_message_read.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // This dialog is dismissed in getMsgCountAndNewSuccess, after updateAllMsgSuccess
                // has asked for the count again.
                showMsgProgressDialog();
                mPresenter.updateAllMsg(ToolsUtil.getInstance().getMembertoken());
            }
        });
    }

    private void initView() {
        linear_message_system = findViewById(R.id.linear_message_system);
        linear_message_activity = findViewById(R.id.linear_message_activity);

        tv_msglist_new_count = findViewById(R.id.tv_msglist_new_count);
        tv_system_msg_content = findViewById(R.id.tv_system_msg_content);
        tv_message_act_content = findViewById(R.id.tv_message_act_content);
        tv_system_msg_time = findViewById(R.id.tv_system_msg_time);
        tv_act_msg_time = findViewById(R.id.tv_act_msg_time);

        tv_message_read = findViewById(R.id.tv_message_read);
    }

    @Override
    public void getMsgCountAndNewSuccess(MessageNewBean data) {
        dismissProgressDialog();
        if (data != null) {
            // Null data or a count of zero or less shows the empty state; otherwise, with a count
            // of 3 for example, the badge reads "3" and the first entry of the message list
            // becomes the preview.
            if (data.getCount() <= 0) {
                goneSystemView();
            } else {
                // Visibility is restored because an earlier result may have hidden these views
                // through goneSystemView.
                tv_msglist_new_count.setVisibility(View.VISIBLE);
                tv_system_msg_content.setVisibility(View.VISIBLE);
                tv_system_msg_time.setVisibility(View.VISIBLE);
                tv_msglist_new_count.setText("" + data.getCount());
                MessageBean messageBean = data.getMessage().get(0);
                tv_system_msg_content.setText("" + messageBean.getContent());
                tv_system_msg_time.setText("" + Utility.String2Date1(messageBean.getAddtime() * 1000L));
            }
        } else {
            goneSystemView();
        }


    }

    /**
     * The empty state keeps the content view visible with placeholder text and hides only the
     * badge and the time.
     */
    private void goneSystemView() {
        tv_msglist_new_count.setVisibility(View.GONE);
        tv_system_msg_content.setText(
                "暂无消息");
        tv_system_msg_time.setVisibility(View.GONE);
    }

    @Override
    public void getMsgActNewSuccess(MessageBean data) {
        if (data != null) {
            tv_message_act_content.setText("" + data.getTitle());
            // addtime is in seconds, so it is multiplied by 1000 in long arithmetic before
            // formatting, as for the system preview: 1600000000 becomes 1600000000000.
            tv_act_msg_time.setText("" + Utility.String2Date1(data.getAddtime() * 1000L));
        } else {
            tv_message_act_content.setText("暂无消息");
            // The time is blanked instead of hidden, since this view's visibility is not changed
            // on this screen.
            tv_act_msg_time.setText("");
        }

    }

    @Override
    public void updateAllMsgSuccess(String data) {
        // Asks for the count again so the badge shows the new read state; the result goes to
        // getMsgCountAndNewSuccess.
        mPresenter.getMsgCountAndNew(ToolsUtil.getInstance().getMembertoken());
    }

    @Override
    public int getLayout() {
        return R.layout.activity_message;
    }
}
