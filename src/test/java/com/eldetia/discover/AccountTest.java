/*
 * Drives the account screens end to end under Robolectric. Each test starts the app through
 * AppRun, taps views found by id, and waits on run until the expected activity, toast or dialog
 * message appears. It then checks the login state in CommonData and SpConfig, the texts on screen
 * and, in places, the backend's own answer. The private helpers chain the common paths, so
 * minaOnMore yields a signed-in member with the More tab in front for the later tests. The field
 * run is shared by all helpers and replaced when a test restarts the process.
 */
package com.eldetia.discover;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.eldetia.discover.common.CommonData;
import com.eldetia.discover.common.SpConfig;
import com.eldetia.discover.ui.activity.InquiryListActivity;
import com.eldetia.discover.ui.activity.SurveyActivity;
import com.eldetia.discover.ui.activity.main.ChangeInfoActivity;
import com.eldetia.discover.ui.activity.main.ChangePasswordActivity;
import com.eldetia.discover.ui.activity.main.DeleteAccountActivity;
import com.eldetia.discover.ui.activity.main.DeleteAccountDoneActivity;
import com.eldetia.discover.ui.activity.main.SettingActivity;
import com.eldetia.discover.ui.activity.main.SignInActivity;
import com.eldetia.discover.ui.activity.signup.FindIdActivity;
import com.eldetia.discover.ui.activity.signup.FindIdDoneActivity;
import com.eldetia.discover.ui.activity.signup.FindPasswordActivity;
import com.eldetia.discover.ui.activity.signup.FindPasswordDoneActivity;
import com.eldetia.discover.ui.activity.signup.SignUpActivity;
import com.eldetia.discover.ui.activity.signup.SignUpDoneActivity;
import com.eldetia.discover.ui.activity.signup.SignUpEmailActivity;
import com.eldetia.discover.ui.vo.result.BaseResultVO;
import com.google.android.gms.auth.api.signin.GoogleSignInStandInActivity;
import com.google.gson.Gson;
import com.google.gson.JsonObject;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;

@RunWith(RobolectricTestRunner.class)
public class AccountTest {

    /**
     * Set by each test, directly or through minaOnMore; every helper reads it, so none may be
     * called before the app has been started.
     */
    private AppRun run;

    @After
    public void stop() {
        // Runs after every test, passed or failed; the null check covers a test that failed before
        // AppRun.start returned.
        if (run != null) run.stop();
    }

    private SignInActivity signInFromMore(MainActivity main) {
        // The runFor pause between the two taps gives the tab switch time to take effect before
        // its login row is used.
        main.findViewById(R.id.btn_more).performClick();
        run.runFor(300);
        main.findViewById(R.id.lay_user_login).performClick();
        return run.runUntilShown(SignInActivity.class);
    }

    /**
     * Sets the whole text in one call rather than key by key, so each field receives a complete
     * value.
     */
    private static void type(Activity activity, int id, String text) {
        ((EditText) activity.findViewById(id)).setText(text);
    }

    /** Signs in on this sign-in screen and puts the survey invitation off, back to the screen below. */
    private void signIn(SignInActivity signIn, String email, String password) {
        type(signIn, R.id.et_enter_email, email);
        type(signIn, R.id.et_enter_password, password);
        signIn.findViewById(R.id.btn_sign_in).performClick();
        // Every accepted sign-in in these tests leads to the survey invitation, so this helper
        // suits only credentials the backend accepts.
        laterToTheSurvey();
    }

    private void laterToTheSurvey() {
        // Waits for the survey screen, taps later, then waits until another activity is in front,
        // so the next step never acts on the closing survey screen.
        run.runUntilShown(SurveyActivity.class).findViewById(R.id.btn_later).performClick();
        run.runUntil(() -> !(run.current() instanceof SurveyActivity));
        run.runFor(300);
    }

    /** A fresh start, Mina signed in from More, the More tab in front. */
    private MainActivity minaOnMore() throws Exception {
        // Replaces any earlier run, so every test that uses this helper starts from a fresh app.
        run = AppRun.start();
        MainActivity main = run.home();
        signIn(signInFromMore(main), "mina@example.com", "secret1!");
        return main;
    }

    private ChangeInfoActivity changeInfo(MainActivity main) {
        // layout_button sits on the More tab, so main must be showing More when this is called.
        main.findViewById(R.id.layout_button).performClick();
        ChangeInfoActivity info = run.runUntilShown(ChangeInfoActivity.class);
        // Waiting until the name field has text means the member's data has reached the form
        // before the test reads or edits it.
        run.runUntil(() -> text(info, R.id.et_enter_name).length() > 0);
        return info;
    }

