/*
 * Watches each of the three videos in turn and checks the countdown, the button states and the 15
 * points each video pays, one after another on the same screen.
 */
package com.belnotix.rakibearningtwo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

public class WatchTest extends AppTest {

    @Test
    public void eachWatchedVideoPaysWatchPoints() {
        account("100", "0");
        WathchVideoActivity screen = start(WathchVideoActivity.class);
        int[] buttons = {R.id.watch_btn_one, R.id.wtch_btn_two, R.id.watch_btn_three};
        String[] points = {"115", "130", "145"};
        for (int i = 0; i < buttons.length; i++) {
            tap(screen, buttons[i]);
            // Five seconds into the 20-second timer, the counter shows 15, all three buttons are
            // disabled, and the points still hold the previous total of 100 + 15 × i.
            idle(5);
            assertEquals("15", text(screen, R.id.setTime));
            for (int button : buttons) {
                assertFalse(screen.findViewById(button).isEnabled());
            }
            assertEquals(String.valueOf(100 + 15 * i), prefs().getString("point", null));
            // When the timer ends, the buttons come back on and 15 points are added, so the totals
            // go 115, 130 and 145.
            idle(15);
            assertEquals("00", text(screen, R.id.setTime));
            for (int button : buttons) {
                assertTrue(screen.findViewById(button).isEnabled());
            }
            assertEquals(points[i], prefs().getString("point", null));
            assertEquals(points[i], text(screen, R.id.poin_text_idp));
            assertEquals(" You Win  0 point15", toast());
        }
    }
}
