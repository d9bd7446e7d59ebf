/*
 * Gives every screen one shared startup order: onCreate sets the layout from getLayoutId, then
 * calls initViews and initData, sets up the title bar only when hasTitleBar returns true, and
 * calls buildData last. The title bar is driven by abstract hooks for the middle title, the left
 * and right images and the right text, and a tap on the left area finishes the activity. Helpers
 * show toasts, start another activity with a slide animation and optionally finish this one, and
 * turn a status code into a success or error toast.
 */
package com.talverix.hyeducation.ui.base;

import android.content.Intent;
import android.content.res.Resources;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.talverix.hyeducation.R;
import com.talverix.hyeducation.utils.SystemBarTintManager;
import com.zhy.autolayout.AutoRelativeLayout;

public abstract class BaseActivity extends AppCompatActivity implements View.OnClickListener {

    private AutoRelativeLayout rlleft;
    private TextView midtitle, activity_titlebar_right_text;
    private ImageView activity_titlebar_left_img, activity_titlebar_right_img;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout must be set before initViews and findView, because both look up views by id
        // in it.
        setContentView(getLayoutId());
        initViews();
        initData();
        // When this returns true, the layout must contain rlleft and the other title-bar ids, or
        // findViewById returns null and findView throws on first use.
        if(hasTitleBar()){
            findView();
        }
        SystemBarTintManager tintManager = new SystemBarTintManager(this);
        // buildData runs after the title bar is set up, so subclasses can touch title views in it.
        buildData();
    }

    private void findView(){


        rlleft = (AutoRelativeLayout)findViewById(R.id.rlleft);
        rlleft.setOnClickListener(this);
        AutoRelativeLayout toolbar = (AutoRelativeLayout) findViewById(R.id.toolbar);
        midtitle = (TextView) findViewById(R.id.activity_titlebar_midtitle);
        activity_titlebar_left_img = (ImageView) findViewById(R.id.activity_titlebar_left_img);
        activity_titlebar_right_text = (TextView) findViewById(R.id.activity_titlebar_right_text);
        activity_titlebar_right_img = (ImageView) findViewById(R.id.activity_titlebar_right_img);
        // A null or empty title leaves whatever text the layout gives the middle TextView.
        if (!TextUtils.isEmpty(getMidTitle())){
            midtitle.setText(getMidTitle());
        }
        if (isShowlefticon()){
            setVisibility(rlleft,true);
            // Zero means no custom icon, so the layout's default stays; the id is applied as a
            // background, not as the image source.
            if (getLeftImageId()!=0){
                activity_titlebar_left_img.setBackgroundResource(getLeftImageId());
            }
        }else{
            setVisibility(rlleft,false);
        }

        // The right image and the right text are toggled on their own, so both, one or neither can
        // show.
        if (isShowRightIcon()){
            setVisibility(activity_titlebar_right_img,true);
            if (getRightImageId()!=0){
                activity_titlebar_right_img.setBackgroundResource(
                        getRightImageId());
            }
        }else{
            setVisibility(activity_titlebar_right_img,false);
        }
        if (isShowRightText()){
            setVisibility(activity_titlebar_right_text,true);
            if (!TextUtils.isEmpty(getRightText())){
                activity_titlebar_right_text.setText(getRightText());
            }
        }else{
            setVisibility(activity_titlebar_right_text,false);
        }
    }

    /**
     * Measures with UNSPECIFIED specs, so the result is the size the view wants with no parent
     * limit; a null view gives 0. Both specs are equal, so their order in either branch does not
     * change the result.
     */
    public static int getViewHeight(View view, boolean isHeight) {
        int viewheight = 0;
        if (view != null) {
            if (isHeight) {//true为获取高度，false为获取宽度
                int w = View.MeasureSpec.makeMeasureSpec(0,
                        View.MeasureSpec.UNSPECIFIED);
                int h = View.MeasureSpec.makeMeasureSpec(0,
                        View.MeasureSpec.UNSPECIFIED);
                view.measure(w, h);
                viewheight = view.getMeasuredHeight();
            } else {
                int w = View.MeasureSpec.makeMeasureSpec(0,
                        View.MeasureSpec.UNSPECIFIED);
                int h = View.MeasureSpec.makeMeasureSpec(0,
                        View.MeasureSpec.UNSPECIFIED);
                view.measure(h, w);
                viewheight = view.getMeasuredWidth();
            }
        }
        return viewheight;
    }
    /**
     * Looks up a dimension by name in the platform "android" package; getIdentifier returns 0 when
     * the name is unknown, and the method then returns 0.
     */
    private int getInternalDimensionSize(Resources res, String key) {
        int result = 0;
        int resourceId = res.getIdentifier(key, "dimen", "android");
        if (resourceId > 0) {
            result = res.getDimensionPixelSize(resourceId);
        }
        return result;
    }
    protected abstract int getLayoutId();

    protected abstract void initViews();

    protected abstract void initData();

    /**
     * 数据放这里添加.
     */
    protected abstract void buildData();

    protected abstract boolean hasTitleBar();

    //中间标题
    protected abstract String getMidTitle();
    //右侧图片
    protected abstract int getRightImageId();
    //左侧图片
    protected abstract int getLeftImageId();
    //右侧文字
    protected abstract String getRightText();

    protected abstract boolean isShowlefticon();
    protected abstract boolean isShowRightIcon();
    protected abstract boolean isShowRightText();

    /**
     * Hiding uses GONE, not INVISIBLE, so a hidden title item takes no space in the bar.
     */
    public void setVisibility(View resView,boolean isShow){
        if (isShow){
            resView.setVisibility(View.VISIBLE);
        }else{
            resView.setVisibility(View.GONE);
        }
    }

    @Override
    public void onClick(View v) {
        // Only rlleft is handled; a subclass that overrides onClick must call super to keep the
        // back behaviour.
        switch (v.getId()){
            case R.id.rlleft:
                finish();
                break;
            default:
                break;
        }
    }
    public void ShowToast(String msg){
        Toast.makeText(this, msg, Toast.LENGTH_SHORT).show();
    }
    public void startActivity(Class<?> activityclass){
        startActivity(activityclass, false, null);
    }
    public void startActivity(Class<?> activityclass,boolean isCloseActivity) {
        startActivity(activityclass, isCloseActivity, null);
    }

    /**
     * A null bundle sends no extras. The slide animation is set right after startActivity so it
     * applies to this switch, and finish comes last.
     */
    public void startActivity(Class<?> clz, boolean isCloseActivity, Bundle bundle) {
        Intent intent = new Intent();
        intent.setClass(this, clz);
        if (bundle != null) {
            intent.putExtras(bundle);
        }
        startActivity(intent);
        overridePendingTransition(R.anim.slide_left_in,R.anim.slide_left_out);
        if (isCloseActivity){
            finish();
        }
    }
    /**
     * Status 200 with issuccess false shows nothing; any other status shows errormsg whatever
     * issuccess is.
     */
    public void getStatusMsg(int status,String errormsg,boolean issuccess,String successmsg){
        if (status==200){
            if (issuccess){
                Toast.makeText(this, successmsg, Toast.LENGTH_SHORT).show();
            }
        }else{
            Toast.makeText(this, errormsg, Toast.LENGTH_SHORT).show();
        }
    }
}
