/*
 * Shows the signed-in member's profile page. Each onResume shows a progress dialog and asks the
 * presenter for the member's info with the stored member token. getMineInfoSuccess then fills in
 * the avatar, nickname, student number and member badge, and decides whether the OA and assistant
 * entries and their shared row are visible. The last bean received is kept in curMineInfoBean. The
 * click handlers read it to choose between opening the OA or assistant screen and showing a toast,
 * and to pass the mobile number to settings. When showAntiFake is true and the stored guide flag
 * allows it, a full-screen guide dialog points at the visible entries, and hiding the fragment
 * dismisses it.
 */
package com.exam.yingjie.fragment;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.exam.yingjie.R;
import com.exam.yingjie.activity.AgainstRuleActivity;
import com.exam.yingjie.activity.AssistantActivity;
import com.exam.yingjie.activity.MyActiveCourseActivity;
import com.exam.yingjie.activity.MyCollectListActivity;
import com.exam.yingjie.activity.OASystemActivity;
import com.exam.yingjie.activity.SettingActivity;
import com.exam.yingjie.mvp.MineInfoBean;
import com.exam.yingjie.utils.GlideUtils;
import com.exam.yingjie.utils.ToolsUtil;
import com.exam.yingjie.utils.Utility;
import com.exam.yingjie.view.TipsDialog;

/**
 * Use the {@link MineFragment#newInstance} factory method to
 * create an instance of this fragment.
 */
public class MineFragment extends BaseImplFragment {
    // the fragment initialization parameters, e.g. ARG_ITEM_NUMBER
    private static final String ARG_PARAM1 = "param1";
    private static final String ARG_PARAM2 = "param2";

    private String mParam1;
    private String mParam2;

    private RelativeLayout relative_mine_top;
    private ImageView img_mine_header, img_member_state;
    private TextView tv_mine_nickname, tv_mine_studentID, tv_click_to_copy, tv_mine_setting, tv_mine_course,
            tv_mine_oa, tv_mine_against_rule, tv_mine_assistant;
    private TextView tv_course_collect;
    private LinearLayout linear11;
    /**
     * Null until the first successful load, and a null result leaves the previous bean in place;
     * every handler that reads it treats null as having no OA or assistant access and no mobile
     * number.
     */
    private MineInfoBean curMineInfoBean;

    /**
     * Holds at most the latest guide dialog; showMineGuideDialog checks isShowing on it before
     * making another, and onHiddenChanged dismisses it.
     */
    private TipsDialog tipsSingleDialog;

    public MineFragment() {
        // Required empty public constructor
    }

