/*
 * Drives a grid of home shortcuts, each a map with an "icon" drawable resource id and a "name"
 * text. A tap is routed only by the row's position. Positions 0, 1 and 6 open the course list with
 * a category bundle. Positions 2, 3 and 7 open a WebView with a fixed URL and page type. Position
 * 4 opens the recommendation list and 5 opens the exam article screen. The caller's maps must be
 * in this order, because the label shown and the screen opened are not linked. A tap on a position
 * past 7 starts nothing.
 */
package com.talverix.hyeducation.adapter;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.talverix.hyeducation.R;
import com.talverix.hyeducation.api.AppConstants;
import com.talverix.hyeducation.picassowithdiskcache.PicassoUtils;
import com.talverix.hyeducation.ui.activity.CoursAndDataRecommendListActivity;
import com.talverix.hyeducation.ui.activity.CourseAndDataListActivity;
import com.talverix.hyeducation.ui.activity.ExamArticelActivity;
import com.talverix.hyeducation.ui.activity.WebViewActivity;
import com.talverix.hyeducation.utils.ListUtils;
import com.zhy.autolayout.utils.AutoUtils;

import java.util.HashMap;
import java.util.List;

public class HomeEigthGrideAdapter extends RecyclerView.Adapter<HomeEigthGrideAdapter.MyViewHolder>
{

    private List<HashMap<String,Object>> mList;
    private Context context;
    public HomeEigthGrideAdapter(List<HashMap<String,Object>> mList, Context context) {
        this.mList = mList;
        this.context = context;
    }

    @Override
    public HomeEigthGrideAdapter.MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new HomeEigthGrideAdapter.MyViewHolder(LayoutInflater.from(context).
                inflate(R.layout.home_eigth_tab_item, parent, false));
    }

    @Override
    public void onBindViewHolder(HomeEigthGrideAdapter.MyViewHolder holder, final int position) {
        PicassoUtils.getPicassoUtilsInstance(context).getPicasso().
                load((int)mList.get(position).get("icon")).into(holder.eigth_icon);
        holder.eigth_text.setText((CharSequence)mList.get(position).get("name"));

        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The course-list intent, its bundle and the WebView intent are built on every
                // tap, though each branch uses at most one of them.
                Intent toCourseList = new Intent(context,CourseAndDataListActivity.class);
                Bundle bundle = new Bundle(); //通过bundle传递课程类型数据
                // Every course-list branch sends id as an empty string. Each adds its own bigId
                // and categoryname, wraps the bundle under bundleid and sets fragment to 1. For
                // example, position 1 sends bigId "3" with 升本课程.
                bundle.putString("id","");
                Intent intentToWebView = new Intent(context,WebViewActivity.class);
                switch (position){
                    case 0:
                        bundle.putString("bigId","1");
                        bundle.putString("categoryname","招考课程");
                        toCourseList.putExtra("bundleid",bundle);
                        toCourseList.putExtra("fragment",1);
                        context.startActivity(toCourseList);
                        break;
                    case 1:
                        bundle.putString("bigId","3");
                        bundle.putString("categoryname","升本课程");
                        toCourseList.putExtra("bundleid",bundle);
                        toCourseList.putExtra("fragment",1);
                        context.startActivity(toCourseList);
                        break;
                    case 2:
                        // WebView branches pass a URL from AppConstants together with pagetype 5,
                        // 6 or 7 for positions 2, 3 and 7.
                        intentToWebView.putExtra("url", AppConstants.zxst);
                        intentToWebView.putExtra("pagetype",5);
                        context.startActivity(intentToWebView);
                        break;
                    case 3:
                        intentToWebView.putExtra("url",AppConstants.msjj);
                        intentToWebView.putExtra("pagetype",6);
                        context.startActivity(intentToWebView);
                        break;
                    case 4:
                        // Position 4 uses its own intent and bundle, with type "4" under
                        // typebundle and fragment 2 instead of 1.
                        Intent intent = new Intent(context,CoursAndDataRecommendListActivity.class);
                        Bundle bundlebook = new Bundle();
                        bundlebook.putString("type","4");
                        intent.putExtra("typebundle",bundlebook);
                        intent.putExtra("fragment",2);
                        context.startActivity(intent);
                        break;
                    case 5:
                        // Position 5 starts the exam article screen with no extras.
                        Intent intentexamlist = new Intent(context, ExamArticelActivity.class);
                        context.startActivity(intentexamlist);
                        break;
                    case 6:
                        bundle.putString("bigId","2");
                        bundle.putString("categoryname","执考课程");
                        toCourseList.putExtra("bundleid",bundle);
                        toCourseList.putExtra("fragment",1);
                        context.startActivity(toCourseList);
                        break;
                    case 7:
                        intentToWebView.putExtra("url", AppConstants.kcjj);
                        intentToWebView.putExtra("pagetype",7);
                        context.startActivity(intentToWebView);
                        break;
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        return ListUtils.isEmpty(mList)?0:mList.size();
    }

    public class MyViewHolder extends RecyclerView.ViewHolder {

        private ImageView eigth_icon;
        private TextView eigth_text;

        public MyViewHolder(View itemView) {
            super(itemView);
            AutoUtils.autoSize(itemView);
            eigth_icon = (ImageView) itemView.findViewById(R.id.eigth_icon);
            eigth_text = (TextView) itemView.findViewById(R.id.eigth_text);

        }
    }
}
