/*
 * Shows one order's items and total, collects a delivery address, a payment method and agreement
 * acceptance, then starts payment through the WeChat or Alipay SDK. initData asks
 * OrderDetailPresenter for the order named by the "orderid" extra, and setOnSuccessCallback fills
 * the list and the total. onResume reloads the delivery name, phone and address from preferences
 * each time, so edits made in EditDataActivity show on return. The gopay tap checks those inputs
 * and asks PayOrderPresenter for payment data. getPayInformationSuccess then uses PayType to
 * choose the WeChat or the Alipay path. The screen closes when the Alipay result handler sees
 * success or when a "PaySuccess" broadcast arrives.
 */
package com.talverix.hyeducation.ui.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Handler;
import android.os.Message;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.talverix.hyeducation.R;
import com.talverix.hyeducation.adapter.PayOrderAdapter;
import com.talverix.hyeducation.api.AppConstants;
import com.talverix.hyeducation.entity.AliPayBean;
import com.talverix.hyeducation.entity.OrderDetailBean;
import com.talverix.hyeducation.entity.WeChatPayBean;
import com.talverix.hyeducation.impl.OnNetWorkInfo;
import com.talverix.hyeducation.impl.OnResultCallback;
import com.talverix.hyeducation.iview.IOrderDetailView;
import com.talverix.hyeducation.iview.IPayView;
import com.talverix.hyeducation.presenter.OrderDetailPresenter;
import com.talverix.hyeducation.presenter.PayOrderPresenter;
import com.talverix.hyeducation.ui.base.BaseActivity;
import com.talverix.hyeducation.utils.GsonUtils;
import com.talverix.hyeducation.utils.LogHelper;
import com.talverix.hyeducation.utils.PayResult;
import com.talverix.hyeducation.utils.PreferencesUtils;
import com.talverix.hyeducation.view.LoadingDialog;
import com.alipay.sdk.app.PayTask;
import com.tencent.mm.opensdk.modelpay.PayReq;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.umeng.analytics.MobclickAgent;

import java.util.Map;

