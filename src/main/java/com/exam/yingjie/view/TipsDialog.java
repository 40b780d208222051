/*
 * The private constructor is reached only through two factories, which differ only in whether the
 * window is stretched to the whole screen.
 */
package com.exam.yingjie.view;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.ViewGroup;
import android.view.Window;

/**
 * A dialog that shows one layout: centred at its own size, or over the whole screen.
 */
public class TipsDialog extends Dialog {

    private TipsDialog(Context context, int layout, boolean fullScreen) {
        super(context);
        // This must come before setContentView, since the platform rejects feature requests once
        // content is added.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(layout);
        Window window = getWindow();
        if (window != null) {
            // A transparent window lets only the layout's own background show, not the default
            // dialog frame.
            window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            if (fullScreen) {
                // Without this call the window keeps its default size.
                window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
            }
        }
    }

    public static TipsDialog createTipsDialog(Context context, int layout) {
        return new TipsDialog(context, layout, false);
    }

    public static TipsDialog createCusFullScreenDialog(Context context, int layout) {
        return new TipsDialog(context, layout, true);
    }
}
