/*
 * Shows the user's viewing record or favorites record in two tabs, courses and materials. The
 * "record" extra decides the title, whether the title-bar right text is shown, and the request url
 * that both tab fragments receive. Each tab's fragment is created the first time its tab is
 * chosen. After that, switching tabs only hides and shows fragments inside one transaction. The
 * right text works as an edit/cancel toggle with a separate flag for each tab. A tap flips the
 * current tab's flag and broadcasts it, and a tab change relabels the text from that tab's own
 * flag.
 */
package com.talverix.hyeducation.ui.activity;

import android.content.Intent;
import android.support.design.widget.TabLayout;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.view.View;
import android.widget.TextView;

import com.talverix.hyeducation.R;
import com.talverix.hyeducation.api.AppConstants;
import com.talverix.hyeducation.ui.base.BaseActivity;
import com.talverix.hyeducation.ui.fragment.PlayAndCollectionCourseRecordFragment;
import com.talverix.hyeducation.ui.fragment.PlayAndCollectionDataRecordFragment;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.List;

/**
 * 播放记录和收藏记录
 */

public class PlayAndCollectionRecordActivity extends BaseActivity {



    private TextView activity_titlebar_right_text;
    private TabLayout tablayout;
    private PlayAndCollectionCourseRecordFragment playCourseRecordFragment;
    private PlayAndCollectionDataRecordFragment playDataRecordFragment;

