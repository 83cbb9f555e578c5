/*
 * Covers the coupon tab (sort, search, category filter, saving and unsaving, and use confirmed by
 * staff) and pass registration (mobile by scanned or typed code, card and heritage by typed code).
 * It also covers the signed-out path into My Pass and the pass card's live countdown. Helpers tap
 * and then run for a fixed time so lists and dialogs settle before they are read. Each test keeps
 * its AppRun in the field so the After method can stop it.
 */
package com.eldetia.discover;

import static com.eldetia.discover.AppRun.tap;
import static com.eldetia.discover.AppRun.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager2.widget.ViewPager2;

import com.eldetia.discover.ui.activity.CardPassRegisterActivity;
import com.eldetia.discover.ui.activity.HEPassRegisterActivity;
import com.eldetia.discover.ui.activity.MobilePassRegisterActivity;
import com.eldetia.discover.ui.activity.MyPassListActivity;
import com.eldetia.discover.ui.activity.MyPassRegistActivity;
import com.eldetia.discover.ui.activity.main.SignInActivity;
import com.google.zxing.client.android.Intents;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;

import java.time.Duration;
import java.time.LocalDateTime;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class PassesTest {

    private AppRun run;

    @After
    public void stop() {
        if (run != null) run.stop();
    }

    private void tab(MainActivity main, int id) {
        tap(main.findViewById(id));
        // A full second lets the tab load its list from the server.
        run.runFor(1000);
    }

    /** The attractions of the coupons listed, top to bottom. */
    private static List<String> coupons(MainActivity main) {
        RecyclerView list = main.findViewById(R.id.rcv_list);
        List<String> titles = new ArrayList<>();
        // Checking isShown makes an empty result also cover a hidden list that still holds old
        // rows.
        for (int i = 0; list.isShown() && i < list.getChildCount(); i++) titles.add(text(list.getChildAt(i), R.id.tv_tour_title));
        return titles;
    }

    /** The listed coupon of this attraction (its first pass's page). */
    private static View coupon(MainActivity main, String attraction) {
        RecyclerView list = main.findViewById(R.id.rcv_list);
        for (int i = 0; i < list.getChildCount(); i++) {
            // Searches only rows laid out on screen. When none matches, the error shows what was
            // listed.
            if (text(list.getChildAt(i), R.id.tv_tour_title).equals(attraction)) return list.getChildAt(i);
        }
        throw new AssertionError("No coupon of " + attraction + " in " + coupons(main));
    }

    private void tapCategory(MainActivity main, int position) {
        RecyclerView categories = main.findViewById(R.id.rcv_cate);
        // The category row must already be laid out, or findViewHolderForAdapterPosition gives
        // null. The tap goes to the code text inside the row.
        tap(categories.findViewHolderForAdapterPosition(position).itemView.findViewById(R.id.tv_sub_code));
        run.runFor(1000);
    }

    /** The pass card on show in My Pass. */
    private static View passCard(MyPassListActivity myPass) {
        ViewPager2 pager = myPass.findViewById(R.id.view_pager);
        // Fetches the card at the current pager item from the pager's inner RecyclerView, so it
        // gives null if that page isn't laid out.
        return ((RecyclerView) pager.getChildAt(0)).getLayoutManager().findViewByPosition(pager.getCurrentItem());
    }

    /** My Pass, which the pass register menu opens when it comes back after a registration. */
    private MyPassListActivity myPassOpened() {
        // Waits for My Pass to open by itself after a registration, then lets its cards load.
        MyPassListActivity myPass = run.runUntilShown(MyPassListActivity.class);
        run.runFor(500);
        return myPass;
    }

    /** Taps register with the code field empty: the form's own message. */
    private void registerEmpty(Activity form) {
        tap(form.findViewById(R.id.btn_qrcode_checker));
        // All three register forms use the same placeholder text as their empty-field message.
        assertEquals(AppRun.text("MyPassRegist", "qrcode_no_placeholder"), run.awaitMessage());
        run.tapInDialog(R.id.btn_ok);
    }

    private String register(Activity form, String code) {
        ((EditText) form.findViewById(R.id.edt_input_qrcode)).setText(code);
        tap(form.findViewById(R.id.btn_qrcode_checker));
        // Returns the form's answer after dismissing it, then waits so any screen that follows has
        // time to open.
        String message = run.awaitMessage();
        run.tapInDialog(R.id.btn_ok);
        run.runFor(300);
        return message;
    }

    @Test
    public void couponsAreSortedFilteredSearchedSavedAndRemoved() throws Exception {
        run = AppRun.start();
        MainActivity main = run.signInFromMore(run.home(), "yuna@example.com", "secret3!");
        tab(main, R.id.btn_coupon);
        // Right after sign-in the tab lists only the coupon this member holds.
        assertEquals(Arrays.asList("Hanji Craft Workshop"), coupons(main));

        tab(main, R.id.rbtn_coupon);
        tap(main.findViewById(R.id.lay_sort));
        run.runFor(300);
        ListView sorts = run.dialog().findViewById(R.id.lv_items);
        // The fourth sort option, at position 3, is the descending sort.
        sorts.performItemClick(sorts.getChildAt(3), 3, 3);
        run.runFor(1000);
        assertEquals(AppRun.text("CouponList", "sort_desc"), text(main, R.id.tv_coupon_sort));
        // This list shows four coupons, in descending order.
        assertEquals(Arrays.asList("Hanji Craft Workshop", "Han River Cruise", "Fortress Wall Night Walk", "Duty-Free Mall"), coupons(main));

        tap(main.findViewById(R.id.btn_search));
        run.runFor(500);
        ((EditText) run.dialog().findViewById(R.id.et_search)).setText("walk");
        run.tapInDialog(R.id.ibtn_search);
        run.runFor(1000);
        // The lowercase query still finds the title spelled with a capital W.
        assertEquals(Arrays.asList("Fortress Wall Night Walk"), coupons(main));
        tab(main, R.id.layout_keyword);

        // The category at position 3 leaves only the cruise.
        tapCategory(main, 3);
        assertEquals(Arrays.asList("Han River Cruise"), coupons(main));
        View cruise = coupon(main, "Han River Cruise");
        assertEquals(AppRun.text("CouponList", "download_coupon"), text(cruise, R.id.btn_use_coupon));
        tap(cruise.findViewById(R.id.btn_use_coupon));
        run.runFor(500);
        assertEquals(AppRun.text("common", "coupon_saved_message"), run.toast());
        // Downloading saves the coupon: a toast confirms it and a cover is drawn over its row.
        assertTrue(coupon(main, "Han River Cruise").findViewById(R.id.layout_cover).isShown());

        tab(main, R.id.rbtn_favorite);
        assertEquals(Arrays.asList("Han River Cruise"), coupons(main));
        // In the favorite list, tapping like on the saved coupon unsaves it.
        tap(coupon(main, "Han River Cruise").findViewById(R.id.btn_coupon_like));
        run.runFor(500);
        assertEquals(AppRun.text("common", "coupon_nonsaved_message"), run.toast());
        tab(main, R.id.rbtn_favorite);
        assertEquals(Collections.emptyList(), coupons(main));
        // Reopening the favorites shows no rows, only the empty-list text.
        assertEquals(AppRun.text("CouponList", "no_couponlist2_desc1"), text(main, R.id.tv_no_coupon));
    }

    @Test
    public void aCouponUsedAfterTheStaffConfirmsShowsAsUsed() throws Exception {
        run = AppRun.start();
        MainActivity main = run.signInFromMore(run.home(), "yuna@example.com", "secret3!");
        tab(main, R.id.btn_coupon);
        tap(coupon(main, "Hanji Craft Workshop").findViewById(R.id.btn_use_coupon));
        run.runFor(300);
        // Tapping use opens a dialog with the coupon's description.
        assertEquals("Free souvenir with any workshop", text(run.dialog().getWindow().getDecorView(), R.id.tv_coupon_desc));

        // Staff confirm twice: the first tap shows the place name, the second uses the coupon.
        run.tapInDialog(R.id.btn_Confirmation_of_staff);
        assertEquals("한지 공예 체험", text(run.dialog().getWindow().getDecorView(), R.id.tv_coupon_place));
        run.tapInDialog(R.id.btn_Confirmation_of_staff);
        assertEquals("The coupon has been used. Enjoy your visit!", run.awaitMessage());
        run.tapInDialog(R.id.btn_ok);
        run.runFor(1000);

        assertNull(run.dialog());
        View hanji = coupon(main, "Hanji Craft Workshop");
        assertTrue(hanji.findViewById(R.id.layout_used_circle).isShown());
        assertEquals(AppRun.text("CouponList", "used"), text(hanji, R.id.btn_use_coupon));
        // A used coupon gets a used circle, and its button reads used and can't be tapped.
        assertFalse(hanji.findViewById(R.id.btn_use_coupon).isClickable());
    }

    @Test
    public void myPassAsksForSignInThenShowsThePassesWithQrCountdownAndVisits() throws Exception {
        run = AppRun.start();
        MainActivity main = run.home();
        tab(main, R.id.btn_more);
        tap(main.findViewById(R.id.btn_mypass));
        // Signed out, My Pass opens sign-in first; signing in returns to the main screen, where My
        // Pass is tapped again.
        main = run.signIn(run.runUntilShown(SignInActivity.class), "yuna@example.com", "secret3!");

        tap(main.findViewById(R.id.btn_mypass));
        MyPassListActivity myPass = run.runUntilShown(MyPassListActivity.class);
        run.runFor(500);
        // This member holds two passes.
        assertEquals(2, ((ViewPager2) myPass.findViewById(R.id.view_pager)).getAdapter().getItemCount());
        View card = passCard(myPass);
        assertEquals("24-hour Mobile Pass", text(card, R.id.tv_my_pass_type));
        assertEquals("M24-0007-5120", text(card, R.id.tv_qr_code));
        // The label and the number are separate views, joined here.
        assertEquals("Order No. SR20260323", text(card, R.id.tv_order_no) + text(card, R.id.tv_order_number));
        assertNotNull(((ImageView) card.findViewById(R.id.iv_my_pass_qr)).getDrawable());
        assertEquals("2", text(card, R.id.tv_visited));
        String left = text(card, R.id.tv_duration);
        // This pass has about 21 hours left, so its countdown starts with 20.
        assertTrue(left, left.startsWith("20:"));
        run.runFor(2000);
        // Two seconds later the countdown text has changed.
        assertNotEquals(left, text(card, R.id.tv_duration));

        ((ViewPager2) myPass.findViewById(R.id.view_pager)).setCurrentItem(1);
        run.runFor(500);
        View notStarted = passCard(myPass);
        assertEquals("72-hour Card Pass", text(notStarted, R.id.tv_my_pass_type));
        assertTrue(notStarted.findViewById(R.id.lay_my_pass_not_use).isShown());
        assertFalse(notStarted.findViewById(R.id.lay_my_pass_use).isShown());
        // A card pass not yet started shows its not-used layout and hides the usage and start
        // info.
        assertFalse(notStarted.findViewById(R.id.tv_start_pass_info).isShown());
        // The date uses a space between date and time, so it is swapped for T before ISO parsing.
        LocalDateTime validUntil = LocalDateTime.parse(text(notStarted, R.id.tv_duration_pass_info).replace(' ', 'T'));
        // The pass stays valid for about a year, within a day either side.
        assertTrue(validUntil.toString(), Math.abs(Duration.between(LocalDateTime.now().plusYears(1), validUntil).toHours()) < 24);
    }

    @Test
    public void aMobilePassIsRegisteredFromTheScannersCodeOnceOnly() throws Exception {
        run = AppRun.start();
        MainActivity main = run.signInFromMore(run.home(), "mina@example.com", "secret1!");
        tap(main.findViewById(R.id.btn_mypass));
        MyPassRegistActivity regist = run.runUntilShown(MyPassRegistActivity.class);
        tap(regist.findViewById(R.id.lay_mob_pass_register));
        MobilePassRegisterActivity mobile = run.runUntilShown(MobilePassRegisterActivity.class);
        registerEmpty(mobile);
        // A typed code that is already registered is refused with the server's message.
        assertEquals("This pass has already been registered.", register(mobile, "M24-0007-5120"));

        tap(mobile.findViewById(R.id.btn_scan_qrcode));
        scanned(mobile, "M48-0006-8841");
        // The scanned code is placed in the input field.
        assertEquals("M48-0006-8841", text(mobile, R.id.edt_input_qrcode));
        tap(mobile.findViewById(R.id.btn_qrcode_checker));
        assertEquals(AppRun.text("MyPassRegist", "regist_completed"), run.awaitMessage());
        run.tapInDialog(R.id.btn_ok);

        // My Pass opens on the newly registered pass as its current card.
        View card = passCard(myPassOpened());
        assertEquals("48-hour Mobile Pass", text(card, R.id.tv_my_pass_type));
        assertEquals("M48-0006-8841", text(card, R.id.tv_qr_code));
    }

    /** The scanner's camera is a device: its activity isn't brought up; its result comes back as Android hands it. */
    private void scanned(Activity form, String code) {
        // Must follow the scan tap. It takes the pending for-result start, checks that the
        // application saw the scan action, then returns an OK result carrying the code.
        ShadowActivity.IntentForResult scanner = shadowOf(form).getNextStartedActivityForResult();
        assertEquals(Intents.Scan.ACTION, shadowOf(run.app).getNextStartedActivity().getAction());
        shadowOf(form).receiveResult(scanner.intent, Activity.RESULT_OK, new Intent().putExtra(Intents.Scan.RESULT, code));
    }

    @Test
    public void aCardPassIsRegisteredByItsTypedCode() throws Exception {
        run = AppRun.start();
        MainActivity main = run.signInFromMore(run.home(), "mina@example.com", "secret1!");
        tap(main.findViewById(R.id.lay_pass_register));
        tap(run.runUntilShown(MyPassRegistActivity.class).findViewById(R.id.lay_card_pass_register));
        CardPassRegisterActivity card = run.runUntilShown(CardPassRegisterActivity.class);
        registerEmpty(card);

        // A card pass answers with a message that includes its code.
        assertEquals("Pass C72-0003-9015 has been registered.", register(card, "C72-0003-9015"));
        // Afterwards the register menu comes back, not My Pass.
        assertNotNull(run.runUntilShown(MyPassRegistActivity.class));
    }

    @Test
    public void aHeritagePassIsRegisteredByItsTypedCode() throws Exception {
        run = AppRun.start();
        MainActivity main = run.signInFromMore(run.home(), "mina@example.com", "secret1!");
        tap(main.findViewById(R.id.lay_pass_register));
        tap(run.runUntilShown(MyPassRegistActivity.class).findViewById(R.id.lay_heritage_register));
        HEPassRegisterActivity heritage = run.runUntilShown(HEPassRegisterActivity.class);
        registerEmpty(heritage);

        assertEquals(AppRun.text("MyPassRegist", "regist_completed"), register(heritage, "H72-0005-3307"));
        View card = passCard(myPassOpened());
        assertEquals("Heritage Pass", text(card, R.id.tv_my_pass_type));
        // The heritage card's circle reads 3D.
        assertEquals("3D", text(card, R.id.tv_circle_time));
    }
}
