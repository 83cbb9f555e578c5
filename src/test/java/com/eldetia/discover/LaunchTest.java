/*
 * Drives the whole app through AppRun against a local Backend, from launch to the first screen.
 * The tests cover the home tab's best attractions, automatic sign-in from saved credentials, and
 * the one-button dialogs shown when the server is unreachable or the network is off. Each test
 * keeps its AppRun in the field so the After method can stop it.
 */
package com.eldetia.discover;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.net.ConnectivityManager;

import androidx.recyclerview.widget.RecyclerView;

import com.eldetia.discover.common.CommonData;
import com.eldetia.discover.common.SpConfig;
import com.eldetia.discover.ui.vo.SignInVO;
import com.google.gson.Gson;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;

import server.Backend;

@RunWith(RobolectricTestRunner.class)
public class LaunchTest {

    /**
     * Stays null in the backend-down test, which keeps its run in a local variable, so stop skips
     * it there.
     */
    private AppRun run;

    @After
    public void stop() {
        if (run != null) run.stop();
    }

    @Test
    public void theLaunchReachesTheHomeTabWithTheBestAttractions() throws Exception {
        run = AppRun.start();
        run.launch();
        MainActivity main = run.runUntilShown(MainActivity.class);
        assertNotNull(run.screenTexts().toString(), main);
        RecyclerView best = main.findViewById(R.id.rcv_list);
        // Waits until the list holds six items, then runs half a second more so the rows are bound
        // before the screen texts are read.
        assertTrue(run.runUntil(() -> best.getAdapter().getItemCount() == 6));
        run.runFor(500);
        assertTrue(run.screenTexts().toString(), run.screenTexts().contains("Namsan Observatory"));
    }

    @Test
    public void aMemberSavedFromAnEarlierSignInIsSignedInAgain() throws Exception {
        run = AppRun.start();
        SignInVO earlier = new Gson().fromJson("{\"jwt\":\"expired-token\",\"tokenType\":\"Bearer\",\"memberInfo\":"
                + "{\"uid\":1,\"name\":\"Mina Park\",\"tel\":\"1012345678\",\"email\":\"mina@example.com\"}}", SignInVO.class);
        SpConfig.getInstance().saveUserInfo(1, "mina@example.com", "secret1!", earlier);
        // A new AppRun on the same backend is built after the save, so its launch starts from the
        // saved member and not from the first run's state.
        run = AppRun.process(run.backend);

        run.launch();
        assertNotNull(run.runUntilShown(MainActivity.class));
        assertTrue(CommonData.isLogin());
        String token = SpConfig.getInstance().readAuth_token();
        // The stored token no longer matches the saved one, so launch signed in again and stored a
        // new JWT; CommonData joins it to the token type with a space.
        assertNotEquals("expired-token", token);
        assertEquals("Bearer " + token, CommonData.getJwtToken());
        assertFalse(SpConfig.getInstance().readDialog_login());
    }

    @Test
    public void withTheBackendDownTheAppShowsItsConnectionErrorAndCloses() throws Exception {
        Backend down = Backend.start();
        // Starting and at once stopping a Backend gives a URL that nothing answers on.
        down.stop();
        AppRun offline = AppRun.process(down);
        offline.launch();
        assertEquals(offline.app.getString(R.string.err_server_api_fail), offline.awaitMessage());
        offline.tapInDialog(R.id.btn_ok);
        offline.runFor(100);
        // After OK no activity is current: the app has closed.
        assertNull(offline.current());
    }

    @Test
    public void withTheNetworkOffTheAppSaysSoWithOneOkThatCloses() throws Exception {
        run = AppRun.start();
        // Robolectric now reports no active default network before launch.
        Shadows.shadowOf(run.app.getSystemService(ConnectivityManager.class)).setDefaultNetworkActive(false);
        run.launch();
        assertEquals(run.app.getString(R.string.msg_network_err), run.awaitMessage());
        // The network message has only an OK button; cancel is hidden.
        assertFalse(run.dialog().findViewById(R.id.btn_cancel).isShown());
        run.tapInDialog(R.id.btn_ok);
        run.runFor(100);
        assertNull(run.current());
    }
}
