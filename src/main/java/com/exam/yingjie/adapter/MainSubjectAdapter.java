/*
 * Binds the home-page subject list, one card per MainTypeCourseBean, with a rounded tag image, the
 * category name as the title and its brief as the subtitle. Only the right-hand arrow image on
 * each card responds to taps, reporting the position and bean through the two-argument
 * OnItemClickCallback. The card body has no listener.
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
import com.exam.yingjie.mvp.MainTypeCourseBean;
import com.exam.yingjie.utils.GlideUtils;

import java.util.List;

/**
 * 功能描述：首页科目列表
 */
public class MainSubjectAdapter extends RecyclerView.Adapter<MainSubjectAdapter.ViewHolder> {

    private Context context;
    private List<MainTypeCourseBean> mExamCourselist;
    /**
     * This adapter accepts a null callback; taps on the arrow are then ignored.
     */
    private OnCustomClickListener.OnItemClickCallback mListener;

    public MainSubjectAdapter(Context context, List<MainTypeCourseBean> mExamCourselist, OnCustomClickListener.OnItemClickCallback mListener) {
        this.context = context;
        this.mExamCourselist = mExamCourselist;
        this.mListener = mListener;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        View view = LayoutInflater.from(context).inflate(R.layout.inflate_layout_subject_item, parent, false);

        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(final ViewHolder holder, final int pos) {

        final MainTypeCourseBean curCourseBean = mExamCourselist.get(pos);

        GlideUtils.roundLoad(context, curCourseBean.getTag_pic_url(), R.drawable.icon_subject_default, holder.img_subject_bg);
        holder.tv_subject_title.setText("" + curCourseBean.getCate_name());
        // The "" prefix keeps a null name or brief from throwing and shows it as "null".
        holder.tv_subject_subtitle.setText("" + curCourseBean.getBrief());

        // Reassigned on each bind so pos and curCourseBean follow the row this holder now shows.
        holder.img_subject_right.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mListener != null) {
                    mListener.onItemClick(pos, curCourseBean);
                }
            }
        });
    }


    @Override
    public int getItemCount() {
        // The row count is the list's size, so the list passed in must not be null.
        return mExamCourselist.size();
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        public final View mView;
        public final ImageView img_subject_bg;
        public final ImageView img_subject_right;
        public final TextView tv_subject_title, tv_subject_subtitle;

        public ViewHolder(View view) {
            super(view);
            mView = view;

            img_subject_bg = view.findViewById(R.id.img_subject_bg);
            img_subject_right = view.findViewById(R.id.img_subject_right);
            tv_subject_title = view.findViewById(R.id.tv_subject_title);
            tv_subject_subtitle = view.findViewById(R.id.tv_subject_subtitle);
        }

        @Override
        public String toString() {
            return super.toString() + " ''";
        }
    }
}
