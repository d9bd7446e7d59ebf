/*
 * Hosts a search box above two tabs, courses and materials, each backed by its own fragment in one
 * container. The open tab's index is kept in PositionSeclect and shared by the tab listener and
 * the keyboard action. Both send the typed keyword as a broadcast whose action is "keywordscourse"
 * or "keywordsdata" depending on that index. Switching tabs swaps the visible fragment through
 * selecteCurrentItem and then re-broadcasts the keyword. The OnSearchNumListener callback fills
 * the result-count line.
 */
package com.talverix.hyeducation.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.support.v7.app.AppCompatActivity;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.TextView;

import com.talverix.hyeducation.R;
import com.talverix.hyeducation.impl.OnSearchNumListener;
import com.talverix.hyeducation.ui.fragment.SearchCourseFragment;
import com.talverix.hyeducation.ui.fragment.SearchDataFragment;
import com.talverix.hyeducation.utils.SystemBarTintManager;
import com.umeng.analytics.MobclickAgent;
import com.zhy.autolayout.AutoRelativeLayout;

import java.util.ArrayList;
import java.util.List;

//搜索结果列表
public class SearchListActivity extends AppCompatActivity implements OnSearchNumListener,View.OnClickListener {
    private TabLayout tablayout;
    private EditText search_keywords;
    private SearchCourseFragment searchCourseFragment;
    private SearchDataFragment searchDataFragment;
    private AutoRelativeLayout titlebar;
    private TextView content_num;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_search_list);
        // initViews must run first, because initDatas attaches a listener to search_keywords,
        // which initViews looks up.
        initViews();
        initDatas();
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

    private void initDatas() {
        search_keywords.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // Fires on the keyboard's send action or on an Enter key event; event can be null
                // for plain IME actions, hence the null check.
                if(actionId == EditorInfo.IME_ACTION_SEND || (event!=null&&event.getKeyCode()== KeyEvent.KEYCODE_ENTER)){
                    String searchwords = search_keywords.getText().toString();
                    // Only indexes 0 and 1 broadcast, and the keyword goes to whichever tab is
                    // open.
                    if(PositionSeclect==0){
                        Intent intent = new Intent();
                        intent.setAction("keywordscourse");
                        intent.putExtra("keyword",searchwords);
                        sendBroadcast(intent);
                    }else if(PositionSeclect==1) {
                        Intent intent = new Intent();
                        intent.setAction("keywordsdata");
                        intent.putExtra("keyword",searchwords);
                        sendBroadcast(intent);
                    }
                    // Returning true consumes the action so the editor's default handling does not
                    // run.
                    return true;
                }else{
                    return false;
                }
            }
        });
    }

    /**
     * Index of the open tab, 0 for courses and 1 for materials; it starts at 0 to match the tab
     * shown by CreateTabs.
     */
    private int PositionSeclect = 0;

    private void initViews() {
        findViewById(R.id.left_back).setOnClickListener(this);
        //设置沉浸状态栏
        SystemBarTintManager manager = new SystemBarTintManager(this);
        // The status bar height is added as top padding so the title bar sits below the bar.
        int statusBarHeight = manager.getConfig().getStatusBarHeight();
        content_num = (TextView) findViewById(R.id.content_num);
        titlebar = (AutoRelativeLayout) findViewById(R.id.titlebar);
        titlebar.setPadding(0,statusBarHeight,0,0);
        tablayout = (TabLayout) findViewById(R.id.tablayout);
        //搜索关键字
        search_keywords = (EditText) findViewById(R.id.search_keywords);
        CreateTabs();
    }

    public void CreateTabs () {
        List<String> listtitles = new ArrayList<>();
        listtitles.add("课程");
        listtitles.add("资料");
        tablayout.addTab(tablayout.newTab().setText(listtitles.get(0)));
        tablayout.addTab(tablayout.newTab().setText(listtitles.get(1)));
        // Called before the listener is added, so the initial course tab is shown without any
        // broadcast.
        selecteCurrentItem(0);
        tablayout.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                // Stored so that a later keyboard search targets this tab.
                PositionSeclect = tab.getPosition();
                selecteCurrentItem(PositionSeclect);
                // Re-sends the current text on every switch, even when empty, so the newly shown
                // list is searched with the same keyword as the box.
                String searchwords = search_keywords.getText().toString();
                if(PositionSeclect==0){
                    Intent intent = new Intent();
                    intent.setAction("keywordscourse");
                    intent.putExtra("keyword",searchwords);
                    sendBroadcast(intent);
                }else if(PositionSeclect==1) {
                    Intent intent = new Intent();
                    intent.setAction("keywordsdata");
                    intent.putExtra("keyword",searchwords);
                    sendBroadcast(intent);
                }
            }
            @Override
            public void onTabUnselected(TabLayout.Tab tab) {

            }
            @Override
            public void onTabReselected(TabLayout.Tab tab) {
            }
        });
    }
    /**
     * Hides whichever fragments exist so that only the one shown next is visible.
     */
    private void hideFragment(FragmentTransaction fragmentTransaction){
        if(searchCourseFragment!=null) {
            fragmentTransaction.hide(searchCourseFragment);
        }
        if(searchDataFragment!=null) {
            fragmentTransaction.hide(searchDataFragment);
        }
    }
    /**
     * Each fragment is created and added once, on first selection; later selections only show it,
     * so the fragment stays alive while the other tab is open. After the activity is recreated the
     * fragments the system restored are found by their tags and reused.
     */
    private void selecteCurrentItem(int position) {
        FragmentManager fragmentManager = getSupportFragmentManager();
        if (searchCourseFragment == null) searchCourseFragment = (SearchCourseFragment) fragmentManager.findFragmentByTag("course");
        if (searchDataFragment == null) searchDataFragment = (SearchDataFragment) fragmentManager.findFragmentByTag("data");
        FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
        hideFragment(fragmentTransaction);
        switch (position) {
            case 0:
                if (searchCourseFragment == null) {
                    searchCourseFragment = new SearchCourseFragment(this);
                    fragmentTransaction.add(R.id.fragment_attach, searchCourseFragment, "course");
                } else {
                    fragmentTransaction.show(searchCourseFragment);
                }
                break;
            case 1:
                if (searchDataFragment == null) {
                    searchDataFragment = new SearchDataFragment(this);
                    fragmentTransaction.add(R.id.fragment_attach, searchDataFragment, "data");
                } else {
                    fragmentTransaction.show(searchDataFragment);
                }
                break;
        }
        // commit schedules the transaction, which the fragment manager applies asynchronously on
        // the main thread.
        fragmentTransaction.commit();
    }

    @Override
    public void setOnSearchNumListener(String searchtotal) {
        // searchtotal is inserted as given; for example, "12" gives "共搜到12条相关内容".
        content_num.setText("共搜到"+searchtotal+"条相关内容");
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.left_back:
                // The back arrow only closes this screen.
                finish();
                break;
        }
    }
}
