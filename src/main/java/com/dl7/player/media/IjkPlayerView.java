package com.dl7.player.media;

import android.app.Activity;
import android.content.Context;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Handler;
import android.util.AttributeSet;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ExpandableListView;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.Toast;
import android.widget.VideoView;

import com.dl7.player.R;
import com.dl7.player.entity.CourseChapter;
import com.dl7.player.impl.OnGetChapterSourceListener;
import com.dl7.player.impl.OnStudyClickListener;

/**
 * The course video player: plays a video through the framework's VideoView, with a title (in full
 * screen only: the small player lies under the screen's own title bar), a thumb shown until
 * playback starts, a play circle, play/pause, progress, full screen (landscape), a "go study"
 * button and a chapter panel whose picks go back through OnGetChapterSourceListener.
 * The setters return the view so that they chain.
 */
public class IjkPlayerView extends FrameLayout implements View.OnClickListener {
    public ImageView mPlayerThumb;
    private VideoView mVideoView;
    private ImageView mIvPlayCircle, mIvPlay;
    private TextView mTvTitle, mTvTime, mTvSkipTip, mTvStudy, mTvChapter;
    private SeekBar mSeekBar;
    private ExpandableListView mChapterList;
    private int mQuality;
    private boolean mIsShowMobile, mFullScreen, mWasPlaying;
    private String mIsShowVideoIcon;
    private int mPortraitHeight, mPausePosition, mSkipPosition;
    private View[] mHideViews = new View[0];
    private int[] mHideVisibility;
    private OnStudyClickListener mStudyListener;
    private OnGetChapterSourceListener mChapterListener;
    private final Handler mHandler = new Handler();
    private final Runnable mProgress = new Runnable() {
        @Override
        public void run() {
            mSeekBar.setMax(mVideoView.getDuration());
            mSeekBar.setProgress(mVideoView.getCurrentPosition());
            mTvTime.setText(time(mVideoView.getCurrentPosition()) + "/" + time(mVideoView.getDuration()));
            if (mVideoView.isPlaying()) {
                mHandler.postDelayed(this, 1000);
            }
        }
    };

