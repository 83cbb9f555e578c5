/*
 * Robolectric tests of My Pass and the screens around it. They cover pass cards in a ViewPager2, a
 * pass's attractions and visit log, and an exchange ticket used while the server cannot be
 * reached. They also cover expiry lookup from a scanned code, issuing an airport train code, eSIM
 * activation and the paged eSIM list. Each test stores its AppRun in the shared field, and @After
 * stops it. @After also clears the discover.server property, which one test points at a stopped
 * backend. The barcode scanner is never started: scanned answers the form's start-for-result
 * intent with the code instead.
 */
package com.eldetia.discover;

import static com.eldetia.discover.AppRun.tap;
import static com.eldetia.discover.AppRun.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.EditText;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager2.widget.ViewPager2;

import com.eldetia.discover.ui.activity.AttrVisitListActivity;
import com.eldetia.discover.ui.activity.AttractionDetailActivity;
import com.eldetia.discover.ui.activity.EsimListActivity;
import com.eldetia.discover.ui.activity.ExpirationDateCheckActivity;
import com.eldetia.discover.ui.activity.IssueArexTicketActivity;
import com.eldetia.discover.ui.activity.MyPassListActivity;
import com.eldetia.discover.ui.adapter.MyPassListAdapter;
import com.google.zxing.client.android.Intents;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowActivity;

import java.time.Duration;
import java.time.LocalDateTime;
import java.time.ZoneId;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import server.Backend;

@RunWith(RobolectricTestRunner.class)
public class MyPassTest {

    /**
     * Assigned by each test; the null guard in stop covers a failed start.
     */
    private AppRun run;

    @After
    public void stop() {
        if (run != null) run.stop();
        // System properties last for the whole JVM. Clearing this one keeps a later test from
        // inheriting an unreachable server address.
        System.clearProperty("discover.server");
    }

    /** My Pass from the More tab, its passes come. */
    private MyPassListActivity myPass(MainActivity main) {
        tap(main.findViewById(R.id.btn_mypass));
        MyPassListActivity myPass = run.runUntilShown(MyPassListActivity.class);
        // A fixed 500 ms wait for the passes, rather than a condition.
        run.runFor(500);
        return myPass;
    }

    /** The pass card on show in My Pass. */
    private static View passCard(MyPassListActivity myPass) {
        ViewPager2 pager = myPass.findViewById(R.id.view_pager);
        // ViewPager2's first child is its inner RecyclerView. The card for the current item is
        // found there and is null if it is not laid out.
        return ((RecyclerView) pager.getChildAt(0)).getLayoutManager().findViewByPosition(pager.getCurrentItem());
    }

    /** Swipes My Pass to the pass at this position. */
    private View swipeTo(MyPassListActivity myPass, int position) {
        ((ViewPager2) myPass.findViewById(R.id.view_pager)).setCurrentItem(position);
        // The wait lets the page change and layout finish before the shown card is read.
        run.runFor(500);
        return passCard(myPass);
    }

    /** The texts of a list's rows on show with this id, top to bottom. */
    private static List<String> rows(RecyclerView list, int id) {
        List<String> texts = new ArrayList<>();
        // Only attached children are read, so rows scrolled off screen are not included.
        for (int i = 0; i < list.getChildCount(); i++) texts.add(text(list.getChildAt(i), id));
        return texts;
    }

    /** The row of a list at this position, scrolled to. */
    private View rowAt(RecyclerView list, int position) {
        list.scrollToPosition(position);
        run.runFor(100);
        // Null if the position was not laid out after the scroll.
        return list.getLayoutManager().findViewByPosition(position);
    }

    /** The scanner's camera is a device: its activity isn't brought up; its result comes back as Android hands it. */
    private void scanned(Activity form, String code) {
        // Takes the form's pending start-for-result intent. It also checks the app's next started
        // activity is a ZXing scan, so both queues are used up.
        ShadowActivity.IntentForResult scanner = shadowOf(form).getNextStartedActivityForResult();
        assertEquals(Intents.Scan.ACTION, shadowOf(run.app).getNextStartedActivity().getAction());
        // Delivers RESULT_OK with the code under the ZXing result extra, as a finished scan would.
        shadowOf(form).receiveResult(scanner.intent, Activity.RESULT_OK, new Intent().putExtra(Intents.Scan.RESULT, code));
    }

