/*
 * Picks interests from labels loaded by IntrestingPresenter when the page starts.
 * setOnSuccessCallback stores the parsed reply in intresetBean and hands its data list to
 * LabelsView. Tapping the title-bar text reads the selected positions back from LabelsView and
 * looks each one up in that same stored list. Finishing with a selection therefore depends on the
 * reply having arrived, and the result goes back with code 5 under "Intrestitem".
 */
package com.talverix.hyeducation.ui.activity;

import android.content.Intent;
import android.view.View;

import com.talverix.hyeducation.R;
import com.talverix.hyeducation.entity.IntresetBean;
import com.talverix.hyeducation.impl.OnResultCallback;
import com.talverix.hyeducation.presenter.IntrestingPresenter;
import com.talverix.hyeducation.ui.base.BaseActivity;
import com.talverix.hyeducation.utils.GsonUtils;
import com.talverix.hyeducation.utils.LogHelper;
import com.talverix.hyeducation.utils.StringUtils;
import com.talverix.hyeducation.view.LabelsView;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;

/**
 * 选择用户兴趣爱好
 * Lets the user choose interests from labels sent by the server. "完成" returns them joined by
 * commas.
 */
public class IntresetActivity extends BaseActivity implements OnResultCallback {
    private LabelsView labelsView;
    /**
     * The last server reply, kept so that selected label positions can be mapped back to their
     * text.
     */
    private IntresetBean intresetBean;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_intreset;
    }

    @Override
    protected void initViews() {
        labelsView = (LabelsView) findViewById(R.id.labels);
        // The title bar's right-text container, showing "完成", is routed to onClick.
        findViewById(R.id.activity_titlebar_right_text_ll).setOnClickListener(this);
    }

    @Override
    protected void initData() {
        IntrestingPresenter presenter = new IntrestingPresenter(this, this);
        presenter.IntrestingQuery();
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
        return "兴趣爱好";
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
        switch (v.getId()) {
            case R.id.activity_titlebar_right_text_ll:
                StringBuilder sb = new StringBuilder();
                ArrayList<Integer> list = labelsView.getSelectLabels();
                // Each selected position is looked up in the stored list and followed by a comma.
                // For example, positions 0 and 2 of ["a","b","c"] give "a,c,".
                for (int i = 0; i < list.size(); i++) {
                    Integer position = list.get(i);
                    sb.append(intresetBean.getData().get(position));
                    sb.append(",");
                }
                // An empty builder means no label was selected.
                if(StringUtils.isEmpty(sb)){
                    ShowToast("没有选中你的兴趣爱好！");
                }else {
                    String intrestingStr = sb.toString();
                    // Drops the trailing comma, so "a,c," becomes "a,c".
                    intrestingStr = intrestingStr.substring(0, intrestingStr.length() - 1);
                    Intent intent = new Intent();
                    intent.putExtra("Intrestitem", intrestingStr);
                    // Code 5 marks an interests result for the caller.
                    setResult(5, intent);
                    finish();
                }
                break;

            default:
                break;
        }
    }

    @Override
    public void setOnSuccessCallback(String resultjson) {
        LogHelper.trace("分类兴趣爱好" + resultjson);
        intresetBean = GsonUtils.getGsonUtilsInstance().parseWithGson(resultjson, IntresetBean.class);
        // Only status 200 fills the labels; otherwise the server message is shown and the view
        // keeps its current labels.
        if (intresetBean.getStatus() == 200) {
            labelsView.setLabels(intresetBean.getData());
        } else {
            ShowToast(intresetBean.getMsg());
        }
    }

    @Override
    public void setOnErroCallback(String resulterro) {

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

}
