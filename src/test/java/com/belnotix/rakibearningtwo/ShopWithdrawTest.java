/*
 * Buys shop items with dollars and files withdrawal requests, then checks the toasts, the dollar
 * balance left in the preferences and the records written to the database under PHONE. order()
 * fills and confirms a shop dialog, request() fills and submits the withdrawal form, and records()
 * reads back what the database holds. Each test seeds its balance through account() and, where it
 * matters, first shows that a screen from loading does nothing.
 */
package com.belnotix.rakibearningtwo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;

import android.app.Activity;
import android.app.Dialog;
import android.widget.EditText;
import android.widget.RadioButton;
import android.widget.TextView;

import org.junit.Test;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Map;

public class ShopWithdrawTest extends AppTest {

    /**
     * Sets the three delivery fields of the order dialog, confirms, and idles so the toast and the
     * database write have run before the caller checks them.
     */
    private static void order(Dialog form, String name, String phone, String address) {
        ((EditText) form.findViewById(R.id.shop_name)).setText(name);
        ((EditText) form.findViewById(R.id.shop_phone)).setText(phone);
        ((EditText) form.findViewById(R.id.shop_address)).setText(address);
        form.findViewById(R.id.shop_confirm).performClick();
        idle(0);
    }

    /**
     * The price is expected as a decimal string, such as "3.0", together with the fixed buyer
     * details typed by order().
     */
    private static Map<String, Object> stored(String product, String pay) {
        return map("name", "Rakib", "address", "Dhaka", "phone", "01810000000", "status", "pending",
                "product", product, "pay", pay);
    }

    /** Each record that the database holds under a path, oldest first. */
    private static Object records(String path) {
        // The values of the map at that path are copied into a list, so they can be compared with
        // an expected list of records.
        return new ArrayList<>(((Map<?, ?>) database(path)).values());
    }

    @Test
    public void buyingTakesEachPriceFromTheDollarsAndWritesTheOrder() {
        account("100", "10");
        // On a screen from loading, tapping buy opens no dialog at all.
        tap(loading(ShopingActivity.class), R.id.tshirt_btn);
        assertNull(dialog());

        ShopingActivity shop = start(ShopingActivity.class);
        assertEquals("Price 3$", text(shop, R.id.tshirt_price_text));
        assertEquals("Price 5$", text(shop, R.id.watch_price_text));
        assertEquals("Price 2$", text(shop, R.id.gift_box_price));

        tap(shop, R.id.tshirt_btn);
        // Empty fields are refused and the balance stays at 10.
        order(dialog(), "", "", "");
        assertEquals("Please Enter your Name, phone Number and Address", toast());
        assertEquals("10", prefs().getString("Dolar", null));
        order(dialog(), "Rakib", "01810000000", "Dhaka");
        assertEquals("Success! Please Wait some moment", toast());
        // Each order subtracts its price and stores the result as a double string: 10 minus 3
        // gives 7.0, minus 5 gives 2.0, and minus 2 gives 0.0.
        assertEquals("7.0", prefs().getString("Dolar", null));
        assertEquals(Arrays.asList(stored("Tshirt", "3.0")), records("t_shirt/" + PHONE));

        tap(shop, R.id.watch_btn);
        order(dialog(), "Rakib", "01810000000", "Dhaka");
        assertEquals("2.0", prefs().getString("Dolar", null));
        // Every product is written under the same path, whichever item was bought.
        assertEquals(Arrays.asList(stored("Tshirt", "3.0"), stored("watch", "5.0")), records("t_shirt/" + PHONE));

        tap(shop, R.id.giftbox);
        order(dialog(), "Rakib", "01810000000", "Dhaka");
        assertEquals("0.0", prefs().getString("Dolar", null));
        assertEquals(Arrays.asList(stored("Tshirt", "3.0"), stored("watch", "5.0"), stored("Giftbox", "2.0")),
                records("t_shirt/" + PHONE));

        tap(shop, R.id.tshirt_btn);
        // With no dollars left, the tap leaves no order dialog showing.
        assertFalse(dialog().isShowing());
    }

    /**
     * A method of 0 touches no radio button, so whichever one was ticked earlier on the same
     * screen stays ticked.
     */
    private static String request(Activity screen, int method, String account, String amount) {
        if (method != 0) {
            ((RadioButton) screen.findViewById(method)).setChecked(true);
        }
        type(screen, R.id.paymentnumber, account);
        type(screen, R.id.howmuchpayment, amount);
        tap(screen, R.id.nextbtn);
        return toast();
    }

    @Test
    public void withdrawingChecksTheMethodAccountAmountAndBalance() {
        account("100", "30");
        WithdrewActivity loading = loading(WithdrewActivity.class);
        // On a screen from loading, the first request is refused for having no method even though
        // one is ticked. The same input a second time reaches the amount check instead.
        assertEquals("Please Select a Payment Method..", request(loading, R.id.radiobtn1, "01810000000", "1"));
        assertEquals("Minimum Amount is 5", request(loading, R.id.radiobtn1, "01810000000", "1"));

        WithdrewActivity screen = start(WithdrewActivity.class);
        assertEquals("30$", text(screen, R.id.tvtaka));
        assertEquals("Withdrawals are paid within 72 hours", text(screen, R.id.withdraw_notice));

        assertEquals("Please Enter your Minimum Withdraw amount, account Number and Payment Method",
                request(screen, 0, "", ""));
        // No radio button has been ticked on this screen yet, so even a full form is refused for
        // the method.
        assertEquals("Please Select a Payment Method..", request(screen, 0, "01810000000", "10"));
        assertEquals("Please Enter your account Number Where you want to receve money..",
                request(screen, R.id.radiobtn1, "", "10"));
        assertEquals("Please Enter your Amount", request(screen, R.id.radiobtn1, "01810000000", ""));
        // Each method has its own minimum, checked one unit below: 5 for the first, 10 for the
        // second and 20 for the third.
        assertEquals("Minimum Amount is 5", request(screen, R.id.radiobtn1, "01810000000", "4"));
        assertEquals("Minimum Amount is 10", request(screen, R.id.radiobtn2, "rakib@mail.example", "9"));
        assertEquals("Minimum Amount is 20", request(screen, R.id.radiobtn3, "01810000000", "19"));
        // 31 is more than the 30 dollars held, and none of the refused requests changed the
        // balance.
        assertEquals("  Not enough point found", request(screen, R.id.radiobtn3, "01810000000", "31"));
        assertEquals("30", prefs().getString("Dolar", null));
    }

    @Test
    public void aGoodRequestLowersTheDollarsAndIsWritten() {
        account("100", "30");
        WithdrewActivity screen = start(WithdrewActivity.class);
        // Two accepted requests lower the balance from 30 by 10 and then by 12, leaving 8.0. Each
        // record names the method taken from the ticked button.
        request(screen, R.id.radiobtn2, "rakib@mail.example", "10");
        request(screen, R.id.radiobtn1, "01810000000", "12");
        assertEquals("8.0", prefs().getString("Dolar", null));
        assertEquals(Arrays.asList(
                map("account", "rakib@mail.example", "amount", "10", "method", "Paypal", "status", "pending"),
                map("account", "01810000000", "amount", "12", "method", "Bikash", "status", "pending")),
                records("withdraw/" + PHONE));

        // The latest dialog comes from the second request, and its OK opens home.
        Dialog done = dialog();
        assertEquals("You complet the Bikash Cash Out 12 $  Successful",
                ((TextView) done.findViewById(R.id.texttitle)).getText().toString());
        done.findViewById(R.id.buttonOk).performClick();
        assertOpened(HomeActivity.class);
    }
}
