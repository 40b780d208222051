/*
 * Four loaders share one private load that applies a RequestOptions to a Glide request. They
 * differ only in shape: plain, rounded corners, circle, or rounded top corners.
 */
package com.exam.yingjie.utils;

import android.content.Context;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.CenterCrop;
import com.bumptech.glide.load.resource.bitmap.GranularRoundedCorners;
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;
import com.bumptech.glide.request.RequestOptions;

/**
 * Loads an image address into a view, showing the placeholder while it loads and when it fails.
 */
public class GlideUtils {
    /**
     * Computed once when the class loads, from the system density: at density 3, 6 * 3 + 0.5 =
     * 18.5 truncates to 18 px.
     */
    private static final int RADIUS = Utility.dp2Px(6);

    public static void normalNoHeaderLoad(Context context, String url, int placeholder, ImageView imageView) {
        load(context, url, new RequestOptions().placeholder(placeholder).error(placeholder), imageView);
    }

    public static void roundLoad(Context context, String url, int placeholder, ImageView imageView) {
        // CenterCrop runs before the corners are cut, so the rounding lands on the cropped frame
        // rather than on the raw image.
        load(context, url, new RequestOptions().transform(new CenterCrop(), new RoundedCorners(RADIUS))
                .placeholder(placeholder).error(placeholder), imageView);
    }

    public static void circleLoad(Context context, String url, int placeholder, ImageView imageView) {
        load(context, url, new RequestOptions().circleCrop().placeholder(placeholder).error(placeholder), imageView);
    }

    public static void roundTopLoad(Context context, String url, int placeholder, ImageView imageView) {
        // The arguments are top-left, top-right, bottom-right and bottom-left, so only the top
        // corners are rounded.
        load(context, url, new RequestOptions().transform(new CenterCrop(), new GranularRoundedCorners(RADIUS, RADIUS, 0, 0))
                .placeholder(placeholder).error(placeholder), imageView);
    }

    private static void load(Context context, String url, RequestOptions options, ImageView imageView) {
        Glide.with(context).load(url).apply(options).into(imageView);
    }
}
