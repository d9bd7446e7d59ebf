/*
 * Shows the user's profile as editable rows and saves each change to the server one field at a
 * time. initViews reads the cached profile from preferences, and initData draws it and builds the
 * gender dialog, so initData depends on initViews having run first. Every edit path (avatar
 * picker, gender dialog, or a child screen's result in onActivityResult) stores one field name and
 * value in Key and Value, then calls presenter.EditData, which reads them back through getKey,
 * getValue and getToken. When the server reports success, presenter.getEditUserInfo fetches the
 * full profile, and getUserInfo writes it back to preferences and redraws every row.
 */
package com.talverix.hyeducation.ui.activity;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.talverix.hyeducation.OpreatePicasso.CircleTransform;
import com.talverix.hyeducation.R;
import com.talverix.hyeducation.application.MyApplicatioin;
import com.talverix.hyeducation.entity.EditDataBean;
import com.talverix.hyeducation.entity.LoginGetInfoBean;
import com.talverix.hyeducation.impl.OnNetWorkInfo;
import com.talverix.hyeducation.impl.OnResultCallback;
import com.talverix.hyeducation.iview.IEditDataView;
import com.talverix.hyeducation.picassowithdiskcache.PicassoUtils;
import com.talverix.hyeducation.presenter.EditDataPresenter;
import com.talverix.hyeducation.ui.base.BaseActivity;
import com.talverix.hyeducation.utils.BitmapUtils;
import com.talverix.hyeducation.utils.GsonUtils;
import com.talverix.hyeducation.utils.LogHelper;
import com.talverix.hyeducation.utils.PreferencesUtils;
import com.talverix.hyeducation.utils.StringUtils;
import com.talverix.hyeducation.view.BottomDialog;
import com.luck.picture.lib.model.FunctionOptions;
import com.luck.picture.lib.model.PictureConfig;
import com.umeng.analytics.MobclickAgent;
import com.yalantis.ucrop.entity.LocalMedia;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.List;

/**
 * The activity passes itself to the presenter as the view, the result callback and the network
 * callback, so server replies come back to setOnSuccessCallback, getUserInfo and the error methods
 * below.
 */
public class EditDataActivity extends BaseActivity implements IEditDataView,OnResultCallback,OnNetWorkInfo{

