/*
 * Shows one course, with a video player on top, four tabs below (course, chapters, reviews,
 * questions), and actions to buy, add to cart, collect and share. onCreate binds the views and
 * opens the loading dialog. initDatas then configures the player and requests the chapter list,
 * whose reply picks the first video to play. The description fragment later passes the loaded
 * course to getData, which sets the title, cover, collect icon and the free, bought or unbought
 * state. Presenters get this activity as their view and callbacks; the getters answer their
 * interfaces, and the success or error callbacks parse the JSON reply and close the dialog. The
 * collected state lives in isCollection, is mirrored in a static flag on the application class,
 * and can also change through a broadcast.
 */
package com.talverix.hyeducation.ui.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.res.Configuration;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.design.widget.TabLayout;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.support.v7.app.AppCompatActivity;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.talverix.hyeducation.R;
import com.talverix.hyeducation.application.MyApplicatioin;
import com.talverix.hyeducation.entity.CollectionBean;
import com.talverix.hyeducation.entity.CourseChapterBean;
import com.talverix.hyeducation.entity.CourseDetailBean;
import com.talverix.hyeducation.entity.CreateOrderBean;
import com.talverix.hyeducation.entity.CreateOrderIdBean;
import com.talverix.hyeducation.entity.UnCollectionBean;
import com.talverix.hyeducation.entity.VideoSourceBean;
import com.talverix.hyeducation.entity.addShopCarBean;
import com.talverix.hyeducation.impl.OnGetCourseDetailListener;
import com.talverix.hyeducation.impl.OnNetWorkInfo;
import com.talverix.hyeducation.impl.OnResultCallback;
import com.talverix.hyeducation.impl.OnShowFragmentListener;
import com.talverix.hyeducation.iview.IAddCartView;
import com.talverix.hyeducation.iview.ICollectionView;
import com.talverix.hyeducation.iview.ICourseChapterView;
import com.talverix.hyeducation.iview.ICreateOrderView;
import com.talverix.hyeducation.iview.IUnCollectionView;
import com.talverix.hyeducation.iview.IVideoView;
import com.talverix.hyeducation.picassowithdiskcache.PicassoUtils;
import com.talverix.hyeducation.presenter.AddShopCartPresenter;
import com.talverix.hyeducation.presenter.CollectionPresenter;
import com.talverix.hyeducation.presenter.CourseChapterPresenter;
import com.talverix.hyeducation.presenter.CreateOrderPresenter;
import com.talverix.hyeducation.presenter.LoadVideoPresenter;
import com.talverix.hyeducation.presenter.UnCollectionPresenter;
import com.talverix.hyeducation.ui.fragment.CourseChapterFragment;
import com.talverix.hyeducation.ui.fragment.CourseCommentFragment;
import com.talverix.hyeducation.ui.fragment.CourseConsultFragment;
import com.talverix.hyeducation.ui.fragment.CourseDescriptionFragment;
import com.talverix.hyeducation.utils.GsonUtils;
import com.talverix.hyeducation.utils.LogHelper;
import com.talverix.hyeducation.utils.LoginUtils;
import com.talverix.hyeducation.utils.PlatformMediaUtils;
import com.talverix.hyeducation.utils.PreferencesUtils;
import com.talverix.hyeducation.utils.ShareUtils;
import com.talverix.hyeducation.utils.StringUtils;
import com.talverix.hyeducation.view.LoadingDialog;
import com.dl7.player.impl.OnStudyClickListener;
import com.dl7.player.media.IjkPlayerView;
import com.dl7.player.utils.ListUtils;
import com.umeng.analytics.MobclickAgent;
import com.umeng.socialize.ShareAction;
import com.umeng.socialize.UMShareAPI;
import com.umeng.socialize.UMShareListener;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.media.UMWeb;
import com.zhy.autolayout.AutoLinearLayout;
import com.zhy.autolayout.AutoRelativeLayout;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class CourseDetailActivity extends AppCompatActivity implements
        OnStudyClickListener, ICreateOrderView, IUnCollectionView, IVideoView, ICourseChapterView, ICollectionView, View.OnClickListener, OnGetCourseDetailListener, OnShowFragmentListener, OnNetWorkInfo, OnResultCallback, IAddCartView {
    /**
     * Player used by every flow on this screen: configured in initDatas, given its title and cover
     * in getData, and driven by the lifecycle, key, back and configuration callbacks.
     */
    private IjkPlayerView mPlayerView;
    private static final String VIDEO_URL = "http://flv2.bn.netease.com/videolib3/1611/28/GbgsL3639/SD/movie_index.m3u8";
    /**
     * JSON of the one-item order list built when buy now is tapped; getIds returns it, so it is
     * set before CreateOrderPresenter is created.
     */
    private String ids;
    private String id;
    /**
     * Returned by getType; assigned only here, so it is always "1".
     */
    private String type = "1";
    private String titlename;
    private LinearLayout fragment_attach;
    /**
     * Id of the first video of the first chapter, set in getChapterSuccess. Both the watch button
     * and the player's study button check it with StringUtils.isEmpty and show a toast instead of
     * loading a video while it is empty.
     */
    private String chapterid;
    /**
     * Each tab's fragment is created on its first selection and afterwards only hidden and shown;
     * a fragment restored by the system is picked up again by tag in selecteCurrentItem.
     */
    private CourseDescriptionFragment descriptionFragment;
    private CourseChapterFragment courseChapterFragment;
    private CourseCommentFragment courseCommentFragment;
    private CourseConsultFragment consultFragment;
    /**
     * Filled in getData along with titlename and sharePicUrl, and used as the share description; a
     * share started before getData runs passes null for all three.
     */
    private String describtion;
    private ImageView course_collection_img;
    //是否收藏了该课程
    private boolean isCollection = false;
    //用户是否选择使用移动网络播放
    private boolean isUseMobile = false;
    /**
     * Parsed chapter reply kept from getChapterSuccess.
     */
    private CourseChapterBean courseChapter;
    /**
     * Sort value followed by the name of the first video, passed to the chapter player screen.
     */
    private String videotitle;
    private TabLayout tablayout;
    /**
     * 本页面只有课程没有购买的时候才会出现的布局
     */
    private AutoLinearLayout course_detail_nobuy;
    /**
     * 本页面只有课程已经购买的时候才会出现的布局
     */
    private AutoLinearLayout course_detail_buy;
    private String detail;
    private String sharePicUrl;
    /**
     * Shows the price with a ￥ prefix, and is set only for a paid course that is not yet bought.
     */
    private TextView price;
    /**
     * One dialog for the whole screen: shown at creation and before the collect, cart and order
     * requests, closed by their success callbacks, the error callback, the share results or
     * onActivityResult.
     */
    private LoadingDialog loadingDialog;
    /**
     * "1" when the course is free or bought, "0" when it is paid and not bought. It is set in
     * getData and passed to the player and the chapter fragment, and is null until getData runs.
     */
    private String isPlay;
  /**
   * Passed with the unbought bar to the player's setHasShowHideView.
   */
  private AutoRelativeLayout titlebar;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Views must be bound first, because initDatas uses mPlayerView, course_detail_nobuy and
        // titlebar.
        setContentView(R.layout.activity_course_detail);
        initViews();
        initDatas();
    }

    /**
     * 初始化播放器并请求章节数据
     */
    private void initDatas() {
        // Configures the player in one chain: danmaku off, media quality 2, no chapter button, no
        // play circle, the study button visible with this activity as its listener, and the
        // mobile-network choice read in initViews.
        mPlayerView.init().enableDanmaku(false).setMediaQuality(2).enableDanmaku(false).setHasShowHideView(course_detail_nobuy,titlebar).isShowChapterBtn(false).setIsShowMobile(isUseMobile).setmIvPlayCircleVisible(false).setOnStudyClick(this).setStudyVisible(true);
        // The presenter receives this activity four times, as the interfaces it needs; a
        // successful reply arrives in getChapterSuccess, which also closes the dialog opened in
        // initViews.
        CourseChapterPresenter presenter = new CourseChapterPresenter(this,this,this,this);
        presenter.GetChapter();

    }

    @Override
    protected void onResume() {
        super.onResume();
        // Resumes analytics and the player along with the screen.
        MobclickAgent.onResume(this);
        mPlayerView.onResume();
        IntentFilter filter = new IntentFilter();
        // The receiver handles only the "isCollection" action; onDestroy unregisters it.
        filter.addAction("isCollection");
        registerReceiver(mCollectionReceiver, filter);
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Pauses analytics and the player along with the screen.
        MobclickAgent.onPause(this);
        mPlayerView.onPause();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Releases the player and removes the collection receiver when the screen ends.
        mPlayerView.onDestroy();
        unregisterReceiver(mCollectionReceiver);
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        // Forwards the new configuration to the player.
        mPlayerView.configurationChanged(newConfig);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // The player sees the key first; the activity's default handling runs only when
        // handleVolumeKey returns false.
        return mPlayerView.handleVolumeKey(keyCode) || super.onKeyDown(keyCode, event);
    }


    @Override
    public void onBackPressed() {
        // When the player consumes back (returns true), the screen stays open; otherwise the
        // default back closes it.
        if (!mPlayerView.onBackPressed()) {
            super.onBackPressed();
        }
    }

    /**
     * 初始化页面得组建
     */
    private void initViews() {
        // The course id comes from the launching intent under "id" and is used by every request
        // and every fragment. getToken reads the saved token anew, so a login made from this
        // screen counts on return.
        isUseMobile = PreferencesUtils.getBoolean(this, "isSelectMobile", false);
        id = getIntent().getStringExtra("id");
        course_collection_img = (ImageView) findViewById(R.id.course_collection_img);
        //点击加入购物车
        findViewById(R.id.put_into_shopcart).setOnClickListener(this);
        findViewById(R.id.collection_share_img).setOnClickListener(this);
        fragment_attach = (LinearLayout) findViewById(R.id.fragment_attach);
        course_collection_img.setOnClickListener(this);
        findViewById(R.id.course_detail_back).setOnClickListener(this);
        findViewById(R.id.course_shopcart_img).setOnClickListener(this);
        findViewById(R.id.look_play_course).setOnClickListener(this);
        findViewById(R.id.buy_now).setOnClickListener(this);
        mPlayerView = (IjkPlayerView) findViewById(R.id.mPlayerView);
        titlebar = (AutoRelativeLayout) findViewById(R.id.titlebar);
        course_detail_nobuy = (AutoLinearLayout) findViewById(R.id.course_detail_nobuy);
        course_detail_buy = (AutoLinearLayout) findViewById(R.id.course_detail_buy);
        price = (TextView) findViewById(R.id.price);
        tablayout = (TabLayout) findViewById(R.id.tablayout);
        // Shown at once and first closed when the chapter reply arrives in getChapterSuccess.
        loadingDialog = new LoadingDialog(this,R.style.MyDialogStyle);
        loadingDialog.show();
        // The tab order fixes the positions used by selecteCurrentItem and setOnShowListener: 0
        // course, 1 chapters, 2 reviews, 3 questions.
        List<String> titles = new ArrayList<>();
        titles.add("课程");
        titles.add("章节");
        titles.add("评价");
        titles.add("提问");
        tablayout.addTab(tablayout.newTab().setText(titles.get(0)));
        tablayout.addTab(tablayout.newTab().setText(titles.get(1)));
        tablayout.addTab(tablayout.newTab().setText(titles.get(2)));
        tablayout.addTab(tablayout.newTab().setText(titles.get(3)));
        // The listener is not attached yet, so the first tab's fragment is shown by calling
        // selecteCurrentItem directly.
        selecteCurrentItem(0);
        //TabLayout监听
        tablayout.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                // Only a newly selected tab switches fragments; unselect and reselect do nothing.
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
    //收藏的监听
    private BroadcastReceiver mCollectionReceiver = new BroadcastReceiver(){
        @Override
        public void onReceive(Context context, Intent intent) {
            if ("isCollection".equals(intent.getAction())){
                isCollection = intent.getBooleanExtra("isCollection", false);
                if (isCollection == false){
                    MyApplicatioin.isCourseCollection = false;
                    course_collection_img.setBackgroundResource(R.mipmap.collection);
                }else{
                    MyApplicatioin.isCourseCollection = true;
                    course_collection_img.setBackgroundResource(R.mipmap.yescollection);
                }

            }
        }
    };

    @Override
    public void onClick(View view) {
        // Each action except back and share first calls LoginUtils.ToLogin and runs only when it
        // returns false.
        switch (view.getId()) {
            case R.id.course_detail_back:
                finish();
                break;
            case R.id.course_collection_img:
                //多种判断跳收藏不收藏
                boolean toLoginCollection = LoginUtils.ToLogin(this);
                if (!toLoginCollection) {
                    // isCollection picks the request: a collected course goes to
                    // UnCollectionPresenter and answers in uncollectionSuccess; otherwise
                    // CollectionPresenter answers in collectionSuccess.
                    if (isCollection) {
                        loadingDialog.show();
                        UnCollectionPresenter presenter = new UnCollectionPresenter(this, this);
                        presenter.UnCollection();
                    } else {
                        loadingDialog.show();
                        CollectionPresenter presenter = new CollectionPresenter(this, this);
                        presenter.Collectioin();
                    }
                }
                break;
            case R.id.course_shopcart_img:
                boolean toLoginInto = LoginUtils.ToLogin(this);
                if (!toLoginInto) {
                    startActivity(new Intent(this, ShopCartActivity.class));
                }
                break;
            case R.id.collection_share_img:
                // The share link is built from the course id under the key "id" and the kind
                // "course". Title, description and picture come from getData, and umShareListener
                // reports the outcome for the six listed platforms.
                HashMap<String, String> map = new HashMap<String, String>();
                map.put("id", id);
                String url = ShareUtils.getUrl(map, "course");
                UMWeb web = ShareUtils.ShareContent(this, url, describtion, titlename, sharePicUrl);
                new ShareAction(this).withMedia(web).setDisplayList(SHARE_MEDIA.QQ, SHARE_MEDIA.QZONE, SHARE_MEDIA.EMAIL, SHARE_MEDIA.WEIXIN, SHARE_MEDIA.WEIXIN_CIRCLE, SHARE_MEDIA.SINA).setCallback(umShareListener).open();
                break;
            case R.id.put_into_shopcart:
                boolean toLoginPut = LoginUtils.ToLogin(this);
                if (!toLoginPut) {
                    loadingDialog.show();
                    // The reply arrives in setOnSuccessCallback.
                    AddShopCartPresenter addCarShopCartPresenter = new AddShopCartPresenter(this,this,this,this);
                    addCarShopCartPresenter.PutShopCart();
                }
                break;
            case R.id.buy_now:
                boolean toLoginBuyNow = LoginUtils.ToLogin(this);
                if (!toLoginBuyNow) {
                    // A single order item for this course is serialised to JSON into ids before
                    // the presenter is created; the reply arrives in CreateOrderIdSuccess.
                    List<CreateOrderBean> createOrderBeanList = CreateOrder();
                    ids = GsonUtils.getGsonUtilsInstance().ListToJson(createOrderBeanList);
                    loadingDialog.show();
                    CreateOrderPresenter presenter = new CreateOrderPresenter(this, this, this, this);
                    presenter.CreateOrder();
                }
                break;
            case R.id.look_play_course:
                //跳转到播放界面
                boolean toLogin = LoginUtils.ToLogin(this);
                if (!toLogin) {
                    // chapterid is set only once the chapter reply contained a video; tapping
                    // earlier shows the toast. No dialog is shown for this request.
                    if (!StringUtils.isEmpty(chapterid)){
                        LoadVideoPresenter presenter = new LoadVideoPresenter(this, this, this, this);
                        presenter.LoadVideoSource();
                    }else{
                        Toast.makeText(this,"暂无章节视频资源!",Toast.LENGTH_SHORT).show();
                    }

                }
                break;
        }
    }

    /**
     * 分享的回调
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
            Toast.makeText(CourseDetailActivity.this, platForm + " 分享成功啦", Toast.LENGTH_SHORT).show();

        }

        @Override
        public void onError(SHARE_MEDIA platform, Throwable t) {
            loadingDialog.dismiss();
            String platForm = PlatformMediaUtils.ReBackPlatForm(platform);
            Toast.makeText(CourseDetailActivity.this, platForm + " 分享失败啦", Toast.LENGTH_SHORT).show();
            // The throwable's message is traced only when one is given.
            if (t != null) {
                LogHelper.trace("throw:" + t.getMessage());
            }
        }

        @Override
        public void onCancel(SHARE_MEDIA platform) {
            loadingDialog.dismiss();
            String platForm = PlatformMediaUtils.ReBackPlatForm(platform);
            Toast.makeText(CourseDetailActivity.this, platForm + " 分享取消了", Toast.LENGTH_SHORT).show();
        }
    };

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Returning from a share app lands here: the dialog opened in onStart is closed, and the
        // result is passed on to UMShareAPI.
        loadingDialog.dismiss();
        UMShareAPI.get(this).onActivityResult(requestCode, resultCode, data);
    }


    /**
     * 创建订单
     *
     * @return
     */
    public List<CreateOrderBean> CreateOrder() {
        // Builds a one-item list holding this course id with type "1"; buy now serialises it into
        // ids.
        List<CreateOrderBean> createOrderBeanList = new ArrayList<>();
        CreateOrderBean createOrderBean = new CreateOrderBean();
        createOrderBean.setId(id);
        createOrderBean.setType("1");
        createOrderBeanList.add(createOrderBean);
        return createOrderBeanList;
    }


    /**
     * 获取Fragment回传得信息
     *
     * @param data
     */
    @Override
    public void getData(CourseDetailBean.DataBean.CourseBean data) {
        // Called by the description fragment with the loaded course. It fills the share fields and
        // the player title, sets the collect state, loads the cover into the player thumbnail,
        // then picks the purchase state.
        sharePicUrl = data.getPic();
        detail = data.getDetail();
        titlename = data.getName();
        mPlayerView.setTitle(titlename);
        describtion = data.getDescribtion();
        // is_collect 0 means not collected and any other value means collected; both branches
        // update isCollection, the static flag and the icon together.
        if (data.getIs_collect()==0){
            MyApplicatioin.isCourseCollection = false;
            isCollection = false;
            course_collection_img.setBackgroundResource(R.mipmap.collection);
        }else{
            MyApplicatioin.isCourseCollection = true;
            isCollection = true;
            course_collection_img.setBackgroundResource(R.mipmap.yescollection);
        }
        PicassoUtils.getPicassoUtilsInstance(this).getPicasso().load(data.getPic()).into(mPlayerView.mPlayerThumb);
        LogHelper.trace("返回数据"+data.getIs_collect());
        // is_pay 0 is a free course: both bars are hidden and full playback is allowed. Otherwise
        // is_buy decides. Bought shows the buy bar and plays. Not bought restricts the player to
        // the trial video and shows the price, for example a price of 99 shows ￥99.
        if (data.getIs_pay()==0) {
            isPlay = "1";
            mPlayerView.setVipOrFree(true);
            course_detail_buy.setVisibility(View.GONE);
            course_detail_nobuy.setVisibility(View.GONE);
        } else {
            if (data.isIs_buy() == true) {
                isPlay = "1";
                mPlayerView.setVipOrFree(true);
                course_detail_buy.setVisibility(View.VISIBLE);
            } else {
                isPlay = "0";
                mPlayerView.setVipOrFree(false);
                // try_video1 is passed twice, in the second and third positions of setVideoSource.
                mPlayerView.setVideoSource(null, data.getTry_video1(), data.getTry_video1(), null, null);
                course_detail_buy.setVisibility(View.GONE);
                price.setText("￥" + data.getPrice());
            }
        }
        // isPlay reaches the player here; the chapter fragment gets it only if it is created after
        // this call.
        mPlayerView.isShowVideoIcon(isPlay);
    }

    /**
     * 选中指定的tab并显示对应的fragment
     *
     * @param index
     */
    @Override
    public void setOnShowListener(int index) {
        // Lets a fragment switch tabs. index must be 0 to 3, or getTabAt returns null and select
        // throws. If the tab was not selected, select also fires the listener, so
        // selecteCurrentItem runs twice; the second run finds the fragment field set and only
        // shows it.
        TabLayout.Tab tab = tablayout.getTabAt(index);
        tab.select();
        selecteCurrentItem(index);
    }

    /**
     * 隐藏所有已创建的fragment
     *
     * @param fragmentTransaction
     */
    private void hideFragment(FragmentTransaction fragmentTransaction) {
        // Hides each fragment already created, so that only the one the caller adds or shows stays
        // visible; a null field means that fragment was never added.
        if (descriptionFragment != null) {
            fragmentTransaction.hide(descriptionFragment);
        }
        if (courseChapterFragment != null) {
            fragmentTransaction.hide(courseChapterFragment);
        }
        if (courseCommentFragment != null) {
            fragmentTransaction.hide(courseCommentFragment);
        }
        if (consultFragment != null) {
            fragmentTransaction.hide(consultFragment);
        }
    }

    /**
     * 当选择不同的item的时候做不同的事情
     *
     * @param position
     */
    private void selecteCurrentItem(int position) {
        FragmentManager fragmentManager = getSupportFragmentManager();
        //activity重建后取回系统恢复的fragment，避免重复添加
        if (descriptionFragment == null) descriptionFragment = (CourseDescriptionFragment) fragmentManager.findFragmentByTag("description");
        if (courseChapterFragment == null) courseChapterFragment = (CourseChapterFragment) fragmentManager.findFragmentByTag("chapter");
        if (courseCommentFragment == null) courseCommentFragment = (CourseCommentFragment) fragmentManager.findFragmentByTag("comment");
        if (consultFragment == null) consultFragment = (CourseConsultFragment) fragmentManager.findFragmentByTag("consult");
        // The hides, the single add or show, and the commit all go through one transaction.
        FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
        hideFragment(fragmentTransaction);
        switch (position) {
            case 0://当选择课程得时候
                if (descriptionFragment == null) {
                    // Receives the course id and this activity as its two callbacks.
                    descriptionFragment = new CourseDescriptionFragment(id, this, this);
                    fragmentTransaction.add(R.id.fragment_attach, descriptionFragment, "description");
                } else {
                    fragmentTransaction.show(descriptionFragment);
                }
                break;
            case 1://当选择章节得时候
                if (courseChapterFragment == null) {
                    // Gets isPlay as it stands at first selection; a later assignment in getData
                    // gives the field a new string and does not reach an existing fragment.
                    courseChapterFragment = new CourseChapterFragment(id, isPlay);
                    fragmentTransaction.add(R.id.fragment_attach, courseChapterFragment, "chapter");
                } else {
                    fragmentTransaction.show(courseChapterFragment);
                }
                break;
            case 2://当选择评价得时候
                if (courseCommentFragment == null) {
                    courseCommentFragment = new CourseCommentFragment(id);
                    fragmentTransaction.add(R.id.fragment_attach, courseCommentFragment, "comment");
                } else {
                    fragmentTransaction.show(courseCommentFragment);
                }
                break;
            case 3://当选择提问得时候
                if (consultFragment == null) {
                    consultFragment = new CourseConsultFragment(id);
                    fragmentTransaction.add(R.id.fragment_attach, consultFragment, "consult");
                } else {
                    fragmentTransaction.show(consultFragment);
                }
                break;
            default:
                break;
        }
        // The commit applies the hides and the show or add together.
        fragmentTransaction.commit();
    }

    @Override
    public String getCourseId() {
        // Course id for the course view; the collection, uncollection and product getters below
        // return the same id.
        return id;
    }

    @Override
    public String getVideoId() {
        // The chapter id serves as the video id for LoadVideoPresenter.
        return chapterid;
    }

    @Override
    public String getToken() {
        return PreferencesUtils.getString(this, "Token");
    }

    @Override
    public String getIds() {
        return ids;
    }

    //创建订单成功
    @Override
    public void CreateOrderIdSuccess(String result) {
        LogHelper.trace("创建订单" + result);
        // Status 200 opens the pay screen with the returned order id under "orderid" and keeps
        // this screen open; any other status shows the server message.
        CreateOrderIdBean createOrderIdBean = GsonUtils.getGsonUtilsInstance().parseWithGson(result, CreateOrderIdBean.class);
        loadingDialog.dismiss();
        if (createOrderIdBean.getStatus() == 200) {
            Bundle bundle = new Bundle();
            bundle.putString("orderid", createOrderIdBean.getData().getOrder_id());
            startActivity(PayOrderActivity.class, false, bundle);
        } else {
            Toast.makeText(this, createOrderIdBean.getMsg(), Toast.LENGTH_SHORT).show();
        }
    }

    //到页面跳转
    public void startActivity(Class<?> clz, boolean isCloseActivity,
                              Bundle bundle) {
        // Opens clz with the bundle as extras when it is not null and, when isCloseActivity is
        // true, finishes this screen after starting it.
        Intent intent = new Intent();
        intent.setClass(this, clz);
        if (bundle != null) {
            intent.putExtras(bundle);
        }
        startActivity(intent);
        if (isCloseActivity) {
            finish();
        }
    }

    //获取视频源
    @Override
    public void LoadVideSourceSuccess(String result) {
        // Status 200 opens the chapter player with the first video's id and title, the course id,
        // both sources, the content text and the course cover; other statuses show the server
        // message.
        VideoSourceBean videoSourceBean = GsonUtils.getGsonUtilsInstance().parseWithGson(result, VideoSourceBean.class);
        if (videoSourceBean.getStatus() == 200) {
            Intent intent = new Intent(this, CourseToChapterActivity.class);
            intent.putExtra("chapterid", chapterid);
            intent.putExtra("courseid", id);
            intent.putExtra("videotitle", videotitle);
            intent.putExtra("videopath1", videoSourceBean.getData().getSource1());
            intent.putExtra("videopath2", videoSourceBean.getData().getSource2());
            intent.putExtra("detail", videoSourceBean.getData().getContent());
            intent.putExtra("pic", sharePicUrl);
            startActivity(intent);
        } else {
            Toast.makeText(this, videoSourceBean.getMsg(), Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * 获取章节请求成功
     *
     * @param result
     */
    @Override
    public void getChapterSuccess(String result) {
        // The reply is kept in courseChapter, and on status 200 only the first video of the first
        // chapter is used. The dialog opened in initViews is closed in every case.
        courseChapter = GsonUtils.getGsonUtilsInstance().parseWithGson(result, CourseChapterBean.class);
        if (courseChapter.getStatus() == 200) {
            if (!ListUtils.isEmpty(courseChapter.getData().getChapter()) && !ListUtils.isEmpty(courseChapter.getData().getChapter().get(0).getVideos())) {
                // The first video of the first chapter: a first chapter with no videos leaves
                // chapterid empty, as no chapter does.
                chapterid = String.valueOf(courseChapter.getData().getChapter().get(0).getVideos().get(0).getId());
                // videotitle joins the sort value and the name with nothing between, so a sort of
                // 1 and the name Intro give 1Intro.
                videotitle = courseChapter.getData().getChapter().get(0).getVideos().get(0).getSort() + courseChapter.getData().getChapter().get(0).getVideos().get(0).getName();
            }
        } else {
            Toast.makeText(this, courseChapter.getMsg(), Toast.LENGTH_SHORT).show();
        }
        loadingDialog.dismiss();
    }

    @Override
    public String getType() {
        // Type "1" for the requests that ask for it.
        return type;
    }

    //取消收藏ID
    @Override
    public String getunCollectionId() {
        return id;
    }

    @Override
    public void uncollectionSuccess(String result) {
        // Only status 200 with data 1 counts as removed and clears isCollection, the static flag
        // and the icon; any other reply shows the server message.
        LogHelper.trace("取消收藏" + result);
        UnCollectionBean unCollectionBean = GsonUtils.getGsonUtilsInstance().parseWithGson(result, UnCollectionBean.class);
        loadingDialog.dismiss();
        if (unCollectionBean.getStatus() == 200) {
            if (unCollectionBean.getData() == 1){
                Toast.makeText(this, "取消成功！", Toast.LENGTH_SHORT).show();
                isCollection = false;
                MyApplicatioin.isCourseCollection = false;
                course_collection_img.setBackgroundResource(R.mipmap.collection);
            }else {
                Toast.makeText(this, unCollectionBean.getMsg(), Toast.LENGTH_SHORT).show();
            }
        } else {
            Toast.makeText(this, unCollectionBean.getMsg(), Toast.LENGTH_SHORT).show();
        }
        loadingDialog.dismiss();
    }

    @Override
    public String getPrductId() {
        return id;
    }


    //收藏ID
    @Override
    public String getCollectionId() {
        return  id;
    }

    @Override
    public void collectionSuccess(String result) {
        LogHelper.trace("收藏"+result);
        // Status 200 with data 1 marks the course collected. Status 200 with other data shows a
        // fixed failure toast rather than the server message; any other status shows the server
        // message.
        CollectionBean collectionBean = GsonUtils.getGsonUtilsInstance().parseWithGson(result, CollectionBean.class);
        loadingDialog.dismiss();
        if (collectionBean.getStatus()==200){
            if (collectionBean.getData()==1){
                Toast.makeText(this, "收藏成功!", Toast.LENGTH_SHORT).show();
                isCollection = true;
                MyApplicatioin.isCourseCollection = true;
                course_collection_img.setBackgroundResource(R.mipmap.yescollection);
            }else {
                Toast.makeText(this, "收藏失败!", Toast.LENGTH_SHORT).show();
            }
        }else{
            Toast.makeText(this, collectionBean.getMsg(), Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    public void setOnNetWorkInfo(boolean isHasNet) {

    }


    /**
     * 加入购物车
     * @param resultjson
     */
    @Override
    public void setOnSuccessCallback(String resultjson) {
        LogHelper.trace("加入购物车"+resultjson);
        // Only status 200 with data 1 shows success; every other reply shows the server message.
        addShopCarBean addshopCarBean = GsonUtils.getGsonUtilsInstance().parseWithGson(resultjson, addShopCarBean.class);
        loadingDialog.dismiss();
        if (addshopCarBean.getStatus()==200){
            if (addshopCarBean.getData()==1){
                Toast.makeText(this,"添加成功!",Toast.LENGTH_SHORT).show();
            }else{
                Toast.makeText(this,addshopCarBean.getMsg(),Toast.LENGTH_SHORT).show();
            }
        }else{
            Toast.makeText(this,addshopCarBean.getMsg(),Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    public void setOnErroCallback(String resulterro) {
        // Error callback of OnResultCallback: closes the dialog if it is showing, then toasts the
        // error text as given.
        if (loadingDialog.isShowing()) {
            loadingDialog.dismiss();
        }
        Toast.makeText(this, resulterro, Toast.LENGTH_SHORT).show();
    }

    /**
     * 点击立即学习时加载第一个章节的视频资源
     */
    @Override
    public void setOnStudyListener() {
        // Same check and request as the watch button, but reached from the player's study button
        // with no login check.
        if (!StringUtils.isEmpty(chapterid)){
            LoadVideoPresenter presenter = new LoadVideoPresenter(this, this, this, this);
            presenter.LoadVideoSource();
        }else{
            Toast.makeText(this,"暂无章节视频资源!",Toast.LENGTH_SHORT).show();
        }

    }
}
