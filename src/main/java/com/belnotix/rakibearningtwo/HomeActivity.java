/*
 * Runs the home screen of a points app. It reads the user's name, phone, point balance and dollar
 * balance from the "RakibMoney" shared preferences and shows them, and it lets the user claim a
 * once-per-day point bonus or convert points into dollars. The rates for both come from the
 * realtime database root through a listener added in onResume and removed in onPause, so
 * daily_db_point, convertPoint and dolarGive keep their defaults (0, 0, null) until the first
 * snapshot arrives. A second listener, added in onCreate, fills the link fields that the drawer
 * and bottom menus open. The screen buttons and the daily button are wired only when InternetCheck
 * reports a connection; otherwise a dismissable dialog is shown.
 */
package com.belnotix.rakibearningtwo;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.appcompat.app.ActionBarDrawerToggle;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.core.view.GravityCompat;
import androidx.drawerlayout.widget.DrawerLayout;

import com.google.android.material.bottomnavigation.BottomNavigationView;
import com.google.android.material.navigation.NavigationView;
import com.google.firebase.database.DataSnapshot;
import com.google.firebase.database.DatabaseError;
import com.google.firebase.database.DatabaseReference;
import com.google.firebase.database.FirebaseDatabase;
import com.google.firebase.database.ValueEventListener;
import com.startapp.sdk.adsbase.StartAppAd;

import de.hdodenhof.circleimageview.CircleImageView;

import java.text.SimpleDateFormat;
import java.util.Date;

public class HomeActivity extends AppCompatActivity {
    LinearLayout taka;
    LinearLayout btn_daily;
    LinearLayout btn_spin;
    LinearLayout btn_math;
    LinearLayout btn_watch;
    LinearLayout btn_shop;
    LinearLayout btn_news;
    LinearLayout btn_reedm;
    TextView home_coin;
    TextView home_dolar;

    /**
     * Points granted by one daily claim, read from "daily_chaking_point"; both the daily claim and
     * the point conversion do nothing unless it is above 10.
     */
    int daily_db_point;
    /**
     * Today and the last claim date, each held as a yyyyMMdd number, so a later calendar day
     * always compares greater as a plain integer.
     */
    int cruentDate;
    int servetDate;
    /**
     * Points taken away by one conversion, and the dollars added in return.
     */
    int convertPoint;
    Double dolarGive;

    //Android Naviggation Drawer
    TextView userName,userPhone;
    DrawerLayout drawerLayout;
    NavigationView navigationView;
    Toolbar tolbar;
    ActionBarDrawerToggle toggle;
    CircleImageView circleImageView;
    TextView homeStatus;
    BottomNavigationView bottomNavigationView;
    //getting data from firebase
    String how_towork,aboutus,moreapp,privacy_policy,rate_us,home_notification;

