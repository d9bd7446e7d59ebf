/*
 * Comment screen where the user gives a star rating and text for an item named by the intent's
 * "id" and "type" extras. Tapping the title bar's right text ("提交") copies the text box and the
 * rating into fields. It then builds an AddGradePresenter with this activity and calls addGrade;
 * the activity exposes id, type, grade, content and token through its getters. A reply with status
 * 200 and data 1 shows a toast, hides the keyboard and closes the screen; any non-200 status shows
 * the server's message.
 */
package com.talverix.hyeducation.ui.activity;

import android.content.Intent;
import android.support.v7.widget.AppCompatRatingBar;
import android.view.View;
import android.widget.EditText;
import android.widget.RatingBar;

import com.talverix.hyeducation.R;
import com.talverix.hyeducation.entity.addGradeBean;
import com.talverix.hyeducation.impl.OnNetWorkInfo;
import com.talverix.hyeducation.impl.OnResultCallback;
import com.talverix.hyeducation.iview.IaddGradeView;
import com.talverix.hyeducation.presenter.AddGradePresenter;
import com.talverix.hyeducation.ui.base.BaseActivity;
import com.talverix.hyeducation.utils.GsonUtils;
import com.talverix.hyeducation.utils.KeyBoardUtils;
import com.talverix.hyeducation.utils.LogHelper;
import com.talverix.hyeducation.utils.PreferencesUtils;
import com.umeng.analytics.MobclickAgent;

/**
 * describe :
 * 评论页
 */

public class CommentActivity extends BaseActivity implements RatingBar.OnRatingBarChangeListener, OnResultCallback, IaddGradeView, OnNetWorkInfo {
    private EditText contentedit;
    private AppCompatRatingBar ratingbar;
    /**
     * The "1" default is replaced in initData by the "type" extra, which is null if the intent
     * lacks it.
     */
    private String type = "1", id;
    /**
     * Defaults that stand until the first submit tap, when onClick overwrites grade and content.
     */
    private String grade = "0", content = "", token = "";

    @Override
    protected int getLayoutId() {
        return R.layout.activity_comment;
    }

    @Override
    protected void initViews() {
        findViewById(R.id.activity_titlebar_right_text).setOnClickListener(this);
        contentedit = (EditText) findViewById(R.id.content);
        ratingbar = (AppCompatRatingBar) findViewById(R.id.ratingbar);
        ratingbar.setOnRatingBarChangeListener(this);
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
    protected void initData() {
        // The token and the target id and type are fixed for this screen's lifetime; only grade
        // and content change per submit.
        token = PreferencesUtils.getString(this, "Token");
        Intent intent = this.getIntent();
        id = intent.getStringExtra("id");
        type = intent.getStringExtra("type");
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
        return "评论";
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
        return "提交";
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {
            case R.id.activity_titlebar_right_text:
                content = contentedit.getText().toString();
                // String.valueOf on the float rating: 3.5 stars gives "3.5" and 4 stars gives
                // "4.0".
                grade = String.valueOf(ratingbar.getRating());
                // A new presenter is built on every tap, so each tap sends a separate request with
                // the current values.
                AddGradePresenter presenter = new AddGradePresenter(this, this, this, this);
                presenter.addGrade();
                break;
        }
    }


    @Override
    public String getaddGradId() {
        return id;
    }

    @Override
    public String getType() {
        return type;
    }

    @Override
    public String getGrade() {
        return grade;
    }

    @Override
    public String getContent() {
        return content;
    }

    @Override
    public String getToken() {
        return token;
    }

    @Override
    public void setOnNetWorkInfo(boolean isHasNet) {

    }

    @Override
    public void setOnSuccessCallback(String resultjson) {
        LogHelper.trace("评价" + resultjson);
        addGradeBean gradeBean = GsonUtils.getGsonUtilsInstance().parseWithGson(resultjson, addGradeBean.class);
        if (gradeBean.getStatus() == 200) {
            // Only data == 1 closes the screen; status 200 with any other data leaves it open
            // without a message.
            if (gradeBean.getData() == 1) {
                ShowToast("发布成功~");
                KeyBoardUtils.closeKeybord(contentedit, this);
                finish();
            }

        } else
            ShowToast(gradeBean.getMsg());
    }

    @Override
    public void setOnErroCallback(String resulterro) {
        // Network failures are only logged; the screen stays open with the entered text, so the
        // user can tap submit again.
        LogHelper.trace("评价错误" + resulterro);
    }

    @Override
    public void onRatingChanged(RatingBar ratingBar, float rating, boolean fromUser) {
        ratingBar.setRating(rating);
    }
}
