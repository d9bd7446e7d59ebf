/*
 * Builds the app's home screen: one RecyclerView whose only content is a header view holding two
 * image banners, an eight-entry category grid, a rotating notice line with a notice list, a
 * hot-book grid, two course grids and a study-material list. Views are looked up in initViews, and
 * initData then fires one presenter request per section. Each request reports back through one of
 * the view interfaces this class implements, and each callback parses JSON with GsonUtils and
 * fills its own widget. Fields such as homeListBean, the two course lists, the collection fields
 * and loadingDialog are shared between these callbacks, so the order of responses decides what
 * each of them holds.
 */
package com.talverix.hyeducation.ui.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AnimationUtils;
import android.widget.EditText;
import android.widget.TextSwitcher;
import android.widget.TextView;
import android.widget.Toast;
import android.widget.ViewSwitcher;

import com.talverix.hyeducation.R;
import com.talverix.hyeducation.adapter.ExamArticelAdapter;
import com.talverix.hyeducation.adapter.HomeAdapter;
import com.talverix.hyeducation.adapter.HomeCourseGrideAdapter;
import com.talverix.hyeducation.adapter.HomeDataRecomendAdapter;
import com.talverix.hyeducation.adapter.HomeEigthGrideAdapter;
import com.talverix.hyeducation.adapter.HomeHyBookGrideAdapter;
import com.talverix.hyeducation.entity.BrandBean;
import com.talverix.hyeducation.entity.CollectionBean;
import com.talverix.hyeducation.entity.CustomerBean;
import com.talverix.hyeducation.entity.ExamArticleListBean;
import com.talverix.hyeducation.entity.HomeListBean;
import com.talverix.hyeducation.entity.RecommendBean;
import com.talverix.hyeducation.entity.UnCollectionBean;
import com.talverix.hyeducation.impl.OnCollectionOrUnListener;
import com.talverix.hyeducation.impl.OnHomeCourseCategoryClickListener;
import com.talverix.hyeducation.impl.OnItemClickListener;
import com.talverix.hyeducation.impl.OnNetWorkInfo;
import com.talverix.hyeducation.impl.OnResultCallback;
import com.talverix.hyeducation.iview.ICollectionView;
import com.talverix.hyeducation.iview.IGetCustomerView;
import com.talverix.hyeducation.iview.IHomeCourseView;
import com.talverix.hyeducation.iview.IRecommendView;
import com.talverix.hyeducation.iview.IUnCollectionView;
import com.talverix.hyeducation.iview.IexamArticleView;
import com.talverix.hyeducation.presenter.BrandPresenter;
import com.talverix.hyeducation.presenter.CollectionPresenter;
import com.talverix.hyeducation.presenter.GetCustomerPresenter;
import com.talverix.hyeducation.presenter.HomeCoursePresenter;
import com.talverix.hyeducation.presenter.IExamArticlePresenter;
import com.talverix.hyeducation.presenter.RecommendPresenter;
import com.talverix.hyeducation.presenter.UnCollectionPresenter;
import com.talverix.hyeducation.ui.activity.CoursAndDataRecommendListActivity;
import com.talverix.hyeducation.ui.activity.CourseAndDataListActivity;
import com.talverix.hyeducation.ui.activity.CourseDetailActivity;
import com.talverix.hyeducation.ui.activity.DataDetailActivity;
import com.talverix.hyeducation.ui.activity.EMChatActivity;
import com.talverix.hyeducation.ui.activity.ExamArticelActivity;
import com.talverix.hyeducation.ui.activity.ExamArticleDetailActivity;
import com.talverix.hyeducation.ui.activity.SearchListActivity;
import com.talverix.hyeducation.ui.activity.ShopCartActivity;
import com.talverix.hyeducation.ui.activity.WebViewActivity;
import com.talverix.hyeducation.ui.base.BaseFragment;
import com.talverix.hyeducation.utils.GsonUtils;
import com.talverix.hyeducation.utils.ListUtils;
import com.talverix.hyeducation.utils.LogHelper;
import com.talverix.hyeducation.utils.LoginUtils;
import com.talverix.hyeducation.utils.PicassoImageLoader;
import com.talverix.hyeducation.utils.PreferencesUtils;
import com.talverix.hyeducation.view.ItemDecoration;
import com.talverix.hyeducation.view.LoadingDialog;
import com.talverix.hyeducation.view.NoRecyclerView;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.hyphenate.chat.EMMessage;
import com.hyphenate.easeui.EaseUI;
import com.hyphenate.easeui.domain.EaseUser;
import com.youth.banner.Banner;
import com.youth.banner.listener.OnBannerListener;
import com.zhy.autolayout.AutoRelativeLayout;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

public class HomeFragment extends BaseFragment implements IRecommendView, ICollectionView, IUnCollectionView, OnCollectionOrUnListener, OnHomeCourseCategoryClickListener, IGetCustomerView, IHomeCourseView, SwipeRefreshLayout.OnRefreshListener, OnResultCallback, OnNetWorkInfo, View.OnClickListener, OnItemClickListener, IexamArticleView {
    private NoRecyclerView coursenew_rv;
    private Banner banner;
    private NoRecyclerView datarecommand_rv;
    private AutoRelativeLayout titlebar;
    private NoRecyclerView courserand_rv;
    private EditText home_search_edit;
    private TextView loadmore;
    private TextView examsaveid;