    String facebookp;
    /**
     * Kept so that onPause can remove the same listener that onResume registered.
     */
    ValueEventListener pointListener;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_home);
        StartAppAd.disableSplash();
        // An ad is shown every time the screen is created, before any data loads.
        StartAppAd.showAd (getApplicationContext());

        tolbar=findViewById(R.id.toolbar);
        tolbar.setTitle("Money Blast");
        setSupportActionBar(tolbar);
        tolbar.setTitleTextColor(getResources().getColor(R.color.white));
        // drawerlayot find by id
        drawerLayout=findViewById(R.id.drawer_layout);
        navigationView=findViewById(R.id.nav_view);
        // actionbartoggle install
        toggle = new ActionBarDrawerToggle(this,drawerLayout,tolbar,R.string.Opeen,R.string.Close);
        drawerLayout.addDrawerListener(toggle);
        toggle.getDrawerArrowDrawable().setColor(getResources().getColor(R.color.white));
        toggle.syncState();

        btn_daily = findViewById(R.id.linearLayout);
        taka=findViewById(R.id.taka_convire_la);
        btn_spin = findViewById(R.id.spinlaid);
        btn_math = findViewById(R.id.math_layout);
        btn_watch = findViewById(R.id.watch_lay);
        btn_shop = findViewById(R.id.shopingcard);
        btn_news = findViewById(R.id.newslayout);
        btn_reedm = findViewById(R.id.redeem_layouut);
        home_dolar = findViewById(R.id.home_dolar_id);
        home_coin = findViewById(R.id.home_coine_point);
        //android navigationDrawer header

        userName = findViewById(R.id.user_name);
        userPhone = findViewById(R.id.user_phone);
        homeStatus = findViewById(R.id.hstatus);



        //Getting data from server

        FirebaseDatabase database = FirebaseDatabase.getInstance ( );
        DatabaseReference dbref = database.getReference();
        // Each change anywhere under the root rereads the link texts; the drawer and bottom menu
        // handlers read these fields when tapped.
        dbref.addValueEventListener(new ValueEventListener() {
            @Override
            public void onDataChange(@NonNull DataSnapshot snapshot) {
                how_towork = ""+snapshot.child("howtowork").getValue();
                privacy_policy = ""+snapshot.child("privacypolicy").getValue();
                aboutus = ""+snapshot.child("aboutus").getValue();
                facebookp = ""+snapshot.child("facebookpage").getValue();
                home_notification = ""+snapshot.child("HomeNotification").getValue();

            }

            @Override
            public void onCancelled(@NonNull DatabaseError error) {

            }
        });



    //sherd pointance for user point
        String name = getSharedPreferences ("RakibMoney",Context.MODE_PRIVATE).getString ("name","");
        userName.setText ("Name : "+name);

        String phone = getSharedPreferences ("RakibMoney",Context.MODE_PRIVATE).getString ("phone","");
        userPhone.setText ("Phone : "+phone);

        // Balances are stored as strings in the "RakibMoney" file and parsed wherever they are
        // used.
        String point = getSharedPreferences ("RakibMoney",Context.MODE_PRIVATE).getString ("point","");
        home_coin.setText(point);
        // Only more than 2 points counts as a good balance: 3 shows "Great Job", while 2 shows the
        // low-balance text.
        if (Integer.parseInt (point)>2){
            homeStatus.setText ("Great Job ");
        }else {
            homeStatus.setText ("Opps! Low Blance ");
        }
        String dolar = getSharedPreferences ("RakibMoney",Context.MODE_PRIVATE).getString ("Dolar","");
        home_dolar.setText (dolar+"$");

        // Converts convertPoint points into dolarGive dollars. For example, with point "500",
        // Dolar "1.0", convertPoint 100 and dolarGive 0.5, the result is point "400" and Dolar
        // "1.5". The balance must be strictly greater than convertPoint, so exactly 100 points
        // cannot convert. When a condition fails, the tap shows no message.
        taka.setOnClickListener (new View.OnClickListener ( ) {
            @Override
            public void onClick(View v) {
                String point = getSharedPreferences ("RakibMoney",Context.MODE_PRIVATE).getString ("point","");
                Double dolar = Double.parseDouble (getSharedPreferences ("RakibMoney",Context.MODE_PRIVATE).getString ("Dolar",""));

                int newPoint = Integer.parseInt (point);
                if (daily_db_point>10){
                    if (convertPoint<newPoint){

                        int fixpoin = newPoint - convertPoint;
                        // Double addition; String.valueOf then stores the value in its decimal
                        // form, such as "1.5".
                        Double givedolar = dolar+dolarGive;

                        String fixp= String.valueOf (fixpoin);
                        String sdolar= String.valueOf (givedolar);
                        SharedPreferences.Editor prefs = getSharedPreferences ("RakibMoney", Context.MODE_PRIVATE).edit();
                        prefs.putString("point", fixp);
                        prefs.apply();
                        Toast.makeText (HomeActivity.this, "point Covirt Successful", Toast.LENGTH_SHORT).show ();
                        SharedPreferences.Editor dolarpoint = getSharedPreferences ("RakibMoney", Context.MODE_PRIVATE).edit();
                        dolarpoint.putString("Dolar", sdolar);
                        dolarpoint.apply();

                        // apply updates the in-memory preferences at once, so these reads already
                        // see the values just written.
                        String point2 = getSharedPreferences ("RakibMoney",Context.MODE_PRIVATE).getString ("point","");
                        home_coin.setText(point2);

                        String dolar3 = getSharedPreferences ("RakibMoney",Context.MODE_PRIVATE).getString ("Dolar","");
                        home_dolar.setText (dolar3+"$");


                    }

                }

            }

        });
