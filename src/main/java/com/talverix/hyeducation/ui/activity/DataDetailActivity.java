/*
 * Shows one document's detail page: a square image banner, name, size, download count and rating,
 * plus four tabbed fragments and a rotating headline of article titles. The document details
 * arrive through getData, which fills the views and sets the price, purchase and collection state;
 * the share, read, preview and download clicks do nothing until then. The collect, cart, order and
 * customer-service clicks each build a presenter with this activity as its view, show the loading
 * dialog, and get the result back in the matching success method or in setOnErroCallback.
 * Downloads run on a pool thread and report back to the main thread through mHandler. A Timer
 * posts to mVerticalHandler every three seconds to advance the headline.
 */
package com.talverix.hyeducation.ui.activity;

import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.NonNull;
import android.support.design.widget.TabLayout;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.AppCompatButton;
import android.support.v7.widget.AppCompatRatingBar;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.View;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.TextSwitcher;
import android.widget.TextView;
import android.widget.Toast;
import android.widget.ViewSwitcher;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.talverix.hyeducation.R;
import com.talverix.hyeducation.api.AppConstants;
import com.talverix.hyeducation.application.MyApplicatioin;
import com.talverix.hyeducation.entity.CollectionBean;
import com.talverix.hyeducation.entity.CreateOrderBean;
import com.talverix.hyeducation.entity.CreateOrderIdBean;
import com.talverix.hyeducation.entity.CustomerBean;
import com.talverix.hyeducation.entity.DataDetailBean;
import com.talverix.hyeducation.entity.ExamArticleListBean;
import com.talverix.hyeducation.entity.UnCollectionBean;
import com.talverix.hyeducation.entity.addShopCarBean;
import com.talverix.hyeducation.impl.OnGetDataDetailListener;
import com.talverix.hyeducation.impl.OnNetWorkInfo;
import com.talverix.hyeducation.impl.OnResultCallback;
import com.talverix.hyeducation.iview.IAddCartView;
import com.talverix.hyeducation.iview.ICollectionView;
import com.talverix.hyeducation.iview.ICreateOrderView;
import com.talverix.hyeducation.iview.IGetCustomerView;
import com.talverix.hyeducation.iview.IUnCollectionView;
import com.talverix.hyeducation.iview.IexamArticleView;
import com.talverix.hyeducation.presenter.AddShopCartPresenter;
import com.talverix.hyeducation.presenter.CollectionPresenter;
import com.talverix.hyeducation.presenter.CreateOrderPresenter;
import com.talverix.hyeducation.presenter.GetCustomerPresenter;
import com.talverix.hyeducation.presenter.IExamArticlePresenter;
import com.talverix.hyeducation.presenter.UnCollectionPresenter;
import com.talverix.hyeducation.ui.fragment.DataDetailGradeFragment;
import com.talverix.hyeducation.ui.fragment.DataDetailQuestionFragment;
import com.talverix.hyeducation.ui.fragment.DescriptionFragment;
import com.talverix.hyeducation.ui.fragment.RelatedDataFragment;
import com.talverix.hyeducation.utils.AppUtils;
import com.talverix.hyeducation.utils.DensityUtils;
import com.talverix.hyeducation.utils.FileUtils;
import com.talverix.hyeducation.utils.GsonUtils;
import com.talverix.hyeducation.utils.LogHelper;
import com.talverix.hyeducation.utils.LoginUtils;
import com.talverix.hyeducation.utils.OkHttpUtils;
import com.talverix.hyeducation.utils.PicassoImageLoader;
import com.talverix.hyeducation.utils.PlatformMediaUtils;
import com.talverix.hyeducation.utils.PreferencesUtils;
import com.talverix.hyeducation.utils.ShareUtils;
import com.talverix.hyeducation.utils.ThreadPoolManager;
import com.talverix.hyeducation.view.LoadingDialog;
import com.hyphenate.chat.EMMessage;
import com.umeng.analytics.MobclickAgent;
import com.umeng.socialize.ShareAction;
import com.umeng.socialize.UMShareAPI;
import com.umeng.socialize.UMShareListener;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.media.UMWeb;
import com.youth.banner.Banner;
import com.zhy.autolayout.AutoLinearLayout;

import java.io.File;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

/**
 * @类的用途 资料详情界面
 */
