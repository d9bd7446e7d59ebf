/*
 * Edits a delivery address made of the recipient's name, phone, a province-city-area chosen from a
 * three-level picker, and a detail line. The region lists are kept on the application instance, so
 * they are parsed once and shared. A background task fills them only when all three are empty. On
 * confirm, the four fields are checked in order, then the presenter saves the name. Only when that
 * succeeds does editUserSuccess start the phone save. editPhoneSuccess then returns the region
 * plus the detail text with result code 1 and finishes. The presenter reads the keys, values and
 * the token through this activity's getters.
 */
package com.talverix.hyeducation.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.talverix.hyeducation.R;
import com.talverix.hyeducation.application.MyApplicatioin;
import com.talverix.hyeducation.entity.EditDataBean;
import com.talverix.hyeducation.entity.JsonBean;
import com.talverix.hyeducation.impl.OnNetWorkInfo;
import com.talverix.hyeducation.impl.OnResultCallback;
import com.talverix.hyeducation.iview.IEditAdressDataView;
import com.talverix.hyeducation.presenter.EditAdressDataPresenter;
import com.talverix.hyeducation.ui.base.BaseActivity;
import com.talverix.hyeducation.utils.GsonUtils;
import com.talverix.hyeducation.utils.ListUtils;
import com.talverix.hyeducation.utils.LogHelper;
import com.talverix.hyeducation.utils.PreferencesUtils;
import com.talverix.hyeducation.utils.ProvinceJsonDataUtil;
import com.talverix.hyeducation.utils.StringUtils;
import com.talverix.hyeducation.utils.ThreadPoolManager;
import com.bigkoo.pickerview.OptionsPickerView;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;

//修改地址的Activity
public class EditAddressActivity extends BaseActivity implements IEditAdressDataView,OnResultCallback,OnNetWorkInfo{
    private EditText detailaddress;
    private TextView provincedata,detailadduser,detailaddmobile;
    private MyApplicatioin applicationInstance;
    /**
     * The keys and values are filled only after all four fields pass the checks in onClick, just
     * before the presenter is created. The token is read in initData.
     */
    private String userKey,userValue,phoneKey,phoneValue,token;
    /**
     * A new presenter is created on each confirm that passes the checks. It is kept so
     * editUserSuccess can issue the phone request on the same instance.
     */
    private EditAdressDataPresenter presenter;
    @Override
    protected int getLayoutId() {
        return R.layout.activity_editaddress;
    }

    @Override
    protected void initViews() {
        applicationInstance = MyApplicatioin.getApplicationInstance();
        MyApplicatioin.getApplicationInstance().addActivity(this);
        detailaddress=(EditText)findViewById(R.id.detailaddress);
        provincedata=(TextView)findViewById(R.id.provincedata);
        detailadduser=(TextView)findViewById(R.id.detailadduser);
        detailaddmobile=(TextView)findViewById(R.id.detailaddmobile);
        findViewById(R.id.activity_titlebar_right_text).setOnClickListener(this);
        findViewById(R.id.provincedata).setOnClickListener(this);
        // Parsing runs on the shared thread pool so that reading the JSON does not block the UI
        // thread.
        ThreadPoolManager.getInstance().execute(new Runnable() {
            @Override
            public void run() {
                // The lists are filled only when all three are empty. If any one already holds
                // data, for example from an earlier instance of this screen, parsing is skipped.
                if (ListUtils.isEmpty(applicationInstance.options1Items)&&
                        ListUtils.isEmpty(applicationInstance.options2Items)&&
                        ListUtils.isEmpty(applicationInstance.options3Items))
                    initProvinceJsonData();
            }
        });
    }

    /**
     * A new picker is built on each tap. It is given the shared lists directly, so the three
     * levels must have the same shape.
     */
    private synchronized void ShowPickerView() {// 弹出选择器，等地区数据解析完
        OptionsPickerView pvOptions = new OptionsPickerView.Builder(this, new OptionsPickerView.OnOptionsSelectListener() {
            @Override
            public void onOptionsSelect(int options1, int option2, int options3, View v) {
                //返回的分别是三个级别的选中位置
                String opt1tx = applicationInstance.options1Items.get(options1).getPickerViewText() + " " + applicationInstance.options2Items.get(options1).get
                        (option2) + " " + applicationInstance.options3Items.get(options1).get(option2).get
                        (options3);
                // The text is the three levels joined by spaces. Picking (0, 1, 2) gives
                // options1Items[0]'s text, options2Items[0][1] and options3Items[0][1][2]. A city
                // with no areas contributes "", so the text ends with a space.
                provincedata.setText(opt1tx);
            }
        }).build();

        pvOptions.setPicker(applicationInstance.options1Items, applicationInstance.options2Items, applicationInstance.options3Items);
        pvOptions.show();
    }

