/*
 * Shows the user's profile page. On each resume it reads the login token and stored profile fields
 * from preferences, toggles the logged-in and logged-out headers, and fills the avatar, name,
 * gender icon, VIP badge and school/grade/interest line. initData builds a fixed list of twelve
 * tiles, each keyed by its icon resource, plus a click handler. That handler sends a logged-out
 * user to login and otherwise routes by icon to other screens, to customer-service chat or to a
 * phone call. GetCustomerPresenter reports an agent account through OnGetSucess, which opens the
 * chat. EditDataPresenter receives Key, Value and token through the getters and reports back
 * through setOnSuccessCallback and getUserInfo.
 */
package com.talverix.hyeducation.ui.fragment;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.support.annotation.NonNull;
import android.support.v4.content.ContextCompat;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.talverix.hyeducation.OpreatePicasso.CircleBorderTransform;
import com.talverix.hyeducation.OpreatePicasso.CircleTransform;
import com.talverix.hyeducation.R;
import com.talverix.hyeducation.adapter.MeAdapter;
import com.talverix.hyeducation.api.AppConstants;
import com.talverix.hyeducation.entity.CustomerBean;
import com.talverix.hyeducation.entity.EditDataBean;
import com.talverix.hyeducation.entity.LoginGetInfoBean;
import com.talverix.hyeducation.impl.OnNetWorkInfo;
import com.talverix.hyeducation.impl.OnResultCallback;
import com.talverix.hyeducation.iview.IEditDataView;
import com.talverix.hyeducation.iview.IGetCustomerView;
import com.talverix.hyeducation.picassowithdiskcache.PicassoUtils;
import com.talverix.hyeducation.presenter.EditDataPresenter;
import com.talverix.hyeducation.presenter.GetCustomerPresenter;
import com.talverix.hyeducation.ui.activity.AskedActivity;
import com.talverix.hyeducation.ui.activity.CustomeServiceActivity;
import com.talverix.hyeducation.ui.activity.EMChatActivity;
import com.talverix.hyeducation.ui.activity.EditDataActivity;
import com.talverix.hyeducation.ui.activity.ExamArticelActivity;
import com.talverix.hyeducation.ui.activity.IntresetActivity;
import com.talverix.hyeducation.ui.activity.LoginActivity;
import com.talverix.hyeducation.ui.activity.MyOrderActivity;
import com.talverix.hyeducation.ui.activity.PlayAndCollectionRecordActivity;
import com.talverix.hyeducation.ui.activity.RegisterActivity;
import com.talverix.hyeducation.ui.activity.SearchListActivity;
import com.talverix.hyeducation.ui.activity.SettingActivity;
import com.talverix.hyeducation.ui.activity.ShopCartActivity;
import com.talverix.hyeducation.ui.activity.WebViewActivity;
import com.talverix.hyeducation.ui.base.BaseFragment;
import com.talverix.hyeducation.utils.GsonUtils;
import com.talverix.hyeducation.utils.LogHelper;
import com.talverix.hyeducation.utils.LoginUtils;
import com.talverix.hyeducation.utils.PermissionUtils;
import com.talverix.hyeducation.utils.PreferencesUtils;
import com.talverix.hyeducation.utils.StringUtils;
import com.talverix.hyeducation.view.LinearGride;
import com.talverix.hyeducation.view.LoadingDialog;
import com.hyphenate.chat.EMClient;
import com.hyphenate.chat.EMMessage;
import com.squareup.picasso.Picasso;
import com.zhy.autolayout.AutoLinearLayout;
import com.zhy.autolayout.AutoRelativeLayout;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * me界面
 */

public class MeFragment extends BaseFragment implements View.OnClickListener, IGetCustomerView, IEditDataView, OnResultCallback,OnNetWorkInfo {
    private ImageView me_header_img;
    private ImageView me_edit;
    private TextView username;
    private ImageView me_sex;
    private TextView detailinfo;
    /**
     * Created in initData; shown before the mail-icon customer lookup and dismissed in
     * OnGetSucess.
     */
    private LoadingDialog loadingDialog;
    private LinearGride mRecyclerView;
    /**
     * Tile data built by buildListData: each map holds an "icon" drawable id, which the click
     * handler switches on, and a "title" string.
     */
    private List<HashMap<String, Object>> mapList;

