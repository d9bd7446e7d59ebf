/*
 * Robolectric tests of the records screen, whose "record" extra picks viewing history (1) or
 * collections (2). Its two tabs each hold a fragment with a RecyclerView: tab 0 for courses, tab 1
 * for documents. Each test first writes data through the server endpoints (viewing a course or
 * document adds history, collection adds favourites) and then checks rows, taps, edit-mode
 * deletion, uncollecting, recovery from an unreachable server and recreation. Row lookup and
 * waiting come from CartOrderTest, offline helpers from HomeTest. Every offline stretch restores
 * AppConstants.SERVER_URL in a finally block, so later requests reach the server again.
 */
package com.talverix.hyeducation.ui;

import android.content.Intent;
import android.os.Looper;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.talverix.hyeducation.AppTest;
import com.talverix.hyeducation.R;
import com.talverix.hyeducation.api.AppConstants;
import com.talverix.hyeducation.ui.activity.CourseDetailActivity;
import com.talverix.hyeducation.ui.activity.DataDetailActivity;
import com.talverix.hyeducation.ui.activity.PlayAndCollectionRecordActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.concurrent.Callable;

import static com.talverix.hyeducation.ui.CartOrderTest.row;
import static com.talverix.hyeducation.ui.CartOrderTest.waitRows;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class RecordTest extends AppTest {

    /** Viewing history: courses and documents the user viewed; a row opens its detail; edit mode selects rows and deletes them. */
    @Test
    public void historyOpensRowsAndDeletesTheSelectedInEditMode() {
        // Viewing course 101 and documents 2 then 4 through the detail endpoints makes them appear
        // in the history lists.
        String token = loggedIn();
        post(AppConstants.coursevideo, "token", token, "id", "101");
        post(AppConstants.documentdetail, "token", token, "id", "2");
        post(AppConstants.documentdetail, "token", token, "id", "4");
        PlayAndCollectionRecordActivity records = start(PlayAndCollectionRecordActivity.class,
                new Intent().putExtra("record", 1));
        assertEquals("观看记录", ((TextView) records.findViewById(R.id.activity_titlebar_midtitle)).getText().toString());
        RecyclerView courses = list(records, 0);
        waitRows(courses, 1);
        assertEquals("行测高分技巧精讲", name(courses, 0));

        ((TabLayout) records.findViewById(R.id.tablayout)).getTabAt(1).select();
        RecyclerView documents = list(records, 1);
        // The documents fragment's root view is kept because the edit-mode bar and delete button
        // live there, not in the activity layout.
        final View data = records.getSupportFragmentManager().getFragments().get(1).getView();
        waitRows(documents, 2);
        // Document 4 was viewed last and fills row 0, which the opened detail's id "4" confirms.
        assertEquals("高数复习讲义", name(documents, 0));
        tap(documents, 0);
        Intent detail = shadowOf(records).getNextStartedActivity();
        assertEquals(DataDetailActivity.class.getName(), detail.getComponent().getClassName());
        assertEquals("4", detail.getStringExtra("id"));

        // The title bar's right button toggles edit mode; the bar appears asynchronously, so the
        // test waits for it.
        records.findViewById(R.id.activity_titlebar_right_text_ll).performClick();
        waitFor(new Callable<Boolean>() {
            public Boolean call() {
                return data.findViewById(R.id.operatordelete).getVisibility() == View.VISIBLE;
            }
        });
        data.findViewById(R.id.deleterl).performClick();
        // Deleting with nothing selected only warns.
        waitForToast("您还没有选中要删除的记录!");
        // In edit mode a tap selects the row rather than opening it, and the delete label counts
        // the selection.
        tap(documents, 0);
        assertEquals("删除(1)", ((TextView) data.findViewById(R.id.delete_tv)).getText().toString());
        assertTrue(row(documents, 0).findViewById(R.id.rb).isSelected());
        data.findViewById(R.id.deleterl).performClick();
        waitForToast("删除成功!");
        waitRows(documents, 1);
        assertEquals("2023年申论真题解析", name(documents, 0));
        // Type 2 asks the server for document history, which must no longer list the deleted
        // document.
        assertFalse(post(AppConstants.viewrecord, "token", token, "type", "2").contains("高数复习讲义"));
    }

    /** Collections: the collected courses; a long press uncollects after the dialog's confirmation. */
    @Test
    public void collectionsUncollectOnLongPress() {
        String token = loggedIn();
        // Collection type 1 with ids 2 and 3 favourites two courses.
        post(AppConstants.collection, "token", token, "type", "1", "id", "2");
        post(AppConstants.collection, "token", token, "type", "1", "id", "3");
        PlayAndCollectionRecordActivity records = start(PlayAndCollectionRecordActivity.class,
                new Intent().putExtra("record", 2));
        // The collections screen hides the edit button, so uncollecting works only through the
        // long press.
        assertEquals(View.GONE, records.findViewById(R.id.activity_titlebar_right_text).getVisibility());
        RecyclerView courses = list(records, 0);
        waitRows(courses, 2);
        assertEquals("教师资格综合素质", name(courses, 0));

        row(courses, 0).performLongClick();
        MaterialDialog dialog = (MaterialDialog) ShadowDialog.getLatestDialog();
        // Resetting after the dialog appears means only toasts raised by the confirmation can
        // satisfy the wait.
        ShadowToast.reset();
        dialog.getActionButton(DialogAction.POSITIVE).performClick();
        waitForToast("取消成功！");
        waitRows(courses, 1);
        assertEquals("申论写作全程班", name(courses, 0));
        assertFalse(post(AppConstants.collectionlist, "token", token, "type", "1").contains("教师资格综合素质"));
        // the history's edit mode, broadcast to every record list, leaves a tap on a collection opening it
        records.sendBroadcast(new Intent("DeleteCourseRecord").putExtra("isShowDelete", true));
        // Idling delivers the broadcast before the tap, so the tap is tested with the history's
        // edit flag already set.
        shadowOf(Looper.getMainLooper()).idle();
        tap(courses, 0);
        assertEquals(CourseDetailActivity.class.getName(), shadowOf(records).getNextStartedActivity().getComponent().getClassName());
    }

    /** With the server out of reach the first loads, a pull and a delete close the dialogs and stop the spinners; the next pulls fill the lists. */
    @Test
    public void historyRecoversFromAnUnreachableServer() {
        String token = loggedIn();
        post(AppConstants.coursevideo, "token", token, "id", "101");
        post(AppConstants.documentdetail, "token", token, "id", "2");
        // offline returns the server address it replaced, which the finally block puts back even
        // if a check fails.
        String was = HomeTest.offline();
        PlayAndCollectionRecordActivity records;
        Fragment course, data;
        try {
            records = start(PlayAndCollectionRecordActivity.class, new Intent().putExtra("record", 1));
            ((TabLayout) records.findViewById(R.id.tablayout)).getTabAt(1).select();
            // list is called to run the pending tab transaction, so both fragments exist before
            // they are read.
            list(records, 1);
            course = records.getSupportFragmentManager().getFragments().get(0);
            data = records.getSupportFragmentManager().getFragments().get(1);
            waitForToast("网络连接失败");
            waitFor(HomeTest.dialogsClosed());
            HomeTest.pullStops(course);
            HomeTest.pullStops(data);
        } finally {
            AppConstants.SERVER_URL = was;
        }
        ((SwipeRefreshLayout.OnRefreshListener) course).onRefresh();
        waitRows(list(records, 0), 1);
        ((SwipeRefreshLayout.OnRefreshListener) data).onRefresh();
        RecyclerView documents = list(records, 1);
        waitRows(documents, 1);
        // Edit mode is turned on and the single row selected while online, so only the delete
        // request meets the unreachable server.
        records.findViewById(R.id.activity_titlebar_right_text_ll).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        tap(documents, 0);
        was = HomeTest.offline();
        try {
            ShadowToast.reset();
            data.getView().findViewById(R.id.deleterl).performClick();
            waitForToast("网络连接失败");
            waitFor(HomeTest.dialogsClosed());
        } finally {
            AppConstants.SERVER_URL = was;
        }
    }

    /** Recreated by the system (rotation, process death), the screen keeps one list per tab, still of the collections. */
    @Test
    public void recreatedRecordsKeepOneListPerTab() {
        String token = loggedIn();
        post(AppConstants.collection, "token", token, "type", "1", "id", "2");
        ActivityController<PlayAndCollectionRecordActivity> c = Robolectric.buildActivity(PlayAndCollectionRecordActivity.class,
                new Intent().putExtra("record", 2)).setup();
        ((TabLayout) c.get().findViewById(R.id.tablayout)).getTabAt(1).select();
        shadowOf(android.os.Looper.getMainLooper()).idle();
        PlayAndCollectionRecordActivity records = c.recreate().get();
        RecyclerView courses = list(records, 0);
        waitRows(courses, 1);
        // Exactly two fragments after recreation means the restored fragments are reused, not
        // stacked under new ones. The course name shows the collections extra survived too.
        assertEquals(2, records.getSupportFragmentManager().getFragments().size());
        assertEquals("申论写作全程班", name(courses, 0));
    }

    private static RecyclerView list(PlayAndCollectionRecordActivity records, int tab) {
        // Running pending transactions first makes sure the tab's fragment and its view exist. The
        // fragment index is taken to match the tab index.
        records.getSupportFragmentManager().executePendingTransactions();
        return (RecyclerView) records.getSupportFragmentManager().getFragments().get(tab).getView().findViewById(R.id.mRecycerView);
    }

    private static String name(RecyclerView list, int position) {
        return ((TextView) row(list, position).findViewById(R.id.course_item_type)).getText().toString();
    }

    /** A finger's tap on the row, as the list's touch listener sees it. */
    private static void tap(RecyclerView list, int position) {
        View row = row(list, position);
        // getLeft and getTop are relative to the list, so the row's centre is already in the
        // coordinates the list's touch handling receives. Down at 0 ms and up at 50 ms stays well
        // below the platform's long-press timeout, so it reads as a tap.
        float x = row.getLeft() + row.getWidth() / 2f, y = row.getTop() + row.getHeight() / 2f;
        list.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, x, y, 0));
        list.dispatchTouchEvent(MotionEvent.obtain(0, 50, MotionEvent.ACTION_UP, x, y, 0));
    }
}