    /**
     * Use this factory method to create a new instance of
     * this fragment using the provided parameters.
     *
     * @param param1 Parameter 1.
     * @param param2 Parameter 2.
     * @return A new instance of fragment MineFragment.
     */
    public static MineFragment newInstance(String param1, String param2) {
        MineFragment fragment = new MineFragment();
        Bundle args = new Bundle();
        args.putString(ARG_PARAM1, param1);
        args.putString(ARG_PARAM2, param2);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Arguments are absent when the fragment is built with the empty constructor, so both
        // params stay null.
        if (getArguments() != null) {
            mParam1 = getArguments().getString(ARG_PARAM1);
            mParam2 = getArguments().getString(ARG_PARAM2);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        return inflater.inflate(R.layout.layout_main_mine, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        initView(view);
        initListener();
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        // Only dismisses when the fragment becomes hidden, so the guide does not stay over another
        // page; the dialog is null until the guide has been shown once.
        if (ToolsUtil.getInstance().showAntiFake() && hidden){
            if (tipsSingleDialog != null){
                tipsSingleDialog.dismiss();
            }
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Reloading in onResume refreshes the profile each time the page returns to the
        // foreground, for example after SettingActivity closes; the progress dialog is closed
        // again in getMineInfoSuccess.
        getData();
    }

    private void getData() {
        showProgressDialog();
        mPresenter.getMineInfo(ToolsUtil.getInstance().getMembertoken());
    }

    private void initView(View view) {
        relative_mine_top = view.findViewById(R.id.relative_mine_top);
        img_mine_header = view.findViewById(R.id.img_mine_header);
        img_member_state = view.findViewById(R.id.img_member_state);
        tv_mine_nickname = view.findViewById(R.id.tv_mine_nickname);
        tv_mine_studentID = view.findViewById(R.id.tv_mine_studentID);
        tv_click_to_copy = view.findViewById(R.id.tv_click_to_copy);
        tv_mine_setting = view.findViewById(R.id.tv_mine_setting);
        tv_mine_course = view.findViewById(R.id.tv_mine_course);
        linear11 = view.findViewById(R.id.linear11);
        tv_mine_oa = view.findViewById(R.id.tv_mine_oa);
        tv_mine_against_rule = view.findViewById(R.id.tv_mine_against_rule);
        tv_mine_assistant = view.findViewById(R.id.tv_mine_assistant);
        tv_course_collect = view.findViewById(R.id.tv_course_collect);
    }

    private void initListener() {
        tv_mine_setting.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(getActivity(), SettingActivity.class);
                // Before the first load finishes the bean is null, so an empty string is passed as
                // userMobile rather than leaving the extra out.
                if (curMineInfoBean == null) {
                    intent.putExtra("userMobile", "");
                } else {
                    intent.putExtra("userMobile", curMineInfoBean.getMobile());
                }
                startActivity(intent);
            }
        });

        tv_mine_course.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(getActivity(), MyActiveCourseActivity.class);
                startActivity(intent);
            }
        });

        tv_mine_oa.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // isoa equal to 1 is the only value that grants OA access, matching the visibility
                // rule in getMineInfoSuccess.
                if (curMineInfoBean != null && curMineInfoBean.getIsoa() == 1) {
                    Intent intent = new Intent(getActivity(), OASystemActivity.class);
                    startActivity(intent);
                } else {
                    showToastGravity("您暂未开通OA系统权限", Gravity.CENTER);
                }
            }
        });

        tv_mine_against_rule.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(getActivity(), AgainstRuleActivity.class);
                startActivity(intent);
            }
        });

        tv_click_to_copy.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                ClipboardManager cm = (ClipboardManager) getActivity().getSystemService(Context.CLIPBOARD_SERVICE);
                // The label holds '学号：' plus the number, as set in getMineInfoSuccess, and the
                // text after the full-width colon is the number alone, e.g. '学号：12345' copies
                // '12345'. If the colon is missing, indexOf gives -1, so the substring starts at 0
                // and the whole text is copied.
                String strStuNo = tv_mine_studentID.getText().toString().trim();
                if (!TextUtils.isEmpty(strStuNo)) {
                    String no = strStuNo.substring(strStuNo.indexOf("：") + 1);
                    ClipData mClipData = ClipData.newPlainText("ExampleApp", no);
                    cm.setPrimaryClip(mClipData);
                    showToastGravity("学号已复制", Gravity.CENTER);
                }
            }
        });

        tv_mine_assistant.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Only isproxy values 2 and 3 open the assistant, the same rule that makes the
                // entry visible; the value is passed on as the curUserType extra.
                if (curMineInfoBean != null && (curMineInfoBean.getIsproxy() == 2 || curMineInfoBean.getIsproxy() == 3)) {
                    Intent intent = new Intent(getActivity(), AssistantActivity.class);
                    intent.putExtra("curUserType", curMineInfoBean.getIsproxy());
                    startActivity(intent);
                } else {
                    showToastGravity("您暂未开通推广助手权限", Gravity.CENTER);
                }
            }
        });

        tv_course_collect.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(getActivity(), MyCollectListActivity.class);
                startActivity(intent);
            }
        });
    }

    @Override
    public void getMineInfoSuccess(MineInfoBean mineInfoBean) {
        // The progress dialog from getData is closed first, so it also goes away when the bean is
        // null.
        dismissProgressDialog();
        if (mineInfoBean != null) {
            curMineInfoBean = mineInfoBean;
            // Agent flag, area and proxy id are copied into the user bean held by ToolsUtil, so
            // later reads of that bean see this response's values.
            ToolsUtil.getInstance().getUerBean(getActivity()).setIsagent(mineInfoBean.getIsagent());
            ToolsUtil.getInstance().getUerBean(getActivity()).setArea(mineInfoBean.getArea());
            ToolsUtil.getInstance().getUerBean(getActivity()).setProxyid(mineInfoBean.getProxyid());
            GlideUtils.circleLoad(getActivity(), mineInfoBean.getAvatar(), R.drawable.icon_default_header, img_mine_header);
            // Concatenating with an empty string turns a null nickname into the text 'null'
            // instead of throwing.
            tv_mine_nickname.setText("" + mineInfoBean.getNickname());
            tv_mine_studentID.setText("学号：" + mineInfoBean.getStu_no());
            if (mineInfoBean.getIsoa() == 1) {
                tv_mine_oa.setVisibility(View.VISIBLE);
            } else {
                tv_mine_oa.setVisibility(View.GONE);
            }
            if (mineInfoBean.getStatus() == 1) {
                img_member_state.setImageResource(R.drawable.icon_yes_member);
            } else {
                img_member_state.setImageResource(R.drawable.icon_no_member);
            }
            if (curMineInfoBean.getIsproxy() == 2 || curMineInfoBean.getIsproxy() == 3) {
                tv_mine_assistant.setVisibility(View.VISIBLE);
            } else {
                tv_mine_assistant.setVisibility(View.GONE);
            }
        } else {
            // With no bean only the assistant entry is hidden; the OA entry keeps the visibility
            // it had from the layout or an earlier load.
            tv_mine_assistant.setVisibility(View.GONE);
        }

        //OA系统与推广助手都不显示时隐藏所在区域
        if (tv_mine_oa.getVisibility() != View.VISIBLE && tv_mine_assistant.getVisibility() != View.VISIBLE) {
            linear11.setVisibility(View.GONE);
        } else {
            linear11.setVisibility(View.VISIBLE);
        }
        // The guide receives the final visibility of both entries, so it only points at entries
        // the user can see.
        if (ToolsUtil.getInstance().showAntiFake()) {
            invokeMideGuidHelp(tv_mine_assistant.getVisibility() == View.VISIBLE, tv_mine_oa.getVisibility() == View.VISIBLE);
        }
    }

    private void invokeMideGuidHelp(boolean showAssistant, boolean showOa) {
        // The flag is cleared through setMideGuidHelp when the guide is tapped closed.
        if (Utility.getMideGuidHelp(getActivity())){
            showMineGuideDialog(showAssistant, showOa);
        }
    }

    /**
     * Points at the assistant and OA entries that show; a tap anywhere closes it and marks the
     * guide as seen.
     */
    private void showMineGuideDialog(boolean showAssistant, boolean showOa) {
        // Returns without a dialog when there is nothing to point at, or when one is already on
        // screen, since every onResume starts a new load that can lead back here.
        if ((!showAssistant && !showOa) || (tipsSingleDialog != null && tipsSingleDialog.isShowing())) {
            return;
        }
        tipsSingleDialog = TipsDialog.createCusFullScreenDialog(getActivity(), R.layout.inflate_layout_mine_guide);
        tipsSingleDialog.findViewById(R.id.tv_guide_assistant).setVisibility(showAssistant ? View.VISIBLE : View.GONE);
        tipsSingleDialog.findViewById(R.id.tv_guide_oa).setVisibility(showOa ? View.VISIBLE : View.GONE);
        // A tap on the whole frame both closes the guide and clears the flag; closing it by
        // cancelling (setCancelable is true) skips setMideGuidHelp, so the guide can be offered
        // again on the next load.
        tipsSingleDialog.findViewById(R.id.frame_mine_guide).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                tipsSingleDialog.dismiss();
                Utility.setMideGuidHelp(getActivity(), false);
            }
        });
        tipsSingleDialog.setCancelable(true);
        tipsSingleDialog.show();
    }

    @Override
    public int getLayoutId() {
        // Same layout that onCreateView inflates.
        return R.layout.layout_main_mine;
    }
}