    /** Taps the form's button with the code field empty: the form's own message. */
    private void checkedEmpty(Activity form, String message) {
        // With the code field empty, the form must refuse with its own prompt. OK closes it so the
        // test can go on.
        tap(form.findViewById(R.id.btn_qrcode_checker));
        assertEquals(message, run.awaitMessage());
        run.tapInDialog(R.id.btn_ok);
    }

    @Test
    public void aHeritagePassShowsItsAttractionsMarkedVisitedAndItsVisitLog() throws Exception {
        run = AppRun.start();
        MyPassListActivity myPass = myPass(run.signInFromMore(run.home(), "hana@example.com", "secret5!"));
        View card = passCard(myPass);
        assertEquals("Heritage Pass", text(card, R.id.tv_my_pass_type));
        // The first card is a Heritage Pass with two attractions visited.
        assertEquals("2", text(card, R.id.tv_visited));
        // A list built from passes labels its cards as the screen's own list does.
        View built = new MyPassListAdapter(myPass, new ArrayList<>()).createViewHolder((ViewGroup) card.getParent()).itemView;
        assertEquals(text(card, R.id.tv_order_no), text(built, R.id.tv_order_no));

        tap(card.findViewById(R.id.lay_my_pass_ticketlist));
        RecyclerView tours = run.dialog().findViewById(R.id.rcv_list);
        run.runUntil(() -> tours.getChildCount() > 0);
        List<String> visited = new ArrayList<>();
        // Each row is scrolled to, since the dialog's list may not attach them all. A row counts
        // as visited when its circle is shown.
        for (int i = 0; i < tours.getAdapter().getItemCount(); i++) {
            View tour = rowAt(tours, i);
            if (tour.findViewById(R.id.layout_visited_circle).isShown()) visited.add(text(tour, R.id.tv_title));
        }
        assertEquals(Arrays.asList("Gyeongseong Palace", "Royal Ancestral Shrine"), visited);
        // The third tour opens its attraction detail, which the code waits on until the title
        // loads.
        tap(rowAt(tours, 2).findViewById(R.id.layout_button));
        AttractionDetailActivity detail = run.runUntilShown(AttractionDetailActivity.class);
        assertTrue(run.runUntil(() -> text(detail, R.id.tv_attr_title).equals("Palace Guard Ceremony")));
        detail.finish();
        run.runUntilShown(MyPassListActivity.class);
        // After the detail closes, the tour dialog is still open, and back_layout dismisses it.
        run.tapInDialog(R.id.back_layout);

        tap(card.findViewById(R.id.lay_my_pass_visit));
        AttrVisitListActivity visits = run.runUntilShown(AttrVisitListActivity.class);
        RecyclerView log = visits.findViewById(R.id.rcv_list);
        run.runUntil(() -> log.getChildCount() > 0);
        // The visit log lists the two visits in the reverse of the tour list's order.
        assertEquals(Arrays.asList("Royal Ancestral Shrine", "Gyeongseong Palace"), rows(log, R.id.tv_attr_title));
        visits.finish();

        // The second pass has no visits, so its log shows the empty layout and message.
        tap(swipeTo(run.runUntilShown(MyPassListActivity.class), 1).findViewById(R.id.lay_my_pass_visit));
        AttrVisitListActivity none = run.runUntilShown(AttrVisitListActivity.class);
        assertTrue(run.runUntil(() -> none.findViewById(R.id.center_layout_no).isShown()));
        assertEquals(AppRun.text("MyPass", "no_visited_attraction"), text(none, R.id.tv_no_visited_attraction));
    }

