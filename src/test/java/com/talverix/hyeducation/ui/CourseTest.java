/*
 * Drives the course detail screen, the chapter player screen and the rating, question and document
 * screens under Robolectric, checking what they show and what they send to the server. Most tests
 * open a course through open(), which keeps the controller in the detail field so later steps can
 * pause, resume or recreate that screen. Tabs are switched with tab(), which idles the main looper
 * and returns the view of the fragment now shown. Waits poll small Callables such as started,
 * marked, filled and textIs through AppTest's waitFor. Some tests reach into Server's private
 * orders and courses lists by reflection and put back what they change.
 */
package com.talverix.hyeducation.ui;

import android.content.Intent;
import android.content.res.Configuration;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.RecyclerView;
import android.util.Base64;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ExpandableListView;
import android.widget.RatingBar;
import android.widget.TextView;
import android.widget.VideoView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.talverix.hyeducation.AppTest;
import com.talverix.hyeducation.R;
import com.talverix.hyeducation.api.AppConstants;
import com.talverix.hyeducation.entity.GradeListBean;
import com.talverix.hyeducation.entity.QuestionDetailBean;
import com.talverix.hyeducation.ui.activity.AnswerActivity;
import com.talverix.hyeducation.ui.activity.AskActivity;
import com.talverix.hyeducation.ui.activity.CommentActivity;
import com.talverix.hyeducation.ui.activity.CourseDetailActivity;
import com.talverix.hyeducation.ui.activity.CourseToChapterActivity;
import com.talverix.hyeducation.ui.activity.DataDetailActivity;
import com.talverix.hyeducation.ui.activity.PayOrderActivity;
import com.talverix.hyeducation.ui.activity.QuestionDetailActivity;
import com.talverix.hyeducation.ui.activity.ShopCartActivity;
import com.talverix.hyeducation.server.Server;
import com.talverix.hyeducation.utils.PreferencesUtils;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.ShadowVideoView;

import java.lang.reflect.Field;
import java.time.Duration;
import java.util.List;
import java.util.Map;
import java.util.concurrent.Callable;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Course detail, chapters, the player screen, ratings and questions, through the screens against the server replacement. */
public class CourseTest extends AppTest {
    /**
     * Built when the class loads from the SERVER_URL of that moment, which is the path the screens
     * are expected to play.
     */
    static final String VIDEO = AppConstants.SERVER_URL + "/files/video.mp4";
    /**
     * Controller of the most recent open() call. Tests use it to reload or recreate the course
     * screen.
     */
    ActivityController<CourseDetailActivity> detail;

    /** Robolectric's network is mobile data: the user allows playing on it. */
    @Before
    public void allowMobile() {
        PreferencesUtils.putBoolean(RuntimeEnvironment.getApplication(), "isSelectMobile", true);
    }

    /** A paid course not bought: its fields, the price, its trial video in the player; its chapters do not play. */
    @Test
    public void paidCourseShowsPriceAndTrialAndItsChaptersDoNotPlay() {
        loggedIn();
        // open returns only after the course type text has filled in, so the fields below are
        // already set.
        CourseDetailActivity a = open("2");
        assertEquals("科目:申论", text(a, R.id.course_type));
        assertEquals("时长:02:30:00", text(a, R.id.course_time));
        assertTrue(text(a, R.id.course_study_num).startsWith("学习人数:"));
        assertEquals("4.5分", text(a, R.id.avg_grade));
        assertEquals("￥199", text(a, R.id.price));
        assertEquals(View.VISIBLE, a.findViewById(R.id.course_detail_nobuy).getVisibility());
        assertEquals(View.GONE, a.findViewById(R.id.course_detail_buy).getVisibility());
        assertEquals(VIDEO, video(a).getVideoPath());
        assertEquals(2, ((RecyclerView) a.findViewById(R.id.mRecycerView)).getAdapter().getItemCount());

        ExpandableListView chapters = (ExpandableListView) tab(a, 1).findViewById(R.id.expandlistview);
        // Picks the first video of the first chapter. A paid course that has not been bought
        // answers with a toast instead of starting the player.
        pick(chapters, 0, 0);
        assertEquals("您还没有购买该课程,请购买后再观看!", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(a).getNextStartedActivity());
    }

