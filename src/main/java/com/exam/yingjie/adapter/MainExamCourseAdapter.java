/*
 * Binds the courses of one home-page section as cards showing an image, a lesson count, a study
 * status and a title. A lock or face icon and one of two colour schemes show whether each course
 * is activated. A shared isShow flag, switched by setShow, shows or hides a collect checkbox on
 * every card at once. Each card reports its position and bean through the two-argument
 * OnItemClickCallback, and MainExamItemAdapter builds one of these adapters per section with its
 * own callback.
 */
package com.exam.yingjie.adapter;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.exam.yingjie.R;
import com.exam.yingjie.listener.OnCustomClickListener;
import com.exam.yingjie.mvp.ExamCourseBean;
import com.exam.yingjie.utils.GlideUtils;

import java.util.List;

/**
 * 功能描述：首页的栏目下的科目列表
 */
public class MainExamCourseAdapter extends RecyclerView.Adapter<MainExamCourseAdapter.ViewHolder> {

    private Context context;
    private List<ExamCourseBean> mExamCourselist;
    private OnCustomClickListener.OnItemClickCallback mListener;
    private int groupPos;
    /**
     * One flag covers the whole adapter rather than each item, so every visible checkbox follows
     * it together.
     */
    private boolean isShow;
    private int type;

    public MainExamCourseAdapter(Context context, List<ExamCourseBean> mExamCourselist, OnCustomClickListener.OnItemClickCallback mListener) {
        this.context = context;
        this.mExamCourselist = mExamCourselist;
        this.mListener = mListener;
    }

    public void setGroupPos(int groupPos) {
        this.groupPos = groupPos;
    }

    /**
     * notifyDataSetChanged is needed because visibility is only applied in onBindViewHolder.
     * Without it, cards already on screen keep their old checkbox state until they are rebound.
     */
    public void setShow(boolean isShow) {
        this.isShow = isShow;
        notifyDataSetChanged();
    }


    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        View view = LayoutInflater.from(context).inflate(R.layout.inflate_layout_main_exam1, parent, false);

        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(final ViewHolder holder, final int pos) {

        final ExamCourseBean educationBean = mExamCourselist.get(pos);

        GlideUtils.roundLoad(context, educationBean.getPic_url(), R.drawable.icon_subject_default, holder.img_main_subject_bg);

        // E.g. a coursecount of 8 shows 总课时8节.
        holder.tv_main_subject_count.setText("总课时" + educationBean.getCoursecount() + "节");
        holder.tv_main_subject_lear_status.setText("" + educationBean.getCourse_study());
        holder.tv_main_subect_name.setText("" + educationBean.getBrief_title());

        // A course_status of 0 counts as not activated and gets the lock icon with grey frame and
        // text. Any other value, not just 1, gets the face icon and #35D3B7 text on a green layer
        // background.
        if (educationBean.getCourse_status() == 0) {
            holder.img_main_if_face.setImageResource(R.drawable.icon_main_if_lock); //没激活显示锁
            holder.tv_main_subject_lear_status.setBackgroundResource(R.drawable.shape_rec_grayc4_corner3);
            holder.tv_main_subject_lear_status.setTextColor(context.getResources().getColor(R.color.gray_ad));
        } else {
            holder.img_main_if_face.setImageResource(R.drawable.icon_main_if_face);
            holder.tv_main_subject_lear_status.setBackgroundResource(R.drawable.layer_green_green00c_rec);
            holder.tv_main_subject_lear_status.setTextColor(Color.parseColor("#35D3B7"));
        }

        // Visibility is set in both branches so a recycled card never keeps the checkbox
        // visibility of the row it last showed.
        if (isShow) {
            holder.check_collect_status.setVisibility(View.VISIBLE);
        } else {
            holder.check_collect_status.setVisibility(View.GONE);
        }

        holder.mView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The listener is reassigned on each bind, so pos and educationBean are those of
                // this row. The position is an index within this section's list, not within the
                // whole home page.
                mListener.onItemClick(pos, educationBean);
            }
        });
    }


    @Override
    public int getItemCount() {
        return mExamCourselist.size();
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        public final View mView;
        public final ImageView img_main_subject_bg, img_main_if_face;
        public final TextView tv_main_subect_name, tv_main_subject_count, tv_main_subject_lear_status;
        public final CheckBox check_collect_status;

        public ViewHolder(View view) {
            super(view);
            mView = view;

            img_main_subject_bg = view.findViewById(R.id.img_main_subject_bg);
            tv_main_subect_name = view.findViewById(R.id.tv_main_subect_name);
            tv_main_subject_count = view.findViewById(R.id.tv_main_subject_count);
            tv_main_subject_lear_status = view.findViewById(R.id.tv_main_subject_lear_status);
            img_main_if_face = view.findViewById(R.id.img_main_if_face);
            check_collect_status = view.findViewById(R.id.check_collect_status);
        }

        @Override
        public String toString() {
            return super.toString() + " ''";
        }
    }
}