    /**
     * Read again on every resume; an empty value means logged out, and both the tile handler and
     * getToken use the value from the last resume.
     */
    private String token;//登录标识
    private AutoRelativeLayout loginago;
    private AutoLinearLayout nologin;
    private ImageView vip;

    /**
     * Assigned only in initData, so the mail icon and the service tile rely on initData having
     * run.
     */
    private GetCustomerPresenter customerPresenter;
    /**
     * Dialed through a tel: URI from the call tile's confirmation dialog.
     */
    private String phoneNumber = "01234567890";//客服电话
    private ImageView defaultheadimg;
    /**
     * Rebuilt on every initViews call, and so on every resume, with this fragment passed as its
     * view and callbacks.
     */
    private EditDataPresenter presenter; //修改资料


    @Override
    public int getLayoutId() {
        return R.layout.fragment_me;
    }

    @Override
    public void onResume() {
        super.onResume();
        // Rebinding on every resume re-reads preferences, so login or profile changes made in
        // other screens show when the user returns.
        initViews();
    }

    @Override
    public void initViews() {
        presenter = new EditDataPresenter(this,this,this,activity);
        loginago = (AutoRelativeLayout) view.findViewById(R.id.loginago);
        nologin = (AutoLinearLayout) view.findViewById(R.id.nologin);
        vip = (ImageView) view.findViewById(R.id.vip);
        view.findViewById(R.id.loginll).setOnClickListener(this);
        view.findViewById(R.id.registerll).setOnClickListener(this);
        defaultheadimg = (ImageView) view.findViewById(R.id.defaultheadimg);
        // The logged-out header always shows the app logo cropped to a circle.
        PicassoUtils.getPicassoUtilsInstance(activity).getPicasso()
                .load(R.mipmap.logo).
                transform(new CircleTransform()).
                into(defaultheadimg);
        //登录标识
        token = PreferencesUtils.getString(activity, "Token");
        // Exactly one header block is visible: the profile block when a token is stored, the
        // login/register block when it is empty.
        if (StringUtils.isEmpty(token)) {
            loginago.setVisibility(View.GONE);
            nologin.setVisibility(View.VISIBLE);
        } else {
            loginago.setVisibility(View.VISIBLE);
            nologin.setVisibility(View.GONE);
        }
        view.findViewById(R.id.me_search_iv).setOnClickListener(this);
        view.findViewById(R.id.me_shopcart_iv).setOnClickListener(this);
        view.findViewById(R.id.me_mail_iv).setOnClickListener(this);
        mRecyclerView = (LinearGride) view.findViewById(R.id.mgv);
        me_header_img = (ImageView) view.findViewById(R.id.me_header_img);
        me_edit = (ImageView) view.findViewById(R.id.me_edit);
        username = (TextView) view.findViewById(R.id.username);
        me_sex = (ImageView) view.findViewById(R.id.me_sex);
        detailinfo = (TextView) view.findViewById(R.id.detailinfo);
        me_edit.setOnClickListener(this);
        me_header_img.setOnClickListener(this);
        //赋值
        int isVip = PreferencesUtils.getInt(activity, "isVip");

        int gender = PreferencesUtils.getInt(activity, "gender");

        String nick = PreferencesUtils.getString(activity, "nick");

        String pic = PreferencesUtils.getString(activity, "pic");

        String school = PreferencesUtils.getString(activity, "school");

        int grade = PreferencesUtils.getInt(activity, "grade");

        String interest = PreferencesUtils.getString(activity, "interest");

        // Only a stored value of 1 shows the VIP badge; any other value hides it.
        if (isVip == 1) {
            vip.setVisibility(View.VISIBLE);
        } else {
            vip.setVisibility(View.GONE);
        }
        //性别
        getGender(gender);
        //名字
        username.setText(nick);
        //头像
        if (StringUtils.isEmpty(pic)) {
            PicassoUtils.getPicassoUtilsInstance(activity).getPicasso()
                    .load(R.mipmap.logo).
                    transform(new CircleBorderTransform(activity, 20, R.color.me_head_img_border_color)).
                    into(me_header_img);
        } else {
            PicassoUtils.getPicassoUtilsInstance(activity).getPicasso()
                    .load(pic).
                    transform(new CircleBorderTransform(activity, 20, R.color.me_head_img_border_color)).
                    into(me_header_img);
        }
        //基本信息
        detailinfo.setText(school + " " + grade + "级 " + interest);

    }

