/*
 * Runs the exam-preparation home tab: a banner carousel with a dot indicator, a subject grid, a
 * course list, a new-message badge, a course-activation dialog and a first-run guide overlay.
 * Requests go out through the injected presenter, and results come back through the
 * PrepareExamContract.View callbacks. Banners and the anti-fake state are fetched once per view
 * creation in onViewCreated, while the exam list and message count are fetched on every onResume.
 * The list fields are shared with the adapters and mutated in place. The dot array is shared
 * between getBannersSuccess and the page listener. initView must run before any presenter result
 * arrives, because the callbacks touch the views and adapters it creates.
 */
package com.exam.yingjie.fragment;

import android.Manifest;
import android.content.Intent;
import android.location.LocationManager;
import android.net.Uri;
import android.os.Bundle;
import android.provider.Settings;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.app.ActivityCompat;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.blankj.utilcode.util.PermissionUtils;
import com.blankj.utilcode.util.RegexUtils;
import com.exam.yingjie.BaseInjectFragment;
import com.exam.yingjie.R;
import com.exam.yingjie.activity.AboutActivity;
import com.exam.yingjie.activity.CoursePlayActivity;
import com.exam.yingjie.activity.MainSubjectListActivity;
import com.exam.yingjie.activity.MessageActivity;
import com.exam.yingjie.activity.MyCollectListActivity;
import com.exam.yingjie.adapter.MainExamItemAdapter;
import com.exam.yingjie.adapter.MainSubjectAdapter;
import com.exam.yingjie.listener.OnCustomClickListener;
import com.exam.yingjie.listener.OnDialogClickListener;
import com.exam.yingjie.mvp.ActivateCodeParam;
import com.exam.yingjie.mvp.AntiFakeStateBean;
import com.exam.yingjie.mvp.BannerBean;
import com.exam.yingjie.mvp.ExamCourseBean;
import com.exam.yingjie.mvp.LearnCourseBean;
import com.exam.yingjie.mvp.MainTypeCourseBean;
import com.exam.yingjie.mvp.ManageTeacherBean;
import com.exam.yingjie.mvp.MessageNewBean;
import com.exam.yingjie.mvp.MyLearnCourseBean;
import com.exam.yingjie.mvp.OtherDetailBean;
import com.exam.yingjie.mvp.OtherRecordBean;
import com.exam.yingjie.mvp.PrepareExamContract;
import com.exam.yingjie.mvp.PrepareExamPresenter;
import com.exam.yingjie.mvp.StudyMethordBean;
import com.exam.yingjie.utils.GlideImageLoader;
import com.exam.yingjie.utils.ToolsUtil;
import com.exam.yingjie.utils.Utility;
import com.exam.yingjie.view.TipsDialog;
import com.youth.banner.Banner;
import com.youth.banner.listener.OnBannerListener;

import java.util.ArrayList;
import java.util.List;

/**
 * Implements the view contract so the presenter can deliver results here, and
 * PermissionUtils.SimpleCallback so permission outcomes arrive in onGranted and onDenied.
 */
public class PrepareExamFragment extends BaseInjectFragment<PrepareExamPresenter> implements PrepareExamContract.View, PermissionUtils.SimpleCallback {
    /**
     * Bundle keys written by newInstance and read back in onCreate.
     */
    private static final String ARG_PARAM1 = "param1";
    private static final String ARG_PARAM2 = "param2";

    private final String tag = "PrepareExamFragment";
    private Banner banner_exam_main;
    private LinearLayout layout_exam_indicator;
    private RecyclerView rv_main_subject_list,rv_college_list;
    private TextView tv_about, tv_course_collect,tv_msg_new_count;
    private FrameLayout frame_click_message;

    /**
     * These lists are handed to the adapters in initView and only cleared and refilled afterwards.
     * Reassigning them would leave the adapters showing stale lists.
     */
    private List<MainTypeCourseBean> mCourseList = new ArrayList<>();
    private List<MainTypeCourseBean> mSubjectList = new ArrayList<>();
    private MainExamItemAdapter mainExamItemAdapter;
    private MainSubjectAdapter mainSubjectAdapter;
    /**
     * Rebuilt from scratch on every banner result. mImageUrlList keeps the same order as
     * mBannerList, so image N belongs to banner N.
     */
    private List<BannerBean> mBannerList = new ArrayList<>();
    private List<String> mImageUrlList = new ArrayList<>();
    /**
     * Null until the first non-empty banner result. Slot i is the dot for carousel page i.
     */
    private ImageView[] imageViews_banner = null;
    private ImageView imgDot_banner;


