/*
 * Provides a form to create or edit one traveller (name, ID card number, mobile) and save it
 * through SelectorSaveUtil. A boolean "type" extra chooses the mode: when it is true, the "body"
 * bean fills the form and its contactId is sent with the save; otherwise a blank bean is used. The
 * save button checks the fields in a fixed order and stops at the first one that fails. If every
 * check passes, the values are sent as JSON, and the util's numbered handler messages drive the
 * loading dialog, the error tips and, for code 3, the closing of the screen.
 */
package com.melritix.trip.mode.order.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import com.melritix.bawangfen.R;
import com.melritix.trip.TTSActivity;
import com.melritix.trip.mode.order.bean.SelectorBean;
import com.melritix.trip.mode.order.utils.IDCardUtil;
import com.melritix.trip.mode.order.utils.SelectorSaveUtil;
import com.melritix.trip.utils.CheckInput;

import org.json.JSONException;
import org.json.JSONObject;

public class SelectorEditActivity extends TTSActivity {

    private SelectorSaveUtil selectorSaveUtil;
    private SelectorBean selector;
    /**
     * Read from the "isChange" extra with a default of false, so it is never null when it is
     * unboxed in the handler.
     */
    private Boolean isChange;

    private EditText name;
    private EditText card;
    private EditText phone;
    private Button save;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_selector);
        init();
    }

    private Handler handler = new Handler() {

        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 0:
                    showLoadingDialog();
                    break;
                case 1:
                    cancelLoadingDialog();
                    break;
                case 2:
                    tip("网络出现问题，请检查");
                    break;
                case 3:
                    tip("保存成功！");
                    // Only when a caller asked with "isChange" is the edited bean sent back, with
                    // RESULT_OK; otherwise the screen just closes.
                    if (isChange) {
                        Intent intent = new Intent();
                        // The bean gets the new form values only here, after the save has
                        // succeeded, so a failed save leaves it unchanged.
                        selector.setCardCode(card.getText().toString());
                        selector.setCardName(name.getText().toString());
                        selector.setMobile(phone.getText().toString());
                        intent.putExtra("selector", selector);
                        setResult(RESULT_OK, intent);
                    }
                    finish();
                    break;
                case 4:
                    tip(msg.obj.toString());
                    break;
            }
        }
    };

    private void init() {

        // Must exist before the save button can be clicked; its callbacks arrive on this
        // activity's handler.
        selectorSaveUtil = new SelectorSaveUtil(SelectorEditActivity.this, handler);

        initTitleBarBack();
        name = (EditText) findViewById(R.id.name);
        card = (EditText) findViewById(R.id.card);
        phone = (EditText) findViewById(R.id.phone);
        save = (Button) findViewById(R.id.save);
        isChange = getIntent().getBooleanExtra("isChange", false);
        if (getIntent().getBooleanExtra("type", false)) {
            setTitleBarText("修改旅客信息");
            // In edit mode, "body" must hold a SelectorBean; if it is missing, the getters below
            // throw.
            selector = (SelectorBean) getIntent().getSerializableExtra("body");
            name.setText(selector.getCardName());
            card.setText(selector.getCardCode());
            phone.setText(selector.getMobile());
        } else {
            setTitleBarText("新建常用旅客");
            selector = new SelectorBean();
        }

        save.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // The empty checks compare against "" exactly, so text made only of spaces passes
                // them and is left to the later format checks.
                if ("".equals(name.getText().toString())) {
                    tip("身份证姓名不能为空！");
                } else if ("".equals(card.getText().toString())) {
                    tip("身份证号码不能为空！");
                } else if (!IDCardUtil.IDCardValidate(card.getText().toString().toLowerCase().trim())) {
                    tip("身份证号码格式不正确！");
                } else if ("".equals(phone.getText().toString())) {
                    tip("手机号码不能为空！");
                } else if (!CheckInput.isPhoneNumberOK(phone.getText().toString())) {
                    tip("手机号需为有效号码！");
                } else if (!CheckInput.isChinses(name.getText().toString())) {
                    tip("姓名需要为中文!");
                } else if (name.getText().toString().length() > 8) {
                    tip("姓名不能超过8个字！");
                } else {
                    JSONObject jsonStr = new JSONObject();
                    try {
                        jsonStr.put("cardCode", card.getText().toString());
                        jsonStr.put("cardName", name.getText().toString());
                        jsonStr.put("mobile", phone.getText().toString());
                        // Only edits send contactId, so that the save applies to the existing
                        // entry; new entries are saved without one.
                        if(getIntent().getBooleanExtra("type", false)){
                            jsonStr.put("contactId", selector.getContactId());
                        }
                        selectorSaveUtil.saveGuy(jsonStr.toString());
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
            }

        });

    }

}
