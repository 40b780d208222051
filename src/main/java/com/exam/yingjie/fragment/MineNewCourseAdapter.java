/*
 * Binds a list of the user's learning courses to RecyclerView rows: each row shows a rounded cover
 * image, the course name, the total lesson count and the lesson being studied. A tap on a row
 * passes its position and bean to the callback given in the constructor. The list is kept by
 * reference, so changes made to it by the owner show once the owner notifies the adapter.
 */
package com.exam.yingjie.fragment;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.exam.yingjie.R;
import com.exam.yingjie.listener.OnCustomClickListener;
import com.exam.yingjie.mvp.MyLearnCourseBean;
import com.exam.yingjie.utils.GlideUtils;

import java.util.List;

public class MineNewCourseAdapter extends RecyclerView.Adapter<MineNewCourseAdapter.ViewHolder> {
    private Context context;
    private List<MyLearnCourseBean> mExamCourselist;
    private OnCustomClickListener.OnItemClickCallback mListener;

    public MineNewCourseAdapter(Context context, List<MyLearnCourseBean> mExamCourselist, OnCustomClickListener.OnItemClickCallback listener) {
        this.context = context;
        this.mExamCourselist = mExamCourselist;
        this.mListener = listener;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.inflate_my_course_item, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(final ViewHolder holder, final int position) {
        // Each bind sets a new click listener, replacing the one left from the row's previous
        // item, so the callback gets the bean this row shows now.
        final MyLearnCourseBean curCourseBean = mExamCourselist.get(position);
        // A missing or failed cover falls back to the icon_img_no drawable given here.
        GlideUtils.roundLoad(context, curCourseBean.getPic_url(), R.drawable.icon_img_no, holder.img_mine_course_bg);
        holder.tv_mine_course_name.setText("" + curCourseBean.getCourse_resource_name());
        // Reads as total lessons then the count, e.g. coursecount 12 gives '总课时12节'.
        holder.tv_mine_course_count.setText("总课时" + curCourseBean.getCoursecount() + "节");
        holder.tv_mine_course_learn_status.setText("正在学习" + curCourseBean.getCourse_resource_title());

        holder.mView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A null callback is allowed; the tap is then ignored.
                if (mListener != null){
                    mListener.onItemClick(position, curCourseBean);
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        // The count comes straight from the list given to the constructor, so a null list throws
        // here.
        return mExamCourselist.size();
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        public final View mView;
        public final ImageView img_mine_course_bg;
        public final TextView tv_mine_course_name, tv_mine_course_count, tv_mine_course_learn_status;

        public ViewHolder(View view) {
            super(view);
            mView = view;
            img_mine_course_bg = view.findViewById(R.id.img_mine_course_bg);
            tv_mine_course_name = view.findViewById(R.id.tv_mine_course_name);
            tv_mine_course_count = view.findViewById(R.id.tv_mine_course_count);
            tv_mine_course_learn_status = view.findViewById(R.id.tv_mine_course_learn_status);
        }

        @Override
        public String toString() {
            return super.toString() + " ''";
        }
    }
}
