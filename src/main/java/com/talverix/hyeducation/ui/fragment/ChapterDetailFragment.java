/*
 * Shows a chapter's text description and replaces it whenever a broadcast with action "detail"
 * arrives. The text comes from the "detail" argument, which the one-argument constructor stores
 * and onAttach reads back, so it survives re-creation through the empty constructor. The receiver
 * is registered on the host activity in onResume and unregistered in onDestroy.
 */
package com.talverix.hyeducation.ui.fragment;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.talverix.hyeducation.R;
import com.talverix.hyeducation.ui.activity.CourseToChapterActivity;

public class ChapterDetailFragment extends Fragment{

    private String detail;
    private TextView tvdescription;
    private CourseToChapterActivity activity;
    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // The host must be a CourseToChapterActivity; any other activity makes this cast throw
        // ClassCastException.
        activity = (CourseToChapterActivity) context;
        if (getArguments() != null) detail = getArguments().getString("detail");
    }

    //系统重建fragment时调用，参数从getArguments()取回
    public ChapterDetailFragment() {
    }

    public ChapterDetailFragment(String detail) {
        this.detail = detail;
        Bundle args = new Bundle();
        args.putString("detail", detail);
        setArguments(args);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_chapter_detail, container, false);
        tvdescription = (TextView) view.findViewById(R.id.tvdescription);
        tvdescription.setText(detail);
        return view;
    }

    @Override
    public void onResume() {
        super.onResume();
        IntentFilter detailfilter = new IntentFilter();
        detailfilter.addAction("detail");
        // onResume follows onCreateView, so tvdescription exists by the time any broadcast reaches
        // the receiver.
        activity.registerReceiver(detailreceiver, detailfilter);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (detailreceiver!=null){
            activity.unregisterReceiver(detailreceiver);
        }
    }

    private BroadcastReceiver detailreceiver=new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            final String action = intent.getAction();
            if("detail".equals(action)){
                // The new text is read from the intent extra also named "detail".
                String detail = intent.getStringExtra("detail");
                tvdescription.setText(detail);

            }
        }
    };
}
