/*
 * Shows one message in full, fetched by the id and type passed in the intent. Type 0 calls
 * getMessageInfo with the plain id, and any other type calls getActMessageInfo with the id wrapped
 * in MessageActInfoParam. getMessageInfoSuccess fills the title, content and time and closes the
 * progress dialog opened in initData.
 */
package com.exam.yingjie.activity;

import android.content.Intent;
import android.os.Bundle;
import android.widget.TextView;

import com.exam.yingjie.BaseImplActivity;
import com.exam.yingjie.R;
import com.exam.yingjie.mvp.MessageActInfoParam;
import com.exam.yingjie.mvp.MessageInfoBean;
import com.exam.yingjie.utils.ToolsUtil;
import com.exam.yingjie.utils.Utility;

public class MessageInfoActivity extends BaseImplActivity {



    private TextView tv_message_info_title;
    private TextView tv_message_info_content;
    private TextView tv_message_info_time;
    private int messageType;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_message_info);
        initView();
        initData();
    }

    private void initView() {
        tv_message_info_title = findViewById(R.id.tv_message_info_title);
        tv_message_info_content = findViewById(R.id.tv_message_info_content);
        tv_message_info_time = findViewById(R.id.tv_message_info_time);
    }

    private void initData() {
        Intent intent = getIntent();
        String id = intent.getStringExtra("message_id");
        // A missing extra gives 0, which takes the system-message request.
        messageType = intent.getIntExtra("message_type", 0);
        showMsgProgressDialog();
        if(messageType ==0){
            mPresenter.getMessageInfo(ToolsUtil.getInstance().getMembertoken(), id);
        }else{
            mPresenter.getActMessageInfo(ToolsUtil.getInstance().getMembertoken(), new MessageActInfoParam(id));
        }
    }

    @Override
    public void getMessageInfoSuccess(MessageInfoBean data) {
        dismissProgressDialog();
        // With null data the dialog is still closed, but the views keep their layout defaults.
        if(data != null){
            tv_message_info_title.setText(""+data.getTitle());
            tv_message_info_content.setText(""+data.getContent());
            // addtime is in seconds and is multiplied in long arithmetic into milliseconds before
            // formatting, so 1 becomes 1000.
            tv_message_info_time.setText(""+Utility.String2Date(data.getAddtime()*1000L));
        }
    }

    @Override
    public int getLayout() {
        return R.layout.activity_message_info;
    }
}
