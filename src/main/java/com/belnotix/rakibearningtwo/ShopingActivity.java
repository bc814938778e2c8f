/*
 * Lets the user spend the dollar balance held in shared preferences on a T-shirt, a watch or a
 * gift box. Prices come from the root of the Firebase database through a listener that is
 * registered in onResume and removed in onPause. Each product button opens the same order-form
 * dialog. Confirming it with name, phone and address filled in subtracts the price, saves the new
 * balance both to preferences and to the in-memory field, and pushes an order record to Firebase
 * under the registered phone number. The buttons test the balance at different moments: the
 * T-shirt before the dialog opens, the watch when confirm is pressed, and the gift box when the
 * dialog opens, before the confirm handler is attached.
 */
package com.belnotix.rakibearningtwo;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import com.google.firebase.database.DataSnapshot;
import com.google.firebase.database.DatabaseError;
import com.google.firebase.database.DatabaseReference;
import com.google.firebase.database.FirebaseDatabase;
import com.google.firebase.database.ValueEventListener;
import com.startapp.sdk.adsbase.StartAppAd;
import com.valdesekamdem.library.mdtoast.MDToast;

public class ShopingActivity extends AppCompatActivity {
    // the prices are NaN until they come from the database, so no balance check passes before then
    double tshirt_price=Double.NaN,shoping_blance,gift_box_price=Double.NaN,watch_price=Double.NaN;
    /**
     * Holds the exact listener object that onResume adds, because onPause must pass that same
     * object to removeEventListener to detach it.
     */
    ValueEventListener priceListener;
    TextView Watch_Price,Tshirt_Price,Gift_Price;
    /**
     * The three product buttons all inflate the same shop form layout, so the form's view ids are
     * shared between them.
     */
    Button Shirt, Watch, Gift;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_shoping);

        // An ad is requested every time this activity is created.
        StartAppAd.showAd(getApplicationContext());

        // Showing Toolbar
        Toolbar toolbar = findViewById(R.id.toolbar_id_watch);
        setSupportActionBar(toolbar);
        getSupportActionBar().setTitle("Shoping");
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        //Find ID
        Tshirt_Price = findViewById(R.id.tshirt_price_text);
        Watch_Price = findViewById(R.id.watch_price_text);
        Gift_Price = findViewById(R.id.gift_box_price);
        Shirt = findViewById(R.id.tshirt_btn);
        Watch = findViewById(R.id.watch_btn);
        Gift = findViewById(R.id.giftbox);


        //Retrived Shared Data

        SharedPreferences preferences = getSharedPreferences("RakibMoney", Context.MODE_PRIVATE);
        // The balance is read once, when the activity is created. After that only the purchase
        // handlers change it. The stored string must be a number, for example "0" from
        // registration becomes 0.0.
        shoping_blance = Double.parseDouble(preferences.getString("Dolar", ""));

        //Shoping Now
        Shirt.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The check happens before the dialog is built, so with too little balance the tap
                // does nothing and shows no message. For example, a balance of 12.5 against a
                // price of 10.0 passes.
                if (shoping_blance >= tshirt_price) {

                    AlertDialog.Builder builder = new AlertDialog.Builder(ShopingActivity.this);
                    ViewGroup viewGroup = findViewById(android.R.id.content);
                    // The content view is passed as the parent only so the layout's size
                    // parameters resolve. With attachToRoot false, the view is added to the screen
                    // only by the dialog.
                    View view1 = LayoutInflater.from(getApplicationContext()).inflate(R.layout.shopfarom, viewGroup, false);

                    //Find ID From Shop Form

                    EditText shoping_Name,shoping_phone,shoping_address;
                    Button button;

                    shoping_Name = view1.findViewById(R.id.shop_name);
                    shoping_phone = view1.findViewById(R.id.shop_phone);
                    shoping_address = view1.findViewById(R.id.shop_address);
                    button = view1.findViewById(R.id.shop_confirm);

                    builder.setView(view1);


                    AlertDialog alertDialog = builder.create();
                    alertDialog.show();
                    // Cancelable is set after show(), and it still applies, so back or an outside
                    // tap closes the form without placing an order.
                    alertDialog.setCancelable(true);

                    button.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // Only empty text is rejected. Whitespace-only input passes and is
                            // sent as typed.
                            if (!TextUtils.isEmpty(shoping_Name.getText().toString()) && !TextUtils.isEmpty(shoping_phone.getText().toString()) && !TextUtils.isEmpty(shoping_address.getText().toString())) {
                                if (!TextUtils.isEmpty(shoping_Name.getText().toString())) {
                                    if (!TextUtils.isEmpty(shoping_phone.getText().toString())) {
                                        if (!TextUtils.isEmpty(shoping_address.getText().toString())) {
                                            // The new balance is formatted with
                                            // String.valueOf(double), so 12.5 minus 10.0 gives
                                            // "2.5". Fractions can carry binary rounding, so 0.3
                                            // minus 0.1 is stored as "0.19999999999999998".
                                            String count = String.valueOf(shoping_blance-tshirt_price);
                                            String Price_t = String.valueOf(tshirt_price);

                                            SharedPreferences preferences = getSharedPreferences("RakibMoney", Context.MODE_PRIVATE);

                                            SharedPreferences.Editor editor = preferences.edit();
                                            // apply() writes to disk in the background. The field
                                            // is updated on the next line so that a second
                                            // purchase in this session sees the lowered balance
                                            // without reading preferences again.
                                            editor.putString("Dolar", count);
                                            editor.apply();
                                            shoping_blance = Double.parseDouble(count);

                                            // The order key is the phone saved at registration,
                                            // not the phone typed into this form, which is stored
                                            // separately inside the order.
                                            String phone = getSharedPreferences("RakibMoney", Context.MODE_PRIVATE).getString("phone", "");

                                            // push() creates a new child with a unique,
                                            // time-ordered key, so repeated orders from one phone
                                            // never overwrite each other.
                                            DatabaseReference order = FirebaseDatabase.getInstance().getReference("t_shirt").child(phone).push();

                                            // Each field is sent as its own setValue write, and
                                            // the price is stored as text, for example "10.0".
                                            order.child("name").setValue(shoping_Name.getText().toString());
                                            order.child("address").setValue(shoping_address.getText().toString());
                                            order.child("phone").setValue(shoping_phone.getText().toString());
                                            order.child("status").setValue("pending");
                                            order.child("product").setValue("Tshirt");
                                            order.child("pay").setValue(Price_t);

                                            MDToast.makeText(getApplicationContext(), "Success! Please Wait some moment", Toast.LENGTH_SHORT).show();

                                            // The dialog closes only after a successful order.
                                            // When a field is missing, it stays open with the
                                            // entered text.
                                            alertDialog.dismiss();

                                        } else {
                                            Toast.makeText(ShopingActivity.this, "Please Enter your Address", Toast.LENGTH_SHORT).show();
                                        }
                                    } else {
                                        Toast.makeText(ShopingActivity.this, "Please Enter your Phone Number", Toast.LENGTH_SHORT).show();
                                    }
                                } else {
                                    Toast.makeText(ShopingActivity.this, "Please Enter your Name", Toast.LENGTH_SHORT).show();
                                }
                            } else {
                                Toast.makeText(ShopingActivity.this, "Please Enter your Name, phone Number and Address", Toast.LENGTH_SHORT).show();
                            }
                        }
                    });
                }
            }
        });

        // Unlike the T-shirt button, this opens the form at any balance, and the balance is tested
        // only on confirm.
        Watch.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                    AlertDialog.Builder builder = new AlertDialog.Builder(ShopingActivity.this);
                    ViewGroup viewGroup = findViewById(android.R.id.content);
                    View view1 = LayoutInflater.from(getApplicationContext()).inflate(R.layout.shopfarom, viewGroup, false);

                    //Find ID From Shop Form

                    EditText shoping_Name,shoping_phone,shoping_address;
                    Button button;

                    shoping_Name = view1.findViewById(R.id.shop_name);
                    shoping_phone = view1.findViewById(R.id.shop_phone);
                    shoping_address = view1.findViewById(R.id.shop_address);
                    button = view1.findViewById(R.id.shop_confirm);

                    builder.setView(view1);


                    AlertDialog alertDialog = builder.create();
                    alertDialog.show();
                    alertDialog.setCancelable(true);

                button.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // When the balance is below the watch price, pressing confirm does nothing
                        // and shows no message, and the dialog stays open. A NaN price (not yet
                        // loaded) also fails this test.
                        if (shoping_blance >= watch_price) {
                            if (!TextUtils.isEmpty(shoping_Name.getText().toString()) && !TextUtils.isEmpty(shoping_phone.getText().toString()) && !TextUtils.isEmpty(shoping_address.getText().toString())) {
                                if (!TextUtils.isEmpty(shoping_Name.getText().toString())) {
                                    if (!TextUtils.isEmpty(shoping_phone.getText().toString())) {
                                        if (!TextUtils.isEmpty(shoping_address.getText().toString())) {
                                            String count = String.valueOf(shoping_blance-watch_price);
                                            String Price_t = String.valueOf(watch_price);

                                            SharedPreferences preferences = getSharedPreferences("RakibMoney", Context.MODE_PRIVATE);

                                            SharedPreferences.Editor editor = preferences.edit();
                                            editor.putString("Dolar", count);
                                            editor.apply();
                                            shoping_blance = Double.parseDouble(count);

                                            String phone = getSharedPreferences("RakibMoney", Context.MODE_PRIVATE).getString("phone", "");

                                            // Watch orders go under the same "t_shirt" node as the
                                            // other products. Only the "product" value of "watch"
                                            // tells them apart.
                                            DatabaseReference order = FirebaseDatabase.getInstance().getReference("t_shirt").child(phone).push();

                                            order.child("name").setValue(shoping_Name.getText().toString());
                                            order.child("address").setValue(shoping_address.getText().toString());
                                            order.child("phone").setValue(shoping_phone.getText().toString());
                                            order.child("status").setValue("pending");
                                            order.child("product").setValue("watch");
                                            order.child("pay").setValue(Price_t);

                                            MDToast.makeText(getApplicationContext(), "Success! Please Wait some moment", Toast.LENGTH_SHORT).show();

                                            alertDialog.dismiss();

                                        } else {
                                            Toast.makeText(ShopingActivity.this, "Please Enter your Address", Toast.LENGTH_SHORT).show();
                                        }
                                    } else {
                                        Toast.makeText(ShopingActivity.this, "Please Enter your Phone Number", Toast.LENGTH_SHORT).show();
                                    }
                                } else {
                                    Toast.makeText(ShopingActivity.this, "Please Enter your Name", Toast.LENGTH_SHORT).show();
                                }
                            } else {
                                Toast.makeText(ShopingActivity.this, "Please Enter your Name, phone Number and Address", Toast.LENGTH_SHORT).show();
                            }
                        }
                    }
                });
            }
        });

        Gift.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                AlertDialog.Builder builder = new AlertDialog.Builder(ShopingActivity.this);
                ViewGroup viewGroup = findViewById(android.R.id.content);
                View view1 = LayoutInflater.from(getApplicationContext()).inflate(R.layout.shopfarom, viewGroup, false);

                //Find ID From Shop Form

                EditText shoping_Name,shoping_phone,shoping_address;
                Button button;

                shoping_Name = view1.findViewById(R.id.shop_name);
                shoping_phone = view1.findViewById(R.id.shop_phone);
                shoping_address = view1.findViewById(R.id.shop_address);
                button = view1.findViewById(R.id.shop_confirm);

                builder.setView(view1);


                AlertDialog alertDialog = builder.create();
                alertDialog.show();
                alertDialog.setCancelable(true);
                // The balance is compared once, when the dialog opens. If it is too low, the
                // confirm button gets no listener at all, so pressing it does nothing for the life
                // of this dialog.
                if (shoping_blance >= gift_box_price) {
                    button.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            if (!TextUtils.isEmpty(shoping_Name.getText().toString()) && !TextUtils.isEmpty(shoping_phone.getText().toString()) && !TextUtils.isEmpty(shoping_address.getText().toString())) {
                                if (!TextUtils.isEmpty(shoping_Name.getText().toString())) {
                                    if (!TextUtils.isEmpty(shoping_phone.getText().toString())) {
                                        if (!TextUtils.isEmpty(shoping_address.getText().toString())) {
                                            // Subtracts the gift box price as it stands when
                                            // confirm is pressed. A price update from Firebase
                                            // while the dialog is open changes the amount charged.
                                            String count = String.valueOf(shoping_blance - gift_box_price);
                                            String Price_t = String.valueOf(gift_box_price);

                                            SharedPreferences preferences = getSharedPreferences("RakibMoney", Context.MODE_PRIVATE);

                                            SharedPreferences.Editor editor = preferences.edit();
                                            editor.putString("Dolar", count);
                                            editor.apply();
                                            shoping_blance = Double.parseDouble(count);

                                            String phone = getSharedPreferences("RakibMoney", Context.MODE_PRIVATE).getString("phone", "");

                                            // Gift box orders also go under the "t_shirt" node,
                                            // with "Giftbox" as the product value.
                                            DatabaseReference order = FirebaseDatabase.getInstance().getReference("t_shirt").child(phone).push();

                                            order.child("name").setValue(shoping_Name.getText().toString());
                                            order.child("address").setValue(shoping_address.getText().toString());
                                            order.child("phone").setValue(shoping_phone.getText().toString());
                                            order.child("status").setValue("pending");
                                            order.child("product").setValue("Giftbox");
                                            order.child("pay").setValue(Price_t);

                                            MDToast.makeText(getApplicationContext(), "Success! Please Wait some moment", Toast.LENGTH_SHORT).show();

                                            alertDialog.dismiss();
                                        } else {
                                            Toast.makeText(ShopingActivity.this, "Please Enter your Address", Toast.LENGTH_SHORT).show();
                                        }
                                    } else {
                                        Toast.makeText(ShopingActivity.this, "Please Enter your Phone Number", Toast.LENGTH_SHORT).show();
                                    }
                                } else {
                                    Toast.makeText(ShopingActivity.this, "Please Enter your Name", Toast.LENGTH_SHORT).show();
                                }
                            } else {
                                Toast.makeText(ShopingActivity.this, "Please Enter your Name, phone Number and Address", Toast.LENGTH_SHORT).show();
                            }
                        }
                    });
                }
            }
        });
    }

    @Override
    protected void onResume() {
        // Listening on the database root delivers the whole tree once at once and again after
        // every change anywhere in it. Each delivery refreshes all three labels and prices.
        priceListener = FirebaseDatabase.getInstance().getReference().addValueEventListener(new ValueEventListener() {
            @Override
            public void onDataChange(@NonNull DataSnapshot snapshot) {

                // Concatenating with "" turns a numeric or string value into text, so a stored 10
                // shows as "Price 10$" and parses to 10.0.
                String watch= ""+snapshot.child("watch_price").getValue();
                Watch_Price.setText("Price "+watch+"$");
                watch_price = Double.parseDouble(watch);

                String tshirt= ""+snapshot.child("tshirt_price").getValue();
                Tshirt_Price.setText("Price "+tshirt+"$");
                tshirt_price = Double.parseDouble(tshirt);

                String giftbox= ""+snapshot.child("gift_box_price").getValue();
                Gift_Price.setText("Price "+giftbox+"$");
                gift_box_price = Double.parseDouble(giftbox);


            }

            // Errors are ignored, so the prices keep their previous values. If they were never
            // loaded, they stay NaN and every balance check fails.
            @Override
            public void onCancelled(@NonNull DatabaseError error) {

            }
        });

        super.onResume();
    }

    @Override
    protected void onPause() {
        // Detaching here stops price callbacks while the screen is not visible. onResume attaches
        // a fresh listener each time.
        FirebaseDatabase.getInstance().getReference().removeEventListener(priceListener);
        super.onPause();
    }

    @Override
    public void onBackPressed() {
        // HomeActivity is started explicitly before super.onBackPressed() finishes this activity,
        // so back always lands on the home screen.
        Intent intent = new Intent(getApplicationContext(), HomeActivity.class);
        startActivity(intent);
       super.onBackPressed();
    }

}
