/*
 * UI tests under Robolectric for browsing: the news tab, the exam article list and detail,
 * category and recommended lists, search, and the category grid fragments. Each test starts a
 * screen and then polls until its list shows the expected ids or a view shows the expected text,
 * since answers arrive asynchronously. Failure cases point AppConstants.SERVER_URL elsewhere
 * through HomeTest.offline, or swap a path's handler through HomeTest.route. Both are static and
 * shared with later tests, so every such change is undone in a finally block. The private helpers
 * at the end wrap the polling, refreshing and fragment hosting that the tests repeat.
 */
package com.talverix.hyeducation.ui;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.talverix.hyeducation.AppTest;
import com.talverix.hyeducation.R;
import com.talverix.hyeducation.api.AppConstants;
import com.talverix.hyeducation.ui.activity.CoursAndDataRecommendListActivity;
import com.talverix.hyeducation.ui.activity.CourseAndDataListActivity;
import com.talverix.hyeducation.ui.activity.ExamArticelActivity;
import com.talverix.hyeducation.ui.activity.ExamArticleDetailActivity;
import com.talverix.hyeducation.ui.activity.MainActivity;
import com.talverix.hyeducation.ui.activity.SearchListActivity;
import com.talverix.hyeducation.ui.fragment.CourseFragment;
import com.talverix.hyeducation.ui.fragment.DownLoadFragment;
import com.talverix.hyeducation.ui.fragment.InformationFragment;
import com.talverix.hyeducation.ui.fragment.SearchCourseFragment;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.List;
import java.util.concurrent.Callable;

import static com.talverix.hyeducation.ui.HomeTest.clickBanner;
import static com.talverix.hyeducation.ui.HomeTest.opened;
import static com.talverix.hyeducation.ui.HomeTest.row;
import static com.talverix.hyeducation.ui.HomeTest.showsIds;
import static com.talverix.hyeducation.ui.HomeTest.tap;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