//check for internet

        InternetCheck internetCheck = new InternetCheck();
        if(!internetCheck.isInternetOn(HomeActivity.this)){
            final AlertDialog.Builder builder = new AlertDialog.Builder(this);
            ViewGroup viewGroup = findViewById(android.R.id.content);
            // The content view is passed only so the layout gets its parameters; false keeps the
            // inflated view unattached until the dialog sets it.
            final View dialogView = LayoutInflater.from(getApplicationContext()).inflate(R.layout.dialoguefornointernet,  viewGroup, false);
            Button buttonok = dialogView.findViewById(R.id.buttonOk);

            builder.setView(dialogView);
            final AlertDialog alertDialog = builder.create();
            alertDialog.show();




            buttonok.setOnClickListener(new View.OnClickListener(){
                @Override
                public void onClick(View view) {
                    alertDialog.dismiss();
                }
            });


        }else {
            //inttetent spinner activity
            btn_spin.setOnClickListener (new View.OnClickListener () {
                @Override
                public void onClick (View v) {
                    startActivity (new Intent (getApplicationContext (), SpinActivity.class));
                }
            });
            //for math
            btn_math.setOnClickListener (new View.OnClickListener ( ) {
                @Override
                public void onClick (View v) {
                    startActivity (new Intent (getApplicationContext (), MathActivity.class));
                }
            });
            //for watch video
            btn_watch.setOnClickListener (new View.OnClickListener ( ) {
                @Override
                public void onClick (View v) {
                    startActivity (new Intent (getApplicationContext (), WathchVideoActivity.class));
                }
            });
            btn_shop.setOnClickListener (new View.OnClickListener ( ) {
                @Override
                public void onClick (View v) {
                    startActivity (new Intent (getApplicationContext (), ShopingActivity.class));
                }
            });
            btn_news.setOnClickListener (new View.OnClickListener ( ) {
                @Override
                public void onClick (View v) {
                    startActivity (new Intent (getApplicationContext (), NewsActivity.class));
                }
            });
            btn_reedm.setOnClickListener (new View.OnClickListener ( ) {
                @Override
                public void onClick (View v) {
                    startActivity (new Intent (getApplicationContext (), WithdrewActivity.class));
                }
            });

            //Daily Chaking.................................
            btn_daily.setOnClickListener (new View.OnClickListener ( ) {
                @Override
                public void onClick (View v) {

                    Date date = new Date ();
                    SimpleDateFormat simpleDateFormat = new SimpleDateFormat ("yyyyMMdd");


                    int oldpoint = Integer.parseInt (getSharedPreferences ("RakibMoney",Context.MODE_PRIVATE).getString ("point",""));
                    String serverdate = getSharedPreferences ("RakibMoney",Context.MODE_PRIVATE).getString ("serverDate","");
                    servetDate = Integer.parseInt (serverdate);
                    cruentDate = Integer.parseInt (simpleDateFormat.format (date));
                    // While the rate is 10 or less, including before the first snapshot arrives,
                    // the tap does nothing and shows no message.
                    if (daily_db_point>10) {
                        if (cruentDate>servetDate){

                            StartAppAd.showAd (getApplicationContext());

                            // For example, 40 stored points plus a daily rate of 20 stores "60".
                            int newpoint = oldpoint+daily_db_point;
                            String cruntdate = String.valueOf(cruentDate);
                            String cruntpoint = String.valueOf(newpoint);

                            SharedPreferences.Editor prefs = getSharedPreferences ("RakibMoney", Context.MODE_PRIVATE).edit();
                            prefs.putString("point", cruntpoint);
                            prefs.apply();

                            SharedPreferences.Editor prefs2 = getSharedPreferences ("RakibMoney", Context.MODE_PRIVATE).edit();
                            prefs2.putString("serverDate", cruntdate);
                            prefs2.apply();

                            String point2 = getSharedPreferences ("RakibMoney",Context.MODE_PRIVATE).getString ("point","");
                            home_coin.setText(point2);
                            Toast.makeText (HomeActivity.this,"Congress You win "+daily_db_point+" point",Toast.LENGTH_SHORT).show ();

                        }else {
                            Toast.makeText (HomeActivity.this, "No More For Today", Toast.LENGTH_SHORT).show ();
                        }




                    }
                }
            });


        }




        //Android Navigation Drawer
        toggle = new ActionBarDrawerToggle(this,drawerLayout,tolbar,R.string.Opeen,R.string.Close);
        drawerLayout.addDrawerListener(toggle);
        toggle.getDrawerArrowDrawable().setColor(getResources().getColor(R.color.white));
        toggle.syncState();


        navigationView.setNavigationItemSelectedListener(new NavigationView.OnNavigationItemSelectedListener() {
            @SuppressLint("NonConstantResourceId")

            @Override
            public boolean onNavigationItemSelected(@NonNull MenuItem item) {

                // Each link case opens the stored text with ACTION_VIEW, so the system picks an
                // app that can handle the parsed URI.
                switch (item.getItemId()) {
                    case R.id.howto:
                        if (how_towork == null) break; // the links have not come from the database yet
                        Uri uri = Uri.parse(how_towork);
                        Intent intent = new Intent(Intent.ACTION_VIEW, uri);
                        startActivity(intent);
                        break;
                    case R.id.telegramid:
                        if (facebookp == null) break;
                        Uri uric = Uri.parse(facebookp);
                        Intent intentc = new Intent(Intent.ACTION_VIEW, uric);
                        startActivity(intentc);
                        Toast.makeText(getApplicationContext(),"Please Wait...", Toast.LENGTH_SHORT).show();
                        break;
                    case R.id.update:
                        // Opens the store page for this app, built from its package name.
                        startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id=" + getPackageName())));
                        break;
                    case R.id.privacye:
                        if (privacy_policy == null) break;
                        Uri urip = Uri.parse(privacy_policy);
                        Intent intentpri = new Intent(Intent.ACTION_VIEW, urip);
                        startActivity(intentpri);
                        Toast.makeText(getApplicationContext(),"Please Wait...", Toast.LENGTH_SHORT).show();
                        break;

                }

                // The drawer closes after any selection, including ids that match no case;
                // returning true marks the item as selected.
                drawerLayout.closeDrawer(GravityCompat.START);
                return true;


            }
        });



