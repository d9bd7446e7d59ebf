/*
 * Lets the user rate and comment on an item whose id comes in the launching intent, then sends
 * both through AddGradePresenter. initViews makes the title bar's right text the submit button and
 * registers the rating bar listener. initData reads the saved "Token" preference and the id. On
 * submit, onClick copies the text box and the rating into fields, and the IaddGradeView getters
 * hand those values out. The server's JSON reply reaches setOnSuccessCallback, which closes the
 * keyboard and the screen only when status is 200 and data is 1.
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
 * 评论
 */
public class AddGradeActivity extends BaseActivity implements RatingBar.OnRatingBarChangeListener, OnResultCallback, IaddGradeView, OnNetWorkInfo {

    /**
     * The rating is sent as text. It stays "0" until the first submit overwrites it with the bar's
     * current value.
     */
    private String grade = "0";
    private EditText contentedit;
    /**
     * Copied from the text box at submit time without trimming, so leading and trailing spaces are
     * sent as typed.
     */
    private String content = "";
    private String token = "";
    private AppCompatRatingBar ratingbar;
    /**
     * Null when the intent has no "id" extra, because getStringExtra returns null for a missing
     * key.
     */
    private String id;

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
    protected void initData() {
        token = PreferencesUtils.getString(AddGradeActivity.this, "Token");
        Intent intent=getIntent();
        id = intent.getStringExtra("id");
    }

    @Override
    protected void buildData() {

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
    public void onClick(View view) {
        super.onClick(view);
        switch (view.getId()) {
            case R.id.activity_titlebar_right_text:
                content = contentedit.getText().toString();
                // getRating returns a float, so String.valueOf gives a decimal form: three stars
                // becomes "3.0" and three and a half becomes "3.5".
                grade = String.valueOf(ratingbar.getRating());
                // A new presenter is built on each tap. This activity fills all four arguments
                // because it implements IaddGradeView, OnResultCallback and OnNetWorkInfo.
                AddGradePresenter presenter=new AddGradePresenter(this,this,this,
                        this);
                presenter.dataAddGrade();
                break;
        }
    }

    @Override
    public String getaddGradId() {
        return id;
    }

    @Override
    public String getType() {
        // Document ratings carry no type; dataAddGrade does not read this.
        return "";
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
        // Status 200 with data other than 1 shows nothing and leaves the screen open. Any status
        // other than 200 shows the server's msg.
        if (gradeBean.getStatus() == 200) {
            if (gradeBean.getData() == 1) {
                ShowToast("发布成功~");
                // Hides the soft keyboard tied to the comment box, then finish closes this screen.
                KeyBoardUtils.closeKeybord(contentedit,this);
                finish();

            }
        } else {
            ShowToast(gradeBean.getMsg());
        }
    }

    @Override
    public void setOnErroCallback(String resulterro) {
        LogHelper.trace("评价错误" + resulterro);

    }

    @Override
    public void onRatingChanged(RatingBar ratingBar, float rating, boolean fromUser) {
        ratingBar.setRating(rating);

    }

}
