/*
 * Checks that application start-up rebuilds the signed-in state in CommonData from what SpConfig
 * saved, and that it stays signed out when the stored phone or name is empty. Each step clears the
 * in-memory state, reruns onCreate and reads isLogin, so every check depends on the preference
 * write just before it.
 */
package com.eldetia.discover;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.content.SharedPreferences;

import com.eldetia.discover.common.CommonData;
import com.eldetia.discover.common.SpConfig;
import com.eldetia.discover.ui.vo.SignInVO;
import com.google.gson.Gson;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class GlobalApplicationTest {

    @Test
    public void restoresTheSavedMemberAndStaysSignedOutWithoutPhoneOrName() {
        GlobalApplication app = (GlobalApplication) RuntimeEnvironment.getApplication();
        SpConfig spc = SpConfig.getInstance(app);
        SignInVO signIn = new Gson().fromJson("{\"jwt\":\"jwt-1\",\"tokenType\":\"Bearer\",\"memberInfo\":"
                + "{\"uid\":7,\"name\":\"Mina\",\"tel\":\"01012345678\",\"email\":\"mina@example.com\"}}", SignInVO.class);
        spc.saveUserInfo(1, "mina@example.com", "secret1!", signIn);

        SharedPreferences stored = app.getSharedPreferences("MainApp", Context.MODE_PRIVATE);
        // The raw values stored under these keys differ from the plain phone and login id, yet
        // readMem_email still returns the plain address, so SpConfig changes these values on write
        // and reverses that on read.
        assertNotEquals("01012345678", stored.getString("mem_telno", null));
        assertNotEquals("mina@example.com", stored.getString("login_id", null));

        CommonData.clearUserInfo();
        app.onCreate();
        assertTrue(CommonData.isLogin());
        assertEquals("Bearer jwt-1", CommonData.getJwtToken());
        assertEquals("mina@example.com", spc.readMem_email());
        // After start-up the language type reads "2".
        assertEquals("2", spc.readLang_type());

        // Emptying only the phone is enough to keep start-up from signing the member in.
        spc.writeMem_telno("");
        CommonData.clearUserInfo();
        app.onCreate();
        assertFalse(CommonData.isLogin());

        spc.writeMem_telno("01012345678");
        // The phone is put back but the name is emptied. No clearUserInfo call is needed first,
        // because the previous start-up already left the member signed out.
        spc.writeMem_name("");
        app.onCreate();
        assertFalse(CommonData.isLogin());
    }
}
