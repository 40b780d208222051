/*
 * Draws a row of study-method tabs from StudyMethordBean items and marks the selected one with
 * green text and a visible indicator. Selection lives in each bean's getSelected flag, not in the
 * adapter. A tap only reports the position and bean to the OnItemClickCallback, so the caller must
 * update the flags and refresh for the highlight to move.
 */
package com.exam.yingjie.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.blankj.utilcode.util.ScreenUtils;
import com.exam.yingjie.R;
import com.exam.yingjie.listener.OnCustomClickListener;
import com.exam.yingjie.mvp.StudyMethordBean;
import com.exam.yingjie.utils.Utility;

import java.util.List;

/**
 * 功能描述：考试的管理，科目的选项卡
 */
public class ManageExamTypeItemAdapter extends RecyclerView.Adapter<ManageExamTypeItemAdapter.ViewHolder> {

    private Context context;
    private List<StudyMethordBean> mStudyMethordList;
    private OnCustomClickListener.OnItemClickCallback mListener;
    private int width;

    public ManageExamTypeItemAdapter(Context context, List<StudyMethordBean> mStudyMethordList, OnCustomClickListener.OnItemClickCallback mListener) {
        this.context = context;
        this.mStudyMethordList = mStudyMethordList;
        this.mListener = mListener;

        // Screen width in pixels minus Utility.dp2Px(30.0F), fixed at construction. E.g. a
        // 1080-pixel screen with dp2Px returning 90 gives 990, and a later rotation does not
        // update it.
        width = ScreenUtils.getScreenWidth() - Utility.dp2Px(30.0F);

    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        View view = LayoutInflater.from(context).inflate(R.layout.inflate_manage_exam_type, parent, false);

        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(final ViewHolder holder, final int pos) {

        final StudyMethordBean curMethordBean = mStudyMethordList.get(pos);


        holder.tv_manage_subject_name.setText("" + curMethordBean.getName());

        // Both branches set the text colour and the indicator, so a recycled tab drops the
        // previous row's highlight.
        if (curMethordBean.getSelected()) {
            holder.tv_manage_subject_name.setTextColor(context.getResources().getColor(R.color.green_00c));
            holder.view_manage_subject_indicator.setVisibility(View.VISIBLE);
        } else {
            holder.tv_manage_subject_name.setTextColor(context.getResources().getColor(R.color.black_2f));
            // INVISIBLE rather than GONE keeps the indicator's space, so the tab text does not
            // shift when the selection moves.
            holder.view_manage_subject_indicator.setVisibility(View.INVISIBLE);
        }

        holder.mView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The reported position is that of this bind, because the listener is replaced
                // every time the holder is rebound.
                mListener.onItemClick(pos, curMethordBean);
            }
        });
    }


    @Override
    public int getItemCount() {
        return mStudyMethordList.size();
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        public final View mView, view_manage_subject_indicator;
        public final TextView tv_manage_subject_name;

        public ViewHolder(View view) {
            super(view);
            mView = view;

            tv_manage_subject_name = view.findViewById(R.id.tv_manage_subject_name);
            view_manage_subject_indicator = view.findViewById(R.id.view_manage_subject_indicator);
        }

        @Override
        public String toString() {
            return super.toString() + " ''";
        }
    }
}
