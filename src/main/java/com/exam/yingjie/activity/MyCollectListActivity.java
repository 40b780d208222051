/*
 * Loads the list with the stored token into mCollectList, which the adapter shares, so each
 * refresh refills it in place and switches the empty view. Two flags drive the screen.
 * isDeleteMode is toggled by the edit button through setDeleteMode, which also clears isSelectAll.
 * isSelectAll only changes the select-all label and gates the bulk delete. The adapter callback
 * decides per mode what a tap does, and successful deletes and activations reload the list through
 * getData.
 */
package com.exam.yingjie.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.blankj.utilcode.util.RegexUtils;
import com.exam.yingjie.BaseImplActivity;
import com.exam.yingjie.R;
import com.exam.yingjie.adapter.CollectCourseAdapter;
import com.exam.yingjie.listener.OnCustomClickListener;
import com.exam.yingjie.mvp.ActivateCodeParam;
import com.exam.yingjie.mvp.CollectCatalogBean;
import com.exam.yingjie.mvp.CollectDelSingleParam;
import com.exam.yingjie.mvp.ExamCourseBean;
import com.exam.yingjie.utils.ToolsUtil;
import com.exam.yingjie.view.TipsDialog;

import java.util.ArrayList;
import java.util.List;

/**
 * The member's collection. An activated course opens playback, the label of an inactive one opens
 * activation. In delete mode a tap deletes that entry, and 全选 then 删除 deletes them all.
 */