    /** Collect and uncollect, share through the share stand-in, add to the cart once (a second add is refused), buy now. */
    @Test
    public void courseDetailCollectsSharesAddsToCartAndBuysNow() {
        String token = loggedIn();
        CourseDetailActivity a = open("5");
        click(a, R.id.course_collection_img);
        waitForToast("收藏成功!");
        assertTrue(post(AppConstants.collectionlist, "token", token, "type", "1").contains("专升本高等数学"));
        click(a, R.id.course_collection_img);
        waitForToast("取消成功！");

        click(a, R.id.collection_share_img);
        // Item 3 of the share dialog is the fourth choice, and it reports that sharing failed.
        shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(3);
        assertEquals("微信 分享失败啦", ShadowToast.getTextOfLatestToast());

        click(a, R.id.put_into_shopcart);
        waitForToast("添加成功!");
        // The second add is refused with the server's reason that the item is already in the cart.
        click(a, R.id.put_into_shopcart);
        waitForToast("已在购物车中");

        click(a, R.id.buy_now);
        waitFor(started(a));
        Intent pay = shadowOf(a).getNextStartedActivity();
        assertEquals(PayOrderActivity.class.getName(), pay.getComponent().getClassName());
        // The order created by buy now is read back from the server to check the price it was made
        // at.
        assertTrue(post(AppConstants.orderdetail, "token", token, "id", pay.getStringExtra("orderid")).contains("\"price\":149"));
    }

    /**
     * A free course plays: a chapter video opens the player screen with its source; another video
     * picked in the chapter list, then in the player's chapter panel, plays next and is marked; the
     * server records the view; the screen's rating tab lists the course's ratings; the chapter text
     * is plain; the player's title keeps clear of the title bar.
     */
    @Test
    public void freeCourseChapterPlaysAndAnotherVideoPlaysNext() {
        String token = loggedIn();
        CourseDetailActivity a = open("1");
        assertEquals(View.GONE, a.findViewById(R.id.course_detail_nobuy).getVisibility());
        assertEquals(View.VISIBLE, a.findViewById(R.id.tv_study).getVisibility());
        // Picking a chapter video of a free course starts the player screen; next() then builds
        // that screen from the started intent.
        pick((ExpandableListView) tab(a, 1).findViewById(R.id.expandlistview), 0, 0);
        waitFor(started(a));
        final CourseToChapterActivity p = next(a, CourseToChapterActivity.class);
        assertEquals("1.1 图形推理", text(p, R.id.course_detail_back));
        assertEquals(VIDEO, video(p).getVideoPath());

        ExpandableListView list = (ExpandableListView) p.findViewById(R.id.expandlistview);
        // A video counts as marked once its chapter row shows the status colour.
        waitFor(marked(list, 0, 0));
        pick(list, 0, 1);
        waitFor(textIs(p, R.id.course_detail_back, "1.2逻辑判断"));
        // The newly picked video is already playing.
        assertEquals(ShadowVideoView.START, video(p).getCurrentVideoState());
        waitFor(marked(list, 0, 1));

        click(p, R.id.tv_chapter);
        // The player's chapter panel has its own list. A pick there must also mark the row in the
        // main chapter list.
        pick((ExpandableListView) p.findViewById(R.id.chapter_list), 1, 0);
        waitFor(textIs(p, R.id.course_detail_back, "2.1工程问题"));
        waitFor(marked(list, 1, 0));
        // Only the first line of the description is compared: the chapter title.
        assertEquals("工程问题", text(tab(p, 2), R.id.tvdescription).split("\n")[0]);
        assertTrue(post(AppConstants.viewrecord, "token", token, "type", "1").contains("行测高分技巧精讲"));
        // Collecting on the player and then uncollecting on the detail screen shows that both
        // screens act on the same course on the server.
        click(p, R.id.course_collection_img);
        waitForToast("收藏成功!");
        click(a, R.id.course_collection_img);
        waitForToast("取消成功！");
        click(p, R.id.course_shopcart_img);
        assertEquals(ShopCartActivity.class.getName(), shadowOf(p).getNextStartedActivity().getComponent().getClassName());

        // The rating tab of the player screen loads the course's ratings.
        waitFor(filled((RecyclerView) tab(p, 1).findViewById(R.id.mRecycerView)));
        playerTitleClearOfTheBar(p);
        playerTitleClearOfTheBar(a);
    }

