/*
 * Drives the cart, pay and order screens under Robolectric against the server that AppTest's post
 * helper reaches. Each test seeds server state with direct post calls, builds the activities,
 * clicks their views and then polls with waitFor until the asynchronous replies show on screen.
 * Toast checks reset ShadowToast before the click, so only a toast raised by that click can
 * satisfy the wait. The offline tests swap AppConstants.SERVER_URL through HomeTest.offline and
 * restore it in a finally block, so the tests that run later reach the server again. The helpers
 * at the bottom wrap text lookup, row counting and waiting.
 */
package com.talverix.hyeducation.ui;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.talverix.hyeducation.AppTest;
import com.talverix.hyeducation.R;
import com.talverix.hyeducation.api.AppConstants;
import com.talverix.hyeducation.ui.activity.EditDataActivity;
import com.talverix.hyeducation.ui.activity.MyOrderActivity;
import com.talverix.hyeducation.ui.activity.PayOrderActivity;
import com.talverix.hyeducation.ui.activity.ShopCartActivity;
import com.talverix.hyeducation.ui.activity.WebViewActivity;
import com.talverix.hyeducation.utils.PreferencesUtils;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Field;
import java.util.concurrent.Callable;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Uses AppTest's loggedIn, post, click, waitFor, waitForToast and next helpers as they are called
 * here.
 */
public class CartOrderTest extends AppTest {

    /** The cart lists the items with prices, the total follows the selection, delete and settle go to the server. */
    @Test
    public void cartSelectsDeletesAndSettlesIntoPayment() {
        // The returned token is what every direct server call below must carry.
        String token = loggedIn();
        // Puts two items straight into the server cart: type 1 with id 3, then type 2 with id 2.
        // The list later shows them in this order, so row 0 is the ￥10 item.
        post(AppConstants.addcar, "token", token, "type", "1", "id", "3");
        post(AppConstants.addcar, "token", token, "type", "2", "id", "2");
        ShopCartActivity cart = Robolectric.buildActivity(ShopCartActivity.class).setup().get();
        RecyclerView list = (RecyclerView) cart.findViewById(R.id.mRecycerView);
        // The total lives in the settle button's parent bar, so price lookups on that bar return
        // the total and not a row's price.
        View bar = (View) cart.findViewById(R.id.gopay).getParent();
        waitRows(list, 2);
        assertEquals("￥10", text(row(list, 0), R.id.price));
        // With nothing selected, settling is refused with a toast and opens no screen.
        clickFor(cart, R.id.gopay, "您还没有选中要购买的课程与资料!");
        // The right title-bar text switches the cart to edit mode, which is what makes the delete
        // panel visible.
        click(cart, R.id.activity_titlebar_right_text_ll);
        assertEquals(View.VISIBLE, cart.findViewById(R.id.operatordelete).getVisibility());
        clickFor(cart, R.id.deleterl, "您还没有选中要删除的商品!!");

        // Worked numbers: selecting row 1 alone totals 99.0, and adding row 0 gives 10 + 99 =
        // 109.0. With both rows selected, the select-all marker turns on by itself.
        row(list, 1).findViewById(R.id.rb).performClick();
        assertEquals("合计:￥99.0", text(bar, R.id.price));
        row(list, 0).findViewById(R.id.rb).performClick();
        assertEquals("合计:￥109.0", text(bar, R.id.price));
        assertTrue(cart.findViewById(R.id.allchecked).isSelected());
        // Select-all toggles. The first click clears both rows (0.0), the second selects both so
        // the delete label counts 2, and the third clears them again so the steps below start from
        // an empty selection.
        click(cart, R.id.allchecked_rl);
        assertEquals("合计:￥0.0", text(bar, R.id.price));
        click(cart, R.id.allchecked_rl);
        assertEquals("删除(2)", text(cart, R.id.delete_tv));
        click(cart, R.id.allchecked_rl);

        // Deleting row 0, the ￥10 item, leaves one row: the type 2 item.
        row(list, 0).findViewById(R.id.rb).performClick();
        clickFor(cart, R.id.deleterl, "删除成功!");
        waitRows(list, 1);
        assertEquals("教师资格综合素质", text(row(list, 0), R.id.name));

        row(list, 0).findViewById(R.id.rb).performClick();
        click(cart, R.id.gopay);
        // The pay screen starts only after the server answers the settle request, so the test
        // waits for the start instead of checking at once.
        waitStarted(cart);
        PayOrderActivity pay = next(cart, PayOrderActivity.class);
        waitText(pay, R.id.totalprice, "合计:￥99");
        // Settling has also emptied the cart on the server.
        assertTrue(post(AppConstants.shoppingcar, "token", token).contains("\"data\":[]"));
    }