    /** Taps the view that opens a list dialog (years, countries) and picks the row at this index. */
    private void pick(Activity activity, int id, int index) {
        activity.findViewById(id).performClick();
        // The list dialog appears asynchronously, so the test waits until it exists and carries
        // its list.
        run.runUntil(() -> run.dialog() != null && run.dialog().findViewById(R.id.lv_items) != null);
        ListView rows = run.dialog().findViewById(R.id.lv_items);
        // performItemClick needs a row view; building one from the adapter at that index sends the
        // click through the list's item listener as a tap would.
        rows.performItemClick(rows.getAdapter().getView(index, null, rows), index, index);
        run.runFor(100);
    }

    /** Types this e-mail into the Google account picker (the sign-in stand-in) and confirms it. */
    private void chooseGoogleAccount(String email) {
        Activity picker = run.runUntilShown(GoogleSignInStandInActivity.class);
        // The form is the first child of the content view, its first child is the e-mail field and
        // its second the confirm button; the helper depends on that order.
        ViewGroup form = (ViewGroup) ((ViewGroup) picker.findViewById(android.R.id.content)).getChildAt(0);
        ((EditText) form.getChildAt(0)).setText(email);
        form.getChildAt(1).performClick();
    }

    /** Fills the sign-up form but for the e-mail: Japan as nationality and phone country, terms and age agreed. */
    private void fillSignUp(SignUpEmailActivity form, String name, String password) {
        type(form, R.id.et_enter_name, name);
        // Index 2 in both lists gives Japan and Japan(81), as the e-mail sign-up test checks.
        pick(form, R.id.tv_select_country, 2);
        pick(form, R.id.tv_select_phone, 2);
        type(form, R.id.et_enter_phone, "9012345678");
        type(form, R.id.et_enter_password, password);
        type(form, R.id.et_confirm_password, password);
        // Taps the agree-all and age texts, the last two requirements the form checks in these
        // tests.
        form.findViewById(R.id.tv_descAgreeAll).performClick();
        form.findViewById(R.id.tv_descAge).performClick();
    }