    /**
     * Recreated by the system (process death), the course screen and the player screen keep one
     * fragment per opened tab, and the restored fragments keep their course, playability and text.
     */
    @Test
    public void recreatedCourseScreensKeepTheirFragments() {
        loggedIn();
        open("1");
        // Opening tab 1 makes a second fragment exist before the screen is recreated.
        tab(detail.get(), 1);
        CourseDetailActivity a = detail.recreate().get();
        waitFor(textIs(a, R.id.course_type, null));
        // After recreation there is still one fragment per opened tab, with no duplicates from the
        // restore.
        assertEquals(2, a.getSupportFragmentManager().getFragments().size());
        pick((ExpandableListView) tab(a, 1).findViewById(R.id.expandlistview), 0, 0);
        waitFor(started(a));
        // Builds the player screen from the intent the restored detail screen started.
        ActivityController<CourseToChapterActivity> c = Robolectric.buildActivity(CourseToChapterActivity.class, shadowOf(a).getNextStartedActivity()).setup();
        tab(c.get(), 2);
        CourseToChapterActivity p = c.recreate().get();
        waitFor(marked((ExpandableListView) p.findViewById(R.id.expandlistview), 0, 0));
        List<Fragment> fragments = p.getSupportFragmentManager().getFragments();
        assertEquals(2, fragments.size());
        // The second fragment in the manager's list is the one opened for tab 2; its text survived
        // recreation.
        assertEquals("图形推理", text(fragments.get(1).getView(), R.id.tvdescription).split("\n")[0]);
    }

    /** With no network the player screen's chapter list says so and closes the loading dialog. */
    @Test
    public void chapterListWithNoNetworkSaysSo() {
        loggedIn();
        String url = HomeTest.offline();
        try {
            // Cleared so the toast checked below can only come from this screen's failed request.
            ShadowToast.reset();
            start(CourseToChapterActivity.class, new Intent().putExtra("courseid", "1").putExtra("chapterid", "1").putExtra("videopath1", VIDEO));
            waitFor(new Callable<Boolean>() {
                public Boolean call() {
                    return !ShadowDialog.getLatestDialog().isShowing();
                }
            });
            assertEquals("网络连接失败", ShadowToast.getTextOfLatestToast());
        } finally {
            AppConstants.SERVER_URL = url;
        }
    }

    /** A logged-in user rates a course with stars and text; without stars the server refuses. */
    @Test
    public void ratingACourseAddsItToTheListAndTheAverage() {
        loggedIn();
        CourseDetailActivity a = open("3");
        View tab = tab(a, 2);
        tab.findViewById(R.id.comment).performClick();
        CommentActivity c = next(a, CommentActivity.class);
        type(c.getWindow().getDecorView(), R.id.content, "讲得清楚");
        // Without stars the post is refused and the screen stays open.
        click(c, R.id.activity_titlebar_right_text);
        waitForToast("请选择评分");
        assertFalse(c.isFinishing());
        ((RatingBar) c.findViewById(R.id.ratingbar)).setRating(4);
        click(c, R.id.activity_titlebar_right_text);
        waitForToast("发布成功~");
        assertTrue(c.isFinishing());

        // Reloads the detail screen so the rating tab fetches the new rating.
        detail.pause().resume();
        final RecyclerView list = (RecyclerView) tab.findViewById(R.id.mRecycerView);
        // The score shows 4 because this rating is the course's only one.
        waitFor(textIs(tab, R.id.score, "4分"));
        GradeListBean.DataBean.ListsBean item = (GradeListBean.DataBean.ListsBean) ((BaseQuickAdapter) list.getAdapter()).getData().get(0);
        // The server keeps the text Base64-encoded without line wrapping, so it is decoded before
        // it is compared.
        assertEquals("讲得清楚", new String(Base64.decode(item.getContent(), Base64.NO_WRAP)));
        assertEquals(4f, item.getGrade(), 0);
    }

