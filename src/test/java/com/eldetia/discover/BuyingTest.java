/*
 * Robolectric tests that drive the app's buying and order screens as a user would. They open the
 * Buy Pass tab, choose a pass, a pickup place, a date and a promotion code, and pay through the
 * payment WebView. They then check the done screen, My Orders paging, vouchers and refunds. Each
 * test starts its own AppRun in the shared field, and the @After method stops it. The helpers
 * build on one another: openPass uses buyTab and row, and payNow uses page and play. The page's
 * script does not run here, so each payment step is page, to get the HTML, then play, to act out
 * its bridge call.
 */
package com.eldetia.discover;

import static com.eldetia.discover.AppRun.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.eldetia.discover.common.SpConfig;
import com.eldetia.discover.ui.activity.BuyPassDetailActivity;
import com.eldetia.discover.ui.activity.BuyPassDoneActivity;
import com.eldetia.discover.ui.activity.MyOrderListActivity;
import com.eldetia.discover.ui.activity.MyOrderVoucherActivity;
import com.eldetia.discover.ui.activity.MyPassListActivity;
import com.eldetia.discover.ui.activity.webview.WebviewPaymentActivity;
import com.eldetia.discover.ui.adapter.BuyPassListAdapter;
import com.eldetia.discover.ui.dialog.CmDialog;
import com.eldetia.discover.ui.fragment.BuyPassFragment;
import com.eldetia.discover.ui.vo.common.ProductInfo;
import com.zendelor.ucmview.RecyclerModuleViewHolder;

import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.google.zxing.BinaryBitmap;
import com.google.zxing.MultiFormatReader;
import com.google.zxing.RGBLuminanceSource;
import com.google.zxing.common.HybridBinarizer;
import com.wdullaer.materialdatetimepicker.date.DatePickerDialog;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.List;
import java.util.Locale;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

@RunWith(RobolectricTestRunner.class)
public class BuyingTest {

    /**
     * Assigned by each test. It stays null if a test fails before AppRun.start returns, which is
     * the case the guard in stop handles.
     */
    private AppRun run;

    @After
    public void stop() {
        // Without the null check, teardown would throw a NullPointerException on top of the
        // failure from start and hide it.
        if (run != null) run.stop();
    }

    /** The Buy Pass tab, once its list has come. */
    private RecyclerView buyTab(MainActivity main) {
        // Tapping the tab swaps the fragment asynchronously, so the code waits for a
        // BuyPassFragment in lay_frame before looking up its list.
        main.findViewById(R.id.btn_buy_pass).performClick();
        run.runUntil(() -> main.getSupportFragmentManager().findFragmentById(R.id.lay_frame) instanceof BuyPassFragment);
        RecyclerView list = main.getSupportFragmentManager().findFragmentById(R.id.lay_frame).getView().findViewById(R.id.rcv_list);
        // Waits for at least one attached row, so row() has something to search. An empty product
        // list would keep this waiting.
        run.runUntil(() -> list.getChildCount() > 0);
        return list;
    }

    /** The row of a list that shows this text, scrolled to as a user would. */
    private View row(RecyclerView list, String text) {
        // A RecyclerView only has child views for rows on screen, so each adapter position is
        // scrolled to in turn. The 50 ms run lets layout attach the rows before the children are
        // searched.
        for (int position = 0; position < list.getAdapter().getItemCount(); position++) {
            list.scrollToPosition(position);
            run.runFor(50);
            // Matching uses List.contains on whole TextView texts, so the text must equal one
            // label exactly, not part of it. The first attached child that matches wins.
            for (int i = 0; i < list.getChildCount(); i++) if (texts(list.getChildAt(i)).contains(text)) return list.getChildAt(i);
        }
        // Reached only after every position has been scrolled to without a match.
        throw new AssertionError("No row shows " + text);
    }