    private static String text(Activity activity, int id) {
        // Reads whatever the view currently shows, hints excluded.
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    /** The replacement's answer code to a member call made with this token, as the app would make it. */
    private int memberInfoCode(String token) throws Exception {
        // Calls the backend over HTTP the way the app does, so the answer shows what the backend
        // thinks of the token, not what the app has stored.
        HttpURLConnection call = (HttpURLConnection) new URL(run.backend.url() + "/apinv/member/memberInfo").openConnection();
        call.setRequestMethod("POST");
        call.setRequestProperty("Authorization", "Bearer " + token);
        // Reads the whole body, parses it with Gson and returns only the code field; a body
        // without code makes get return null and the call throw.
        return new Gson().fromJson(new String(call.getInputStream().readAllBytes(), StandardCharsets.UTF_8), JsonObject.class).get("code").getAsInt();
    }

    /**
     * Checks the full path: the login flag is set while the survey is still up, and the member's
     * name shows on More after returning.
     */
    @Test
    public void signInByEmailFromMoreShowsTheMemberAndAsksForTheSurvey() throws Exception {
        run = AppRun.start();
        MainActivity main = run.home();
        SignInActivity signIn = signInFromMore(main);
        type(signIn, R.id.et_enter_email, "mina@example.com");
        type(signIn, R.id.et_enter_password, "secret1!");
        signIn.findViewById(R.id.btn_sign_in).performClick();

        assertNotNull(run.runUntilShown(SurveyActivity.class));
        assertTrue(CommonData.isLogin());
        run.current().findViewById(R.id.btn_later).performClick();
        assertNotNull(run.runUntilShown(MainActivity.class));
        run.runFor(300);
        // The message argument prints every screen text when the name is missing.
        assertTrue(run.screenTexts().toString(), run.screenTexts().contains("Mina Park"));
    }

    @Test
    public void signInChecksItsFieldsAndTheReplacementRefusesAWrongPassword() throws Exception {
        run = AppRun.start();
        SignInActivity signIn = signInFromMore(run.home());
        // An empty form is refused in the app before any call, with the SignIn bundle's
        // enter_email text as the toast.
        signIn.findViewById(R.id.btn_sign_in).performClick();
        assertEquals(AppRun.text("SignIn", "enter_email"), run.toast());

        type(signIn, R.id.et_enter_email, "mina@example.com");
        type(signIn, R.id.et_enter_password, "wrong-one");
        signIn.findViewById(R.id.btn_sign_in).performClick();
        // A wrong password reaches the backend, whose message the app shows in a dialog while it
        // stays signed out.
        assertEquals("The e-mail or password is not correct.", run.awaitMessage());
        assertFalse(CommonData.isLogin());
    }

    @Test
    public void signingInWhereAScreenAsksForItGoesOnToThatScreen() throws Exception {
        run = AppRun.start();
        MainActivity main = run.home();
        // btn_contact on More, tapped while signed out, opens sign-in first.
        main.findViewById(R.id.btn_more).performClick();
        run.runFor(300);
        main.findViewById(R.id.btn_contact).performClick();
        SignInActivity signIn = run.runUntilShown(SignInActivity.class);
        type(signIn, R.id.et_enter_email, "mina@example.com");
        type(signIn, R.id.et_enter_password, "secret1!");
        signIn.findViewById(R.id.btn_sign_in).performClick();
        // After signing in, the app goes on to the inquiry list that asked for it.
        assertNotNull(run.runUntilShown(InquiryListActivity.class));
    }

    @Test
    public void signUpByEmailMakesAMemberWhoCanSignIn() throws Exception {
        run = AppRun.start();
        SignInActivity signIn = signInFromMore(run.home());
        signIn.findViewById(R.id.btn_sign_up).performClick();
        run.runUntilShown(SignUpActivity.class).findViewById(R.id.btn_signup_email).performClick();
        SignUpEmailActivity form = run.runUntilShown(SignUpEmailActivity.class);
        // On an empty form the first field checked is the e-mail.
        form.findViewById(R.id.btn_sign_up).performClick();
        assertEquals(AppRun.text("SignUpEmail", "enter_email"), run.toast());

        type(form, R.id.et_enter_email, "haru@example.com");
        fillSignUp(form, "Haru Tanaka", "walk2025!walk2025");
        form.findViewById(R.id.btn_sign_up).performClick();
        // The password from fillSignUp is refused by the app's own rule with the password_desc
        // toast; the shorter one typed next is accepted.
        assertEquals(AppRun.text("SignUpEmail", "password_desc"), run.toast());
        type(form, R.id.et_enter_password, "walk2025!");
        type(form, R.id.et_confirm_password, "walk2025!");
        // The picks from fillSignUp are still in place after the password retry.
        assertEquals("Japan", text(form, R.id.tv_select_country));
        assertEquals("Japan(81)", text(form, R.id.tv_select_phone));
        form.findViewById(R.id.btn_sign_up).performClick();
        SignUpDoneActivity done = run.runUntilShown(SignUpDoneActivity.class);
        assertTrue(run.screenTexts().contains(AppRun.text("SignUpDone", "desc2")));

        done.findViewById(R.id.btn_sign_in).performClick();
        // The new account signs in with the accepted password, and its name shows on More.
        signIn(run.runUntilShown(SignInActivity.class), "haru@example.com", "walk2025!");
        assertTrue(run.screenTexts().toString(), run.screenTexts().contains("Haru Tanaka"));
    }

    @Test
    public void signUpWithGoogleLocksTheEmailAndTheGoogleAccountSignsIn() throws Exception {
        run = AppRun.start();
        SignInActivity signIn = signInFromMore(run.home());
        signIn.findViewById(R.id.btn_sign_up).performClick();
        run.runUntilShown(SignUpActivity.class).findViewById(R.id.btn_signup_google).performClick();
        chooseGoogleAccount("hana.lee@example.com");
        SignUpEmailActivity form = run.runUntilShown(SignUpEmailActivity.class);
        assertEquals("hana.lee@example.com", text(form, R.id.et_enter_email));
        // The e-mail comes from the Google account and the field is disabled, so it cannot be
        // changed.
        assertFalse(form.findViewById(R.id.et_enter_email).isEnabled());

        fillSignUp(form, "Hana Lee", "hana2025!");
        form.findViewById(R.id.btn_sign_up).performClick();
        run.runUntilShown(SignUpDoneActivity.class).findViewById(R.id.btn_sign_in).performClick();
        // Signing in with the same Google account then logs in the member just made.
        run.runUntilShown(SignInActivity.class).findViewById(R.id.btn_signin_google).performClick();
        chooseGoogleAccount("hana.lee@example.com");
        laterToTheSurvey();
        assertTrue(run.screenTexts().toString(), run.screenTexts().contains("Hana Lee"));
    }

    @Test
    public void signInWithGoogleIsKeptAcrossARestart() throws Exception {
        run = AppRun.start();
        MainActivity main = run.home();
        signInFromMore(main).findViewById(R.id.btn_signin_google).performClick();
        chooseGoogleAccount("sora.kim@example.com");
        laterToTheSurvey();
        assertTrue(run.screenTexts().toString(), run.screenTexts().contains("Sora Kim"));

        // Kept from this run to compare after the restart.
        String token = SpConfig.getInstance().readAuth_token();
        // AppRun.process reuses the same backend, so the member survives while the app process
        // starts over.
        run = AppRun.process(run.backend);
        run.launch();
        assertNotNull(run.runUntilShown(MainActivity.class));
        // After relaunch the app is logged in at start, and the dialog_login setting reads false.
        assertTrue(CommonData.isLogin() && !SpConfig.getInstance().readDialog_login());
        // The token differs from the stored one, so the app obtained a new token at start.
        assertNotEquals(token, SpConfig.getInstance().readAuth_token());
    }

    @Test
    public void findMyEmailByNameAndPhone() throws Exception {
        run = AppRun.start();
        signInFromMore(run.home()).findViewById(R.id.btn_forgot_email).performClick();
        FindIdActivity find = run.runUntilShown(FindIdActivity.class);
        find.findViewById(R.id.btn_find_id).performClick();
        // On an empty form the first field checked is the name.
        assertEquals(AppRun.text("FindId", "enter_name"), run.toast());

        type(find, R.id.et_enter_name, "Mina Park");
        // Index 0 of the phone country list.
        pick(find, R.id.tv_select_phone, 0);
        type(find, R.id.et_enter_phone, "1099999999");
        find.findViewById(R.id.btn_find_id).performClick();
        // A number the member does not have gets the backend's not-found message in a dialog,
        // which must be closed before the next try.
        assertEquals("NOT FOUND INFORMATION", run.awaitMessage());
        run.tapInDialog(R.id.btn_ok);

        // The same member's number written with dashes is found.
        type(find, R.id.et_enter_phone, "10-1234-5678");
        find.findViewById(R.id.btn_find_id).performClick();
        FindIdDoneActivity done = run.runUntilShown(FindIdDoneActivity.class);
        // The found e-mail is shown in tv_desc2.
        assertEquals("mina@example.com", text(done, R.id.tv_desc2));
        done.findViewById(R.id.btn_sign_in).performClick();
        assertNotNull(run.runUntilShown(SignInActivity.class));
    }

    @Test
    public void resetThePasswordChecksTheEmailAndPhoneAndMailsATemporaryOne() throws Exception {
        run = AppRun.start();
        signInFromMore(run.home()).findViewById(R.id.btn_forgot_password).performClick();
        FindPasswordActivity find = run.runUntilShown(FindPasswordActivity.class);
        find.findViewById(R.id.btn_find_password).performClick();
        assertEquals(AppRun.text("FindPassword", "enter_email"), run.toast());

        type(find, R.id.et_enter_email, "mina@example.com");
        pick(find, R.id.tv_select_phone, 0);
        type(find, R.id.et_enter_phone, "1098765432");
        find.findViewById(R.id.btn_find_password).performClick();
        // A phone number that does not go with the e-mail gets this message.
        assertEquals("No member has this e-mail and phone number.", run.awaitMessage());
        run.tapInDialog(R.id.btn_ok);

        type(find, R.id.et_enter_phone, "1012345678");
        find.findViewById(R.id.btn_find_password).performClick();
        FindPasswordDoneActivity done = run.runUntilShown(FindPasswordDoneActivity.class);
        assertTrue(run.screenTexts().contains(AppRun.text("FindPassword", "desc3")));
        done.findViewById(R.id.btn_sign_in).performClick();
        SignInActivity signIn = run.runUntilShown(SignInActivity.class);
        type(signIn, R.id.et_enter_email, "mina@example.com");
        type(signIn, R.id.et_enter_password, "secret1!");
        signIn.findViewById(R.id.btn_sign_in).performClick();
        // After the reset the old password no longer signs in.
        assertEquals("The e-mail or password is not correct.", run.awaitMessage());
        run.tapInDialog(R.id.btn_ok);
        // The backend keeps the mail it sent for each address; the temporary password in it signs
        // in.
        signIn(signIn, "mina@example.com", run.backend.mails.get("mina@example.com"));
        assertTrue(CommonData.isLogin());
    }

    @Test
    public void editPersonalInfoSavesItAndMoreRedraws() throws Exception {
        MainActivity main = minaOnMore();
        ChangeInfoActivity info = changeInfo(main);
        assertEquals("mina@example.com", text(info, R.id.tv_enter_email));
        type(info, R.id.et_enter_name, "");
        info.findViewById(R.id.btn_save).performClick();
        // An empty name is refused in the app with a toast before any save call.
        assertEquals("이름을 입력해 주세요.", run.toast());

        type(info, R.id.et_enter_name, "Mina Park-Lee");
        info.findViewById(R.id.btn_save).performClick();
        assertEquals("Your information has been saved.", run.awaitMessage());
        run.tapInDialog(R.id.btn_ok);
        // Closing the saved message returns to main, whose More tab now shows the new name.
        run.runUntilShown(MainActivity.class);
        assertTrue(run.screenTexts().toString(), run.screenTexts().contains("Mina Park-Lee"));
        // Reopening the info screen shows the new name as well.
        assertEquals("Mina Park-Lee", text(changeInfo(main), R.id.et_enter_name));
    }

    @Test
    public void changeThePasswordAndTheNewOneSignsInAfterARestart() throws Exception {
        MainActivity main = minaOnMore();
        changeInfo(main).findViewById(R.id.btn_change_password).performClick();
        ChangePasswordActivity change = run.runUntilShown(ChangePasswordActivity.class);
        change.findViewById(R.id.btn_change_password).performClick();
        // With every field empty, the current password is checked first.
        assertEquals(AppRun.text("ChangePassword", "enter_password"), run.toast());

        type(change, R.id.et_enter_password1, "secret1!");
        type(change, R.id.et_enter_password2, "newpass9!newpass9");
        type(change, R.id.et_enter_password3, "newpass9!newpass9");
        change.findViewById(R.id.btn_change_password).performClick();
        // A new password that breaks the app's rule gets password_desc even though the current one
        // is right.
        assertEquals(AppRun.text("ChangePassword", "password_desc"), run.toast());

        type(change, R.id.et_enter_password1, "secret2!");
        type(change, R.id.et_enter_password2, "newpass9!");
        type(change, R.id.et_enter_password3, "newpass9!");
        change.findViewById(R.id.btn_change_password).performClick();
        // A valid new password with a wrong current one reaches the backend and is refused.
        assertEquals("The current password is not correct.", run.awaitMessage());
        run.tapInDialog(R.id.btn_ok);

        // After that message the info screen is in front, so the change screen is opened again.
        run.runUntilShown(ChangeInfoActivity.class).findViewById(R.id.btn_change_password).performClick();
        change = run.runUntilShown(ChangePasswordActivity.class);
        type(change, R.id.et_enter_password1, "secret1!");
        type(change, R.id.et_enter_password2, "newpass9!");
        type(change, R.id.et_enter_password3, "newpass9!");
        change.findViewById(R.id.btn_change_password).performClick();
        assertEquals("Your password has been changed.", run.awaitMessage());
        run.tapInDialog(R.id.btn_ok);
        // Success also returns to the info screen.
        assertNotNull(run.runUntilShown(ChangeInfoActivity.class));

        // The restart check matches the Google test: the app is signed in at start, with a token
        // different from the one stored before.
        String token = SpConfig.getInstance().readAuth_token();
        run = AppRun.process(run.backend);
        run.launch();
        assertNotNull(run.runUntilShown(MainActivity.class));
        assertTrue(CommonData.isLogin() && !SpConfig.getInstance().readDialog_login());
        assertNotEquals(token, SpConfig.getInstance().readAuth_token());
    }

    @Test
    public void deleteTheAccountAndItCanNoLongerSignIn() throws Exception {
        MainActivity main = minaOnMore();
        changeInfo(main).findViewById(R.id.btn_delete_account).performClick();
        DeleteAccountActivity delete = run.runUntilShown(DeleteAccountActivity.class);
        delete.findViewById(R.id.btn_delete_account).performClick();
        // An empty password is refused in the app before any call.
        assertEquals(AppRun.text("DeleteAccount", "enter_password"), run.toast());

        type(delete, R.id.et_enter_password, "secret1!");
        delete.findViewById(R.id.btn_delete_account).performClick();
        DeleteAccountDoneActivity done = run.runUntilShown(DeleteAccountDoneActivity.class);
        assertTrue(run.screenTexts().contains(AppRun.text("DeleteAccount", "desc2")));
        // The right password deletes the account and signs the app out.
        assertFalse(CommonData.isLogin());
        done.findViewById(R.id.btn_go_to_main).performClick();
        assertNotNull(run.runUntilShown(MainActivity.class));

        // The test reuses the main activity it got at the start, so it expects go_to_main to bring
        // that activity back rather than start another.
        SignInActivity signIn = signInFromMore(main);
        type(signIn, R.id.et_enter_email, "mina@example.com");
        type(signIn, R.id.et_enter_password, "secret1!");
        signIn.findViewById(R.id.btn_sign_in).performClick();
        // The deleted account's old password is now refused by the backend.
        assertEquals("The e-mail or password is not correct.", run.awaitMessage());
    }

    @Test
    public void signOutClearsTheMemberAndTheReplacementForgetsTheToken() throws Exception {
        MainActivity main = minaOnMore();
        String token = SpConfig.getInstance().readAuth_token();
        // Before sign-out the backend accepts the stored token.
        assertEquals(BaseResultVO.RESULT_OK, memberInfoCode(token));

        main.findViewById(R.id.btn_signout).performClick();
        assertEquals(AppRun.text("More", "sign_out_popup"), run.awaitMessage());
        run.tapInDialog(R.id.btn_ok);
        // Sign-out completes only after the dialog, so the test waits on the login flag.
        run.runUntil(() -> !CommonData.isLogin());
        run.runFor(300);
        // More shows the login row again, the stored token is empty, and the backend now answers
        // ERR_AUTH_INVALID for the old token, so sign-out reached the backend too.
        assertTrue(main.findViewById(R.id.lay_user_login).isShown());
        assertTrue(SpConfig.getInstance().readAuth_token().isEmpty());
        assertEquals(BaseResultVO.ERR_AUTH_INVALID, memberInfoCode(token));
    }

    @Test
    public void changingTheLanguageRedrawsTheScreensFromItsBundle() throws Exception {
        run = AppRun.start();
        MainActivity main = run.home();
        main.findViewById(R.id.btn_more).performClick();
        run.runFor(300);
        main.findViewById(R.id.btn_setting).performClick();
        SettingActivity setting = run.runUntilShown(SettingActivity.class);
        setting.findViewById(R.id.btn_lang_jp).performClick();
        // The Japanese button sets lang type "3", the value CountryInfo.getTitle maps to ja.
        assertEquals("3", CommonData.getLangType());
        // The setting screen's title is checked right after the tap, against AppRun.text for that
        // screen and key.
        assertTrue(run.screenTexts().toString(), run.screenTexts().contains(AppRun.text("Setting", "lang_title")));

        setting.findViewById(R.id.btn_back).performClick();
        run.runUntilShown(MainActivity.class);
        run.runFor(300);
        // Back on main, More shows the sign_in_up text of the bundle as well.
        assertTrue(run.screenTexts().toString(), run.screenTexts().contains(AppRun.text("More", "sign_in_up")));
    }

    @Test
    public void pushTurnsOnAndOffWithThePushClientsToken() throws Exception {
        MainActivity main = minaOnMore();
        // Granting notifications first keeps a permission request out of the flow.
        shadowOf(run.app).grantPermissions(Manifest.permission.POST_NOTIFICATIONS);
        main.findViewById(R.id.btn_setting).performClick();
        SettingActivity setting = run.runUntilShown(SettingActivity.class);
        CheckBox push = setting.findViewById(R.id.chk_noti_yn);
        // The member starts with push off.
        assertFalse(push.isChecked());

        push.performClick();
        assertEquals("Push notifications are on.", run.awaitMessage());
        run.tapInDialog(R.id.btn_ok);
        // After the dialog is closed, both the box and the saved push_alarm setting are on.
        assertTrue(push.isChecked() && SpConfig.getInstance().readPush_alarm());

        push.performClick();
        assertEquals("Push notifications are off.", run.awaitMessage());
        // This runs while the off message is still up, so the box and the setting have already
        // changed before that dialog is closed.
        assertFalse(push.isChecked() || SpConfig.getInstance().readPush_alarm());
    }
}