    /** A question on a course (an empty one is refused), opened from the list and answered; texts travel Base64. */
    @Test
    public void askingAQuestionThenAnsweringIt() {
        loggedIn();
        CourseDetailActivity a = open("4");
        View tab = tab(a, 3);
        tab.findViewById(R.id.ask).performClick();
        AskActivity ask = next(a, AskActivity.class);
        // An empty question is refused before anything is sent.
        click(ask, R.id.activity_titlebar_right_text);
        waitForToast("请输入问题内容");
        type(ask.getWindow().getDecorView(), R.id.content, "怎样记单词?");
        click(ask, R.id.activity_titlebar_right_text);
        waitForToast("发布成功!");
        assertTrue(ask.isFinishing());

        detail.pause().resume();
        final RecyclerView questions = (RecyclerView) tab.findViewById(R.id.mRecycerView);
        waitFor(filled(questions));
        // A real touch is used because the row's click is handled from touch events.
        tap(questions, 0);
        ActivityController<QuestionDetailActivity> q = Robolectric.buildActivity(QuestionDetailActivity.class,
                shadowOf(a).getNextStartedActivity()).setup();
        waitFor(textIs(q.get(), R.id.questiondescription, "怎样记单词?"));
        click(q.get(), R.id.answer_btn);
        AnswerActivity answer = next(q.get(), AnswerActivity.class);
        type(answer.getWindow().getDecorView(), R.id.content, "多读多写");
        ShadowToast.reset();
        click(answer, R.id.activity_titlebar_right_text);
        waitForToast("发布成功!");

        // Reloading the question screen makes it fetch the new answer.
        q.pause().resume();
        RecyclerView answers = (RecyclerView) q.get().findViewById(R.id.mRecycerView);
        waitFor(filled(answers));
        QuestionDetailBean.DataBean.AnswerBean item = (QuestionDetailBean.DataBean.AnswerBean) ((BaseQuickAdapter) answers.getAdapter()).getData().get(0);
        assertEquals("多读多写", new String(Base64.decode(item.getContent(), Base64.NO_WRAP)));
    }

