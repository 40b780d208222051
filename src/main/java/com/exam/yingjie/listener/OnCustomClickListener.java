package com.exam.yingjie.listener;

public interface OnCustomClickListener {

    /**
     * A list row reports a tap with its position and item; the three-argument form tells a second
     * kind of tap apart (a label, a check box).
     */
    interface OnItemClickCallback<T> {
        void onItemClick(int position, T item);

        void onItemClick(int position, T item, boolean isSelect);
    }
}
