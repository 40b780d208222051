/*
 * Uploads byte images through the OSS SDK in two steps. getOSSToken builds a client from the oss_*
 * string settings and records the bucket on this instance. startUploadByteImg then puts the bytes
 * asynchronously and hands the SDK's callback result to the listener through a main-looper
 * Handler. Call getOSSToken first on the same instance, because it alone sets bucket.
 */
package com.exam.yingjie.utils;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.alibaba.sdk.android.oss.ClientConfiguration;
import com.alibaba.sdk.android.oss.ClientException;
import com.alibaba.sdk.android.oss.OSS;
import com.alibaba.sdk.android.oss.OSSClient;
import com.alibaba.sdk.android.oss.ServiceException;
import com.alibaba.sdk.android.oss.callback.OSSCompletedCallback;
import com.alibaba.sdk.android.oss.common.auth.OSSPlainTextAKSKCredentialProvider;
import com.alibaba.sdk.android.oss.model.PutObjectRequest;
import com.alibaba.sdk.android.oss.model.PutObjectResult;
import com.exam.yingjie.R;
import com.exam.yingjie.listener.UploadImageSubListener;

/**
 * Uploads images to the object storage named by the oss_* settings and reports the public address
 * of the stored object on the main thread.
 */
public class OssUtil {
    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private String bucket;

    public OSS getOSSToken(Context context) {
        bucket = context.getString(R.string.oss_bucket);
        ClientConfiguration conf = new ClientConfiguration();
        conf.setPathStyleAccessEnable(true);
        // With no retries, a failed upload goes straight to onFailure.
        conf.setMaxErrorRetry(0);
        return new OSSClient(context.getApplicationContext(), context.getString(R.string.oss_endpoint),
                new OSSPlainTextAKSKCredentialProvider(context.getString(R.string.oss_access_key_id),
                        context.getString(R.string.oss_access_key_secret)), conf);
    }

    /** Stores the bytes as qrcode/<millis>.<name> and reports the object's address. */
    public void startUploadByteImg(final OSS oss, String name, byte[] bytes, final UploadImageSubListener listener) {
        // With name a.png at millis 123 the key is qrcode/123.a.png; two uploads of the same name
        // within one millisecond get the same key.
        final String objectKey = "qrcode/" + System.currentTimeMillis() + "." + name;
        PutObjectRequest request = new PutObjectRequest(bucket, objectKey, bytes);
        oss.asyncPutObject(request, new OSSCompletedCallback<PutObjectRequest, PutObjectResult>() {
            @Override
            public void onSuccess(PutObjectRequest request, PutObjectResult result) {
                // The address is built from the same bucket and key that were just uploaded.
                final String url = oss.presignPublicObjectURL(bucket, objectKey);
                // Posting moves the listener call onto the main thread, where it can touch views.
                mainHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        listener.onUploadOk(url);
                    }
                });
            }

            @Override
            public void onFailure(PutObjectRequest request, ClientException clientException, ServiceException serviceException) {
                // Either exception may be null; string concatenation then prints null for it.
                Logger.loge("OssUtil", "upload failed: " + clientException + " " + serviceException);
                mainHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        listener.onUploadFailure();
                    }
                });
            }
        });
    }
}