    private EditDataPresenter presenter;
    private String phone;
    private String major;
    private String name;
    private int grade;
    private int gender;
    private String nick;
    private String address;
    private String pic;
    private String school;
    private CircleImageView binddata_headimg;
    private TextView binddata_nickname;
    private TextView binddata_sex;
    private TextView binddata_username;
    private TextView binddata_grade;
    private TextView binddata_schoolname;
    private TextView binddata_profession;
    private TextView binddata_address;
    private BottomDialog dialoggrade;
    private BottomDialog dialoggender;
    private TextView binddata_intresting;
    private String interest;
    /**
     * Key and Value hold one pending edit; each edit path overwrites both before calling EditData,
     * so only the most recent change is ever sent.
     */
    private String Key;
    private String Value;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_bind_data;
    }

    @Override
    protected boolean hasTitleBar() {
        return true;
    }

    @Override
    protected void onResume() {
        super.onResume();
        //友盟统计
        MobclickAgent.onResume(this);
    }

    @Override
    protected void onPause() {
        super.onPause();
        //友盟统计
        MobclickAgent.onPause(this);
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
        return "编辑资料";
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
    protected void initViews() {
        //获取数据信息
        phone = PreferencesUtils.getString(this, "phone");
        major = PreferencesUtils.getString(this, "Major");
        name = PreferencesUtils.getString(this, "name");
        nick = PreferencesUtils.getString(this, "nick");
        pic = PreferencesUtils.getString(this, "pic");
        school = PreferencesUtils.getString(this, "school");
        gender = PreferencesUtils.getInt(this, "gender");
        grade = PreferencesUtils.getInt(this, "grade");
        interest = PreferencesUtils.getString(this,"interest");
        address =  PreferencesUtils.getString(this,"address");


        MyApplicatioin.getApplicationInstance().addActivity(EditDataActivity.this);

        findViewById(R.id.binddata_rl_headimag).setOnClickListener(this);
        findViewById(R.id.binddata_rl_nickname).setOnClickListener(this);
        findViewById(R.id.binddata_rl_sex).setOnClickListener(this);
        findViewById(R.id.binddata_rl_username).setOnClickListener(this);
        findViewById(R.id.binddata_rl_address).setOnClickListener(this);
        findViewById(R.id.binddata_rl_grade).setOnClickListener(this);
        findViewById(R.id.binddata_rl_schoolname).setOnClickListener(this);
        findViewById(R.id.binddata_rl_profession).setOnClickListener(this);
        // The bind-data layout is shared here, and its submit button is hidden because each field
        // is saved as soon as it is chosen.
        findViewById(R.id.binddata_button).setVisibility(View.GONE);
        findViewById(R.id.intresting).setOnClickListener(this);
        binddata_headimg = (CircleImageView) findViewById(R.id.binddata_headimg);
        binddata_nickname = (TextView) findViewById(R.id.binddata_nickname);
        binddata_sex = (TextView) findViewById(R.id.binddata_sex);
        binddata_username = (TextView) findViewById(R.id.binddata_username);
        binddata_grade = (TextView) findViewById(R.id.binddata_grade);
        binddata_schoolname = (TextView) findViewById(R.id.binddata_schoolname);
        binddata_profession = (TextView) findViewById(R.id.binddata_profession);
        binddata_intresting = (TextView) findViewById(R.id.binddata_intresting);
        binddata_address = (TextView) findViewById(R.id.binddata_address);
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        // Request codes used with startActivityForResult are 1 for EditActivity (nickname, name,
        // school, major), 3 for grade, 4 for interest and 5 for address; onActivityResult matches
        // them.
        switch (v.getId()) {
            //点击修改头像
            case R.id.binddata_rl_headimag:
                // Only one image is picked and it can be cropped and compressed, so the result
                // arrives in the single-media onSelectSuccess of resultCallback.
                FunctionOptions options = new FunctionOptions.Builder()
                        .setType(1) //设置选择
                        .setCompress(true)  //是否压缩
                        .setMaxSelectNum(1) //设置可选数量
                        .setFreeStyleCrop(true)  //自由裁剪
                        .setThemeStyle(getResources().getColor(R.color.statuscolor)) //主题颜色
                        .setSelectMode(2) //设置单选
                        .setEnableCrop(true) //可裁剪
                        .setRotateEnabled(true) //可旋转
                        .setShowCamera(true) //可拍照
                        .create();
                PictureConfig.getInstance().init(options).openPhoto(this, resultCallback);
                break;
            //点击设置昵称
            case R.id.binddata_rl_nickname:
                startEditActivity("昵称", "nick");
                break;
            //点击设置性别
            case R.id.binddata_rl_sex:
                // The dialog is built in initData; its choice is handled by dialoggenderclick.
                dialoggender.show(getSupportFragmentManager(), "dialog");
                break;
            //点击设置真实姓名
            case R.id.binddata_rl_username:
                startEditActivity("姓名", "name");
                break;
            //点击设置地址
            case R.id.binddata_rl_address:
                Intent intentAddress = new Intent(EditDataActivity.this,EditAddressActivity.class);
                startActivityForResult(intentAddress,5);
                break;
            case R.id.binddata_rl_grade:
                Intent intent = new Intent();
                intent.setClass(EditDataActivity.this, GradeListActivity.class);
                startActivityForResult(intent,3);
                break;
            //点击设置学校
            case R.id.binddata_rl_schoolname:
                startEditActivity("学校", "school");
                break;
            //点击设置专业
            case R.id.binddata_rl_profession:
                startEditActivity("专业", "major");
                break;
            case R.id.intresting:
                Intent intresting = new Intent();
                intresting.setClass(EditDataActivity.this, IntresetActivity.class);
                startActivityForResult(intresting,4);
                break;
        }
    }
    //跳转编辑页面
    public void startEditActivity(String title, String key) {
        Bundle bundle = new Bundle();
        bundle.putString("edittitle", title);
        bundle.putString("editkey", key);
        Intent intent = new Intent();
        intent.setClass(EditDataActivity.this, EditActivity.class);
        intent.putExtras(bundle);
        startActivityForResult(intent, 1);
    }
    //主体内容
    @Override
    protected void initData() {
        // The same instance is passed for all four roles the presenter needs.
        presenter = new EditDataPresenter(this,this,this,this);
        // Token is declared further down and returned by getToken for the presenter's requests.
        Token = PreferencesUtils.getString(this, "Token");
        // An empty picture path skips loading, so the avatar keeps the layout's default image.
        if (!StringUtils.isEmpty(pic)) {
            PicassoUtils.getPicassoUtilsInstance(EditDataActivity.this).getPicasso().load(pic).transform(new CircleTransform()).into(binddata_headimg);
        }
        binddata_nickname.setText(nick);
        binddata_sex.setText(getGender(gender));
        binddata_username.setText(name);
        binddata_grade.setText(getGrade(grade));
        binddata_schoolname.setText(school);
        binddata_profession.setText(major);
        binddata_intresting.setText(interest);
        binddata_address.setText(address);

        // Position 0 is male and position 1 is female; dialoggenderclick sends them as "1" and
        // "2", matching getGender.
        dialoggender = BottomDialog.newInstance("选择性别",
                new String[]{"男", "女"});
        dialoggender.setListener(dialoggenderclick);

    }

    @Override
    protected void buildData() {

    }

    //选择头像回调
    private PictureConfig.OnSelectResultCallback resultCallback = new PictureConfig.OnSelectResultCallback() {
        @Override
        public void onSelectSuccess(List<LocalMedia> resultList) {
        }

        @Override
        public void onSelectSuccess(LocalMedia media) {
            //裁切地址
            String cutPath = media.getCutPath();
            //原图地址
            String path = media.getPath();
            //压缩图片地址
            String compressPath = media.getCompressPath();

            LogHelper.trace("选中图片地址"+cutPath+"压缩的地址"+compressPath);

            // 有压缩图用压缩图，否则裁切图，都没有才用原图
            Bitmap bitmap = BitmapFactory.decodeFile(!StringUtils.isEmpty(compressPath) ? compressPath : !StringUtils.isEmpty(cutPath) ? cutPath : path);
            binddata_headimg.setImageBitmap(bitmap);
            Key = "pic";
            Value = BitmapUtils.BitmapToByteBase64Str(bitmap);
            presenter.EditData();
        }
    };


    /**
     * dialog事件监听
     * 点击弹出的性别对话框的事件监听
     */
    private BottomDialog.OnClickListener dialoggenderclick = new BottomDialog.OnClickListener() {
        @Override
        public void click(int position) {
            // Any other position sends nothing, leaving Key and Value as they were.
            switch (position) {
                case 0:
                    Key = "gender";
                    Value = "1";
                    presenter.EditData();
                    break;
                case 1:
                    Key = "gender";
                    Value = "2";
                    presenter.EditData();
                    break;
            }
        }
    };

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        switch (requestCode) {
            case 1:
                if (resultCode == 2) {
                    //获取EditActivity回传的数据
                    Bundle editdata = data.getExtras().getBundle("editdata");
                    Key = editdata.getString("key");
                    Value = editdata.getString("value");
                    presenter.EditData();
                }
                break;
            case 3:
                if(resultCode == 4) {
                    //获取年级列表传递的数据
                    Key = "grade";
                    // The grade is sent exactly as the grade list returned it in the "gradeitem"
                    // extra.
                    Value = data.getStringExtra("gradeitem");
                    presenter.EditData();
                }
                break;
            case 4:
                if(resultCode == 5) {
                    //获取兴趣传递的数据
                    Key = "interest";
                    Value = data.getStringExtra("Intrestitem");
                    presenter.EditData();
                }
                break;
            case 5:
                if(resultCode == 1) {
                    //获取地址传递的数据
                    Bundle editdata = data.getExtras().getBundle("editdata");
                    Key = editdata.getString("key");
                    Value = editdata.getString("value");
                    presenter.EditData();
                }
                break;
        }
    }

    /**
     * Only 1 maps to 男; every other value, including 0 or 2, shows 女.
     */
    public String getGender(int gender) {
        if (gender==1) {
            return "男";
        }else{
            return "女";
        }
    }
    /**
     * Appends the 级 suffix to the number, so 2016 becomes "2016级".
     */
    public String getGrade(int grade) {
        return grade+"级";

    }

    @Override
    public String getKey() {
        return Key;
    }

    @Override
    public String getValue() {
        return Value;
    }

    private String Token;
    @Override
    public String getToken() {
        return Token;
    }

    @Override
    public void getUserInfo(String result) {
        //json数据回调处理
        LogHelper.trace("请求信息"+result);
        LoginGetInfoBean loginGetInfoBean= GsonUtils.getGsonUtilsInstance().parseWithGson(result,LoginGetInfoBean.class);
        if(loginGetInfoBean.getStatus()==200){
            PreferencesUtils.putString(EditDataActivity.this, "phone", loginGetInfoBean.getData().getPhone());
            PreferencesUtils.putString(EditDataActivity.this, "Major", loginGetInfoBean.getData().getMajor());
            PreferencesUtils.putString(EditDataActivity.this, "name", loginGetInfoBean.getData().getName());
            PreferencesUtils.putString(EditDataActivity.this, "nick", loginGetInfoBean.getData().getNick());
            PreferencesUtils.putString(EditDataActivity.this, "address", loginGetInfoBean.getData().getAddress());
            PreferencesUtils.putString(EditDataActivity.this, "pic", loginGetInfoBean.getData().getPic());
            PreferencesUtils.putString(EditDataActivity.this, "school", loginGetInfoBean.getData().getSchool());
            PreferencesUtils.putInt(EditDataActivity.this, "gender", loginGetInfoBean.getData().getGender());
            PreferencesUtils.putInt(EditDataActivity.this, "grade", loginGetInfoBean.getData().getGrade());
            PreferencesUtils.putString(EditDataActivity.this, "interest", loginGetInfoBean.getData().getInterest());
            // The VIP flag and the delivery contact fields are only cached here; this screen does
            // not display them.
            PreferencesUtils.putInt(EditDataActivity.this, "isVip", loginGetInfoBean.getData().getIs_vip());
            PreferencesUtils.putString(EditDataActivity.this, "address_user", loginGetInfoBean.getData().getAddress_user());
            PreferencesUtils.putString(EditDataActivity.this, "address_phone", loginGetInfoBean.getData().getAddress_phone());

            // This local shadows the field pic, which keeps the value read in initViews.
            String pic = loginGetInfoBean.getData().getPic();
            if (!StringUtils.isEmpty(pic)) {
                PicassoUtils.getPicassoUtilsInstance(EditDataActivity.this).getPicasso().load(pic).transform(new CircleTransform()).into(binddata_headimg);
            }
            binddata_nickname.setText(loginGetInfoBean.getData().getNick());
            binddata_sex.setText(getGender(loginGetInfoBean.getData().getGender()));
            binddata_username.setText(loginGetInfoBean.getData().getName());
            binddata_grade.setText(getGrade(loginGetInfoBean.getData().getGrade()));
            binddata_schoolname.setText(loginGetInfoBean.getData().getSchool());
            binddata_profession.setText(loginGetInfoBean.getData().getMajor());
            binddata_intresting.setText(loginGetInfoBean.getData().getInterest());
            binddata_address.setText(loginGetInfoBean.getData().getAddress());

        }
    }

    @Override
    public void getUserInfoErro(String result) {
        LogHelper.trace("修改之后获去人员信息错误"+result);
    }

    @Override
    public void setOnNetWorkInfo(boolean isHasNet) {

    }

    @Override
    public void setOnSuccessCallback(String resultjson) {
        //json数据回调处理
        LogHelper.trace("修改"+resultjson);
        EditDataBean editDataBean = GsonUtils.getGsonUtilsInstance().parseWithGson(resultjson,EditDataBean.class);
        if(editDataBean.getStatus() == 200){
            if(editDataBean.getData().getResult()==1){
                ShowToast("修改成功!");
                presenter.getEditUserInfo();
            }
        }else{
            ShowToast(editDataBean.getMsg());
        }
    }

    @Override
    public void setOnErroCallback(String resulterro) {
        LogHelper.trace("修改之后获去人员信息错误"+resulterro);
    }
}
