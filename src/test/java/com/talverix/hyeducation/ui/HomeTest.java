/*
 * Robolectric tests for the main screen's home tab, run against the server object from AppTest.
 * home() builds MainActivity and returns once the hot-document grid has an adapter and the
 * shortcut grid has eight children. Tests then click views and read the next started screen
 * through opened(), which flattens the intent into a "Class key=value" string with the server
 * address removed. Static helpers such as offline, dialogsClosed, pullStops and route have package
 * access and DocumentTest uses them too. offline and route change the static address or the
 * server's routes, so callers put the old value back in a finally block.
 */
package com.talverix.hyeducation.ui;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.os.SystemClock;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextSwitcher;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.google.gson.Gson;
import com.talverix.hyeducation.AppTest;
import com.talverix.hyeducation.R;
import com.talverix.hyeducation.api.AppConstants;
import com.talverix.hyeducation.entity.HomeListBean;
import com.talverix.hyeducation.server.Server;
import com.talverix.hyeducation.ui.activity.CourseAndDataListActivity;
import com.talverix.hyeducation.ui.activity.ExamArticleDetailActivity;
import com.talverix.hyeducation.ui.activity.MainActivity;
import com.talverix.hyeducation.utils.GsonUtils;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;

import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.TreeSet;
import java.util.concurrent.Callable;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The home tab: banners, shortcuts, hot documents, course grids, the heart, the notice ticker, the top buttons. */
public class HomeTest extends AppTest {

    /**
     * Each banner click starts one screen, and opened() consumes it, so every check reads the
     * intent from the click just before it.
     */
    @Test
    public void bannersOpenACourseADocumentOrAWebPageByType() {
        MainActivity main = home();
        View top = main.findViewById(R.id.banner), recommend = main.findViewById(R.id.recommend_banner);
        clickBanner(top, 0);
        assertEquals("CourseDetailActivity id=2", opened(main));
        clickBanner(top, 1);
        assertEquals("DataDetailActivity id=4", opened(main));
        clickBanner(top, 2);
        // The url extra is shown without the server address, because opened() strips SERVER_URL
        // from the whole string.
        assertEquals("WebViewActivity pagetype=1 url=/page/kcjj.html", opened(main));
        clickBanner(recommend, 0);
        assertEquals("CourseDetailActivity id=5", opened(main));
        clickBanner(recommend, 1);
        assertEquals("WebViewActivity pagetype=1 url=/page/msjj.html", opened(main));
    }

    @Test
    public void shortcutsAndMoreLinksOpenTheirLists() {
        MainActivity main = home();
        // Eight expected screens, one per shortcut in grid order; home() waits for eight grid
        // children, so every index exists. An empty "id=" means the id extra is an empty string.
        String[] want = {
                "CourseAndDataListActivity bigId=1 categoryname=招考课程 id= fragment=1",
                "CourseAndDataListActivity bigId=3 categoryname=升本课程 id= fragment=1",
                "WebViewActivity pagetype=5 url=/page/zxst.html",
                "WebViewActivity pagetype=6 url=/page/msjj.html",
                "CoursAndDataRecommendListActivity fragment=2 type=4",
                "ExamArticelActivity",
                "CourseAndDataListActivity bigId=2 categoryname=执考课程 id= fragment=1",
                "WebViewActivity pagetype=7 url=/page/kcjj.html"};
        RecyclerView grid = (RecyclerView) main.findViewById(R.id.category_gride);
        for (int i = 0; i < want.length; i++) {
            row(grid, i).performClick();
            assertEquals(want[i], opened(main));
        }
        // links and lists are matched by index: each link's click must start the screen at the
        // same index.
        int[] links = {R.id.loadmorebook, R.id.home_courserand_tab__text, R.id.home_coursenew_tab_text,
                R.id.home_data_recommand_tab_text, R.id.articlemore, R.id.loadmore};
        String[] lists = {"CoursAndDataRecommendListActivity fragment=2 type=4", "CoursAndDataRecommendListActivity fragment=1 type=1",
                "CoursAndDataRecommendListActivity fragment=1 type=2", "CoursAndDataRecommendListActivity fragment=2 type=1",
                "ExamArticelActivity", "ExamArticelActivity"};
        for (int i = 0; i < links.length; i++) {
            click(main, links[i]);
            assertEquals(lists[i], opened(main));
        }
        // the first shortcut's list holds the courses under 招考课程, hottest first
        row(grid, 0).performClick();
        CourseAndDataListActivity list = next(main, CourseAndDataListActivity.class);
        // Ids are read from the adapter's data in order, so "[2, 1, 6]" fixes both the courses
        // listed and their order.
        showsIds((RecyclerView) list.findViewById(R.id.mRecycerView), "[2, 1, 6]");
    }

