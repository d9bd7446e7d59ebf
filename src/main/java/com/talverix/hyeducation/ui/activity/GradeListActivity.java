/*
 * Shows a fixed list of years for picking a grade. Tapping an item puts the chosen value under
 * "gradeitem" in a result Intent with result code 4 and closes the page, so the caller must check
 * for code 4.
 */
package com.talverix.hyeducation.ui.activity;

import android.content.Intent;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;

import com.talverix.hyeducation.R;
import com.talverix.hyeducation.adapter.GradeListAdapter;
import com.talverix.hyeducation.impl.OnItemClickListener;
import com.talverix.hyeducation.ui.base.BaseActivity;
import com.talverix.hyeducation.view.ItemDecoration;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.List;

public class GradeListActivity extends BaseActivity implements OnItemClickListener {
    private RecyclerView mRecycerViewe;
    /**
     * The year strings backing the list, built in initViews before initData hands them to the
     * adapter.
     */
    private List<String> mList;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_grade_list;
    }

    @Override
    protected void initViews() {
        mRecycerViewe = findViewById(R.id.mrecycerView);
        mRecycerViewe.addItemDecoration(new ItemDecoration(this, ItemDecoration.VERTICAL));
        mRecycerViewe.setLayoutManager(new LinearLayoutManager(this));
        mList = new ArrayList<>();
        // The upper bound is exclusive, so the list holds the ten years 2012 to 2021.
        for (int i = 2012; i < 2022; i++) {
            mList.add(String.valueOf(i));
        }
    }

    @Override
    protected void initData() {
        // The activity is passed twice, as it is both the Context and the OnItemClickListener the
        // adapter calls.
        GradeListAdapter mGradeListAdapter = new GradeListAdapter(mList, this, this);
        mRecycerViewe.setAdapter(mGradeListAdapter);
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
        return "修改年级";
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
        return false;
    }

    @Override
    protected String getRightText() {
        return null;
    }

    @Override
    public void setOnItemClickListener(Object object) {
        // String.valueOf turns whatever item object the adapter reports into text; a null item
        // becomes "null".
        String grade = String.valueOf(object);
        Intent intent = new Intent();
        intent.putExtra("gradeitem", grade);
        // The custom code 4 is used instead of RESULT_OK to mark a grade result.
        setResult(4, intent);
        finish();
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
