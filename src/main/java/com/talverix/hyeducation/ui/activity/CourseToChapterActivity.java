/*
 * Plays a course's chapter videos, with four tabbed panels below the player for chapters, reviews,
 * details and consulting, plus collect, uncollect and share actions. Launch extras supply the
 * course id, chapter id, title, two video paths, detail text and share picture. Preferences supply
 * the token, the mobile-data choice and the video id and position saved by an earlier run. Picking
 * a chapter in the player loads its video source; a successful load switches the player,
 * rebroadcasts the detail text and re-requests the chapter list, which updates the player's
 * chapter data. Detail text reaches other components through a "detail" broadcast, and collection
 * changes through an "isCollection" broadcast.
 */
package com.talverix.hyeducation.ui.activity;

import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.Nullable;
import android.support.design.widget.TabLayout;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.support.v7.app.AppCompatActivity;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.talverix.hyeducation.R;
import com.talverix.hyeducation.application.MyApplicatioin;
import com.talverix.hyeducation.entity.CollectionBean;
import com.talverix.hyeducation.entity.UnCollectionBean;
import com.talverix.hyeducation.entity.VideoSourceBean;
import com.talverix.hyeducation.impl.OnChapterToChapterListener;
import com.talverix.hyeducation.impl.OnNetWorkInfo;
import com.talverix.hyeducation.impl.OnResultCallback;
import com.talverix.hyeducation.impl.OnShowFragmentListener;
import com.talverix.hyeducation.iview.IChapterView;
import com.talverix.hyeducation.iview.ICollectionView;
import com.talverix.hyeducation.iview.IUnCollectionView;
import com.talverix.hyeducation.iview.IVideoView;
import com.talverix.hyeducation.presenter.ChapterPresenter;
import com.talverix.hyeducation.presenter.CollectionPresenter;
import com.talverix.hyeducation.presenter.LoadVideoPresenter;
import com.talverix.hyeducation.presenter.UnCollectionPresenter;
import com.talverix.hyeducation.ui.fragment.ChapterDetailFragment;
import com.talverix.hyeducation.ui.fragment.ChapterFragment;
import com.talverix.hyeducation.ui.fragment.CourseCommentFragment;
import com.talverix.hyeducation.ui.fragment.CourseConsultFragment;
import com.talverix.hyeducation.utils.GsonUtils;
import com.talverix.hyeducation.utils.LogHelper;
import com.talverix.hyeducation.utils.PlatformMediaUtils;
import com.talverix.hyeducation.utils.PreferencesUtils;
import com.talverix.hyeducation.utils.ShareUtils;
import com.talverix.hyeducation.view.LoadingDialog;
import com.dl7.player.entity.CourseChapter;
import com.dl7.player.impl.OnGetChapterSourceListener;
import com.dl7.player.media.IjkPlayerView;
import com.umeng.analytics.MobclickAgent;
import com.umeng.socialize.ShareAction;
import com.umeng.socialize.UMShareAPI;
import com.umeng.socialize.UMShareListener;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.media.UMWeb;
import com.zhy.autolayout.AutoRelativeLayout;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * The activity implements the view and callback interfaces of the chapter, video, collection and
 * uncollection presenters, so each presenter is built with this activity and its replies come back
 * to the methods below.
 */
public class CourseToChapterActivity extends AppCompatActivity implements IUnCollectionView, IVideoView, OnGetChapterSourceListener, OnChapterToChapterListener, ICollectionView, View.OnClickListener, OnShowFragmentListener, IChapterView, OnNetWorkInfo, OnResultCallback {

