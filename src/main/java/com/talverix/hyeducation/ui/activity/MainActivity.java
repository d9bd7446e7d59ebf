package com.talverix.hyeducation.ui.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.support.design.widget.TabLayout;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.support.v4.content.LocalBroadcastManager;
import android.support.v4.view.ViewPager;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.talverix.hyeducation.R;
import com.talverix.hyeducation.application.MyApplicatioin;
import com.talverix.hyeducation.entity.CustomerBean;
import com.talverix.hyeducation.iview.IGetCustomerView;
import com.talverix.hyeducation.presenter.GetCustomerPresenter;
import com.talverix.hyeducation.ui.base.BaseActivity;
import com.talverix.hyeducation.ui.fragment.CourseFragment;
import com.talverix.hyeducation.ui.fragment.DownLoadFragment;
import com.talverix.hyeducation.ui.fragment.HomeFragment;
import com.talverix.hyeducation.ui.fragment.InformationFragment;
import com.talverix.hyeducation.ui.fragment.MeFragment;
import com.talverix.hyeducation.utils.DbHelper;
import com.talverix.hyeducation.utils.GsonUtils;
import com.talverix.hyeducation.utils.LogHelper;
import com.talverix.hyeducation.utils.LoginUtils;
import com.talverix.hyeducation.utils.MapUtils;
import com.talverix.hyeducation.utils.StringUtils;
import com.talverix.hyeducation.utils.ThreadPoolManager;
import com.talverix.hyeducation.view.BadgeViewPro;
import com.hyphenate.EMMessageListener;
import com.hyphenate.chat.EMClient;
import com.hyphenate.chat.EMConversation;
import com.hyphenate.chat.EMMessage;
import com.hyphenate.easeui.EaseUI;
import com.hyphenate.easeui.domain.EaseUser;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Timer;
import java.util.TimerTask;

public class MainActivity extends BaseActivity implements IGetCustomerView {
    private static Boolean isExit = false;
    private BadgeViewPro badgeViewPro;
    private LocalBroadcastManager broadcastManager;
    private CourseFragment courseFragment;
    private GetCustomerPresenter customerPresenter;
    private DownLoadFragment downLoadFragment;
    private LinearLayout fragment_attach;
    private HomeFragment homeFragment;
    private InformationFragment information;
    private List<HashMap<String, Object>> mapList;
    private MeFragment meFragment;
    private MyApplicatioin myApplication;
    private TabLayout tablayout;
    private ViewPager viewPager;

    EMMessageListener msgListener = new EMMessageListener() {
        @Override
        public void onMessageReceived(List<EMMessage> messages) {
            updateUnreadLabel();
        }

        @Override
        public void onCmdMessageReceived(List<EMMessage> messages) {
            EMMessage emMessage = messages.get(0);
            LogHelper.trace("状态" + emMessage.getUserName() + ",时间" + emMessage.getMsgTime());
        }

        @Override
        public void onMessageRead(List<EMMessage> messages) {
            //标记已读
            updateUnreadLabel();
        }

        @Override
        public void onMessageDelivered(List<EMMessage> message) {
        }

        @Override
        public void onMessageChanged(EMMessage message, Object change) {
            LogHelper.trace("状态" + change);
        }
    };