    /** Ratings come ten a page: scrolling to the end of the list loads the next page. */
    @Test
    public void ratingsArePaged() {
        String token = loggedIn();
        // Eleven ratings with empty text, posted directly: one more than the page of ten.
        for (int i = 0; i < 11; i++) post(AppConstants.coursegrade, "token", token, "id", "6", "type", "1", "grade", "3", "content", "");
        final RecyclerView list = (RecyclerView) tab(open("6"), 2).findViewById(R.id.mRecycerView);
        waitFor(filled(list));
        assertEquals(10, ((BaseQuickAdapter) list.getAdapter()).getData().size());
        // Lets the list lay out before the scroll.
        shadowOf(android.os.Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        list.scrollToPosition(10);
        waitFor(new Callable<Boolean>() {
            public Boolean call() {
                // Idling inside the poll lets the load-more request, and the layout it causes, run
                // on the main looper.
                shadowOf(android.os.Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
                return ((BaseQuickAdapter) list.getAdapter()).getData().size() == 11;
            }
        });
    }

    /** The document screen shares the cart mend: a second add is refused with the server's reason. */
    @Test
    public void documentDetailReportsARefusedAddToCart() {
        loggedIn();
        // id 6 is the document this screen loads, and its name is awaited before the adds.
        DataDetailActivity d = start(DataDetailActivity.class, new Intent(RuntimeEnvironment.getApplication(), DataDetailActivity.class).putExtra("id", "6"));
        waitFor(textIs(d, R.id.tvdataname, "申论范文一百篇"));
        click(d, R.id.put_into_shopcart);
        waitForToast("添加成功!");
        click(d, R.id.put_into_shopcart);
        waitForToast("已在购物车中");
    }

    /** A bought course (its order paid, as billing would, by the test) shows as playable and plays from the buy bar. */
    @Test
    @SuppressWarnings("unchecked")
    public void boughtCourseShowsAsPlayableAndPlays() throws Exception {
        String token = loggedIn();
        String order = post(AppConstants.order, "token", token, "ids", "[{\"id\":\"5\",\"type\":\"1\"}]").replaceAll(".*\"order_id\":\"(\\d+)\".*", "$1");
        // Reads Server's private orders list and sets status 1 on the new order, which marks it as
        // paid. String.valueOf compares the id whether it is stored as a number or as a string.
        Field orders = Server.class.getDeclaredField("orders");
        orders.setAccessible(true);
        for (Map<String, Object> o : (List<Map<String, Object>>) orders.get(server))
            if (String.valueOf(o.get("id")).equals(order)) o.put("status", 1);
        CourseDetailActivity a = open("5");
        assertEquals(View.VISIBLE, a.findViewById(R.id.course_detail_buy).getVisibility());
        // For a bought course the play button starts the player at the first chapter's first
        // video.
        click(a, R.id.look_play_course);
        waitFor(started(a));
        assertEquals("1.1极限的概念", text(next(a, CourseToChapterActivity.class), R.id.course_detail_back));
    }

    /**
     * A first chapter with no videos yet leaves nothing to play; a login made from the screen
     * counts on return; with no network, the video request, the heart and the rating and question
     * pulls say so.
     */
    @Test
    @SuppressWarnings("unchecked")
    public void courseDetailTakesAnEmptyFirstChapterALateLoginAndAFailedVideoRequest() throws Exception {
        Field courses = Server.class.getDeclaredField("courses");
        courses.setAccessible(true);
        // Takes the first chapter of the first course in the server's list.
        Map<String, Object> chapter = ((List<Map<String, Object>>) ((List<Map<String, Object>>) courses.get(server)).get(0).get("chapters")).get(0);
        // put returns the previous video list, so the finally block can put it back.
        Object videos = chapter.put("videos", new java.util.ArrayList<Object>());
        try {
            CourseDetailActivity a = chaptersLoaded(open("1"));
            // The login happens after the screen opened. The collect click below succeeds only if
            // the screen sees that login on its own.
            loggedIn();
            click(a, R.id.course_collection_img);
            waitForToast("收藏成功!");
            click(a, R.id.look_play_course);
            assertEquals("暂无章节视频资源!", ShadowToast.getTextOfLatestToast());
        } finally {
            chapter.put("videos", videos);
        }
        // Reopened with the videos restored, so the failure below comes from the network and not
        // from an empty chapter.
        CourseDetailActivity a = chaptersLoaded(open("1"));
        // Opening tabs 2 and 3 creates the rating and question fragments whose pulls are checked
        // offline.
        tab(a, 2);
        tab(a, 3);
        String url = HomeTest.offline();
        try {
            click(a, R.id.look_play_course);
            waitForToast("网络连接失败");
            ShadowToast.reset();
            click(a, R.id.course_collection_img);
            waitForToast("网络连接失败");
            for (Fragment f : a.getSupportFragmentManager().getFragments()) {
                // Each fragment that can pull to refresh is checked to see that its spinner stops
                // after the failure.
                if (f instanceof SwipeRefreshLayout.OnRefreshListener) HomeTest.pullStops(f);
            }
        } finally {
            AppConstants.SERVER_URL = url;
        }
    }

    /** Waits until the chapter answer has closed the screen's loading dialog. */
    static CourseDetailActivity chaptersLoaded(CourseDetailActivity a) {
        // Takes the latest dialog at call time, so this must run straight after open() while that
        // dialog is still the screen's loading dialog.
        final android.app.Dialog loading = org.robolectric.shadows.ShadowDialog.getLatestDialog();
        waitFor(new Callable<Boolean>() {
            public Boolean call() {
                return !loading.isShowing();
            }
        });
        return a;
    }

    CourseDetailActivity open(String id) {
        // Kept in the detail field so tests can pause, resume or recreate this screen later.
        detail = Robolectric.buildActivity(CourseDetailActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), CourseDetailActivity.class).putExtra("id", id)).setup();
        CourseDetailActivity a = detail.get();
        // null waits for any non-empty course type, which shows the detail reply has arrived.
        waitFor(textIs(a, R.id.course_type, null));
        return a;
    }

    /** Selects a tab; answers the view of the fragment it shows. */
    static View tab(AppCompatActivity a, int index) {
        ((TabLayout) a.findViewById(R.id.tablayout)).getTabAt(index).select();
        // Idling commits the fragment transaction the tab selection posted.
        shadowOf(android.os.Looper.getMainLooper()).idle();
        for (Fragment f : a.getSupportFragmentManager().getFragments()) {
            // Returns the first fragment that is not hidden, which relies on the screen hiding the
            // other tabs' fragments.
            if (!f.isHidden()) return f.getView();
        }
        throw new AssertionError("no fragment shown");
    }

