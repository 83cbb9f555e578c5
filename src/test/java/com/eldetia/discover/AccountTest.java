package com.eldetia.discover;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.widget.EditText;

import com.eldetia.discover.common.CommonData;
import com.eldetia.discover.ui.activity.SurveyActivity;
import com.eldetia.discover.ui.activity.main.SignInActivity;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class AccountTest {

    private AppRun run;

    @After
    public void stop() {
        if (run != null) run.stop();
    }

    private SignInActivity signInFromMore(MainActivity main) {
        main.findViewById(R.id.btn_more).performClick();
        run.runFor(300);
        main.findViewById(R.id.lay_user_login).performClick();
        return run.runUntilShown(SignInActivity.class);
    }

    private static void type(android.app.Activity activity, int id, String text) {
        ((EditText) activity.findViewById(id)).setText(text);
    }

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
        assertTrue(run.screenTexts().toString(), run.screenTexts().contains("Mina Park"));
    }

    @Test
    public void signInChecksItsFieldsAndTheReplacementRefusesAWrongPassword() throws Exception {
        run = AppRun.start();
        SignInActivity signIn = signInFromMore(run.home());
        signIn.findViewById(R.id.btn_sign_in).performClick();
        assertEquals(AppRun.text("SignIn", "enter_email"), run.toast());

        type(signIn, R.id.et_enter_email, "mina@example.com");
        type(signIn, R.id.et_enter_password, "wrong-one");
        signIn.findViewById(R.id.btn_sign_in).performClick();
        assertEquals("The e-mail or password is not correct.", run.awaitMessage());
        assertTrue(!CommonData.isLogin());
    }
}
