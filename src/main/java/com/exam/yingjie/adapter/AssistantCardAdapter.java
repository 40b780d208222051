/*
 * Binds a list of cards to rows that show the card number, its course, and either a not-activated
 * label or the activating mobile with the activation time. When the adapter is tickable, each row
 * shows a check box. A tap on it adds or removes the card id in selectedIds, then reports
 * position, card and new checked state to the listener. The owner reads the ticks through
 * getSelectedIds and resets them with clearSelected, which does not redraw any row.
 */
package com.exam.yingjie.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.exam.yingjie.R;
import com.exam.yingjie.listener.OnCustomClickListener;
import com.exam.yingjie.mvp.AssistantActivateBean;
import com.exam.yingjie.utils.Utility;

import java.util.ArrayList;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;

/**
 * 功能描述：推广助手的卡片列表；可勾选时，勾选变化以三参数回调报告
 */
public class AssistantCardAdapter extends RecyclerView.Adapter<AssistantCardAdapter.ViewHolder> {

    private Context context;
    private List<AssistantActivateBean> mCardList;
    private boolean isTickable;
    private OnCustomClickListener.OnItemClickCallback mListener;
    /**
     * A LinkedHashSet keeps the tick order and ignores a second add of the same id, so each id
     * counts once. Rows whose cards share an id share one tick state.
     */
    private Set<String> selectedIds = new LinkedHashSet<>();

    public AssistantCardAdapter(Context context, List<AssistantActivateBean> mCardList, boolean isTickable, OnCustomClickListener.OnItemClickCallback mListener) {
        this.context = context;
        this.mCardList = mCardList;
        this.isTickable = isTickable;
        this.mListener = mListener;
    }

    /** The ids of the ticked cards, in the order they were ticked. */
    public List<String> getSelectedIds() {
        // Returns a copy, so the caller can keep or change the list without touching the adapter's
        // set.
        return new ArrayList<>(selectedIds);
    }

    public void clearSelected() {
        selectedIds.clear();
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.inflate_assistant_card_item, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(final ViewHolder holder, final int pos) {
        final AssistantActivateBean card = mCardList.get(pos);
        holder.tv_card_number.setText("卡号：" + card.getCard_no());
        holder.tv_card_course.setText("" + card.getCourse_name());
        if (TextUtils.isEmpty(card.getActivate_mobile())) {
            holder.tv_card_activate_info.setText("未激活");
        } else {
            // The stored time is treated as seconds and multiplied by 1000 before formatting, so
            // 1600000000 is passed on as 1600000000000.
            holder.tv_card_activate_info.setText("激活人：" + card.getActivate_mobile() + "  " + Utility.String2Date(card.getActivate_time() * 1000L));
        }
        holder.check_card_select.setVisibility(isTickable ? View.VISIBLE : View.GONE);
        // A recycled holder comes back with the previous row's check state, so the state is set
        // from selectedIds on every bind.
        holder.check_card_select.setChecked(selectedIds.contains(card.getId()));
        holder.check_card_select.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A CheckBox has already toggled itself when its click listener runs, so
                // isChecked() gives the new state, not the old one.
                boolean checked = holder.check_card_select.isChecked();
                if (checked) {
                    selectedIds.add(card.getId());
                } else {
                    selectedIds.remove(card.getId());
                }
                // The set is updated before the callback, so a listener that reads getSelectedIds
                // already sees the count after this tap.
                mListener.onItemClick(pos, card, checked);
            }
        });
    }

    @Override
    public int getItemCount() {
        return mCardList.size();
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        public final TextView tv_card_number, tv_card_course, tv_card_activate_info;
        public final CheckBox check_card_select;

        public ViewHolder(View view) {
            super(view);
            tv_card_number = view.findViewById(R.id.tv_card_number);
            tv_card_course = view.findViewById(R.id.tv_card_course);
            tv_card_activate_info = view.findViewById(R.id.tv_card_activate_info);
            check_card_select = view.findViewById(R.id.check_card_select);
        }
    }
}
