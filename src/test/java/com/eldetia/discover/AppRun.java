/*
 * Runs the whole app inside one Robolectric test. process resets the app's static singletons,
 * points its server and payment settings at a Backend and starts the Application again. launch
 * resolves the launcher activity, and runUntil then advances the main looper in 50 ms steps. In
 * each step, startNext brings up whatever the front activity started and closeFinished tears down
 * the activities that finished. The stack of Screen records acts as the back stack: its last entry
 * is always the activity in front, and each entry keeps the caller that gets its result. home,
 * signIn and the text, dialog and toast helpers sit on that loop, and stop shuts the backend down.
 */
package com.eldetia.discover;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.os.SystemClock;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.eldetia.discover.common.AppConstants;
import com.eldetia.discover.common.CommonData;
import com.eldetia.discover.common.SpConfig;
import com.eldetia.discover.ui.activity.MyPassListActivity;
import com.eldetia.discover.ui.activity.SurveyActivity;
import com.eldetia.discover.ui.activity.main.SignInActivity;
import com.eldetia.discover.ui.fragment.AttractionFragment;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.lang.reflect.Field;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

import server.Backend;

/**
 * Runs the app under Robolectric as Android would: the replacement backend on this machine, the app pointed at it
 * through the discover.server and discover.payment settings, the launcher intent to the launcher activity, and every activity the app
 * starts brought up in turn while the main looper runs. The start command and the tests both go through here.
 */
public final class AppRun {

    /**
     * The backend this run's app talks to; a later process call can reuse it, and tests reach its
     * payment side through it.
     */
    public final Backend backend;
    /**
     * Robolectric's application for the current test; process calls onCreate on it again instead
     * of making a new one.
     */
    public final Application app = RuntimeEnvironment.getApplication();
    /**
     * Back stack of the activities brought up, oldest first; current, top, rotate and
     * closeFinished all work on its last entry.
     */
    private final List<Screen> stack = new ArrayList<>();
    /** The intents the app handed to other apps (browser, dialer, share, settings), oldest first. */
    public final List<Intent> external = new ArrayList<>();

    /** An activity brought up, the intent that started it and, when it was started for a result, its caller. */
    private static final class Screen {
        final ActivityController<? extends Activity> controller;
        /**
         * Handed back in receiveResult, so the caller can match the result to the request it made.
         */
        final Intent intent;
        /**
         * Null unless the activity was started for a result by an activity of this run.
         */
        final Activity caller;

        Screen(ActivityController<? extends Activity> controller, Intent intent, Activity caller) {
            this.controller = controller;
            this.intent = intent;
            this.caller = caller;
        }
    }

    /**
     * Only process builds instances, after the static state has been reset.
     */
    private AppRun(Backend backend) {
        this.backend = backend;
    }

    /** A fresh process pointed at this backend: the app's static state cleared and its Application started again. */
    public static AppRun process(Backend backend) throws ReflectiveOperationException {
        // Statics keep their values while their classes stay loaded, so a second process call in
        // one test (as the language test makes) would otherwise see the earlier run's singletons;
        // nulled, they are built again.
        clear(SpConfig.class, "mInstance");
        clear(CommonData.class, "s_instance");
        clear(CommonData.class, "mPopupList");
        clear(MyPassListActivity.class, "s_myPassList");
        // These statics can't be nulled, so they go back to the values a run starts from: one for
        // the selected tab, zero for both sort orders.
        AttractionFragment.lastSelectedTab = 1;
        AttractionFragment.isFavoriteTab = false;
        AppConstants.ATTR_SORT = 0;
        AppConstants.COUPON_SORT = 0;
        // Set before onCreate below, so the app starts already pointed at this backend; both
        // settings take the same url.
        System.setProperty("discover.server", backend.url());
        System.setProperty("discover.payment", backend.url());
        AppRun run = new AppRun(backend);
        run.app.onCreate();
        return run;
    }

    /** A fresh process with a fresh backend. */
    public static AppRun start() throws IOException, ReflectiveOperationException {
        return process(Backend.start());
    }

    /**
     * Uses reflection so private statics can be reset too; a wrong field name throws
     * NoSuchFieldException, which process passes on.
     */
    private static void clear(Class<?> owner, String name) throws ReflectiveOperationException {
        Field field = owner.getDeclaredField(name);
        field.setAccessible(true);
        field.set(null, null);
    }

