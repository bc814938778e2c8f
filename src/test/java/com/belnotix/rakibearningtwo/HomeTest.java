/*
 * Checks the home screen and the pages it leads to. It covers the account display, the daily
 * check-in, converting points to dollars, and the drawer, bottom menu and tiles that start other
 * screens. It also checks behavior with no network and that resuming a page adds no database
 * listeners. Menu items fire through performIdentifierAction and tiles through tap, and each is
 * followed by reading one started intent, so every check consumes exactly one start. Several tests
 * first act on a screen from loading and expect nothing to happen, then repeat the action on a
 * screen from start.
 */
package com.belnotix.rakibearningtwo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.view.Menu;

import androidx.appcompat.widget.Toolbar;

import com.google.android.material.bottomnavigation.BottomNavigationView;
import com.google.android.material.navigation.NavigationView;
import com.google.firebase.database.FirebaseDatabase;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

import java.lang.reflect.Field;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

public class HomeTest extends AppTest {
    /**
     * Both the update item in the drawer and the rate-us item in the bottom menu must open this
     * store listing.
     */
    private static final String STORE =
            "https://play.google.com/store/apps/details?id=com.belnotix.rakibearningtwo";

    @Test
    public void homeShowsTheAccountAndItsStatus() {
        account("100", "0");
        HomeActivity home = start(HomeActivity.class);
        assertEquals("Money Blast", ((Toolbar) home.findViewById(R.id.toolbar)).getTitle());
        assertEquals("Name : Rakib", text(home, R.id.user_name));
        assertEquals("Phone : " + PHONE, text(home, R.id.user_phone));
        assertEquals("100", text(home, R.id.home_coine_point));
        assertEquals("0$", text(home, R.id.home_dolar_id));
        assertEquals("Great Job ", text(home, R.id.hstatus));

        // account() overwrites the point value, so a fresh home screen with 2 points shows the
        // low-balance status instead.
        account("2", "0");
        assertEquals("Opps! Low Blance ", text(start(HomeActivity.class), R.id.hstatus));
    }

    @Test
    public void dailyCheckInPaysOncePerDay() {
        account("100", "0");
        HomeActivity home = start(HomeActivity.class);
        // The first check-in of the day turns 100 points into 120 and stores today's date as
        // yyyyMMdd in serverDate. A second tap on the same day finds that date and pays nothing.
        tap(home, R.id.linearLayout);
        assertEquals("Congress You win 20 point", toast());
        assertEquals("120", prefs().getString("point", null));
        assertEquals("120", text(home, R.id.home_coine_point));
        // The expected date comes from the test's own clock, formatted the same way.
        assertEquals(new SimpleDateFormat("yyyyMMdd").format(new Date()), prefs().getString("serverDate", null));

        tap(home, R.id.linearLayout);
        assertEquals("No More For Today", toast());
        assertEquals("120", prefs().getString("point", null));
    }

    @Test
    public void convertingTakesPointsForDollarsOnlyAboveTheRate() {
        account("100", "0");
        HomeActivity home = start(HomeActivity.class);
        // With exactly 100 points the tap changes nothing. With 130 points it leaves 30 and adds
        // 0.5 dollars, which is stored as the string "0.5".
        tap(home, R.id.taka_convire_la);
        assertEquals("100", prefs().getString("point", null));
        assertEquals("0", prefs().getString("Dolar", null));

        prefs().edit().putString("point", "130").commit();
        tap(home, R.id.taka_convire_la);
        assertEquals("30", prefs().getString("point", null));
        assertEquals("0.5", prefs().getString("Dolar", null));
        assertEquals("30", text(home, R.id.home_coine_point));
        assertEquals("0.5$", text(home, R.id.home_dolar_id));
    }

    private static void assertViews(String url) {
        // Consumes the next started intent and expects it to be a view action for the given
        // address.
        Intent intent = nextStarted();
        assertEquals(Intent.ACTION_VIEW, intent.getAction());
        assertEquals(url, intent.getDataString());
    }