    /**
     * Collects the text of every TextView under the view, depth first, in child order.
     */
    private static List<String> texts(View view) {
        List<String> found = new ArrayList<>();
        if (view instanceof TextView) found.add(((TextView) view).getText().toString());
        if (view instanceof ViewGroup) for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) found.addAll(texts(((ViewGroup) view).getChildAt(i)));
        return found;
    }

    /**
     * Sets the text directly, as a paste would, with no key events.
     */
    private static void type(Activity activity, int id, String text) {
        ((EditText) activity.findViewById(id)).setText(text);
    }

    /** Taps the pickup place with this title in the list the detail opens. */
    private void choosePlace(BuyPassDetailActivity detail, String title) {
        // The click opens a dialog listing the places, and run.dialog() gets it.
        detail.findViewById(R.id.lay_pickup_location).performClick();
        ListView places = run.dialog().findViewById(R.id.lv_items);
        for (int i = 0; i < places.getAdapter().getCount(); i++) {
            // The row view is built fresh with getView, so the click works even when the ListView
            // has not laid out its children. If no item equals the title, nothing is clicked, and
            // the problem only shows later as a validation message.
            if (title.equals(places.getAdapter().getItem(i))) places.performItemClick(places.getAdapter().getView(i, null, places), i, i);
        }
        run.runFor(100);
    }

    /** Opens the date picker, checks the closing day is off, taps the first open day after tomorrow and OK; gives it. */
    private String pickDate(BuyPassDetailActivity detail, int closedWeekday) {
        // pickDate returns the picked day as yyyy-MM-dd, which the caller compares with the
        // tv_pickup_date label.
        detail.findViewById(R.id.lay_pickup_date).performClick();
        run.runFor(100);
        // Finds the picker among the activity's fragments. get() throws NoSuchElementException if
        // the click never opened it.
        DatePickerDialog picker = (DatePickerDialog) detail.getSupportFragmentManager().getFragments().stream().filter(f -> f instanceof DatePickerDialog).findFirst().get();
        Calendar day = Calendar.getInstance();
        // Starts two days ahead and moves to the closed weekday. For example, if today is Saturday
        // and closedWeekday is MONDAY, the +2 lands on Monday and no further steps are taken.
        day.add(Calendar.DAY_OF_MONTH, 2);
        while (day.get(Calendar.DAY_OF_WEEK) != closedWeekday) day.add(Calendar.DAY_OF_MONTH, 1);
        // Calendar.MONTH is zero-based and is passed to the picker unchanged, here and in the
        // selection below.
        assertTrue(picker.isOutOfRange(day.get(Calendar.YEAR), day.get(Calendar.MONTH), day.get(Calendar.DAY_OF_MONTH)));
        while (picker.isOutOfRange(day.get(Calendar.YEAR), day.get(Calendar.MONTH), day.get(Calendar.DAY_OF_MONTH))) day.add(Calendar.DAY_OF_MONTH, 1);
        // Selects the first day that is not out of range, then confirms with the picker's own OK
        // button, as a user would.
        picker.onDayOfMonthSelected(day.get(Calendar.YEAR), day.get(Calendar.MONTH), day.get(Calendar.DAY_OF_MONTH));
        picker.getDialog().findViewById(com.wdullaer.materialdatetimepicker.R.id.mdtp_ok).performClick();
        run.runFor(100);
        // %tF formats the Calendar as an ISO date, for example 2030-01-08.
        return String.format(Locale.ROOT, "%tF", day);
    }

    /** Waits for the payment page that follows this one in the payment WebView, and gives its HTML. */
    private String page(WebviewPaymentActivity payment, String before) {
        WebView web = payment.findViewById(R.id.payment_webview);
        // Waits until the WebView has data from loadDataWithBaseURL that differs from before.
        // Passing "" accepts the first page, and passing the previous HTML waits for the one after
        // it.
        run.runUntil(() -> shadowOf(web).getLastLoadDataWithBaseURL() != null && !shadowOf(web).getLastLoadDataWithBaseURL().data.equals(before));
        return shadowOf(web).getLastLoadDataWithBaseURL().data;
    }

    /** Plays the page as its script would (it doesn't run here): its call to the app's DSPWebApp bridge; gives what it passed. */
    private JsonObject play(WebviewPaymentActivity payment, String page) throws Exception {
        // The regex takes the method name and the single-quoted argument. Since . does not match a
        // newline, the argument runs to the last "')" on that line.
        Matcher call = Pattern.compile("DSPWebApp\\.(\\w+)\\('(.*)'\\)").matcher(page);
        assertTrue(page, call.find());
        // The bridge object is the one the activity registered under the name DSPWebApp. The
        // shadow returns it without any script running.
        Object bridge = shadowOf((WebView) payment.findViewById(R.id.payment_webview)).getJavascriptInterface("DSPWebApp");
        // getMethod finds only a public method taking one String. setAccessible lets invoke
        // succeed even if the bridge's class is not public.
        Method method = bridge.getClass().getMethod(call.group(1), String.class);
        method.setAccessible(true);
        method.invoke(bridge, call.group(2));
        // Returns the argument parsed as a JSON object. A non-object argument makes Gson throw.
        return new Gson().fromJson(call.group(2), JsonObject.class);
    }

    /**
     * Pay Now, then the order page played, the payment taken first when paid (the app asks for the completion at once);
     * gives the order number the payment service handed the app.
     */
    private String payNow(BuyPassDetailActivity detail, boolean paid) throws Exception {
        detail.findViewById(R.id.btn_pay_now).performClick();
        WebviewPaymentActivity payment = run.runUntilShown(WebviewPaymentActivity.class);
        String page = page(payment, "");
        // The order number is read from the sp_order_no field in the first page's HTML. It is the
        // same number the backend's payment service knows.
        Matcher orderNo = Pattern.compile("\"sp_order_no\"\\s*:\\s*\"(\\w+)\"").matcher(page);
        assertTrue(page, orderNo.find());
        // Payment must be marked in the fake service before play. Playing the page makes the app
        // ask for completion straight away, so paying afterwards would be too late.
        if (paid) run.backend.payment.pay(orderNo.group(1));
        play(payment, page);
        return orderNo.group(1);
    }

    /** My Orders from the More tab, once its first page has come. */
    private RecyclerView myOrders(MainActivity main) {
        // Shared by the order tests: opens My Orders from the More tab and returns its list.
        main.findViewById(R.id.lay_my_orders).performClick();
        MyOrderListActivity orders = run.runUntilShown(MyOrderListActivity.class);
        RecyclerView list = orders.findViewById(R.id.rcv_list);
        // Stops waiting either on items or on the empty-history layout, so it works for members
        // with and without orders. The extra 100 ms lets rows attach.
        run.runUntil(() -> list.getAdapter().getItemCount() > 0 || orders.findViewById(R.id.center_layout_no).isShown());
        run.runFor(100);
        return list;
    }

    /** The row at this position of the list, scrolled to. */
    private View rowAt(RecyclerView list, int position) {
        list.scrollToPosition(position);
        run.runFor(100);
        // findViewByPosition returns null if the position was not laid out after the scroll.
        return list.getLayoutManager().findViewByPosition(position);
    }

    /** What the barcode image shows, read back with ZXing. */
    private static String barcode(ImageView image) throws Exception {
        // Requires the ImageView to hold a BitmapDrawable, otherwise the cast throws.
        Bitmap bitmap = ((BitmapDrawable) image.getDrawable()).getBitmap();
        int[] pixels = new int[bitmap.getWidth() * bitmap.getHeight()];
        // Copies ARGB pixels row by row, with the bitmap width as the stride, which is the layout
        // RGBLuminanceSource expects.
        bitmap.getPixels(pixels, 0, bitmap.getWidth(), 0, 0, bitmap.getWidth(), bitmap.getHeight());
        // decode throws NotFoundException when no barcode is found, which fails the test.
        return new MultiFormatReader().decode(new BinaryBitmap(new HybridBinarizer(new RGBLuminanceSource(bitmap.getWidth(), bitmap.getHeight(), pixels)))).getText();
    }

    /**
     * Opens a pass's detail from the Buy tab by tapping the button in the row with that title.
     */
    private BuyPassDetailActivity openPass(MainActivity main, String title) {
        RecyclerView list = buyTab(main);
        row(list, title).findViewById(R.id.layout_button).performClick();
        BuyPassDetailActivity detail = run.runUntilShown(BuyPassDetailActivity.class);
        // The detail screen fills its title after loading, so the code waits until the title
        // equals the one asked for.
        run.runUntil(() -> title.equals(((TextView) detail.findViewById(R.id.tv_pass_title)).getText().toString()));
        return detail;
    }

    @Test
    public void theBuyTabListsThePassesOnSaleAndASoldOutPassCannotBeChosen() throws Exception {
        run = AppRun.start();
        RecyclerView list = buyTab(run.home());
        run.runFor(300);
        // The fake backend offers four passes on sale.
        assertEquals(4, list.getAdapter().getItemCount());
        assertTrue(run.screenTexts().toString(), run.screenTexts().contains("24-hour Mobile Pass"));
        assertEquals(View.GONE, row(list, "24-hour Mobile Pass").findViewById(R.id.lay_sold_out).getVisibility());

        // A list built from items labels its rows from the same screen as the tab's list.
        ProductInfo mobilePass = new ProductInfo();
        // A single item with code 2, bound through the adapter's module adapter at position 0. Its
        // tv_code label must equal the one on the live 24-hour Mobile Pass row.
        mobilePass.setCode(2);
        BuyPassListAdapter fromItems = new BuyPassListAdapter(list.getContext(), new ArrayList<>(Arrays.asList(mobilePass)));
        RecyclerModuleViewHolder holder = fromItems.getRecyclerModuleAdapter().onCreateViewHolder(list, 0);
        fromItems.getRecyclerModuleAdapter().onBindViewHolder(holder, 0);
        assertEquals(text(row(list, "24-hour Mobile Pass"), R.id.tv_code), text(holder.itemView, R.id.tv_code));

        // A sold-out pass still opens its detail screen. There the option button is hidden and the
        // sold-out button is shown instead.
        View soldOut = row(list, "120-hour Card Pass");
        assertEquals(View.VISIBLE, soldOut.findViewById(R.id.lay_sold_out).getVisibility());
        soldOut.findViewById(R.id.layout_button).performClick();
        BuyPassDetailActivity detail = run.runUntilShown(BuyPassDetailActivity.class);
        run.runUntil(() -> detail.findViewById(R.id.btn_soldout).isShown());
        assertEquals(View.GONE, detail.findViewById(R.id.btn_select_option).getVisibility());
    }

    @Test
    public void thePassDetailAsksForAPickupPlaceADateAndAPromotionCode() throws Exception {
        run = AppRun.start();
        BuyPassDetailActivity detail = openPass(run.home(), "72-hour Card Pass");
        detail.findViewById(R.id.btn_select_option).performClick();
        // Validation order: with no pickup place chosen, Pay Now reports choose_location first.
        detail.findViewById(R.id.btn_pay_now).performClick();
        assertEquals(AppRun.text("BuyCardPass", "choose_location"), run.awaitMessage());
        run.tapInDialog(R.id.btn_ok);

        choosePlace(detail, "Seoul Station Travel Center");
        // With a place but no date, the next message is select_date_check.
        detail.findViewById(R.id.btn_pay_now).performClick();
        assertEquals(AppRun.text("BuyCardPass", "select_date_check"), run.awaitMessage());
        run.tapInDialog(R.id.btn_ok);

        // An empty code is refused on the device with enter_promotion. A typed code goes to the
        // backend, whose own message is shown verbatim.
        detail.findViewById(R.id.btn_apply).performClick();
        assertEquals(AppRun.text("BuyCardPass", "enter_promotion"), run.awaitMessage());
        run.tapInDialog(R.id.btn_ok);
        type(detail, R.id.et_promotion_code, "SUMMER2023");
        detail.findViewById(R.id.btn_apply).performClick();
        assertEquals("This promotion code is no longer valid.", run.awaitMessage());
    }

    @Test
    public void aMemberBuysTwoCardPassesWithAPromotionCodeAndTheDoneScreenShowsTheOrder() throws Exception {
        run = AppRun.start();
        BuyPassDetailActivity detail = openPass(run.signInFromMore(run.home(), "mina@example.com", "secret1!"), "72-hour Card Pass");
        detail.findViewById(R.id.btn_select_option).performClick();
        // lay_select_plus raises the quantity to two.
        detail.findViewById(R.id.lay_select_plus).performClick();
        choosePlace(detail, "Myeongdong Tourist Information Center");
        // Monday is the closing day, so pickDate asserts it is disabled and picks a later day.
        String date = pickDate(detail, Calendar.MONDAY);
        assertEquals(date, ((TextView) detail.findViewById(R.id.tv_pickup_date)).getText().toString());
        type(detail, R.id.et_promotion_code, "CARD10");
        detail.findViewById(R.id.btn_apply).performClick();
        assertEquals("The promotion code has been applied.", run.awaitMessage());
        run.tapInDialog(R.id.btn_ok);
        // Worked total: two passes at 90,000 make 180,000, and the 10% code takes off 18,000,
        // leaving 162,000. The done screen checks the same figures.
        assertEquals("162,000", ((TextView) detail.findViewById(R.id.tv_btm_price_value)).getText().toString());

        String orderNo = payNow(detail, true);
        WebviewPaymentActivity payment = (WebviewPaymentActivity) run.current();
        // The inner call returns the page now loaded, and the outer one waits for the page after
        // it. Playing that page hands the payment result to the app.
        play(payment, page(payment, page(payment, "")));
        BuyPassDoneActivity done = run.runUntilShown(BuyPassDoneActivity.class);
        run.runUntil(() -> run.screenTexts().contains(orderNo));
        assertTrue(run.screenTexts().toString(), run.screenTexts().containsAll(Arrays.asList("72-hour Card Pass", "KRW 180,000", "KRW 18,000", "KRW 162,000", "Card Pass 10% off")));

        done.findViewById(R.id.btn_view_order).performClick();
        RecyclerView orders = run.runUntilShown(MyOrderListActivity.class).findViewById(R.id.rcv_list);
        // This member has no other orders, so the list must hold exactly the new one.
        assertTrue(run.runUntil(() -> orders.getChildCount() == 1 && text(orders.getChildAt(0), R.id.tv_order_number).equals(orderNo)));
    }

    @Test
    public void anUnpaidPaymentEndsInThePaymentError() throws Exception {
        run = AppRun.start();
        BuyPassDetailActivity detail = openPass(run.signInFromMore(run.home(), "mina@example.com", "secret1!"), "24-hour Mobile Pass");
        detail.findViewById(R.id.btn_select_option).performClick();
        // Unpaid, so the fake service never took the payment. Playing the result page makes the
        // app show easypay_error2 and go back to the detail screen.
        payNow(detail, false);
        WebviewPaymentActivity payment = (WebviewPaymentActivity) run.current();
        play(payment, page(payment, page(payment, "")));
        assertEquals(AppRun.text("common", "easypay_error2"), run.awaitMessage());
        run.tapInDialog(R.id.btn_ok);
        assertNotNull(run.runUntilShown(BuyPassDetailActivity.class));
    }

    @Test
    public void theAppsDatePickerHandsOnThePickedDay() throws Exception {
        run = AppRun.start();
        int[] picked = {0};
        // The listener's second argument carries the picked date, stored in a one-element array so
        // the lambda can write it.
        Dialog dialog = CmDialog.showDatePickerDialog(run.home(), null, "Cancel", (d, which) -> picked[0] = which);
        ((DatePicker) dialog.findViewById(R.id.datepikcer)).updateDate(2030, Calendar.JANUARY, 5);
        // The date is packed as year*10000 + month*100 + day with a one-based month: 2030, JANUARY
        // (0 in Calendar) and day 5 give 20300105. Changing the date also closes the dialog.
        assertEquals(20300105, picked[0]);
        assertFalse(dialog.isShowing());
    }

    @Test
    public void withoutOrdersMyOrdersOffersTheBuyTab() throws Exception {
        run = AppRun.start();
        MainActivity main = run.signInFromMore(run.home(), "mina@example.com", "secret1!");
        myOrders(main);
        assertTrue(run.screenTexts().contains(AppRun.text("MyOrderList", "no_history")));
        // The empty screen's Buy Pass button returns to MainActivity, which must then show the Buy
        // tab fragment.
        run.current().findViewById(R.id.btn_buy_pass).performClick();
        assertNotNull(run.runUntilShown(MainActivity.class));
        assertTrue(run.runUntil(() -> main.getSupportFragmentManager().findFragmentById(R.id.lay_frame) instanceof BuyPassFragment));
    }

    /** On a phone's screen, where a whole order card fits, so that scrolling to the last one asks for the next page. */
    @Test
    @Config(qualifiers = "w360dp-h780dp")
    public void myOrdersPageOnScrollShowTheVoucherWithItsBarcodeAndOpenTheOrdersPass() throws Exception {
        // This member has 21 orders, one more than the first page of 20.
        run = AppRun.start();
        MainActivity main = run.signInFromMore(run.home(), "jun@example.com", "secret2!");
        RecyclerView list = myOrders(main);
        assertEquals(20, list.getAdapter().getItemCount());
        list.scrollToPosition(19);
        // Scrolling to the last of the first 20 must fetch the next page, adding the 21st order.
        assertTrue(run.runUntil(() -> list.getAdapter().getItemCount() == 21));

        list.scrollToPosition(0);
        run.runFor(100);
        View newest = list.getChildAt(0);
        String number = text(newest, R.id.tv_order_number);
        assertEquals("72-hour Card Pass", text(newest, R.id.tv_order_title));
        // The newest order's voucher lists the buyer's contact details and pickup place. Its
        // barcode must read back as the order number.
        newest.findViewById(R.id.tv_view_my_voucher).performClick();
        MyOrderVoucherActivity voucher = run.runUntilShown(MyOrderVoucherActivity.class);
        run.runUntil(() -> run.screenTexts().contains(number));
        assertTrue(run.screenTexts().toString(), run.screenTexts().containsAll(Arrays.asList(
                "Jun Choi", "jun@example.com", "82-1098765432", "Myeongdong Tourist Information Center", "Card Pass 10% off")));
        assertEquals(number, barcode(voucher.findViewById(R.id.iv_order_barcode)));
        // Closing the voucher returns to the same list instance, which is reused below.
        voucher.finish();

        run.runUntilShown(MyOrderListActivity.class);
        View older = rowAt(list, 2);
        String olderNumber = text(older, R.id.tv_order_number);
        // An order row's button opens My Pass showing only that order's passes. The newest order's
        // number must not appear there.
        older.findViewById(R.id.layout_button).performClick();
        assertNotNull(run.runUntilShown(MyPassListActivity.class));
        run.runFor(300);
        assertTrue(run.screenTexts().toString(), run.screenTexts().stream().anyMatch(shown -> shown.contains(olderNumber)));
        assertTrue(run.screenTexts().stream().noneMatch(shown -> shown.contains(number)));
    }

    @Test
    public void inSimplifiedChineseAnOrderShowsItsSimplifiedTitle() throws Exception {
        run = AppRun.start();
        // The language type is written before a new process starts on the same backend, so the
        // restarted app reads it at launch.
        SpConfig.getInstance().writeLang_type("4");
        run = AppRun.process(run.backend);
        RecyclerView list = myOrders(run.signInFromMore(run.home(), "jun@example.com", "secret2!"));
        String title = ((TextView) list.getChildAt(0).findViewById(R.id.tv_order_title)).getText().toString();
        // Passes only if the title uses the Simplified form of the character and not the
        // Traditional one.
        assertTrue(title, title.contains("小时") && !title.contains("小時"));
    }

    @Test
    public void aRefundRequestAndItsCancelChangeTheOrderInTheList() throws Exception {
        run = AppRun.start();
        RecyclerView list = myOrders(run.signInFromMore(run.home(), "jun@example.com", "secret2!"));
        // Requesting a refund on the newest order swaps its Refund button for the processing label
        // and a cancel button.
        list.getChildAt(0).findViewById(R.id.tv_refund).performClick();
        assertEquals(AppRun.text("MyOrderList", "refund_alert"), run.awaitMessage());
        run.tapInDialog(R.id.btn_ok);
        run.runUntil(() -> list.getChildAt(0).findViewById(R.id.tv_refund_processing).isShown());
        assertTrue(list.getChildAt(0).findViewById(R.id.tv_refund_cancel).isShown());

        list.getChildAt(0).findViewById(R.id.tv_refund_cancel).performClick();
        assertEquals(AppRun.text("MyOrderList", "refund_refundcancel_alert"), run.awaitMessage());
        run.tapInDialog(R.id.btn_ok);
        // Cancelling the request brings the Refund button back and hides the processing label.
        assertTrue(run.runUntil(() -> list.getChildAt(0).findViewById(R.id.tv_refund).isShown()));
        assertFalse(list.getChildAt(0).findViewById(R.id.tv_refund_processing).isShown());
    }

    @Test
    public void aRefundIsRefusedPastThirtyDaysAndOnceTheEsimIsIssued() throws Exception {
        run = AppRun.start();
        RecyclerView list = myOrders(run.signInFromMore(run.home(), "jun@example.com", "secret2!"));
        // The second order's eSIM is issued, so the backend's refusal is shown verbatim.
        rowAt(list, 1).findViewById(R.id.tv_refund).performClick();
        assertEquals("The eSIM of this order has been issued, so the order can't be refunded.", run.awaitMessage());
        run.tapInDialog(R.id.btn_ok);
        // The third order is older than thirty days, refused with the app's own refund_limit_30
        // text.
        rowAt(list, 2).findViewById(R.id.tv_refund).performClick();
        assertEquals(AppRun.text("MyOrderList", "refund_limit_30"), run.awaitMessage());
    }
}
