/*
 * Binds teacher cards from a list of ManageTeacherBean: a photo with rounded top corners, a name,
 * subject strengths, a brief and a star rating. addMoreData lets the caller append pages of
 * teachers. The no-argument constructor starts from an empty ArrayList; the other adopts the
 * caller's list, which addMoreData then appends to directly. Cards have no click handling.
 */
package com.exam.yingjie.adapter;

import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RatingBar;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.exam.yingjie.R;
import com.exam.yingjie.mvp.ManageTeacherBean;
import com.exam.yingjie.utils.GlideUtils;

import java.util.ArrayList;
import java.util.List;

public class GalleryAdapter extends RecyclerView.Adapter<GalleryAdapter.ViewHolder> {

    /**
     * Starts empty so that with the no-argument constructor getItemCount still has a list of size
     * 0 to read.
     */
    private List<ManageTeacherBean> mTeacherList = new ArrayList<>();

    public GalleryAdapter() {
    }

    public GalleryAdapter(List<ManageTeacherBean> teacherList) {
        mTeacherList = teacherList;
    }

    @Override
    public GalleryAdapter.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.layout_item_card, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(GalleryAdapter.ViewHolder holder, int pos) {

        ManageTeacherBean bean = mTeacherList.get(pos);

        GlideUtils.roundTopLoad(holder.itemView.getContext(), bean.getPic(), R.drawable.icon_img_no, holder.img_teacher_header);
        holder.tv_teacher_name.setText(bean.getName());
        // The strengths line is hidden with GONE when classify_name is null or empty, and set back
        // to VISIBLE otherwise, because a recycled card may arrive hidden.
        if (TextUtils.isEmpty(bean.getClassify_name())) {
            holder.tv_teacher_advantage.setVisibility(View.GONE);
        } else {
            holder.tv_teacher_advantage.setVisibility(View.VISIBLE);
            holder.tv_teacher_advantage.setText("科目优势：" + bean.getClassify_name());
        }

        holder.tv_teacher_idea.setText("" + bean.getBrief());

        // Stars arrive as text: e.g. "4.5" sets 4.5 stars, and null or empty sets 0. Any other
        // text must parse as a float, or parseFloat throws.
        if (!TextUtils.isEmpty(bean.getStars())) {
            holder.ratingBar.setRating(Float.parseFloat(bean.getStars()));
        } else {
            holder.ratingBar.setRating(0);
        }
    }

    public void addMoreData(List<ManageTeacherBean> beanList) {
        // A null or empty page returns without a refresh. Otherwise the whole list is redrawn via
        // notifyDataSetChanged.
        if (beanList == null || beanList.isEmpty()) return;
        mTeacherList.addAll(beanList);
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        return mTeacherList.size();
    }

    public static class ViewHolder extends RecyclerView.ViewHolder {
        private ImageView img_teacher_header;
        private TextView tv_teacher_name;
        private RatingBar ratingBar;
        private TextView tv_teacher_advantage;
        private TextView tv_teacher_idea;

        public ViewHolder(View view) {
            super(view);
            img_teacher_header = view.findViewById(R.id.img_teacher_header);
            tv_teacher_name = view.findViewById(R.id.tv_teacher_name);
            ratingBar = view.findViewById(R.id.ratingBar);
            tv_teacher_advantage = view.findViewById(R.id.tv_teacher_advantage);
            tv_teacher_idea = view.findViewById(R.id.tv_teacher_idea);
        }
    }
}