public class MyCollectListActivity extends BaseImplActivity {
    private TextView tv_collect_title, tv_collect_delete_state, tv_collect_select_all, tv_collect_delete;
    private RecyclerView rv_collect_list;
    private LinearLayout linear_collect_delete, linear_collect_empty;
    /**
     * Holds only CollectCatalogBean entries from getCollectListSuccess. Both delete paths cast to
     * that type to read the collect id.
     */
    private List<ExamCourseBean> mCollectList = new ArrayList<>();
    private CollectCourseAdapter collectCourseAdapter;
    /**
     * Both flags start false, so the screen opens in normal mode with the delete bar hidden.
     */
    private boolean isDeleteMode, isSelectAll;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_my_collect_list);
        initView();
        initListener();
        getData();
    }

    private void initView() {
        tv_collect_title = findViewById(R.id.tv_collect_title);
        tv_collect_delete_state = findViewById(R.id.tv_collect_delete_state);
        tv_collect_select_all = findViewById(R.id.tv_collect_select_all);
        tv_collect_delete = findViewById(R.id.tv_collect_delete);
        rv_collect_list = findViewById(R.id.rv_collect_list);
        linear_collect_delete = findViewById(R.id.linear_collect_delete);
        linear_collect_empty = findViewById(R.id.linear_collect_empty);
        tv_collect_title.setText("我的收藏");
        collectCourseAdapter = new CollectCourseAdapter(this, mCollectList, callback);
        rv_collect_list.setAdapter(collectCourseAdapter);
    }

    private void initListener() {
        tv_collect_delete_state.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Every toggle goes through setDeleteMode, so entering or leaving delete mode also
                // resets select-all.
                setDeleteMode(!isDeleteMode);
            }
        });
        tv_collect_select_all.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Only the flag and the label change; the adapter is not notified.
                isSelectAll = !isSelectAll;
                tv_collect_select_all.setText(isSelectAll ? "取消全选" : "全选");
            }
        });
        tv_collect_delete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Requires select-all on and a non-empty list. There is no per-row selection here,
                // so a bulk delete always sends every entry.
                if (!isSelectAll || mCollectList.isEmpty()) {
                    showToast("请先全选要删除的收藏", Gravity.CENTER);
                    return;
                }
                // The ids are joined with commas; for example, ids a, b and c are sent as a,b,c.
                List<String> ids = new ArrayList<>();
                for (ExamCourseBean bean : mCollectList) {
                    ids.add(((CollectCatalogBean) bean).getId());
                }
                showMsgProgressDialog();
                mPresenter.deleteCollect(ToolsUtil.getInstance().getMembertoken(), TextUtils.join(",", ids));
            }
        });
    }

    private void setDeleteMode(boolean deleteMode) {
        isDeleteMode = deleteMode;
        // Resetting select-all here means a fresh delete mode never starts with a bulk delete
        // armed.
        isSelectAll = false;
        tv_collect_select_all.setText("全选");
        tv_collect_delete_state.setText(deleteMode ? "完成" : "编辑");
        // The select-all and delete buttons sit in this bar, so they can only be reached in delete
        // mode.
        linear_collect_delete.setVisibility(deleteMode ? View.VISIBLE : View.GONE);
    }

    private void getData() {
        showMsgProgressDialog();
        // Shared by the first load and every reload, each shown under the progress dialog.
        mPresenter.getCollectList(ToolsUtil.getInstance().getMembertoken());
    }

    private OnCustomClickListener.OnItemClickCallback<ExamCourseBean> callback =
            new OnCustomClickListener.OnItemClickCallback<ExamCourseBean>() {
                @Override
                public void onItemClick(int position, ExamCourseBean data) {
                    // In delete mode a tap deletes that one entry right away, with no
                    // confirmation.
                    if (isDeleteMode) {
                        showMsgProgressDialog();
                        mPresenter.deleteSingleCollect(ToolsUtil.getInstance().getMembertoken(),
                                new CollectDelSingleParam(((CollectCatalogBean) data).getId()));
                    } else if (data.getCourse_status() != 0) {
                        Intent intent = new Intent(MyCollectListActivity.this, CoursePlayActivity.class);
                        intent.putExtra("course_id", data.getCourse_id());
                        intent.putExtra("course_resource_id", data.getCourse_resource_id());
                        startActivity(intent);
                    }
                }

                @Override
                public void onItemClick(int position, ExamCourseBean data, boolean isSelect) {
                    // Ignored in delete mode; isSelect is not used.
                    if (!isDeleteMode) {
                        confirmActivateDialog(data);
                    }
                }
            };

    /** The activation dialog of MainSubjectListActivity, with its checks in the same order. */
    private void confirmActivateDialog(final ExamCourseBean data) {
        // Each call inflates a new dialog, so no input carries over from an earlier attempt.
        final TipsDialog tipsDialog = TipsDialog.createTipsDialog(this, R.layout.inflate_layout_activate_course);
        TextView tv_pop_course_name = tipsDialog.findViewById(R.id.tv_pop_course_name);
        final EditText edit_main_learn_state = tipsDialog.findViewById(R.id.edit_main_learn_state);
        final EditText edit_main_card_num = tipsDialog.findViewById(R.id.edit_main_card_num);
        final EditText edit_main_phone_num = tipsDialog.findViewById(R.id.edit_main_phone_num);
        tv_pop_course_name.setText("" + data.getCourse_name());
        tipsDialog.findViewById(R.id.tv_activate_confirm).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The dialog closes before the checks, so a failed check leaves only its toast.
                tipsDialog.dismiss();
                String activeCode = edit_main_learn_state.getText().toString().trim();
                String phoneNum = edit_main_phone_num.getText().toString().trim();
                String cardNum = edit_main_card_num.getText().toString().trim();
                // Checks run phone, phone format, activation code, card number. The first failure
                // shows its toast and stops, and the request is sent only when all of them pass.
                if (TextUtils.isEmpty(phoneNum)) {
                    showToast("请输入手机号", Gravity.CENTER);
                } else if (!RegexUtils.isMobileSimple(phoneNum)) {
                    showToast("请输入正确的手机号", Gravity.CENTER);
                } else if (TextUtils.isEmpty(activeCode)) {
                    // These two toasts use the default position; the phone toasts are centered.
                    showToast("请输入激活码");
                } else if (TextUtils.isEmpty(cardNum)) {
                    showToast("请输入卡号");
                } else {
                    showMsgProgressDialog();
                    // The activation code is read from edit_main_learn_state and sent with the
                    // course id, card number and phone.
                    mPresenter.activiteCourse(ToolsUtil.getInstance().getMembertoken(), new ActivateCodeParam(activeCode, data.getCourse_id(), cardNum, phoneNum));
                }
            }
        });
        tipsDialog.setCancelable(true);
        tipsDialog.show();
    }

    @Override
    public void getCollectListSuccess(List<CollectCatalogBean> list) {
        // The dialog from getData closes here. A null list is treated as empty.
        dismissProgressDialog();
        mCollectList.clear();
        if (list != null) {
            mCollectList.addAll(list);
        }
        collectCourseAdapter.notifyDataSetChanged();
        rv_collect_list.setVisibility(mCollectList.isEmpty() ? View.GONE : View.VISIBLE);
        linear_collect_empty.setVisibility(mCollectList.isEmpty() ? View.VISIBLE : View.GONE);
    }

    @Override
    public void deleteCollectSuccess(String msg) {
        // The progress dialog from the delete stays up. getData's show call skips while it is
        // visible, and getCollectListSuccess then closes it.
        showToast("" + msg, Gravity.CENTER);
        // Leaving delete mode after a successful delete also resets select-all and hides the
        // delete bar.
        setDeleteMode(false);
        getData();
    }

    @Override
    public void activiteCourseSuccess(String activiteCode) {
        // As after a delete, the reload reuses the dialog that is still open, and the new list
        // shows the course's updated status.
        showToast("激活成功");
        getData();
    }

    @Override
    public void activiteCourseFail(String msg) {
        // No reload follows a failure, so the dialog has to be closed here.
        dismissProgressDialog();
        showToast(msg);
    }

    @Override
    public int getLayout() {
        return R.layout.activity_my_collect_list;
    }
}
