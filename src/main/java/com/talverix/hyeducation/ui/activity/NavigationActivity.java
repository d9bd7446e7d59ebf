/*
 * Shows a set of swipeable guide pages, one for each entry in GUIDES, each a full-page TextView
 * tinted with the matching COLORS entry. The pager builds pages on demand in instantiateItem and
 * removes them in destroyItem. Tapping the start button stores isFirst as false in preferences and
 * then opens MainActivity. The screen runs without a title bar, so the title, icon and text
 * getters return empty values.
 */
package com.talverix.hyeducation.ui.activity;

import android.graphics.Color;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.talverix.hyeducation.R;
import com.talverix.hyeducation.ui.base.BaseActivity;
import com.talverix.hyeducation.utils.PreferencesUtils;

/**
 * 新手引导：几页介绍，最后保存isFirst为false并进入首页
 */
public class NavigationActivity extends BaseActivity {

    /**
     * GUIDES and COLORS are indexed by the same page position, and getCount uses GUIDES.length;
     * with 3 entries in each, pages 0 to 2 exist, but a shorter COLORS array would throw on the
     * last pages.
     */
    private static final String[] GUIDES = {"海量精品课程\n随时随地学习", "丰富考试资料\n下载在线阅读", "名师在线答疑\n学习不再孤单"};
    private static final int[] COLORS = {0xFF1E88E5, 0xFF43A047, 0xFFFB8C00};

    private ViewPager viewPager;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_navigation;
    }

    @Override
    protected void initViews() {
        viewPager = (ViewPager) findViewById(R.id.viewpager);
        // The activity itself is the click listener, and onClick below dispatches on the view id.
        findViewById(R.id.start_btn).setOnClickListener(this);
    }

    @Override
    protected void initData() {
        viewPager.setAdapter(new PagerAdapter() {
            @Override
            public int getCount() {
                return GUIDES.length;
            }

            @Override
            public boolean isViewFromObject(View view, Object object) {
                // instantiateItem returns the page view itself as its key object, so an identity
                // comparison is enough here.
                return view == object;
            }

            @Override
            public Object instantiateItem(ViewGroup container, int position) {
                TextView page = new TextView(NavigationActivity.this);
                page.setText(GUIDES[position]);
                // setTextSize with a single number uses scaled-pixel units, so the text follows
                // the user's font size setting.
                page.setTextSize(24);
                page.setTextColor(Color.WHITE);
                page.setGravity(Gravity.CENTER);
                page.setBackgroundColor(COLORS[position]);
                // PagerAdapter requires the page to be added to the container here, because the
                // pager does not add it itself.
                container.addView(page);
                return page;
            }

            @Override
            public void destroyItem(ViewGroup container, int position, Object object) {
                // Removes the view added in instantiateItem, so pages the pager drops do not pile
                // up in the container.
                container.removeView((View) object);
            }
        });
    }

    @Override
    public void onClick(View v) {
        // The base class handles the click first, and then the start button is checked.
        super.onClick(v);
        if (v.getId() == R.id.start_btn) {
            // Saved before navigating, so the preference is already stored when MainActivity
            // starts.
            PreferencesUtils.putBoolean(this, "isFirst", false);
            startActivity(MainActivity.class, true);
        }
    }

    @Override
    protected void buildData() {

    }

    @Override
    protected boolean hasTitleBar() {
        return false;
    }

    @Override
    protected String getMidTitle() {
        return null;
    }

    @Override
    protected int getRightImageId() {
        return 0;
    }

    @Override
    protected int getLeftImageId() {
        return 0;
    }

    @Override
    protected String getRightText() {
        return null;
    }

    @Override
    protected boolean isShowlefticon() {
        return false;
    }

    @Override
    protected boolean isShowRightIcon() {
        return false;
    }

    @Override
    protected boolean isShowRightText() {
        return false;
    }
}
