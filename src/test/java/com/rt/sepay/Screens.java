package com.rt.sepay;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;

import com.rt.sepay.UI.LoginActivity;
import com.rt.sepay.UI.MainActivity;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowApplication;

import java.util.function.BooleanSupplier;

import stubserver.StubServer;

/** What the screen tests share: the stand-in server, sign-in, clicks that open screens, waiting. */
public final class Screens {
    private static StubServer server;

    private Screens() {
    }

    /** Starts the stand-in server once per run and gives every test fresh data. */
    public static StubServer server() throws Exception {
        if (server == null) {
            server = new StubServer();
            server.start(StubServer.PORT);
        } else {
            server.load();
        }
        return server;
    }

    /** Signs in through the sign-in screen with the data file's account and returns the home. */
    public static MainActivity signIn() throws Exception {
        server();
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        type(login, R.id.useridtxt, "DS1001");
        type(login, R.id.passwordtxt, "dist@123");
        return open(login, R.id.loginbtn, MainActivity.class);
    }

    public static void type(Activity activity, int id, String text) {
        ((EditText) activity.findViewById(id)).setText(text);
    }

    /** Clicks the view, waits for the screen it starts and starts that screen. */
    public static <T extends Activity> T open(Activity from, int id, Class<T> screen) {
        from.findViewById(id).performClick();
        return start(screen);
    }

    /** Starts the next screen asked for, which must be of the given class. */
    @SuppressWarnings("unchecked")
    public static <T extends Activity> T start(Class<T> screen) {
        ShadowApplication app = shadowOf(RuntimeEnvironment.getApplication());
        waitFor(() -> peek(app) != null);
        Intent intent = app.getNextStartedActivity();
        assertNotNull(intent);
        if (!screen.getName().equals(intent.getComponent().getClassName())) {
            fail("opened " + intent.getComponent().getClassName() + ", not " + screen.getName());
        }
        return Robolectric.buildActivity(screen, intent).setup().get();
    }

    private static Intent peek(ShadowApplication app) {
        return app.peekNextStartedActivity();
    }

    /** Runs the main looper until the condition holds, for at most ten seconds. */
    public static void waitFor(BooleanSupplier condition) {
        long end = System.currentTimeMillis() + 10000;
        while (System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.getAsBoolean()) return;
            Thread.yield();
        }
        fail("the screen did not change in time");
    }

    public static boolean shown(Activity activity, int id) {
        return activity.findViewById(id).getVisibility() == View.VISIBLE;
    }
}
