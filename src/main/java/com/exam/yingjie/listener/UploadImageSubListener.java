/*
 * Reports the end of an image upload: the URL on success, or a failure with no detail.
 */
package com.exam.yingjie.listener;

public interface UploadImageSubListener {
    void onUploadOk(String url);

    void onUploadFailure();
}
