/*
 * Spins the wheel repeatedly and checks the points each win adds, the spin counter, and the
 * half-hour lock that follows the last allowed spin. spin() takes one win through its dialog and
 * returns the amount won. The lock's end time is kept as a string in a separate preferences file
 * called "spintime", so the test can read it and clear it.
 */
package com.belnotix.rakibearningtwo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.widget.TextView;

import org.junit.Test;

import java.util.Arrays;

public class SpinTest extends AppTest {

    /** Spins, takes the win that the dialog shows, waits out the countdown; returns the win. */
    private static int spin(SpinActivity screen, int countdownSeconds) {
        // The spin needs 4 seconds to finish before the win dialog appears.
        tap(screen, R.id.playbtnid);
        idle(4);
        Dialog won = dialog();
        String title = ((TextView) won.findViewById(R.id.texttitle)).getText().toString();
        // The title must read "You Win" followed by a number, with or without a space. The digits
        // pulled out of it must be one of the entries in R.array.dummy.
        assertTrue(title, title.matches("You Win ?\\d+ point"));
        String item = title.replaceAll("\\D", "");
        assertTrue(item, Arrays.asList(screen.getResources().getStringArray(R.array.dummy)).contains(item));
        won.findViewById(R.id.buttonOk).performClick();
        idle(countdownSeconds);
        return Integer.parseInt(item);
    }

    @Test
    public void spinsAddTheirPointsUntilTheHalfHourLock() {
        account("100", "0");
        SpinActivity screen = start(SpinActivity.class);
        int first = spin(screen, 20);
        assertEquals(String.valueOf(100 + first), prefs().getString("point", null));
        assertEquals("1/16", text(screen, R.id.spincountid));
        int second = spin(screen, 20);
        assertEquals(String.valueOf(100 + first + second), prefs().getString("point", null));
        assertEquals(String.valueOf(100 + first + second), text(screen, R.id.pointextid));
        assertEquals("2/16", text(screen, R.id.spincountid));

        // Setting the count to 16 makes the next spin the last one allowed. Its win is added only
        // after 15 more seconds beyond the usual 20, and then the count becomes 17 and a lock is
        // saved about 30 minutes ahead, within 2 seconds.
        prefs().edit().putString("spincount", "16").commit();
        screen = start(SpinActivity.class);
        int last = spin(screen, 20);
        assertEquals(String.valueOf(100 + first + second), prefs().getString("point", null));
        idle(15);
        assertEquals(String.valueOf(100 + first + second + last), prefs().getString("point", null));
        assertEquals("17", prefs().getString("spincount", null));
        long lockedUntil = Long.parseLong(screen.getSharedPreferences("spintime", 0).getString("spintime", "0"));
        assertEquals(System.currentTimeMillis() + 30 * 60 * 1000, lockedUntil, 2000);

        // While the lock holds, tapping play shows a dialog containing the ll view instead of
        // spinning.
        tap(screen, R.id.playbtnid);
        assertNotNull(dialog().findViewById(R.id.ll));

        screen.getSharedPreferences("spintime", 0).edit().putString("spintime", "0").commit(); // the half hour is over
        // Once the lock is cleared, spinning works again and the counter starts over at 1/16.
        spin(screen, 20);
        assertEquals("1/16", text(screen, R.id.spincountid));
    }
}
