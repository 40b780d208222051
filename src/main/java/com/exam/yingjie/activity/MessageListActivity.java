/*
 * Lists either system messages or activity notices, depending on message_type in the intent, and
 * opens MessageInfoActivity for a tapped row. Both kinds share mMessageList and one adapter. Each
 * success callback replaces the list contents and switches between the list and the empty view.
 * System messages are requested in every onResume, so the list refreshes after returning from a
 * detail page, while activity notices are requested only once in initData.
 */
package com.exam.yingjie.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.exam.yingjie.BaseImplActivity;
import com.exam.yingjie.R;
import com.exam.yingjie.adapter.MessageItemAdapter;
import com.exam.yingjie.listener.OnCustomClickListener;
import com.exam.yingjie.mvp.MessageBean;
import com.exam.yingjie.utils.ToolsUtil;

import java.util.ArrayList;
import java.util.List;

public class MessageListActivity extends BaseImplActivity {


    private TextView tv_message_title;
    private RecyclerView rv_message_list;
    private LinearLayout linear_msg_empty;
    /**
     * The same list object is handed to the adapter in initView, so it is cleared and refilled in
     * place rather than replaced.
     */
    private List<MessageBean> mMessageList = new ArrayList<>();
    private MessageItemAdapter messageItemAdapter;
    private int messageType;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_message_list);
        initView();
        initData();
    }

    private void initData() {
        // A missing extra gives 0, the system-message mode.
        messageType = getIntent().getIntExtra("message_type", 0);
        // For type 0 the request is sent from onResume, which runs after onCreate, and its
        // callback closes this dialog.
        showMsgProgressDialog();
        if (messageType == 0) {
            tv_message_title.setText("系统消息");
        } else {//1,活动通知
            tv_message_title.setText("活动通知");
            mPresenter.getActivityMsglist(ToolsUtil.getInstance().getMembertoken());
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        if (messageType == 0) {
            mPresenter.getMessagelist(ToolsUtil.getInstance().getMembertoken());
        }
    }

    @Override
    public void getMessagelistSuccess(List<MessageBean> data) {
        dismissProgressDialog();
        // A null or empty result shows the empty view; the earlier contents of mMessageList are
        // kept but hidden.
        if (data != null && data.size() > 0) {
            rv_message_list.setVisibility(View.VISIBLE);
            linear_msg_empty.setVisibility(View.GONE);
            // Clearing before adding keeps rows from doubling when the list reloads on each
            // resume.
            if (mMessageList.size() > 0) {
                mMessageList.clear();
            }
            mMessageList.addAll(data);
            messageItemAdapter.notifyDataSetChanged();

        } else {
            rv_message_list.setVisibility(View.GONE);
            linear_msg_empty.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void getActivityMsglistSuccess(List<MessageBean> data) {
        dismissProgressDialog();
        if (data != null && data.size() > 0) {
            rv_message_list.setVisibility(View.VISIBLE);
            linear_msg_empty.setVisibility(View.GONE);
            if (mMessageList.size() > 0) {
                mMessageList.clear();
            }
            mMessageList.addAll(data);
            messageItemAdapter.notifyDataSetChanged();

        } else {
            rv_message_list.setVisibility(View.GONE);
            linear_msg_empty.setVisibility(View.VISIBLE);
        }
    }

    private void initView() {
        tv_message_title = findViewById(R.id.tv_message_title);
        rv_message_list = findViewById(R.id.rv_message_list);
        linear_msg_empty = findViewById(R.id.linear_msg_empty);
        // The adapter must exist before any request returns, since both success callbacks call
        // notifyDataSetChanged on it.
        messageItemAdapter = new MessageItemAdapter(this, mMessageList, callback);
        rv_message_list.setAdapter(messageItemAdapter);
    }

    private OnCustomClickListener.OnItemClickCallback<MessageBean> callback = new
            OnCustomClickListener.OnItemClickCallback<MessageBean>() {
                @Override
                public void onItemClick(int position, MessageBean messageBean, boolean isSelect) {

                }

                @Override
                public void onItemClick(int position, MessageBean messageBean) {
                    // The id is read from mMessageList at the clicked position, and messageType is
                    // passed on so the detail screen makes the matching request.
                    if (mMessageList.size() > 0) {
                        Intent intent = new Intent(MessageListActivity.this, MessageInfoActivity.class);
                        intent.putExtra("message_id", mMessageList.get(position).getId());
                        intent.putExtra("message_type", messageType);
                        startActivity(intent);
                    }
                }
            };

    @Override
    public int getLayout() {
        return R.layout.activity_message_list;
    }
}
