/*
 * Runs a spin-the-wheel game that awards points and stores progress in shared preferences.
 * onCreate loads the wheel items and, when a connection is found, wires the play button. The click
 * checks a stored lockout time before spinning, and onStopRotation takes the landed item as the
 * point value. A following timer adds that value to coincount and spincount and saves both as
 * strings under "spincount" and "point". The spin at count 16 uses the longer timer, which also
 * sets a 30-minute lockout. onResume reloads both counters, so both keys must already hold integer
 * strings.
 */
package com.belnotix.rakibearningtwo;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import cn.iwgang.countdownview.CountdownView;

import com.adefruandta.spinningwheel.SpinningWheelView;
import com.startapp.sdk.adsbase.StartAppAd;

import java.util.Random;
import java.util.concurrent.TimeUnit;

public class SpinActivity extends AppCompatActivity {

    /**
     * The wheel's labels come from an array resource; each label must parse as an integer, because
     * the landed label becomes the point value.
     */
    SpinningWheelView wheelView;
    /**
     * Number of spins rewarded in the current cycle; it is persisted and reset to 0 once it
     * reaches 17.
     */
    int spincount;
    /**
     * Point value of the last landed wheel item, added to coincount when the post-spin timer
     * finishes.
     */
    int spincoin;
    /**
     * Running points total, loaded in onResume and written back after each rewarded spin.
     */
    int coincount;
    private TextView spincounttext, pointextid, getmorespin;
    long installpoint;
    String coin;

    AlertDialog.Builder mBuilder;
    View mView;
    Button playbtnid;
    CountdownView mCountdownView;
    ImageView giftbox;

    private int pointcount;
    CountDownTimer countDownTimer;