    @Test
    public void anExchangeTicketUsedWithoutSignalIsSentWhenATabOpensAndIsNotOfferedAgain() throws Exception {
        run = AppRun.start();
        MainActivity main = run.signInFromMore(run.home(), "yuna@example.com", "secret3!");
        tap(main.findViewById(R.id.btn_home));
        run.runFor(500);
        RecyclerView cards = main.findViewById(R.id.rcv_ticketlist);
        // The home tab offers the exchange voucher as its first card.
        assertEquals("Use your Hanbok Rental voucher", text(cards.getChildAt(0), R.id.tv_title));

        // A backend is started and stopped at once, so its address refuses connections. Pointing
        // discover.server at it makes the next requests fail.
        Backend unreachable = Backend.start();
        unreachable.stop();
        System.setProperty("discover.server", unreachable.url());
        tap(cards.getChildAt(0).findViewById(R.id.layout_button));
        run.runFor(300);
        Dialog ticketing = run.dialog();
        assertEquals("Show this screen to the staff at the Hanbok Rental shop.", text(ticketing.getWindow().getDecorView(), R.id.tv_use_cticket_guide));
        // The ticket image is loaded as data into the dialog's WebView, and the HTML must
        // reference it.
        assertTrue(shadowOf((WebView) ticketing.findViewById(R.id.tc_webview)).getLastLoadData().data.contains("/files/ticket-201-8.png"));
        RecyclerView tickets = (RecyclerView) ((ViewPager2) ticketing.findViewById(R.id.ticket_view_pager)).getChildAt(0);
        assertEquals("Staff confirmation", text(tickets.getChildAt(0), R.id.tv_confirm));
        // Confirming runs through three messages in order: the staff prompt, the once-only
        // question and the issued notice.
        tap(tickets.getChildAt(0).findViewById(R.id.layout_button));
        assertEquals("직원이 확인 버튼을 눌러 주세요. \n (Staff: please press the confirm button.)", run.awaitMessage());
        run.tapInDialog(R.id.btn_ok);
        assertEquals("교환권은 한 번만 사용할 수 있습니다.\n발권하시겠습니까? \n (The voucher can be used only once.\nIssue it now?)", run.awaitMessage());
        run.tapInDialog(R.id.btn_ok);
        assertEquals("티켓이 발권되었습니다.\n(Your ticket has been issued.)", run.awaitMessage());
        run.tapInDialog(R.id.btn_ok);
        run.runFor(300);
        // The server call fails, shown as the err_response_fail toast. Even so, closing the dialog
        // removes the card.
        assertEquals(run.app.getString(R.string.err_response_fail), run.toast());
        tap(ticketing.findViewById(R.id.btn_close));
        run.runFor(300);
        assertEquals(0, cards.getChildCount());

        // With the server back, opening the More tab sends the stored use, so the first pass now
        // shows three visits.
        System.setProperty("discover.server", run.backend.url());
        tap(main.findViewById(R.id.btn_more));
        run.runFor(500);
        assertEquals("3", text(passCard(myPass(main)), R.id.tv_visited));

        // A new process on the same backend shows no card, so the used voucher is not offered
        // again.
        run = AppRun.process(run.backend);
        RecyclerView afterRestart = run.home().findViewById(R.id.rcv_ticketlist);
        assertEquals(0, afterRestart.getAdapter().getItemCount());
    }