    /** Starts the activity that takes the launcher intent, as a tap on the app's icon does. */
    public Activity launch() {
        // Asks the package manager, as a home screen would, which activity takes MAIN with
        // LAUNCHER in this package, and takes the first match.
        Intent launcher = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER).setPackage(app.getPackageName());
        ResolveInfo info = app.getPackageManager().queryIntentActivities(launcher, 0).get(0);
        // Making the intent explicit lets bringUp read the activity class from its component.
        launcher.setClassName(app, info.activityInfo.name);
        return bringUp(launcher, null);
    }

    @SuppressWarnings("unchecked")
    private Activity bringUp(Intent intent, Activity caller) {
        try {
            // The class is loaded by the name in the intent's component, which is why startNext
            // forwards only intents that have one in this package.
            Class<? extends Activity> type = (Class<? extends Activity>) Class.forName(intent.getComponent().getClassName());
            // The activity in front is paused and stopped before the new one is set up, as happens
            // when another screen covers it.
            if (!stack.isEmpty()) top().pause().stop();
            // setup takes the activity through create, start, postCreate, resume and visible, so
            // the returned activity is fully shown.
            ActivityController<? extends Activity> controller = Robolectric.buildActivity(type, intent).setup();
            stack.add(new Screen(controller, intent, caller));
            return controller.get();
        } catch (ClassNotFoundException e) {
            throw new IllegalStateException(e);
        }
    }

    /**
     * Valid only while the stack is non-empty.
     */
    private ActivityController<? extends Activity> top() {
        return stack.get(stack.size() - 1).controller;
    }

    /** The activity in front, or null once every activity has finished. */
    public Activity current() {
        return stack.isEmpty() ? null : top().get();
    }

    /** Starts the activity that the front activity started, handing it back its result when it asked for one. */
    private void startNext() {
        // getNextStartedActivity removes the intent from the application's queue, so each start is
        // handled once; only one start is taken per loop step, and any others wait for later
        // steps.
        Intent next = shadowOf(app).getNextStartedActivity();
        if (next == null) return;
        // An implicit intent, or one aimed at another package, is not run; it is recorded in
        // external so tests can check it.
        if (next.getComponent() == null || !next.getComponent().getPackageName().equals(app.getPackageName())) {
            external.add(next);
            return;
        }
        // The front activity's record of startActivityForResult shows whether this start asked for
        // a result. filterEquals compares action, data, type, class and categories but not extras,
        // and only a match makes the front activity the caller.
        ShadowActivity.IntentForResult forResult = current() == null ? null : shadowOf(current()).getNextStartedActivityForResult();
        bringUp(next, forResult != null && forResult.intent.filterEquals(next) ? current() : null);
    }

    /** Closes each finished activity in front; one started for a result hands its result to its caller. */
    private void closeFinished() {
        // Loops because the activity revealed can itself be finishing, for instance after handling
        // the result it was just handed.
        while (!stack.isEmpty() && top().get().isFinishing()) {
            Screen done = stack.remove(stack.size() - 1);
            // Torn down first; its result code and result intent are then read from its shadow,
            // where setResult left them.
            done.controller.pause().stop().destroy();
            if (done.caller != null) {
                shadowOf(done.caller).receiveResult(done.intent, shadowOf(done.controller.get()).getResultCode(), shadowOf(done.controller.get()).getResultIntent());
            }
            // restart then resume take the revealed activity back through onRestart and onStart to
            // resumed, after it got any result.
            if (!stack.isEmpty()) top().restart().resume();
        }
    }

    /**
     * Runs the main looper in steps of 50 ms, letting the backend's answers arrive, starting each activity that the
     * app starts and closing each that finishes, until the condition holds; false after 20 s of the app's time.
     */
    public boolean runUntil(BooleanSupplier condition) {
        // 400 steps of 50 ms make the 20 s of app time. The condition is checked before each step,
        // so one that already holds returns without moving the clock.
        for (int step = 0; step < 400; step++) {
            if (condition.getAsBoolean()) return true;
            // idleFor moves the main looper's clock forward and runs every message due by then,
            // which is how posted callbacks and answers delivered to the main thread get handled.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            startNext();
            closeFinished();
            try {
                // A short real sleep gives threads outside the looper wall-clock time to answer,
                // since idleFor only moves the app's clock.
                Thread.sleep(5);
            } catch (InterruptedException e) {
                Thread.currentThread().interrupt();
            }
        }
        // One last check after the final step, so a condition that became true in step 400 still
        // counts.
        return condition.getAsBoolean();
    }

    /**
     * Launches the app and goes through what its first start shows over the Home tab, as a user would: the
     * tutorial (tapped through), the notice popup (closed) and the survey invitation ("later").
     */
    public MainActivity home() {
        launch();
        MainActivity main = runUntilShown(MainActivity.class);
        // Up to 20 rounds of 200 ms, about 4 s of app time; each round handles at most one screen,
        // and the loop is skipped when MainActivity never came.
        for (int step = 0; step < 20 && main != null; step++) {
            runFor(200);
            Dialog dialog = dialog();
            // Dialogs are told apart by what they contain: lay_parent marks the tapped-through
            // one, chk_donot_open the one closed with btn_close. main is returned only when it is
            // in front with no dialog on show.
            if (dialog != null && dialog.findViewById(R.id.lay_parent) != null) tapInDialog(R.id.lay_parent);
            else if (dialog != null && dialog.findViewById(R.id.chk_donot_open) != null) tapInDialog(R.id.btn_close);
            else if (current() instanceof SurveyActivity) current().findViewById(R.id.btn_later).performClick();
            else if (current() == main && dialog == null) return main;
        }
        // Reached when MainActivity never came up, or something still covered it after 20 rounds;
        // the message lists the texts on screen at the time.
        throw new AssertionError("The Home tab did not come up: " + screenTexts());
    }

    /** Turns the device: the activity in front is made again from its saved state. */
    public void rotate() {
        // recreate saves the instance state, destroys the activity and builds a new one; the
        // controller then holds the new instance, so current gives it.
        top().recreate();
    }

    /** Runs the main looper for this long of the app's time. */
    public void runFor(long millis) {
        // Measured on SystemClock, which the looper advances, so the wait is in app time;
        // runFor(300), for example, takes 6 steps of 50 ms. runUntil's 20 s cap ends a longer wait
        // early.
        long end = SystemClock.uptimeMillis() + millis;
        runUntil(() -> SystemClock.uptimeMillis() >= end);
    }

    /** Runs until an activity of this type is in front, and gives it, or null. */
    public <T extends Activity> T runUntilShown(Class<T> type) {
        // runUntil may have given up, so the type is checked again, and null is given then.
        runUntil(() -> type.isInstance(current()));
        return type.isInstance(current()) ? type.cast(current()) : null;
    }

    /** The texts on the screen: the front activity's shown text views, then those of each dialog on show. */
    public List<String> screenTexts() {
        List<String> texts = new ArrayList<>();
        // Walks from the decor view, so every view in the activity's window is included.
        if (current() != null) collect(current().getWindow().getDecorView(), texts);
        // getShownDialogs keeps dialogs that were once shown even after they close, so each is
        // checked with isShowing.
        for (Dialog dialog : ShadowDialog.getShownDialogs()) {
            if (dialog.isShowing()) collect(dialog.getWindow().getDecorView(), texts);
        }
        return texts;
    }

    private static void collect(View view, List<String> texts) {
        // A hidden view hides its whole subtree, so the walk stops there; the order is
        // depth-first, with a parent before its children.
        if (!view.isShown()) return;
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) texts.add(((TextView) view).getText().toString());
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) collect(((ViewGroup) view).getChildAt(i), texts);
        }
    }

    /** The dialog on show that was opened last, or null. */
    public Dialog dialog() {
        List<Dialog> shown = ShadowDialog.getShownDialogs();
        // The list is in order of showing, so walking from the end finds the latest one still
        // showing.
        for (int i = shown.size() - 1; i >= 0; i--) if (shown.get(i).isShowing()) return shown.get(i);
        return null;
    }

    /** Taps the view with this id in the dialog on show, as the app's dialogs (CmDialog) lay out their buttons. */
    public void tapInDialog(int id) {
        // Throws NullPointerException when no dialog is on show or the dialog lacks this id.
        dialog().findViewById(id).performClick();
    }

    /** Taps a view as a finger would: only one on show that takes taps. */
    public static void tap(View view) {
        // performClick alone would also click hidden or unclickable views; this check makes a test
        // fail where a user couldn't tap.
        if (!view.isShown() || !view.isClickable()) throw new AssertionError(view + " can't be tapped");
        view.performClick();
    }

    /** The text of the text view with this id under this view, or on this screen. */
    public static String text(View parent, int id) {
        // Throws ClassCastException when the id names no TextView, and NullPointerException when
        // no view has it.
        return ((TextView) parent.findViewById(id)).getText().toString();
    }

    /**
     * Searches from the activity's decor view, so it finds the id anywhere in its window.
     */
    public static String text(Activity screen, int id) {
        return text(screen.getWindow().getDecorView(), id);
    }

    /** Signs in on the sign-in screen and puts off the survey invitation that follows; back at the tabs. */
    public MainActivity signIn(SignInActivity signIn, String email, String password) {
        ((EditText) signIn.findViewById(R.id.et_enter_email)).setText(email);
        ((EditText) signIn.findViewById(R.id.et_enter_password)).setText(password);
        // The survey invitation is expected after every sign-in; if it never comes, runUntilShown
        // gives null and this line throws.
        tap(signIn.findViewById(R.id.btn_sign_in));
        tap(runUntilShown(SurveyActivity.class).findViewById(R.id.btn_later));
        MainActivity main = runUntilShown(MainActivity.class);
        // 300 ms more of app time, so what was posted on returning to the tabs has run before the
        // caller reads the screen.
        runFor(300);
        return main;
    }

    /** Signs in from the More tab's sign-in row, as signIn does. */
    public MainActivity signInFromMore(MainActivity main, String email, String password) {
        // The More tab has to be shown before its sign-in row is on screen; tap fails if the row
        // isn't shown after 300 ms.
        tap(main.findViewById(R.id.btn_more));
        runFor(300);
        tap(main.findViewById(R.id.lay_user_login));
        return signIn(runUntilShown(SignInActivity.class), email, password);
    }

    /** The text of the toast shown last (the app's toasts carry it in android.R.id.message), or null. */
    public String toast() {
        // getLatestToast gives the last toast shown, even one already gone from the screen.
        Toast toast = ShadowToast.getLatestToast();
        return toast == null ? null : ((TextView) toast.getView().findViewById(android.R.id.message)).getText().toString();
    }

    /** Runs until a message dialog of the app's (CmDialog) is on show, and gives its message, or null. */
    public String awaitMessage() {
        // Waits for tv_content, not just any dialog, so a dialog of another layout doesn't count;
        // after a timeout the checks below give null.
        runUntil(() -> dialog() != null && dialog().findViewById(R.id.tv_content) != null);
        Dialog dialog = dialog();
        return dialog == null || dialog.findViewById(R.id.tv_content) == null ? null : ((TextView) dialog.findViewById(R.id.tv_content)).getText().toString();
    }

    /** A text of the language bundle the app uses now, as its screens read it. */
    public static String text(String screen, String key) {
        // Reads through the same getScreenJson lookup the screens use, so a test compares against
        // the text the app would show for that screen and key.
        return CommonData.getScreenJson(screen).getStr(key);
    }

    /** Draws the front activity at 540 x 960 into a PNG file (needs Robolectric's native graphics). */
    public void screenshot(File file) throws IOException {
        View root = current().getWindow().getDecorView();
        // Measured and laid out at exactly 540 x 960, so the picture doesn't depend on the
        // emulated display; draw then paints into the ARGB bitmap.
        root.measure(View.MeasureSpec.makeMeasureSpec(540, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(960, View.MeasureSpec.EXACTLY));
        root.layout(0, 0, 540, 960);
        Bitmap bitmap = Bitmap.createBitmap(540, 960, Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        // Creates missing folders before the stream opens the file.
        file.getParentFile().mkdirs();
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
    }

    /**
     * Stops only the backend; activities still on the stack are not torn down.
     */
    public void stop() {
        backend.stop();
    }
}