    private BrandBean brandBean;
    private RecyclerView mRecyclerView;
    private HomeAdapter homeAdapter;

    private View headView;
    private HomeCourseGrideAdapter homecourseadapter;

    private NoRecyclerView categoryGride;

    //收藏
    private String collectionOrUnId;
    //取消收藏地位 收藏哪一个条目
    private int collectionposition;
    //取消收藏得链接数据
    private HomeListBean.DataBean collectiondata;
    /**
     * 0 makes the collection callbacks update mListRandData and homecourseadapter; any other value
     * makes them update mListNewData and homecoursenewdapter.
     */
    private int courseType;

    /**
     * 公告列表
     */
    private TextSwitcher informationmain;

    /**
     * 公告列表轮播的item条数
     */
    private int swiTchSize = 0;

    //    swiper
    private SwipeRefreshLayout mSwipeRefreshLayout;
    /**
     * Built in initViews and used only when the message icon is tapped; its answer arrives in
     * OnGetSucess.
     */
    private GetCustomerPresenter customerPresenter;
    /**
     * One dialog serves the first load, the refresh buttons and the chat lookup, so whichever
     * callback runs first after a show() closes it.
     */
    private LoadingDialog loadingDialog;
    private EaseUI easeUI;
    private HomeDataRecomendAdapter adapter;
    private HomeCourseGrideAdapter homecoursenewdapter;
    /**
     * Serves the course grids, the hot-book grid and the material list; onRefresh and the refresh
     * buttons reuse this instance.
     */
    private HomeCoursePresenter coursepresenter;

    //加载更多
    private TextView loadmorebook;

    //热门图书
    private NoRecyclerView hybookgride;
    //资料推荐
    private List<HomeListBean.DataBean> homeDataNewdata = new ArrayList<>();
    /**
     * Overwritten by each of the four course and material callbacks, so it only holds the most
     * recently parsed response.
     */
    private HomeListBean homeListBean;


    //课程推荐
    //推荐 刷新
    private TextView home_courserand_tab_refresh;
    //新课推荐 刷新
    private TextView home_coursenew_tab_refresh;
    /**
     * Same list instances are kept for the fragment's life: callbacks clear and refill them, and
     * the collection callbacks write items back into them by position.
     */
    private List<HomeListBean.DataBean> mListRandData = new ArrayList<>();
    private List<HomeListBean.DataBean> mListNewData = new ArrayList<>();

    /**
     * recommend_banner
     */
    private Banner recommend_banner;
    /**
     * Parsed recommend banner response; BuildRecommendBrand reads its data.
     */
    private RecommendBean recommendBean;
    /**
     * noticelist
     */
    private NoRecyclerView noticelist;

    /**
     * examList
     */
    private List<ExamArticleListBean.DataBean> examList;
    /**
     * Created once in initViews but only attached to noticelist when the first notice page
     * arrives.
     */
    private ExamArticelAdapter examArticelAdapter;

    @Override
    public int getLayoutId() {
        return R.layout.fragment_home;
    }

