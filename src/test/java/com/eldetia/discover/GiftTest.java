/*
 * Tests the pass-gifting flows: a member turns a pass into a six-letter gift code and cancels it,
 * copies it or has it redeemed, and a member enters a friend's code or manages the codes they
 * sent. The friend's side is played by posting straight to run.backend over HTTP, not through a
 * second app. Helpers find My Pass cards by swiping the ViewPager2, read gift box rows by
 * scrolling its RecyclerView, and type a code one letter per box. Each test builds its own AppRun,
 * which stop() ends afterwards.
 */
package com.eldetia.discover;

import static com.eldetia.discover.AppRun.tap;
import static com.eldetia.discover.AppRun.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.ClipboardManager;
import android.content.Context;
import android.view.View;
import android.widget.EditText;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager2.widget.ViewPager2;

import com.eldetia.discover.ui.activity.GiftBoxReceiveActivity;
import com.eldetia.discover.ui.activity.GiftCodeActivity;
import com.eldetia.discover.ui.activity.GiftReceivedActivity;
import com.eldetia.discover.ui.activity.GiftRegisterActivity;
import com.eldetia.discover.ui.activity.GiveGiftActivity;
import com.eldetia.discover.ui.activity.GiveGiftDoneActivity;
import com.eldetia.discover.ui.activity.MyPassListActivity;
import com.eldetia.discover.ui.vo.result.BaseResultVO;
import com.google.gson.Gson;
import com.google.gson.JsonObject;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.time.Duration;
import java.time.LocalDateTime;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class GiftTest {

    /**
     * The register form's six entry boxes, in order; enter() fills them by index, so a code longer
     * than six letters throws ArrayIndexOutOfBoundsException.
     */
    private static final int[] CODE_BOXES = {R.id.et_code_1, R.id.et_code_2, R.id.et_code_3, R.id.et_code_4, R.id.et_code_5, R.id.et_code_6};
    /**
     * The code screen's six display views, read in order by code().
     */
    private static final int[] CODE_TEXTS = {R.id.tv_code_1, R.id.tv_code_2, R.id.tv_code_3, R.id.tv_code_4, R.id.tv_code_5, R.id.tv_code_6};

    private AppRun run;

    @After
    public void stop() {
        // The null check keeps the teardown from throwing when a test failed before its run
        // started.
        if (run != null) run.stop();
    }

    /** The six boxes' letters, in order. */
    private static String code(Activity screen, int[] boxes) {
        // For example, boxes holding "R", "5", "T", "8", "U" and nothing give "R5T8U"; a cleared
        // form gives "".
        StringBuilder code = new StringBuilder();
        for (int id : boxes) code.append(text(screen, id));
        return code.toString();
    }

    private String clipboard() {
        // Reads the first item of the primary clip, so something must have been copied before this
        // is called.
        return ((ClipboardManager) run.app.getSystemService(Context.CLIPBOARD_SERVICE)).getPrimaryClip().getItemAt(0).getText().toString();
    }

    private MyPassListActivity myPassShown() {
        MyPassListActivity myPass = run.runUntilShown(MyPassListActivity.class);
        // After the screen appears, waits a further second so the passes are loaded before cards
        // are counted or searched.
        run.runFor(1000);
        return myPass;
    }

    /** The card of My Pass whose text view id shows this text, swiped to as a user would. */
    private View card(MyPassListActivity myPass, int id, String shown) {
        ViewPager2 pager = myPass.findViewById(R.id.view_pager);
        for (int page = 0; page < pager.getAdapter().getItemCount(); page++) {
            // Switching without smooth scrolling lets the page settle within the 300 ms pause.
            pager.setCurrentItem(page, false);
            run.runFor(300);
            // ViewPager2 keeps its pages in a RecyclerView that is its first child, so the card
            // for this page is looked up there by position.
            View card = ((RecyclerView) pager.getChildAt(0)).getLayoutManager().findViewByPosition(page);
            if (text(card, id).equals(shown)) return card;
        }
        // If no page matches, the test fails and names the missing text.
        throw new AssertionError("No card shows " + shown);
    }

    /** From a card of My Pass, through the gift notes, to the code made for it. */
    private GiftCodeActivity giftCode(MyPassListActivity myPass, String title) {
        // The path to the code screen: the card's gift link, then the note screen's create-code
        // button.
        tap(card(myPass, R.id.tv_my_pass_type, title).findViewById(R.id.tv_pass_gift));
        tap(run.runUntilShown(GiveGiftActivity.class).findViewById(R.id.btn_create_gift_code));
        GiftCodeActivity giftCode = run.runUntilShown(GiftCodeActivity.class);
        run.runFor(500);
        return giftCode;
    }

    /** The gift box's rows from the top, scrolled to as a user would: the text of each of these views, joined by spaces. */
    private List<String> rows(GiftBoxReceiveActivity box, int... ids) {
        RecyclerView list = box.findViewById(R.id.rcv_list);
        List<String> rows = new ArrayList<>();
        // The isShown check yields no rows when the list is hidden, such as when a tab is empty.
        for (int position = 0; list.isShown() && position < list.getAdapter().getItemCount(); position++) {
            list.scrollToPosition(position);
            run.runFor(100);
            View row = list.findViewHolderForAdapterPosition(position).itemView;
            StringBuilder shown = new StringBuilder();
            // For example, the title and sender ids give "48-hour Mobile Pass Theo Kang".
            for (int id : ids) shown.append(shown.length() > 0 ? " " : "").append(text(row, id));
            rows.add(shown.toString());
        }
        // Scrolling back to the top keeps row(box, 0) working after this call.
        list.scrollToPosition(0);
        run.runFor(100);
        return rows;
    }

    private View row(GiftBoxReceiveActivity box, int position) {
        // Only laid-out rows have holders, so a position off screen makes this throw.
        return ((RecyclerView) box.findViewById(R.id.rcv_list)).findViewHolderForAdapterPosition(position).itemView;
    }

    /** Types a code into the six boxes, a letter each, as the keyboard would. */
    private void enter(GiftRegisterActivity form, String code) {
        // A five-letter code leaves the sixth box as it was.
        for (int i = 0; i < code.length(); i++) ((EditText) form.findViewById(CODE_BOXES[i])).setText(code.substring(i, i + 1));
        run.runFor(300);
    }

    /** The friend, on their own phone, signs in and enters the code: the two calls their app makes to the replacement. */
    private void friendEnters(String email, String password, String code) throws Exception {
        // Signs in and takes the token from data.jwt, then sends the code as authNo with it as a
        // bearer token; the redeem call must answer RESULT_OK. The JSON is built by string
        // joining, so the email and password must not contain quotes.
        String token = call("/apinv/auth/login", null, "{\"email\":\"" + email + "\",\"password\":\"" + password + "\"}").getAsJsonObject("data").get("jwt").getAsString();
        assertEquals(BaseResultVO.RESULT_OK, call("/apinv/gift/receivegift?authNo=" + code, token, "").get("code").getAsInt());
    }

    private JsonObject call(String path, String token, String body) throws Exception {
        // Every call is a POST with a JSON content type, even the redeem call, whose body is
        // empty.
        HttpURLConnection call = (HttpURLConnection) new URL(run.backend.url() + path).openConnection();
        call.setRequestMethod("POST");
        call.setDoOutput(true);
        call.setRequestProperty("Content-Type", "application/json");
        if (token != null) call.setRequestProperty("Authorization", "Bearer " + token);
        try (OutputStream out = call.getOutputStream()) {
            out.write(body.getBytes(StandardCharsets.UTF_8));
        }
        // For an error status, getInputStream throws, so a failing call fails the test instead of
        // returning JSON.
        return new Gson().fromJson(new String(call.getInputStream().readAllBytes(), StandardCharsets.UTF_8), JsonObject.class);
    }

    @Test
    public void aGiftCodeCancelledKeepsThePass_oneCopiedAndEnteredByAFriendGivesItToThem() throws Exception {
        run = AppRun.start();
        tap(run.signInFromMore(run.home(), "jun@example.com", "secret2!").findViewById(R.id.btn_mypass));
        MyPassListActivity myPass = myPassShown();
        // The member starts with four passes, and a cancelled code must leave the 48-hour pass's
        // card still showing its gift link.
        assertEquals(4, ((ViewPager2) myPass.findViewById(R.id.view_pager)).getAdapter().getItemCount());
        tap(giftCode(myPass, "48-hour Mobile Pass").findViewById(R.id.btn_cancel_gift));
        myPass = myPassShown();
        assertTrue(card(myPass, R.id.tv_my_pass_type, "48-hour Mobile Pass").findViewById(R.id.tv_pass_gift).isShown());

        GiftCodeActivity giftCode = giftCode(myPass, "48-hour Mobile Pass");
        // A new code starts with just under ten minutes left, so the timer reads "09:5x".
        assertTrue(text(giftCode, R.id.tv_remaining_time).startsWith("09:5"));
        tap(giftCode.findViewById(R.id.btn_copy_code));
        assertEquals(AppRun.text("GiveGift", "copyToClipboard"), run.toast());
        String code = clipboard();
        assertTrue(code, code.matches("[A-Z0-9]{6}"));
        assertEquals(code, code(giftCode, CODE_TEXTS));
        // After 5.5 s with no redemption, the code screen must still be in front.
        run.runFor(5500);
        assertSame(giftCode, run.current());

        // Once the friend redeems the code, the code screen gives way to the done screen, which
        // names the friend; afterwards My Pass holds one card fewer: 4 to 3.
        friendEnters("mina@example.com", "secret1!", code);
        GiveGiftDoneActivity done = run.runUntilShown(GiveGiftDoneActivity.class);
        assertEquals("48-hour Mobile Pass", text(done, R.id.tv_pass_title));
        assertEquals("Mina Park", text(done, R.id.tv_receiver_name));
        assertEquals("mina@example.com", text(done, R.id.tv_receiver_email));
        tap(done.findViewById(R.id.btn_ok));
        assertEquals(3, ((ViewPager2) myPassShown().findViewById(R.id.view_pager)).getAdapter().getItemCount());
    }

    @Test
    public void aFriendsGiftCodeGivesTheMemberThePass_anIncompleteCodeIsNotSent_aWrongOneClearsTheBoxes() throws Exception {
        run = AppRun.start();
        tap(run.signInFromMore(run.home(), "dana@example.com", "secret10!").findViewById(R.id.lay_gifts));
        GiftBoxReceiveActivity box = run.runUntilShown(GiftBoxReceiveActivity.class);
        tap(box.findViewById(R.id.rbtn_receive_gift_box));
        run.runFor(500);
        // The receive tab lists one gift before the code is entered.
        assertEquals(Arrays.asList("48-hour Mobile Pass Theo Kang"), rows(box, R.id.tv_receive_gift_title, R.id.tv_sender_name));
        tap(box.findViewById(R.id.center_layout_top_gift));
        GiftRegisterActivity form = run.runUntilShown(GiftRegisterActivity.class);

        // With only five letters, tapping receive sends nothing: no dialog shows and the letters
        // stay.
        enter(form, "R5T8U");
        tap(form.findViewById(R.id.btn_receive));
        run.runFor(500);
        assertNull(run.dialog());
        assertEquals("R5T8U", code(form, CODE_BOXES));
        // Filling the sixth box submits the code with no tap; a wrong code shows the message, and
        // after OK every box is empty.
        enter(form, "R5T8UW");
        assertEquals("The gift code is not correct.", run.awaitMessage());
        run.tapInDialog(R.id.btn_ok);
        assertEquals("", code(form, CODE_BOXES));

        // The right code opens the received screen for the 24-hour pass.
        enter(form, "R5T8UV");
        GiftReceivedActivity received = run.runUntilShown(GiftReceivedActivity.class);
        assertEquals("24-hour Mobile Pass", text(received, R.id.tv_gift_name));
        assertEquals("Theo Kang", text(received, R.id.tv_sender_name));
        assertEquals("theo@example.com", text(received, R.id.tv_sender_email));
        LocalDateTime validUntil = LocalDateTime.parse(text(received, R.id.tv_duration).replace(' ', 'T'));
        // The duration text has a space between date and time, so it becomes 'T' for parsing; it
        // must be within 24 hours of one year from now.
        assertTrue(validUntil.toString(), Math.abs(Duration.between(LocalDateTime.now().plusYears(1), validUntil).toHours()) < 24);
        tap(received.findViewById(R.id.btn_receive));
        assertSame(box, run.runUntilShown(GiftBoxReceiveActivity.class));
        run.runFor(500);
        // The new gift is listed above the one already there.
        assertEquals(Arrays.asList("24-hour Mobile Pass Theo Kang", "48-hour Mobile Pass Theo Kang"), rows(box, R.id.tv_receive_gift_title, R.id.tv_sender_name));

        tap(row(box, 0).findViewById(R.id.btn_search_pass));
        // The search-pass button opens My Pass, and card() fails unless some card shows this pass
        // number.
        card(myPassShown(), R.id.tv_qr_code, "M24-0014-6605");
    }

    @Test
    public void theGiftBoxListsSentGiftsByState_copiesAWaitingCodeAndCancelsIt() throws Exception {
        run = AppRun.start();
        tap(run.signInFromMore(run.home(), "dana@example.com", "secret10!").findViewById(R.id.lay_gifts));
        GiftBoxReceiveActivity box = run.runUntilShown(GiftBoxReceiveActivity.class);
        run.runFor(500);
        // The gift box opens on the sent tab, which lists one waiting, one completed and one
        // expired code.
        assertEquals(Arrays.asList("24-hour Mobile Pass Waiting K7M2Q9", "48-hour Mobile Pass Completed H3N6TR", "24-hour Mobile Pass Expired P4W8ZE"),
                rows(box, R.id.tv_send_gift_title, R.id.tv_gift_status, R.id.tv_send_gift_code));
        View waiting = row(box, 0);
        // The waiting code has between 07:00 and 08:59 left.
        assertTrue(text(waiting, R.id.tv_code_left_time), text(waiting, R.id.tv_code_left_time).matches("0[78]:\\d\\d"));

        tap(waiting.findViewById(R.id.ibtn_copy));
        assertEquals(AppRun.text("GiftList", "copyToClipboard"), run.toast());
        assertEquals("K7M2Q9", clipboard());
        tap(waiting.findViewById(R.id.tv_gift_cancel));
        run.runFor(500);
        assertEquals(AppRun.text("GiftList", "cancel_gift"), run.toast());
        // The cancelled code leaves the list shown at once.
        assertEquals(Arrays.asList("Completed H3N6TR", "Expired P4W8ZE"), rows(box, R.id.tv_gift_status, R.id.tv_send_gift_code));

        tap(box.findViewById(R.id.rbtn_send_gift_box));
        run.runFor(500);
        // After the tab is tapped again, the cancelled code comes back listed as Expired.
        assertEquals(Arrays.asList("Expired K7M2Q9", "Completed H3N6TR", "Expired P4W8ZE"), rows(box, R.id.tv_gift_status, R.id.tv_send_gift_code));
    }
}