    //关闭页面广播接收器
    private BroadcastReceiver closeReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            if ("closeactivity".equals(intent.getAction())) {
                finish();
            }
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_main;
    }

    @Override
    protected void initViews() {
        MyApplicatioin.getApplicationInstance().addActivity(this);
        fragment_attach = (LinearLayout) findViewById(R.id.fragment_attach);
        tablayout = (TabLayout) findViewById(R.id.tablayout);
        //未读消息角标
        badgeViewPro = new BadgeViewPro(this);
        createTabs();
        //加载当前首页界面
        selecteCurrentItem(0);
    }

    @Override
    protected void initData() {
        customerPresenter = new GetCustomerPresenter(this, this);
        myApplication = MyApplicatioin.getApplicationInstance();
        myApplication.addActivity(this);
    }

    @Override
    protected void buildData() {
    }

    @Override
    protected String getMidTitle() {
        return null;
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
    protected boolean hasTitleBar() {
        return false;
    }

    @Override
    protected boolean isShowlefticon() {
        return false;
    }

    @Override
    protected int getLeftImageId() {
        return 0;
    }

    @Override
    public void onClick(View view) {

    }

    public void createTabs() {
        List<String> listtitle = new ArrayList<>();
        listtitle.add("首页");
        listtitle.add("资讯");
        listtitle.add("客服");
        listtitle.add("我的");
        //创建tab
        for (int i = 0; i < listtitle.size(); i++) {
            tablayout.addTab(tablayout.newTab());
        }
        //获取到tab
        for (int i = 0; i < listtitle.size(); i++) {
            TabLayout.Tab itemTab = tablayout.getTabAt(i);
            if (itemTab != null) {
                itemTab.setCustomView(R.layout.tab_item);
                //设置文本
                TextView textView = (TextView) itemTab.getCustomView().findViewById(R.id.tab_item_text);
                textView.setText(listtitle.get(i));
                //设置icon
                ImageView imageView = (ImageView) itemTab.getCustomView().findViewById(R.id.tab_item_image);
                switch (i) {
                    case 0:
                        imageView.setBackgroundResource(R.drawable.main_selector_home_tab_img);
                        break;
                    case 1:
                        imageView.setBackgroundResource(R.drawable.main_selector_download_tab_img);
                        break;
                    case 2:
                        imageView.setBackgroundResource(R.drawable.main_selector_customeservice_tab_img);
                        //未读消息提示
                        badgeViewPro.setTargetView(imageView);
                        break;
                    case 3:
                        imageView.setBackgroundResource(R.drawable.main_selector_me_tab_img);
                        break;
                    case 4:
                        imageView.setBackgroundResource(R.drawable.main_selector_me_tab_img);
                        break;
                }
            }
        }
        //底部菜单选中监听
        tablayout.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                int position = tab.getPosition();
                if (position == 2) {
                    //客服标签不切换页面，登录后打开会话
                    boolean toLogin = LoginUtils.ToLogin(MainActivity.this);
                    if (!toLogin) {
                        EMClient.getInstance().chatManager().loadAllConversations();//同步一下
                        Map<String, EMConversation> conversations = EMClient.getInstance().chatManager().getAllConversations();
                        if (MapUtils.isEmpty(conversations)) {
                            customerPresenter.getCustomer();//获取客服信息
                        } else {
                            startActivity(new Intent(MainActivity.this, CustomeServiceActivity.class));
                        }
                    }
                } else {
                    selecteCurrentItem(position);
                }
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {

            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {
                //客服标签停留在选中状态，再次点击时重新打开客服
                onTabSelected(tab);
            }
        });
    }

    //隐藏所有的Fragment
    private void hideFragment(FragmentTransaction fragmentTransaction) {
        if (homeFragment != null) {
            fragmentTransaction.hide(homeFragment);
        }
        if (information != null) {
            fragmentTransaction.hide(information);
        }
        if (courseFragment != null) {
            fragmentTransaction.hide(courseFragment);
        }
        if (downLoadFragment != null) {
            fragmentTransaction.hide(downLoadFragment);
        }
        if (meFragment != null) {
            fragmentTransaction.hide(meFragment);
        }
    }

    private void selecteCurrentItem(int position) {
        // 1.获得fragment管理器
        FragmentManager fragmentManager = getSupportFragmentManager();
        // 2.开启一个事务
        FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
        hideFragment(fragmentTransaction);
        switch (position) {
            case 0:
                if (homeFragment == null) {
                    homeFragment = new HomeFragment();
                    fragmentTransaction.add(R.id.fragment_attach, homeFragment);
                } else {
                    fragmentTransaction.show(homeFragment);
                }
                break;
            case 1:
                if (information == null) {
                    information = new InformationFragment();
                    fragmentTransaction.add(R.id.fragment_attach, information);
                } else {
                    fragmentTransaction.show(information);
                }
                break;
            case 3:
                if (meFragment == null) {
                    meFragment = new MeFragment();
                    fragmentTransaction.add(R.id.fragment_attach, meFragment);
                } else {
                    fragmentTransaction.show(meFragment);
                }
                break;
        }
        // 3.提交事务
        fragmentTransaction.commit();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            exitBy2Click();      //调用双击退出函数
        }
        return false;
    }

    /**
     * 双击退出函数
     */
    private void exitBy2Click() {
        Timer tExit = null;
        if (!isExit) {
            isExit = true;
            Toast.makeText(this, "再按一次退出程序", Toast.LENGTH_SHORT).show();
            tExit = new Timer();
            tExit.schedule(new TimerTask() {
                @Override
                public void run() {
                    isExit = false;
                }
            }, 2000); // 2秒后重置退出标志
        } else {
            MobclickAgent.onKillProcess(this);
            myApplication.AppExit(this);
        }
    }


    @Override
    protected void onResume() {
        super.onResume();
        MobclickAgent.onResume(this);
        //注册接受 关闭程序广播
        IntentFilter filter = new IntentFilter();
        filter.addAction("closeactivity");
        registerReceiver(closeReceiver, filter);
        EaseUI.getInstance().pushActivity(this);
        //监听新消息
        EMClient.getInstance().chatManager().addMessageListener(msgListener);
        updateUnreadLabel();
    }
    @Override
    protected void onPause() {
        super.onPause();
        MobclickAgent.onPause(this);
    }
    @Override
    protected void onStop() {
        EMClient.getInstance().chatManager().removeMessageListener(msgListener);
        EaseUI.getInstance().popActivity(this);
        super.onStop();
    }

    //获取所有未读消息
    public int getUnreadMsgCountTotal() {
        //获取到留言的未读消息总数
        return EMClient.getInstance().chatManager().getUnreadMsgsCount();
    }

    //更新消息TabLayout上面显示
    public void updateUnreadLabel() {
        final int count = getUnreadMsgCountTotal();
        if (count > 0) {
            Handler handler = new Handler(Looper.getMainLooper());
            handler.post(new Runnable() {
                @Override
                public void run() {
                    LogHelper.trace("消息数量" + count);
                    badgeViewPro.setVisibility(View.VISIBLE);
                    if (count < 100) {
                        badgeViewPro.setStrText("" + count);
                    } else {
                        badgeViewPro.setStrText("99+");
                    }
                }
            });
        } else {
            new Handler(Looper.getMainLooper()).post(new Runnable() {
                @Override
                public void run() {
                    badgeViewPro.setVisibility(View.GONE);
                }
            });
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (closeReceiver != null) {
            unregisterReceiver(closeReceiver);
        }
    }

    @Override
    public void OnGetSucess(String result) {
        LogHelper.trace("客服数据"+result);
        CustomerBean customerBean = GsonUtils.getGsonUtilsInstance().parseWithGson(result, CustomerBean.class);
        if (customerBean.getStatus() == 200) {
            final String userid = customerBean.getData().getUsername();
            final String nickname = customerBean.getData().getNickname();
            EaseUser user = new EaseUser(userid);
            user.setNickname(nickname);
            //保存到数据库
            ThreadPoolManager.getInstance().execute(new Runnable() {
                @Override
                public void run() {
                    //获取本地保存的用户昵称
                    String nick = (String) DbHelper.getHasUserNick(MainActivity.this, userid).get("nick");
                    if(StringUtils.isEmpty(nick)){
                        DbHelper.setNickName(MainActivity.this,userid,nickname);
                    }
                }
            });
            Intent intent = new Intent(this, EMChatActivity.class);
            intent.putExtra("userId", userid); //userId是聊天对方的环信ID
            intent.putExtra("chatType", EMMessage.ChatType.Chat);
            startActivity(intent);
        } else {
            Toast.makeText(this, customerBean.getMsg(), Toast.LENGTH_SHORT).show();
        }
    }

}
