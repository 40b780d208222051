/*
 * Binds each message to a row with its title, its content and its formatted add time. A tap
 * anywhere on the row is reported with the row's position and message. The adapter reads the list
 * it was given on every bind and count, so changes to that list show once the owner calls a notify
 * method.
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
import com.exam.yingjie.mvp.MessageBean;
import com.exam.yingjie.utils.Utility;

import java.util.List;

/**
 * 功能描述：消息列表，每条显示标题、内容与时间
 */
public class MessageItemAdapter extends RecyclerView.Adapter<MessageItemAdapter.ViewHolder> {

    private Context context;
    private List<MessageBean> mMessageList;
    private OnCustomClickListener.OnItemClickCallback mListener;

    /**
     * The list is held by reference. With a null listener taps do nothing.
     */
    public MessageItemAdapter(Context context, List<MessageBean> mMessageList, OnCustomClickListener.OnItemClickCallback mListener) {
        this.context = context;
        this.mMessageList = mMessageList;
        this.mListener = mListener;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.inflate_message_item, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(final ViewHolder holder, final int pos) {
        final MessageBean messageBean = mMessageList.get(pos);
        // Prefixing an empty string turns a null title into the text null, instead of passing null
        // to setText.
        holder.tv_message_item_title.setText("" + messageBean.getTitle());
        holder.tv_message_item_content.setText("" + messageBean.getContent());
        // addtime is in seconds.
        holder.tv_message_item_time.setText(Utility.String2Date(messageBean.getAddtime() * 1000L));
        // The listener sits on the row root kept in mView, so a tap anywhere in the row counts.
        // pos is the position at bind time.
        holder.mView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mListener != null) {
                    mListener.onItemClick(pos, messageBean);
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        return mMessageList.size();
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        /**
         * The inflated row root, kept so the whole row can receive the tap.
         */
        public final View mView;
        public final TextView tv_message_item_title, tv_message_item_content, tv_message_item_time;

        public ViewHolder(View view) {
            super(view);
            mView = view;
            tv_message_item_title = view.findViewById(R.id.tv_message_item_title);
            tv_message_item_content = view.findViewById(R.id.tv_message_item_content);
            tv_message_item_time = view.findViewById(R.id.tv_message_item_time);
        }
    }
}
