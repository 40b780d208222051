/*
 * Shows AssistantLowerBean entries as rows with a round avatar, a student number and a nickname,
 * and puts two buttons on each row that report to one OnItemClickCallback. onBindViewHolder fills
 * the inflated inflate_distributor_item view from the bean at the bound position and wires both
 * buttons. The callback tells the buttons apart only by which overload each one calls.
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
import com.exam.yingjie.mvp.AssistantLowerBean;
import com.exam.yingjie.utils.GlideUtils;

import java.util.List;

public class DistributorAdapter extends RecyclerView.Adapter<DistributorAdapter.ViewHolder> {

    private Context context;
    private List<AssistantLowerBean> mAssistantList;
    private OnCustomClickListener.OnItemClickCallback listener;
    private int mCurUserType, userCount;

    public DistributorAdapter(Context context, List<AssistantLowerBean> mAssistantList, int mCurUserType, OnCustomClickListener.OnItemClickCallback listener) {
        this.context = context;
        this.mAssistantList = mAssistantList;
        this.mCurUserType = mCurUserType;
        this.listener = listener;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        View view = LayoutInflater.from(context).inflate(R.layout.inflate_distributor_item, parent, false);

        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(final ViewHolder holder, final int pos) {

        // Both button listeners are replaced on every bind and capture this bind's position and
        // bean, because the holder may be recycled for another row.
        final AssistantLowerBean assistantBean = mAssistantList.get(pos);

        GlideUtils.circleLoad(context, assistantBean.getAvatar(), R.drawable.icon_img_no, holder.img_distributor_header);
        // E.g. a stu_no of 1001 shows 学号：1001. A null nickname shows as the text "null" because of
        // the "" prefix.
        holder.tv_distributor_number.setText("学号：" + assistantBean.getStu_no());
        holder.tv_distributor_name.setText("" + assistantBean.getNickname());

        // The check-card button calls the two-argument callback with the position and the bean.
        holder.tv_check_distributor_card.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                listener.onItemClick(pos, assistantBean);
            }
        });

        // The distribution-card button calls the three-argument overload with false, which is how
        // the callback can tell it apart from the check-card button.
        holder.tv_distribution_card.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                listener.onItemClick(pos, assistantBean, false);
            }
        });
    }

    @Override
    public int getItemCount() {
        return mAssistantList.size();
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        public final View mView;
        public final TextView tv_distributor_number, tv_distributor_name, tv_check_distributor_card, tv_distribution_card;
        public final ImageView img_distributor_header;

        public ViewHolder(View view) {
            super(view);
            mView = view;

            img_distributor_header = view.findViewById(R.id.img_distributor_header);
            tv_distributor_name = view.findViewById(R.id.tv_distributor_name);
            tv_distributor_number = view.findViewById(R.id.tv_distributor_number);
            tv_check_distributor_card = view.findViewById(R.id.tv_check_distributor_card);
            tv_distribution_card = view.findViewById(R.id.tv_distribution_card);
        }

        @Override
        public String toString() {
            return super.toString() + " ''";
        }
    }
}
