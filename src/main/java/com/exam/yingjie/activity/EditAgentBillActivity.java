/*
 * Collects an agent card order. The fields are checked in a fixed order: name, phone, purchase
 * count, delivery address. The first failed check shows a centered toast and stops the submit.
 * When every check passes, a progress dialog appears and the presenter receives the member token
 * plus an AgentBillSubmitBean built from the fields and the stored user's area. The presenter's
 * success callback closes the progress dialog and opens a confirmation dialog; that dialog's back
 * button ends the activity.
 */
package com.exam.yingjie.activity;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.blankj.utilcode.util.RegexUtils;
import com.exam.yingjie.BaseImplActivity;
import com.exam.yingjie.R;
import com.exam.yingjie.mvp.AgentBillSubmitBean;
import com.exam.yingjie.utils.ToolsUtil;
import com.exam.yingjie.view.TipsDialog;

public class EditAgentBillActivity extends BaseImplActivity {
    private EditText edit_agent_name,edit_agent_phone,edit_agent_purchase_count,edit_agent_address;
    private TextView tv_agent_belong_address,tv_agent_confirm;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_edit_agent_bill);
        initView();
    }

    private void initView(){
        edit_agent_name = findViewById(R.id.edit_agent_name);
        edit_agent_phone = findViewById(R.id.edit_agent_phone);
        edit_agent_purchase_count = findViewById(R.id.edit_agent_purchase_count);
        edit_agent_address = findViewById(R.id.edit_agent_address);
        tv_agent_confirm = findViewById(R.id.tv_agent_confirm);
        tv_agent_belong_address = findViewById(R.id.tv_agent_belong_address);
        // The area comes from the stored user and is shown for reading only. String concatenation
        // turns the value into text, so a null area appears as "null".
        tv_agent_belong_address.setText(""+ToolsUtil.getInstance().getUerBean(this).getArea());

        tv_agent_confirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String name = edit_agent_name.getText().toString().trim();
                if(TextUtils.isEmpty(name)){
                    showToast("请填写姓名",Gravity.CENTER);
                    return;
                }
                String phone = edit_agent_phone.getText().toString().trim();
                if(TextUtils.isEmpty(phone)){
                    showToast("请填写联系电话",Gravity.CENTER);
                    return;
                }
                // Runs only after the empty check has passed, so an empty phone gets its own
                // message. The format check is the simple mobile pattern from the utilcode
                // RegexUtils.
                if(!RegexUtils.isMobileSimple(phone)){
                    showToast("请输入正确的手机号",Gravity.CENTER);
                    return;
                }

                // Only checked for being non-empty; it is sent on as text without being parsed
                // into a number.
                String purchaseCount = edit_agent_purchase_count.getText().toString().trim();
                if(TextUtils.isEmpty(purchaseCount)){
                    showToast("请填写进卡数量",Gravity.CENTER);
                    return;
                }

                String address = edit_agent_address.getText().toString().trim();
                if(TextUtils.isEmpty(address)){
                    showToast("请填写您的收货地址",Gravity.CENTER);
                    return;
                }
                // length() counts UTF-16 units. Common Chinese characters count as one each, so
                // the limit is 30 characters of any kind.
                if(address.length()>30){
                    showToast("收货地址不得大于30个汉字",Gravity.CENTER);
                    return;
                }

                showMsgProgressDialog();
                // The area is read again from the stored user bean rather than from the text view,
                // so it matches the value shown.
                mPresenter.addAgentOrder(ToolsUtil.getInstance().getMembertoken(),
                        new AgentBillSubmitBean(name,phone,ToolsUtil.getInstance().getUerBean(EditAgentBillActivity.this).getArea(),address,purchaseCount));
            }
        });
    }

    private void confirmDialog(){
        // The only close action wired here ends the activity. Because the dialog is cancelable,
        // back or an outside tap closes just the dialog and leaves the form open.
        TipsDialog tipsSingleDialog = TipsDialog.createTipsDialog(this, R.layout.inflate_layout_agent_confirm);
        TextView tv_agent_dialog_back = tipsSingleDialog.findViewById(R.id.tv_agent_dialog_back);
        tv_agent_dialog_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                tipsSingleDialog.dismiss();
                finish();
            }
        });
        tipsSingleDialog.setCancelable(true);
        tipsSingleDialog.show();
    }

    @Override
    public int getLayout() {
        return R.layout.activity_edit_agent_bill;
    }

    @Override
    public void addAgentOrderSuccess(String s) {
        dismissProgressDialog();
        confirmDialog();
    }
}