    /**
     * True while a post-spin timer is ticking; onBackPressed uses it to decide whether to cancel
     * the timer.
     */
    boolean isRunning = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_spin);
        Toolbar toolbar = findViewById(R.id.toolbar_id_spin);
        setSupportActionBar(toolbar);
        getSupportActionBar().setTitle("Earn by Spin");
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        playbtnid = findViewById(R.id.playbtnid);
        spincounttext = findViewById(R.id.spincountid);
        pointextid = findViewById(R.id.pointextid);


        wheelView = findViewById(R.id.wheel);
        wheelView.setItems(R.array.dummy);


        wheelView.setOnRotationListener(new SpinningWheelView.OnRotationListener<String>() {
            @Override
            public void onRotation() {

            }

            @Override
            public void onStopRotation(String item) {

                coin = item;
                // Parsed as an int because the reward is added arithmetically in the timer
                // callbacks.
                spincoin = Integer.parseInt(coin);

                // Spins with counts 0 to 15 get the 20-second timer; count 16 takes the branch
                // below, and any other count shows no dialog at all.
                if (spincount >= 0 && spincount <= 15) {


                    AlertDialog.Builder alertBuilder = new AlertDialog.Builder(SpinActivity.this);
                    ViewGroup viewGroup = findViewById(android.R.id.content);
                    View dialog_spin = LayoutInflater.from(getApplicationContext()).inflate(R.layout.colcetpointdailog, viewGroup, false);
                    TextView texttitle = dialog_spin.findViewById(R.id.texttitle);
                    Button buttonOk = dialog_spin.findViewById(R.id.buttonOk);
                    texttitle.setText("You Win " + coin + " point");
                    alertBuilder.setView(dialog_spin);

                    AlertDialog alertDialog = alertBuilder.create();
                    alertDialog.show();
                    // Not cancelable, so the only way out is the OK button, which is what starts
                    // the reward timer.
                    alertDialog.setCancelable(false);
                    buttonOk.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {

                            alertDialog.dismiss();
                            // The reward is only credited when this timer finishes, not at dialog
                            // dismissal.
                            countdown();
                            com.startapp.sdk.adsbase.StartAppAd.showAd(getApplicationContext());

                        }
                    });

                }

                // The seventeenth spin of a cycle (count 16) uses the 35-second timer, whose
                // finish also sets the lockout.
                if (spincount == 16) {

                    AlertDialog.Builder alertBuilder = new AlertDialog.Builder(SpinActivity.this);
                    ViewGroup viewGroup = findViewById(android.R.id.content);
                    View dialog_spin = LayoutInflater.from(getApplicationContext()).inflate(R.layout.colcetpointdailog, viewGroup, false);
                    TextView texttitle = dialog_spin.findViewById(R.id.texttitle);
                    Button buttonOk = dialog_spin.findViewById(R.id.buttonOk);
                    texttitle.setText("You Win" + spincoin + " point");
                    alertBuilder.setView(dialog_spin);

                    AlertDialog alertDialog = alertBuilder.create();
                    alertDialog.show();
                    alertDialog.setCancelable(false);
                    buttonOk.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {

                            alertDialog.dismiss();
                            // Dismissing here leads to waitforspin via this timer's onFinish,
                            // blocking further spins for 30 minutes.
                            countdownforclick();
                            com.startapp.sdk.adsbase.StartAppAd.showAd(getApplicationContext());

                        }
                    });

                }


            }
        });


        InternetCheck internetCheck = new InternetCheck();
        boolean connection = internetCheck.isInternetOn(this);

        // Without a connection only the dialog is shown; the play button never gets a listener, so
        // the wheel cannot be spun in this session.
        if (!connection) {

            android.app.AlertDialog.Builder builder = new android.app.AlertDialog.Builder(this);
            ViewGroup viewGroup = findViewById(android.R.id.content);
            View  dialog_no = LayoutInflater.from(getApplicationContext()).inflate(R.layout.dialoguefornointernet, viewGroup, false);

            Button btnTryAgain = dialog_no.findViewById(R.id.buttonOk);

            builder.setView(dialog_no);
            android.app.AlertDialog dialog1 = builder.create();
            dialog1.show();
            btnTryAgain.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    dialog1.dismiss();
                }
            });
        }else {

        //wheel rotation

        playbtnid.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {


                SharedPreferences sharedPref = getSharedPreferences("spintime", Context.MODE_PRIVATE);
                // The default of "0" means no lockout has been stored, so any current time passes
                // the check below.
                long time = Long.parseLong(sharedPref.getString("spintime", "0"));


                long now = System.currentTimeMillis();

                if (now > time) {


                    // A finished cycle (count 17 or more) is reset both in memory and in
                    // preferences before spinning.
                    if (spincount == 17 || spincount >= 17) {

                        SharedPreferences.Editor editor = getSharedPreferences("RakibMoney", MODE_PRIVATE).edit();
                        editor.putString("spincount", "0");
                        editor.apply();
                        spincount = 0;
                    }

                    // After the reset above, only a negative stored count can reach the toast
                    // branch.
                    if (spincount >= 0 && spincount <= 16) {
                        // Rotation duration is drawn from 2000 to 3000 and the second argument
                        // from 30 to 60, so each spin stops at a varying item.
                        wheelView.rotate(50, generateRandom(2000, 3000), generateRandom(30, 60));
                    } else {
                        Toast.makeText(SpinActivity.this, "No spin for now", Toast.LENGTH_SHORT).show();
                    }

                } else {

                    // still waiting: show the remaining time until the next spin
                    mBuilder = new AlertDialog.Builder(SpinActivity.this);
                    mView = getLayoutInflater().inflate(R.layout.dialog_timer, null);
                    mCountdownView = mView.findViewById(R.id.ll);
                    // Counts down the milliseconds left until the stored lockout time.
                    mCountdownView.start(time - now);
                    mBuilder.setView(mView);
                    AlertDialog dialog = mBuilder.create();
                    dialog.setCancelable(true);
                    dialog.show();

                }
            }
        });
    }
    }

    /**
     * Returns a value in [min, max] inclusive: for (2000, 3000), nextInt(1001) gives 0 to 1000,
     * plus 2000. A new Random is made per call.
     */
    private int generateRandom(int min, int max) {

        Random rand = new Random();
        return rand.nextInt((max - min) + 1) + min;
    }


    public void countdown() {

        // 20 seconds ticking once per second, e.g. a tick at 19500 ms shows "19".
        countDownTimer = new CountDownTimer(20000, 1000) {
            @Override
            public void onTick(long l) {

                String sec = String.valueOf(l / 1000);

                playbtnid.setText(sec);

                // The button stays disabled on every tick so no new spin can start before the
                // reward is credited.
                playbtnid.setEnabled(false);
                playbtnid.setClickable(false);

                isRunning = true;

            }

            @Override
            public void onFinish() {

                isRunning = false;
                StartAppAd.showAd(getApplicationContext());
                playbtnid.setText("Play Spin");
                playbtnid.setEnabled(true);
                playbtnid.setClickable(true);

                // Credits the spin: the total grows by the landed value and the spin count by one,
                // then both are saved.
                int point = coincount + spincoin;
                coincount = point;
                spincount = spincount + 1;

                String spincountstring = String.valueOf(spincount);

                String points = String.valueOf(point);


                SharedPreferences.Editor editor = getSharedPreferences("RakibMoney", MODE_PRIVATE).edit();
                editor.putString("spincount", spincountstring);
                editor.putString("point", points);

                editor.apply();

                // Reads the values back from preferences to show them; apply updates the in-memory
                // preferences at once, so the new values are seen here.
                String spincount = getSharedPreferences("RakibMoney", MODE_PRIVATE).getString("spincount","");
                spincounttext.setText(spincount+"/16");
                String points2 = getSharedPreferences("RakibMoney", MODE_PRIVATE).getString("point","");
                pointextid.setText(points2);

                Toast.makeText(SpinActivity.this, "You Win "+ spincoin +"coin", Toast.LENGTH_SHORT).show();

            }
        }.start();
    }

    public void countdownforclick() {

        // 35 seconds, shown as minutes and seconds.
        countDownTimer = new CountDownTimer(35000, 1000) {
            @Override
            public void onTick(long millis) {

                // Seconds within the current minute: at 34000 ms toSeconds is 34 and toMinutes is
                // 0, so sec is 34 and the button reads "0 : 34".
                String sec = String.valueOf(TimeUnit.MILLISECONDS.toSeconds(millis) - TimeUnit.MINUTES.toSeconds(TimeUnit.MILLISECONDS.toMinutes(millis)));
                String mini = String.valueOf(TimeUnit.MILLISECONDS.toMinutes(millis));

                playbtnid.setText(mini + " : " + sec);
                playbtnid.setEnabled(false);
                playbtnid.setClickable(false);

                isRunning = true;

            }

            @Override
            public void onFinish() {

                isRunning = false;
                // Sets the next allowed spin time before the reward is credited below.
                waitforspin();

                playbtnid.setText("Play Spin");
                playbtnid.setEnabled(true);
                playbtnid.setClickable(true);
                StartAppAd.showAd(getApplicationContext());

                int point = coincount + spincoin;
                coincount = point;
                spincount = spincount + 1;

                String spincountstring = String.valueOf(spincount);

                String points = String.valueOf(point);


                SharedPreferences.Editor editor = getSharedPreferences("RakibMoney", MODE_PRIVATE).edit();
                editor.putString("spincount", spincountstring);
                editor.putString("point", points);

                editor.apply();

            }
        }.start();
    }


    public void waitforspin() {

        long now = System.currentTimeMillis();
        // 1800000 ms is 30 minutes; the stored value is compared with the current time in the play
        // button's handler.
        long after = now + 1800000;

        SharedPreferences sharedPref = getSharedPreferences("spintime", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sharedPref.edit();
        editor.putString("spintime", after + "");
        // commit writes synchronously, so the lockout is on disk before the method returns.
        editor.commit();

    }


    @Override
    protected void onResume() {

        String pointfromreserver = getSharedPreferences("RakibMoney", MODE_PRIVATE).getString("point", "");
        // Restores the counters each time the screen returns, replacing any in-memory values with
        // the saved ones.
        coincount = Integer.parseInt(pointfromreserver);

        String spinferomreserver = getSharedPreferences("RakibMoney", MODE_PRIVATE).getString("spincount", "");
        spincount = Integer.parseInt(spinferomreserver);


        super.onResume();
    }

    @Override
    public void onBackPressed() {

        // Cancelling the running timer stops its onFinish, so a spin whose timer is interrupted is
        // never credited.
        if (isRunning) {
            Intent intent = new Intent(getApplicationContext(), HomeActivity.class);
            startActivity(intent);
            countDownTimer.cancel();

        } else {
            Intent intent = new Intent(getApplicationContext(), HomeActivity.class);
            startActivity(intent);
        }
    }
}