    /**
     * Looks up every widget and sets layout managers and click listeners, but attaches no data.
     * Widgets of the scrolling area come from headView rather than the fragment view. initData and
     * onRefresh depend on fields set here, such as categoryGride and mSwipeRefreshLayout.
     */
    @Override
    public void initViews() {
        titlebar = view.findViewById(R.id.titlebar);

        home_search_edit = view.findViewById(R.id.home_search_edit);
        home_search_edit.setOnClickListener(this);

        mRecyclerView = view.findViewById(R.id.rv_list);
        // Inflated with the list's parent only for layout params and not attached; it reaches the
        // screen when getHomeDataSuccess sets it as the header of homeAdapter.
        headView = activity.getLayoutInflater().inflate(R.layout.home_head_view, (ViewGroup) mRecyclerView.getParent(), false);
        informationmain = headView.findViewById(R.id.informationmain);

        categoryGride = headView.findViewById(R.id.category_gride);
        recommend_banner = headView.findViewById(R.id.recommend_banner);
        noticelist = headView.findViewById(R.id.noticelist);
        loadmore = headView.findViewById(R.id.loadmore);
        hybookgride = headView.findViewById(R.id.hybookgride);
        loadmorebook = headView.findViewById(R.id.loadmorebook);
        loadmore.setOnClickListener(this);
        loadmorebook.setOnClickListener(this);
        examsaveid = headView.findViewById(R.id.examsaveid);
        headView.findViewById(R.id.articlemore).setOnClickListener(this);

        view.findViewById(R.id.shopcar).setOnClickListener(this);
        view.findViewById(R.id.messageiv).setOnClickListener(this);

        //课程推荐
        headView.findViewById(R.id.home_courserand_tab__text).setOnClickListener(this);
        headView.findViewById(R.id.home_coursenew_tab_text).setOnClickListener(this);
        headView.findViewById(R.id.home_data_recommand_tab_text).setOnClickListener(this);

        //首页广告图
        banner = headView.findViewById(R.id.banner);
        banner.setIndicatorGravity(7);
//        设置图片加载器
        banner.setImageLoader(new PicassoImageLoader());

        //九宫格分类
        GridLayoutManager grideCategoryLayoutManager = new GridLayoutManager(activity, 4);
        categoryGride.setLayoutManager(grideCategoryLayoutManager);
        recommend_banner.setIndicatorGravity(7);
        recommend_banner.setImageLoader(new PicassoImageLoader());


        //公告消息列表
        noticelist.setLayoutManager(new LinearLayoutManager(activity));
        noticelist.addItemDecoration(new ItemDecoration(activity, ItemDecoration.VERTICAL));
        // Reads the item from the adapter's current data at the tapped position and opens its
        // detail page with that item's id under the "id" extra.
        noticelist.addOnItemTouchListener(new com.chad.library.adapter.base.listener.OnItemClickListener() {
            @Override
            public void onSimpleItemClick(BaseQuickAdapter adapter, View view, int position) {
                ExamArticleListBean.DataBean data = (ExamArticleListBean.DataBean) adapter.getData().get(position);
                Intent articleDetailIntent = new Intent(activity, ExamArticleDetailActivity.class);
                articleDetailIntent.putExtra("id", data.getId());
                startActivity(articleDetailIntent);

            }
        });
        examArticelAdapter = new ExamArticelAdapter(R.layout.home_examarticel_list_item);

//        热门图书
        GridLayoutManager grideHyBookLayoutManager = new GridLayoutManager(activity, 4);
        hybookgride.setLayoutManager(grideHyBookLayoutManager);

        //课程推荐
        home_courserand_tab_refresh = headView.findViewById(R.id.home_courserand_tab_refresh);
        home_courserand_tab_refresh.setOnClickListener(this);
        courserand_rv = headView.findViewById(R.id.courserand_rv);
        //课程推荐
        GridLayoutManager gridrandLayoutManager = new GridLayoutManager(activity, 3);
        courserand_rv.setLayoutManager(gridrandLayoutManager);

        //新课推荐
        home_coursenew_tab_refresh = headView.findViewById(R.id.home_coursenew_tab_refresh);
        home_coursenew_tab_refresh.setOnClickListener(this);
        coursenew_rv = headView.findViewById(R.id.coursenew_rv);
        GridLayoutManager gridnewLayoutManager = new GridLayoutManager(activity, 3);
        coursenew_rv.setLayoutManager(gridnewLayoutManager);

        //资料推荐
        headView.findViewById(R.id.home_datanew_tab_refresh).setOnClickListener(this);
        datarecommand_rv = headView.findViewById(R.id.datarecommand_rv);
        LinearLayoutManager appDataRecommandLayoutManager = new LinearLayoutManager(activity);
        datarecommand_rv.setLayoutManager(appDataRecommandLayoutManager);


        //下拉刷新
        mSwipeRefreshLayout = (SwipeRefreshLayout) view.findViewById(R.id.swipeLayout);
        mSwipeRefreshLayout.setOnRefreshListener(this);
        // The colour is read from resources as a resolved int, as setColorSchemeColors expects
        // colours rather than resource ids.
        mSwipeRefreshLayout.setColorSchemeColors(activity.getResources().getColor(R.color.statuscolor));

        mRecyclerView.setLayoutManager(new LinearLayoutManager(activity));

        customerPresenter = new GetCustomerPresenter(activity, this);

    }


    /**
     * Starts the banner, recommend, notice and home data requests one after another without
     * waiting. The dialog shown here is dismissed by several success callbacks and by the home
     * data error, so the first of them closes it.
     */
    @Override
    public void initData() {

        loadingDialog = new LoadingDialog(activity, R.style.MyDialogStyle);
        loadingDialog.show();
        BrandPresenter presenter = new BrandPresenter(this, activity, this);
        presenter.BrandQuery();

        //九宫格
        List<HashMap<String, Object>> categoryGrideList = getCategoryGride();
        HomeEigthGrideAdapter adapter = new HomeEigthGrideAdapter(categoryGrideList, activity);
        categoryGride.setAdapter(adapter);
//推荐图片

        RecommendPresenter recommendPresenter = new RecommendPresenter(this, this, this, activity);
        recommendPresenter.QueryRecommend();

        //公告内容
        IExamArticlePresenter examPresenter = new IExamArticlePresenter(this, this, this, activity);
        examPresenter.RefreshData();

        //课程数据

        coursepresenter = new HomeCoursePresenter(this, activity, this);
        coursepresenter.HomeDataQuery();
        // The course grids and the 资料推荐 list are filled as a pull refreshes them.
        onRefresh();


    }

    /**
     * Sends the 课程推荐, 新课推荐 and material refresh queries and stops the spinner at once, without
     * waiting for any of the three responses.
     */
    @Override
    public void onRefresh() {

        coursepresenter.CourseRandQuery();
        coursepresenter.CourseNewQuery();
        coursepresenter.HomeDataRefreshQuery();
        mSwipeRefreshLayout.setRefreshing(false);
    }