    @Test
    public void aPassExpiryIsFoundFromItsScannedCodeWithoutSigningIn() throws Exception {
        run = AppRun.start();
        MainActivity main = run.home();
        tap(main.findViewById(R.id.btn_more));
        run.runFor(300);
        tap(main.findViewById(R.id.btn_expire_date));
        ExpirationDateCheckActivity check = run.runUntilShown(ExpirationDateCheckActivity.class);
        // No sign-in is needed: the check opens from the More tab of a signed-out home.
        checkedEmpty(check, AppRun.text("ExpirationDateCheck", "input_qrcode_placeholder"));

        tap(check.findViewById(R.id.btn_scan_qrcode));
        scanned(check, "M24-0007-5120");
        tap(check.findViewById(R.id.btn_qrcode_checker));
        assertTrue(run.runUntil(() -> check.findViewById(R.id.lay_check_data).isShown()));
        // Yuna's 24-hour pass started 3 hours ago: it ends 21 hours from now, shown in Korea's time as the screen says.
        LocalDateTime shown = LocalDateTime.parse(text(check, R.id.tv_check_data_value), DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm:ss"));
        // The 60-second tolerance absorbs the time between the backend working out the end time
        // and the test reading the clock.
        assertTrue(shown.toString(), Math.abs(Duration.between(LocalDateTime.now(ZoneId.of("Asia/Seoul")).plusHours(21), shown).getSeconds()) < 60);
    }

    @Test
    public void anAirportTrainCodeIsIssuedOnceForATypedPassCode() throws Exception {
        run = AppRun.start();
        // The home screen's right-hand button opens the airport train ticket form.
        tap(run.home().findViewById(R.id.lay_btn_right));
        IssueArexTicketActivity arex = run.runUntilShown(IssueArexTicketActivity.class);
        checkedEmpty(arex, AppRun.text("IssueArexTicket", "qrcode_no_placeholder"));

        ((EditText) arex.findViewById(R.id.edt_input_qrcode)).setText("C72-0008-1162");
        tap(arex.findViewById(R.id.btn_qrcode_checker));
        // Waits until the dialog shown is the one with the agreement checkbox, not any earlier
        // one.
        run.runUntil(() -> run.dialog() != null && run.dialog().findViewById(R.id.chk_popup_check) != null);
        Dialog register = run.dialog();
        assertEquals(AppRun.text("IssueArexTicket", "popup_ment11"), text(register.getWindow().getDecorView(), R.id.tv_popup_ment11));
        // OK stays disabled until the checkbox is ticked.
        assertFalse(register.findViewById(R.id.btn_ok).isEnabled());
        tap(register.findViewById(R.id.chk_popup_check));
        tap(register.findViewById(R.id.btn_ok));
        assertTrue(run.runUntil(() -> arex.findViewById(R.id.lay_check_data).isShown()));
        String issued = text(arex, R.id.tv_check_data_value);
        // An issued code is AX followed by ten digits, after the "AREX code : " prefix that the
        // substring removes.
        assertTrue(issued, issued.matches("AREX code : AX\\d{10}"));
        String code = issued.substring("AREX code : ".length());

        // Checking the same pass again shows no dialog. The form shows the scan_result text plus
        // the code issued before, so the code is issued only once.
        tap(arex.findViewById(R.id.btn_qrcode_checker));
        run.runFor(500);
        assertNull(run.dialog());
        assertEquals(AppRun.text("common", "scan_result") + code, text(arex, R.id.tv_check_data_value));
    }

    @Test
    public void anEsimIsActivatedOnThePartnersPageForItsOrderAndPass() throws Exception {
        run = AppRun.start();
        MyPassListActivity myPass = myPass(run.signInFromMore(run.home(), "jun@example.com", "secret2!"));
        // The third card's eSIM is already complete, so the fourth card is used.
        assertEquals(AppRun.text("MyPass", "esim_complete"), text(swipeTo(myPass, 2), R.id.tv_pass_esim));
        View card = swipeTo(myPass, 3);
        // The order number is compared without the first two characters of its label.
        String orderNo = text(card, R.id.tv_order_number).substring(2);
        String qrCode = text(card, R.id.tv_qr_code);

        tap(card.findViewById(R.id.lay_my_pass_esim));
        assertEquals(AppRun.text("MyPass", "popup2"), run.awaitMessage());
        run.tapInDialog(R.id.btn_ok);
        run.runFor(300);
        // The last intent sent outside the app must open the partner's page. Its query carries the
        // order number, the QR code and the language en.
        Intent browser = run.external.get(run.external.size() - 1);
        assertEquals(Intent.ACTION_VIEW, browser.getAction());
        Uri page = browser.getData();
        assertEquals(orderNo, page.getQueryParameter("reference_code"));
        assertEquals(qrCode, page.getQueryParameter("qr_code"));
        assertEquals("en", page.getQueryParameter("lang"));
    }

    /** On a phone's screen, where a whole eSIM card fits, so that scrolling to the last one asks for the next page. */
    @Test
    @Config(qualifiers = "w360dp-h780dp")
    public void myEsimsShowNewestFirstAndPageOnScroll() throws Exception {
        run = AppRun.start();
        MainActivity main = run.signInFromMore(run.home(), "hana@example.com", "secret5!");
        tap(main.findViewById(R.id.lay_my_esim));
        EsimListActivity esims = run.runUntilShown(EsimListActivity.class);
        RecyclerView list = esims.findViewById(R.id.rcv_list);
        run.runUntil(() -> list.getAdapter().getItemCount() > 0);
        // The first page holds 20 eSIMs.
        assertEquals(20, list.getAdapter().getItemCount());
        View newest = rowAt(list, 0);
        // The newest eSIM comes first. Its ICCID ends in 221, and the 21st, fetched by paging,
        // ends in 201: 21 items counting down by one.
        assertEquals(Arrays.asList("8982300000000000221", "Hana Jung", "eSIM 3 days 5GB", "010-7770-3420", "Activated"), Arrays.asList(text(newest, R.id.tv_iccid_num),
                text(newest, R.id.tv_name), text(newest, R.id.tv_rental_fee_prod), text(newest, R.id.tv_roming_phon_num), text(newest, R.id.tv_esim_status)));
        // The tenth row shows a refunded eSIM.
        assertEquals("Refunded", text(rowAt(list, 9), R.id.tv_esim_status));

        list.scrollToPosition(19);
        // Scrolling to the last row of the first page fetches the next page, which holds one more
        // eSIM.
        assertTrue(run.runUntil(() -> list.getAdapter().getItemCount() == 21));
        assertEquals("8982300000000000201", text(rowAt(list, 20), R.id.tv_iccid_num));
    }
}