    //性别ImageView Dri
    public void getGender(int gender) {
        // 1 selects the male icon; every other value selects the female icon.
        if (gender == 1) {
            Picasso.with(activity).load(R.mipmap.man).into(me_sex);
        } else {
            Picasso.with(activity).load(R.mipmap.female).into(me_sex);
        }
    }

    @Override
    public void initData() {
        // buildListData must run first: the adapter and the click handler both read mapList, and a
        // clicked position indexes that same list.
        buildListData();
        MeAdapter meAdapter = new MeAdapter(activity, mapList);
        mRecyclerView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The tile is identified by its icon resource id, so two tiles sharing an icon
                // would take the same branch.
                int icon = (int) mapList.get(position).get("icon");
                // Any tile opens login when the token read at the last resume is empty.
                if (StringUtils.isEmpty(token)) {
                    startActivity(new Intent(activity, LoginActivity.class));
                } else {
                    switch (icon) {
                        //板据动态判断icon的资源,板据不同的icon跳转不同页面
                        case R.mipmap.notice:
                            Intent examListIntent = new Intent(activity, ExamArticelActivity.class);
                            startActivity(examListIntent);
                            break;
                        case R.mipmap.play_record:
                            Intent playtorecord = new Intent(activity, PlayAndCollectionRecordActivity.class);
                            // Both record tiles open the same activity; the extra is 1 here and 2
                            // for the collection-record tile.
                            playtorecord.putExtra("record", 1);
                            startActivity(playtorecord);
                            break;
                        case R.mipmap.collection_record:
                            Intent collectiontorecord = new Intent(activity, PlayAndCollectionRecordActivity.class);
                            collectiontorecord.putExtra("record", 2);
                            startActivity(collectiontorecord);
                            break;
                        case R.mipmap.my_order:
                            startActivity(new Intent(activity, MyOrderActivity.class));
                            break;
                        case R.mipmap.me_shopcart:
                            startActivity(new Intent(activity, ShopCartActivity.class));
                            break;
                        case R.mipmap.sign:
                            Intent webviewintent = new Intent(activity, WebViewActivity.class);
                            webviewintent.putExtra("url", AppConstants.agreenment);
                            webviewintent.putExtra("pagetype", 4);
                            startActivity(webviewintent);
                            activity.overridePendingTransition(R.anim.slide_left_in, R.anim.slide_left_out);
                            break;
                        case R.mipmap.custom_service:
                            //还没有会话时获取客服并打开聊天，同主界面的客服标签
                            if (EMClient.getInstance().chatManager().getAllConversations().isEmpty()) {
                                // The response arrives in OnGetSucess, which opens a chat with the
                                // returned agent; unlike the mail icon, this path does not show
                                // the loading dialog first.
                                customerPresenter.getCustomer();
                            } else {
                                startActivity(new Intent(activity, CustomeServiceActivity.class));
                            }
                            break;
                        case R.mipmap.call:
                            // The permission request is made with code 3 and the dialog is shown
                            // without waiting for the answer; the positive button checks the grant
                            // again when it is pressed.
                            PermissionUtils.requestPermission(activity, 3, mPermissionGrant);
                            new MaterialDialog.Builder(activity)
                                    .positiveText("拨打")
                                    .negativeText("取消")
                                    .content("是否拨打客服电话?")
                                    .onPositive(new MaterialDialog.SingleButtonCallback() {
                                        @Override
                                        public void onClick(@NonNull MaterialDialog dialog, @NonNull DialogAction which) {
                                            // ACTION_CALL starts the call straight away instead of
                                            // opening the dialer, and Android requires the
                                            // CALL_PHONE permission for it; without the permission
                                            // the dialer opens with the number.
                                            Intent intent = new Intent(ContextCompat.checkSelfPermission(activity, Manifest.permission.CALL_PHONE) == PackageManager.PERMISSION_GRANTED ? Intent.ACTION_CALL : Intent.ACTION_DIAL, Uri.parse("tel:" + phoneNumber));
                                            startActivity(intent);
                                        }
                                    })
                                    .onNegative(null)
                                    .show();
                            break;
                        case R.mipmap.intresting:
                            Intent intresting = new Intent();
                            intresting.setClass(activity, IntresetActivity.class);
                            // Request code 4 is matched in onActivityResult, which saves the
                            // chosen interest when the result code is 5.
                            startActivityForResult(intresting, 4);
                            break;
                        case R.mipmap.personal:
                            Intent editDataIntent = new Intent(activity, EditDataActivity.class);
                            startActivity(editDataIntent);
                            break;
                        case R.mipmap.feedback:
                            startActivity(new Intent(activity, AskedActivity.class));
                            break;
                        case R.mipmap.setting:
                            startActivity(new Intent(activity, SettingActivity.class));
                            break;
                        default:
                            break;
                    }
                }
            }
        });
        mRecyclerView.setAdapter(meAdapter);
        // These are created after the listener is set, but before any click can be handled,
        // because clicks are dispatched later on the main thread.
        customerPresenter = new GetCustomerPresenter(activity, this);
        loadingDialog = new LoadingDialog(activity, R.style.MyDialogStyle);
    }

    /**
     * onPermissionGranted returns for every request code, so a grant triggers nothing here; the
     * call dialog checks the permission itself.
     */
    private PermissionUtils.PermissionGrant mPermissionGrant = new PermissionUtils.PermissionGrant() {
        @Override
        public void onPermissionGranted(int requestCode) {
            switch (requestCode) {
                default:
                    return;
            }
        }
    };

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        // Hands the system's permission result to PermissionUtils with the same grant callback
        // used for the request.
        PermissionUtils.requestPermissionsResult(activity, requestCode, permissions, grantResults, mPermissionGrant);
    }


    /**
     * 初始化数据源
     */
    public void buildListData() {
        // A new list is made on each call, so running initData again does not duplicate tiles.
        mapList = new ArrayList<>();

        HashMap<String, Object> map_notice = new HashMap<>();
        map_notice.put("icon", R.mipmap.notice);
        map_notice.put("title", "招考信息");
        mapList.add(map_notice);

        HashMap<String, Object> map_look_record = new HashMap<>();
        map_look_record.put("icon", R.mipmap.play_record);
        map_look_record.put("title", "观看记录");
        mapList.add(map_look_record);

        HashMap<String, Object> map_collection_record = new HashMap<>();
        map_collection_record.put("icon", R.mipmap.collection_record);
        map_collection_record.put("title", "收藏记录");
        mapList.add(map_collection_record);

        HashMap<String, Object> map_my_order = new HashMap<>();
        map_my_order.put("icon", R.mipmap.my_order);
        map_my_order.put("title", "订单记录");
        mapList.add(map_my_order);

        HashMap<String, Object> map_shopcart = new HashMap<>();
        map_shopcart.put("icon", R.mipmap.me_shopcart);
        map_shopcart.put("title", "购物车");
        mapList.add(map_shopcart);

        HashMap<String, Object> map_sign = new HashMap<>();
        map_sign.put("icon", R.mipmap.sign);
        map_sign.put("title", "签到");
        mapList.add(map_sign);

        HashMap<String, Object> map_customservice_system = new HashMap<>();
        map_customservice_system.put("icon", R.mipmap.custom_service);
        map_customservice_system.put("title", "客服系统");
        mapList.add(map_customservice_system);

        HashMap<String, Object> map_tel = new HashMap<>();
        map_tel.put("icon", R.mipmap.call);
        map_tel.put("title", "电话客服");
        mapList.add(map_tel);

        HashMap<String, Object> map_intresting = new HashMap<>();
        map_intresting.put("icon", R.mipmap.intresting);
        map_intresting.put("title", "兴趣爱好");
        mapList.add(map_intresting);

        HashMap<String, Object> map_personal = new HashMap<>();
        map_personal.put("icon", R.mipmap.personal);
        map_personal.put("title", "我的资料");
        mapList.add(map_personal);

        HashMap<String, Object> map_feedback = new HashMap<>();
        map_feedback.put("icon", R.mipmap.feedback);
        map_feedback.put("title", "意见反馈");
        mapList.add(map_feedback);

        HashMap<String, Object> map_setting = new HashMap<>();
        map_setting.put("icon", R.mipmap.setting);
        map_setting.put("title", "设置系统");
        mapList.add(map_setting);
    }

    @Override
    public void onClick(View view) {
        // Built before the switch because the avatar and the edit icon both open the data editor.
        Intent intent = new Intent(activity, EditDataActivity.class);
        switch (view.getId()) {
            case R.id.me_search_iv:
                startActivity(new Intent(activity, SearchListActivity.class));
                break;
            case R.id.me_mail_iv:
                // The dialog stays up until OnGetSucess dismisses it.
                loadingDialog.setMessage("正在连线客服MM");
                loadingDialog.show();
                customerPresenter.getCustomer();
                break;
            case R.id.me_shopcart_iv:
                // The cart opens only when ToLogin returns false.
                boolean toLogin = LoginUtils.ToLogin(activity);
                if (!toLogin) {
                    startActivity(new Intent(activity, ShopCartActivity.class));
                }
                break;
            case R.id.me_header_img:
                startActivity(intent);
                break;
            case R.id.me_edit:
                startActivity(intent);
                break;
            case R.id.loginll:
                startActivity(new Intent(activity, LoginActivity.class));
                break;

            case R.id.registerll:
                Intent registerIntent = new Intent(activity, RegisterActivity.class);
                registerIntent.putExtra("register", 1);
                startActivity(registerIntent);
                break;
            default:
                break;
        }
    }

    @Override
    public void OnGetSucess(String result) {
        LogHelper.trace("客服数据" + result);
        // The dialog is dismissed after parsing, whatever the status turns out to be.
        CustomerBean customerBean = GsonUtils.getGsonUtilsInstance().parseWithGson(result, CustomerBean.class);
        loadingDialog.dismiss();
        // Status 200 opens a one-to-one chat with the response's username as the peer id; any
        // other status shows the server message as a toast.
        if (customerBean.getStatus() == 200) {
            String userid = customerBean.getData().getUsername();
            Intent intent = new Intent(activity, EMChatActivity.class);
            intent.putExtra("userId", userid);
            intent.putExtra("chatType", EMMessage.ChatType.Chat);
            startActivity(intent);
        } else {
            Toast.makeText(activity, customerBean.getMsg(), Toast.LENGTH_SHORT).show();
        }
    }


    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        switch (requestCode) {
            case 4:
                // Result code 5 carries the chosen interest in the "Intrestitem" extra; any other
                // result leaves the profile unchanged.
                if (resultCode == 5) {
                    String Intrestitem = data.getStringExtra("Intrestitem");
                    // Key and Value must be set before EditData runs, since this fragment passes
                    // them to the presenter through getKey and getValue.
                    Key = "interest";
                    Value = Intrestitem;
                    presenter.EditData();
                }
                break;
            default:
                break;
        }
    }

    /**
     * The pending edit as a field name and value; only onActivityResult sets them, to "interest"
     * and the newly chosen item.
     */
    private String Key = "";
    private String Value = "";

    @Override
    public String getKey() {
        return Key;
    }

    @Override
    public String getValue() {
        return Value;
    }

    @Override
    public String getToken() {
        // Returns the token read at the last resume, which can be empty when logged out.
        return token;
    }

    @Override
    public void getUserInfo(String result) {
        LogHelper.trace("请求信息"+result);
        // On status 200 the new interest is stored in preferences so the next resume shows it, and
        // the detail line is rebuilt from the response's school, grade and interest; other
        // statuses change nothing.
        LoginGetInfoBean loginGetInfoBean = GsonUtils.getGsonUtilsInstance().parseWithGson(result, LoginGetInfoBean.class);
        if (loginGetInfoBean.getStatus() == 200) {
            PreferencesUtils.putString(activity, "interest", loginGetInfoBean.getData().getInterest());
            int grade = loginGetInfoBean.getData().getGrade();
            String school = loginGetInfoBean.getData().getSchool();
            String interest = loginGetInfoBean.getData().getInterest();
            detailinfo.setText(school + " " + grade + "级 " + interest);
        }
    }

    /**
     * Does nothing with the result, so the screen stays as it is.
     */
    @Override
    public void getUserInfoErro(String result) {
    }

    //网络
    @Override
    public void setOnNetWorkInfo(boolean isHasNet) {
    }

    @Override
    public void setOnSuccessCallback(String resultjson) {
        LogHelper.trace("修改" + resultjson);
        EditDataBean editDataBean = GsonUtils.getGsonUtilsInstance().parseWithGson(resultjson,EditDataBean.class);
        // The success toast and the refresh need both status 200 and a result of 1; status 200
        // with any other result gives no feedback.
        if (editDataBean.getStatus() == 200) {
            if (editDataBean.getData().getResult() == 1) {
                Toast.makeText(activity, "修改成功", Toast.LENGTH_SHORT).show();
                // Requests the updated profile from the presenter after a successful save.
                presenter.getEditUserInfo();
            }
        } else {
            Toast.makeText(activity, editDataBean.getMsg(), Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    public void setOnErroCallback(String resulterro) {
    }
}
