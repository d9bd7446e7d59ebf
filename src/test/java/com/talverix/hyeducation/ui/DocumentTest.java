/*
 * Robolectric tests for the document detail screen and the screens it opens: reader, grading,
 * asking, payment, login and article detail. Each test builds the screen through detail(), which
 * returns only once the document's name is shown. Tests then click views or pick tabs through
 * tab(), and check the screen's views, the next started intent from started(), or the server's
 * JSON through post. Tests that cut the network with HomeTest.offline or swap routes with
 * HomeTest.route put the static address or handler back in a finally block, because later tests
 * share it. paid() changes the server object's private order list by reflection to stand for a
 * completed payment.
 */
package com.talverix.hyeducation.ui;

import android.app.Activity;
import android.content.Intent;
import android.os.SystemClock;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RatingBar;
import android.widget.TextSwitcher;
import android.widget.TextView;

import com.afollestad.materialdialogs.DialogAction;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.afollestad.materialdialogs.MaterialDialog;
import com.talverix.hyeducation.AppTest;
import com.talverix.hyeducation.R;
import com.talverix.hyeducation.api.AppConstants;
import com.talverix.hyeducation.entity.DataDetailBean;
import com.talverix.hyeducation.server.Server;
import com.talverix.hyeducation.ui.activity.AddGradeActivity;
import com.talverix.hyeducation.ui.activity.DataAskActivity;
import com.talverix.hyeducation.ui.activity.DataDetailActivity;
import com.talverix.hyeducation.ui.activity.ExamArticleDetailActivity;
import com.talverix.hyeducation.ui.activity.LoginActivity;
import com.talverix.hyeducation.ui.activity.PayOrderActivity;
import com.talverix.hyeducation.ui.activity.QuestionDetailActivity;
import com.talverix.hyeducation.ui.activity.ReadActivity;
import com.talverix.hyeducation.ui.fragment.RelatedDataFragment;
import com.talverix.hyeducation.ui.fragment.DataDetailQuestionFragment;
import com.talverix.hyeducation.utils.AppUtils;
import com.talverix.hyeducation.utils.GsonUtils;
import com.talverix.hyeducation.utils.PreferencesUtils;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.lang.reflect.Field;
import java.nio.file.Files;
import java.time.Duration;
import java.util.Base64;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.Callable;