    /** With no network the cart's select-all has nothing to select, and the orders and pay screens say so and close their spinners. */
    @Test
    public void cartOrdersAndPayWithNoNetwork() {
        String token = loggedIn();
        saveAddress();
        // The order has to be created while the server is still reachable, so the pay screen is
        // built before going offline.
        ActivityController<PayOrderActivity> screen = payScreen(token);
        // offline returns the previous URL, which the finally block restores.
        String url = HomeTest.offline();
        try {
            ShopCartActivity cart = Robolectric.buildActivity(ShopCartActivity.class).setup().get();
            // With an empty list, select-all in both normal and delete mode leaves the total at
            // zero.
            click(cart, R.id.allchecked_rl);
            click(cart, R.id.allchecked_rl_delete);
            assertEquals("合计:￥0", text(cart, R.id.price));

            MyOrderActivity orders = Robolectric.buildActivity(MyOrderActivity.class).setup().get();
            waitForToast("网络连接失败");
            final SwipeRefreshLayout swipe = (SwipeRefreshLayout) orders.findViewById(R.id.swipeLayout);
            // Forcing the spinner on before onRefresh checks that the failure path turns it off
            // again and also closes the loading dialog.
            swipe.setRefreshing(true);
            orders.onRefresh();
            waitFor(new Callable<Boolean>() {
                public Boolean call() {
                    return !swipe.isRefreshing() && !ShadowDialog.getLatestDialog().isShowing();
                }
            });

            // The pause and resume make the screen reread the saved address, so paying gets past
            // the address check and reaches the failing network call.
            PayOrderActivity pay = screen.pause().resume().get();
            click(pay, R.id.payzhifu);
            click(pay, R.id.agree);
            clickFor(pay, R.id.gopay, "网络连接失败");
            assertFalse(ShadowDialog.getLatestDialog().isShowing());
        } finally {
            AppConstants.SERVER_URL = url;
        }
    }

    /** The pay screen shows the order and the profile's address; refusals come first, then the stand-ins answer unpaid. */
    @Test
    public void payShowsTheOrderRefusesWhatIsMissingAndEndsUnpaid() {
        String token = loggedIn();
        ActivityController<PayOrderActivity> screen = payScreen(token);
        PayOrderActivity pay = screen.get();
        // The order holds the two items payScreen puts in it, and the total covers both.
        waitRows((RecyclerView) pay.findViewById(R.id.mRecycerView), 2);
        waitText(pay, R.id.totalprice, "合计:￥209");

        // The address is checked first, so with no saved address nothing else is reached.
        clickFor(pay, R.id.gopay, "地址为空，请先完善您的送货地址");
        click(pay, R.id.editaddress);
        assertEquals(EditDataActivity.class.getName(), shadowOf(pay).getNextStartedActivity().getComponent().getClassName());
        // Writes the preferences the edit screen would write; the resume below reloads them.
        saveAddress();
        screen.pause().resume();
        assertEquals("北京市海淀区学院路1号", text(pay, R.id.address));
        assertEquals("张三", text(pay, R.id.user));

        // The refusals come in a fixed order: payment method, then agreement, then the payment
        // itself.
        clickFor(pay, R.id.gopay, "请选择支付方式!");
        click(pay, R.id.payzhifu);
        clickFor(pay, R.id.gopay, "您还没有阅读用户付费协议");
        click(pay, R.id.user_agreement);
        Intent page = shadowOf(pay).getNextStartedActivity();
        assertEquals(WebViewActivity.class.getName(), page.getComponent().getClassName());
        assertEquals(AppConstants.SERVER_URL + "/page/agreement.html", page.getStringExtra("url"));
        click(pay, R.id.agree);
        // With the Alipay result field left at its default value, the payment reports failure.
        clickFor(pay, R.id.gopay, "支付失败");
        click(pay, R.id.wechatpay);
        // Choosing the other payment method clears the first one, and that path is refused with
        // its own toast.
        assertFalse(pay.findViewById(R.id.payzhifu).isSelected());
        clickFor(pay, R.id.gopay, "没有安装微信");
    }

    /** Only a test sets the Alipay stand-in to paid: the screen then reports success and closes. */
    @Test
    public void alipayPaidClosesThePayScreen() throws Exception {
        ActivityController<PayOrderActivity> screen = payScreen(loggedIn());
        saveAddress();
        PayOrderActivity pay = screen.pause().resume().get();
        click(pay, R.id.payzhifu);
        click(pay, R.id.agree);
        // Sets the static resultStatus field of the Alipay PayTask class to the value the success
        // path reads.
        Field paid = Class.forName("com.alipay.sdk.app.PayTask").getDeclaredField("resultStatus");
        paid.setAccessible(true);
        paid.set(null, "9000");
        try {
            clickFor(pay, R.id.gopay, "支付成功");
            assertTrue(pay.isFinishing());
        } finally {
            // Restores the other value so that later tests take the failure path again.
            paid.set(null, "6001");
        }
    }