    public IjkPlayerView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /** Builds the player's views; call it first. */
    public IjkPlayerView init() {
        LayoutInflater.from(getContext()).inflate(R.layout.ijk_player_view, this, true);
        mVideoView = (VideoView) findViewById(R.id.video_view);
        mPlayerThumb = (ImageView) findViewById(R.id.iv_thumb);
        mIvPlayCircle = (ImageView) findViewById(R.id.iv_play_circle);
        mIvPlay = (ImageView) findViewById(R.id.iv_play);
        mTvTitle = (TextView) findViewById(R.id.tv_title);
        mTvTime = (TextView) findViewById(R.id.tv_time);
        mTvSkipTip = (TextView) findViewById(R.id.tv_skip_tip);
        mTvStudy = (TextView) findViewById(R.id.tv_study);
        mTvChapter = (TextView) findViewById(R.id.tv_chapter);
        mSeekBar = (SeekBar) findViewById(R.id.seek_bar);
        mChapterList = (ExpandableListView) findViewById(R.id.chapter_list);
        mIvPlayCircle.setOnClickListener(this);
        mIvPlay.setOnClickListener(this);
        mTvSkipTip.setOnClickListener(this);
        mTvStudy.setOnClickListener(this);
        mTvChapter.setOnClickListener(this);
        findViewById(R.id.tv_fullscreen).setOnClickListener(this);
        mVideoView.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
            @Override
            public void onCompletion(MediaPlayer mp) {
                mIvPlay.setImageResource(android.R.drawable.ic_media_play);
                mIvPlayCircle.setVisibility(VISIBLE);
            }
        });
        mSeekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
                mVideoView.seekTo(seekBar.getProgress());
            }
        });
        mChapterList.setOnChildClickListener(new ExpandableListView.OnChildClickListener() {
            @Override
            public boolean onChildClick(ExpandableListView parent, View v, int groupPosition, int childPosition, long id) {
                mChapterList.setVisibility(GONE);
                mChapterListener.setOnGetListener((CourseChapter.DataBean.ChapterBean.VideosBean)
                        parent.getExpandableListAdapter().getChild(groupPosition, childPosition));
                return true;
            }
        });
        mPortraitHeight = getLayoutParams().height;
        return this;
    }

    /** This player has no bullet comments; kept so that callers can switch them off. */
    public IjkPlayerView enableDanmaku(boolean enable) {
        return this;
    }

    /** The quality (index into the sources of setVideoSource) to play when it is given. */
    public IjkPlayerView setMediaQuality(int quality) {
        mQuality = quality;
        return this;
    }

    /** Views of the screen that full screen hides and leaving it shows again; either may be null. */
    public IjkPlayerView setHasShowHideView(View first, View second) {
        mHideViews = new View[]{first, second};
        mHideVisibility = new int[2];
        return this;
    }

    public IjkPlayerView isShowChapterBtn(boolean show) {
        mTvChapter.setVisibility(show ? VISIBLE : GONE);
        return this;
    }

    /** Whether playing over mobile data is allowed. */
    public IjkPlayerView setIsShowMobile(boolean isShowMobile) {
        mIsShowMobile = isShowMobile;
        return this;
    }

    public IjkPlayerView setmIvPlayCircleVisible(boolean visible) {
        mIvPlayCircle.setVisibility(visible ? VISIBLE : GONE);
        return this;
    }

    public IjkPlayerView setOnStudyClick(OnStudyClickListener listener) {
        mStudyListener = listener;
        return this;
    }

    public IjkPlayerView setStudyVisible(boolean visible) {
        mTvStudy.setVisibility(visible ? VISIBLE : GONE);
        return this;
    }

    public IjkPlayerView setTitle(String title) {
        mTvTitle.setText(title);
        return this;
    }

    /** "1" shows the play icons in the chapter panel, "0" hides them. */
    public IjkPlayerView isShowVideoIcon(String isShow) {
        mIsShowVideoIcon = isShow;
        return this;
    }

    public IjkPlayerView setChapterListener(OnGetChapterSourceListener listener) {
        mChapterListener = listener;
        return this;
    }

    /**
     * true: the course may be played, so the study button shows; false: only its trial video
     * plays, from the play circle.
     */
    public void setVipOrFree(boolean isVipOrFree) {
        mTvStudy.setVisibility(isVipOrFree ? VISIBLE : GONE);
        mIvPlayCircle.setVisibility(isVipOrFree ? GONE : VISIBLE);
    }

    /** Sets the video by quality (any may be null); the chosen quality plays, else the first given. */
    public IjkPlayerView setVideoSource(String smooth, String medium, String high, String superHigh, String bd) {
        String[] sources = {smooth, medium, high, superHigh, bd};
        String path = sources[mQuality];
        for (int i = 0; path == null && i < sources.length; i++) {
            path = sources[i];
        }
        if (path != null) {
            mVideoView.setVideoPath(path);
        }
        return this;
    }

    /** Stops the current video and sets another; start() plays it. */
    public IjkPlayerView switchVideoSource(String smooth, String medium, String high, String superHigh, String bd) {
        mVideoView.stopPlayback();
        mSkipPosition = 0;
        mTvSkipTip.setVisibility(GONE);
        return setVideoSource(smooth, medium, high, superHigh, bd);
    }

    public void start() {
        if (!mIsShowMobile && isMobile()) {
            Toast.makeText(getContext(), "当前为移动网络,请在设置中允许使用移动流量后播放", Toast.LENGTH_SHORT).show();
            return;
        }
        mPlayerThumb.setVisibility(GONE);
        mIvPlayCircle.setVisibility(GONE);
        mVideoView.start();
        mIvPlay.setImageResource(android.R.drawable.ic_media_pause);
        mHandler.post(mProgress);
    }

    /** Offers to jump to where the user stopped watching this video last time (in ms). */
    public void setSkipTip(int position) {
        mSkipPosition = position;
        if (position > 0) {
            mTvSkipTip.setText("上次观看到" + time(position) + ",点击跳转播放");
            mTvSkipTip.setVisibility(VISIBLE);
        }
    }

    /** Fills the chapter panel; the current video is marked. */
    public void setChapterSource(CourseChapter courseChapter) {
        CourseChapterFragmentAdapter adapter = new CourseChapterFragmentAdapter(courseChapter.getData().getCurrent_video_id(),
                mIsShowVideoIcon, getContext(), courseChapter.getData().getChapter());
        mChapterList.setAdapter(adapter);
        for (int i = 0; i < adapter.getGroupCount(); i++) {
            mChapterList.expandGroup(i);
        }
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.iv_play_circle) {
            start();
        } else if (id == R.id.iv_play) {
            if (mVideoView.isPlaying()) {
                mVideoView.pause();
                mIvPlay.setImageResource(android.R.drawable.ic_media_play);
            } else {
                start();
            }
        } else if (id == R.id.tv_skip_tip) {
            mTvSkipTip.setVisibility(GONE);
            mVideoView.seekTo(mSkipPosition);
            start();
        } else if (id == R.id.tv_study) {
            mStudyListener.setOnStudyListener();
        } else if (id == R.id.tv_chapter) {
            mChapterList.setVisibility(mChapterList.getVisibility() == VISIBLE ? GONE : VISIBLE);
        } else if (id == R.id.tv_fullscreen) {
            ((Activity) getContext()).setRequestedOrientation(mFullScreen
                    ? ActivityInfo.SCREEN_ORIENTATION_PORTRAIT : ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
        }
    }

    public void onResume() {
        if (mWasPlaying) {
            mVideoView.seekTo(mPausePosition);
            start();
        }
    }

    public void onPause() {
        mWasPlaying = mVideoView.isPlaying();
        mPausePosition = mVideoView.getCurrentPosition();
        mVideoView.pause();
    }

    /** Stops playback; returns the position reached, in ms. */
    public int onDestroy() {
        int position = mVideoView.getCurrentPosition();
        mHandler.removeCallbacks(mProgress);
        mVideoView.stopPlayback();
        return position;
    }

    /** Landscape is full screen: the player fills the screen and the views given to setHasShowHideView hide. */
    public void configurationChanged(Configuration newConfig) {
        boolean full = newConfig.orientation == Configuration.ORIENTATION_LANDSCAPE;
        if (full == mFullScreen) {
            return;
        }
        mFullScreen = full;
        mTvTitle.setVisibility(full ? VISIBLE : GONE);
        getLayoutParams().height = full ? ViewGroup.LayoutParams.MATCH_PARENT : mPortraitHeight;
        requestLayout();
        for (int i = 0; i < mHideViews.length; i++) {
            if (mHideViews[i] != null) {
                if (full) {
                    mHideVisibility[i] = mHideViews[i].getVisibility();
                }
                mHideViews[i].setVisibility(full ? GONE : mHideVisibility[i]);
            }
        }
        if (full) {
            ((Activity) getContext()).getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
        } else {
            ((Activity) getContext()).getWindow().clearFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
        }
    }

    /** The volume keys change the media volume; true when the key was one of them. */
    public boolean handleVolumeKey(int keyCode) {
        if (keyCode != KeyEvent.KEYCODE_VOLUME_UP && keyCode != KeyEvent.KEYCODE_VOLUME_DOWN) {
            return false;
        }
        AudioManager audio = (AudioManager) getContext().getSystemService(Context.AUDIO_SERVICE);
        audio.adjustStreamVolume(AudioManager.STREAM_MUSIC, keyCode == KeyEvent.KEYCODE_VOLUME_UP
                ? AudioManager.ADJUST_RAISE : AudioManager.ADJUST_LOWER, AudioManager.FLAG_SHOW_UI);
        return true;
    }

    /** Back leaves full screen or closes the chapter panel first; false when it did neither. */
    public boolean onBackPressed() {
        if (mFullScreen) {
            ((Activity) getContext()).setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
            return true;
        }
        if (mChapterList.getVisibility() == VISIBLE) {
            mChapterList.setVisibility(GONE);
            return true;
        }
        return false;
    }

    private boolean isMobile() {
        NetworkInfo info = ((ConnectivityManager) getContext().getSystemService(Context.CONNECTIVITY_SERVICE)).getActiveNetworkInfo();
        return info != null && info.getType() == ConnectivityManager.TYPE_MOBILE;
    }

    private static String time(int ms) {
        return String.format("%02d:%02d", ms / 60000, ms / 1000 % 60);
    }
}
