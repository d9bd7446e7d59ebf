/*
 * A single-field text editor. The caller passes a display title ("edittitle") and a field key
 * ("editkey"). The title fills the input hint, the title-bar text and the empty-input toast.
 * Tapping the right-hand "完成" text with non-empty input puts the key and the typed value in a
 * bundle under "editdata", sets result code 2 and closes the screen. Nothing is returned if the
 * input is empty.
 */
package com.talverix.hyeducation.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;

import com.talverix.hyeducation.R;
import com.talverix.hyeducation.application.MyApplicatioin;
import com.talverix.hyeducation.ui.base.BaseActivity;
import com.talverix.hyeducation.utils.StringUtils;
import com.umeng.analytics.MobclickAgent;

//修改的Activity
public class EditActivity extends BaseActivity {
    private EditText editactivity_edit;
    /**
     * edittitle is set in initData. The hint, the mid title and the empty-input toast all read it.
     */
    private String edittitle;
    /**
     * Key is read from the "editkey" extra and echoed back unchanged in the result, so the caller
     * can tell which field was edited.
     */
    private String Key;
    private String Token;
    @Override
    protected int getLayoutId() {
        return R.layout.activity_edit;
    }

    @Override
    protected void initViews() {
        MyApplicatioin.getApplicationInstance().addActivity(this);
        editactivity_edit=(EditText)findViewById(R.id.editactivity_edit);
        // The right title-bar text is the confirm button, and its clicks are handled in onClick.
        findViewById(R.id.activity_titlebar_right_text).setOnClickListener(this);
    }

    @Override
    protected void initData() {
        // Callers must start this activity with an extras bundle that holds both "edittitle" and
        // "editkey".
        Bundle bundle = getIntent().getExtras();
        edittitle = bundle.getString("edittitle");
        Key = bundle.getString("editkey");
        editactivity_edit.setHint("请填写"+edittitle);
    }

    @Override
    protected void onResume() {
        super.onResume();
        MobclickAgent.onResume(this);
    }

    @Override
    protected void onPause() {
        super.onPause();
        MobclickAgent.onPause(this);
    }

    @Override
    protected void buildData() {

    }

    @Override
    protected boolean hasTitleBar() {
        return true;
    }

    @Override
    protected boolean isShowlefticon() {
        return true;
    }

    @Override
    protected int getLeftImageId() {
        return 0;
    }

    @Override
    protected String getMidTitle() {
        // Prefixes the passed title: an edittitle of "昵称" gives "修改昵称".
        return "修改"+edittitle;
    }

    @Override
    protected boolean isShowRightIcon() {
        return false;
    }

    @Override
    protected int getRightImageId() {
        return 0;
    }

    @Override
    protected boolean isShowRightText() {
        return true;
    }

    @Override
    protected String getRightText() {
        return "完成";
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()){
            case R.id.activity_titlebar_right_text://完成
                if (StringUtils.isEmpty(editactivity_edit.getText().toString())){
                    ShowToast(edittitle+"不能为空~");
                }else{
                    Intent intent=new Intent();
                    Bundle bundle = new Bundle();
                    bundle.putString("key",Key);
                    bundle.putString("value",editactivity_edit.getText().toString());
                    intent.putExtra("editdata",bundle);
                    // The caller gets result code 2 with the bundle stored under "editdata",
                    // holding "key" and "value".
                    setResult(2,intent);
                    finish();
                }
                break;
        }
    }

}
