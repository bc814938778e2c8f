/*
 * Drives the registration and login screens the way a user would, then checks toasts, the next
 * started screen and what lands in the shared preferences. Registration is filled and submitted
 * through fill, and login through logIn. Both submit through tap, which runs the main looper, so
 * the click handlers and their toasts have finished before anything is asserted. Robolectric gives
 * each test a fresh application, so every test starts with empty preferences unless it seeds them
 * with account().
 */
package com.belnotix.rakibearningtwo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.widget.CheckBox;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

public class AccountTest extends AppTest {

    @Test
    public void theLauncherShowsTheLoginScreen() {
        // The intent comes from the manifest's launcher entry, so this checks which activity the
        // manifest marks as the entry point, and then builds it with that same intent.
        Intent launch = RuntimeEnvironment.getApplication().getPackageManager()
                .getLaunchIntentForPackage("com.belnotix.rakibearningtwo");
        assertEquals(LoginActivity.class.getName(), launch.getComponent().getClassName());
        Activity login = Robolectric.buildActivity(LoginActivity.class, launch).setup().get();
        assertEquals("Money Blast", login.getTitle());
        assertTrue(login.findViewById(R.id.loginbuttton).isShown());
    }

    /**
     * Sets every registration field, with a fixed name and PHONE, ticks or clears the agreement
     * box, and submits. The caller reads the resulting toast and stored values afterwards.
     */
    private static void fill(Activity register, String email, String password, String confirm, boolean ticked) {
        type(register, R.id.etName, "Rakib");
        type(register, R.id.etemail, email);
        type(register, R.id.etphone, PHONE);
        type(register, R.id.etpassword, password);
        type(register, R.id.etconfirmpassword, confirm);
        ((CheckBox) register.findViewById(R.id.checkbox)).setChecked(ticked);
        tap(register, R.id.btnregister);
    }

    private static void logIn(Activity login, String email, String password) {
        type(login, R.id.loginemail, email);
        type(login, R.id.loginpassword, password);
        tap(login, R.id.loginbuttton);
    }

    @Test
    public void registeringStoresTheAccountAndOpensLogin() {
        fill(start(RegisterActivity.class), "rakib@mail.example", "secret1", "secret1", true);

        assertEquals("Account Create Successful", toast());
        assertOpened(LoginActivity.class);
        // Each row is a key and its expected value. The key doubles as the assertion message, so a
        // failure names the preference. A new account starts at 100 points with every counter at
        // zero.
        String[][] stored = {{"name", "Rakib"}, {"email", "rakib@mail.example"}, {"phone", PHONE},
                {"point", "100"}, {"Dolar", "0"}, {"serverDate", "0"},
                {"spincount", "0"}, {"scratchcount", "0"}, {"watchcount", "0"}};
        for (String[] pair : stored) {
            assertEquals(pair[0], pair[1], prefs().getString(pair[0], null));
        }
        assertTrue(prefs().getBoolean("isregistered", false));
        assertFalse(prefs().getBoolean("islogin", true));
        // The default equals the typed password, so this passes only if a password was stored and
        // the stored value differs from what was typed.
        assertNotEquals("secret1", prefs().getString("password", "secret1"));

        // A wrong password must leave islogin false. Only the matching one sets it and opens home,
        // which shows the check compares against the stored account.
        Activity login = start(LoginActivity.class);
        logIn(login, "rakib@mail.example", "secret2");
        assertFalse(prefs().getBoolean("islogin", true));
        logIn(login, "rakib@mail.example", "secret1");
        assertTrue(prefs().getBoolean("islogin", false));
        assertOpened(HomeActivity.class);
    }

    @Test
    public void registeringRefusesBadInputAndStoresNothing() {
        Activity register = start(RegisterActivity.class);
        tap(register, R.id.btnregister);
        assertEquals("Please input all the fields", toast());

        // Each row is email, password and confirmation: an email with no dot after the @, a
        // three-character password, and a confirmation that does not match. All three give the
        // same toast.
        String[][] bad = {{"rakib@mail", "secret1", "secret1"}, {"rakib@mail.example", "abc", "abc"},
                {"rakib@mail.example", "secret1", "secret2"}};
        for (String[] input : bad) {
            fill(register, input[0], input[1], input[2], true);
            // Joining the inputs into the message shows which row failed.
            assertEquals(input[0] + " " + input[1] + " " + input[2],
                    "Please Enter A Valid Email And Password", toast());
        }
        fill(register, "rakib@mail.example", "secret1", "secret1", false);
        assertEquals("Plase check the box", toast());
        ((CheckBox) register.findViewById(R.id.checkbox)).setChecked(true);
        // Name and phone are refilled on each pass and then one of them is blanked, so each pass
        // leaves exactly one field empty. Email and passwords keep the valid values from the
        // unticked attempt above.
        for (int field : new int[] {R.id.etName, R.id.etphone}) {
            type(register, R.id.etName, "Rakib");
            type(register, R.id.etphone, PHONE);
            type(register, field, "");
            tap(register, R.id.btnregister);
            assertEquals("Please input all the fields", toast());
        }

        // None of the refused attempts may write a key or start a screen.
        assertTrue(prefs().getAll().isEmpty());
        assertOpened(null);
    }

    @Test
    public void loggingInWithTheStoredAccountOpensHome() {
        account("100", "0");
        // account() marks the user as logged in, so the flag is cleared here to prove that logging
        // in sets it.
        prefs().edit().putBoolean("islogin", false).commit();
        logIn(start(LoginActivity.class), "rakib@mail.example", "secret1");

        assertTrue(prefs().getBoolean("islogin", false));
        assertOpened(HomeActivity.class);
    }

    @Test
    public void loggingInNeedsBothFieldsAndAnAccount() {
        Activity login = start(LoginActivity.class);
        tap(login, R.id.loginbuttton);
        assertEquals("Please Enter your Login Email and Password", toast());
        type(login, R.id.loginemail, "rakib@mail.example");
        tap(login, R.id.loginbuttton);
        assertEquals("Please Enter your Login Password", toast());
        type(login, R.id.loginemail, "");
        type(login, R.id.loginpassword, "secret1");
        tap(login, R.id.loginbuttton);
        assertEquals("Please Enter your Login Email", toast());
        type(login, R.id.loginemail, "rakib@mail.example");
        tap(login, R.id.loginbuttton);
        // Both fields are filled but no account is stored, so login is refused and the flag stays
        // false.
        assertEquals("Somthing wrong", toast());
        assertFalse(prefs().getBoolean("islogin", false));

        // The create-account link must start registration and also finish the login screen.
        tap(login, R.id.createaccount);
        assertOpened(RegisterActivity.class);
        assertTrue(login.isFinishing());
    }
}
