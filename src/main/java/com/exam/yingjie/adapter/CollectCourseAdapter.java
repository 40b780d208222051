/*
 * Renders a list of courses as rows showing an image, a name, a lesson count and a status label,
 * and reports taps to one OnItemClickCallback. RecyclerView inflates inflate_collect_list in
 * onCreateViewHolder and fills each row in onBindViewHolder from the ExamCourseBean at that
 * position. A course_status of 0 selects a grey "not activated" look and is the only case that can
 * fire the three-argument callback.
 */
package com.exam.yingjie.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.exam.yingjie.R;
import com.exam.yingjie.listener.OnCustomClickListener;
import com.exam.yingjie.mvp.ExamCourseBean;
import com.exam.yingjie.utils.GlideUtils;

import java.util.List;

/**
 * 功能描述：我的收藏的课程列表
 */
public class CollectCourseAdapter extends RecyclerView.Adapter<CollectCourseAdapter.ViewHolder> {

    private Context context;
    private List<ExamCourseBean> mExamCourselist;
    private OnCustomClickListener.OnItemClickCallback mListener;

    public CollectCourseAdapter(Context context, List<ExamCourseBean> mExamCourselist, OnCustomClickListener.OnItemClickCallback mListener) {
        this.context = context;
        this.mExamCourselist = mExamCourselist;
        this.mListener = mListener;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        View view = LayoutInflater.from(context).inflate(R.layout.inflate_collect_list, parent, false);

        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(final ViewHolder holder, final int pos) {

        // Holders are recycled, so listeners are set again on every bind. The pos and
        // curCourseBean captured here are those of this bind, so inserting or removing items
        // without rebinding makes clicks report stale positions.
        final ExamCourseBean curCourseBean = mExamCourselist.get(pos);

        GlideUtils.roundLoad(context, curCourseBean.getPic_url(), R.drawable.icon_img_no, holder.img_collect_tab1);
        holder.tv_collect_course_name.setText("" + curCourseBean.getCourse_name());
        // E.g. a coursecount of 12 shows 总课时12节.
        holder.tv_collect_course_count.setText("总课时" + curCourseBean.getCoursecount() + "节");

        // Both branches set the text, colour and background, so a recycled row never keeps the
        // look of the state it showed before.
        if (curCourseBean.getCourse_status() == 0) {
            //未激活
            holder.tv_collect_learn_state.setText("未激活此课程");
            holder.tv_collect_learn_state.setTextColor(context.getResources().getColor(R.color.gray_ad));
            holder.tv_collect_learn_state.setBackgroundResource(R.drawable.shape_rec_solid_grayc4_corner3);
        } else {
            //激活状态，就会有对应的状态
            holder.tv_collect_learn_state.setText("" + curCourseBean.getCourse_study());
            holder.tv_collect_learn_state.setTextColor(context.getResources().getColor(R.color.green_59));
            holder.tv_collect_learn_state.setBackgroundResource(R.drawable.shape_rec_solid_greene5f_corner3);
        }

        // Because the label has its own listener, it consumes its taps and they never reach
        // mView's listener below. For an active course, a tap on the label therefore does nothing.
        holder.tv_collect_learn_state.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Status is read at click time from the captured bean, so a change made to the
                // bean after binding is seen here.
                if (curCourseBean.getCourse_status() == 0) {
                    //未激活时回调
                    mListener.onItemClick(pos, curCourseBean, true);
                }
            }
        });

        holder.mView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Taps anywhere else on the row call the two-argument callback with the position
                // and the bean.
                mListener.onItemClick(pos, curCourseBean);
            }
        });
    }

    @Override
    public int getItemCount() {
        return mExamCourselist.size();
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        public final View mView;
        public final ImageView img_collect_tab1;
        public final TextView tv_collect_course_name;
        public final TextView tv_collect_course_count;
        public final TextView tv_collect_learn_state;

        public ViewHolder(View view) {
            super(view);
            mView = view;
            img_collect_tab1 = view.findViewById(R.id.img_collect_tab1);
            tv_collect_course_name = view.findViewById(R.id.tv_collect_course_name);
            tv_collect_course_count = view.findViewById(R.id.tv_collect_course_count);
            tv_collect_learn_state = view.findViewById(R.id.tv_collect_learn_state);
        }

        @Override
        public String toString() {
            return super.toString() + " ''";
        }
    }
}