import static java.nio.charset.StandardCharsets.UTF_8;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class DocumentTest extends AppTest {
    /**
     * The full PDF under the stub server's data folder; the size label, downloaded files and
     * bought or free reads are all compared against its length or bytes.
     */
    private static final File FULL = new File("stubs/server/data/files/doc_full.pdf");

    /** Detail of a paid document: pictures, name, size, category, students, grade, price; the article ticker, stopped when the screen goes. */
    @Test
    public void documentDetailShowsTheDocumentAndTheArticleTicker() {
        loggedIn();
        // Snapshot of the threads alive before the screen exists, so the final wait can tell Timer
        // threads this screen started from ones already running.
        final Set<Thread> before = Thread.getAllStackTraces().keySet();
        ActivityController<DataDetailActivity> screen = detail("2");
        final DataDetailActivity detail = screen.get();
        // The raw JSON answer for document 2, used below to check values the screen formats
        // (students, average grade) without fixing those numbers in the test.
        String served = post(AppConstants.documentdetail, "id", "2");
        assertEquals("2023年申论真题解析", text(detail, R.id.tvdataname));
        assertEquals(1, ((ViewPager) ((ViewGroup) detail.findViewById(R.id.banner)).getChildAt(0)).getAdapter().getCount());
        assertEquals("￥10", text(detail, R.id.price));
        assertEquals("科目:公务员真题", text(detail, R.id.course_type));
        assertEquals("大小:" + AppUtils.FormatFileSize(FULL.length()), text(detail, R.id.course_time));
        // substring(5) drops the first five characters of the label, so the remaining digits must
        // appear in the JSON as the student_num value followed by a comma.
        assertTrue(served.contains("\"student_num\":" + text(detail, R.id.course_study_num).substring(5) + ","));
        // Removing ".0" turns a shown "4.0" into "4" to match an integer avg_grade in the JSON; a
        // shown "4.5" stays as it is and must match "avg_grade":4.5.
        assertTrue(served.contains("\"avg_grade\":" + text(detail, R.id.grade_avg).replace(".0", "") + ","));
        assertEquals(View.VISIBLE, detail.findViewById(R.id.data_no_buy).getVisibility());
        assertEquals("试看", text(detail, R.id.study_read));
        // the ticker shows a title of the latest articles, and a tap opens that article
        waitFor(new Callable<Boolean>() {
            public Boolean call() {
                // The hidden id view is filled only once the ticker has received its articles, so
                // a non-empty value means the title is shown.
                return text(detail, R.id.examsaveid).length() > 0;
            }
        });
        TextView shown = (TextView) ((TextSwitcher) detail.findViewById(R.id.informationmain)).getCurrentView();
        String id = text(detail, R.id.examsaveid);
        // The shown title must belong to an article on the first page of six, with the id held in
        // the hidden view; the check relies on "id" coming directly before "title" in each JSON
        // object.
        assertTrue(post(AppConstants.examarticle, "page", "1", "size", "6")
                .contains("\"id\":" + id + ",\"title\":\"" + shown.getText() + "\""));
        shown.performClick();
        assertEquals(id, started(detail, ExamArticleDetailActivity.class).getStringExtra("id"));
        // After destroy, the wait below ends only when every thread named Timer- that was started
        // after the snapshot has ended.
        screen.pause().stop().destroy();
        waitFor(new Callable<Boolean>() {
            public Boolean call() {
                // Threads in the snapshot are skipped, so Timer threads left by earlier tests do
                // not hold up this one.
                for (Thread t : Thread.getAllStackTraces().keySet()) if (t.getName().startsWith("Timer-") && !before.contains(t)) return false;
                return true;
            }
        });
    }

    @Test
    public void collectAndUncollectADocument() {
        // The token ties the collection-list query to this login; type 2 is the list the
        // document's collect icon writes to.
        String token = loggedIn();
        DataDetailActivity detail = detail("3").get();
        click(detail, R.id.course_collection_img);
        waitForToast("收藏成功!");
        assertTrue(post(AppConstants.collectionlist, "token", token, "type", "2").contains("专升本英语历年真题"));
        // The same icon toggles, so the second click removes the collection added by the first.
        click(detail, R.id.course_collection_img);
        waitForToast("取消成功！");
        assertFalse(post(AppConstants.collectionlist, "token", token, "type", "2").contains("专升本英语历年真题"));
    }

    /** The share board lists the platforms; the picked one reports back (its app is not installed). */
    @Test
    public void shareADocument() {
        loggedIn();
        DataDetailActivity detail = detail("2").get();
        click(detail, R.id.collection_share_img);
        // The share board is the latest alert dialog; clickOnItem counts from zero, so item 3 is
        // the fourth platform.
        ShadowAlertDialog board = shadowOf(ShadowAlertDialog.getLatestAlertDialog());
        assertEquals(6, board.getItems().length);
        board.clickOnItem(3);
        waitForToast("微信 分享失败啦");
    }

    @Test
    public void addToCartThenBuyOpensThePayment() {
        String token = loggedIn();
        DataDetailActivity detail = detail("5").get();
        click(detail, R.id.put_into_shopcart);
        waitForToast("添加成功!");
        assertTrue(post(AppConstants.shoppingcar, "token", token).contains("教师资格备考讲义"));
        click(detail, R.id.buy_now);
        // Buying starts the payment screen with the order id; the server's order detail must name
        // the document, which shows the order was made for it.
        String order = started(detail, PayOrderActivity.class).getStringExtra("orderid");
        assertTrue(post(AppConstants.orderdetail, "token", token, "id", order).contains("教师资格备考讲义"));
    }

    /** A bought document downloads to DownLoadPath from the detail screen and reads as the full file. */
    @Test
    public void boughtDocumentDownloadsAndReadsTheFullFile() throws Exception {
        loggedIn();
        DataDetailActivity detail = detail("4").get();
        click(detail, R.id.buy_now);
        // The order is marked paid on the server directly, then the detail is built again because
        // the first screen was loaded while the document was unbought.
        paid(started(detail, PayOrderActivity.class).getStringExtra("orderid"));
        detail = detail("4").get();
        assertEquals("已购买", text(detail, R.id.price));
        assertEquals(View.VISIBLE, detail.findViewById(R.id.data_buy_ago).getVisibility());
        // The expected file name joins the document name and its id, as with document 4 here and
        // document 1 in the free test.
        File file = new File(AppConstants.DownLoadPath + "高数复习讲义4.pdf");
        // Deleting first keeps a file left by an earlier run from passing the byte comparison or
        // producing the already-downloaded toast.
        file.delete();
        click(detail, R.id.download);
        // The download asks for confirmation first; positive() presses that dialog's confirm
        // button.
        positive();
        waitForToast("下载成功");
        assertArrayEquals(Files.readAllBytes(FULL.toPath()), Files.readAllBytes(file.toPath()));
        // A second download of the file now on disk is refused with a toast and no new download.
        click(detail, R.id.download);
        waitForToast("该文件已经下载!");
        click(detail, R.id.study_read);
        positive();
        // "1 / 3" is the full file's page count; the unbought document's trial reads "1 / 2".
        assertPages(next(detail, ReadActivity.class), "1 / 3");
    }

    /** A free document shows 免费 for its price, reads as the full file, and the reader's download icon saves it. */
    @Test
    public void freeDocumentReadsTheFullFileAndSavesIt() throws Exception {
        loggedIn();
        DataDetailActivity detail = detail("1").get();
        assertEquals("免费", text(detail, R.id.price));
        click(detail, R.id.study_read);
        positive();
        ReadActivity read = next(detail, ReadActivity.class);
        assertPages(read, "1 / 3");
        File file = new File(AppConstants.DownLoadPath + "2023年国考行测真题1.pdf");
        file.delete();
        // The reader's right title-bar icon saves the opened file to DownLoadPath.
        click(read, R.id.activity_titlebar_right_img);
        waitForToast("下载成功");
        assertArrayEquals(Files.readAllBytes(FULL.toPath()), Files.readAllBytes(file.toPath()));
    }

    /** A paid document not bought reads as the trial file only, with no download. */
    @Test
    public void unboughtDocumentReadsTheTrialFile() {
        loggedIn();
        DataDetailActivity detail = detail("2").get();
        click(detail, R.id.study_read);
        positive();
        ReadActivity read = next(detail, ReadActivity.class);
        assertPages(read, "1 / 2");
        assertEquals(View.GONE, read.findViewById(R.id.activity_titlebar_right_img).getVisibility());
    }

    /** A rating without stars is refused by the server; with stars it is posted and listed on return. */
    @Test
    public void rateADocument() {
        loggedIn();
        ActivityController<DataDetailActivity> detail = detail("4");
        // Tab 1 holds the grades; tab() returns its fragment once the main looper has run the tab
        // change.
        final Fragment grades = tab(detail.get(), 1);
        grades.getView().findViewById(R.id.comment).performClick();
        AddGradeActivity add = next(detail.get(), AddGradeActivity.class);
        type(add.getWindow().getDecorView(), R.id.content, "讲义很实用");
        // The right title-bar text posts the grade; with no stars set, the server's refusal must
        // leave the screen open.
        click(add, R.id.activity_titlebar_right_text);
        waitForToast("请选择评分");
        assertFalse(add.isFinishing());
        ((RatingBar) add.findViewById(R.id.ratingbar)).setRating(4);
        click(add, R.id.activity_titlebar_right_text);
        waitForToast("发布成功~");
        assertTrue(add.isFinishing());
        // Pausing and resuming the detail stands for coming back from the grade screen, after
        // which the grades list is expected to show the new row first.
        detail.pause().resume();
        waitFor(new Callable<Boolean>() {
            public Boolean call() {
                View row = row(grades, 0);
                return row != null && "讲义很实用".equals(text(row, R.id.user_comment));
            }
        });
        // The rating of 4 stars set above must come back as "4分" in the grades tab.
        assertEquals("4分", text(grades.getView(), R.id.score));
    }

    /** Ask about a document; the question is listed on return and opens with its answers. */
    @Test
    public void askAboutADocumentAndOpenTheQuestion() {
        String token = loggedIn();
        ActivityController<DataDetailActivity> detail = detail("3");
        // Tab 2 holds the questions about the document.
        final Fragment questions = tab(detail.get(), 2);
        questions.getView().findViewById(R.id.ask).performClick();
        DataAskActivity ask = next(detail.get(), DataAskActivity.class);
        type(ask.getWindow().getDecorView(), R.id.content, "听力原文在哪一页?");
        click(ask, R.id.activity_titlebar_right_text);
        waitForToast("发布成功!");
        detail.pause().resume();
        waitFor(new Callable<Boolean>() {
            public Boolean call() {
                View row = row(questions, 0);
                return row != null && "听力原文在哪一页?".equals(text(row, R.id.question));
            }
        });
        // The regex keeps the digits of the first "id" in the question-list answer, taken as the
        // new question's id since it is the first row.
        String id = post(AppConstants.documentquestionlist, "id", "3", "page", "1").replaceAll("(?s).*?\"id\":(\\d+).*", "$1");
        // An answer is posted straight to the server, its content Base64-encoded from UTF-8 bytes,
        // so the question screen has an answer to list.
        post(AppConstants.courseanswer, "token", token, "id", id, "content", Base64.getEncoder().encodeToString("在附录".getBytes(UTF_8)));
        // The question rows react to touches, so tap() sends a down and an up event instead of
        // performClick.
        tap(row(questions, 0));
        final QuestionDetailActivity question = next(detail.get(), QuestionDetailActivity.class);
        waitFor(new Callable<Boolean>() {
            public Boolean call() {
                return row((RecyclerView) question.findViewById(R.id.mRecycerView), 0) != null;
            }
        });
        assertEquals("听力原文在哪一页?", text(question, R.id.questiondescription));
        assertEquals("在附录", text(row((RecyclerView) question.findViewById(R.id.mRecycerView), 0), R.id.answer));
        // a pull with no network says so and stops the spinner
        String was = HomeTest.offline();
        try {
            SwipeRefreshLayout swipe = (SwipeRefreshLayout) question.findViewById(R.id.swipeLayout);
            swipe.setRefreshing(true);
            // setRefreshing(true) does not call the refresh listener, so the test calls onRefresh
            // itself as a pull would.
            question.onRefresh();
            waitForToast("网络连接失败");
            assertFalse(swipe.isRefreshing());
        } finally {
            AppConstants.SERVER_URL = was;
        }
    }

    /** Related documents share the top category; a row opens that document. */
    @Test
    public void relatedDocumentsOpenTheirDetail() {
        ActivityController<DataDetailActivity> detail = detail("2");
        // Tab 3 holds the related documents.
        final Fragment related = tab(detail.get(), 3);
        waitFor(new Callable<Boolean>() {
            public Boolean call() {
                return row(related, 1) != null;
            }
        });
        RecyclerView list = (RecyclerView) related.getView().findViewById(R.id.mrecycerview);
        // Exactly two related documents come back for document 2.
        assertEquals(2, ((BaseQuickAdapter) list.getAdapter()).getData().size());
        tap(row(related, 1));
        // The second related row opens document 3's detail.
        assertEquals("3", started(detail.get(), DataDetailActivity.class).getStringExtra("id"));
    }

    /** Recreated by the system (rotation, process death), the screen keeps one fragment per opened tab, still of the document. */
    @Test
    public void recreatedDetailKeepsItsFragments() {
        ActivityController<DataDetailActivity> detail = detail("2");
        // Opening tab 3 adds a fragment next to the one for the first tab shown at start.
        tab(detail.get(), 3);
        final DataDetailActivity again = detail.recreate().get();
        waitFor(new Callable<Boolean>() {
            public Boolean call() {
                return text(again, R.id.tvdataname).length() > 0;
            }
        });
        // Two fragments: the first tab's plus tab 3's, one per tab opened before recreation, with
        // no duplicates added by the new screen.
        assertEquals(2, again.getSupportFragmentManager().getFragments().size());
        assertEquals("2023年申论真题解析", text(again, R.id.tvdataname));
        // Selecting tab 3 again must give a fragment that still loads document 2's related list,
        // as the wait for its second row shows.
        final Fragment related = tab(again, 3);
        waitFor(new Callable<Boolean>() {
            public Boolean call() {
                return row(related, 1) != null;
            }
        });
    }

    /** Refused or failed loads of the tabs close the dialog, stop the spinners and give the page back; the next pull fills the lists. */
    @Test
    public void documentTabsRecoverFromRefusedAndFailedLoads() throws Exception {
        String was = HomeTest.offline();
        DataDetailActivity detail;
        Fragment questions, related;
        try {
            // The screen is built directly, not through detail(), because with no network its name
            // never arrives and detail() would wait on it.
            detail = Robolectric.buildActivity(DataDetailActivity.class, new Intent().putExtra("id", "2")).setup().get();
            waitForToast("网络连接失败");
            // The loading dialog must close once the load fails.
            waitFor(HomeTest.dialogsClosed());
            // Each tab's pull must stop its spinner even though the load failed.
            HomeTest.pullStops(tab(detail, 1));
            questions = tab(detail, 2);
            related = tab(detail, 3);
            HomeTest.pullStops(questions);
            HomeTest.pullStops(related);
        } finally {
            AppConstants.SERVER_URL = was;
        }
        // Both list routes are swapped for the not-logged-in answer; the old handlers are kept so
        // the finally block can put them back.
        Object asked = HomeTest.route(AppConstants.documentquestionlist, null), relation = HomeTest.route(AppConstants.relation, null);
        try {
            HomeTest.pullStops(questions);
            HomeTest.pullStops(related);
            // A refused load-more must give the page back, so each fragment's page number reads
            // "1" again.
            for (final Fragment f : new Fragment[]{questions, related}) {
                ((BaseQuickAdapter.RequestLoadMoreListener) f).onLoadMoreRequested();
                waitFor(new Callable<Boolean>() {
                    public Boolean call() {
                        return "1".equals(f instanceof RelatedDataFragment ? ((RelatedDataFragment) f).getPageNo() : ((DataDetailQuestionFragment) f).getPageNo());
                    }
                });
            }
        } finally {
            HomeTest.route(AppConstants.documentquestionlist, asked);
            HomeTest.route(AppConstants.relation, relation);
        }
        ((SwipeRefreshLayout.OnRefreshListener) related).onRefresh();
        waitFor(new Callable<Boolean>() {
            public Boolean call() {
                return row(related, 1) != null;
            }
        });
    }

    /** A guest who collects, adds to the cart, buys or rates is sent to log in. */
    @Test
    public void guestIsSentToLogIn() {
        // No login here, so each guarded action must start the login screen.
        DataDetailActivity detail = detail("2").get();
        for (int id : new int[]{R.id.course_collection_img, R.id.put_into_shopcart, R.id.buy_now}) {
            click(detail, id);
            // started() consumes the intent it checks, so each loop pass sees only the intent from
            // its own click.
            started(detail, LoginActivity.class);
        }
        tab(detail, 1).getView().findViewById(R.id.comment).performClick();
        started(detail, LoginActivity.class);
    }

    // ---- helpers ----

    /** Taps before the details have come do nothing; a login made from the screen counts on return; an order with no network says so. */
    @Test
    public void documentDetailWaitsForItsDetailsAndTakesALateLogin() {
        loggedIn();
        String url = HomeTest.offline();
        try {
            // With the network cut, the details never arrive, so these taps must open no
            // MaterialDialog.
            DataDetailActivity early = Robolectric.buildActivity(DataDetailActivity.class, new Intent().putExtra("id", "2")).setup().get();
            for (int id : new int[]{R.id.collection_share_img, R.id.study_read, R.id.look_data, R.id.download}) click(early, id);
            assertFalse(ShadowDialog.getLatestDialog() instanceof MaterialDialog);
        } finally {
            AppConstants.SERVER_URL = url;
        }
        // Clears stored preferences so this detail opens without the earlier login; loggedIn()
        // afterwards stands for a login made while the screen is open.
        PreferencesUtils.clear(RuntimeEnvironment.getApplication());
        DataDetailActivity detail = detail("5").get();
        loggedIn();
        // Adding to the cart must succeed with the login made after the screen opened.
        click(detail, R.id.put_into_shopcart);
        waitForToast("添加成功!");
        String was = HomeTest.offline();
        try {
            click(detail, R.id.buy_now);
            waitForToast("网络连接失败");
            // After the failed order request, the latest dialog, the loading one, must be closed.
            assertFalse(ShadowDialog.getLatestDialog().isShowing());
        } finally {
            AppConstants.SERVER_URL = was;
        }
    }

    /** A file that failed to load is not saved as downloaded. */
    @Test
    public void readerSavesNothingWhenTheFileFailedToLoad() {
        loggedIn();
        // The document comes from JSON with unquoted keys and single quotes, and its file address
        // points at port 1 so loading fails; isDownLoad is passed as true.
        ReadActivity read = start(ReadActivity.class, new Intent().putExtra("id", "9").putExtra("isDownLoad", true).putExtra("documentbean",
                GsonUtils.getGsonUtilsInstance().parseWithGson("{name:'未读完',category_name:'x',file:'http://localhost:1/x.pdf'}", DataDetailBean.DataBean.DocumentBean.class)));
        waitForToast("error");
        click(read, R.id.activity_titlebar_right_img);
        waitForToast("下载失败");
        // No file named from the document name and id 9 may exist after the failed load and save.
        assertFalse(new File(AppConstants.DownLoadPath + "未读完9.pdf").exists());
    }

    /**
     * Builds and sets up the detail screen for the id, waiting until the document's name is shown;
     * returns the controller so tests can pause, recreate or destroy it.
     */
    private static ActivityController<DataDetailActivity> detail(String id) {
        final ActivityController<DataDetailActivity> c = Robolectric.buildActivity(DataDetailActivity.class,
                new Intent().putExtra("id", id)).setup();
        waitFor(new Callable<Boolean>() {
            public Boolean call() {
                return text(c.get(), R.id.tvdataname).length() > 0;
            }
        });
        return c;
    }

    /**
     * Selects the tab, idles the main looper so the fragment transaction runs, and relies on the
     * tab's fragment being the last one in the manager's list.
     */
    private static Fragment tab(DataDetailActivity detail, int position) {
        ((TabLayout) detail.findViewById(R.id.tablayout)).getTabAt(position).select();
        shadowOf(android.os.Looper.getMainLooper()).idle();
        List<Fragment> fragments = detail.getSupportFragmentManager().getFragments();
        return fragments.get(fragments.size() - 1);
    }

    /**
     * The fragments' layouts spell the list id either way, so the one present in this fragment's
     * view is used.
     */
    private static View row(Fragment fragment, int position) {
        View root = fragment.getView();
        return row((RecyclerView) root.findViewById(root.findViewById(R.id.mRecycerView) != null ? R.id.mRecycerView : R.id.mrecycerview), position);
    }

    /** A row of the data (not the empty view) once the list has been laid out (the clock moves on a frame). */
    private static View row(RecyclerView list, int position) {
        // Moving the clock 50 ms lets a frame pass so the list is laid out; null is returned while
        // the adapter is missing or its data has no item at the position, so an empty view is
        // never returned.
        shadowOf(android.os.Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
        // For example, with one data item, position 1 gives null even though the list may show a
        // row.
        return list.getAdapter() == null || ((BaseQuickAdapter) list.getAdapter()).getData().size() <= position ? null
                : list.getLayoutManager().findViewByPosition(position);
    }

    /**
     * Sends a down and an up 50 ms apart at the row's centre to its parent list; getLeft and
     * getTop are in the parent's coordinates, so the point falls on the row.
     */
    private static void tap(View row) {
        View list = (View) row.getParent();
        float x = row.getLeft() + row.getWidth() / 2f, y = row.getTop() + row.getHeight() / 2f;
        long t = SystemClock.uptimeMillis();
        list.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0));
        list.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_UP, x, y, 0));
    }

    /**
     * The latest dialog must be a MaterialDialog; its positive button is pressed.
     */
    private static void positive() {
        ((MaterialDialog) ShadowDialog.getLatestDialog()).getActionButton(DialogAction.POSITIVE).performClick();
    }

    /**
     * Waits for a started intent, then consumes it with getNextStartedActivity and checks its
     * target class by full name.
     */
    private static Intent started(final Activity from, Class<?> type) {
        waitFor(new Callable<Boolean>() {
            public Boolean call() {
                return shadowOf(from).peekNextStartedActivity() != null;
            }
        });
        Intent intent = shadowOf(from).getNextStartedActivity();
        assertEquals(type.getName(), intent.getComponent().getClassName());
        return intent;
    }

    /**
     * Waits for the PDF view to get its first child, a text view whose label shows the page, such
     * as "1 / 3".
     */
    private static void assertPages(final ReadActivity read, String page) {
        waitFor(new Callable<Boolean>() {
            public Boolean call() {
                return ((ViewGroup) read.findViewById(R.id.pdfview)).getChildCount() > 0;
            }
        });
        assertEquals(page, ((TextView) ((ViewGroup) read.findViewById(R.id.pdfview)).getChildAt(0)).getText().toString());
    }

    /**
     * Searches the whole window, so views outside the content layout are found as well.
     */
    private static String text(Activity a, int id) {
        return text(a.getWindow().getDecorView(), id);
    }

    private static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    /** Billing answers unpaid; the test alone marks the order paid on the server. */
    @SuppressWarnings("unchecked")
    private static void paid(String orderId) throws Exception {
        Field orders = Server.class.getDeclaredField("orders");
        orders.setAccessible(true);
        for (Map<String, Object> o : (List<Map<String, Object>>) orders.get(server))
            if (String.valueOf(o.get("id")).equals(orderId)) o.put("status", 1);
    }
}
