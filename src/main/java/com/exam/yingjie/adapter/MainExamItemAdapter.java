/*
 * Lays out the home page as a list of sections, each a title above its own nested RecyclerView of
 * courses. Binding a section builds a new MainExamCourseAdapter over that section's course list
 * and hands it the same OnItemClickCallback. Course taps from every section therefore reach one
 * callback.
 */
package com.exam.yingjie.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.exam.yingjie.R;
import com.exam.yingjie.listener.OnCustomClickListener;
import com.exam.yingjie.mvp.MainTypeCourseBean;

import java.util.List;

/**
 * 功能描述：首页的栏目列表，每个栏目下是科目列表
 */
public class MainExamItemAdapter extends RecyclerView.Adapter<MainExamItemAdapter.ViewHolder> {

    private Context context;
    private List<MainTypeCourseBean> mExamCourselist;
    private OnCustomClickListener.OnItemClickCallback mListener;

    public MainExamItemAdapter(Context context, List<MainTypeCourseBean> mExamCourselist, OnCustomClickListener.OnItemClickCallback mListener) {
        this.context = context;
        this.mExamCourselist = mExamCourselist;
        this.mListener = mListener;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        View view = LayoutInflater.from(context).inflate(R.layout.inflate_layout_main_item, parent, false);

        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(final ViewHolder holder, final int pos) {

        MainTypeCourseBean typeCourseBean = mExamCourselist.get(pos);
        // A null cate_name shows as "null" because of the "" prefix.
        holder.tv_main_item_title.setText("" + typeCourseBean.getCate_name());

        // A new inner adapter is created on every bind, so a recycled section scrolled back into
        // view is rebuilt from getCourse(). Neither setShow nor setGroupPos is called, so its
        // checkboxes start hidden and the callback receives only the course's index inside this
        // section.
        holder.rv_college_item.setAdapter(new MainExamCourseAdapter(context, typeCourseBean.getCourse(), mListener));
    }


    @Override
    public int getItemCount() {
        return mExamCourselist.size();
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        public final View mView;
        public final TextView tv_main_item_title;
        public final RecyclerView rv_college_item;

        public ViewHolder(View view) {
            super(view);
            mView = view;

            tv_main_item_title = view.findViewById(R.id.tv_main_item_title);
            rv_college_item = view.findViewById(R.id.rv_college_item);
        }

        @Override
        public String toString() {
            return super.toString() + " ''";
        }
    }
}
