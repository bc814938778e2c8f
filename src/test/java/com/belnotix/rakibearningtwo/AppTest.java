/*
 * Static helpers shared by the app's Robolectric tests. They seed the preferences file the screens
 * read, build activities, type into and click views, and advance the main looper. They also read
 * back toasts, dialogs, started intents and database values, and set network state. tap idles the
 * looper at once, so work posted by a click runs before the next assertion; timers further out
 * need idle with a number of seconds. The helpers hold no state of their own: everything lives in
 * Robolectric's per-test application, preferences and shadows.
 */
package com.belnotix.rakibearningtwo;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Looper;
import android.widget.EditText;
import android.widget.TextView;

import com.google.firebase.database.DataSnapshot;
import com.google.firebase.database.DatabaseError;
import com.google.firebase.database.FirebaseDatabase;
import com.google.firebase.database.ValueEventListener;

import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.LinkedHashMap;
import java.util.Map;

/** What the tests do as a user does: start a screen, type, tap, wait, and read what shows. */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTest {
    /**
     * This is also the path segment under which ShopWithdrawTest reads orders and withdrawals back
     * from the database.
     */
    static final String PHONE = "01710000000";

    static SharedPreferences prefs() {
        // Every helper and test goes through this one preferences file in private mode.
        return RuntimeEnvironment.getApplication().getSharedPreferences("RakibMoney", Context.MODE_PRIVATE);
    }

    /** A registered and logged-in account, as RegisterActivity and LoginActivity store it. */
    static void account(String point, String dolar) {
        // commit writes synchronously, so the values are in place before the caller builds a
        // screen that reads them. Keys not listed here keep whatever value they already had.
        prefs().edit().putString("name", "Rakib").putString("email", "rakib@mail.example")
                .putString("phone", PHONE).putString("password", "secret1").putString("serverDate", "0")
                .putString("point", point).putString("Dolar", dolar).putString("spincount", "0")
                .putBoolean("isregistered", true).putBoolean("islogin", true).commit();
    }

    static <T extends Activity> T start(Class<T> screen) {
        // setup runs create, start, postCreate, resume and visible, so the screen is fully up when
        // it is returned.
        return Robolectric.buildActivity(screen).setup().get();
    }

    /** A screen that is up before the database's first answer has reached it. */
    static <T extends Activity> T loading(Class<T> screen) {
        // Stops after resume and leaves out the postCreate and visible steps that setup adds.
        return Robolectric.buildActivity(screen).create().start().resume().get();
    }

    static void type(Activity screen, int id, String text) {
        ((EditText) screen.findViewById(id)).setText(text);
    }

    static void tap(Activity screen, int id) {
        screen.findViewById(id).performClick();
        // Idling for zero seconds runs only the tasks already due on the main looper, such as
        // toasts and activity starts posted by the click.
        idle(0);
    }

    static String text(Activity screen, int id) {
        return ((TextView) screen.findViewById(id)).getText().toString();
    }

    static void idle(int seconds) {
        // Moves the paused main looper's clock forward by that many seconds and runs every task
        // due by then, so tests can drive countdowns and delayed payouts.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(seconds));
    }

    static String toast() {
        // Only the most recent toast is returned, so an older message stays visible here until a
        // new one replaces it.
        return ShadowToast.getTextOfLatestToast();
    }

    static Dialog dialog() {
        // This is the most recent dialog shown, which may come from an earlier step rather than
        // the last tap.
        return ShadowDialog.getLatestDialog();
    }

    static Intent nextStarted() {
        // Each call removes the intent it returns, so a second call gives the following start, or
        // null when none is left.
        return shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
    }

    static void assertOpened(Class<? extends Activity> screen) {
        Intent intent = nextStarted();
        // Null on both sides means nothing was started. A start when null was expected, or no
        // start when a class was expected, fails.
        assertEquals(screen == null ? null : screen.getName(), intent == null ? null : intent.getComponent().getClassName());
    }

    static void disconnect() {
        // Both network types are set to disconnected, leaving the device with no connected
        // network.
        network(ConnectivityManager.TYPE_MOBILE, NetworkInfo.State.DISCONNECTED);
        network(ConnectivityManager.TYPE_WIFI, NetworkInfo.State.DISCONNECTED);
    }

    /** Sets the state of a network (mobile or wifi); null leaves the device without that network. */
    static void network(int type, NetworkInfo.State state) {
        ConnectivityManager manager = (ConnectivityManager) RuntimeEnvironment.getApplication()
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        // A null state registers no NetworkInfo for the type. Otherwise the detailed state is
        // looked up by the same name, so CONNECTED becomes DetailedState.CONNECTED, with subtype 0
        // and isAvailable true.
        shadowOf(manager).setNetworkInfo(type, state == null ? null : ShadowNetworkInfo.newInstance(
                NetworkInfo.DetailedState.valueOf(state.name()), type, 0, true, state));
    }

    static Map<String, Object> map(String... keysAndValues) {
        Map<String, Object> map = new LinkedHashMap<>();
        // Arguments are read as key, value pairs. An odd count makes the last key read past the
        // array and throw.
        for (int i = 0; i < keysAndValues.length; i += 2) {
            map.put(keysAndValues[i], keysAndValues[i + 1]);
        }
        return map;
    }

    /** The value at a path of the database, as a listener of the app's is told it. */
    static Object database(String path) {
        // A one-element array lets the anonymous listener hand the value back to this method.
        Object[] value = new Object[1];
        FirebaseDatabase.getInstance().getReference(path).addValueEventListener(new ValueEventListener() {
            @Override
            public void onDataChange(DataSnapshot snapshot) {
                value[0] = snapshot.getValue();
            }

            @Override
            public void onCancelled(DatabaseError error) {
            }
        });
        // Idling delivers the listener's first callback before returning. If no callback arrives,
        // the result is null. The listener is never removed.
        idle(0);
        return value[0];
    }
}