    @Test
    public void menusAndTilesOpenTheirPages() {
        account("100", "0");
        // On a screen from loading, no drawer item and no bottom item may start anything.
        HomeActivity loading = loading(HomeActivity.class);
        for (int link : new int[] {R.id.howto, R.id.telegramid, R.id.privacye}) {
            ((NavigationView) loading.findViewById(R.id.nav_view)).getMenu().performIdentifierAction(link, 0);
        }
        ((BottomNavigationView) loading.findViewById(R.id.botomnavigation)).getMenu()
                .performIdentifierAction(R.id.about, 0);
        assertOpened(null);

        HomeActivity home = start(HomeActivity.class);
        Menu drawer = ((NavigationView) home.findViewById(R.id.nav_view)).getMenu();
        drawer.performIdentifierAction(R.id.howto, 0);
        assertViews("https://money-blast.example/how-to-work");
        drawer.performIdentifierAction(R.id.telegramid, 0);
        assertViews("https://facebook.example/moneyblast");
        drawer.performIdentifierAction(R.id.update, 0);
        assertViews(STORE);
        drawer.performIdentifierAction(R.id.privacye, 0);
        assertViews("https://money-blast.example/privacy-policy");

        Menu bottom = ((BottomNavigationView) home.findViewById(R.id.botomnavigation)).getMenu();
        bottom.performIdentifierAction(R.id.about, 0);
        assertViews("https://money-blast.example/about-us");
        bottom.performIdentifierAction(R.id.rate_us, 0);
        assertViews(STORE);
        // Redeem starts an activity inside the app rather than a view intent.
        bottom.performIdentifierAction(R.id.redeem, 0);
        assertOpened(WithdrewActivity.class);

        // Each row pairs a tile's view id with the activity it must start. Each tap consumes
        // exactly one start.
        Object[][] tiles = {{R.id.spinlaid, SpinActivity.class}, {R.id.math_layout, MathActivity.class},
                {R.id.watch_lay, WathchVideoActivity.class}, {R.id.shopingcard, ShopingActivity.class},
                {R.id.newslayout, NewsActivity.class}, {R.id.redeem_layouut, WithdrewActivity.class}};
        for (Object[] tile : tiles) {
            tap(home, (Integer) tile[0]);
            assertOpened((Class<? extends Activity>) tile[1]);
        }
    }

    @Test
    public void withNoConnectionEachPageShowsTheDialogAndLeavesItsButtonsUnset() {
        account("100", "0");
        // The networks are cut before any page is built, so every page sees no connection from the
        // moment it is created.
        disconnect();
        Object[][] pages = {{HomeActivity.class, R.id.spinlaid}, {MathActivity.class, R.id.quiz_ans_submit},
                {SpinActivity.class, R.id.playbtnid}, {WathchVideoActivity.class, R.id.watch_btn_one},
                {NewsOneActivity.class, R.id.readnewsid}, {NewaTwoActivity.class, R.id.readnewsid}};
        // On each page, the no-network dialog must be showing and its OK button must close it. The
        // listed button must also have no click listener attached.
        for (Object[] page : pages) {
            Activity screen = start((Class<? extends Activity>) page[0]);
            Dialog dialog = dialog();
            assertTrue(dialog.isShowing());
            dialog.findViewById(R.id.buttonOk).performClick();
            assertFalse(dialog.isShowing());
            assertFalse(screen.findViewById((Integer) page[1]).hasOnClickListeners());
        }

        // With mobile removed and only wifi connected, the math page attaches its submit listener,
        // so one connected network is enough.
        network(ConnectivityManager.TYPE_MOBILE, null);
        network(ConnectivityManager.TYPE_WIFI, NetworkInfo.State.CONNECTED);
        assertTrue(start(MathActivity.class).findViewById(R.id.quiz_ans_submit).hasOnClickListeners());
    }

    /** How many listeners the database stand-in tells of its changes. */
    private static int listeners() throws Exception {
        // Reads a private list field named "listened" by reflection. If that field is renamed or
        // its type changes, this helper throws.
        Field listened = FirebaseDatabase.class.getDeclaredField("listened");
        listened.setAccessible(true);
        return ((List<?>) listened.get(FirebaseDatabase.getInstance())).size();
    }

    @Test
    public void eachPageListensToTheDatabaseOnceWhateverItsResumes() throws Exception {
        account("100", "0");
        Class<?>[] pages = {HomeActivity.class, MathActivity.class, WathchVideoActivity.class,
                ShopingActivity.class, NewsOneActivity.class, NewaTwoActivity.class};
        for (Class<?> page : pages) {
            ActivityController<? extends Activity> screen =
                    Robolectric.buildActivity((Class<? extends Activity>) page).setup();
            // The count taken after setup is the baseline. Two pause and resume cycles must leave
            // it unchanged, and the page's name labels any failure.
            int listening = listeners();
            screen.pause().resume().pause().resume();
            assertEquals(page.getSimpleName(), listening, listeners());
        }
    }
}
