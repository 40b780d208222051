/*
 * Because this extends DistributorCardActivity, super.onCreate sets up the shared layout and the
 * own-card tabs before this screen reveals the assistant section and hides the distributor title.
 * The lower-distributor list loads in the background, without the progress dialog. Tapping a row
 * opens DistributorCardActivity with that distributor's id, and the assign action opens a count
 * dialog. A successful assignment reloads the lower list and calls setType(null) on each
 * AssistantActivatedFragment present.
 */
package com.exam.yingjie.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.EditText;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.exam.yingjie.R;
import com.exam.yingjie.adapter.DistributorAdapter;
import com.exam.yingjie.fragment.AssistantActivatedFragment;
import com.exam.yingjie.listener.OnCustomClickListener;
import com.exam.yingjie.mvp.AssigncardParam;
import com.exam.yingjie.mvp.AssistantLowerBean;
import com.exam.yingjie.mvp.AssistantLowerData;
import com.exam.yingjie.utils.ToolsUtil;
import com.exam.yingjie.view.TipsDialog;

import java.util.ArrayList;
import java.util.List;

/**
 * The promotion assistant: the member's own cards in the two tabs of DistributorCardActivity (with
 * no distributor id), the promotion code and order entries, and the lower distributors, whose
 * cards can be checked and to whom cards can be distributed.
 */
public class AssistantActivity extends DistributorCardActivity {
    private RecyclerView rv_assistant_lower;
    private List<AssistantLowerBean> mLowerList = new ArrayList<>();
    private DistributorAdapter distributorAdapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The parent sets the content view, so every view looked up below must be in the parent's
        // layout.
        super.onCreate(savedInstanceState);
        findViewById(R.id.linear_assistant).setVisibility(View.VISIBLE);
        findViewById(R.id.linear_distributor_title).setVisibility(View.GONE);
        findViewById(R.id.tv_assistant_expand).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(AssistantActivity.this, ExpandUserActivity.class));
            }
        });
        findViewById(R.id.tv_assistant_bill).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(AssistantActivity.this, EditAgentBillActivity.class));
            }
        });
        rv_assistant_lower = findViewById(R.id.rv_assistant_lower);
        // curUserType comes from the launching intent and defaults to 0 when absent. The adapter
        // receives it together with the click callback.
        distributorAdapter = new DistributorAdapter(this, mLowerList, getIntent().getIntExtra("curUserType", 0), callback);
        rv_assistant_lower.setAdapter(distributorAdapter);
        // No progress dialog is shown for this load, which matches getLowerAssistantListSuccess
        // never dismissing one.
        mPresenter.getLowerAssistantList(ToolsUtil.getInstance().getMembertoken());
    }

    /**
     * Set up at construction, as a field initializer, so it is ready when onCreate passes it to
     * the adapter. The two-argument click opens the cards; the three-argument one ignores isSelect
     * and opens the assign dialog.
     */
    private OnCustomClickListener.OnItemClickCallback<AssistantLowerBean> callback =
            new OnCustomClickListener.OnItemClickCallback<AssistantLowerBean>() {
                @Override
                public void onItemClick(int position, AssistantLowerBean item) {
                    Intent intent = new Intent(AssistantActivity.this, DistributorCardActivity.class);
                    // The distributor id is what makes the opened DistributorCardActivity show
                    // that distributor's cards rather than the member's own.
                    intent.putExtra("distributorID", item.getId());
                    startActivity(intent);
                }

                @Override
                public void onItemClick(int position, AssistantLowerBean item, boolean isSelect) {
                    assignDialog(item);
                }
            };

    private void assignDialog(final AssistantLowerBean item) {
        final TipsDialog tipsDialog = TipsDialog.createTipsDialog(this, R.layout.inflate_layout_assign_count);
        final EditText edit_assign_count = tipsDialog.findViewById(R.id.edit_assign_count);
        tipsDialog.findViewById(R.id.tv_assign_confirm).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String count = edit_assign_count.getText().toString().trim();
                // Rejects an empty count or one of zero or less. For example, 3 passes and assigns
                // three cards, while 0 shows the toast and keeps the dialog open.
                if (TextUtils.isEmpty(count) || Integer.parseInt(count) <= 0) {
                    showToast("请输入分配卡片数量", Gravity.CENTER);
                    return;
                }
                // The dialog closes only after a valid count, and the progress dialog covers the
                // assignment request.
                tipsDialog.dismiss();
                showMsgProgressDialog();
                mPresenter.assignToOther(ToolsUtil.getInstance().getMembertoken(), new AssigncardParam(item.getId(), Integer.parseInt(count)));
            }
        });
        tipsDialog.setCancelable(true);
        tipsDialog.show();
    }

    @Override
    public void getLowerAssistantListSuccess(AssistantLowerData data) {
        // Refills the list the adapter holds. Null data or a null list leaves it empty.
        mLowerList.clear();
        if (data != null && data.getList() != null) {
            mLowerList.addAll(data.getList());
        }
        distributorAdapter.notifyDataSetChanged();
    }

    @Override
    public void assignToOtherSuccess(String msg) {
        dismissProgressDialog();
        showToast("" + msg, Gravity.CENTER);
        // Reloads the lower list after the assignment, again without the progress dialog.
        mPresenter.getLowerAssistantList(ToolsUtil.getInstance().getMembertoken());
        // Reaches only the fragments the manager currently holds. Each AssistantActivatedFragment
        // among them gets setType(null).
        for (Fragment fragment : getSupportFragmentManager().getFragments()) {
            if (fragment instanceof AssistantActivatedFragment) {
                ((AssistantActivatedFragment) fragment).setType(null);
            }
        }
    }
}
