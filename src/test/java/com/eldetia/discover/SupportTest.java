/*
 * Robolectric tests of the app's support features: the first-start tutorial, the notice dialog and
 * its don't-open-today box, pushes and their notifications, member inquiries, the survey
 * invitation and screens nothing else opens. Each test drives a single AppRun held in the run
 * field, which the @After hook stops whatever the outcome. A restart is modelled by closeApp,
 * which finishes every screen and dismisses leftover dialogs, followed by AppRun.process on the
 * old run's backend, so only what the first start recorded carries over. Pushes enter through
 * push(), which sends them to VsfcmMsgListenerService as the messaging action. Taps on the
 * resulting notification go through notification() and tapNotification().
 */
package com.eldetia.discover;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import androidx.test.platform.app.InstrumentationRegistry;

import com.eldetia.discover.service.fcm.VsfcmMsgListenerService;
import com.eldetia.discover.ui.activity.CouponAfterConfirmActivity;
import com.eldetia.discover.ui.activity.CouponBeforeConfirmActivity;
import com.eldetia.discover.ui.activity.EmailInquiryActivity;
import com.eldetia.discover.ui.activity.GiftBoxSendActivity;
import com.eldetia.discover.ui.activity.InquiryListActivity;
import com.eldetia.discover.ui.activity.SurveyActivity;
import com.eldetia.discover.ui.activity.main.SignInActivity;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class SupportTest {

    /**
     * Set at the start of each test and replaced on each modelled restart; only the latest run is
     * stopped.
     */
    private AppRun run;

    @After
    public void stop() {
        // Stays null when a test fails before AppRun.start returns.
        if (run != null) run.stop();
    }

    private static void type(Activity activity, int id, String text) {
        ((EditText) activity.findViewById(id)).setText(text);
    }

    /** Signs Mina in on the sign-in screen that comes up next, and answers the survey invitation that follows. */
    private void signIn(int answer) {
        SignInActivity signIn = run.runUntilShown(SignInActivity.class);
        type(signIn, R.id.et_enter_email, "mina@example.com");
        type(signIn, R.id.et_enter_password, "secret1!");
        signIn.findViewById(R.id.btn_sign_in).performClick();
        // The sign-in must lead on to the survey invitation; answer is the id of the button
        // pressed there, such as R.id.btn_later.
        assertNotNull(run.runUntilShown(SurveyActivity.class));
        run.current().findViewById(answer).performClick();
    }

    /** The dialogs on show that hold this view. */
    private static int dialogsWith(int id) {
        int count = 0;
        // ShadowDialog keeps every dialog shown in the test, so isShowing drops the dismissed
        // ones; a dialog counts once however many matching views it holds.
        for (Dialog dialog : ShadowDialog.getShownDialogs()) if (dialog.isShowing() && dialog.findViewById(id) != null) count++;
        return count;
    }

    /** A push as the push client hands it to the app's messaging service. */
    private void push(String kind, String title, String body) {
        // The kind travels as data and the title and body under gcm.notification keys, which
        // RemoteMessage turns into the push's notification part.
        Intent push = new Intent("com.google.firebase.MESSAGING_EVENT").setPackage(run.app.getPackageName()).putExtra("kind", kind)
                .putExtra("gcm.notification.title", title).putExtra("gcm.notification.body", body);
        // Checks that the manifest routes the messaging action to VsfcmMsgListenerService before
        // the service is built directly; only the first match is compared.
        assertEquals(VsfcmMsgListenerService.class.getName(), run.app.getPackageManager().queryIntentServices(push, 0).get(0).serviceInfo.name);
        // startCommand runs onStartCommand, which in FirebaseMessagingService hands the intent's
        // extras to onMessageReceived as a RemoteMessage.
        Robolectric.buildService(VsfcmMsgListenerService.class, push).create().startCommand(0, 1);
    }

    private Notification notification() {
        List<Notification> shown = shadowOf(run.app.getSystemService(NotificationManager.class)).getAllNotifications();
        // The most recent notification, or null when none has been posted; tapNotification needs
        // one to exist.
        return shown.isEmpty() ? null : shown.get(shown.size() - 1);
    }

    /** Taps the notification; MainActivity (singleTop) in front gets the tap's intent through onNewIntent. */
    private void tapNotification() throws Exception {
        // When MainActivity is in front, the tap's start is taken from the recorded starts and
        // handed to onNewIntent, as singleTop delivers it; in any other case nothing more is done
        // here.
        notification().contentIntent.send();
        if (run.current() instanceof MainActivity) {
            Intent tap = shadowOf(run.app).getNextStartedActivity();
            // getNextStartedActivity also takes this start off the queue, so a later check does
            // not see it again.
            assertEquals(MainActivity.class.getName(), tap.getComponent().getClassName());
            InstrumentationRegistry.getInstrumentation().callActivityOnNewIntent(run.current(), tap);
        }
    }

    /** Lets what the app opens come up, then backs out to MainActivity, and gives the number of inquiry lists passed. */
    private int inquiryListsBackToMain() {
        run.runFor(1000);
        int lists = 0;
        // MainActivity must lie under the screens opened, since the loop ends only once it is in
        // front; each finished screen gets 300 ms to go before the next check.
        while (!(run.current() instanceof MainActivity)) {
            if (run.current() instanceof InquiryListActivity) lists++;
            run.current().finish();
            run.runFor(300);
        }
        return lists;
    }

    /** Closes every screen, as the back key does down to the launcher; the windows of the closed screens go with them. */
    private void closeApp() {
        // Finishing the front screen uncovers the one beneath it; the loop ends when current()
        // gives null.
        while (run.current() != null) {
            run.current().finish();
            run.runFor(100);
        }
        // ShadowDialog could still count dialogs of the finished screens as showing, and
        // dialogsWith in the next run would then see them.
        for (Dialog dialog : ShadowDialog.getShownDialogs()) dialog.dismiss();
    }

    /** Starts the launcher activity with these extras, as a tap on a push in the tray does while the app is closed. */
    private void launchFromTray(String kind, String title, String message) {
        // The launcher activity is looked up from the manifest, and NEW_TASK is added because the
        // start comes from the application context rather than an activity.
        Intent launcher = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER).setPackage(run.app.getPackageName());
        ResolveInfo info = run.app.getPackageManager().queryIntentActivities(launcher, 0).get(0);
        run.app.startActivity(launcher.setClassName(run.app, info.activityInfo.name).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                .putExtra("kind", kind).putExtra("title", title).putExtra("message", message));
    }

    /** Starts a screen that nothing in the app starts, checks that its layout shows this text, and closes it. */
    private void opensWithItsLayout(Class<? extends Activity> screen, String text) {
        run.app.startActivity(new Intent(run.app, screen).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
        assertNotNull(run.runUntilShown(screen));
        // The texts found are the failure message, so a missing text shows what was there instead.
        assertTrue(run.screenTexts().toString(), run.screenTexts().contains(text));
        run.current().finish();
        run.runFor(100);
    }

    private void tapThroughTutorial() {
        // The tutorial has three steps, each closed by a tap on its lay_parent view; after the
        // third the notice dialog is on show.
        for (int step = 0; step < 3; step++) run.tapInDialog(R.id.lay_parent);
    }

    @Test
    public void theTutorialIsShownOnTheFirstStartOnly() throws Exception {
        run = AppRun.start();
        run.launch();
        assertNotNull(run.runUntilShown(MainActivity.class));
        // Exactly one tutorial dialog must come up over MainActivity.
        assertTrue(run.runUntil(() -> dialogsWith(R.id.lay_parent) == 1));
        assertTrue(run.screenTexts().contains(AppRun.text("tutorial", "ment1")));
        run.tapInDialog(R.id.lay_parent);
        assertTrue(run.screenTexts().contains(AppRun.text("tutorial", "ment2")));
        run.tapInDialog(R.id.lay_parent);
        run.tapInDialog(R.id.lay_parent);
        assertEquals(0, dialogsWith(R.id.lay_parent));
        // Once the tutorial is gone, the notice dialog, known by its don't-open box, is the one on
        // show.
        assertEquals(1, dialogsWith(R.id.chk_donot_open));

        closeApp();
        // A new run on the same backend after closeApp stands for the next start; whatever the
        // first start recorded decides what shows now.
        run = AppRun.process(run.backend);
        run.launch();
        assertNotNull(run.runUntilShown(MainActivity.class));
        assertTrue(run.runUntil(() -> dialogsWith(R.id.chk_donot_open) == 1));
        // On this start the notice comes up but the tutorial does not.
        assertEquals(0, dialogsWith(R.id.lay_parent));
    }

    @Test
    public void aNoticeClosedWithDontOpenTodayIsNotShownOnTheNextStart() throws Exception {
        run = AppRun.start();
        run.launch();
        run.runUntilShown(MainActivity.class);
        // Waits for the first dialog, the tutorial's first step, before tapping through it.
        run.runUntil(() -> run.dialog() != null);
        tapThroughTutorial();
        assertEquals(1, dialogsWith(R.id.chk_donot_open));
        TextView dontOpen = run.dialog().findViewById(R.id.chk_donot_open);
        assertEquals(AppRun.text("common", "donot_open"), dontOpen.getText().toString());
        // Ticking don't-open-today before closing is what keeps the notice away on the next start.
        dontOpen.performClick();
        run.tapInDialog(R.id.btn_close);
        assertEquals(0, dialogsWith(R.id.chk_donot_open));
        // Closing the notice leads on to the survey invitation.
        assertNotNull(run.runUntilShown(SurveyActivity.class));

        closeApp();
        run = AppRun.process(run.backend);
        run.launch();
        assertNotNull(run.runUntilShown(MainActivity.class));
        assertNotNull(run.runUntilShown(SurveyActivity.class));
        // On the next start the survey invitation still comes up, with no notice dialog before it.
        assertEquals(0, dialogsWith(R.id.chk_donot_open));
    }

    @Test
    public void aNoticePushShowsItsAlert_itsTrayTapAfterTheAppClosedShowsItOnceMore() throws Exception {
        run = AppRun.start();
        run.home();
        push("noti_1", "Late opening", "The palace is open until 22:00 today.");
        assertEquals("Late opening", notification().extras.getString(Notification.EXTRA_TITLE));
        // awaitMessage gives the alert's text as title, a blank line, then body.
        assertEquals("Late opening\n\nThe palace is open until 22:00 today.", run.awaitMessage());
        run.tapInDialog(R.id.btn_ok);
        closeApp();

        run = AppRun.process(run.backend);
        // The second run starts from the tray with the push's values as launcher extras, not
        // through the messaging service.
        launchFromTray("noti_1", "Late opening", "The palace is open until 22:00 today.");
        assertNotNull(run.runUntilShown(MainActivity.class));
        assertEquals("Late opening\n\nThe palace is open until 22:00 today.", run.awaitMessage());
        run.runFor(500);
        // Half a second later the alert is still on show exactly once, not doubled.
        assertEquals(1, dialogsWith(R.id.tv_content));

        run.tapInDialog(R.id.btn_ok);
        // Putting the survey off with btn_later returns to MainActivity.
        run.runUntilShown(SurveyActivity.class).findViewById(R.id.btn_later).performClick();
        run.runUntilShown(MainActivity.class);
        run.rotate();
        run.runFor(500);
        // After the screen turns, the alert from the launch extras must not come up again.
        assertEquals(0, dialogsWith(R.id.tv_content));
    }

    @Test
    public void anInquiryPushOpensTheMembersInquiries_soDoesItsTapOnceWhetherTheAppIsOpenOrClosed() throws Exception {
        run = AppRun.start();
        run.signInFromMore(run.home(), "mina@example.com", "secret1!");

        push("ia_answered", "Your inquiry was answered", "See My Inquiries.");
        // An ia_answered push opens the inquiry list by itself, before any tap.
        assertNotNull(run.runUntilShown(InquiryListActivity.class));
        // The list fills in after it opens, so the test waits for Mina's earlier inquiry to show.
        assertTrue(run.runUntil(() -> run.screenTexts().contains("Can I register two passes on one phone?")));
        assertEquals(1, inquiryListsBackToMain());

        // With MainActivity in front the tap must open the list once; after closeApp the same tap,
        // with no screen in front, must also open it once.
        tapNotification();
        assertEquals(1, inquiryListsBackToMain());
        closeApp();
        tapNotification();
        assertEquals(1, inquiryListsBackToMain());
    }

    @Test
    public void aMemberSendsAnInquiryAndTheirListThenHoldsIt() throws Exception {
        run = AppRun.start();
        MainActivity main = run.home();
        main.findViewById(R.id.btn_more).performClick();
        run.runFor(300);
        main.findViewById(R.id.btn_contact).performClick();
        // More, then Contact, with no member signed in leads to the sign-in screen; after signing
        // in and putting the survey off, the inquiry list opens.
        signIn(R.id.btn_later);
        InquiryListActivity list = run.runUntilShown(InquiryListActivity.class);
        assertTrue(run.runUntil(() -> run.screenTexts().contains("Yes. Register each pass under My Pass; both are shown there.")));
        list.findViewById(R.id.btn_register_inquiry2).performClick();

        EmailInquiryActivity form = run.runUntilShown(EmailInquiryActivity.class);
        // The form comes filled with the signed-in member's e-mail.
        assertEquals("mina@example.com", ((EditText) form.findViewById(R.id.et_enter_email)).getText().toString());
        form.findViewById(R.id.btn_send).performClick();
        // Sending the empty form is refused with a toast whose text is the inquiry_placeholder
        // string.
        assertEquals(AppRun.text("Inquiry", "inquiry_placeholder"), run.toast());

        form.findViewById(R.id.tv_topic_item).performClick();
        ListView topics = run.dialog().findViewById(R.id.lv_items);
        // Picks position 5 with id 5; the list later shows topic_item6, so positions count from 0
        // while the string names count from 1.
        topics.performItemClick(null, 5, 5);
        type(form, R.id.et_inquiry_placeholder, "Can a gift be sent to a friend abroad?");
        form.findViewById(R.id.btn_send).performClick();
        assertTrue(run.runUntil(() -> run.screenTexts().contains(AppRun.text("Inquiry", "inquiry_summitted_1"))));
        form.findViewById(R.id.btn_back).performClick();

        // Back must return to the same list instance, which then holds the new inquiry.
        assertTrue(run.runUntil(() -> run.current() == list && run.screenTexts().contains("Can a gift be sent to a friend abroad?")));
        List<String> texts = run.screenTexts();
        // The new entry shows the chosen topic and the accepted status.
        assertTrue(texts.toString(), texts.contains(AppRun.text("Inquiry", "topic_item6")) && texts.contains(AppRun.text("Inquiry", "inquiry_accepted")));
    }

    @Test
    public void theSurveyPutOffAndPushedAgainIsTaken_itsLinkOpensAndTheMemberIsNotAskedAgain() throws Exception {
        run = AppRun.start();
        run.signInFromMore(run.home(), "mina@example.com", "secret1!");

        push("survey", "A short survey", "Tell us about your trip.");
        SurveyActivity survey = run.runUntilShown(SurveyActivity.class);
        assertTrue(run.screenTexts().contains(AppRun.text("SurveyPopup", "take_survey")));
        survey.findViewById(R.id.btn_take_survey).performClick();
        assertNotNull(run.runUntilShown(MainActivity.class));
        // The last intent in run.external must open the survey link with ACTION_VIEW.
        Intent browser = run.external.get(run.external.size() - 1);
        assertEquals(Intent.ACTION_VIEW, browser.getAction());
        assertEquals(AppRun.text("SurveyPopup", "link_survey"), browser.getDataString());

        closeApp();
        run = AppRun.process(run.backend);
        run.launch();
        assertNotNull(run.runUntilShown(MainActivity.class));
        run.runFor(1000);
        // A full second after the restart the front screen is still MainActivity, so the member
        // who took the survey is not asked again; the failure message names the screen in front.
        assertTrue(String.valueOf(run.current()), run.current() instanceof MainActivity);
    }

    @Test
    public void theScreensThatNothingStartsOpenWithTheirLayouts() throws Exception {
        run = AppRun.start();
        run.home();
        // Each screen is started directly and checked for one text from its layout.
        opensWithItsLayout(CouponBeforeConfirmActivity.class, "Please show this coupon to the staff before use.");
        opensWithItsLayout(CouponAfterConfirmActivity.class, "This coupon has been used.");
        opensWithItsLayout(GiftBoxSendActivity.class, AppRun.text("GiftList", "title"));
    }
}