public class DataDetailActivity extends AppCompatActivity implements IGetCustomerView,
		IexamArticleView, ICreateOrderView, IUnCollectionView,
		OnResultCallback, ICollectionView,View.OnClickListener,OnGetDataDetailListener,IAddCartView,OnNetWorkInfo {
	/**
	 * Image carousel. initViews sizes it as a square as wide as the screen, and BuildBrand fills
	 * it with the document's picture URLs.
	 */
	private Banner banner;
	private LoadingDialog loadingDialog;
	/**
	 * Document id from the launching intent's "id" extra. It is passed to every fragment, written
	 * into the order list and share link, built into the local file name, and returned by the id
	 * getters.
	 */
	private String id;
	private TextView tvdataname;

    /**
     * Passed to ReadActivity. getData sets it true when the document is free or already bought,
     * and false when it is paid but not bought.
     */
    private boolean isDownLoad=false;
	private AppCompatRatingBar ratingbar;

	private TextView tvprice;

	private ImageView course_collection_img;

	private TextView price;
	private TextView grade_avg;

	private AutoLinearLayout data_no_buy;

	private AutoLinearLayout data_buy_ago;

    // 立即阅读
    private AppCompatButton study_read;
    // 查看资料
    private TextView look_data;

	// 资料详情
	private DataDetailBean.DataBean.DocumentBean documentBean;
	private DescriptionFragment descriptionFragment;
	// 资料评价
	private DataDetailGradeFragment dataDetailGradeFragment;
	// 资料提问
	private DataDetailQuestionFragment dataDetailQuestionFragment;
	// 相关资料
	private RelatedDataFragment relatedDataFragment;
	private GetCustomerPresenter customerPresenter;
	private String describtion;
	private String titlename;

	private TextSwitcher informationmain;
	private TextView examsaveid;
	private TextView course_deciption;
	private TextView course_type;
	//文档大小
	private TextView course_time;
	//下载次数
	private TextView course_study_num;

	private TabLayout tablayout;
	/**
	 * Returned by getType. CreateOrder also writes the same "2" as a literal, so changing one does
	 * not change the other.
	 */
	private String type="2";

	/**
	 * Local PDF location, built as DownLoadPath + name + id + ".pdf" by the preview and download
	 * clicks. The open-file dialogs and the download-finished handler read it later, so it must be
	 * set before they run.
	 */
	private String path;
	/**
	 * Remote file address taken from documentBean.getFile() just before the download task reads it
	 * on the pool thread.
	 */
	private String filepath;


	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_data_detail_new_pager);
		// initViews must run before the request: it reads the id extra and builds the views that
		// the callbacks write into.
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

	@Override
	protected void onDestroy() {
		super.onDestroy();
		//离开页面时停止招考信息的轮播
		if (timer != null) timer.cancel();
	}



	private void initDatas() {
		// Starts the article-list request. The fixed page values from getPageNo and getSize go
		// with it, and the result comes back in ExamRefreshSuccess.
		new IExamArticlePresenter(this,this,this,this).RefreshData();
	}

	/**
	 * Copies every picture URL from documentBean into a new list and hands it to the banner.
	 * documentBean must already be set, so this is only called from getData. start() comes after
	 * the images, loader and style are set.
	 */
	public void BuildBrand() {
		//设置图片集合
		List<String> imageurl=new ArrayList<>();
		int size=documentBean.getPics().size();
		for (int i = 0; i <size ; i++) {
			imageurl.add(documentBean.getPics().get(i));
		}
		banner.setImages(imageurl);
		//设置banner样式
		banner.setBannerStyle(1);
		//banner设置方法全部调用完毕时最后调用
		banner.start();
	}

	/**
	 * Current collection state. The collection click reads it to choose between the uncollect and
	 * collect presenter, and getData and the two success callbacks update it.
	 */
	private boolean isCollection=false;

	private void initViews() {
        banner = (Banner) findViewById(R.id.banner);
        banner.setIndicatorGravity(7);
		banner.setImageLoader(new PicassoImageLoader());
		// Makes the banner square: both sides get the screen width, so a 1080-pixel-wide screen
		// gives a 1080×1080 banner.
		AutoLinearLayout.LayoutParams Params = (AutoLinearLayout.LayoutParams) banner.getLayoutParams();
		int width = DensityUtils.getWidth(this);
		Params.height = width;
		Params.width = width;
		banner.setLayoutParams(Params);
		// Read before selecteCurrentItem(0) below, because each fragment is constructed with this
		// id.
		id = getIntent().getStringExtra("id");
		findViewById(R.id.collection_share_img).setOnClickListener(this);
        look_data = (TextView) findViewById(R.id.look_data);
        look_data.setOnClickListener(this);
        findViewById(R.id.download).setOnClickListener(this);
		course_collection_img = (ImageView) findViewById(R.id.course_collection_img);
		course_collection_img.setOnClickListener(this);
		findViewById(R.id.course_shopcart_img).setOnClickListener(this);
        findViewById(R.id.buy_now).setOnClickListener(this);
		findViewById(R.id.put_into_shopcart).setOnClickListener(this);
        findViewById(R.id.course_detail_back).setOnClickListener(this);
        findViewById(R.id.customerservice).setOnClickListener(this);
        data_no_buy = (AutoLinearLayout) findViewById(R.id.data_no_buy);
        data_buy_ago = (AutoLinearLayout) findViewById(R.id.data_buy_ago);
		study_read = (AppCompatButton) findViewById(R.id.study_read);
		study_read.setOnClickListener(this);
		price = (TextView) findViewById(R.id.price);
		tvprice = (TextView) findViewById(R.id.tvprice);
		tablayout = (TabLayout) findViewById(R.id.tablayout);
		course_deciption = (TextView) findViewById(R.id.course_deciption);
		course_type = (TextView) findViewById(R.id.course_type);
		course_time = (TextView) findViewById(R.id.course_time);
		course_study_num = (TextView) findViewById(R.id.course_study_num);
		ratingbar = (AppCompatRatingBar) findViewById(R.id.ratingbar);
		grade_avg = (TextView) findViewById(R.id.grade_avg);
		tvdataname = (TextView) findViewById(R.id.tvdataname);
        informationmain = (TextSwitcher) findViewById(R.id.informationmain);
        examsaveid = (TextView) findViewById(R.id.examsaveid);
        findViewById(R.id.articlemore).setOnClickListener(this);
		// One dialog is shared by every request in the activity. Each path shows it and must
		// dismiss it in its success, error or share callback.
		loadingDialog=new LoadingDialog(this,R.style.MyDialogStyle);

		final List<String> titles = new ArrayList<>();
		titles.add("介绍");
		titles.add("评价");
		titles.add("提问");
		titles.add("相关资料");
		tablayout.addTab(tablayout.newTab().setText(titles.get(0)));
		tablayout.addTab(tablayout.newTab().setText(titles.get(1)));
		tablayout.addTab(tablayout.newTab().setText(titles.get(2)));
		tablayout.addTab(tablayout.newTab().setText(titles.get(3)));

		// Adds the description fragment at once, so the first tab has content before any tab is
		// touched.
		selecteCurrentItem(0);

		tablayout.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
				@Override
				public void onTabSelected(TabLayout.Tab tab) {
					int position=tab.getPosition();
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

	/**
	 * Queues a hide for each of the four fragments that has been created, so the caller can then
	 * show exactly one.
	 */
	private void hideFragment(FragmentTransaction fragmentTransaction) {
		if (descriptionFragment!=null){
			fragmentTransaction.hide(descriptionFragment);
		}
		if (dataDetailGradeFragment!=null){
			fragmentTransaction.hide(dataDetailGradeFragment);
		}
		if (dataDetailQuestionFragment!=null){
			fragmentTransaction.hide(dataDetailQuestionFragment);
		}
		if (relatedDataFragment!=null){
			fragmentTransaction.hide(relatedDataFragment);
		}
	}

	/**
	 * Shows the fragment for a tab position (0 description, 1 rating, 2 questions, 3 related).
	 * Fragments are made lazily on first selection and added to fragment_attach under a tag. Later
	 * selections only hide and show them, so each fragment keeps its state between tab switches.
	 */
	private void selecteCurrentItem(int position) {
		FragmentManager fragmentManager=getSupportFragmentManager();
		//activity重建后取回系统恢复的fragment，避免重复添加
		if (descriptionFragment==null) descriptionFragment=(DescriptionFragment) fragmentManager.findFragmentByTag("description");
		if (dataDetailGradeFragment==null) dataDetailGradeFragment=(DataDetailGradeFragment) fragmentManager.findFragmentByTag("grade");
		if (dataDetailQuestionFragment==null) dataDetailQuestionFragment=(DataDetailQuestionFragment) fragmentManager.findFragmentByTag("question");
		if (relatedDataFragment==null) relatedDataFragment=(RelatedDataFragment) fragmentManager.findFragmentByTag("related");
		// One transaction hides every fragment and then adds or shows the chosen one, so only a
		// single fragment is visible after commit.
		FragmentTransaction fragmentTransaction=fragmentManager.beginTransaction();
		//隐藏掉全部的fragment
		hideFragment(fragmentTransaction);
		// Any position outside 0–3 adds and shows nothing, which leaves every fragment hidden.
		switch (position){
			case 0:
				if (descriptionFragment==null){
					descriptionFragment=new DescriptionFragment(id,this);
					fragmentTransaction.add(R.id.fragment_attach,descriptionFragment,"description");

				}else{
					fragmentTransaction.show(descriptionFragment);
				}
				break;
			case 1:
				if (dataDetailGradeFragment==null){
					dataDetailGradeFragment=new DataDetailGradeFragment(id);
					fragmentTransaction.add(R.id.fragment_attach,dataDetailGradeFragment,"grade");
				}else{
					fragmentTransaction.show(dataDetailGradeFragment);
				}
				break;
			case 2:
				if (dataDetailQuestionFragment==null){
					dataDetailQuestionFragment=new DataDetailQuestionFragment(id);
					fragmentTransaction.add(R.id.fragment_attach,dataDetailQuestionFragment,"question");
				}else {
					fragmentTransaction.show(dataDetailQuestionFragment);
				}
				break;
			case 3:
				if (relatedDataFragment==null){
					relatedDataFragment=new RelatedDataFragment(id);
					fragmentTransaction.add(R.id.fragment_attach,relatedDataFragment,"related");
				}else{
					fragmentTransaction.show(relatedDataFragment);
				}
				break;

		}
		fragmentTransaction.commit();
	}


	/**
	 * Dispatches every clickable view registered in initViews. Except for back and "more
	 * articles", each branch goes ahead only when LoginUtils.ToLogin returns false.
	 */
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
            case R.id.course_detail_back:
                finish();
                break;
			//收藏
			case R.id.course_collection_img:
				// The dialog shown here is dismissed by collectionSuccess, uncollectionSuccess or
				// setOnErroCallback.
				if (!LoginUtils.ToLogin(this)) {
					loadingDialog.show();
					// isCollection picks the request, and the success callback flips both the flag
					// and the icon. Double taps are not guarded, apart from the dialog that is
					// showing.
					if (isCollection){
						//取消收藏
						new UnCollectionPresenter(this,this).UnCollection();
					}else {
						//收藏
						new CollectionPresenter(this, this).Collectioin();
					}
				}
				break;
			//购物车
			case R.id.course_shopcart_img:
				if (!LoginUtils.ToLogin(this)) {
					startActivity(new Intent(this, ShopCartActivity.class));
				}
				break;
			//分享
			case R.id.collection_share_img:
				// Needs documentBean, because the share image comes from it and the title and
				// description were saved by getData.
				if (documentBean != null && !LoginUtils.ToLogin(this)) {
					HashMap<String,String> map=new HashMap<>();
					map.put("id",id);
					// The share link carries the id only: the token stays with the user.
					String sharwurl= ShareUtils.getUrl(map,"document");
					String image= documentBean.getPic();
					UMWeb web= ShareUtils.ShareContent(this,sharwurl,describtion,titlename,image);
					new ShareAction(this).withMedia(web).
							setDisplayList(SHARE_MEDIA.QQ, SHARE_MEDIA.QZONE,SHARE_MEDIA.EMAIL, SHARE_MEDIA.WEIXIN, SHARE_MEDIA.WEIXIN_CIRCLE,SHARE_MEDIA.SINA)
							.setCallback(umShareListener)
							.open();
				}
				break;
			//加入购物车
			case R.id.put_into_shopcart:
				if (!LoginUtils.ToLogin(this)) {
					loadingDialog.show();
					new AddShopCartPresenter(this,this,this,this).PutShopCart();
				}
				break;
			//立即购买
			case R.id.buy_now:
				if (!LoginUtils.ToLogin(this)) {
					loadingDialog.show();
					// ids must hold the JSON order list before CreateOrderPresenter is created,
					// because getIds returns this field. The list holds one entry: this id with
					// type "2".
					List<CreateOrderBean> createOrderBeanList=CreateOrder();
					ids = GsonUtils.getGsonUtilsInstance().ListToJson(createOrderBeanList);
					new CreateOrderPresenter(this,this,this,this).CreateOrder();
				}
				break;

			case R.id.articlemore:
				//查看更多,选择界面
				Intent intentexamlist=new Intent(this,ExamArticelActivity.class);
				startActivity(intentexamlist);
				break;
			case R.id.study_read:
					if (documentBean != null && !LoginUtils.ToLogin(this)) {
						// Paper documents (is_paper == 1) get no dialog, so this button does
						// nothing for them.
						if (documentBean.getIs_paper()!=1) {
							String size = documentBean.getSize();
							// A null or empty size becomes "0". "".equals(null) is false, so the
							// null test after it still catches null.
							// Float.valueOf(...).longValue() truncates, so "2048.9" gives 2048
							// bytes for FormatFileSize.
							if ("".equals(size) || null == size) {
								size = "0";
							}
                            new MaterialDialog.Builder(this)
                                    .title("阅读资料")
                                    .content("当前资料" + AppUtils.FormatFileSize(Float.valueOf(size).longValue()) + "，是否继续阅读?")
                                    .positiveText("确定")
									.negativeText("取消").onPositive(new MaterialDialog.SingleButtonCallback() {
								@Override
								public void onClick(@NonNull MaterialDialog dialog, @NonNull DialogAction which) {
									Intent intent = new Intent(DataDetailActivity.this, ReadActivity.class);
									intent.putExtra("documentbean", documentBean);
									intent.putExtra("isDownLoad", isDownLoad);
									intent.putExtra("id", id);
									startActivity(intent);
								}
							}).onNegative(null)
                                    .show();
						}
					}
				break;

			//预览查看
			case R.id.look_data:
				if (documentBean != null && !LoginUtils.ToLogin(this)) {
					if (documentBean.getIs_paper()!=1){
						String size = documentBean.getSize();
						if ("".equals(size) || null == size) {
							size = "0";
						}
						String sizeGoLook=AppUtils.FormatFileSize(Float.valueOf(size).longValue());
						 // Same name scheme as the download branch, so a file saved there is found
						 // here and opened with the system PDF viewer instead of ReadActivity.
						 path = AppConstants.DownLoadPath + documentBean.getName()+id+".pdf";
						File file = new File(path);
						// If the file exists it is offered to any app that handles
						// application/pdf. Otherwise the user is offered ReadActivity with the
						// current isDownLoad flag.
						if (file.exists()){
							new MaterialDialog.Builder(this)
									.title("打开文件")
									.content("该文件已下载过,并存储在SavehyEducatioinFile文件夹下,是否打开该文件?")
									.positiveText("确定").
									negativeText("取消").onPositive(new MaterialDialog.SingleButtonCallback() {
								@Override
								public void onClick(@NonNull MaterialDialog dialog, @NonNull DialogAction which) {
									Intent intent=new Intent(Intent.ACTION_VIEW);
									intent.addCategory(Intent.CATEGORY_DEFAULT);
									intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
									Uri uri=Uri.fromFile(new File(path));
									intent.setDataAndType(uri,"application/pdf");
									startActivity(intent);
								}
							}).onNegative(null).show();
						}else {
                            new MaterialDialog.Builder(this)
                                    .title("查看资料")
                                    .content("当前资料" + sizeGoLook + "尚未下载，是否预览查看?")
                                    .positiveText("确定")
									.negativeText("取消").onPositive(new MaterialDialog.SingleButtonCallback() {
								@Override
								public void onClick(@NonNull MaterialDialog dialog, @NonNull DialogAction which) {
									Intent intent = new Intent(DataDetailActivity.this, ReadActivity.class);
									intent.putExtra("documentbean", documentBean);
									intent.putExtra("isDownLoad", isDownLoad);
									intent.putExtra("id", id);
									startActivity(intent);
								}
							}).onNegative(null)
                                    .show();
						}
					}
				}
				break;
				//下载按钮
			case R.id.download:
				// If the file is already on disk, the user only gets the open dialog and nothing
				// is downloaded again.
				if (documentBean != null && !LoginUtils.ToLogin(this)) {
					path = AppConstants.DownLoadPath + documentBean.getName()+id+".pdf";
					File file = new File(path);
					if (file.exists()){
						Toast.makeText(this,"该文件已经下载!",Toast.LENGTH_SHORT).show();
						new MaterialDialog.Builder(this)
								.title("打开文件")
								.content("文件已下载至SavehyEducatioinFile文件夹下,是否打开该文件?")
								.positiveText("确定")
								.negativeText("取消").onPositive(new MaterialDialog.SingleButtonCallback() {
									@Override
									public void onClick(@NonNull MaterialDialog dialog, @NonNull DialogAction which) {
										Intent intent=new Intent(Intent.ACTION_VIEW);
										intent.addCategory(Intent.CATEGORY_DEFAULT);
										intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
										Uri uri=Uri.fromFile(new File(path));
										intent.setDataAndType(uri,"application/pdf");
										startActivity(intent);
									}
								})
								.onNegative(null)
								.show();
					}else {
						 // Saved to a field because the anonymous Runnable below reads it on the
						 // pool thread after this method has returned.
						 filepath= documentBean.getFile();
						String filesize = documentBean.getSize();
						if ("".equals(filesize) || null == filesize) {
							filesize = "0";
						}
						String formatFileSize = AppUtils.FormatFileSize(Float.valueOf(filesize).longValue());
						new MaterialDialog.Builder(this)
								.title("下载资料")
								.content("当前资料"+formatFileSize+"，是否继续下载?")
                                .positiveText("确定")
								.negativeText("取消")
								.onPositive(new MaterialDialog.SingleButtonCallback() {
                                    @Override
                                    public void onClick(@NonNull MaterialDialog dialog, @NonNull DialogAction which) {
                                        loadingDialog.setMessage("下载中,请等候...");
                                        loadingDialog.show();
                                        // Network and disk work run off the main thread, and the
                                        // result goes back through mHandler, since views and
                                        // toasts must be touched on the main thread.
                                        ThreadPoolManager.getInstance().execute(new Runnable() {
                                            @Override
                                            public void run() {
										// The stream from DownLoadFile goes straight to
										// FileUtils.wirteFile under DownLoadPath, named by
										// document name plus id.
										InputStream inputStream= OkHttpUtils.getOkHttpUtilsInstance().DownLoadFile(filepath);
										boolean iswritesuccess=FileUtils.wirteFile(DataDetailActivity.this,AppConstants.DownLoadPath,documentBean.getName()+id,inputStream);
										// what = 1 is the only case mHandler handles. obj carries
										// the boolean write result, which the handler unboxes.
										Message msg= Message.obtain();
										msg.what=1;
										msg.obj=iswritesuccess;
										mHandler.sendMessage(msg);
									}
								});
							}
                        }).onNegative(null)
                        .show();
					}
				}
				break;
				//客服
			case R.id.customerservice:
				// Sets the dialog message before showing it. The presenter's result arrives in
				// OnGetSucess.
				boolean toLoginCustomer= LoginUtils.ToLogin(this);
				if (!toLoginCustomer) {
					loadingDialog.setMessage("正在连线客服MM");
					loadingDialog.show();
					customerPresenter=new GetCustomerPresenter(this,this);
					customerPresenter.getCustomer();
				}
				break;
		}
	}


	/**
	 * Dismisses any loading dialog left open by a share, then forwards the result to the share SDK
	 * so umShareListener gets its callback.
	 */
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		loadingDialog.dismiss();
		UMShareAPI.get(this).onActivityResult(requestCode, resultCode, data);
	}

	/**
	 * Builds the one-item order list for buy_now: this document's id with type "2". It is
	 * serialized to JSON into ids.
	 */
	public List<CreateOrderBean> CreateOrder() {
		List<CreateOrderBean> createOrderBeanList=new ArrayList<>();
		CreateOrderBean createOrderBean=new CreateOrderBean();
		createOrderBean.setId(id);
		createOrderBean.setType("2");
		createOrderBeanList.add(createOrderBean);
		return  createOrderBeanList;
	}

	/**
	 * Fills the header text, rating bar and name from documentBean. A null or empty size is shown
	 * as 0, using the same fallback as the click handlers.
	 */
	public void bindData() {
		course_deciption.setText("简介: "+documentBean.getDescribtion());
		course_type.setText("科目:"+documentBean.getCategory_name());
		String currentSize=documentBean.getSize();
		if ("".equals(currentSize)||null == currentSize) {
			currentSize="0";
		}
		//文件大小
		course_time.setText("大小:"+ AppUtils.FormatFileSize(Float.valueOf(currentSize).longValue()));
		//文件下载次数
		course_study_num.setText("下载次数:"+documentBean.getStudent_num());
		// The average grade goes both to the label as text and to the rating bar as its star
		// value.
		grade_avg.setText(String.valueOf(documentBean.getAvg_grade()));
		ratingbar.setRating(documentBean.getAvg_grade());
		tvdataname.setText(documentBean.getName());
	}




	/**
	 * Runs on the main thread and handles the download result from the pool thread. It dismisses
	 * the loading dialog, then offers to open the file at path on success or shows a failure
	 * toast. Returning false lets the Handler's own handleMessage run as well.
	 */
	private Handler mHandler=new Handler(new Handler.Callback() {
		@Override
		public boolean handleMessage(Message msg) {
			switch (msg.what){
				case 1:
					// Unboxes the Boolean that the download task put into obj.
					boolean downloadisSuccess= (boolean) msg.obj;
					loadingDialog.dismiss();
					if (downloadisSuccess){
						Toast.makeText(DataDetailActivity.this,"下载成功",Toast.LENGTH_SHORT).show();
						new MaterialDialog.Builder(DataDetailActivity.this)
								.title("打开文件")
								.content("文件已下载至SavehyEducatioinFile文件夹下,是否打开该文件?")
								.positiveText("确定")
								.negativeText("取消").onPositive(new MaterialDialog.SingleButtonCallback() {
									@Override
									public void onClick(@NonNull MaterialDialog dialog, @NonNull DialogAction which) {
										Intent intent=new Intent(Intent.ACTION_VIEW);
										intent.addCategory(Intent.CATEGORY_DEFAULT);
										intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
										// Uses the path field set by the download click, which is
										// the same name scheme the preview and download branches
										// check for.
										Uri uri=Uri.fromFile(new File(path));
										intent.setDataAndType(uri,"application/pdf");
										startActivity(intent);
									}
								})
								.onNegative(null)
								.show();
					}else {
						Toast.makeText(DataDetailActivity.this,"下载失败",Toast.LENGTH_SHORT).show();
					}
					break;
				}
			return false;
		}
	});

	/**
	 * Share outcome listener. onStart shows the loading dialog, and each of the three outcomes
	 * dismisses it and shows a toast naming the platform.
	 */
	private UMShareListener umShareListener = new UMShareListener() {
		@Override
		public void onStart(SHARE_MEDIA platform) {
			loadingDialog.show();
		}

		@Override
		public void onResult(SHARE_MEDIA platform) {
			loadingDialog.dismiss();
			String platForm= PlatformMediaUtils.ReBackPlatForm(platform);
			Toast.makeText(DataDetailActivity.this, platForm + " 分享成功啦", Toast.LENGTH_SHORT).show();
		}

		@Override
		public void onError(SHARE_MEDIA platform, Throwable t) {
			loadingDialog.dismiss();
			String platForm=PlatformMediaUtils.ReBackPlatForm(platform);
			Toast.makeText(DataDetailActivity.this, platForm + " 分享失败啦", Toast.LENGTH_SHORT).show();
			if (t != null) {
				LogHelper.trace("throw:" + t.getMessage());
			}
		}

		@Override
		public void onCancel(SHARE_MEDIA platform) {
			loadingDialog.dismiss();
			String platForm=PlatformMediaUtils.ReBackPlatForm(platform);
			Toast.makeText(DataDetailActivity.this, platForm + " 分享取消了", Toast.LENGTH_SHORT).show();
		}
	};

	/**
	 * Receives the document details. documentBean is set only here; until then the share, read,
	 * preview and download clicks do nothing.
	 */
	@Override
	public void getData(DataDetailBean.DataBean.DocumentBean data) {
        // Saves the bean first: the share, read, preview and download clicks test documentBean for
        // null, and bindData and BuildBrand read it straight away.
        this.documentBean = data;
        titlename = data.getName();
        describtion = data.getDescribtion();
		bindData();
        //构建banner
        BuildBrand();


        //收藏板块
		if (data.getIs_collect()==0){
			// is_collect == 0 means not collected. Any other value marks it collected and also
			// sets MyApplicatioin.isCourseCollection, which this class never resets.
			isCollection=false;
			course_collection_img.setBackgroundResource(R.mipmap.collection);
		}else{
			MyApplicatioin.isCourseCollection =true;
			isCollection=true;
			course_collection_img.setBackgroundResource(R.mipmap.yescollection);
		}

        //未购买板块
        if (!"0".equals(String.valueOf(data.getIs_pay()))){
            // is_pay other than 0 means a paid document, and is_buy then chooses between the
            // bought layout ("查看", price "已购买") and the not-bought layout (trial, price shown).
            // When is_pay is 0 the document is free and both purchase bars are hidden.
            if (data.isIs_buy()) {
                isDownLoad = true;
                study_read.setText("查看");
                data_buy_ago.setVisibility(View.VISIBLE);
                data_no_buy.setVisibility(View.GONE);
                price.setText("已购买");
                price.setTextColor(Color.BLACK);
            }else {
                isDownLoad = false;
                study_read.setText("试看");
                data_buy_ago.setVisibility(View.GONE);
                data_no_buy.setVisibility(View.VISIBLE);
				price.setText("￥" + data.getPrice());
            }
        }else {
            //已经是免费的
            price.setText("免费");
            study_read.setText("查看");
            isDownLoad = true;
            data_buy_ago.setVisibility(View.GONE);
            data_no_buy.setVisibility(View.GONE);
        }
        // Applied last so that a paper book's label replaces whatever the price branch set. The
        // read and preview clicks skip paper books.
        if (data.getIs_paper()==1){
            study_read.setText("纸质书");
            look_data.setText("纸质书");
        }

    }



	/**
	 * Token saved in preferences under "Token", returned to the presenters that use this activity
	 * as their view.
	 */
	@Override
	public String getToken() {
		return PreferencesUtils.getString(this, "Token");
	}

	/**
	 * JSON order list. It stays null until the buy_now click sets it, just before
	 * CreateOrderPresenter is created.
	 */
	private String ids;

	@Override
	public String getIds() {
		return ids;
	}

	/**
	 * Parses the order response. Status 200 opens PayOrderActivity with the new order id and keeps
	 * this page open; any other status toasts the server message.
	 */
	@Override
	public void CreateOrderIdSuccess(String result) {
		LogHelper.trace("创建订单"+result);
		CreateOrderIdBean createOrderIdBean= GsonUtils.getGsonUtilsInstance().parseWithGson(result,CreateOrderIdBean.class);
		loadingDialog.dismiss();
		if (createOrderIdBean.getStatus()==200){
			Bundle bundle=new Bundle();
			bundle.putString("orderid",createOrderIdBean.getData().getOrder_id());
			startActivity(PayOrderActivity.class,false,bundle);
		}else{
			Toast.makeText(this,createOrderIdBean.getMsg(),Toast.LENGTH_SHORT).show();
		}
	}

	/**
	 * Starts clz with the optional extras and finishes this activity only when isCloseActivity is
	 * true.
	 */
	public void startActivity(Class<?> clz, boolean isCloseActivity, Bundle bundle) {

		Intent intent = new Intent();

		intent.setClass(this, clz);

		if (bundle != null) {

			intent.putExtras(bundle);
		}

		startActivity(intent);

		if (isCloseActivity) {

			this.finish();
		}
	}


	@Override
	public String getType() {
		return type;
	}

	@Override
	public String getunCollectionId() {
		return id;
	}

	/**
	 * Only status 200 with data 1 counts as removed and resets the flag and icon. Otherwise the
	 * server message is shown and the state stays as it was.
	 */
	@Override
	public void uncollectionSuccess(String result) {
		LogHelper.trace("取消收藏"+result);
		UnCollectionBean unCollectionBean=GsonUtils.getGsonUtilsInstance().parseWithGson(result,UnCollectionBean.class);
		loadingDialog.dismiss();
		if (unCollectionBean.getStatus()==200){
			if (unCollectionBean.getData()==1){
				Toast.makeText(this,"取消成功！", Toast.LENGTH_SHORT).show();
				isCollection=false;
				course_collection_img.setBackgroundResource(R.mipmap.collection);
			}else {
				Toast.makeText(this,unCollectionBean.getMsg(), Toast.LENGTH_SHORT).show();
			}
		}else {
			Toast.makeText(this,unCollectionBean.getMsg(),Toast.LENGTH_SHORT).show();
		}
	}

	@Override
	public String getPrductId() {
		return id;
	}

	@Override
	public String getCollectionId() {
		return id;
	}

	/**
	 * Same rule as uncollect: status 200 with data 1 marks the document collected. A 200 with
	 * other data shows a fixed failure toast, and a non-200 status shows the server message.
	 */
	@Override
	public void collectionSuccess(String result) {
		LogHelper.trace("收藏"+result);
		CollectionBean collectionBean=GsonUtils.getGsonUtilsInstance().parseWithGson(result, CollectionBean.class);
		loadingDialog.dismiss();
		if (collectionBean.getStatus()==200){
			if (collectionBean.getData()==1){
				Toast.makeText(this,"收藏成功!", Toast.LENGTH_SHORT).show();
				isCollection=true;
				course_collection_img.setBackgroundResource(R.mipmap.yescollection);

			}else {
				Toast.makeText(this,"收藏失败!", Toast.LENGTH_SHORT).show();
			}
		}else {
			Toast.makeText(this,collectionBean.getMsg(),Toast.LENGTH_SHORT).show();
		}

	}


	/**
	 * Result of the add-to-cart request: status 200 with data 1 is a success, and every other case
	 * shows the server message.
	 */
	@Override
	public void setOnSuccessCallback(String resultjson) {
		LogHelper.trace("加入购物车"+resultjson);
		addShopCarBean  addshopCarBean= GsonUtils.getGsonUtilsInstance().parseWithGson(resultjson, addShopCarBean.class);
		loadingDialog.dismiss();
		if (addshopCarBean.getStatus()==200){
			if (addshopCarBean.getData()==1){
				Toast.makeText(this,"添加成功!", Toast.LENGTH_SHORT).show();

			}else {
				Toast.makeText(this,addshopCarBean.getMsg(), Toast.LENGTH_SHORT).show();
			}
		}else {
			Toast.makeText(this,addshopCarBean.getMsg(),Toast.LENGTH_SHORT).show();
		}

	}

	/**
	 * Shared failure path: dismisses the dialog only if it is showing, then shows the error text
	 * as a toast.
	 */
	@Override
	public void setOnErroCallback(String resulterro) {
		if (loadingDialog.isShowing()) {
			loadingDialog.dismiss();
		}
		Toast.makeText(this,resulterro,Toast.LENGTH_SHORT).show();
	}

	@Override
	public void setOnNetWorkInfo(boolean isHasNet) {

	}

	/**
	 * Fixed paging values for the article-list request started in initDatas: page "1", size "6".
	 */
	@Override
	public String getPageNo() {
		return "1";
	}

	@Override
	public String getSize() {
		return "6";
	}

	/**
	 * On status 200 it stores the article list and starts the headline rotation. Otherwise it
	 * shows the server message.
	 */
	@Override
	public void ExamRefreshSuccess(String resultjson) {
		LogHelper.trace("招考信息"+resultjson);
		ExamArticleListBean examArticleListBean=GsonUtils.getGsonUtilsInstance().parseWithGson(resultjson,ExamArticleListBean.class);
		if (examArticleListBean.getStatus()==200){
				dataBeanList = examArticleListBean.getData();
				setVertiCalTextView();
			}else{
				Toast.makeText(this,examArticleListBean.getMsg(),Toast.LENGTH_SHORT).show();
			}

	}


	/**
	 * Headline state: the article list, a step counter that only grows, the list size used as the
	 * modulus, and the timer that onDestroy cancels.
	 */
	private List<ExamArticleListBean.DataBean> dataBeanList;
	private  int Index=0;
	private int swiTchSize= 0;
	private Timer timer;

	/**
	 * Sets up the headline switcher and its timer. Nothing happens for an empty list, so
	 * mVerticalHandler never divides by a zero size.
	 */
	public void setVertiCalTextView() {
		   swiTchSize = dataBeanList.size();
		if (swiTchSize>0){
			informationmain.setFactory(new ViewSwitcher.ViewFactory() {

				@Override
				public View makeView() {
					TextView tv = new TextView(DataDetailActivity.this);
					tv.setTextSize(TypedValue.COMPLEX_UNIT_PX,getResources().getDimension(R.dimen.group_notice_font_size));
					tv.setEllipsize(TextUtils.TruncateAt.END);
					tv.setSingleLine(true);
					tv.setTextColor(getResources().getColor(R.color.black));
					tv.setOnClickListener(new View.OnClickListener() {
						@Override
						public void onClick(View v) {
							Intent articleDetailIntent = new Intent(DataDetailActivity.this, ExamArticleDetailActivity.class);
							// examsaveid holds the id of the headline currently shown, so a tap
							// opens the detail page for that article.
							articleDetailIntent.putExtra("id",examsaveid.getText().toString().trim());
							startActivity(articleDetailIntent);
						}
					});
					return tv;
				}
			});
			// The first tick fires at once, then every 3000 ms. TimerTask runs on the timer's own
			// thread, so it only posts a message and the handler changes the views on the main
			// thread.
			timer = new Timer();
			timer.schedule(new TimerTask() {
				@Override
				public void run() {
					mVerticalHandler.sendEmptyMessage(1);
				}
			}, 0, 3000);
		}
	}


	@Override
	public void ExamLoadMoreSuccess(String resultjson) {

	}

	@Override
	public void OnGetSucess(String result) {
		LogHelper.trace("客服数据"+result);
		CustomerBean customerBean=GsonUtils.getGsonUtilsInstance().parseWithGson(result,CustomerBean.class);
		loadingDialog.dismiss();
		if (customerBean.getStatus()==200){
			String userid=customerBean.getData().getUsername();
			Intent intent= new Intent(this, EMChatActivity.class);
			intent.putExtra("userId",userid);
			intent.putExtra("chatType", EMMessage.ChatType.Chat);
			startActivity(intent);

		}else{
			Toast.makeText(this,customerBean.getMsg(),Toast.LENGTH_SHORT).show();
		}

	}


	/**
	 * Advances the headline on each timer message: it moves the counter, sets the slide
	 * animations, and shows the title and id of entry Index % swiTchSize.
	 */
	private Handler mVerticalHandler = new Handler(new Handler.Callback() {
		@Override
		public boolean handleMessage(Message msg) {
			switch (msg.what) {
				case 1:
					// Incremented before use, so the first item shown is entry 1. With six
					// articles the order is 1, 2, 3, 4, 5, 0, 1, …, and with one article it is
					// always 0.
					Index++;
					informationmain.setInAnimation(AnimationUtils.loadAnimation(DataDetailActivity.this,R.anim.slide_in_bottom));
					informationmain.setOutAnimation(AnimationUtils.loadAnimation(DataDetailActivity.this,R.anim.slide_out_up));
					// Title and id come from the same entry, so the hidden id always matches the
					// visible title.
					informationmain.setText(dataBeanList.get(Index % swiTchSize).getTitle());
					examsaveid.setText(dataBeanList.get(Index % swiTchSize).getId());
					break;
			}
			return false;
		}
	});

}
