/*
 * Drives the tour app's screens end to end under Robolectric, with each test starting its own
 * AppRun and clicking through the home tab, the help links, the attraction list, an attraction's
 * details, favorites and the total search. Small helpers wrap the steps a user takes: tapping,
 * reading every row of a list, and reading the address a web screen was asked to load. Each helper
 * pauses with run.runFor after acting, so a later assertion sees the screen after it has reacted.
 * The shared run field is assigned by every test and stopped after it. loadedUrl closes the web
 * screen it reads, so a test can keep tapping on the screen underneath.
 */
package com.eldetia.discover;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.os.SystemClock;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.eldetia.discover.ui.activity.AttractionDetailActivity;
import com.eldetia.discover.ui.activity.TotalSearchActivity;
import com.eldetia.discover.ui.activity.webview.WebviewMenuActivity;
import com.eldetia.discover.ui.fragment.BuyPassFragment;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

@RunWith(RobolectricTestRunner.class)
public class DiscoverTest {

    /**
     * The run of the current test; every test assigns it before touching the app, and stop() ends
     * it afterwards.
     */
    private AppRun run;

    @After
    public void stop() {
        // The null check covers a test that failed before AppRun.start returned, so the teardown
        // does not throw over the real failure.
        if (run != null) run.stop();
    }

    // ---- helpers ----

    private void tap(Activity activity, int id) {
        activity.findViewById(id).performClick();
        // Callers assume the click's result is on screen once this returns, so the 300 ms pause is
        // part of every tap.
        run.runFor(300);
    }

    /** Taps the view with this id in the row at this position, scrolling the row into view first. */
    private void tapRow(RecyclerView list, int position, int id) {
        // A row that is off screen has no view holder, and findViewHolderForAdapterPosition would
        // return null and the next line would throw, so the row is scrolled to first.
        list.scrollToPosition(position);
        run.runFor(100);
        list.findViewHolderForAdapterPosition(position).itemView.findViewById(id).performClick();
        run.runFor(300);
    }

    /** The texts of the rows a list now holds, each row's text views joined by " | ". */
    private List<String> rows(RecyclerView list) {
        List<String> rows = new ArrayList<>();
        // Counts the adapter's items, not the laid-out children, so rows below the screen are read
        // too; each is scrolled to before its holder is fetched.
        for (int i = 0; i < list.getAdapter().getItemCount(); i++) {
            list.scrollToPosition(i);
            run.runFor(50);
            RecyclerView.ViewHolder holder = list.findViewHolderForAdapterPosition(i);
            List<String> texts = new ArrayList<>();
            collect(holder.itemView, texts);
            // For example, a row showing "Free", "Museums" and "City History Museum" gives "Free |
            // Museums | City History Museum"; hidden or empty text views add nothing.
            rows.add(String.join(" | ", texts));
        }
        return rows;
    }