    /**
     * Builds three parallel lists: options1Items[i] is province i, options2Items[i][c] is city c
     * of that province, and options3Items[i][c][d] is area d of that city. options1Items is
     * replaced but the other two are appended to, so this must only run while they are empty, as
     * the guard above ensures. Synchronized with ShowPickerView, so the picker never reads the
     * lists half built.
     */
    public synchronized void initProvinceJsonData() {
        String JsonData = ProvinceJsonDataUtil.getJson(EditAddressActivity.this, "province.json");//获取json文件数据
        LogHelper.trace(JsonData);
        ArrayList<JsonBean> jsonBean = ProvinceJsonDataUtil.parseData(JsonData);//转成实体
        LogHelper.trace(jsonBean.toString());
        /**
         * 添加省份数据
         */
        applicationInstance.options1Items = jsonBean;

        for (int i = 0; i < jsonBean.size(); i++) {//遍历省份
            ArrayList<String> CityList = new ArrayList<>();//该省的城市列表（第二级）
            ArrayList<ArrayList<String >> Province_AreaList = new ArrayList<>();//该省的所有地区列表（第三极）

            for (int c=0; c<jsonBean.get(i).getCityList().size(); c++) {//遍历该省份的所有城市
                String CityName = jsonBean.get(i).getCityList().get(c).getName();
                CityList.add(CityName);//添加城市
                ArrayList<String> City_AreaList = new ArrayList<>();//该城市的所有地区列表
                //如果无地区数据，建议添加空字符串，防止数据为null 导致三个选项长度不匹配造成崩溃
                if (jsonBean.get(i).getCityList().get(c).getArea() == null|| jsonBean.get(i).getCityList().get(c).getArea().size() == 0) {
                    // A city with no areas still gets one "" entry, so options3Items[i][c] always
                    // exists for every city c.
                    City_AreaList.add("");
                } else {
                    for (int d=0; d < jsonBean.get(i).getCityList().get(c).getArea().size(); d++) {//该城市对应地区所有数据
                        String AreaName = jsonBean.get(i).getCityList().get(c).getArea().get(d);
                        City_AreaList.add(AreaName);//添加该城市所有地区数据
                    }
                }
                Province_AreaList.add(City_AreaList);//添加该省所有地区数据
            }
            /**
             * 添加城市数据
             */
            applicationInstance.options2Items.add(CityList);
            /**
             * 添加地区数据
             */
            applicationInstance.options3Items.add(Province_AreaList);
        }
    }
    @Override
    protected void initData() {
        // The saved token is read once at startup and handed to the presenter through getToken.
        token= PreferencesUtils.getString(this,"Token");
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
        return 0;
    }

    @Override
    protected String getMidTitle() {
        return "修改地址";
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
        return true;
    }

    @Override
    protected String getRightText() {
        return "完成";
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()){
            case R.id.provincedata://省
                ShowPickerView();
                break;
            case R.id.activity_titlebar_right_text://完成
                // The fields are checked as name, phone, region, then detail. The first empty one
                // shows its own toast and stops, so nothing is sent.
                if(StringUtils.isEmpty(detailadduser.getText().toString())){
                    ShowToast("收货人姓名不能为空~");
                }else if(StringUtils.isEmpty(detailaddmobile.getText().toString())){
                    ShowToast("收货人电话不能为空~");
                }else if (StringUtils.isEmpty(provincedata.getText().toString())){
                    ShowToast("省市区不能为空~");
                }else if (StringUtils.isEmpty(detailaddress.getText().toString())){
                    ShowToast("详细地址不能为空~");
                }else{
                    userKey="address_user";
                    userValue=detailadduser.getText().toString();
                    phoneKey="address_phone";
                    phoneValue=detailaddmobile.getText().toString();
                    // This activity fills every constructor argument. It implements the view,
                    // result-callback and network-info interfaces.
                    presenter=new EditAdressDataPresenter(this,this,this,this);
                    // This starts the two-step save with the name only. The phone is sent later
                    // from editUserSuccess.
                    presenter.EditUserData();
                }
                break;
        }
    }

    @Override
    public String getUserKey() {
        return userKey;
    }

    @Override
    public String getUserValue() {
        return userValue;
    }

    @Override
    public String getPhoneKey() {
        return phoneKey;
    }

    @Override
    public String getPhoneValue() {
        return phoneValue;
    }

    @Override
    public String getToken() {
        return token;
    }

    @Override
    public void editUserSuccess(String result) {//用户信息修改成功返回的数据
        LogHelper.trace("用户"+result);
        EditDataBean editDataBean = GsonUtils.getGsonUtilsInstance().parseWithGson(result, EditDataBean.class);
        // Success needs both status 200 and data result 1. Another status shows the server's
        // message, and another result shows a generic failure toast.
        if(editDataBean.getStatus()==200){//修改成功
            if (editDataBean.getData().getResult() == 1) {
                // The second request reuses the presenter created in onClick.
                presenter.EditPhoneData();
            }else{
                ShowToast("修改失败,请检查网络设置,或重新登录再试!");
            }
        }else{
            ShowToast(editDataBean.getMsg());
        }
    }

    @Override
    public void editPhoneSuccess(String result) {
        LogHelper.trace("电话"+result);
        EditDataBean editDataBean = GsonUtils.getGsonUtilsInstance().parseWithGson(result, EditDataBean.class);
        if(editDataBean.getStatus()==200){
            if(editDataBean.getData().getResult()==1){
                Intent intent=new Intent();
                Bundle bundle = new Bundle();
                bundle.putString("key","address");
                // The region text and the detail are joined with no separator: a region of "A B C"
                // and a detail of "D" give "A B CD".
                bundle.putString("value",provincedata.getText().toString()+detailaddress.getText().toString());
                intent.putExtra("editdata",bundle);
                // Result code 1 tells the caller that this is an address edit. EditActivity
                // returns 2.
                setResult(1,intent);
                finish();
            }else{
                ShowToast("修改失败,请检查网络设置,或重新登录再试!");
            }
        }else{
            ShowToast(editDataBean.getMsg());
        }
    }

    @Override
    public void setOnNetWorkInfo(boolean isHasNet) {

    }

    //成功回调
    @Override
    public void setOnSuccessCallback(String resultjson) {

    }

    @Override
    public void setOnErroCallback(String resulterro) {

    }
}
