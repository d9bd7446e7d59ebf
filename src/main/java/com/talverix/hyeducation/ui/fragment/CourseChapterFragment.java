/*
 * Shows a course's chapters and videos inside CourseDetailActivity and opens
 * CourseToChapterActivity for a chosen video. isPlay, from the arguments, gates clicks: "0" shows
 * a purchase toast and loads nothing, any other value loads the video source through
 * LoadVideoPresenter. The list is fetched in initDatas and again in every onResume, so it
 * refreshes on return from the player; on first display this means two requests. The player opens
 * only when both the response status is 200 and the inner data status is 1.
 */
package com.talverix.hyeducation.ui.fragment;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ExpandableListView;
import android.widget.Toast;

import com.talverix.hyeducation.R;
import com.talverix.hyeducation.adapter.CourseChapterFragmentAdapter;
import com.talverix.hyeducation.entity.CourseChapterBean;
import com.talverix.hyeducation.entity.VideoSourceBean;
import com.talverix.hyeducation.impl.OnNetWorkInfo;
import com.talverix.hyeducation.impl.OnResultCallback;
import com.talverix.hyeducation.iview.IChapterView;
import com.talverix.hyeducation.iview.IVideoView;
import com.talverix.hyeducation.presenter.ChapterPresenter;
import com.talverix.hyeducation.presenter.LoadVideoPresenter;
import com.talverix.hyeducation.ui.activity.CourseDetailActivity;
import com.talverix.hyeducation.ui.activity.CourseToChapterActivity;
import com.talverix.hyeducation.utils.GsonUtils;
import com.talverix.hyeducation.utils.ListUtils;
import com.talverix.hyeducation.utils.LogHelper;
import com.talverix.hyeducation.utils.PreferencesUtils;

public class CourseChapterFragment extends Fragment implements IVideoView ,ExpandableListView.OnChildClickListener ,IChapterView ,OnResultCallback ,OnNetWorkInfo{
    public View view;
    private String id;
    /**
     * isPlay starts as "0", but onAttach replaces it from the arguments whenever they exist.
     */
    private String videoId,token,isPlay="0";
    private ExpandableListView expandlistview;
    public CourseDetailActivity activity;
    private ChapterPresenter presenter;
    private CourseChapterBean courseChapter;
    private String videotitle;

    //系统重建fragment时调用，参数从getArguments()取回
    public CourseChapterFragment() {
    }

    public CourseChapterFragment(String id,String isPlay) {
        this.id = id;
        this.isPlay=isPlay;
        Bundle args = new Bundle();
        args.putString("id", id);
        args.putString("isPlay", isPlay);
        setArguments(args);
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // The host must be a CourseDetailActivity; another activity makes this cast throw
        // ClassCastException.
        activity = (CourseDetailActivity) context;
        if (getArguments() != null) {
            id = getArguments().getString("id");
            isPlay = getArguments().getString("isPlay");
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.fragment_chapter, container, false);
        initViews();
        initDatas();
        return view;
    }

    @Override
    public void onResume() {
        super.onResume();
        // presenter is created in onCreateView, which runs before onResume, so it is never null
        // here.
        presenter.GetChapter();
    }

    private void initDatas() {
        token = PreferencesUtils.getString(activity, "Token");
        presenter = new ChapterPresenter(this, this, this, activity);
        presenter.GetChapter();
    }

    private void initViews() {
        expandlistview= (ExpandableListView) view.findViewById(R.id.expandlistview);
        expandlistview.setOnChildClickListener(this);
    }

    @Override
    public String getCourseId() {
        return id;
    }

    @Override
    public String getVideoId() {
        return videoId;
    }

    @Override
    public String getToken() {
        return token;
    }

    @Override
    public void LoadVideSourceSuccess(String result) {
        VideoSourceBean videoSourceBean = GsonUtils.getGsonUtilsInstance().parseWithGson(result, VideoSourceBean.class);
        if (videoSourceBean.getStatus()==200){
            // Status 200 alone is not enough: inner status 1 is needed, and any other inner value
            // shows the no-video toast.
            if (videoSourceBean.getData().getStatus()==1){
                Intent intent=new Intent(activity,CourseToChapterActivity.class);
                // The "chapterid" extra carries the chosen video id, and "courseid" the course id
                // from the arguments.
                intent.putExtra("chapterid", videoId);
                intent.putExtra("courseid", id);
                intent.putExtra("videotitle", videotitle);
                intent.putExtra("videopath1", videoSourceBean.getData().getSource1());
                intent.putExtra("videopath2", videoSourceBean.getData().getSource2());
                intent.putExtra("detail",videoSourceBean.getData().getContent());
                startActivity(intent);
            }else{
                Toast.makeText(activity, "暂无视频资源!", Toast.LENGTH_SHORT).show();
            }
        }else{
            Toast.makeText(activity, videoSourceBean.getMsg(), Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    public void setOnNetWorkInfo(boolean isHasNet) {

    }

    @Override
    public void setOnSuccessCallback(String resultjson) {
        LogHelper.trace("章节"+resultjson);
        courseChapter = GsonUtils.getGsonUtilsInstance().parseWithGson(resultjson, CourseChapterBean.class);
        if (courseChapter.getStatus()==200){
            // The adapter gets the server's current video id and this fragment's isPlay value.
            CourseChapterFragmentAdapter adapter = new CourseChapterFragmentAdapter( courseChapter.getData().getCurrent_video_id(),isPlay,activity,courseChapter.getData().getChapter());
            expandlistview.setAdapter(adapter);
            //展开全部
            if (!ListUtils.isEmpty(courseChapter.getData().getChapter())){
                for (int i=0;i< courseChapter.getData().getChapter().size();i++){
                    expandlistview.expandGroup(i);
                }
            }
        }else{
            Toast.makeText(activity, courseChapter.getMsg(), Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    public void setOnErroCallback(String resulterro) {
        // Errors are only logged; the list keeps its current adapter.
        LogHelper.trace("章节错误"+resulterro);
    }

    @Override
    public boolean onChildClick(ExpandableListView parent, View v, int groupPosition, int childPosition, long childId) {
        CourseChapterBean.DataBean.ChapterBean.VideosBean videosBean = courseChapter.getData().getChapter().get(groupPosition).getVideos().get(childPosition);
        // equals is called on the literal, so a null isPlay does not throw and falls to the
        // loading branch.
        if ("0".equals(isPlay)){
            Toast.makeText(activity, "您还没有购买该课程,请购买后再观看!", Toast.LENGTH_SHORT).show();
        }else{
            videoId = String.valueOf(videosBean.getId());
            // Sort and name are joined with a space, so sort 3 and name Intro give "3 Intro".
            videotitle=videosBean.getSort()+" "+videosBean.getName();
            LoadVideoPresenter loadVideoPresenter = new LoadVideoPresenter(this, this, this, activity);
            loadVideoPresenter.LoadVideoSource();
        }
        // Returning false leaves the click unconsumed, so the list's default handling still runs.
        return false;
    }
}
