/*
 * Callback pair for a dialog: one for the confirming action, one for cancel.
 */
package com.exam.yingjie.listener;

public interface OnDialogClickListener {
    void onDialogClick();

    void onDialogCancel();
}
