/*
 * Fills an expandable list with chapters as group rows and each chapter's videos as child rows,
 * reading counts and items directly from the list given to the constructor. The play flag and the
 * current video id, both fixed at construction, decide whether child rows show a play icon and
 * which row is tinted.
 */
package com.dl7.player.media;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.dl7.player.R;
import com.dl7.player.entity.CourseChapter;
import com.dl7.player.utils.ListUtils;

import java.util.List;

/**
 * 课程章节adapter
 */
public class CourseChapterFragmentAdapter extends BaseExpandableListAdapter {
    private Context context;
    private List<CourseChapter.DataBean.ChapterBean> grouplist;
    /**
     * Play flag compared against the strings "0" and "1" when child rows are drawn.
     */
    private String isPlay;
    /**
     * Id of the video to highlight, compared with each child video's id.
     */
    private int mCurrent_video_id;

    public CourseChapterFragmentAdapter(int current_video_id, String isPlay, Context context, List<CourseChapter.DataBean.ChapterBean> grouplist) {
        this.grouplist = grouplist;
        this.context = context;
        this.isPlay = isPlay;
        this.mCurrent_video_id = current_video_id;
    }

    @Override
    public int getGroupCount() {
        return ListUtils.isEmpty(grouplist) ? 0 : grouplist.size();
    }

    @Override
    public int getChildrenCount(int groupPosition) {
        // A chapter whose video list ListUtils reports as empty gets zero children, but a chapter
        // must exist at that position.
        return ListUtils.isEmpty(grouplist.get(groupPosition).getVideos()) ? 0 : grouplist.get(groupPosition).getVideos().size();
    }

    @Override
    public Object getGroup(int groupPosition) {
        return grouplist.get(groupPosition);
    }

    @Override
    public Object getChild(int groupPosition, int childPosition) {
        return grouplist.get(groupPosition).getVideos().get(childPosition);
    }

    @Override
    public long getGroupId(int groupPosition) {
        // Ids are just positions and hasStableIds returns false, so ids do not follow items when
        // the list changes.
        return groupPosition;
    }

    @Override
    public long getChildId(int groupPosition, int childPosition) {
        return childPosition;
    }

    @Override
    public boolean hasStableIds() {
        return false;
    }

    @Override
    public View getGroupView(int groupPosition, boolean isExpanded, View convertView, ViewGroup parent) {
        // A fresh row is inflated on every call; it is sized by parent but not attached to it.
        View group_title_view = LayoutInflater.from(context).inflate(R.layout.course_chapter_larger_items, parent, false);
        TextView course_chapter_larger = (TextView) group_title_view.findViewById(R.id.course_chapter_larger);
        // Header text is the sort value, a space, then the name, so sort 1 and name Intro give "1
        // Intro".
        course_chapter_larger.setText(grouplist.get(groupPosition).getChapter_sort() + " " + grouplist.get(groupPosition).getChapter_name());
        return group_title_view;
    }

    @Override
    public View getChildView(int groupPosition, int childPosition, boolean isLastChild, View convertView, ViewGroup parent) {
        View child_small_title = LayoutInflater.from(context).inflate(R.layout.course_chapter_smaler_items, parent, false);
        TextView course_chapter_small = (TextView) child_small_title.findViewById(R.id.course_chapter_small);
        course_chapter_small.setText(grouplist.get(groupPosition).getVideos().get(childPosition).getSort() + " " + grouplist.get(groupPosition).getVideos().get(childPosition).getName());
        ImageView play_icon = (ImageView) child_small_title.findViewById(R.id.play_icon);
        // With "0" the icon is hidden; with "1" it is shown and the current video is tinted; any
        // other value leaves the icon as the layout defines it.
        if ("0".equals(isPlay)) {
            play_icon.setVisibility(View.GONE);
        } else if ("1".equals(isPlay)) {
            // With current id 12, only the child whose video id is 12 gets the status colour.
            if(mCurrent_video_id == grouplist.get(groupPosition).getVideos().get(childPosition).getId()){
                course_chapter_small.setTextColor(context.getResources().getColor(R.color.status));
            }
            play_icon.setVisibility(View.VISIBLE);
        }
        return child_small_title;
    }

    @Override
    public boolean isChildSelectable(int groupPosition, int childPosition) {
        return true;
    }
}