    @Test
    public void hotDocumentsGridOpensADocument() {
        MainActivity main = home();
        RecyclerView books = (RecyclerView) main.findViewById(R.id.hybookgride);
        // The hot-document grid holds exactly four items.
        assertEquals(4, books.getAdapter().getItemCount());
        assertEquals("2023年国考行测真题", ((TextView) row(books, 0).findViewById(R.id.hybook_name)).getText().toString());
        row(books, 0).performClick();
        assertEquals("DataDetailActivity id=1", opened(main));
    }

    /** 资料推荐 lists the home documents and opens one; its 换一批 shows the server's new answer. */
    @Test
    @SuppressWarnings("unchecked")
    public void documentRecommendListsTheHomeDocumentsAndRefreshes() throws Exception {
        MainActivity main = home();
        final RecyclerView docs = (RecyclerView) main.findViewById(R.id.datarecommand_rv);
        // The recommend list is filled asynchronously, so the test waits for its four rows before
        // reading them.
        waitFor(fourRows(docs));
        assertEquals("[2023年国考行测真题, 专升本英语历年真题, 2023年申论真题解析, 高数复习讲义]", texts(docs, R.id.course_item_type).toString());
        row(docs, 1).performClick();
        assertEquals("DataDetailActivity id=3", opened(main));
        // The server's private document list is reached by reflection to change the data behind
        // the next answer.
        Field field = Server.class.getDeclaredField("documents");
        field.setAccessible(true);
        // Index 5 is the sixth document; its student_num is raised to 9999, and after the refresh
        // it must show in row 0.
        Map<String, Object> read = ((List<Map<String, Object>>) field.get(server)).get(5);
        Object was = read.put("student_num", 9999L);
        try {
            click(main, R.id.home_datanew_tab_refresh);
            waitFor(new Callable<Boolean>() {
                public Boolean call() {
                    return "申论范文一百篇".equals(((TextView) row(docs, 0).findViewById(R.id.course_item_type)).getText().toString());
                }
            });
        } finally {
            // The old value is put back even when the wait fails, so later tests see the server's
            // original data.
            read.put("student_num", was);
        }
    }

    /** Both course grids fill when the tab opens; 换一批 and a pull on the home list reload them. */
    @Test
    public void courseGridsFillOnOpenAndReloadAndOpenACourseOrItsCategory() throws Exception {
        MainActivity main = home();
        // Both grids must fill when the tab opens and then be replaced by their refresh buttons
        // before the pull is tried.
        final RecyclerView rand = refreshed(main, R.id.home_courserand_tab_refresh, R.id.courserand_rv);
        final RecyclerView fresh = refreshed(main, R.id.home_coursenew_tab_refresh, R.id.coursenew_rv);
        // Adapters are compared by identity: a reload sets a new adapter, so only a changed
        // reference shows that the pull reloaded the grid.
        final RecyclerView.Adapter before = rand.getAdapter(), newBefore = fresh.getAdapter();
        pull((SwipeRefreshLayout) main.findViewById(R.id.swipeLayout));
        waitFor(new Callable<Boolean>() {
            public Boolean call() {
                return rand.getAdapter() != before && fresh.getAdapter() != newBefore;
            }
        });
        // A set of four titles means the four rows are all different courses, whatever their
        // order.
        assertEquals(4, new TreeSet<>(texts(rand, R.id.course_title)).size());
        assertEquals("[事业单位公基速成, 专升本高等数学, 教师资格综合素质, 申论写作全程班]", texts(fresh, R.id.course_title).toString());
        row(fresh, 0).performClick();
        assertEquals("CourseDetailActivity id=6", opened(main));
        row(fresh, 0).findViewById(R.id.coursecategory).performClick();
        // Tapping the course's category label opens that category's list, not the course.
        assertEquals("CourseAndDataListActivity categoryname=公共基础 id=121 fragment=1", opened(main));
    }