    /**
     * 默认是0
     * 来自播放记录时是1，来自收藏记录时是2
     */
    private int record=0;//1是来自观看记录，2是收藏记录
    /**
     * Returned by getMidTitle. It stays empty when record is neither 1 nor 2.
     */
    private String MidTitle="";
    /**
     * Given to whichever fragment is created first for a tab. It stays empty when record is
     * neither 1 nor 2.
     */
    private String url="";
    private boolean isShowRightText=false;
    /**
     * Edit mode of the course tab. It decides the "取消"/"编辑" label and the value broadcast for tab
     * 0.
     */
    private boolean isShowFirstDelete=false;
    /**
     * Edit mode of the materials tab, used the same way for tab 1.
     */
    private boolean isShowSecondDelete=false;
    /**
     * Tab most recently chosen through the listener. onClick reads it to pick which flag and
     * broadcast action to use.
     */
    private int TabIndex=0;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_play_record;
    }

    @Override
    protected void initViews() {
        // A missing extra gives 0. Neither branch below then runs, so there is no title, no right
        // text and an empty url.
        record = getIntent().getIntExtra("record", 0);
        activity_titlebar_right_text= (TextView) this.findViewById(R.id.activity_titlebar_right_text);
        findViewById(R.id.activity_titlebar_right_text_ll).setOnClickListener(this);

        // 1 means viewing record with the edit text shown. 2 means favorites with it hidden.
        if (record==1){
            MidTitle="观看记录";
            isShowRightText=true;
            url= AppConstants.viewrecord;
        }else if (record==2){
            isShowRightText=false;
            url=AppConstants.collectionlist;
            MidTitle="收藏记录";
        }
        tablayout= (TabLayout) findViewById(R.id.tablayout);

        List<String > listtitles = new ArrayList<>();
        listtitles.add("课程");
        listtitles.add("资料");
        tablayout.addTab(tablayout.newTab().setText(listtitles.get(0)));
        tablayout.addTab(tablayout.newTab().setText(listtitles.get(1)));

        // Runs before the listener is registered, so the first tab's fragment is added explicitly
        // here rather than through onTabSelected.
        selecteCurrentItem(0);
        tablayout.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                int position = tab.getPosition();
                TabIndex=position;
                // Each tab keeps its own edit state. For example, with courses in edit mode and
                // materials not, switching to materials shows "编辑" and switching back shows "取消".
                if (TabIndex==0){
                    if (isShowFirstDelete){
                        activity_titlebar_right_text.setText("取消");
                    }else{
                        activity_titlebar_right_text.setText("编辑");
                    }
                }
                else {
                    if (isShowSecondDelete){
                        activity_titlebar_right_text.setText("取消");
                    }else{
                        activity_titlebar_right_text.setText("编辑");
                    }
                }
                selecteCurrentItem(position);
            }

            // Leaving a tab changes nothing, so its edit flag and fragment state remain for when
            // it is chosen again.
            @Override
            public void onTabUnselected(TabLayout.Tab tab) {

            }

            // Choosing the current tab again neither relabels nor reloads.
            @Override
            public void onTabReselected(TabLayout.Tab tab) {

            }
        });
    }



    /**
     * Skips fragments not yet created. Hiding one that is already hidden has no visible effect.
     */
    private void hideFragment(FragmentTransaction transaction) {
        if (playCourseRecordFragment!=null)
        {
            transaction.hide(playCourseRecordFragment);
        }
        if (playDataRecordFragment!=null){

            transaction.hide(playDataRecordFragment);
        }
    }

    /**
     * Looks up fragments by tag, hides both and then adds or shows the chosen one, all in one
     * committed transaction. Only the target tab ends up visible.
     */
    private void selecteCurrentItem(int position) {
        FragmentManager fm=getSupportFragmentManager();
        //activity重建后取回系统恢复的fragment，避免重复添加
        if (playCourseRecordFragment==null) playCourseRecordFragment=(PlayAndCollectionCourseRecordFragment) fm.findFragmentByTag("course");
        // The tags "course" and "data" must match the tags used in the add calls below, or a
        // restored fragment would not be found and a second copy would be added.
        if (playDataRecordFragment==null) playDataRecordFragment=(PlayAndCollectionDataRecordFragment) fm.findFragmentByTag("data");
        FragmentTransaction transaction=fm.beginTransaction();
        // Hides first so that only the fragment chosen below stays visible after commit.
        hideFragment(transaction);
        switch (position) {
            case 0:
                if (playCourseRecordFragment==null){
                    // Created only once. The url is captured at this point, so it must already be
                    // set from the record extra.
                    playCourseRecordFragment= new PlayAndCollectionCourseRecordFragment(url);
                    transaction.add(R.id.fragment_attach, playCourseRecordFragment, "course");
                }else{
                    transaction.show(playCourseRecordFragment);
                }
                break;
            case 1:
                if (playDataRecordFragment==null){
                    playDataRecordFragment= new PlayAndCollectionDataRecordFragment(url);
                    transaction.add(R.id.fragment_attach, playDataRecordFragment, "data");
                }else{
                    transaction.show(playDataRecordFragment);
                }
                break;
            // Any other position only hides both fragments.
            default:
                break;
        }
        // commit runs the transaction asynchronously on the main thread, not before this method
        // returns.
        transaction.commit();
    }


    @Override
    protected void initData() {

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
        return MidTitle;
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
        return isShowRightText;
    }

    @Override
    protected String getRightText() {
        // Only the initial label. Later changes are made directly on activity_titlebar_right_text.
        return "编辑";
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {
            // Flips the current tab's edit flag, updates the label to match, and broadcasts the
            // new flag under "isShowDelete".
            case R.id.activity_titlebar_right_text_ll:
                //编辑按钮点击，发广播给fragment
                if(TabIndex==0){
                    //课程记录
                    if(!isShowFirstDelete){
                        isShowFirstDelete=true;
                        activity_titlebar_right_text.setText("取消");
                    }else{
                        isShowFirstDelete=false;
                        activity_titlebar_right_text.setText("编辑");
                    }
                    // The course tab uses the action "DeleteCourseRecord". The materials branch
                    // below uses "DeleteDataRecord", so each state change is sent for its own tab
                    // only.
                    Intent intent=new Intent();
                    intent.putExtra("isShowDelete",isShowFirstDelete);
                    intent.setAction("DeleteCourseRecord");
                    sendBroadcast(intent);
                }else{
                    //资料记录
                    if(!isShowSecondDelete){
                        isShowSecondDelete=true;
                        activity_titlebar_right_text.setText("取消");
                    }else{
                        isShowSecondDelete=false;
                        activity_titlebar_right_text.setText("编辑");
                    }
                    Intent intent=new Intent();
                    intent.putExtra("isShowDelete",isShowSecondDelete);
                    intent.setAction("DeleteDataRecord");
                    sendBroadcast(intent);
                }
                break;
            default:
                break;
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Umeng session tracking needs this onResume paired with the onPause call below.
        MobclickAgent.onResume(this);
    }

    @Override
    protected void onPause() {
        super.onPause();
        MobclickAgent.onPause(this);
    }
}
