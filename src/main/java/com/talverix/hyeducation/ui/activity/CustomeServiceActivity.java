/*
 * Lists every conversation known to the EMClient chat manager and opens EMChatActivity for the
 * tapped row. onResume rebuilds the list each time the screen comes back to the front, so
 * conversations started elsewhere show up without a restart. Two parallel lists share positions:
 * userIds holds the conversation keys and the adapter shows one name for each, so a tapped
 * position indexes straight into userIds. Display names come from the local DbHelper nickname
 * table and fall back to the raw id.
 */
package com.talverix.hyeducation.ui.activity;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import com.talverix.hyeducation.R;
import com.talverix.hyeducation.ui.base.BaseActivity;
import com.talverix.hyeducation.utils.DbHelper;
import com.talverix.hyeducation.utils.StringUtils;
import com.hyphenate.chat.EMClient;
import com.hyphenate.chat.EMMessage;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.List;

/**
 * 客服会话列表，点击进入聊天
 */
public class CustomeServiceActivity extends BaseActivity {

    private ListView listView;
    /**
     * Kept in the same order as the adapter's names, because onItemClick relies on that positional
     * match; the two lists must always be rebuilt together.
     */
    private List<String> userIds = new ArrayList<>();

    @Override
    protected int getLayoutId() {
        return R.layout.activity_custome_service;
    }

    @Override
    protected void initViews() {
        listView = (ListView) findViewById(R.id.listview);
        // ListView shows this view in place of the list whenever the adapter has no rows, which
        // means there are no conversations.
        listView.setEmptyView(findViewById(R.id.empty));
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Intent intent = new Intent(CustomeServiceActivity.this, EMChatActivity.class);
                intent.putExtra("userId", userIds.get(position));
                // EMChatActivity receives the conversation id and the one-to-one chat type under
                // these two extra keys.
                intent.putExtra("chatType", EMMessage.ChatType.Chat);
                startActivity(intent);
            }
        });
    }

    @Override
    protected void initData() {

    }

    @Override
    protected void onResume() {
        super.onResume();
        MobclickAgent.onResume(this);
        // 会话的key为对方的环信ID，有保存昵称时显示昵称
        userIds.clear();
        userIds.addAll(EMClient.getInstance().chatManager().getAllConversations().keySet());
        List<String> names = new ArrayList<>();
        for (String userId : userIds) {
            // A missing row leaves the map without a nick entry, so get returns null and the raw
            // id is shown; for example, id kf01 with no saved row is displayed as kf01.
            String nick = (String) DbHelper.getHasUserNick(this, userId).get("nick");
            names.add(StringUtils.isEmpty(nick) ? userId : nick);
        }
        // A new ArrayAdapter on every resume replaces the old rows instead of updating them in
        // place.
        listView.setAdapter(new ArrayAdapter<>(this, android.R.layout.simple_list_item_1, names));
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
        return "我的客服";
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
}