    /** The user logs in after the main screen opened, then the heart collects for that user. */
    @Test
    public void heartCollectsAndUncollectsACourse() {
        MainActivity main = home();
        // The login comes after home() built the screen, so the heart must use the login present
        // when it is tapped.
        String token = loggedIn();
        RecyclerView fresh = refreshed(main, R.id.home_coursenew_tab_refresh, R.id.coursenew_rv);
        row(fresh, 1).findViewById(R.id.collection).performClick();
        waitForToast("收藏成功!");
        // type 1 is the collection list this course heart writes to; exactly one course, id 5,
        // must be in it.
        List<HomeListBean.DataBean> collected = collections(token);
        assertEquals(1, collected.size());
        assertEquals("5", collected.get(0).getId());
        row(fresh, 1).findViewById(R.id.collection).performClick();
        waitForToast("取消成功！");
        assertEquals(0, collections(token).size());
    }

    @Test
    public void heartWithoutALoginIsRefusedByTheServer() {
        MainActivity main = home();
        RecyclerView fresh = refreshed(main, R.id.home_coursenew_tab_refresh, R.id.coursenew_rv);
        row(fresh, 0).findViewById(R.id.collection).performClick();
        // With no login, the server's refusal is shown as a toast.
        waitForToast("请先登录");
    }

    @Test
    public void noticeTickerCyclesTheLatestArticlesAndOpensTheOneShown() {
        MainActivity main = home();
        // Hidden view holding the id of the ticker's current article.
        final TextView shownId = (TextView) main.findViewById(R.id.examsaveid);
        final TextSwitcher ticker = (TextSwitcher) main.findViewById(R.id.informationmain);
        waitFor(new Callable<Boolean>() {
            public Boolean call() {
                return shownId.getText().length() > 0;
            }
        });
        // First id shown; the second wait lasts until the ticker moves on to another article.
        final String first = shownId.getText().toString();
        waitFor(new Callable<Boolean>() {
            public Boolean call() {
                return !first.equals(shownId.getText().toString());
            }
        });
        // The next article has a smaller numeric id, for example 12 followed by 11.
        assertTrue(Integer.parseInt(shownId.getText().toString()) < Integer.parseInt(first));
        // Both children's texts are joined, because the current view may be either one; the opened
        // article's title must appear in this string.
        String shown = ((TextView) ticker.getChildAt(0)).getText() + "|" + ((TextView) ticker.getChildAt(1)).getText();
        ticker.getCurrentView().performClick();
        final ExamArticleDetailActivity detail = next(main, ExamArticleDetailActivity.class);
        assertEquals(shownId.getText().toString(), detail.getIntent().getStringExtra("id"));
        final TextView title = (TextView) detail.findViewById(R.id.tile);
        waitFor(new Callable<Boolean>() {
            public Boolean call() {
                return title.getText().length() > 0;
            }
        });
        assertTrue(shown.contains(title.getText()));
    }

    @Test
    public void searchOpensAndCartAndMessageAskForALoginFirst() {
        final MainActivity main = home();
        click(main, R.id.home_search_edit);
        assertEquals("SearchListActivity", opened(main));
        click(main, R.id.shopcar);
        assertEquals("LoginActivity", opened(main));
        click(main, R.id.messageiv);
        assertEquals("LoginActivity", opened(main));
        loggedIn();
        click(main, R.id.shopcar);
        assertEquals("ShopCartActivity", opened(main));
        click(main, R.id.messageiv);
        // The chat screen starts asynchronously after login, so the test waits for the intent
        // before reading it.
        waitFor(new Callable<Boolean>() {
            public Boolean call() {
                return shadowOf(main).peekNextStartedActivity() != null;
            }
        });
        assertEquals("EMChatActivity chatType=Chat userId=hykefu", opened(main));
    }

    /** With the server out of reach the home tab's loading dialog closes and the failure is shown. */
    @Test
    public void unreachableServerClosesTheLoadingDialog() {
        // Only the setup with no network is needed; the toast and the closed dialogs are the
        // checks.
        String was = offline();
        try {
            Robolectric.buildActivity(MainActivity.class).setup();
            waitForToast("网络连接失败");
            waitFor(dialogsClosed());
        } finally {
            AppConstants.SERVER_URL = was;
        }
    }

    // ---- helpers (BrowseTest uses them too) ----

    /** Points the app at a closed port; answers the address to put back. */
    static String offline() {
        // Port 1 on the local host takes no connections, so every request fails; the old address
        // is returned to be restored.
        String was = AppConstants.SERVER_URL;
        AppConstants.SERVER_URL = "http://localhost:1";
        return was;
    }