    /**
     * Walks the view tree depth first, in child order. A view that is not VISIBLE is skipped along
     * with all its children, so text under a GONE or INVISIBLE parent never counts.
     */
    private static void collect(View view, List<String> texts) {
        if (view.getVisibility() != View.VISIBLE) return;
        // Buttons and edit fields are TextViews as well, so their labels are gathered too.
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) texts.add(((TextView) view).getText().toString());
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) collect(((ViewGroup) view).getChildAt(i), texts);
        }
    }

    private static String text(Activity activity, int id) {
        // The id must name a TextView on that screen; any other view type makes the cast throw.
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    /** The address the web view of the front web screen was asked to load; the screen is then closed. */
    private String loadedUrl(int webViewId) {
        // Reads whichever activity is in front, so it must be called right after the tap that
        // opened the web screen.
        Activity web = run.current();
        // Robolectric's WebView shadow records the last address passed to loadUrl, and that
        // address is what is compared.
        String url = shadowOf((WebView) web.findViewById(webViewId)).getLastLoadedUrl();
        // Finishing the web screen returns to the one underneath, where the caller goes on
        // tapping.
        web.finish();
        run.runFor(300);
        return url;
    }

    /** Types a keyword into the search dialog on show and taps its search button. */
    private void search(String keyword) {
        ((EditText) run.dialog().findViewById(R.id.et_search)).setText(keyword);
        // The 500 ms pause after the search button, longer than a plain tap, gives the results
        // time to arrive before the caller checks them.
        run.tapInDialog(R.id.ibtn_search);
        run.runFor(500);
    }

    /** Picks an entry of the app's list dialog (sort, map). */
    private void pickInListDialog(int position) {
        ListView items = run.dialog().findViewById(R.id.lv_items);
        // No row view is passed, so only the position reaches the list's click listener; the
        // position also serves as the row id argument.
        items.performItemClick(null, position, position);
        run.runFor(300);
    }

    private MainActivity signedInHome() throws Exception {
        // Every call starts a fresh run and signs this member in from the More tab, which returns
        // the home activity.
        run = AppRun.start();
        return run.signInFromMore(run.home(), "mina@example.com", "secret1!");
    }

    private RecyclerView attractionList(MainActivity main) {
        tap(main, R.id.btn_attraction);
        RecyclerView list = main.findViewById(R.id.rcv_list);
        // Waits until rows arrive or the empty-state layout shows, so this works for lists with no
        // results too; if neither happens, the test fails here.
        assertTrue(run.runUntil(() -> list.getAdapter().getItemCount() > 0 || main.findViewById(R.id.lay_no_attr).isShown()));
        run.runFor(300);
        return list;
    }

    // ---- Home screen ----

    @Test
    public void theHomeTabShowsTheBannersTheBestAttractionsTheTopNoticeAndThePassGuide() throws Exception {
        run = AppRun.start();
        MainActivity main = run.home();

        long firstTap = SystemClock.uptimeMillis();
        tap(main, R.id.laybtn_slider);
        String first = loadedUrl(R.id.def_webview);
        // The tap time saved above puts the second tap at least two seconds after the first.
        // Comparing the two addresses as sets checks that the two taps opened both event pages, in
        // either order.
        run.runUntil(() -> SystemClock.uptimeMillis() >= firstTap + 2000);
        tap(main, R.id.laybtn_slider);
        assertEquals(Set.of("https://www.tour-app.example/app/event/1?lang=2", "https://www.tour-app.example/app/event/2?lang=2"),
                Set.of(first, loadedUrl(R.id.def_webview)));

        RecyclerView best = main.findViewById(R.id.rcv_list);
        List<String> cards = rows(best);
        // The best list must start with Namsan Observatory, and the loop below checks that two
        // other attractions never appear in it.
        assertTrue(cards.get(0), cards.get(0).contains("Namsan Observatory"));
        for (String card : cards) assertFalse(card, card.contains("Han River Cruise") || card.contains("Hanji Craft Workshop"));
        tapRow(best, 0, R.id.layout_button);
        AttractionDetailActivity detail = run.runUntilShown(AttractionDetailActivity.class);
        // The title is filled in only after the detail has loaded, so the test waits for it
        // instead of reading it at once.
        assertTrue(run.runUntil(() -> text(detail, R.id.tv_attr_title).equals("Namsan Observatory")));
        detail.finish();
        // The later steps use main's views, so the test waits until MainActivity is in front
        // again.
        run.runUntilShown(MainActivity.class);

        assertEquals("Palaces open late this month", text(main, R.id.btn_notice));
        tap(main, R.id.btn_notice);
        // The notice address is the base link plus the notice id 11 and lang=2.
        assertEquals(AppRun.text("Home", "link_notice") + "11?lang=2", loadedUrl(R.id.def_webview));

        // This run is not signed in, and the guide to buying a pass must show; its button swaps
        // lay_frame to BuyPassFragment.
        assertTrue(main.findViewById(R.id.lay_nomypass_guide).isShown());
        tap(main, R.id.btn_nomypass_guide);
        assertTrue(main.getSupportFragmentManager().findFragmentById(R.id.lay_frame) instanceof BuyPassFragment);
    }

    // ---- Help pages and contact ----

    @Test
    public void helpPagesOpenTheBundlesAddressesAndTheCallCentreDialsFromHomeAndMore() throws Exception {
        run = AppRun.start();
        MainActivity main = run.home();

        tap(main, R.id.lay_btn_left);
        WebviewMenuActivity menu = run.runUntilShown(WebviewMenuActivity.class);
        // The help screen opens on the free-entry guide; tapping row 1 of its menu then loads the
        // coupon guide.
        assertEquals(AppRun.text("More", "link_howtouse_freeentry"), shadowOf((WebView) menu.findViewById(R.id.menu_webview)).getLastLoadedUrl());
        tapRow(menu.findViewById(R.id.link_menu), 1, R.id.tv_menu_name);
        assertEquals(AppRun.text("More", "link_howtouse_coupon"), loadedUrl(R.id.menu_webview));

        tap(main, R.id.btn_call_service);
        // The newest entry in run.external is the intent sent by this tap.
        Intent dial = run.external.get(run.external.size() - 1);
        assertEquals(Intent.ACTION_DIAL, dial.getAction());
        assertEquals("tel:" + AppRun.text("Home", "center_tel"), dial.getDataString());

        tap(main, R.id.btn_leaflet);
        // The leaflet tap sends an outer intent that carries the VIEW intent in EXTRA_INTENT, the
        // way a chooser does, so the inner one is checked.
        Intent leaflet = run.external.get(run.external.size() - 1).getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_VIEW, leaflet.getAction());
        assertEquals(AppRun.text("Home", "link_leaflet"), leaflet.getDataString());

        tap(main, R.id.btn_chat);
        assertEquals(AppRun.text("Home", "link_chat"), loadedUrl(R.id.def_webview));

        tap(main, R.id.btn_more);
        tap(main, R.id.btn_how_to_buy_purchase_at_cu);
        assertEquals(AppRun.text("More", "link_howtobuy_cu"), loadedUrl(R.id.menu_webview));
        tap(main, R.id.btn_faq);
        // The FAQ screen's title is read on the front activity before loadedUrl closes that
        // screen.
        assertEquals(AppRun.text("More", "fag"), text(run.current(), R.id.tv_title));
        assertEquals(AppRun.text("More", "link_faq"), loadedUrl(R.id.def_webview));
    }

    // ---- Browse attractions ----

    @Test
    public void attractionsListByTabCategorySortAndKeywordAndPageAtTheEndOfTheScroll() throws Exception {
        run = AppRun.start();
        MainActivity main = run.home();
        RecyclerView list = attractionList(main);
        // The total reads 22 while the adapter holds 20 rows, so the first page has 20 items.
        assertEquals("22", text(main, R.id.tv_total_cnt));
        assertEquals(20, list.getAdapter().getItemCount());
        ScrollView scroll = main.findViewById(R.id.scroll_layout);
        // Scrolling the outer ScrollView by its content's full height reaches the bottom, which
        // must load the remaining 2 rows: 20 + 2 = 22.
        scroll.scrollTo(0, scroll.getChildAt(0).getHeight());
        assertTrue(run.runUntil(() -> list.getAdapter().getItemCount() == 22));
        // 22 distinct row texts show that the second page added no repeated rows.
        assertEquals(22, new HashSet<>(rows(list)).size());

        main.findViewById(R.id.btn_search).performClick();
        // A keyword with no match shows the no_results message inside the dialog; "folk" then
        // matches one attraction and appears as the keyword shown on the list.
        search("zzz");
        assertTrue(run.dialog().findViewById(R.id.layout_no_data).isShown());
        assertEquals(AppRun.text("common", "no_results"), ((TextView) run.dialog().findViewById(R.id.tv_no_data)).getText().toString());
        search("folk");
        assertEquals("folk", text(main, R.id.tv_keyword));
        assertEquals(1, rows(list).size());
        assertTrue(rows(list).get(0).contains("Folk Museum"));
        tap(main, R.id.layout_keyword);

        // Category row 2 is chosen, then sort entry 2, whose label must read sort_asc.
        tapRow(main.findViewById(R.id.rcv_cate), 2, R.id.tv_sub_code);
        tap(main, R.id.lay_sort);
        pickInListDialog(2);
        assertEquals(AppRun.text("AttractionList", "sort_asc"), text(main, R.id.tv_coupon_sort));
        List<String> museums = rows(list);
        assertEquals(4, museums.size());
        // The row text follows collect's order: tag, category, name, address, phone.
        assertTrue(museums.get(0), museums.get(0).startsWith("Free | Museums | City History Museum | 55 Saemunan-ro, Jung-gu | 02-724-0274"));
        assertTrue(museums.get(3), museums.get(3).contains("War Memorial Museum"));

        // The coupon tab has no attractions in this list, so the empty state shows with the
        // coupon_none text.
        tap(main, R.id.rbtn_coupon);
        assertTrue(main.findViewById(R.id.lay_no_attr).isShown());
        assertEquals(AppRun.text("AttractionList", "coupon_none"), text(main, R.id.tv_no_attr_desc));
    }

    @Test
    public void theSearchDialogIgnoresAnEmptyKeyword() throws Exception {
        run = AppRun.start();
        MainActivity main = run.home();
        RecyclerView list = attractionList(main);
        main.findViewById(R.id.btn_search).performClick();
        run.tapInDialog(R.id.ibtn_search);
        run.runFor(500);
        assertTrue(run.dialog().findViewById(R.id.et_search).isShown());
        assertFalse(run.dialog().findViewById(R.id.layout_no_data).isShown());
        assertEquals(20, list.getAdapter().getItemCount());
        assertFalse(main.findViewById(R.id.layout_keyword).isShown());
    }

    // ---- Attraction detail ----

    @Test
    public void anAttractionsDetailShowsItsTextsHoursImagesAndNearbyAndHandsOnItsLinks() throws Exception {
        run = AppRun.start();
        MainActivity main = run.home();
        // Row 1 of the home tab's best list opens Gyeongseong Palace.
        tapRow(main.findViewById(R.id.rcv_list), 1, R.id.layout_button);
        AttractionDetailActivity detail = run.runUntilShown(AttractionDetailActivity.class);
        assertTrue(run.runUntil(() -> text(detail, R.id.tv_attr_title).equals("Gyeongseong Palace")));
        // After the title appears, the test waits a further 500 ms so the other texts, the images
        // and the nearby list are filled in before they are checked.
        run.runFor(500);
        assertEquals("History", text(detail, R.id.tv_attraction_tag1));
        assertEquals("Free", text(detail, R.id.tv_attraction_tag2));
        assertEquals("The palace is closed on Tuesdays.", text(detail, R.id.tv_attr_tip));
        assertEquals("Free admission with the pass.", text(detail, R.id.tv_attr_benefits).trim());
        // Strings are compared exactly, including the newline and the space that starts the second
        // line.
        assertEquals("Every day 09:00 ~ 18:00\n Last entry 17:00", text(detail, R.id.tv_relation_hour_info));
        assertEquals("3 ~ 10 09:00 ~ 18:30 Last entry 17:30\n11 ~ 2 09:00 ~ 17:30 Last entry 16:30", text(detail, R.id.tv_working_month_info));
        assertEquals("Closed every Tuesday", text(detail, R.id.tv_holiyday_info));
        assertTrue(text(detail, R.id.tv_attr_description).startsWith("The main royal palace"));
        assertTrue(text(detail, R.id.tv_attr_please_note).startsWith("See the map at the main gate."));
        // "1 / 2" means the first of two images is showing.
        assertEquals("1 / 2", text(detail, R.id.tv_indicator));
        List<String> nearby = rows(detail.findViewById(R.id.rcv_list));
        assertEquals(4, nearby.size());
        assertTrue(nearby.toString(), nearby.get(0).contains("Museum of Modern Art"));

        tap(detail, R.id.btn_copy);
        // Copying shows a message dialog and puts the address on the clipboard; the test checks
        // both, then taps OK so later taps are not blocked.
        assertEquals(AppRun.text("AttractionDetail", "copy_address"), run.awaitMessage());
        ClipboardManager clipboard = (ClipboardManager) detail.getSystemService(Context.CLIPBOARD_SERVICE);
        assertEquals("1 Palace-ro, Jongno-gu", clipboard.getPrimaryClip().getItemAt(0).getText().toString());
        run.tapInDialog(R.id.btn_ok);

        tap(detail, R.id.btn_place);
        pickInListDialog(1);
        // Map entry 1 sends an intent whose data is a map query built from the name, with the
        // space written as '+'.
        assertEquals("https://map.example/?q=Gyeongseong+Palace", run.external.get(run.external.size() - 1).getDataString());
        tap(detail, R.id.tv_attr_website);
        assertEquals("https://www.tour-app.example/attraction/101", run.external.get(run.external.size() - 1).getDataString());
        tap(detail, R.id.btn_share);
        Intent share = run.external.get(run.external.size() - 1).getParcelableExtra(Intent.EXTRA_INTENT);
        // The share text is the share base link plus the attraction id 101 and lang=2.
        assertEquals(AppRun.text("Share", "link_attraction") + "101?lang=2", share.getStringExtra(Intent.EXTRA_TEXT));

        // A detail started without its parameters must show the err_parameter_not_exist toast and
        // leave the current detail in front.
        detail.startActivity(new Intent(detail, AttractionDetailActivity.class));
        run.runFor(300);
        assertEquals(run.app.getString(R.string.err_parameter_not_exist), run.toast());
        assertTrue(run.current() == detail);
    }

    // ---- Favorite an attraction ----

    @Test
    public void heartsGivenAndTakenBackInTheListAndTheDetailsShowInTheFavoritesTab() throws Exception {
        MainActivity main = signedInHome();
        RecyclerView list = attractionList(main);
        tapRow(main.findViewById(R.id.rcv_cate), 2, R.id.tv_sub_code);
        tap(main, R.id.lay_sort);
        pickInListDialog(2);
        // After this category and sort, the first row, City History Museum according to the
        // favorites check below, ends with its heart count of 95; a heart from this member must
        // raise it to 96.
        assertTrue(rows(list).get(0).endsWith("| 95"));
        tapRow(list, 0, R.id.btn_attr_like);
        assertEquals(AppRun.text("common", "favorite_add_message"), run.toast());
        assertTrue(rows(list).get(0).endsWith("| 96"));

        tap(main, R.id.btn_more);
        tap(main, R.id.lay_favorite);
        RecyclerView favoriteList = main.findViewById(R.id.rcv_list);
        // The favorites list must end up holding exactly the one attraction hearted above.
        assertTrue(run.runUntil(() -> favoriteList.getAdapter().getItemCount() == 1));
        assertTrue(rows(favoriteList).get(0).contains("City History Museum"));

        tapRow(favoriteList, 0, R.id.layout_button);
        AttractionDetailActivity detail = run.runUntilShown(AttractionDetailActivity.class);
        assertTrue(run.runUntil(() -> text(detail, R.id.tv_attr_title).equals("City History Museum")));
        // Tapping the heart again on the detail takes back the favorite given in the list.
        tap(detail, R.id.btn_attr_like);
        assertEquals(AppRun.text("common", "favorite_remove_message"), run.toast());

        // The first nearby row opens another detail on top. Its title is not fixed in the test, so
        // it is read once filled and used for the last check.
        tapRow(detail.findViewById(R.id.rcv_list), 0, R.id.layout_button);
        assertTrue(run.runUntil(() -> run.current() != detail));
        AttractionDetailActivity nearby = (AttractionDetailActivity) run.current();
        assertTrue(run.runUntil(() -> text(nearby, R.id.tv_attr_title).length() > 0));
        String hearted = text(nearby, R.id.tv_attr_title);
        tap(nearby, R.id.btn_attr_like);
        assertEquals(AppRun.text("common", "favorite_add_message"), run.toast());
        nearby.finish();
        run.runUntilShown(MainActivity.class);

        // Tapping the favorites tab again is expected to reload the list: after the removal and
        // the new heart, it holds only the nearby attraction.
        tap(main, R.id.rbtn_favorite);
        List<String> favorites = rows(favoriteList);
        assertEquals(1, favorites.size());
        assertTrue(favorites.get(0), favorites.get(0).contains(hearted));
    }

    // ---- Search everything ----

    @Test
    public void theTotalSearchFindsEachSectionFromPopularKeywordsAndOpensTheRows() throws Exception {
        run = AppRun.start();
        MainActivity main = run.home();
        tap(main, R.id.lay_btn_search);
        TotalSearchActivity search = run.runUntilShown(TotalSearchActivity.class);
        RecyclerView popular = search.findViewById(R.id.rcv_list);
        assertTrue(run.runUntil(() -> popular.getAdapter().getItemCount() == 5));
        assertEquals("1 Palace", rows(popular).get(0));

        // Tapping popular keyword row 1 runs a search for that keyword.
        tapRow(popular, 1, R.id.layout_list);
        assertTrue(run.runUntil(() -> search.findViewById(R.id.layout_search_result).isShown()));
        // Ten retailers are found, but only 8 are listed until "more" is tapped; then all 10 show
        // and the button hides.
        assertEquals("(10)", text(search, R.id.tv_retailer_results));
        assertEquals("10", text(search, R.id.tv_customr_cnt));
        RecyclerView retailers = search.findViewById(R.id.rcv_retailer_list);
        assertEquals(8, retailers.getAdapter().getItemCount());
        tap(search, R.id.btn_retailer_more);
        assertEquals(10, retailers.getAdapter().getItemCount());
        assertFalse(search.findViewById(R.id.btn_retailer_more).isShown());
        tapRow(retailers, 9, R.id.layout_btn_retailer);
        // Retailer row 9 is the tenth retailer, whose page is the webserver address plus
        // /appnv/retailer/10.
        assertEquals(AppRun.text("TotalSearch", "webserver") + "/appnv/retailer/10", loadedUrl(R.id.def_webview));

        ((EditText) search.findViewById(R.id.et_search)).setText("palace");
        tap(search, R.id.ibtn_search);
        // The tour count must reach 2 for "palace"; the second tour row opens Palace Guard
        // Ceremony.
        assertTrue(run.runUntil(() -> text(search, R.id.tv_tour_cnt).equals("2")));
        assertEquals("Palaces open late this month", rows(search.findViewById(R.id.rcv_notice_list)).get(0));
        tapRow(search.findViewById(R.id.rcv_tour_list), 1, R.id.layout_btn_tour);
        AttractionDetailActivity detail = run.runUntilShown(AttractionDetailActivity.class);
        assertTrue(run.runUntil(() -> text(detail, R.id.tv_attr_title).equals("Palace Guard Ceremony")));
    }

    @Test
    public void theTotalSearchIgnoresAnEmptyKeyword() throws Exception {
        run = AppRun.start();
        tap(run.home(), R.id.lay_btn_search);
        TotalSearchActivity search = run.runUntilShown(TotalSearchActivity.class);
        assertTrue(run.runUntil(() -> search.findViewById(R.id.layout_popular).isShown()));
        tap(search, R.id.ibtn_search);
        run.runFor(500);
        assertTrue(search.findViewById(R.id.layout_popular).isShown());
        assertFalse(search.findViewById(R.id.layout_search_result).isShown());
    }
}