    private TextView course_detail_back;
    private TextView price;
    private AutoRelativeLayout titlebar;
    private ImageView course_collection_img;
    private IjkPlayerView mPlayerView;
    private TabLayout tablayout;
    /**
     * Starts as the launch title and is replaced by sort plus name whenever a chapter is picked in
     * the player.
     */
    private String videotitle = "";
    /**
     * Collection type returned by getType, fixed at "1" here.
     */
    private String type = "1";
    private LoadingDialog loadingDialog;
    /**
     * courseid stays fixed for the activity's life; chapterid changes with each chosen chapter and
     * is what getVideoId returns.
     */
    private String courseid, chapterid;
    /**
     * isCollection follows the server state after each successful collect or uncollect reply and
     * decides which request the icon sends; isFullOperator turns true on the first video-source
     * reply and never turns false again.
     */
    private boolean isCollection = false, isFullOperator = false;
    private ChapterPresenter presenter;
    /**
     * savedVideoId and playPosition are read from preferences written by onDestroy of an earlier
     * run; current_video_id comes from the latest chapter-list reply.
     */
    private int savedVideoId, current_video_id, playPosition;
    private String token;
    /**
     * Supplied from outside through setHandler and used only by setOnSuccessCallback once
     * isFullOperator is true.
     */
    private Handler mHandler;
    private Intent intent;
    private ChapterFragment chapterFragment;
    private CourseCommentFragment courseCommentFragment;
    private ChapterDetailFragment chapterDetailFragment;
    private CourseConsultFragment consultFragment;
    /**
     * Detail text for the detail tab: the launch extra at first, then each loaded video's content.
     */
    private String detail;
    /**
     * videopath1 and videopath2 are the first two sources given to the player; picShareUrl is the
     * image used in the share card.
     */
    private String videopath1, videopath2, picShareUrl;
    private boolean isUseMobile;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // initViews must run before initDatas, because it assigns mPlayerView and titlebar and
        // reads the paths and title that initDatas hands to the player.
        setContentView(R.layout.activity_course_to_chapter);
        initViews();
        initDatas();
    }

    /**
     * 加载数据
     */
    private void initDatas() {
        // Sets up the player with the launch sources and title, and registers this activity as its
        // chapter listener so chapter picks arrive in setOnGetListener.
        mPlayerView.init().enableDanmaku(false)
                .setMediaQuality(2).enableDanmaku(false)
                .setHasShowHideView(null, titlebar).setVideoSource(null, videopath1, videopath2, null, null)
                .setStudyVisible(false).setTitle(videotitle).isShowVideoIcon("1").isShowChapterBtn(true)
                .setChapterListener(this).setIsShowMobile(isUseMobile).setmIvPlayCircleVisible(true);
        // The activity fills all four presenter roles; the CourseChapter reply is handled in
        // setOnSuccessCallback, which also closes the loading dialog opened in initViews.
        presenter = new ChapterPresenter(this, this, this, this);
        presenter.GetChapter();
    }

    @Override
    protected void onResume() {
        super.onResume();
        MobclickAgent.onResume(this);
        mPlayerView.onResume();
    }

    @Override
    protected void onPause() {
        super.onPause();
        MobclickAgent.onPause(this);
        mPlayerView.onPause();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The player's onDestroy returns the play position. It is stored with current_video_id so
        // the next launch reads them back as playPosition and savedVideoId.
        int position = mPlayerView.onDestroy();
        PreferencesUtils.putInt(this, "PlayPosition", position);
        PreferencesUtils.putInt(this, "current_id", current_video_id);
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        mPlayerView.configurationChanged(newConfig);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // The player gets volume keys first; normal key handling runs only when it does not
        // consume the key.
        return mPlayerView.handleVolumeKey(keyCode) || super.onKeyDown(keyCode, event);
    }

    @Override
    public void onBackPressed() {
        // The activity closes only when the player returns false, meaning it did not handle back
        // itself.
        if (!mPlayerView.onBackPressed()) {
            super.onBackPressed();
        }
    }

    @Override
    public String getunCollectionId() {
        return courseid;
    }

    @Override
    public void uncollectionSuccess(String result) {
        LogHelper.trace("取消收藏" + result);
        /**
         * 解析取消收藏
         */
        UnCollectionBean unCollectionBean = GsonUtils.getGsonUtilsInstance().parseWithGson(result, UnCollectionBean.class);
        // Success needs both status 200 and data 1; any other result shows the server message and
        // leaves the icon and flag unchanged.
        if (unCollectionBean.getStatus() == 200) {
            if (unCollectionBean.getData() == 1) {
                Toast.makeText(this, "取消成功！", Toast.LENGTH_SHORT).show();
                isCollection = false;
                // The new state is broadcast under action "isCollection", with the flag in a
                // boolean extra of the same name.
                Intent intent = new Intent();
                intent.setAction("isCollection");
                intent.putExtra("isCollection", isCollection);
                sendBroadcast(intent);
                course_collection_img.setBackgroundResource(R.mipmap.collection);
            } else {
                Toast.makeText(this, unCollectionBean.getMsg(), Toast.LENGTH_SHORT).show();
            }

        } else {
            Toast.makeText(this, unCollectionBean.getMsg(), Toast.LENGTH_SHORT).show();
        }

    }

    private void initViews() {
        // Saved state from preferences: the mobile-data choice and the video id and position
        // written by onDestroy.
        isUseMobile = PreferencesUtils.getBoolean(this, "isSelectMobile", false);
        savedVideoId = PreferencesUtils.getInt(this, "current_id", 0);
        playPosition = PreferencesUtils.getInt(this, "PlayPosition", 0);
        Intent intent = getIntent();
        chapterid = intent.getStringExtra("chapterid");
        courseid = intent.getStringExtra("courseid");
        videotitle = intent.getStringExtra("videotitle");
        videopath1 = intent.getStringExtra("videopath1");
        videopath2 = intent.getStringExtra("videopath2");
        detail = intent.getStringExtra("detail");
        picShareUrl = intent.getStringExtra("pic");
        token = PreferencesUtils.getString(this, "Token");
        course_collection_img = (ImageView) findViewById(R.id.course_collection_img);
        findViewById(R.id.collection_share_img).setOnClickListener(this);
        course_collection_img.setOnClickListener(this);
        loadingDialog = new LoadingDialog(this, R.style.MyDialogStyle);
        // The dialog stays open until the chapter-list reply or an error arrives.
        loadingDialog.show();
        // The first collection mark comes from a shared application flag, not from a server
        // request.
        if (MyApplicatioin.isCourseCollection) {
            isCollection = true;
            course_collection_img.setBackgroundResource(R.mipmap.yescollection);
        } else {
            isCollection = false;
            course_collection_img.setBackgroundResource(R.mipmap.collection);
        }

        findViewById(R.id.course_shopcart_img).setOnClickListener(this);
        course_detail_back = (TextView) findViewById(R.id.course_detail_back);
        course_detail_back.setOnClickListener(this);
        course_detail_back.setText(videotitle);
        mPlayerView = (IjkPlayerView) findViewById(R.id.mPlayerView);
        titlebar = (AutoRelativeLayout) findViewById(R.id.titlebar);
        price = (TextView) findViewById(R.id.price);
        tablayout = (TabLayout) findViewById(R.id.tablayout);
        List<String> titles = new ArrayList<>();
        titles.add("章节");
        titles.add("评价");
        titles.add("详情");
        titles.add("咨询");
        tablayout.addTab(tablayout.newTab().setText(titles.get(0)));
        tablayout.addTab(tablayout.newTab().setText(titles.get(1)));
        tablayout.addTab(tablayout.newTab().setText(titles.get(2)));
        tablayout.addTab(tablayout.newTab().setText(titles.get(3)));
        // The chapter tab is shown before the listener is attached, so this first selection calls
        // selecteCurrentItem directly.
        selecteCurrentItem(0);
        tablayout.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                int position = tab.getPosition();
                selecteCurrentItem(position);
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {

            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {

            }
        });
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.course_detail_back:
                finish();
                break;
            case R.id.course_collection_img:
                // The flag and icon change only in the success callbacks, so a failed request
                // keeps the current state.
                if (isCollection) {
                    UnCollectionPresenter presenter = new UnCollectionPresenter(this, this);
                    presenter.UnCollection();
                } else {
                    CollectionPresenter presenter = new CollectionPresenter(this, this);
                    presenter.Collectioin();
                }

                break;
            case R.id.course_shopcart_img:
                startActivity(new Intent(this, ShopCartActivity.class));
                break;
            case R.id.collection_share_img:
                HashMap<String, String> map = new HashMap<>();
                map.put("id", courseid);
                // The share link is built from the course id; the card text uses detail, the
                // current title and picShareUrl.
                String url = ShareUtils.getUrl(map, "course");
                UMWeb web = ShareUtils.ShareContent(this, url, detail, videotitle, picShareUrl);
                new ShareAction(this).withMedia(web).setDisplayList(SHARE_MEDIA.QQ, SHARE_MEDIA.QZONE, SHARE_MEDIA.EMAIL, SHARE_MEDIA.WEIXIN, SHARE_MEDIA.WEIXIN_CIRCLE, SHARE_MEDIA.SINA).setCallback(umShareListener).open();
                break;
        }
    }

    /**
     * A starting share shows the loading dialog; result, error or cancel closes it and shows a
     * toast with the name from PlatformMediaUtils.
     */
    private UMShareListener umShareListener = new UMShareListener() {
        @Override
        public void onStart(SHARE_MEDIA platform) {
            loadingDialog.show();
        }

        @Override
        public void onResult(SHARE_MEDIA platform) {
            loadingDialog.dismiss();
            String platForm = PlatformMediaUtils.ReBackPlatForm(platform);
            Toast.makeText(CourseToChapterActivity.this, platForm + " 分享成功啦", Toast.LENGTH_SHORT).show();
        }

        @Override
        public void onError(SHARE_MEDIA platform, Throwable t) {
            loadingDialog.dismiss();
            String platForm = PlatformMediaUtils.ReBackPlatForm(platform);
            Toast.makeText(CourseToChapterActivity.this, platForm + " 分享失败啦", Toast.LENGTH_SHORT).show();
            if (t != null) {
                LogHelper.trace("throw:" + t.getMessage());
            }
        }

        @Override
        public void onCancel(SHARE_MEDIA platform) {
            loadingDialog.dismiss();
            String platForm = PlatformMediaUtils.ReBackPlatForm(platform);
            Toast.makeText(CourseToChapterActivity.this, platForm + " 分享取消了", Toast.LENGTH_SHORT).show();
        }
    };

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Closes the dialog in case no share callback arrives, and passes the result to UMShareAPI
        // so the share started in onClick can finish.
        loadingDialog.dismiss();
        UMShareAPI.get(this).onActivityResult(requestCode, resultCode, data);
    }

    /**
     * 选中对应的tab并显示对应的fragment
     *
     * @param index
     */
    @Override
    public void setOnShowListener(int index) {
        // index must be 0 to 3, or getTabAt returns null. Selecting a different tab also fires
        // onTabSelected, which calls selecteCurrentItem; this direct call covers a tab that is
        // already selected, since onTabReselected does nothing.
        TabLayout.Tab tabAt = tablayout.getTabAt(index);
        tabAt.select();
        selecteCurrentItem(index);
    }

    /**
     * 点击上方的tablayout时，显示对应的fragment
     *
     * @param index
     */
    private void selecteCurrentItem(int index) {
        FragmentManager fragmentManager = getSupportFragmentManager();
        //activity重建后取回系统恢复的fragment，避免重复添加
        if (chapterFragment == null) chapterFragment = (ChapterFragment) fragmentManager.findFragmentByTag("chapter");
        if (courseCommentFragment == null) courseCommentFragment = (CourseCommentFragment) fragmentManager.findFragmentByTag("comment");
        if (chapterDetailFragment == null) chapterDetailFragment = (ChapterDetailFragment) fragmentManager.findFragmentByTag("detail");
        if (consultFragment == null) consultFragment = (CourseConsultFragment) fragmentManager.findFragmentByTag("consult");
        // Every existing panel is hidden, then the chosen one is added on first use or shown
        // again. For example, chapter, then detail, then chapter adds the chapter panel, hides it
        // and adds detail, then hides detail and shows the same chapter instance. An index outside
        // 0 to 3 leaves every panel hidden.
        FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
        hideFragment(fragmentTransaction);
        switch (index) {
            case 0:
                if (chapterFragment == null) {
                    chapterFragment = new ChapterFragment(courseid, this);
                    // This tag must match the findFragmentByTag lookup above; otherwise a
                    // recreated activity would add a second chapter panel.
                    fragmentTransaction.add(R.id.fragment_attach, chapterFragment, "chapter");
                } else {
                    fragmentTransaction.show(chapterFragment);
                }
                break;
            case 1:
                if (courseCommentFragment == null) {
                    courseCommentFragment = new CourseCommentFragment(courseid);
                    fragmentTransaction.add(R.id.fragment_attach, courseCommentFragment, "comment");
                } else {
                    fragmentTransaction.show(courseCommentFragment);
                }
                break;
            case 2:
                if (chapterDetailFragment == null) {
                    chapterDetailFragment = new ChapterDetailFragment(detail);
                    fragmentTransaction.add(R.id.fragment_attach, chapterDetailFragment, "detail");
                } else {
                    // The detail fragment was built with the text it had when first created, so
                    // the current detail is broadcast again before it is shown.
                    sendDetail();
                    fragmentTransaction.show(chapterDetailFragment);
                }
                break;
            case 3:
                if (consultFragment == null) {
                    consultFragment = new CourseConsultFragment(courseid);
                    fragmentTransaction.add(R.id.fragment_attach, consultFragment, "consult");
                } else {
                    fragmentTransaction.show(consultFragment);
                }
                break;
        }
        fragmentTransaction.commit();
    }

    /**
     * 隐藏fragment
     *
     * @param fragmentTransaction
     */
    private void hideFragment(FragmentTransaction fragmentTransaction) {
        // Null checks are needed because each panel is created only when its tab first opens.
        if (chapterFragment != null) {
            fragmentTransaction.hide(chapterFragment);
        }
        if (courseCommentFragment != null) {
            fragmentTransaction.hide(courseCommentFragment);
        }
        if (chapterDetailFragment != null) {
            fragmentTransaction.hide(chapterDetailFragment);
        }
        if (consultFragment != null) {
            fragmentTransaction.hide(consultFragment);
        }
    }

    @Override
    public String getCourseId() {
        return courseid;
    }

    @Override
    public String getVideoId() {
        // Returns chapterid, which setOnGetListener and setOnChapterToChapterListener replace when
        // the chapter changes.
        return chapterid;
    }

    @Override
    public String getToken() {
        return token;
    }

    @Override
    public void LoadVideSourceSuccess(String result) {
        LogHelper.trace("视频信息" + result);
        // The flag is set before the status check, so even a failed reply makes later chapter-list
        // replies post to mHandler.
        isFullOperator = true;
        VideoSourceBean videoSourceBean = GsonUtils.getGsonUtilsInstance().parseWithGson(result, VideoSourceBean.class);
        if (videoSourceBean.getStatus() == 200) {
            String source1 = videoSourceBean.getData().getSource1();
            String source2 = videoSourceBean.getData().getSource2();
            detail = videoSourceBean.getData().getContent();
            sendDetail();
            // The new sources start at once. The chapter list is then fetched again so the
            // player's list and current_video_id follow the switch.
            mPlayerView.switchVideoSource(null, source1, source2, null, null).start();
            presenter.GetChapter();
        } else {
            Toast.makeText(this, videoSourceBean.getMsg(), Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * 收藏的type
     *
     * @return
     */
    @Override
    public String getType() {
        return type;
    }

    /**
     * 收藏的id
     *
     * @return
     */
    @Override
    public String getCollectionId() {
        return courseid;
    }

    /**
     * 加载收藏成功
     *
     * @param result
     */
    @Override
    public void collectionSuccess(String result) {
        LogHelper.trace("收藏" + result);
        /**
         * 解析收藏
         */
        CollectionBean collectionBean = GsonUtils.getGsonUtilsInstance().parseWithGson(result, CollectionBean.class);
        if (collectionBean.getStatus() == 200) {
            // Unlike uncollect, a status-200 reply with data other than 1 shows a fixed failure
            // text instead of the server message.
            if (collectionBean.getData() == 1) {
                Toast.makeText(this, "收藏成功!", Toast.LENGTH_SHORT).show();
                isCollection = true;
                Intent intent = new Intent();
                intent.setAction("isCollection");
                intent.putExtra("isCollection", isCollection);
                sendBroadcast(intent);
                course_collection_img.setBackgroundResource(R.mipmap.yescollection);
            } else {
                Toast.makeText(this, "收藏失败!", Toast.LENGTH_SHORT).show();
            }

        } else {
            Toast.makeText(this, collectionBean.getMsg(), Toast.LENGTH_SHORT).show();
        }

    }

    @Override
    public void setOnNetWorkInfo(boolean isHasNet) {

    }

    /**
     * 获取章节列表成功
     *
     * @param resultjson
     */
    @Override
    public void setOnSuccessCallback(String resultjson) {
        CourseChapter courseChapter = GsonUtils.getGsonUtilsInstance().parseWithGson(resultjson, CourseChapter.class);
        if (courseChapter.getStatus() == 200) {
            // This id is compared with the one saved by the last onDestroy. For example, saved id
            // 57 and position 120000, with a reply whose current id is 57, gives the player a skip
            // tip at 120000; any other id gives no tip.
            current_video_id = courseChapter.getData().getCurrent_video_id();
            if (current_video_id == savedVideoId) {
                mPlayerView.setSkipTip(playPosition);
            }
            // Only after a video-source reply: posts a message with what 0 and the current video
            // id in arg1 to the handler from setHandler.
            if (isFullOperator) {
                Message msg = new Message();
                msg.arg1 = courseChapter.getData().getCurrent_video_id();
                msg.what = 0;
                mHandler.sendMessage(msg);
            }
            // The player's chapter list is the source of the picks that come back through
            // setOnGetListener.
            mPlayerView.setChapterSource(courseChapter);
        } else {
            Toast.makeText(this, courseChapter.getMsg(), Toast.LENGTH_SHORT).show();
        }
        // Runs in both branches, so a non-200 reply still closes the dialog.
        loadingDialog.dismiss();
    }

    @Override
    public void setOnErroCallback(String resulterro) {
        // Shows the raw error text from any presenter that reports through this callback.
        loadingDialog.dismiss();
        Toast.makeText(this, resulterro, Toast.LENGTH_SHORT).show();
    }

    /**
     * 点击下个章节时，跳转
     *
     */
    @Override
    public void setOnChapterToChapterListener(VideoSourceBean videoSourceBean, String title, String videoid) {
        // The source arrives already loaded, so this switches at once without a LoadVideoPresenter
        // request and does not set isFullOperator.
        course_detail_back.setText(title);
        mPlayerView.setTitle(title);
        chapterid = videoid;
        detail = videoSourceBean.getData().getContent();
        sendDetail();
        mPlayerView.switchVideoSource(null, videoSourceBean.getData().getSource1(), videoSourceBean.getData().getSource2(), null, null).start();
        presenter.GetChapter();
    }

    @Override
    public void setOnGetListener(CourseChapter.DataBean.ChapterBean.VideosBean chaterBean) {
        // chapterid is set before the load, because getVideoId returns it.
        chapterid = String.valueOf(chaterBean.getId());
        // The title is sort and name joined with no separator.
        videotitle = chaterBean.getSort() + chaterBean.getName();
        course_detail_back.setText(videotitle);
        mPlayerView.setTitle(chaterBean.getSort() + chaterBean.getName());
        // This local presenter hides the chapter presenter field; a successful load reaches
        // LoadVideSourceSuccess.
        LoadVideoPresenter presenter = new LoadVideoPresenter(this, this, this, this);
        presenter.LoadVideoSource();
    }

    /**
     * Must be called before any chapter-list reply that follows a video-source load, because
     * setOnSuccessCallback then sends to this handler.
     */
    public void setHandler(Handler handler) {
        this.mHandler = handler;
    }

    /**
     * Broadcasts detail under action "detail". It runs on every detail change and whenever an
     * existing detail tab is shown again.
     */
    public void sendDetail() {
        Intent broadCast = new Intent();
        broadCast.setAction("detail");
        broadCast.putExtra("detail", detail);
        sendBroadcast(broadCast);
    }

}