public class PayOrderActivity extends BaseActivity implements IOrderDetailView, OnResultCallback, OnNetWorkInfo,IPayView {
    private ImageView payzhifu;
    private  ImageView wechatpay;
    private  ImageView agree;
    private RecyclerView mRecycerView;
    private TextView totalprice;
    private TextView tvaddress;
    private TextView user;
    private TextView phone;
    private String token;
    private String orderId;
    /**
     * 0 means no method chosen, 1 sends payment down the Alipay path, and 2 sends it down the
     * WeChat path; getPayType passes it to the presenter as a string.
     */
    private int PayType=0;
    private IWXAPI api;
    private LoadingDialog loadDialog;
    /**
     * Refreshed from preferences in onResume and checked by the gopay branch; null or empty blocks
     * payment.
     */
    private String address;
    private String TotalPrice;
    /**
     * Tags the message the Alipay worker thread posts to mHandler, so handleMessage can tell it
     * apart.
     */
    private static final int SDK_PAY_FLAG = 1;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_pay_order;
    }

    @Override
    protected void initViews() {
        // The app id is registered with the WeChat API here so the later sendReq call in
        // getPayInformationSuccess can use it.
        api = WXAPIFactory.createWXAPI(this,AppConstants.APP_ID);
        api.registerApp(AppConstants.APP_ID);
         // The launching intent must carry extras holding an "orderid" string, which
         // MyOrderActivity supplies.
         orderId=getIntent().getExtras().getString("orderid");
         token= PreferencesUtils.getString(this, "Token");
        mRecycerView=(RecyclerView)findViewById(R.id.mRecycerView);
        mRecycerView.setLayoutManager(new LinearLayoutManager(this));
       totalprice=(TextView)findViewById(R.id.totalprice);
        findViewById(R.id.user_agreement).setOnClickListener(this);
        findViewById(R.id.gopay).setOnClickListener(this);
        findViewById(R.id.editaddress).setOnClickListener(this);
        tvaddress=(TextView)findViewById(R.id.address);
          agree=(ImageView)findViewById(R.id.agree);
          agree.setOnClickListener(this);
          wechatpay=(ImageView)findViewById(R.id.wechatpay);
          payzhifu=(ImageView)findViewById(R.id.payzhifu);
          wechatpay.setOnClickListener(this);
          payzhifu.setOnClickListener(this);
        findViewById(R.id.edituserandphone).setOnClickListener(this);
        user=(TextView)findViewById(R.id.user);
        phone=(TextView)findViewById(R.id.phone);
        loadDialog=new LoadingDialog(this,R.style.MyDialogStyle);
    }

    @Override
    protected void initData() {
         OrderDetailPresenter presenter=new OrderDetailPresenter(this,this,this,this);
         presenter.getOrderDetail();
    }

    @Override
    public void onClick(View view) {
        super.onClick(view);
        Intent EditAddress;
        switch (view.getId()){
            case R.id.wechatpay:
                PayType=2;
                wechatpay.setSelected(true);
                // Choosing one method clears the other, so at most one image is selected and it
                // matches PayType.
                if (payzhifu.isSelected()){
                    payzhifu.setSelected(false);
                }
                break;
            case R.id.payzhifu:
                PayType=1;
                payzhifu.setSelected(true);
                if (wechatpay.isSelected()){
                    wechatpay.setSelected(false);
                }
                break;
            case R.id.edituserandphone:
                 EditAddress=new Intent(this,EditDataActivity.class);
                startActivity(EditAddress);
                break;
            case R.id.editaddress:
                Intent intent=new Intent(this,EditDataActivity.class);
                startActivity(intent);
                break;
            case R.id.agree:
                // Tapping only ever marks the agreement as accepted; nothing in this screen clears
                // it again.
                agree.setSelected(true);
                break;
            case R.id.user_agreement:
                Intent webviewintent=new Intent(this,WebViewActivity.class);
                webviewintent.putExtra("url",AppConstants.agreenment);//加载页面信息
                webviewintent.putExtra("pagetype",3);//三代表使用协议
                startActivity(webviewintent);
                overridePendingTransition(R.anim.slide_left_in, R.anim.slide_left_out);
                break;
            case R.id.gopay:
                // Checks run in order: address, then payment method, then agreement. Only the
                // first one that fails shows a toast, and payment starts only if all three pass.
                if ("".equals(address)||address==null){
                    ShowToast("地址为空，请先完善您的送货地址");
                }else{
                    if (PayType==0){
                        ShowToast("请选择支付方式!");
                    }else{
                        if (!agree.isSelected()){
                            ShowToast("您还没有阅读用户付费协议");
                        }else{
                            // This dialog is closed in getPayInformationSuccess or
                            // setOnErroCallback.
                            loadDialog.setMessage("支付调起中...");
                            loadDialog.show();
                       PayOrderPresenter presenter=new PayOrderPresenter(this,this,this,this);
                       presenter.PayOrder();
                        }
                    }
                }
                break;
        }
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
        return "订单支付";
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
    public void setOnNetWorkInfo(boolean isHasNet) {

    }

    @Override
    public void setOnSuccessCallback(String resultjson) {
        LogHelper.trace("订单详情"+resultjson);
      OrderDetailBean orderDetailBean=GsonUtils.getGsonUtilsInstance().parseWithGson(resultjson,OrderDetailBean.class);
      // Only status 200 fills the screen; any other status just shows the server message and
      // leaves the list and total empty.
      if (orderDetailBean.getStatus()==200){
          PayOrderAdapter adapter=new PayOrderAdapter(this,orderDetailBean.getData().getLists());
          mRecycerView.setAdapter(adapter);
          totalprice.setText("合计:￥"+orderDetailBean.getData().getPrice());
      }else {
          ShowToast(orderDetailBean.getMsg());
      }
    }

    @Override
    public void setOnErroCallback(String resulterro) {
        // Closes the dialog opened by the gopay branch before showing the error text.
        loadDialog.dismiss();
        ShowToast(resulterro);
    }

    @Override
    protected void onResume() {
        super.onResume();
        MobclickAgent.onResume(this);
        // The receiver is registered on every resume; a "PaySuccess" broadcast then closes this
        // screen.
        IntentFilter filter = new IntentFilter();
        filter.addAction("PaySuccess");
        registerReceiver(payfinishreceiver, filter);
        // Read here rather than in initViews so the gopay check sees an address edited in
        // EditDataActivity.
        address=PreferencesUtils.getString(this,"address");
        String address_user=PreferencesUtils.getString(this,"address_user");
        String address_phone=PreferencesUtils.getString(this,"address_phone");
        tvaddress.setText(address);
        user.setText(address_user);
        phone.setText(address_phone);
    }

    @Override
    protected void onPause() {
        super.onPause();
        MobclickAgent.onPause(this);
    }

    @Override
    public String getOrderId() {
        return orderId;
    }

    @Override
    public String getPayType() {
        // Formats the selection for the request; a WeChat choice is sent as "2".
        return String.valueOf(PayType);
    }

    @Override
    public void getPayInformationSuccess(String result) {
        LogHelper.trace("支付信息"+result);
        loadDialog.dismiss();
        // PayType, not the response, decides how the JSON is parsed: 2 parses it as WeChat data,
        // and 0 or 1 parse it as Alipay data.
        if (PayType == 2) {
            WeChatPayBean weChatPayBean= GsonUtils.getGsonUtilsInstance().parseWithGson(result,WeChatPayBean.class);
            // If WeChat is missing, the response status is never checked and no request is sent.
            if (!api.isWXAppInstalled()) {
                Toast.makeText(this, "没有安装微信", Toast.LENGTH_SHORT).show();
            } else {
                if(weChatPayBean.getStatus()==200){
                    // Every PayReq field is copied from the server's result object; the WeChat
                    // outcome does not come back to this method, so the screen closes only through
                    // the "PaySuccess" receiver.
                    PayReq request = new PayReq();
                    request.appId = weChatPayBean.getData().getResult().getAppid();
                    request.partnerId =weChatPayBean.getData().getResult().getPartnerid();
                    request.prepayId = weChatPayBean.getData().getResult().getPrepayid();
                    request.packageValue = weChatPayBean.getData().getResult().getPackageX();
                    request.nonceStr =weChatPayBean.getData().getResult().getNoncestr();
                    request.timeStamp = weChatPayBean.getData().getResult().getTimestamp();
                    request.sign = weChatPayBean.getData().getResult().getSign();
                    api.sendReq(request);
                }else {
                    ShowToast(weChatPayBean.getMsg());
                }

            }
        }else {
            AliPayBean aliPayBean=GsonUtils.getGsonUtilsInstance().parseWithGson(result,AliPayBean.class);
            if (aliPayBean.getStatus()==200){
                final String orderInfo = aliPayBean.getData().getResult();
                // payV2 waits until the Alipay flow ends, so it runs on a separate thread and
                // hands its result map to mHandler on the main thread.
                Runnable payRunnable = new Runnable() {
                    @Override
                    public void run() {
                        PayTask alipay = new PayTask(PayOrderActivity.this);
                        Map<String, String> result = alipay.payV2(orderInfo, true);
                        Message msg = new Message();
                        msg.what = SDK_PAY_FLAG;
                        msg.obj = result;
                        mHandler.sendMessage(msg);
                    }
                };
                Thread payThread = new Thread(payRunnable);
                payThread.start();

            }else{
                ShowToast(aliPayBean.getMsg());
            }

        }
    }

    @Override
    public String getToken() {
        return token;
    }

    /**
     * Created during field setup on the UI thread, so handleMessage runs there and can show toasts
     * and call finish.
     */
    private Handler mHandler = new Handler() {
        @Override
        @SuppressWarnings("unused")
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case SDK_PAY_FLAG: {
                    @SuppressWarnings("unchecked")
                    PayResult payResult = new PayResult((Map<String, String>) msg.obj);
                    String resultInfo = payResult.getResult();
                    String resultStatus = payResult.getResultStatus();
                    // 判断resultStatus 为9000则代表支付成功
                    if (TextUtils.equals(resultStatus, "9000")) {
                       Toast.makeText(PayOrderActivity.this,"支付成功",Toast.LENGTH_SHORT).show();
                        finish();
                    } else {
                        // On failure the screen stays open, so the user can pick a method and pay
                        // again.
                        Toast.makeText(PayOrderActivity.this,"支付失败",Toast.LENGTH_SHORT).show();
                    }
                    break;
                }
                default:
                    break;
            }
        };
    };

    /**
     * Closes the screen when a "PaySuccess" broadcast arrives; this is how a WeChat payment ends
     * here, and it works for any sender of that action.
     */
    private BroadcastReceiver payfinishreceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            if ("PaySuccess".equals(intent.getAction())) {
                finish();
            }
        }
    };

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Unregisters the receiver that onResume registered.
        if (payfinishreceiver != null) {
            unregisterReceiver(payfinishreceiver);
        }
    }
}