    /**
     * 品牌轮播图
     *
     * @param resultjson
     */
    @Override
    public void setOnSuccessCallback(String resultjson) {
        // The brand banner response; any status other than 200 shows the server message and leaves
        // the banner empty.
        LogHelper.trace("轮播" + resultjson);
        brandBean = GsonUtils.getGsonUtilsInstance().parseWithGson(resultjson, BrandBean.class);

        if (brandBean.getStatus() != 200) {
            Toast.makeText(activity, brandBean.getMsg(), Toast.LENGTH_SHORT).show();
        } else {
            BuildBrand();
        }
    }

    /**
     * Copies picture, type and content from each brand item into three parallel lists so that the
     * banner position can index all three. The click listener reads the type and content at the
     * clicked position to choose a screen.
     */
    public void BuildBrand() {

        final List<String> imageurl = new ArrayList<String>();
        final List<Integer> typelist = new ArrayList<Integer>();
        final List<String> contentlist = new ArrayList<String>();
        // An empty data list gives three empty lists and the banner gets no images.
        int size = brandBean.getData().size();
        for (int i = 0; i < size; i++) {
            imageurl.add(brandBean.getData().get(i).getPic());
            typelist.add(brandBean.getData().get(i).getType());
            contentlist.add(brandBean.getData().get(i).getContent());
        }

        banner.setImages(imageurl);
        banner.setBannerStyle(1);
        banner.setOnBannerListener(new OnBannerListener() {
            @Override
            public void OnBannerClick(int position) {

                int type = typelist.get(position);
                String content = contentlist.get(position);
                // Type 3 opens the content as a URL in WebViewActivity, type 2 opens a material
                // detail, and every other type opens a course detail, all with the content string
                // as the key.
                if (type == 3) {
                    Intent intent = new Intent(activity, WebViewActivity.class);
                    intent.putExtra("url", content);
                    intent.putExtra("pagetype", 1);
                    startActivity(intent);
                    activity.overridePendingTransition(R.anim.slide_left_in, R.anim.slide_left_out);
                } else if (type == 2) {
                    Intent intent = new Intent(activity, DataDetailActivity.class);
                    intent.putExtra("id", content);
                    startActivity(intent);
                    activity.overridePendingTransition(R.anim.slide_left_in, R.anim.slide_left_out);
                } else {
                    Intent intent = new Intent(activity, CourseDetailActivity.class);
                    intent.putExtra("id", content);
                    startActivity(intent);
                    activity.overridePendingTransition(R.anim.slide_left_in, R.anim.slide_left_out);
                }

            }
        });
        banner.start();
    }

    /**
     * Logs the failure only; the loading dialog is not dismissed here.
     */
    @Override
    public void setOnErroCallback(String resulterro) {
        LogHelper.trace("轮播错误" + resulterro);
    }

    @Override
    public void setOnNetWorkInfo(boolean isHasNet) {

    }

    /**
     * Returns the constant 4 to callers of OnResultCallback.
     */
    @Override
    public int getpageSize() {
        return 4;
    }

