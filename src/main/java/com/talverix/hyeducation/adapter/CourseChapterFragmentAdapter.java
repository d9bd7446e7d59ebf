/*
 * Feeds an ExpandableListView with course chapters as groups and each chapter's videos as
 * children. Group rows show the chapter sort and name, and child rows show the video sort and
 * name. How child rows show the play icon and highlight depends on the isPlay flag and the current
 * video id, both fixed at construction. Group and child ids are plain positions and are not
 * declared stable, and every row view is inflated anew instead of reusing convertView.
 */
package com.talverix.hyeducation.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.talverix.hyeducation.R;
import com.talverix.hyeducation.entity.CourseChapterBean;
import com.talverix.hyeducation.utils.ListUtils;

import java.util.List;

public class CourseChapterFragmentAdapter extends BaseExpandableListAdapter {

    private Context context;
    private List<CourseChapterBean.DataBean.ChapterBean> grouplist;

    /**
     * Id of the video to highlight, compared with each child's getId() only when isPlay is "1".
     */
    private int mCurrent_video_id;
    /**
     * "0" hides every play icon and "1" shows them and enables the highlight; any other value,
     * including null, leaves the layout's defaults.
     */
    private String isPlay;

    public CourseChapterFragmentAdapter(int current_video_id ,String isPlay, Context context, List<CourseChapterBean.DataBean.ChapterBean> grouplist) {
        this.grouplist = grouplist;
        this.context = context;
        this.isPlay=isPlay;
        this.mCurrent_video_id=current_video_id;
    }


    @Override
    public int getGroupCount() {
        return ListUtils.isEmpty(grouplist) ? 0 : grouplist.size();
    }

    @Override
    public int getChildrenCount(int groupPosition) {
        // A chapter whose video list is empty reports zero children, so expanding it shows
        // nothing.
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
        convertView = LayoutInflater.from(context).inflate(R.layout.course_chapter_larger_item, parent, false);
        TextView course_chapter_larger = (TextView) convertView.findViewById(R.id.course_chapter_larger);
        // Sort, a space, then the name: sort 2 and name "Basics" give "2 Basics".
        course_chapter_larger.setText(grouplist.get(groupPosition).getChapter_sort() + " " + grouplist.get(groupPosition).getChapter_name());

        return convertView;
    }

    @Override
    public View getChildView(int groupPosition, int childPosition, boolean isLastChild, View convertView, ViewGroup parent) {
        // A fresh row is inflated on each call, so the highlight colour set below never carries
        // over to another video's row.
        convertView = LayoutInflater.from(context).inflate(R.layout.course_chapter_smaler_item, parent, false);
        TextView course_chapter_small = (TextView) convertView.findViewById(R.id.course_chapter_small);
        course_chapter_small.setText(grouplist.get(groupPosition).getVideos().get(childPosition).getSort() + " " + grouplist.get(groupPosition).getVideos().get(childPosition).getName());
        ImageView play_icon = (ImageView) convertView.findViewById(R.id.play_icon);
        if("0".equals(isPlay)){
            play_icon.setVisibility(View.GONE);
        }else if("1".equals(isPlay)){
            // Only the row whose video id equals mCurrent_video_id gets the statuscolor text; the
            // others keep the layout's colour.
            if(mCurrent_video_id==grouplist.get(groupPosition).getVideos().get(childPosition).getId()){
                course_chapter_small.setTextColor(context.getResources().getColor(R.color.statuscolor));
            }
            play_icon.setVisibility(View.VISIBLE);
        }
        return convertView;
    }

    @Override
    public boolean isChildSelectable(int groupPosition, int childPosition) {
        // Returning true lets the ExpandableListView deliver child clicks to its listener.
        return true;
    }
}