    /** My orders: pages, refresh, cancel an unpaid order, go to pay one. */
    @Test
    public void myOrdersPageRefreshCancelAndGoToPay() throws Exception {
        String token = loggedIn();
        // Eleven orders are one more than the first page of ten, so the eleventh arrives only
        // through load-more.
        for (int i = 0; i < 11; i++) order(token, "[{\"id\":\"3\",\"type\":\"1\"}]");
        final MyOrderActivity orders = Robolectric.buildActivity(MyOrderActivity.class).setup().get();
        final RecyclerView list = (RecyclerView) orders.findViewById(R.id.mRecycerView);
        waitRows(list, 10);
        Thread.sleep(1000); // the screen loads the first page twice (onCreate and onResume)
        waitRows(list, 10);
        // Scrolling to position 10 reaches the end of the list and triggers loading the next page,
        // which brings the count to 11.
        list.scrollToPosition(10);
        waitRows(list, 11);

        String newest = order(token, "[{\"id\":\"2\",\"type\":\"2\"}]");
        // Refreshing resets the list to the first page of ten, now with the newest order at the
        // top.
        orders.onRefresh();
        waitRows(list, 10);
        list.scrollToPosition(0);
        waitName(list, "2023年申论真题解析");

        // Cleared so that an earlier toast cannot satisfy the cancel wait.
        ShadowToast.reset();
        // Row 0 is the newest order, so this cancels it. The check below looks for its id as a
        // JSON number followed by a comma.
        row(list, 0).findViewById(R.id.canceltv).performClick();
        waitForToast("订单取消成功!");
        waitName(list, "教师资格综合素质");
        assertFalse(post(AppConstants.orderlist, "token", token).contains("\"id\":" + newest + ","));

        // After the cancel, row 0 is the earlier single-item order, and its pay button opens the
        // pay screen for it.
        row(list, 0).findViewById(R.id.gopaytv).performClick();
        PayOrderActivity pay = next(orders, PayOrderActivity.class);
        waitText(pay, R.id.totalprice, "合计:￥99");
    }

    /**
     * Creates an order of two items and opens the pay screen with its id in the "orderid" extra.
     * It returns the controller so callers can pause and resume the screen after changing
     * preferences.
     */
    private static ActivityController<PayOrderActivity> payScreen(String token) {
        String id = order(token, "[{\"id\":\"2\",\"type\":\"1\"},{\"id\":\"2\",\"type\":\"2\"}]");
        return Robolectric.buildActivity(PayOrderActivity.class,
                new Intent().putExtra("orderid", id)).setup();
    }

    private static String order(String token, String ids) {
        String reply = post(AppConstants.order, "token", token, "ids", ids);
        // The greedy pattern keeps only the digits of order_id. For example,
        // {"code":1,"order_id":"42"} becomes "42". A reply without order_id comes back unchanged,
        // and since . does not match line breaks, a reply spread over several lines is only partly
        // replaced.
        return reply.replaceAll(".*\"order_id\":\"(\\d+)\".*", "$1");
    }

    /** The profile's address, consignee and phone as the profile screen saves them. */
    private static void saveAddress() {
        Context app = RuntimeEnvironment.getApplication();
        PreferencesUtils.putString(app, "address", "北京市海淀区学院路1号");
        PreferencesUtils.putString(app, "address_user", "张三");
        PreferencesUtils.putString(app, "address_phone", "13900000000");
    }

    private static void clickFor(Activity activity, int id, String toast) {
        // Reset before the click so that only a toast raised by this click can end the wait.
        ShadowToast.reset();
        click(activity, id);
        waitForToast(toast);
    }

    private static String text(Object root, int id) {
        // root must be a View or an Activity; any other type fails the cast, and so does an id
        // whose view is not a TextView.
        View v = root instanceof View ? ((View) root).findViewById(id) : ((Activity) root).findViewById(id);
        return ((TextView) v).getText().toString();
    }

    private static void waitText(final Object root, final int id, final String expected) {
        waitFor(new Callable<Boolean>() {
            public Boolean call() {
                return expected.equals(text(root, id));
            }
        });
    }

    private static void waitName(final RecyclerView list, final String name) {
        waitFor(new Callable<Boolean>() {
            public Boolean call() {
                return name.equals(text(row(list, 0), R.id.name));
            }
        });
    }

    private static void waitStarted(final Activity from) {
        waitFor(new Callable<Boolean>() {
            public Boolean call() {
                // peek leaves the intent in place, so next() can still take it afterwards.
                return shadowOf(from).peekNextStartedActivity() != null;
            }
        });
    }

    static int rows(RecyclerView list) {
        RecyclerView.Adapter a = list.getAdapter();
        // Returns -1 while there is no adapter, so a wait for 0 rows cannot pass before the list
        // is set up. For BaseQuickAdapter the size of its data is counted, not getItemCount, so
        // header, footer and load-more views are left out.
        return a == null ? -1 : a instanceof BaseQuickAdapter ? ((BaseQuickAdapter) a).getData().size() : a.getItemCount();
    }

    static void waitRows(final RecyclerView list, final int n) {
        waitFor(new Callable<Boolean>() {
            public Boolean call() {
                return rows(list) == n;
            }
        });
    }

    static View row(final RecyclerView list, final int position) {
        // The holder exists only once the row has been laid out. The lookup after the wait then
        // cannot return null.
        waitFor(new Callable<Boolean>() {
            public Boolean call() {
                return list.findViewHolderForAdapterPosition(position) != null;
            }
        });
        return list.findViewHolderForAdapterPosition(position).itemView;
    }
}