    //    课程推荐
    @Override
    public void getCourseRandSuccess(String result) {
        LogHelper.trace("课程推荐" + result);
        homeListBean = GsonUtils.getGsonUtilsInstance().parseWithGson(result, HomeListBean.class);
        // Dismissed before the status check, so both success and server-side failure close the
        // dialog.
        loadingDialog.dismiss();
        if (homeListBean.getStatus() == 200) {

            // Clearing and refilling keeps the same list object that uncollectionSuccess and
            // collectionSuccess later write into.
            if (!ListUtils.isEmpty(mListRandData)) {
                mListRandData.clear();
            }
            mListRandData.addAll(homeListBean.getData());
            // A fresh adapter is set on every response; the leading 0 here and 1 in the new-course
            // grid match the courseType values the collection callbacks test.
            homecourseadapter = new HomeCourseGrideAdapter(0, mListRandData, activity, this, this, this);
            courserand_rv.setAdapter(homecourseadapter);
        } else {
            Toast.makeText(activity, homeListBean.getMsg(), Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    public void getCourseRandErro(String result) {
        LogHelper.trace("课程推荐错误" + result);
    }

    //    新课推荐
    @Override
    public void getCourseNewSuccess(String result) {


        LogHelper.trace("新课推荐" + result);
        homeListBean = GsonUtils.getGsonUtilsInstance().parseWithGson(result, HomeListBean.class);
        loadingDialog.dismiss();
        if (homeListBean.getStatus() == 200) {

            if (!ListUtils.isEmpty(mListNewData)) {
                mListNewData.clear();
            }
            mListNewData.addAll(homeListBean.getData());
            homecoursenewdapter = new HomeCourseGrideAdapter(1, mListNewData, activity, this, this, this);
            coursenew_rv.setAdapter(homecoursenewdapter);

        } else {
            Toast.makeText(activity, homeListBean.getMsg(), Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    public void getCourseNewErro(String result) {
        LogHelper.trace("新课推荐错误" + result);
    }


    @Override
    public void getHomeDataSuccess(String result) {


        LogHelper.trace("资料推荐" + result);
        homeListBean = GsonUtils.getGsonUtilsInstance().parseWithGson(result, HomeListBean.class);

        if (homeListBean.getStatus() == 200) {

            // One listener shared by the hot-book grid and the material list: it turns the clicked
            // object into a string id and opens the material detail page.
            OnItemClickListener toDataDetail = new OnItemClickListener() {
                @Override
                public void setOnItemClickListener(Object object) {

                    String id = String.valueOf(object);
                    Intent intent = new Intent(activity, DataDetailActivity.class);
                    intent.putExtra("id", id);
                    startActivity(intent);
                    activity.overridePendingTransition(R.anim.slide_left_in, R.anim.slide_left_out);
                }
            };
            // The hot-book grid is bound straight to this response's data list rather than to a
            // field.
            HomeHyBookGrideAdapter adapter = new HomeHyBookGrideAdapter(homeListBean.getData(), activity, toDataDetail);
            hybookgride.setAdapter(adapter);
            // Bound to homeDataNewdata, which getHomeDataRefreshSuccess fills; if the refresh
            // arrived first, this adapter sees that data when it first draws.
            this.adapter = new HomeDataRecomendAdapter(homeDataNewdata, activity, toDataDetail);
            datarecommand_rv.setAdapter(this.adapter);

            // This is the only place mRecyclerView gets an adapter, so the header with all
            // sections becomes visible only after this call succeeds.
            homeAdapter = new HomeAdapter(activity);
            mRecyclerView.setAdapter(homeAdapter);
            homeAdapter.setHeaderView(headView);
            loadingDialog.dismiss();
        } else {
            Toast.makeText(activity, homeListBean.getMsg(), Toast.LENGTH_SHORT).show();
        }

    }

    /**
     * Closes the dialog and shows the raw error text to the user.
     */
    @Override
    public void getHomeDataErro(String result) {
        LogHelper.trace("资料推荐错误" + result);
        loadingDialog.dismiss();
        Toast.makeText(activity, result, Toast.LENGTH_SHORT).show();
    }

    /**
     * Refills homeDataNewdata in place. The dialog is dismissed only when the status is 200, and
     * any other status only shows the server message.
     */
    @Override
    public void getHomeDataRefreshSuccess(String result) {

        homeListBean = GsonUtils.getGsonUtilsInstance().parseWithGson(result, HomeListBean.class);

        LogHelper.trace("资料刷新" + homeListBean);
        if (homeListBean.getStatus() == 200) {

            if (!ListUtils.isEmpty(homeDataNewdata)) {
                homeDataNewdata.clear();
            }
            homeDataNewdata.addAll(homeListBean.getData());
            // The adapter is null until getHomeDataSuccess has run; in that case the data simply
            // waits in the list.
            if (adapter != null) {
                adapter.notifyDataSetChanged();
            }
            loadingDialog.dismiss();
        } else {
            Toast.makeText(activity, homeListBean.getMsg(), Toast.LENGTH_SHORT).show();
        }

    }


    /**
     * Dispatches every click registered in initViews. The list-opening cases pass a "type" string
     * inside the "typebundle" bundle plus a "fragment" int to CoursAndDataRecommendListActivity.
     * The refresh cases show the dialog and leave closing it to the matching success callback.
     */
    @Override
    public void onClick(View view) {


        // Built before the switch so the four list-opening cases can share it; the other cases
        // ignore it.
        Intent intent = new Intent(activity, CoursAndDataRecommendListActivity.class);
        Bundle bundle = new Bundle();
        switch (view.getId()) {
            case R.id.articlemore:

//                更多公告
                Intent intentexamlist = new Intent(activity, ExamArticelActivity.class);
                startActivity(intentexamlist);
                break;
            case R.id.messageiv:
                // The chat request is only made when ToLogin returns false; the cart case below
                // follows the same rule.
                boolean toLoginChat = LoginUtils.ToLogin(activity);
                if (!toLoginChat){
                    loadingDialog.setMessage("正在连线客服MM");
                    loadingDialog.show();
                    customerPresenter.getCustomer();
                }
                break;
            case R.id.home_search_edit:
                startActivity(new Intent(activity, SearchListActivity.class));
                break;
            case R.id.shopcar:
                boolean toLoginCart = LoginUtils.ToLogin(activity);
                if (!toLoginCart) {
                    startActivity(new Intent(activity, ShopCartActivity.class));
                }
                break;
            case R.id.loadmore:
                //招考公告
                Intent tointentExamlist = new Intent(activity, ExamArticelActivity.class);
                startActivity(tointentExamlist);
                break;
            case R.id.loadmorebook:
                // Hot books open the list with type "4" on fragment 2, while the material tab uses
                // type "1" on fragment 2.
                bundle.putString("type", "4");
                intent.putExtra("typebundle", bundle);
                intent.putExtra("fragment", 2);
                startActivity(intent);
                break;
            case R.id.home_courserand_tab__text:
                bundle.putString("type", "1");
                intent.putExtra("typebundle", bundle);
                intent.putExtra("fragment", 1);
                startActivity(intent);
                break;
            case R.id.home_courserand_tab_refresh:
                // Only getCourseRandSuccess dismisses the dialog for this request;
                // getCourseRandErro only logs.
                loadingDialog.show();
                coursepresenter.CourseRandQuery();
                break;
            case R.id.home_coursenew_tab_text:
                bundle.putString("type", "2");
                intent.putExtra("typebundle", bundle);
                intent.putExtra("fragment", 1);
                startActivity(intent);

                break;
            case R.id.home_coursenew_tab_refresh:
                loadingDialog.show();
                coursepresenter.CourseNewQuery();
                break;
            case R.id.home_data_recommand_tab_text:
                bundle.putString("type", "1");
                intent.putExtra("typebundle", bundle);
                intent.putExtra("fragment", 2);
                startActivity(intent);
                break;
            case R.id.home_datanew_tab_refresh:
                loadingDialog.show();
                coursepresenter.HomeDataRefreshQuery();
                break;
        }
    }

    /**
     * 课程条目跳转课程详情
     *
     * @param object
     */
    @Override
    public void setOnItemClickListener(Object object) {
        // The clicked object is turned into a string id and passed as "id" to the course detail
        // page.
        String id = String.valueOf(object);
        Intent intent = new Intent(activity, CourseDetailActivity.class);
        intent.putExtra("id", id);
        startActivity(intent);
        activity.overridePendingTransition(R.anim.slide_left_in, R.anim.slide_left_out);
    }


    /**
     * 客服消息返回
     *
     * @param result
     */
    @Override
    public void OnGetSucess(String result) {
        LogHelper.trace("客服数据" + result);
        // Parses the customer-service account and closes the dialog before the status check. On
        // status 200 it opens EMChatActivity with the account's username as "userId".
        final CustomerBean customerBean = GsonUtils.getGsonUtilsInstance().parseWithGson(result, CustomerBean.class);
        loadingDialog.dismiss();
        if (customerBean.getStatus() == 200) {
            final String userid = customerBean.getData().getUsername();
            final String nickname = customerBean.getData().getNickname();
            easeUI = EaseUI.getInstance();
            // The provider ignores which username is asked for and returns a new EaseUser carrying
            // the customer nickname, so every user EaseUI looks up gets that nickname.
            easeUI.setUserProfileProvider(new EaseUI.EaseUserProfileProvider() {
                @Override
                public EaseUser getUser(String username) {
                    EaseUser user = new EaseUser(username);
                    user.setNickname(nickname);
                    return user;
                }
            });

            Intent intent = new Intent(activity, EMChatActivity.class);
            intent.putExtra("userId", userid);
            intent.putExtra("chatType", EMMessage.ChatType.Chat);
            startActivity(intent);
        } else {
            Toast.makeText(activity, customerBean.getMsg(), Toast.LENGTH_SHORT).show();
        }

    }

    /**
     * 课程分类
     *
     * @param categoryId
     * @param categoryName
     */
    @Override
    public void setOnCourseCategoryClickListener(String categoryId, String categoryName) {

        // The category id and name travel inside a bundle under "bundleid", with "fragment" set to
        // 1.
        Bundle bundle = new Bundle();
        bundle.putString("id", categoryId);
        bundle.putString("categoryname", categoryName);
        Intent intent = new Intent(activity, CourseAndDataListActivity.class);
        intent.putExtra("bundleid", bundle);
        intent.putExtra("fragment", 1);
        startActivity(intent);

    }


    @Override
    public void setOnCollectionUnListener(int collectioni, int position, int coursetType, HomeListBean.DataBean itemdata) {

        // Stores the item's id, list type, position and data in fields before starting the
        // request. The presenter reads the id back through getunCollectionId or getCollectionId,
        // and the success callbacks use the rest. The fields hold one item, so they describe the
        // most recent tap.
        collectionOrUnId = itemdata.getId();
        courseType = coursetType;//0推荐 1 新课
        collectionposition = position;
        collectiondata = itemdata;
        // collectioni 0 means the item is already collected and is removed; any other value adds
        // it.
        if (collectioni == 0) {//取消收藏
            UnCollectionPresenter presenter = new UnCollectionPresenter(this, activity);
            presenter.UnCollection();
        } else {
            //收藏
            CollectionPresenter presenter = new CollectionPresenter(this, activity);
            presenter.Collectioin();
        }

    }


    //    ICollectionView
    @Override
    public String getToken() {
        // The saved login token is read from preferences on each call rather than cached.
        return PreferencesUtils.getString(activity, "Token");
    }

    @Override
    public String getType() {
        // Constant "1" handed to both collection presenters.
        return "1";
    }


//    IUnCollectionView


    @Override
    public String getunCollectionId() {
        // Same stored id as getCollectionId; both return whatever setOnCollectionUnListener saved
        // last.
        return collectionOrUnId;
    }

    /***
     * 取消收藏
     * @param result
     */
    @Override
    public void uncollectionSuccess(String result) {

        LogHelper.trace("取消收藏" + result);
        UnCollectionBean unCollectionBean = GsonUtils.getGsonUtilsInstance().parseWithGson(result, UnCollectionBean.class);
        if (unCollectionBean.getStatus() == 200) {

            // A data value of 1 counts as success; any other value, even with status 200, only
            // shows the server message.
            if (unCollectionBean.getData() == 1) {

                Toast.makeText(activity, "取消成功！", Toast.LENGTH_SHORT).show();
                //    更新数据源
                if (courseType == 0) {

                    // Writes the stored item back at its stored position and redraws the whole
                    // grid rather than a single item.
                    mListRandData.set(collectionposition, collectiondata);
                    homecourseadapter.notifyDataSetChanged();
                } else {
                    mListNewData.set(collectionposition, collectiondata);
                    homecoursenewdapter.notifyDataSetChanged();
                }

            } else {
                Toast.makeText(activity, unCollectionBean.getMsg(), Toast.LENGTH_SHORT).show();
            }
        } else {
            Toast.makeText(activity, unCollectionBean.getMsg(), Toast.LENGTH_SHORT).show();
        }

    }

    @Override
    public String getCollectionId() {
        return collectionOrUnId;
    }

    @Override
    public void collectionSuccess(String result) {

        LogHelper.trace("收藏" + result);
        CollectionBean collectionBean = GsonUtils.getGsonUtilsInstance().parseWithGson(result, CollectionBean.class);
        if (collectionBean.getStatus() == 200) {

            // Same success rule as uncollectionSuccess, but a data value other than 1 shows a
            // fixed failure text instead of the server message.
            if (collectionBean.getData() == 1) {

                Toast.makeText(activity, "收藏成功!", Toast.LENGTH_SHORT).show();
                //    更新数据源
                if (courseType == 0) {

                    mListRandData.set(collectionposition, collectiondata);
                    homecourseadapter.notifyDataSetChanged();
                } else {
                    mListNewData.set(collectionposition, collectiondata);
                    homecoursenewdapter.notifyDataSetChanged();
                }

            } else {
                Toast.makeText(activity, "收藏失败!", Toast.LENGTH_SHORT).show();
            }

        } else {
            Toast.makeText(activity, collectionBean.getMsg(), Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Message 1 advances the notice line. The Timer thread only sends the message, and the text
     * change runs on the looper of the thread that created the fragment.
     */
    private Handler mHandler = new Handler(new Handler.Callback() {
        @Override
        public boolean handleMessage(Message msg) {
            switch (msg.what) {
                case 1:
                    // Incremented before use, so the first item shown is the second one. With 6
                    // notices the sequence is index 1, 2, 3, 4, 5, 0, 1 and so on.
                    Index++;
                    informationmain.setInAnimation(AnimationUtils.loadAnimation(activity, R.anim.slide_in_bottom));
                    informationmain.setOutAnimation(AnimationUtils.loadAnimation(activity, R.anim.slide_out_up));
                    // The modulo keeps the index within the list and relies on swiTchSize being
                    // above zero, which setVertiCalTextView checks before starting the timer.
                    informationmain.setText(examList.get(Index % swiTchSize).getTitle());
                    examsaveid.setText(examList.get(Index % swiTchSize).getId());

                    break;
                default:
                    break;

            }
            return false;
        }
    });
    private List<HashMap<String, Object>> mapList;
    /**
     * Grows by one per tick and is reduced only through the modulo when it is read.
     */
    private int Index = 0;
    private View viewById;
    int height = 220;
    int scrollY = 0;


    /**
     * Sets up the rotating notice line from examList and starts its timer. With an empty list it
     * does nothing, so no tick can divide by zero.
     */
    public void setVertiCalTextView() {
        swiTchSize = examList.size();

        if (swiTchSize > 0) {
            informationmain.setFactory(new ViewSwitcher.ViewFactory() {
                @Override
                public View makeView() {

                    TextView tv = new TextView(getContext());
                    tv.setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimension(R.dimen.group_notice_font_size));
                    tv.setEllipsize(TextUtils.TruncateAt.END);
                    tv.setSingleLine(true);
                    tv.setTextColor(getResources().getColor(R.color.black));
                    // A tap opens the notice whose id examsaveid currently holds, which the
                    // handler updates with each rotation.
                    tv.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {

                            Intent articleDetailIntent = new Intent(activity, ExamArticleDetailActivity.class);
                            articleDetailIntent.putExtra("id", examsaveid.getText().toString().trim());
                            startActivity(articleDetailIntent);

                        }
                    });
                    return tv;
                }
            });

//开始轮播
            Timer timer = new Timer();
            timer.schedule(new TimerTask() {
                @Override
                public void run() {
                    mHandler.sendEmptyMessage(1);
                }
            }, 0, 3000);
        }


    }

    /**
     * getPageNo and getSize return fixed strings, so every call through IexamArticleView reports
     * page "1" and size "6".
     */
    @Override
    public String getPageNo() {
        return "1";
    }

    @Override
    public String getSize() {
        return "6";
    }

    @Override
    public void ExamRefreshSuccess(String resultjson) {


        LogHelper.trace("招考信息" + resultjson);
        ExamArticleListBean examArticleListBean = GsonUtils.getGsonUtilsInstance().parseWithGson(resultjson, ExamArticleListBean.class);
        if (examArticleListBean.getStatus() == 200) {

            // Kept in a field because the rotating notice line and its handler read items from it.
            examList = examArticleListBean.getData();


            examArticelAdapter.setNewData(examList);
            noticelist.setAdapter(examArticelAdapter);
            // BaseQuickAdapter turns load-more off when the items do not fill noticelist; it is
            // called after the adapter is attached.
            examArticelAdapter.disableLoadMoreIfNotFullPage(noticelist);
            // The rotating line is started only after examList holds the new page.
            setVertiCalTextView();
        } else {
            Toast.makeText(activity, examArticleListBean.getMsg(), Toast.LENGTH_SHORT).show();
        }


    }

    /**
     * Left empty, so only the first notice page is ever shown here.
     */
    @Override
    public void ExamLoadMoreSuccess(String resultjson) {

    }

    /**
     * Builds the eight category cells in display order. Each map holds a drawable id under "icon"
     * and a label under "name", which HomeEigthGrideAdapter reads.
     */
    public List<HashMap<String, Object>> getCategoryGride() {

        List<HashMap<String, Object>> categoryGride = new ArrayList<>();

        HashMap<String, Object> zhaokaokecheng = new HashMap<>();
        zhaokaokecheng.put("icon", R.mipmap.zaokao);
        zhaokaokecheng.put("name", "招考课程");
        categoryGride.add(zhaokaokecheng);

        HashMap<String, Object> shengbenkecheng = new HashMap<>();
        shengbenkecheng.put("icon", R.mipmap.shengben);
        shengbenkecheng.put("name", "升本课程");
        categoryGride.add(shengbenkecheng);

        HashMap<String, Object> zaixiantiku = new HashMap<>();
        zaixiantiku.put("icon", R.mipmap.zaixiantiku);
        zaixiantiku.put("name", "在线题库");
        categoryGride.add(zaixiantiku);

        HashMap<String, Object> mingshijianjie = new HashMap<>();
        mingshijianjie.put("icon", R.mipmap.mingshijianjie);
        mingshijianjie.put("name", "名师简介");
        categoryGride.add(mingshijianjie);

        HashMap<String, Object> huayingtushu = new HashMap<>();
        huayingtushu.put("icon", R.mipmap.huayingtushu);
        huayingtushu.put("name", "示例图书");
        categoryGride.add(huayingtushu);

        HashMap<String, Object> zuixinzixun = new HashMap<>();
        zuixinzixun.put("icon", R.mipmap.zuixinzixun);
        zuixinzixun.put("name", "最新资讯");
        categoryGride.add(zuixinzixun);

        HashMap<String, Object> zhikaokecheng = new HashMap<>();
        zhikaokecheng.put("icon", R.mipmap.zhikaokecheng);
        zhikaokecheng.put("name", "执考课程");
        categoryGride.add(zhikaokecheng);

        HashMap<String, Object> kechengjianjie = new HashMap<>();
        kechengjianjie.put("icon", R.mipmap.kechengjianjie);
        kechengjianjie.put("name", "课程简介");
        categoryGride.add(kechengjianjie);


        return categoryGride;

    }

    /**
     * 推荐列表
     *
     * @param json
     */
    @Override
    public void onRecommendSuccess(String json) {
        LogHelper.trace("推荐图" + json);
        // The recommend banner response; any status other than 200 shows the server message and
        // skips building the banner.
        recommendBean = GsonUtils.getGsonUtilsInstance().parseWithGson(json, RecommendBean.class);
        if (recommendBean.getStatus() == 200) {
            BuildRecommendBrand();
        } else {
            Toast.makeText(activity, recommendBean.getMsg(), Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Same construction as BuildBrand, applied to recommendBean and recommend_banner, with three
     * parallel lists indexed by banner position.
     */
    public void BuildRecommendBrand() {


        final List<String> imageurl = new ArrayList<String>();
        final List<Integer> typelist = new ArrayList<Integer>();
        final List<String> contentlist = new ArrayList<String>();
        int size = recommendBean.getData().size();
        for (int i = 0; i < size; i++) {
            imageurl.add(recommendBean.getData().get(i).getPic());
            typelist.add(recommendBean.getData().get(i).getType());
            contentlist.add(recommendBean.getData().get(i).getContent());
        }

        recommend_banner.setImages(imageurl);
        recommend_banner.setBannerStyle(1);
        recommend_banner.setOnBannerListener(new OnBannerListener() {
            @Override
            public void OnBannerClick(int position) {

                int type = typelist.get(position);
                String content = contentlist.get(position);
                // Same routing as the brand banner: 3 goes to the web view, 2 to the material
                // detail, and any other value to the course detail.
                if (type == 3) {
                    Intent intent = new Intent(activity, WebViewActivity.class);
                    intent.putExtra("url", content);
                    intent.putExtra("pagetype", 1);
                    startActivity(intent);
                    activity.overridePendingTransition(R.anim.slide_left_in, R.anim.slide_left_out);
                } else if (type == 2) {
                    Intent intent = new Intent(activity, DataDetailActivity.class);
                    intent.putExtra("id", content);
                    startActivity(intent);
                    activity.overridePendingTransition(R.anim.slide_left_in, R.anim.slide_left_out);
                } else {
                    Intent intent = new Intent(activity, CourseDetailActivity.class);
                    intent.putExtra("id", content);
                    startActivity(intent);
                    activity.overridePendingTransition(R.anim.slide_left_in, R.anim.slide_left_out);
                }

            }
        });
        recommend_banner.start();
    }
}