    /**
     * Kept as a field so the overlay's click listener can dismiss it.
     */
    private TipsDialog tipsSingleDialog;


    private LocationManager locationManager;
    private String mParam1;
    private String mParam2;


    public PrepareExamFragment() {
        // Required empty public constructor
    }

    /**
     * Arguments go into a Bundle rather than fields so they survive the fragment being recreated
     * by the system.
     */
    public static PrepareExamFragment newInstance(String param1, String param2) {
        PrepareExamFragment fragment = new PrepareExamFragment();
        Bundle args = new Bundle();
        args.putString(ARG_PARAM1, param1);
        args.putString(ARG_PARAM2, param2);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Null when the fragment was built with the plain constructor, in which case both params
        // stay null.
        if (getArguments() != null) {
            mParam1 = getArguments().getString(ARG_PARAM1);
            mParam2 = getArguments().getString(ARG_PARAM2);
        }
    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // attachToRoot is false because the fragment manager adds the returned view to the
        // container itself.
        return inflater.inflate(R.layout.layout_main_prepare_exam, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Views and adapters must exist before the presenter calls below, since their callbacks
        // write into them.
        initView(view);
        initListener();
        mPresenter.getBanners();
        mPresenter.getAntiFakeState(ToolsUtil.getInstance().getMembertoken());
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
    }

    private void invokeGuidHelp(){
        // The flag is set to false only when the guide is finished, so the guide keeps appearing
        // until the user taps through both steps.
        if (Utility.getGuidHelp(getActivity())){
            showGuideDialog();
        }
    }

    private void showGuideDialog() {
        // Two-step overlay driven by the label text: the first tap finds guide_next_str, switches
        // the label to guide_know_str, hides the top hint and reveals the second image. The next
        // tap no longer matches, so it dismisses and clears the guide flag.
        tipsSingleDialog = TipsDialog.createCusFullScreenDialog(getActivity(), R.layout.inflate_layout_guide_help);
        FrameLayout layout = tipsSingleDialog.findViewById(R.id.frame_guide_other);
        LinearLayout linear_guide_top = tipsSingleDialog.findViewById(R.id.linear_guide_top);
        ImageView img_guide_other2 = tipsSingleDialog.findViewById(R.id.img_guide_other2);
        img_guide_other2.setVisibility(View.GONE);
        TextView tv_next_guide = tipsSingleDialog.findViewById(R.id.tv_next_guide);
        layout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                String next = tv_next_guide.getText().toString().trim();
                if (next.equals(getResources().getString(R.string.guide_next_str))){
                    tv_next_guide.setText(R.string.guide_know_str);
                    linear_guide_top.setVisibility(View.GONE);
                    img_guide_other2.setVisibility(View.VISIBLE);
                }else {
                    tipsSingleDialog.dismiss();
                    Utility.setGuidHelp(getActivity(), false);
                }
            }
        });
        // Cancelling with back skips setGuidHelp, so the flag stays set and the guide returns the
        // next time the captcha state is 1.
        tipsSingleDialog.setCancelable(true);
        tipsSingleDialog.show();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Reloads on every resume, so the lists and badge refresh after returning from any of the
        // activities this screen opens.
        getPrepareExamList();
    }

    @Override
    public void onPause() {
        super.onPause();


    }

    @Override
    public void onStop() {
        super.onStop();


    }




    @Override
    public void showAntiFakeStateSuccess(AntiFakeStateBean bean) {
        // The captcha value is stored globally through ToolsUtil. Only a value of exactly 1
        // triggers the guide check; any other value skips it.
        ToolsUtil.getInstance().setVisibleAntiFake(bean.getIscaptcha());
        if (bean.getIscaptcha() == 1){
            invokeGuidHelp();
        }
    }

    private void getPrepareExamList() {
        // The progress dialog is dismissed by getPrepareExamListSuccess or Fail. The message-count
        // request does not touch it.
        showProgressDialog();
        mPresenter.getPrepareExamList(ToolsUtil.getInstance().getMembertoken());
        mPresenter.getMsgCountAndNew(ToolsUtil.getInstance().getMembertoken());
    }

    private void initView(View view) {
        banner_exam_main = view.findViewById(R.id.banner_exam_main);
        layout_exam_indicator = view.findViewById(R.id.layout_exam_indicator);
        rv_main_subject_list = view.findViewById(R.id.rv_main_subject_list);
        rv_college_list = view.findViewById(R.id.rv_college_list);
        tv_about = view.findViewById(R.id.tv_about);
        tv_course_collect = view.findViewById(R.id.tv_course_collect);
        frame_click_message = view.findViewById(R.id.frame_click_message);
        tv_msg_new_count = view.findViewById(R.id.tv_msg_new_count);
        // Both adapters receive the field lists themselves, which is why later updates only need
        // notifyDataSetChanged.
        mainSubjectAdapter = new MainSubjectAdapter(getActivity(),mSubjectList,callbackSubject);
        rv_main_subject_list.setAdapter(mainSubjectAdapter);
        mainExamItemAdapter = new MainExamItemAdapter(getActivity(),mCourseList,callback);
        rv_college_list.setAdapter(mainExamItemAdapter);
    }

    private void initListener() {
        banner_exam_main.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                // Skipped until banners have loaded. Example: with 3 dots and position 1, dot 1
                // gets the solid shape and dots 0 and 2 the translucent one. A position with no
                // matching dot leaves all dots translucent.
                if (imageViews_banner != null){
                    for (int i = 0; i < imageViews_banner.length; i++) {
                        if (position == i) {
                            // 当前的小原点view设置为这个
                            imageViews_banner[i].setBackgroundResource(R.drawable.shape_rec_solid_white_corner3);
                        } else {
                            imageViews_banner[i].setBackgroundResource(R.drawable.shape_round_white_alpha44);
                        }
                    }
                }
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
        banner_exam_main.setOnBannerListener(new OnBannerListener() {
            @Override
            public void OnBannerClick(int position) {

            }
        });
        // These three entries open their screens with no extras.
        tv_about.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(getActivity(), AboutActivity.class);
                startActivity(intent);
            }
        });
        tv_course_collect.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(getActivity(), MyCollectListActivity.class);
                startActivity(intent);
            }
        });
        frame_click_message.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(getActivity(), MessageActivity.class);
                startActivity(intent);
            }
        });
    }

    /**
     * Opens the system settings page for this app, built from its own package name, after the user
     * confirms the dialog. getActivity() must be non-null when the confirm button is tapped.
     */
    private void goSetPermission(){
        confirmNormalDialog("温馨提示", "您需要开通定位权限进行激活", "去开启", true,
                new OnDialogClickListener() {
                    @Override
                    public void onDialogClick() {
                        Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
                        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        Uri uri = Uri.fromParts("package", getActivity().getPackageName(), null);
                        intent.setData(uri);
                        startActivity(intent);
                    }

                    @Override
                    public void onDialogCancel() {

                    }
                });
    }

    /**
     * Passes the whole subject bean as the "subject_list" extra, which putExtra only accepts for a
     * Serializable or Parcelable type.
     */
    private OnCustomClickListener.OnItemClickCallback<MainTypeCourseBean> callbackSubject = new OnCustomClickListener.OnItemClickCallback<MainTypeCourseBean>() {
        @Override
        public void onItemClick(int pos, MainTypeCourseBean item) {
            Intent mIntent = new Intent(getActivity(), MainSubjectListActivity.class);
            mIntent.putExtra("subject_list",item);
            startActivity(mIntent);
        }

        @Override
        public void onItemClick(int pos, MainTypeCourseBean item, boolean isOncail) {

        }


    };


    /**
     * Course status 0 means not activated, which opens the activation dialog. Any other status
     * opens playback with the course id and resource id. The three-argument overload always opens
     * the activation dialog.
     */
    private   OnCustomClickListener.OnItemClickCallback<ExamCourseBean> callback = new OnCustomClickListener.OnItemClickCallback<ExamCourseBean>() {
        @Override
        public void onItemClick(int pos, ExamCourseBean item) {
            if (item.getCourse_status() != 0){
                Intent intent = new Intent(getActivity(), CoursePlayActivity.class);
                intent.putExtra("course_id", item.getCourse_id());
                intent.putExtra("course_resource_id",item.getCourse_resource_id());
                startActivity(intent);
            }else {
                confirmActivateDialog(item);
            }
        }

        @Override
        public void onItemClick(int pos, ExamCourseBean item, boolean isOncail) {
            confirmActivateDialog(item);
        }


    };

    @Override
    public void onDenied() {
        // Rationale is false when the user has blocked the prompt permanently, so the toast
        // appears only then.
        boolean showRationale = ActivityCompat.shouldShowRequestPermissionRationale(getActivity(), Manifest.permission.ACCESS_FINE_LOCATION);
        if (!showRationale) {
            showToastGravity("请授予应用位置权限,否则无法激活课程");
        }
    }




    @Override
    public void onGranted() {

    }


    /**
     * Builds a fresh dialog on each call. Inputs are checked in order: phone present, phone
     * format, activation code, card number. The first failure shows a toast and returns without
     * sending a request.
     */
    private void confirmActivateDialog(ExamCourseBean examCourseBean) {
        TipsDialog tipsDialog = TipsDialog.createTipsDialog(getActivity(), R.layout.inflate_layout_activate_course);
        TextView tvCourseName = tipsDialog.findViewById(R.id.tv_pop_course_name);
        EditText edit_main_learn_state = tipsDialog.findViewById(R.id.edit_main_learn_state);
        EditText edit_main_card_num = tipsDialog.findViewById(R.id.edit_main_card_num);
        EditText edit_main_phone_num = tipsDialog.findViewById(R.id.edit_main_phone_num);
        TextView tvActivateConfirm = tipsDialog.findViewById(R.id.tv_activate_confirm);
        tvCourseName.setText(examCourseBean.getCourse_name() + "");

        tvActivateConfirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                // Dismissal happens before validation, so an invalid entry closes the dialog and
                // the user must tap the course again.
                tipsDialog.dismiss();
                String code = edit_main_learn_state.getText().toString().trim();
                String phone = edit_main_phone_num.getText().toString().trim();
                String cardNum = edit_main_card_num.getText().toString().trim();
                if (TextUtils.isEmpty(phone)){
                    showToastGravity("请输入手机号",Gravity.CENTER);
                    return;
                }
                // Uses the library's simple mobile-number pattern, which checks the shape of the
                // number, not whether it is real.
                if (!RegexUtils.isMobileSimple(phone)) {
                    showToastGravity("请输入正确的手机号",Gravity.CENTER);
                    return;
                }
                if (TextUtils.isEmpty(code)) {
                    showToastGravity("请输入激活码");
                    return;
                }

                if (TextUtils.isEmpty(cardNum)) {
                    showToastGravity("请输入卡号");
                    return;
                }

                // Shown here and hidden by activiteCourseFail, or on success by the list reload's
                // own callbacks.
                showProgressDialog();
                // ActivateCodeParam takes its values in the order code, course id, card number,
                // phone.
                mPresenter.activiteCourse(ToolsUtil.getInstance().getMembertoken(), new ActivateCodeParam(code, examCourseBean.getCourse_id(),cardNum,phone));

            }
        });
        tipsDialog.setCancelable(true);
        tipsDialog.show();

    }


    @Override
    public void getBannersSuccess(List<BannerBean> result) {
        // The result must not be null, because addAll throws on null. New banners replace the ones
        // held from an earlier view, and one dot is created per entry in mBannerList. An empty
        // result leaves the indicator and the banner untouched.
        mBannerList.clear();
        mImageUrlList.clear();
        mBannerList.addAll(result);
        if (mBannerList.size() > 0){
            layout_exam_indicator.removeAllViews();
            // The array is sized to the banner count so dot indexes line up with the page
            // positions used in onPageSelected. Dot 0 starts highlighted to match the first page.
            imageViews_banner = new ImageView[mBannerList.size()];
            for (int i = 0; i < mBannerList.size(); i++) {
                mImageUrlList.add(mBannerList.get(i).getPic());
                // Each dot is a new ImageView with a 3dp right margin and is added to the
                // indicator in page order.
                imgDot_banner = new ImageView(getContext());
                LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(
                        ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                layoutParams.setMargins(0, 0, Utility.dp2Px(3.0f), 0);// 设置间隔
                imgDot_banner.setLayoutParams(layoutParams);
                imageViews_banner[i] = imgDot_banner;
                if (i == 0) {
                    imageViews_banner[i].setBackgroundResource(R.drawable.shape_rec_solid_white_corner3);
                } else {
                    imageViews_banner[i].setBackgroundResource(R.drawable.shape_round_white_alpha44);
                }
                layout_exam_indicator.addView(imageViews_banner[i]);
            }

            // Starts autoplay with Glide loading each URL and a 5000 ms delay per page. It runs
            // only after the URL list is complete.
            banner_exam_main.setImages(mImageUrlList).setImageLoader(new GlideImageLoader()).setDelayTime(5000).start();

        }
    }

    @Override
    public void getBannersFail(String error) {

    }

    @Override
    public void getPrepareExamListSuccess(List<MainTypeCourseBean> result) {
        dismissProgressDialog();
        if (mCourseList.size() > 0){
            mCourseList.clear();
        }
        mSubjectList.clear();
        // Splits the result by pid. Example: pids "0", "0", "7" give 2 subjects and 1 course. A
        // null pid fails the equals check and lands in the course list. A null or empty result
        // leaves both lists empty, and the adapters are still notified, so the screen clears.
        if (result != null && result.size() > 0){
            for (int i = 0; i < result.size(); i++){
                if ("0".equals(result.get(i).getPid())){
                    mSubjectList.add(result.get(i));
                }else {
                    mCourseList.add(result.get(i));
                }
            }
        }
        mainSubjectAdapter.notifyDataSetChanged();
        mainExamItemAdapter.notifyDataSetChanged();
    }

    @Override
    public void getPrepareExamListFail() {
        dismissProgressDialog();

    }

    @Override
    public void activiteCourseSuccess(String result) {
        showToastGravity("激活成功");
        getPrepareExamList();
    }

    @Override
    public void activiteCourseFail(String error) {
        dismissProgressDialog();

        // The presenter's error text is shown as-is in a long toast.
        showLongToastGravity(error);
    }

    @Override
    public void getMsgCountAndNewSuccess(MessageNewBean result) {
        // The badge is shown only for a count above zero. Example: count 3 shows "3", while 0 or a
        // null result hides it.
        if (result != null){
           if (result.getCount() > 0){
               tv_msg_new_count.setVisibility(View.VISIBLE);
               tv_msg_new_count.setText(result.getCount() + "");
           }else {
               tv_msg_new_count.setVisibility(View.GONE);
           }
        }else {
            tv_msg_new_count.setVisibility(View.GONE);
        }
    }

    @Override
    public void getMsgCountAndNewFail(String error) {

    }

    @Override
    protected void initInject() {
        // Fills this fragment's dependencies through the fragment component. mPresenter is used
        // from onViewCreated on, so this must have run by then.
        getFragmentComponent().inject(this);
    }

    @Override
    protected void initPresenter() {
        // Registers this fragment with the presenter so the contract callbacks are delivered here.
        mPresenter.attachView(this);
    }

    @Override
    public int getLayoutId() {
        // Same layout that onCreateView inflates.
        return R.layout.layout_main_prepare_exam;
    }

    /**
     * These contract callbacks serve requests this screen never makes, so they are left empty.
     */
    @Override
    public void searchOtherRecordSuccess(OtherRecordBean result) {

    }

    @Override
    public void getOtherRdDetaillistSuccess(OtherDetailBean result) {

    }

    @Override
    public void saveStudyPlanSuccess(String result) {

    }

    @Override
    public void saveStudyPlanFail(String error) {

    }

    @Override
    public void getManagerStudyPlanSuccess(List<StudyMethordBean> result) {

    }

    @Override
    public void getManagerStudyPlanFail() {

    }

    @Override
    public void getMemberrecordSuccess(LearnCourseBean result) {

    }

    @Override
    public void getMemberrecordFail() {

    }

    @Override
    public void getManagerlistSuccess(List<ManageTeacherBean> result) {

    }

    @Override
    public void getManagerlistFail() {

    }

    @Override
    public void getMyCourseListSuccess(List<MyLearnCourseBean> result) {

    }

    @Override
    public void getMyCourseListFail(String error) {

    }

    /**
     * General request failures cause no visible change on this screen.
     */
    @Override
    public void showRequestFail(String message) {

    }
}
