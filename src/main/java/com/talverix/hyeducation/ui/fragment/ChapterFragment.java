/*
 * Lists a course's chapters and videos in an ExpandableListView inside CourseToChapterActivity and
 * passes the chosen video's source to a listener. ChapterPresenter fetches the list using
 * getCourseId and getToken; setOnSuccessCallback parses it, builds the adapter with the current
 * video id and expands each group. A child click stores the video id and name, then
 * LoadVideoPresenter fetches the source through getVideoId; on status 200 the list is reloaded and
 * the listener receives the source, name and id. onAttach hands mHandler to the host, and a
 * message with what 0 sets the current video id from arg1 and reloads the list.
 */
package com.talverix.hyeducation.ui.fragment;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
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
import com.talverix.hyeducation.impl.OnChapterToChapterListener;
import com.talverix.hyeducation.impl.OnNetWorkInfo;
import com.talverix.hyeducation.impl.OnResultCallback;
import com.talverix.hyeducation.iview.IChapterView;
import com.talverix.hyeducation.iview.IVideoView;
import com.talverix.hyeducation.presenter.ChapterPresenter;
import com.talverix.hyeducation.presenter.LoadVideoPresenter;
import com.talverix.hyeducation.ui.activity.CourseToChapterActivity;
import com.talverix.hyeducation.utils.GsonUtils;
import com.talverix.hyeducation.utils.ListUtils;
import com.talverix.hyeducation.utils.LogHelper;
import com.talverix.hyeducation.utils.PreferencesUtils;

public class ChapterFragment extends Fragment implements IVideoView ,ExpandableListView.OnChildClickListener ,IChapterView ,OnResultCallback ,OnNetWorkInfo{

    private String id;
    private String videoId,Token;
    private ExpandableListView expandlistview;
    public CourseToChapterActivity activity;
    private ChapterPresenter chapterPresenter;
    private CourseChapterFragmentAdapter adapter;
    private CourseChapterBean courseChapter;
    public View view;
    private String chaptername;
    private OnChapterToChapterListener monChapterToChapterListener;

    /**
     * The video id handed to the adapter; set from the chapter response or from a handler
     * message's arg1.
     */
    private int Current_Video_Id;
    private Handler mHandler=new Handler(new Handler.Callback() {
        @Override
        public boolean handleMessage(Message msg) {
            switch (msg.what){
                // chapterPresenter is created in onCreateView, so a message must not arrive before
                // the view exists.
                case 0:
                    Current_Video_Id = msg.arg1;
                    chapterPresenter.GetChapter();
                    break;
            }
            // Returning false lets Handler's own handleMessage run after this callback.
            return false;
        }
    });

    //系统重建fragment时调用，参数从getArguments()取回，监听取宿主activity
    public ChapterFragment() {
    }

    /**
     * The listener is not stored in the arguments; after re-creation it is null and onAttach falls
     * back to the host activity.
     */
    public ChapterFragment(String id,OnChapterToChapterListener onChapterToChapterListener) {
        this.id = id;
        this.monChapterToChapterListener= onChapterToChapterListener;
        Bundle args = new Bundle();
        args.putString("id", id);
        setArguments(args);
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        activity = (CourseToChapterActivity) context;
        if (getArguments() != null) id = getArguments().getString("id");
        if (monChapterToChapterListener == null) monChapterToChapterListener = activity;
        // The host keeps this handler and can use it to trigger a reload with a new current video.
        activity.setHandler(mHandler);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.fragment_chapter, container, false);
        initViews();
        initDatas();
        return view;
    }

    private void initDatas() {
        Token = PreferencesUtils.getString(activity, "Token");
        // The same fragment is passed in three roles because it implements the view, result and
        // network interfaces the presenter calls back.
        chapterPresenter = new ChapterPresenter(this, this, this, activity);
        chapterPresenter.GetChapter();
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
        return Token;
    }

    @Override
    public void LoadVideSourceSuccess(String result) {
        LogHelper.trace("视频信息"+result);
        VideoSourceBean videoSourceBean = GsonUtils.getGsonUtilsInstance().parseWithGson(result, VideoSourceBean.class);
        // Status 200 marks success; any other status shows the server's message and the listener
        // is not called.
        if (videoSourceBean.getStatus()==200) {

            chapterPresenter.GetChapter();
            // chaptername and videoId here are the ones stored by the latest child click.
            monChapterToChapterListener.setOnChapterToChapterListener(videoSourceBean,chaptername,videoId);
        } else {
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
            Current_Video_Id= courseChapter.getData().getCurrent_video_id();
            // The isPlay slot gets the literal "1", whereas CourseChapterFragment passes its own
            // isPlay argument.
            adapter = new CourseChapterFragmentAdapter(Current_Video_Id,"1",activity,courseChapter.getData().getChapter());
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
        // The group and child positions index the same chapter list the adapter was built from.
        CourseChapterBean.DataBean.ChapterBean.VideosBean videosBean = courseChapter.getData().getChapter().get(groupPosition).getVideos().get(childPosition);
        // Sort and name are joined with no separator, so sort 3 and name Intro give "3Intro".
        chaptername = videosBean.getSort() + videosBean.getName();
        videoId = String.valueOf(videosBean.getId());
        LoadVideoPresenter loadVideoPresenter = new LoadVideoPresenter(this, this, this, activity);
        loadVideoPresenter.LoadVideoSource();
        // Returning false leaves the click unconsumed, so the list's default handling still runs.
        return false;
    }
}