//botomomnavigation....................................

        bottomNavigationView = findViewById (R.id.botomnavigation);
        // "redeem" opens the same screen as the redeem button, and "rate_us" opens the same store
        // page as the drawer's update item.
        bottomNavigationView.setOnNavigationItemSelectedListener (new BottomNavigationView.OnNavigationItemSelectedListener () {
              @Override
              public boolean onNavigationItemSelected (@NonNull MenuItem i) {
                  switch (i.getItemId()){
                      case R.id.about:
                          if (aboutus == null) break;
                          Uri uri = Uri.parse(aboutus);
                          Intent intent = new Intent(Intent.ACTION_VIEW, uri);
                          startActivity(intent);
                          Toast.makeText(getApplicationContext(),"Please Wait...", Toast.LENGTH_SHORT).show();
                          break;
                      case R.id.redeem:
                          startActivity (new Intent (getApplicationContext (), WithdrewActivity.class));
                          break;
                      case R.id.rate_us:
                          startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id=" + getPackageName())));
                          break;
                  }
                  return true;
              }
        });



    }

    /**
     * Registers the rate listener each time the screen comes forward. Each snapshot turns the
     * three children into text and parses them, so they must hold numeric text.
     */
    @Override
    protected void onResume() {

        FirebaseDatabase database = FirebaseDatabase.getInstance ( );
        DatabaseReference dbref = database.getReference();
        pointListener = dbref.addValueEventListener(new ValueEventListener() {
            @Override
            public void onDataChange(@NonNull DataSnapshot snapshot) {

                daily_db_point = Integer.parseInt (""+snapshot.child("daily_chaking_point").getValue());

                convertPoint = Integer.parseInt (""+snapshot.child("point_convirt_value").getValue());

                dolarGive = Double.parseDouble (""+snapshot.child("point_convirt_dolar").getValue());
            }

            @Override
            public void onCancelled(@NonNull DatabaseError error) {

            }
        });

        super.onResume ( );
    }

    @Override
    protected void onPause() {
        // Removes the listener from the same root reference it was added to; the rates keep their
        // last values while the screen is paused.
        FirebaseDatabase.getInstance().getReference().removeEventListener(pointListener);
        super.onPause();
    }



}