    static Callable<Boolean> dialogsClosed() {
        return new Callable<Boolean>() {
            public Boolean call() {
                // Shown dialogs include ones already dismissed, so any one still showing keeps the
                // condition false.
                for (Dialog dialog : ShadowDialog.getShownDialogs()) if (dialog.isShowing()) return false;
                return true;
            }
        };
    }

    /** A pull on the fragment's list, whose spinner must stop. */
    static void pullStops(Fragment fragment) {
        // setRefreshing(true) starts the spinner without calling the listener, so onRefresh is
        // called directly, as a pull would; the wait ends only when the fragment stops the
        // spinner.
        final SwipeRefreshLayout swipe = (SwipeRefreshLayout) fragment.getView().findViewById(R.id.swipeLayout);
        swipe.setRefreshing(true);
        ((SwipeRefreshLayout.OnRefreshListener) fragment).onRefresh();
        waitFor(new Callable<Boolean>() {
            public Boolean call() {
                return !swipe.isRefreshing();
            }
        });
    }

    /** The server answers the path as a request without a login (请先登录) until the handler returned is put back. */
    @SuppressWarnings("unchecked")
    static Object route(String path, Object handler) throws Exception {
        Field field = Server.class.getDeclaredField("routes");
        field.setAccessible(true);
        Map<String, Object> routes = (Map<String, Object>) field.get(server);
        // A null handler means the path takes the handler of /user/getinfo; Map.put returns the
        // handler it replaced, which the caller passes back later to restore the route.
        return routes.put(path, handler != null ? handler : routes.get("/user/getinfo"));
    }

    /** The main screen with its home tab filled from the server. */
    static MainActivity home() {
        // Eight laid-out shortcut children and a hot-document adapter mean the home data has
        // arrived and been bound.
        final MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        waitFor(new Callable<Boolean>() {
            public Boolean call() {
                RecyclerView books = (RecyclerView) main.findViewById(R.id.hybookgride);
                return books != null && books.getAdapter() != null && ((RecyclerView) main.findViewById(R.id.category_gride)).getChildCount() == 8;
            }
        });
        return main;
    }

    /** The next screen started: its class and extras (bundles opened), without the server address. */
    static String opened(Activity from) {
        // Consumes the next started intent, so each call sees a new one; the class is cut to its
        // simple name by removing everything up to the last dot.
        Intent intent = shadowOf(from).getNextStartedActivity();
        assertNotNull("no screen started", intent);
        String s = intent.getComponent().getClassName().replaceAll(".*\\.", "");
        Bundle extras = intent.getExtras();
        if (extras != null) s += extras(extras);
        return s.replace(AppConstants.SERVER_URL, "");
    }

    private static String extras(Bundle b) {
        String s = "";
        // Keys are sorted so the string does not depend on bundle order; a nested bundle's entries
        // are inlined without its own key.
        for (String k : new TreeSet<>(b.keySet())) s += b.get(k) instanceof Bundle ? extras((Bundle) b.get(k)) : " " + k + "=" + b.get(k);
        return s;
    }

