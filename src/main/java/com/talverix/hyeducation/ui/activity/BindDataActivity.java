/*
 * Profile editing screen that fills its rows from the launching intent's extras, lets the user
 * change one field at a time, and submits each change at once. Each edit path (photo picker,
 * gender dialog, text editor, grade, interest and address screens) ends the same way: it writes
 * the field name into Key and the new value into Value, then calls presenter.EditData(). The
 * presenter is given this activity, which exposes Key, Value and Token through getKey, getValue
 * and getToken. The edit reply arrives in setOnSuccessCallback, which asks for fresh user info on
 * success; getUserInfo then saves that info to preferences and redraws every row. Because Key and
 * Value are shared fields, they must both be set before each EditData call.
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
 * describe :
 * 修改资料
 */

public class BindDataActivity extends BaseActivity implements IEditDataView, OnResultCallback, OnNetWorkInfo {
    /**
     * Receives the picked avatar; the single-item overload decodes the image, shows it and uploads
     * it as the "pic" field.
     */
    private PictureConfig.OnSelectResultCallback resultCallback = new PictureConfig.OnSelectResultCallback() {


        @Override
        public void onSelectSuccess(List<LocalMedia> resultList) {

        }

        @Override
        public void onSelectSuccess(LocalMedia localMedia) {
            // Up to three paths come back for one pick; the fallback below picks the first one
            // that is not empty.
            String cutPath = localMedia.getCutPath();
            String originalPath = localMedia.getPath();
            String compressPath = localMedia.getCompressPath();

            LogHelper.trace("选中图片地址" + cutPath + "压缩的地址" + compressPath);

            // 有压缩图用压缩图，否则裁切图，都没有才用原图
            Bitmap bitmap = BitmapFactory.decodeFile(!StringUtils.isEmpty(compressPath) ? compressPath : !StringUtils.isEmpty(cutPath) ? cutPath : originalPath);
            // The local bitmap is shown right away; getUserInfo later replaces it with the
            // server's picture URL once the update succeeds.
            binddata_headimg.setImageBitmap(bitmap);
            // Key must be set before Value and the EditData call, since the pending request is
            // read from these shared fields.
            Key = "pic";
            // 头像以 Base64 字符串上传
            Value = BitmapUtils.BitmapToByteBase64Str(bitmap);
            // Sends this single-field update; a success reply leads to a full profile refresh.
            presenter.EditData();
        }


    };
    /**
     * Launch mode taken from the "where" extra; 1 takes the finish-or-return branch on exit, any
     * other value (including 0 when the extra is missing) starts MainActivity with the true flag.
     */
    private int where;
    private CircleImageView binddata_headimg;
    private TextView binddata_nickname;
    private TextView binddata_sex;
    private TextView binddata_username;
    private TextView binddata_grade;
    private TextView binddata_schoolname;
    private TextView binddata_profession;
    private TextView binddata_intresting;
    private TextView binddata_address;
    private EditDataPresenter presenter;
    /**
     * Token is loaded once in initData; Key and Value hold the one pending edit and are
     * overwritten by every new edit.
     */
    private String Token, Key, Value;
    private BottomDialog dialoggender;
    /**
     * Position 0 (男) sends gender "1" and position 1 (女) sends "2", matching getGender, where 1
     * displays 男; any other position sends nothing.
     */
    private BottomDialog.OnClickListener dialoggenderclick = new BottomDialog.OnClickListener() {
        @Override
        public void click(int position) {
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
                default:
                    break;
            }

        }

    };

    @Override
    protected int getLayoutId() {
        return R.layout.activity_bind_data;
    }

    @Override
    protected void initViews() {
        // Registers with the application's activity list, which is the same list
        // getActivity(MainActivity.class) queries when leaving this screen.
        MyApplicatioin.getApplicationInstance().addActivity(BindDataActivity.this);
        findViewById(R.id.binddata_rl_headimag).setOnClickListener(this);
        findViewById(R.id.binddata_rl_nickname).setOnClickListener(this);
        findViewById(R.id.binddata_rl_sex).setOnClickListener(this);
        findViewById(R.id.binddata_rl_username).setOnClickListener(this);
        findViewById(R.id.binddata_rl_address).setOnClickListener(this);
        findViewById(R.id.binddata_rl_grade).setOnClickListener(this);
        findViewById(R.id.binddata_rl_schoolname).setOnClickListener(this);
        findViewById(R.id.binddata_rl_profession).setOnClickListener(this);
        findViewById(R.id.binddata_button).setOnClickListener(this);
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
    public void onClick(View v) {
        super.onClick(v);
        // Request codes tie each launched screen to its branch in onActivityResult: 1 text editor,
        // 3 grade list, 4 interest list, 5 address editor.
        switch (v.getId()) {
            case R.id.binddata_rl_headimag:

                // Asks for one image with cropping and compression; the chosen image is delivered
                // to resultCallback.
                FunctionOptions options = new FunctionOptions.Builder()
                        // 图片类型
                        .setType(1)
                        // 裁剪的时候是否压缩
                        .setCompress(true)
                        // 最大选择的数量
                        .setMaxSelectNum(1)
                        // 是否使用自由剪裁
                        .setFreeStyleCrop(true)
                        // 主题色
                        .setThemeStyle(getResources().getColor(R.color.statuscolor))
                        // 单选
                        .setSelectMode(2)
                        // 是否裁剪
                        .setEnableCrop(true)
                        .setRotateEnabled(true)
                        // 是否显示相机
                        .setShowCamera(true)
                        .create();
                PictureConfig.getInstance().init(options).openPhoto(this, resultCallback);
                break;
            case R.id.binddata_rl_nickname:
                startEditActivity("昵称", "nick");
                break;
            case R.id.binddata_rl_sex:
                // dialoggender is created in initData, so this click assumes initData has already
                // run.
                dialoggender.show(getSupportFragmentManager(), "dialog");
                break;
            case R.id.binddata_rl_username:
                startEditActivity("姓名", "name");
                break;
            case R.id.binddata_rl_address:

                Intent intentAddress = new Intent(this, EditAddressActivity.class);
                // Address edits use request code 5 and are accepted only with result code 1.
                startActivityForResult(intentAddress, 5);


                break;
            case R.id.binddata_rl_grade:
                Intent intent = new Intent();
                intent.setClass(this, GradeListActivity.class);
                startActivityForResult(intent, 3);
                break;
            case R.id.binddata_rl_schoolname:
                startEditActivity("学校", "school");
                break;
            case R.id.binddata_rl_profession:
                startEditActivity("专业", "major");
                break;
            case R.id.intresting:
                Intent intresting = new Intent();
                intresting.setClass(this, IntresetActivity.class);
                startActivityForResult(intresting, 4);
                break;
            // Checks name, school and major in that order against the displayed text; the first
            // empty one shows its toast and stops the exit.
            case R.id.binddata_button:
                if (StringUtils.isEmpty(binddata_username.getText().toString())) {
                    ShowToast("请填写姓名");
                    return;
                }
                if (StringUtils.isEmpty(binddata_schoolname.getText().toString())) {
                    ShowToast("请填写学校");
                    return;
                }
                if (StringUtils.isEmpty(binddata_profession.getText().toString())) {
                    ShowToast("请填写专业");
                    return;
                }

                // With where == 1, MainActivity is started before finishing only if it is
                // registered in the application's list; otherwise this screen just finishes.
                if (where == 1) {
                    boolean finishactivity = MyApplicatioin.getApplicationInstance().getActivity(MainActivity.class);
                    if (finishactivity) {
                        startActivity(MainActivity.class);
                        finish();
                    } else
                        finish();
                } else
                    startActivity(MainActivity.class, true);
                break;
            // The title bar's left icon uses the same exit logic as the button, but skips the
            // required-field checks.
            case R.id.rlleft:
                if (where == 1) {
                    boolean finishactivity = MyApplicatioin.getApplicationInstance().getActivity(MainActivity.class);
                    if (finishactivity) {
                        startActivity(MainActivity.class);
                        finish();
                    } else
                        finish();
                } else
                    startActivity(MainActivity.class, true);
                break;
        }
    }

    /**
     * Opens the generic text editor under request code 1; when it returns with result code 2,
     * onActivityResult reads Key and Value from the returned "editdata" bundle.
     */
    public void startEditActivity(String title, String key) {
        Bundle bundle = new Bundle();
        bundle.putString("edittitle", title);
        bundle.putString("editkey", key);

        Intent intent = new Intent();
        intent.setClass(this, EditActivity.class);
        intent.putExtras(bundle);
        startActivityForResult(intent, 1);
    }

    @Override
    protected void initData() {
        // This activity fills all four roles the presenter takes: view, result callback and
        // network callback.
        presenter = new EditDataPresenter(this, this, this, this);
        Token = PreferencesUtils.getString(this, "Token");
        // Expects the launching intent to carry extras; every row below is filled from them.
        Bundle bundle = this.getIntent().getExtras();
        where = bundle.getInt("where");
        String pic_user = bundle.getString("pic");
        if (!StringUtils.isEmpty(pic_user))
            PicassoUtils.getPicassoUtilsInstance(BindDataActivity.this).getPicasso().load(pic_user).transform(new CircleTransform()).into(binddata_headimg);
        binddata_nickname.setText(bundle.getString("nick"));
        // Any gender other than 1, including 0 when the extra is missing, displays 女.
        binddata_sex.setText(getGender(bundle.getInt("gender")));
        binddata_username.setText(bundle.getString("name"));
        // A grade of 2016 displays "2016级"; a missing grade displays "0级".
        binddata_grade.setText(getGrade(bundle.getInt("grade")));
        binddata_schoolname.setText(bundle.getString("school"));
        binddata_profession.setText(bundle.getString("major"));
        binddata_intresting.setText(bundle.getString("interest"));
        binddata_address.setText(bundle.getString("address"));
        // The option order must match the positions handled in dialoggenderclick.
        dialoggender = BottomDialog.newInstance("选择性别", new String[]{"男", "女"});
        dialoggender.setListener(dialoggenderclick);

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
        return (R.mipmap.cancel);
    }

    @Override
    protected String getMidTitle() {
        return "绑定资料";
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

    /**
     * Only the exact request/result pairs below send an update; any other combination, such as a
     * cancelled screen, is ignored. A matched pair expects a non-null data intent.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        switch (requestCode) {
            // Text editor reply: Key and Value both come from the nested "editdata" bundle.
            case 1:
                switch (resultCode) {
                    case 2:
                        Bundle bundle = data.getExtras();
                        Bundle editdata = bundle.getBundle("editdata");
                        Key = editdata.getString("key");
                        Value = editdata.getString("value");

                        presenter.EditData();
                        break;
                }
                break;
            // Grade list reply with result code 4 sends the "gradeitem" string as the new grade.
            case 3:
                switch (resultCode) {
                    case 4:
                        Key = "grade";
                        Value = data.getStringExtra("gradeitem");
                        presenter.EditData();
                        break;
                }
                break;
            // Interest list reply with result code 5 sends the "Intrestitem" string.
            case 4:
                switch (resultCode) {
                    case 5:
                        Key = "interest";
                        Value = data.getStringExtra("Intrestitem");
                        presenter.EditData();
                        break;
                }
                break;
            // Address editor reply: the same nested-bundle layout as the text editor, but with
            // result code 1.
            case 5:
                switch (resultCode) {
                    case 1:
                        Bundle bundle = data.getExtras();
                        Bundle editdata = bundle.getBundle("editdata");
                        Key = editdata.getString("key");
                        Value = editdata.getString("value");

                        presenter.EditData();
                        break;
                }
                break;
        }
    }

    /**
     * Only 1 maps to 男; every other value, including 0 and 2, maps to 女.
     */
    public String getGender(int gender) {
        return gender == 1 ? "男" : "女";
    }

    /**
     * Appends the 级 suffix to the number as is, e.g. 2017 becomes "2017级".
     */
    public String getGrade(int grade) {
        return grade + "级";
    }

    /**
     * Read when an update is sent; returns whatever the most recent edit path stored.
     */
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
        return Token;
    }

    @Override
    public void getUserInfo(String result) {

        LogHelper.trace("请求信息" + result);

        LoginGetInfoBean loginGetInfoBean = GsonUtils.getGsonUtilsInstance().parseWithGson(result, LoginGetInfoBean.class);
        if (loginGetInfoBean.getStatus() == 200) {
            // Stored under the key "Major" with a capital M, unlike the lower-case "major" intent
            // extra read in initData.
            PreferencesUtils.putString(this, "phone", loginGetInfoBean.getData().getPhone());
            PreferencesUtils.putString(this, "Major", loginGetInfoBean.getData().getMajor());
            PreferencesUtils.putString(this, "name", loginGetInfoBean.getData().getName());

            PreferencesUtils.putString(this, "nick", loginGetInfoBean.getData().getNick());
            PreferencesUtils.putString(this, "address", loginGetInfoBean.getData().getAddress());
            PreferencesUtils.putString(this, "pic", loginGetInfoBean.getData().getPic());
            PreferencesUtils.putString(this, "school", loginGetInfoBean.getData().getSchool());

            PreferencesUtils.putInt(this, "gender", loginGetInfoBean.getData().getGender());
            PreferencesUtils.putInt(this, "grade", loginGetInfoBean.getData().getGrade());
            PreferencesUtils.putString(this, "interest", loginGetInfoBean.getData().getInterest());

            // The server's is_vip value is kept as an int under "isVip".
            PreferencesUtils.putInt(this, "isVip", loginGetInfoBean.getData().getIs_vip());

            PreferencesUtils.putString(this, "address_user", loginGetInfoBean.getData().getAddress_user());
            PreferencesUtils.putString(this, "address_phone", loginGetInfoBean.getData().getAddress_phone());


            // Reloads the avatar from the server URL, replacing the locally decoded bitmap shown
            // after a pick; an empty URL leaves the current image in place.
            String pic_user = loginGetInfoBean.getData().getPic();
            if (!StringUtils.isEmpty(pic_user))
                PicassoUtils.getPicassoUtilsInstance(BindDataActivity.this).getPicasso().load(pic_user).transform(new CircleTransform()).into(binddata_headimg);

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
        LogHelper.trace("修改之后获去人员信息错误" + result);
    }

    @Override
    public void setOnNetWorkInfo(boolean isHasNet) {

    }

    @Override
    public void setOnSuccessCallback(String resultjson) {
        LogHelper.trace("修改" + resultjson);
        EditDataBean editDataBean = GsonUtils.getGsonUtilsInstance().parseWithGson(resultjson, EditDataBean.class);
        if (editDataBean.getStatus() == 200) {
            if (editDataBean.getData().getResult() == 1) {
                ShowToast("修改成功!");
                presenter.getEditUserInfo();
            }
        } else
            ShowToast(editDataBean.getMsg());
    }

    @Override
    public void setOnErroCallback(String resulterro) {
        LogHelper.trace("修改之后获去人员信息错误" + resulterro);
    }
}
