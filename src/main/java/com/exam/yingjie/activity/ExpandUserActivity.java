/*
 * Shows an agent's promotion QR code and lets the user save it to the gallery or share it to a
 * WeChat chat or to moments. Startup asks the presenter for the code with type 1. If the server
 * returns an image URL, that image is loaded. Otherwise the code is built on the device: the text
 * "proxyid=..." is encoded with a logo fetched by Glide, shown, uploaded to OSS, and reported back
 * with type 2 and the uploaded URL. A single Handler carries results back to the main thread: a
 * saved file path marked with arg1 1, or a logo bitmap. Save and share both render the displayed
 * image into an offscreen layout bitmap.
 */
package com.exam.yingjie.activity;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.Display;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.alibaba.sdk.android.oss.ClientConfiguration;
import com.alibaba.sdk.android.oss.OSS;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;
import com.bumptech.glide.request.RequestOptions;
import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.transition.Transition;
import com.exam.yingjie.BaseImplActivity;
import com.exam.yingjie.R;
import com.exam.yingjie.listener.UploadImageSubListener;
import com.exam.yingjie.mvp.ExtendQRcodeBean;
import com.exam.yingjie.mvp.ExtendQRcodeParam;
import com.exam.yingjie.utils.GlideUtils;
import com.exam.yingjie.utils.Logger;
import com.exam.yingjie.utils.OssUtil;
import com.exam.yingjie.utils.QRCodeUtil;
import com.exam.yingjie.utils.ToolsUtil;
import com.exam.yingjie.utils.Utility;
import com.tencent.mm.opensdk.modelmsg.SendMessageToWX;
import com.tencent.mm.opensdk.modelmsg.WXImageObject;
import com.tencent.mm.opensdk.modelmsg.WXMediaMessage;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

