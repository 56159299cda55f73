/*
 * Checks sign-in and the profile that the home opens, using Screens to start the server and click
 * through screens. A good sign-in must reach the home showing the account's name. A wrong password
 * must show the server's message as a toast and start no screen. An empty user ID must get a field
 * error at once, with no wait for any reply. The profile test pairs each expected string with the
 * view id at the same index.
 */
package com.rt.sepay;

import static com.rt.sepay.Screens.open;
import static com.rt.sepay.Screens.server;
import static com.rt.sepay.Screens.signIn;
import static com.rt.sepay.Screens.type;
import static com.rt.sepay.Screens.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.widget.EditText;
import android.widget.TextView;

import com.rt.sepay.UI.EditProfile;
import com.rt.sepay.UI.LoginActivity;
import com.rt.sepay.UI.MainActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

/** Sign-in, the home and the profile, against the stand-in server. */
@RunWith(RobolectricTestRunner.class)
public class StartTest {

    @Test
    public void signInOpensTheHome() throws Exception {
        MainActivity home = signIn();
        assertEquals("Anil Sharma", ((TextView) home.findViewById(R.id.nametxt)).getText().toString());
    }

    @Test
    public void wrongPasswordShowsTheServersMessageAndStays() throws Exception {
        // signIn is not used here, so server() is called directly to start the server and load its
        // data before the login request.
        server();
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        type(login, R.id.useridtxt, "DS1001");
        type(login, R.id.passwordtxt, "wrong");
        login.findViewById(R.id.loginbtn).performClick();
        waitFor(() -> ShadowToast.getTextOfLatestToast() != null);
        assertEquals("Invalid User ID or Password", ShadowToast.getTextOfLatestToast());
        // getNextStartedActivity is null only if nothing was started, so the user stays on the
        // sign-in screen.
        assertNull(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
    }

    @Test
    public void emptyUserIdGetsAFieldError() throws Exception {
        // server() is not called; the field error is checked right after the click, without
        // running the looper for a server reply.
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        type(login, R.id.passwordtxt, "dist@123");
        login.findViewById(R.id.loginbtn).performClick();
        assertEquals("Enter User ID", ((EditText) login.findViewById(R.id.useridtxt)).getError().toString());
        assertNull(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
    }

    @Test
    public void profileShowsTheSignedInAccount() throws Exception {
        EditProfile profile = open(signIn(), R.id.profiletxt, EditProfile.class);
        String[] expected = {"Anil", "Sharma", "9800000002", "12 MG Road, Jaipur", "Sharma Traders", "14 MG Road, Jaipur"};
        int[] ids = {R.id.fnametxt, R.id.lnametxt, R.id.alternateno, R.id.addresstxt, R.id.businessname, R.id.businessAddress};
        for (int i = 0; i < ids.length; i++) {
            assertEquals(expected[i], ((EditText) profile.findViewById(ids[i])).getText().toString());
        }
    }
}
