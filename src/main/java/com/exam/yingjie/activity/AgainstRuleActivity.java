/*
 * Reuses the message-list layout under its own title and asks for the records with the stored
 * member token. Each record becomes a MessageBean so that MessageItemAdapter can render it. When
 * the answer is null or empty, the list is hidden and the empty view is shown.
 */
package com.exam.yingjie.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.exam.yingjie.BaseImplActivity;
import com.exam.yingjie.R;
import com.exam.yingjie.adapter.MessageItemAdapter;
import com.exam.yingjie.mvp.MessageBean;
import com.exam.yingjie.mvp.RuleRecordBean;
import com.exam.yingjie.utils.ToolsUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * The member's violation records, shown as the message list shows messages.
 */
public class AgainstRuleActivity extends BaseImplActivity {
    private RecyclerView rv_message_list;
    private LinearLayout linear_msg_empty;
    /**
     * Handed to the adapter once, so refreshes clear and refill this same list rather than
     * replacing it.
     */
    private List<MessageBean> mRuleList = new ArrayList<>();
    private MessageItemAdapter ruleAdapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_message_list);
        ((TextView) findViewById(R.id.tv_message_title)).setText("违规记录");
        rv_message_list = findViewById(R.id.rv_message_list);
        linear_msg_empty = findViewById(R.id.linear_msg_empty);
        ruleAdapter = new MessageItemAdapter(this, mRuleList, null);
        rv_message_list.setAdapter(ruleAdapter);
        showMsgProgressDialog();
        mPresenter.getAgainstRuleList(ToolsUtil.getInstance().getMembertoken());
    }

    @Override
    public void getAgainstRuleListSuccess(List<RuleRecordBean> list) {
        dismissProgressDialog();
        // Cleared before refilling, so a repeated answer replaces the rows instead of appending
        // duplicates.
        mRuleList.clear();
        if (list != null) {
            for (RuleRecordBean record : list) {
                // The first constructor argument is null; only title, content and add time come
                // from the record.
                mRuleList.add(new MessageBean(null, record.getTitle(), record.getContent(), record.getAddtime()));
            }
        }
        ruleAdapter.notifyDataSetChanged();
        rv_message_list.setVisibility(mRuleList.isEmpty() ? View.GONE : View.VISIBLE);
        linear_msg_empty.setVisibility(mRuleList.isEmpty() ? View.VISIBLE : View.GONE);
    }

    @Override
    public int getLayout() {
        return R.layout.activity_message_list;
    }
}