/**
 * News tab, exam articles, category and recommended lists, search, and the category grid fragments; with
 * native graphics, so that rows of text are as tall as on a phone.
 */
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class BrowseTest extends AppTest {

    @Test
    public void newsTabShowsItsBannerAndTheLatestArticles() {
        MainActivity main = HomeTest.home();
        ((TabLayout) main.findViewById(R.id.tablayout)).getTabAt(1).select();
        // Selecting the tab attaches its fragment later, so the helper polls until an
        // InformationFragment has a view.
        View news = fragment(main, InformationFragment.class);
        RecyclerView articles = (RecyclerView) news.findViewById(R.id.mrecycerViewx);
        // Ids arrive newest first, ten to a page.
        showsIds(articles, "[12, 11, 10, 9, 8, 7, 6, 5, 4, 3]");
        assertEquals("2024年下半年教师资格考试报名通知", ((TextView) row(articles, 0).findViewById(R.id.title)).getText().toString());
        // Row 1 holds id 11, the second-newest article, which is the id the opened screen must
        // receive.
        tap(articles, 1);
        assertEquals("ExamArticleDetailActivity id=11", opened(main));
        // Banner index 1 opens the recommended list with type 4 under fragment 2.
        clickBanner(news.findViewById(R.id.banner), 1);
        assertEquals("CoursAndDataRecommendListActivity fragment=2 type=4", opened(main));
        news.findViewById(R.id.noticeall).performClick();
        assertEquals("ExamArticelActivity", opened(main));
    }

    /** On a 360×640 dp phone a page of ten fills the screen, so a scroll to the end loads page 2, after a refresh too. */
    @Test
    @Config(qualifiers = "w360dp-h640dp")
    public void examArticlesPageRefreshAndShowAnArticle() {
        ExamArticelActivity screen = start(ExamArticelActivity.class, new Intent());
        RecyclerView list = (RecyclerView) screen.findViewById(R.id.mRecycerView);
        showsIds(list, "[12, 11, 10, 9, 8, 7, 6, 5, 4, 3]");
        // Ten rows occupy positions 0–9, so position 10 is the load-more footer; bringing it on
        // screen requests page 2, which adds ids 2 and 1.
        list.scrollToPosition(10);
        showsIds(list, "[12, 11, 10, 9, 8, 7, 6, 5, 4, 3, 2, 1]");
        list.scrollToPosition(12);
        // After twelve rows the footer sits at 12; page 2 held only two items, so the footer
        // switches to its no-more-data text.
        waitForText(row(list, 12), "没有更多数据了");
        list.scrollToPosition(0);
        // Called directly, so the list must fall back to page 1. The second scroll then loading
        // ids 2 and 1 again shows the page counter was reset, not left past the end.
        screen.onRefresh();
        showsIds(list, "[12, 11, 10, 9, 8, 7, 6, 5, 4, 3]");
        list.scrollToPosition(10);
        showsIds(list, "[12, 11, 10, 9, 8, 7, 6, 5, 4, 3, 2, 1]");
        list.scrollToPosition(0);
        tap(list, 1);
        // next() picks up the activity the tap started, so the detail screen can be checked in
        // place.
        ExamArticleDetailActivity detail = next(screen, ExamArticleDetailActivity.class);
        waitForText(detail.findViewById(R.id.tile), "2024年专升本考试成绩查询");
        assertEquals("发布人:教务处", ((TextView) detail.findViewById(R.id.publish)).getText().toString());
        assertEquals("时间:2024-06-25", ((TextView) detail.findViewById(R.id.date)).getText().toString());
    }

    @Test
    public void anArticleThatIsGoneShowsTheServersMessage() {
        // Id 999 is not served; the toast must carry the message from the server's answer.
        start(ExamArticleDetailActivity.class, new Intent().putExtra("id", "999"));
        waitForToast("文章不存在");
    }

    @Test
    public void categoryListSortsHotOrNewAndOpensACourse() {
        Bundle category = new Bundle();
        category.putString("id", "");
        category.putString("bigId", "1");
        category.putString("categoryname", "招考课程");
        CourseAndDataListActivity screen = start(CourseAndDataListActivity.class,
                new Intent().putExtra("bundleid", category).putExtra("fragment", 1));
        assertEquals("招考课程", ((TextView) screen.findViewById(R.id.title)).getText().toString());
        RecyclerView list = (RecyclerView) screen.findViewById(R.id.mRecycerView);
        // The default hot order gives 2, 1, 6; newest reorders the same three ids as 6, 2, 1.
        showsIds(list, "[2, 1, 6]");
        click(screen, R.id.courselist_most_new);
        showsIds(list, "[6, 2, 1]");
        final SwipeRefreshLayout swipe = (SwipeRefreshLayout) screen.findViewById(R.id.swipeLayout);
        // Setting the spinner first mimics a pull. Waiting for it to clear proves the screen stops
        // it once the reload ends. The newest order survives the refresh.
        swipe.setRefreshing(true);
        screen.onRefresh();
        waitFor(new Callable<Boolean>() {
            public Boolean call() {
                return !swipe.isRefreshing();
            }
        });
        showsIds(list, "[6, 2, 1]");
        click(screen, R.id.courselist_most_hot);
        showsIds(list, "[2, 1, 6]");
        // Under the hot order, position 2 is course 6.
        tap(list, 2);
        assertEquals("CourseDetailActivity id=6", opened(screen));
    }

    @Test
    public void recommendedListsShowTheTypeAskedPageByPage() {
        // Type 4 under fragment 2 is a document list, so a tap opens DataDetailActivity. Type 5
        // under fragment 1 is a course list, so a tap opens CourseDetailActivity.
        CoursAndDataRecommendListActivity paid = recommended("4", 2);
        assertEquals("收费资料", ((TextView) paid.findViewById(R.id.title)).getText().toString());
        RecyclerView list = (RecyclerView) paid.findViewById(R.id.mRecycerView);
        showsIds(list, "[2, 4, 5, 6]");
        tap(list, 1);
        assertEquals("DataDetailActivity id=4", opened(paid));
        CoursAndDataRecommendListActivity all = recommended("5", 1);
        assertEquals("全部课程", ((TextView) all.findViewById(R.id.title)).getText().toString());
        list = (RecyclerView) all.findViewById(R.id.mRecycerView);
        showsIds(list, "[2, 4, 5, 1, 3, 6]");
        // Six rows put the footer at 6; page 2 adds nothing, so it reads no more data.
        list.scrollToPosition(6);
        waitForText(row(list, 6), "没有更多数据了");
        list.scrollToPosition(0);
        tap(list, 0);
        assertEquals("CourseDetailActivity id=2", opened(all));
    }

    /** Opened or refreshed with no network or a refused answer (status 400), the lists say so and stop their spinners; a lost or refused page is asked again. */
    @Test
    public void listsSayWhenAnswersFailAndAskAgain() throws Exception {
        // Exam articles get a second page with ids 2 and 1. The recommended list's page 2 adds
        // nothing, so its expected list is the first page again. The category list passes null and
        // stops after the refresh checks.
        recovers(ExamArticelActivity.class, new Intent(), AppConstants.examarticle,
                "[12, 11, 10, 9, 8, 7, 6, 5, 4, 3]", "[12, 11, 10, 9, 8, 7, 6, 5, 4, 3, 2, 1]");
        Bundle type = new Bundle();
        type.putString("type", "5");
        recovers(CoursAndDataRecommendListActivity.class, new Intent().putExtra("typebundle", type).putExtra("fragment", 1),
                AppConstants.couserecommend, "[2, 4, 5, 1, 3, 6]", "[2, 4, 5, 1, 3, 6]");
        Bundle category = new Bundle();
        category.putString("bigId", "1");
        recovers(CourseAndDataListActivity.class, new Intent().putExtra("bundleid", category).putExtra("fragment", 1),
                AppConstants.courselist, "[2, 1, 6]", null);
    }

    @Test
    public void searchFindsCoursesAndDocumentsEachTabWithItsCount() {
        final SearchListActivity search = start(SearchListActivity.class, new Intent());
        View count = search.findViewById(R.id.content_num);
        // The course tab's fragment is the only one at start, so index 0 finds its list.
        RecyclerView courses = (RecyclerView) search.getSupportFragmentManager().getFragments().get(0).getView().findViewById(R.id.mRecycerView);
        showsIds(courses, "[2, 4, 5, 1, 3, 6]");
        waitForText(count, "共搜到6条相关内容");
        type(search.getWindow().getDecorView(), R.id.search_keywords, "申论");
        ((TextView) search.findViewById(R.id.search_keywords)).onEditorAction(EditorInfo.IME_ACTION_SEND);
        showsIds(courses, "[2]");
        waitForText(count, "共搜到1条相关内容");
        ((TabLayout) search.findViewById(R.id.tablayout)).getTabAt(1).select();
        // The document tab's fragment is added only when its tab is first selected, so the test
        // polls for a second fragment before reading it.
        waitFor(new Callable<Boolean>() {
            public Boolean call() {
                return search.getSupportFragmentManager().getFragments().size() == 2;
            }
        });
        RecyclerView documents = (RecyclerView) search.getSupportFragmentManager().getFragments().get(1).getView().findViewById(R.id.mRecycerView);
        showsIds(documents, "[2, 6]");
        waitForText(count, "共搜到2条相关内容");
        tap(documents, 1);
        assertEquals("DataDetailActivity id=6", opened(search));
        type(search.getWindow().getDecorView(), R.id.search_keywords, "没有这门课");
        ((TextView) search.findViewById(R.id.search_keywords)).onEditorAction(EditorInfo.IME_ACTION_SEND);
        showsIds(documents, "[]");
        waitForText(count, "共搜到0条相关内容");
        // With no match the adapter still reports one item, an item that the empty id check above
        // doesn't list.
        assertEquals(1, documents.getAdapter().getItemCount());
    }

    /** Recreated (rotation, process death), the screen keeps one list per tab, shows the selected one, and it searches. */
    @Test
    public void searchRecreatedKeepsOneListPerTab() {
        ActivityController<SearchListActivity> c = Robolectric.buildActivity(SearchListActivity.class, new Intent()).setup();
        ((TabLayout) c.get().findViewById(R.id.tablayout)).getTabAt(1).select();
        // Idling the main looper lets the tab switch's fragment transaction run before the
        // activity is recreated.
        shadowOf(android.os.Looper.getMainLooper()).idle();
        List<Fragment> fragments = c.recreate().get().getSupportFragmentManager().getFragments();
        // Restored fragments must not be joined by newly added ones, so exactly two remain. The
        // first is shown and the second hidden.
        assertEquals(2, fragments.size());
        assertEquals("[false, true]", "[" + fragments.get(0).isHidden() + ", " + fragments.get(1).isHidden() + "]");
        showsIds((RecyclerView) fragments.get(0).getView().findViewById(R.id.mRecycerView), "[2, 4, 5, 1, 3, 6]");
    }

    /** Refused or failed searches, pulls and pages leave no dialog, spinner or loading footer; the next search fills the lists. */
    @Test
    public void searchRecoversFromRefusedAndFailedRequests() throws Exception {
        // route hands back the path's current handler, kept as served so the outer finally can
        // always put it back.
        Object served = HomeTest.route("/index/search", null);
        try {
            final SearchListActivity search = start(SearchListActivity.class, new Intent());
            // Besides the toast, the loading dialog must be dismissed after a refused answer.
            waitForToast("请先登录");
            assertFalse(ShadowDialog.getLatestDialog().isShowing());
            SearchCourseFragment course = (SearchCourseFragment) search.getSupportFragmentManager().getFragments().get(0);
            HomeTest.pullStops(course);
            HomeTest.route("/index/search", served);
            String was = HomeTest.offline();
            try {
                HomeTest.pullStops(course);
                ((TabLayout) search.findViewById(R.id.tablayout)).getTabAt(1).select();
                // Clears earlier toasts, so only a toast raised by the offline tab switch can
                // satisfy the wait.
                ShadowToast.reset();
                waitForToast("网络连接失败");
            } finally {
                AppConstants.SERVER_URL = was;
            }
            ((TextView) search.findViewById(R.id.search_keywords)).onEditorAction(EditorInfo.IME_ACTION_SEND);
            // Submitting again after the URL is restored fills the document tab, which failed
            // while offline, in its own order.
            showsIds((RecyclerView) search.getSupportFragmentManager().getFragments().get(1).getView().findViewById(R.id.mRecycerView), "[1, 3, 2, 4, 5, 6]");
            ((TabLayout) search.findViewById(R.id.tablayout)).getTabAt(0).select();
            RecyclerView courses = (RecyclerView) course.getView().findViewById(R.id.mRecycerView);
            showsIds(courses, "[2, 4, 5, 1, 3, 6]");
            // a refused page, then one that fails, is asked again by a tap on the footer
            HomeTest.route("/index/search", null);
            courses.scrollToPosition(6);
            waitForText(row(courses, 6), "加载失败，点击重试");
            // A refused page must not advance the page counter, so the retry asks for page 2
            // again.
            assertEquals("1", course.getPageNo());
            HomeTest.route("/index/search", served);
            was = HomeTest.offline();
            try {
                ShadowToast.reset();
                // The footer row is tappable in its failed state; offline, the retry fails again
                // and the footer returns to the failed text.
                row(courses, 6).performClick();
                waitForToast("网络连接失败");
                waitForText(row(courses, 6), "加载失败，点击重试");
            } finally {
                AppConstants.SERVER_URL = was;
            }
            row(courses, 6).performClick();
            waitForText(row(courses, 6), "没有更多数据了");
            // Only a page that arrives moves the counter, from 1 to 2.
            assertEquals("2", course.getPageNo());
        } finally {
            HomeTest.route("/index/search", served);
        }
    }

    @Test
    public void courseCategoryGridsOpenTheCategoryLists() {
        AppCompatActivity host = hosting(new CourseFragment());
        // Each grid is waited on for its exact row count: 3 top, 4 middle and 6 sub categories.
        RecyclerView top = filled(host, R.id.mrecycerViewx, 3), middle = filled(host, R.id.mRecycerViewTwo, 4), sub = filled(host, R.id.mRecycerView, 6);
        row(top, 2).performClick();
        assertEquals("CourseAndDataListActivity categoryname=升本课程 id=3 fragment=1", opened(host));
        row(middle, 0).performClick();
        assertEquals("CourseAndDataListActivity categoryname=公务员 id=11 fragment=1", opened(host));
        row(sub, 0).performClick();
        // Unlike the other rows, the sub-category row is followed into the started list, whose
        // title and single course are checked.
        CourseAndDataListActivity list = next(host, CourseAndDataListActivity.class);
        assertEquals("行测", ((TextView) list.findViewById(R.id.title)).getText().toString());
        showsIds((RecyclerView) list.findViewById(R.id.mRecycerView), "[1]");
    }

    @Test
    public void documentCategoryGridsAndBannerOpenTheirLists() {
        AppCompatActivity host = hosting(new DownLoadFragment());
        RecyclerView top = filled(host, R.id.mrecycerViewx, 2), grid = filled(host, R.id.mRecycerView, 4);
        row(top, 1).performClick();
        assertEquals("CourseAndDataListActivity categoryname=复习资料 id=42 fragment=2", opened(host));
        // Banner index 0 here opens the same paid-document list as the news tab's banner index 1.
        clickBanner(host.findViewById(R.id.banner), 0);
        assertEquals("CoursAndDataRecommendListActivity fragment=2 type=4", opened(host));
        row(grid, 0).performClick();
        CourseAndDataListActivity list = next(host, CourseAndDataListActivity.class);
        RecyclerView documents = (RecyclerView) list.findViewById(R.id.mRecycerView);
        showsIds(documents, "[1, 2]");
        tap(documents, 0);
        assertEquals("DataDetailActivity id=1", opened(list));
    }

    // ---- helpers ----

    /** Opening and refreshing fail, then a refresh shows the first page; with more, a page fails twice then arrives. */
    private static void recovers(Class<? extends Activity> type, Intent intent, String path, String page, String more) throws Exception {
        // Starts offline so both opening and the first refresh fail on the network; url keeps the
        // real address for every restore.
        String url = HomeTest.offline();
        Object real = null;
        try {
            ShadowToast.reset();
            Activity screen = start(type, intent);
            waitForToast("网络连接失败");
            // A dialog must exist here, and it must have been dismissed after the failed load.
            assertFalse(ShadowDialog.getLatestDialog().isShowing());
            refresh(screen, "网络连接失败");
            AppConstants.SERVER_URL = url;
            // Back online but with the path's handler removed, so the next refresh gets the
            // refused answer; real keeps the handler for restoring.
            real = HomeTest.route(path, null);
            refresh(screen, "请先登录");
            HomeTest.route(path, real);
            // With the handler restored no toast is expected; the refresh must simply end with the
            // first page shown.
            refresh(screen, null);
            RecyclerView list = (RecyclerView) screen.findViewById(R.id.mRecycerView);
            showsIds(list, page);
            if (more == null) return;
            // Counts the ids in the page string, so the footer's position follows from it: ten ids
            // for exam articles put it at 10, and six put it at 6.
            int end = page.split(",").length;
            HomeTest.route(path, null);
            list.scrollToPosition(end);
            waitForText(row(list, end), "加载失败，点击重试");
            HomeTest.route(path, real);
            // The returned URL is ignored, because url already holds the real address from the
            // first call.
            HomeTest.offline();
            ShadowToast.reset();
            row(list, end).performClick();
            waitForToast("网络连接失败");
            AppConstants.SERVER_URL = url;
            row(list, end).performClick();
            showsIds(list, more);
        } finally {
            // Runs even when an assertion fails, so later tests never inherit an offline URL or a
            // removed handler.
            AppConstants.SERVER_URL = url;
            if (real != null) HomeTest.route(path, real);
        }
    }

    /**
     * The screen must implement SwipeRefreshLayout.OnRefreshListener, otherwise the cast below
     * throws ClassCastException.
     */
    private static void refresh(Activity screen, String toast) {
        final SwipeRefreshLayout swipe = (SwipeRefreshLayout) screen.findViewById(R.id.swipeLayout);
        // Clearing toasts first keeps one left over from an earlier step from satisfying this
        // wait.
        ShadowToast.reset();
        swipe.setRefreshing(true);
        ((SwipeRefreshLayout.OnRefreshListener) screen).onRefresh();
        // A null toast means the refresh is expected to succeed, so only the spinner is waited on.
        if (toast != null) waitForToast(toast);
        waitFor(new Callable<Boolean>() {
            public Boolean call() {
                return !swipe.isRefreshing();
            }
        });
    }

    private static View fragment(final AppCompatActivity host, final Class<? extends Fragment> type) {
        // A one-slot array lets the anonymous Callable store the view it finds. Each poll rescans
        // all fragments, and the last match wins.
        final View[] view = new View[1];
        waitFor(new Callable<Boolean>() {
            public Boolean call() {
                for (Fragment f : host.getSupportFragmentManager().getFragments()) if (type.isInstance(f)) view[0] = f.getView();
                return view[0] != null;
            }
        });
        return view[0];
    }

    private static AppCompatActivity hosting(Fragment fragment) {
        AppCompatActivity host = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
        // commitNow runs the transaction at once, so the fragment's view exists when this returns.
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, fragment).commitNow();
        return host;
    }

    private static RecyclerView filled(AppCompatActivity host, int id, final int rows) {
        final RecyclerView list = (RecyclerView) host.findViewById(id);
        waitFor(new Callable<Boolean>() {
            public Boolean call() {
                // The count must match exactly, so a grid with more rows than expected keeps the
                // wait going until it times out.
                return list.getAdapter() != null && list.getAdapter().getItemCount() == rows;
            }
        });
        return list;
    }

    private static CoursAndDataRecommendListActivity recommended(String type, int fragment) {
        Bundle bundle = new Bundle();
        bundle.putString("type", type);
        return start(CoursAndDataRecommendListActivity.class, new Intent().putExtra("typebundle", bundle).putExtra("fragment", fragment));
    }

    private static void waitForText(final View view, final String text) {
        waitFor(new Callable<Boolean>() {
            public Boolean call() {
                // getText returns a CharSequence that may be styled, so it is turned into a String
                // before comparing.
                return text.equals(((TextView) view).getText().toString());
            }
        });
    }
}