public class ExpandUserActivity extends BaseImplActivity {
    private ImageView img_extend_user_qrcode;
    private TextView tv_extend_user_save,tv_extend_user_wechat,tv_extend_user_friend;
    private OssUtil ossUtil;
    private OSS oss;
    private String url;
    private ClientConfiguration conf;
    private IWXAPI msgApi;
    /**
     * 1 marks the first fetch and 2 marks the report after an upload. getAgentQRcodeSuccess acts
     * only on 1, so the report after an upload does not rebuild the code again.
     */
    private int codeType = 1;
    /**
     * The two message kinds are told apart by arg1. 1 carries a saved file path from the save
     * thread. Any other value, including the default 0 from initLogoBitmap, carries the logo
     * bitmap.
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if (msg != null) {
                if (msg.arg1 == 1) {
                    //图片保存成功 通知图库更新
                    File f = new File((String) msg.obj);
                    // The media-scanner broadcast makes the gallery index the new file so it
                    // appears there without waiting for a rescan.
                    Intent intent = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE);
                    Uri uri = Uri.fromFile(f);
                    intent.setData(uri);
                    sendBroadcast(intent);
                    Toast.makeText(ExpandUserActivity.this,"图片保存图库成功",Toast.LENGTH_LONG).show();
                    Logger.loge("","图片保存图库成功:"+msg.obj);
                }else{
                    Bitmap bp = (Bitmap) msg.obj;

                    // Encodes url, which buildQRcode set before the logo load began, into a 200 dp
                    // square with the fetched logo bp passed in as the overlay.
                    Bitmap logo = QRCodeUtil.createQRCodeBitmap(url, Utility.dp2Px(200),
                            Utility.dp2Px(200), "UTF-8",
                            "H", "1", Color.BLACK, Color.WHITE, bp, 0.25f, null);
                    img_extend_user_qrcode.setImageBitmap(logo);

                    ByteArrayOutputStream out = new ByteArrayOutputStream();
                    // The rendered code is compressed to bytes in memory and uploaded. The
                    // upload's success leads to the type 2 report.
                    logo.compress(Bitmap.CompressFormat.JPEG, 100, out);
                    byte[] datas = out.toByteArray();
                    uploadImg("png", datas);
                }
            }
        }
    };
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_expand_user);
        // The app must be registered with the WeChat SDK before sendReq in shareToWechat can reach
        // the WeChat client.
        msgApi = WXAPIFactory.createWXAPI(this, "YOUR_WECHAT_APP_ID", false);
        // 将该app注册到微信
        msgApi.registerApp("YOUR_WECHAT_APP_ID");

        ossUtil = new OssUtil();
        // The OSS client is obtained once here and reused by every call to uploadImg.
        oss = ossUtil.getOSSToken(this);

        img_extend_user_qrcode = findViewById(R.id.img_extend_user_qrcode);
        tv_extend_user_save = findViewById(R.id.tv_extend_user_save);
        tv_extend_user_wechat = findViewById(R.id.tv_extend_user_wechat);
        tv_extend_user_friend = findViewById(R.id.tv_extend_user_friend);
        initListener();
        initData();
    }

    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
    }

    protected void onDestroy() {
        super.onDestroy();
    }

    private void initData(){
        codeType = 1;
        showMsgProgressDialog();
        if(isTokenExist()){
            // Type 1 with an empty image URL asks the server for an existing code; the reply
            // arrives in getAgentQRcodeSuccess.
            mPresenter.getAgentQRcode(ToolsUtil.getInstance().getMembertoken(),
                    new ExtendQRcodeParam(codeType,""));
        }
    }

    private void buildQRcode(){
        // The encoded content is the user's proxy ID in key=value form. For example, proxy ID 42
        // gives "proxyid=42". It is stored in the url field because the handler reads it later,
        // once the logo arrives.
        url = "proxyid="+ToolsUtil.getInstance().getUerBean(this).getProxyid();
        initLogoBitmap(url);
    }

    private void initListener(){
        tv_extend_user_save.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The bitmap is rendered on the main thread, because rendering inflates and draws
                // views; only compression and file writing move to the worker thread.
                final Bitmap curBitmap = createBitmapByView();
                // Saves under DCIM/Images on shared storage. mkdirs creates any missing parent
                // folders on the first save.
                String path = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM).getPath() + File.separator + "Images";
                File destDir = new File(path);
                if (!destDir.exists()) {
                    destDir.mkdirs();
                }
                // A millisecond timestamp name keeps repeated saves from overwriting each other.
                String fileName = System.currentTimeMillis() + ".png";
                Logger.loge("","path:"+path+"|fileName:"+fileName);
                // Compression and file writing run off the main thread. A saved file is passed back
                // through handler, and a failure posts its toast, so both run on the main thread.
                new Thread(new Runnable() {
                    @Override
                    public void run() {
                        File file = new File(path, fileName);
                        FileOutputStream fos = null;
                        try {
                            fos = new FileOutputStream(file);
                            curBitmap.compress(Bitmap.CompressFormat.PNG, 100, fos);
                            fos.flush();
                            fos.close();

                            Message msg = new Message();
                            msg.obj = file.getAbsolutePath();
                            // arg1 1 sends the message into the handler's file-saved branch rather
                            // than the logo branch.
                            msg.arg1 = 1;
                            handler.sendMessage(msg);
                            Logger.loge("","二维码图片生成成功:"+file.getAbsolutePath());
                        } catch (IOException e) {
                            e.printStackTrace();
                            runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    Toast.makeText(ExpandUserActivity.this, "图片保存失败", Toast.LENGTH_LONG).show();
                                }
                            });
                        }
                    }
                }).start();
            }
        });

        tv_extend_user_wechat.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Bitmap bitmap = createBitmapByView();
                if(bitmap!=null) {
                    invokeWechat();
                }
            }
        });

        tv_extend_user_friend.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Bitmap bitmap = createBitmapByView();
                if(bitmap!=null) {
                    invokeWechatFriend();
                }
            }
        });
    }

    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
    }

    private Bitmap createBitmapByView() {
        // Inflated with no parent, so the view is never on screen; it exists only to be measured,
        // laid out and drawn into a bitmap.
        View view = LayoutInflater.from(activity).inflate(R.layout.inflate_bitmap_code,null,false);
        ImageView imageView = view.findViewById(R.id.img_screenshot_user_qrcode);
        // The cast assumes the image view currently holds a BitmapDrawable, whether the code came
        // from the handler or from the loaded server image.
        imageView.setImageBitmap(((BitmapDrawable)img_extend_user_qrcode.getDrawable()).getBitmap());
        WindowManager w = activity.getWindowManager();
        Display d = w.getDefaultDisplay();
        DisplayMetrics metrics = new DisplayMetrics();
        d.getMetrics(metrics);
        int widthPixels = metrics.widthPixels;
        int heightPixels = metrics.heightPixels;
        // The width is fixed to the screen and the height may wrap up to the screen height.
        // Example: on a 1080x2340 screen, a layout that wraps to 1300 px tall measures 1080x1300.
        view.measure(View.MeasureSpec.makeMeasureSpec(widthPixels, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(heightPixels, View.MeasureSpec.AT_MOST));

        int measuredWidth = view.getMeasuredWidth();
        int measuredHeight = view.getMeasuredHeight();

        // layout() gives the view its size; without it getWidth and getHeight stay 0 and
        // Bitmap.createBitmap throws.
        view.layout(0, 0, measuredWidth, measuredHeight);

        Bitmap bitmap = Bitmap.createBitmap(view.getWidth(), view.getHeight(),
                Bitmap.Config.ARGB_8888);

        Canvas canvas = new Canvas(bitmap);
        // Filling with white first makes any transparent areas of the layout come out white in the
        // saved or shared image.
        canvas.drawColor(Color.WHITE);
        view.draw(canvas);
        return bitmap;
    }

    private void invokeWechat(){
        // WXSceneSession sends to a chat; invokeWechatFriend uses WXSceneTimeline for moments.
        shareToWechat(SendMessageToWX.Req.WXSceneSession);
    }

    private void invokeWechatFriend(){
        shareToWechat(SendMessageToWX.Req.WXSceneTimeline);
    }

    /**
     * Sends the rendered code image to a WeChat chat or to moments.
     */
    private void shareToWechat(int scene){
        WXMediaMessage message = new WXMediaMessage(new WXImageObject(createBitmapByView()));
        SendMessageToWX.Req req = new SendMessageToWX.Req();
        // A timestamp keeps the transaction tag different on each share; the WeChat SDK returns
        // this tag in its response.
        req.transaction = "img" + System.currentTimeMillis();
        req.message = message;
        req.scene = scene;
        msgApi.sendReq(req);
    }