    /** The small player's title keeps clear of the screen's title bar; in full screen (landscape) it shows. */
    static void playerTitleClearOfTheBar(AppCompatActivity a) {
        TextView title = (TextView) a.findViewById(R.id.tv_title);
        View bar = a.findViewById(R.id.titlebar);
        int[] t = new int[2], b = new int[2];
        title.getLocationOnScreen(t);
        bar.getLocationOnScreen(b);
        assertTrue(bar.getHeight() > 0);
        // The two vertical spans overlap only if each starts before the other ends. For example, a
        // bar at 0 with height 100 and a title at 120 gives 120 < 100, which is false, so there is
        // no overlap.
        assertFalse(title.isShown() && t[1] < b[1] + bar.getHeight() && b[1] < t[1] + title.getHeight());
        // A copy of the current configuration, switched to landscape and passed straight to the
        // activity to simulate going full screen.
        Configuration land = new Configuration(a.getResources().getConfiguration());
        land.orientation = Configuration.ORIENTATION_LANDSCAPE;
        a.onConfigurationChanged(land);
        assertTrue(title.isShown() && title.getText().length() > 0);
    }

    static void pick(final ExpandableListView list, int group, int child) {
        waitFor(new Callable<Boolean>() {
            public Boolean call() {
                return list.getExpandableListAdapter() != null;
            }
        });
        // Converts the group and child into a flat list position and clicks it with a null view;
        // the idle then runs the work the click posts.
        list.performItemClick(null, list.getFlatListPosition(ExpandableListView.getPackedPositionForChild(group, child)), 0);
        shadowOf(android.os.Looper.getMainLooper()).idle();
    }

    static Callable<Boolean> marked(final ExpandableListView list, final int group, final int child) {
        return new Callable<Boolean>() {
            public Boolean call() {
                if (list.getExpandableListAdapter() == null) return false;
                // Builds the child view fresh with no view to reuse, so the result reflects the
                // adapter's current state rather than rows already on screen.
                TextView t = (TextView) list.getExpandableListAdapter().getChildView(group, child, false, null, list).findViewById(R.id.course_chapter_small);
                return t.getCurrentTextColor() == list.getResources().getColor(R.color.statuscolor);
            }
        };
    }

    static Callable<Boolean> filled(final RecyclerView list) {
        return new Callable<Boolean>() {
            public Boolean call() {
                return list.getAdapter() != null && ((BaseQuickAdapter) list.getAdapter()).getData().size() > 0;
            }
        };
    }

    /** A tap on a row of the list, as a finger gives it. */
    static void tap(RecyclerView list, int position) {
        // Lets the pending layout run so the row has a position and a size.
        shadowOf(android.os.Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        View row = list.getLayoutManager().findViewByPosition(position);
        // Centre of the row in the list's coordinates, since getX and getY are relative to the
        // parent.
        float x = row.getX() + row.getWidth() / 2f, y = row.getY() + row.getHeight() / 2f;
        list.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, x, y, 0));
        // The UP comes 10 ms after the DOWN at the same point, so the list takes it as a tap and
        // not a long press.
        list.dispatchTouchEvent(MotionEvent.obtain(0, 10, MotionEvent.ACTION_UP, x, y, 0));
    }

    static Callable<Boolean> started(final AppCompatActivity a) {
        return new Callable<Boolean>() {
            public Boolean call() {
                // peek leaves the intent queued, so it can still be read with
                // getNextStartedActivity.
                return shadowOf(a).peekNextStartedActivity() != null;
            }
        };
    }

    /** The text shown becomes the given one (null: any non-empty text). */
    static Callable<Boolean> textIs(final Object root, final int id, final String text) {
        return new Callable<Boolean>() {
            public Boolean call() {
                String t = text(root, id);
                return text == null ? t.length() > 0 : text.equals(t);
            }
        };
    }

    static String text(Object root, int id) {
        // root must be a View or an AppCompatActivity, and the view found must be a TextView.
        View v = root instanceof View ? ((View) root).findViewById(id) : ((AppCompatActivity) root).findViewById(id);
        return ((TextView) v).getText().toString();
    }

    static ShadowVideoView video(AppCompatActivity a) {
        return shadowOf((VideoView) a.findViewById(R.id.video_view));
    }
}
