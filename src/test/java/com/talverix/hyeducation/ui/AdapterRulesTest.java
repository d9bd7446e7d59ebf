/*
 * Checks, on Robolectric's application context, how four list adapters turn parsed JSON into row
 * views, and how the sign-in link parameters are signed. Each adapter case parses a small JSON
 * literal with the app's shared Gson helper and builds a fresh adapter on the result. It then
 * inflates and binds a single row under a detached FrameLayout and reads that row's visibility,
 * text colour or text. The signing case needs no views and compares the returned map against an
 * MD5 rebuilt from the same inputs.
 */
package com.talverix.hyeducation.ui;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseViewHolder;
import com.talverix.hyeducation.AppTest;
import com.talverix.hyeducation.R;
import com.talverix.hyeducation.adapter.CourseChapterFragmentAdapter;
import com.talverix.hyeducation.adapter.CourseListAdapter;
import com.talverix.hyeducation.adapter.CourseRecommendAdapter;
import com.talverix.hyeducation.api.AppConstants;
import com.talverix.hyeducation.adapter.HomeCourseGrideAdapter;
import com.talverix.hyeducation.entity.CourseChapterBean;
import com.talverix.hyeducation.entity.CourseListBean;
import com.talverix.hyeducation.entity.CourseRecommendBean;
import com.talverix.hyeducation.entity.HomeListBean;
import com.talverix.hyeducation.utils.GsonUtils;
import com.talverix.hyeducation.utils.Md5Util;
import com.talverix.hyeducation.utils.SignUtils;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

import java.util.HashMap;
import java.util.Map;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;

/** The display rules the list adapters hold, and the sign-in link's signature. */
public class AdapterRulesTest extends AppTest {
    private final Context context = RuntimeEnvironment.getApplication();
    /**
     * Serves only as the parent for inflation, so layout params resolve; it is never attached to a
     * window.
     */
    private final FrameLayout parent = new FrameLayout(context);

    private static <T> T parse(String json, Class<T> type) {
        return GsonUtils.getGsonUtilsInstance().parseWithGson(json, type);
    }

    /**
     * Builds one chapter holding one video while the current video id is fixed at 7. So videoId 7
     * makes the row the current one and 8 does not. isPlay is passed through unchanged as a
     * string.
     */
    private View chapterRow(String isPlay, int videoId) {
        CourseChapterBean bean = parse("{status:200,data:{current_video_id:7,chapter:[{chapter_sort:'第一章',chapter_name:'导论',"
                + "videos:[{id:" + videoId + ",sort:'1.1',name:'开篇'}]}]}}", CourseChapterBean.class);
        // Asks for group 0, child 0 as the last child, with no recycled view, so each call
        // inflates a new row.
        return new CourseChapterFragmentAdapter(bean.getData().getCurrent_video_id(), isPlay, context,
                bean.getData().getChapter()).getChildView(0, 0, true, null, parent);
    }

    @Test
    public void chapterListHidesPlayIconsWhenNotPlayableAndMarksTheCurrentVideo() {
        assertEquals(View.GONE, chapterRow("0", 7).findViewById(R.id.play_icon).getVisibility());
        View current = chapterRow("1", 7);
        assertEquals(View.VISIBLE, current.findViewById(R.id.play_icon).getVisibility());
        int marked = context.getResources().getColor(R.color.statuscolor);
        assertEquals(marked, ((TextView) current.findViewById(R.id.course_chapter_small)).getCurrentTextColor());
        // The same row for video 8 must not carry the marked colour, so the colour depends on the
        // id match and not on isPlay.
        assertNotEquals(marked, ((TextView) chapterRow("1", 8).findViewById(R.id.course_chapter_small)).getCurrentTextColor());
    }

    /**
     * One course whose is_pay and tag vary per call; grade and student_num are fixed. A new
     * adapter per call keeps earlier cases' data out of the row.
     */
    private BaseViewHolder courseRow(String isPay, String tag) {
        CourseListAdapter adapter = new CourseListAdapter(R.layout.course_category_list_item);
        adapter.setNewData(parse("{data:[{name:'高数',is_pay:'" + isPay + "',price:'99',tag:'" + tag + "',grade:4,student_num:3}]}",
                CourseListBean.class).getData());
        // createViewHolder and bindViewHolder go through the same create/bind path a RecyclerView
        // would drive, so convert runs as on screen.
        BaseViewHolder holder = adapter.createViewHolder(parent, adapter.getItemViewType(0));
        adapter.bindViewHolder(holder, 0);
        return holder;
    }

    @Test
    public void courseListShowsThePriceOnlyForPaidCoursesAndATagOnlyForKnownKinds() {
        BaseViewHolder free = courseRow("0", "3");
        // Checked as not VISIBLE rather than GONE, so hiding the price with either GONE or
        // INVISIBLE passes for a free course.
        assertNotEquals(View.VISIBLE, free.getView(R.id.course_price).getVisibility());
        assertEquals(View.VISIBLE, free.getView(R.id.tag).getVisibility());
        BaseViewHolder paid = courseRow("1", "9");
        assertEquals(View.VISIBLE, paid.getView(R.id.course_price).getVisibility());
        assertEquals("￥99", ((TextView) paid.getView(R.id.course_price)).getText().toString());
        assertEquals(View.GONE, paid.getView(R.id.tag).getVisibility());
        assertEquals(View.GONE, courseRow("1", "新").getView(R.id.tag).getVisibility());
        // The recommend bean carries no tag field at all, so this covers a missing tag rather than
        // an unknown value.
        CourseRecommendAdapter recommend = new CourseRecommendAdapter(R.layout.course_category_list_item);
        recommend.setNewData(parse("{data:[{name:'高数',price:'99'}]}", CourseRecommendBean.class).getData());
        BaseViewHolder untagged = recommend.createViewHolder(parent, recommend.getItemViewType(0));
        recommend.bindViewHolder(untagged, 0);
        assertEquals(View.GONE, untagged.getView(R.id.tag).getVisibility());
    }

    /** The sign-in page's signature covers a missing token as the empty value the link sends. */
    @Test
    public void signInLinkSignsAMissingTokenAsSent() {
        Map<String, String> params = new HashMap<>();
        params.put("token", null);
        Map<String, String> link = SignUtils.bindParams(params);
        assertEquals("", link.get("token"));
        // The timestamp t is read back from the returned map, so the expected MD5 of platform + t
        // + md5password never depends on the clock.
        assertEquals(Md5Util.encodeString(AppConstants.platform + link.get("t") + AppConstants.md5password), link.get("m"));
    }

    @Test
    public void homeCourseCardCapsTheLearnerCountAt999() {
        HomeCourseGrideAdapter adapter = new HomeCourseGrideAdapter(0, parse(
                "{data:[{id:'1',name:'a',student_num:'120',tag:'1'},{id:'2',name:'b',student_num:'1500',tag:'2'}]}",
                HomeListBean.class).getData(), context, null, null, null);
        // One holder is bound twice, so the second bind must overwrite the first count's text; 120
        // shows as is, while 1500 is capped.
        RecyclerView.ViewHolder holder = adapter.onCreateViewHolder(parent, 0);
        adapter.onBindViewHolder((HomeCourseGrideAdapter.MyViewHolder) holder, 0);
        assertEquals("学习:120人", ((TextView) holder.itemView.findViewById(R.id.study_num)).getText().toString());
        adapter.onBindViewHolder((HomeCourseGrideAdapter.MyViewHolder) holder, 1);
        assertEquals("学习:+999人", ((TextView) holder.itemView.findViewById(R.id.study_num)).getText().toString());
    }
}