    /** The row at the position, once the list has laid it out. */
    static View row(final RecyclerView list, final int position) {
        // Waits until the list has a view holder at the adapter position, i.e. the row has been
        // laid out.
        waitFor(new Callable<Boolean>() {
            public Boolean call() {
                return list.findViewHolderForAdapterPosition(position) != null;
            }
        });
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    /** A finger's tap on the row, for lists that listen to touches. */
    static void tap(RecyclerView list, int position) {
        View row = row(list, position);
        // The centre is taken in the list's coordinates; the down and up are sent 50 ms apart to
        // the list itself.
        float x = row.getLeft() + row.getWidth() / 2f, y = row.getTop() + row.getHeight() / 2f;
        long t = SystemClock.uptimeMillis();
        list.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0));
        list.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_UP, x, y, 0));
    }

    /** Taps the banner's page at the position. */
    static void clickBanner(View banner, final int position) {
        // The banner's first child is its pager; the jump is made without smooth scrolling so the
        // page lands at once.
        final ViewPager pager = (ViewPager) ((ViewGroup) banner).getChildAt(0);
        pager.setCurrentItem(position, false);
        waitFor(new Callable<Boolean>() {
            public Boolean call() {
                for (int i = 0; i < pager.getChildCount(); i++) {
                    // A page is the child whose left edge equals position times the pager width,
                    // e.g. 2 × 1080 = 2160; the width check waits until the pager is laid out.
                    if (pager.getWidth() > 0 && pager.getChildAt(i).getLeft() == position * pager.getWidth()) {
                        pager.getChildAt(i).performClick();
                        return true;
                    }
                }
                return false;
            }
        });
    }

    /** The text of the view with the id in each row of the list. */
    static List<String> texts(RecyclerView list, int id) {
        List<String> l = new ArrayList<>();
        // Reads every row the adapter has, waiting for each through row(), so rows off screen
        // would hold this up.
        for (int i = 0; i < list.getAdapter().getItemCount(); i++) l.add(((TextView) row(list, i).findViewById(id)).getText().toString());
        return l;
    }

    /** Waits until the BaseQuickAdapter's rows have these ids. */
    static void showsIds(final RecyclerView list, final String want) {
        // If the wait fails, the assertion in finally replaces its error with one that shows the
        // ids last seen.
        try {
            waitFor(new Callable<Boolean>() {
                public Boolean call() {
                    return want.equals(ids(list));
                }
            });
        } finally {
            assertEquals(want, ids(list));
        }
    }

    private static String ids(RecyclerView list) {
        List<String> ids = new ArrayList<>();
        if (list.getAdapter() == null) return "no adapter";
        // Each data item is turned into a JSON tree by Gson and its "id" field read as a string,
        // so numeric and text ids print alike.
        for (Object row : ((BaseQuickAdapter) list.getAdapter()).getData()) ids.add(new Gson().toJsonTree(row).getAsJsonObject().get("id").getAsString());
        return ids.toString();
    }

    /** The grid, filled when the tab opened, then reloaded by its 换一批. */
    private static RecyclerView refreshed(final Activity main, int button, int grid) {
        // Waits for the four rows loaded when the tab opened, so the adapter replaced by the
        // button's reload is the filled one.
        final RecyclerView list = (RecyclerView) main.findViewById(grid);
        waitFor(fourRows(list));
        final RecyclerView.Adapter before = list.getAdapter();
        click(main, button);
        waitFor(new Callable<Boolean>() {
            public Boolean call() {
                return list.getAdapter() != before;
            }
        });
        return list;
    }

    /**
     * A finger pulling the list down from its top. The layout starts refreshing, and the end of its
     * spinner's animation, which Robolectric does not draw, calls back as drawing would.
     */
    private static void pull(SwipeRefreshLayout layout) throws Exception {
        // The finger goes down 20 px from the top and moves 40 px every 20 ms ten times, to 420;
        // the up comes at 220 ms, also at 420, a 400 px pull.
        float x = layout.getWidth() / 2f, y = 20;
        long t = SystemClock.uptimeMillis();
        layout.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0));
        for (int i = 1; i <= 10; i++) layout.dispatchTouchEvent(MotionEvent.obtain(t, t + 20 * i, MotionEvent.ACTION_MOVE, x, y + 40 * i, 0));
        layout.dispatchTouchEvent(MotionEvent.obtain(t, t + 220, MotionEvent.ACTION_UP, x, y + 400, 0));
        // The layout must be refreshing after the drag, otherwise no reload was started.
        assertTrue("the pull started no refresh", layout.isRefreshing());
        // onAnimationEnd is not public, so reflection calls it on each ImageView child, the
        // spinner.
        Method end = View.class.getDeclaredMethod("onAnimationEnd");
        end.setAccessible(true);
        for (int i = 0; i < layout.getChildCount(); i++) {
            if (layout.getChildAt(i) instanceof ImageView) end.invoke(layout.getChildAt(i));
        }
    }

    private static Callable<Boolean> fourRows(final RecyclerView list) {
        return new Callable<Boolean>() {
            public Boolean call() {
                // Exactly four items; the grids and recommend list here are expected to hold four.
                return list.getAdapter() != null && list.getAdapter().getItemCount() == 4;
            }
        };
    }

    private static List<HomeListBean.DataBean> collections(String token) {
        // Reads this user's collections of type 1 from the server and returns only its data list.
        return GsonUtils.getGsonUtilsInstance().parseWithGson(post(AppConstants.collectionlist, "token", token, "type", "1"),
                HomeListBean.class).getData();
    }
}