    private void uploadImg(String name,byte[] datas){
        // codeType is set to 2 before the upload starts, so the server's reply to the upload
        // report skips the type 1 branch. If it stayed 1, an empty code in that reply would call
        // buildQRcode and start another upload.
        codeType = 2;
        showMsgProgressDialog();
        ossUtil.startUploadByteImg(oss,name,datas, new UploadImageSubListener() {
            @Override
            public void onUploadOk(String url) {
                if(isTokenExist()){
                    // Reports the uploaded image's URL with type 2 so the server can keep it as
                    // this agent's code.
                    mPresenter.getAgentQRcode(ToolsUtil.getInstance().getMembertoken(),
                            new ExtendQRcodeParam(2,url));
                }
            }

            @Override
            public void onUploadFailure() {
                dismissProgressDialog();
                showToast("图片上传失败，请刷新",Gravity.CENTER);
            }
        });
    }

    private void initLogoBitmap(String url){
        // The logo is cropped with 60 px rounded corners, and a local drawable is set as the
        // fallback and error image.
        RequestOptions options =
                RequestOptions.bitmapTransform(new RoundedCorners(60))
                .fallback(R.drawable.icon_splash__logo)
                .error(R.drawable.icon_splash__logo);
        Glide.with(this)
                .asBitmap()
                .load(getString(R.string.qrcode_logo_url))
                .apply(options)
                .into(new SimpleTarget<Bitmap>() {
                    @Override
                    public void onResourceReady(@NonNull Bitmap resource, @Nullable Transition<? super Bitmap> transition) {
                        // The message keeps the default arg1 of 0, so the handler treats it as a
                        // logo and builds the code from it.
                        Message message = new Message();
                        message.obj = resource;
                        handler.sendMessage(message);
                    }
                });
    }

    @Override
    public void getAgentQRcodeSuccess(ExtendQRcodeBean mExtendQRcodeBean) {
        super.getAgentQRcodeSuccess(mExtendQRcodeBean);
        dismissProgressDialog();
        // Only the reply to the first fetch is handled; the reply to a type 2 report just closes
        // the progress dialog.
        if(codeType==1){
            if(mExtendQRcodeBean!=null&&!TextUtils.isEmpty(mExtendQRcodeBean.getQr_code())){
                // A code URL from the server is loaded directly, and nothing is built or uploaded
                // in that case.
                GlideUtils.normalNoHeaderLoad(context,mExtendQRcodeBean.getQr_code(),R.drawable.logo,img_extend_user_qrcode);
            }else{
                buildQRcode();
            }
        }
    }

    @Override
    public int getLayout() {
        // Returns the same layout that onCreate passes to setContentView.
        return R.layout.activity_expand_user;
    }
}
