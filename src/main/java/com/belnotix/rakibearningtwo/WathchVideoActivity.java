/*
 * Lets the user earn points by watching video ads. Each of the three buttons shows an ad and
 * starts the same 20-second countdown, which disables all three buttons while it runs. When the
 * countdown ends, the per-watch amount is added to the total and a rewarded video is loaded. The
 * new total is saved to the "point" preference only if that video is completed. onResume loads the
 * saved total and registers a database listener that supplies the per-watch amount. onPause
 * removes that listener.
 */
package com.belnotix.rakibearningtwo;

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

import androidx.annotation.NonNull;
import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import cn.iwgang.countdownview.CountdownView;

import com.adefruandta.spinningwheel.SpinningWheelView;
import com.google.firebase.database.DataSnapshot;
import com.google.firebase.database.DatabaseError;
import com.google.firebase.database.FirebaseDatabase;
import com.google.firebase.database.ValueEventListener;
import com.startapp.sdk.adsbase.Ad;
import com.startapp.sdk.adsbase.StartAppAd;
import com.startapp.sdk.adsbase.VideoListener;
import com.startapp.sdk.adsbase.adlisteners.AdEventListener;
import com.valdesekamdem.library.mdtoast.MDToast;

public class WathchVideoActivity extends AppCompatActivity {

    Button watch1, watch2, watch3;
    int coinClick = 50;
    /**
     * coin is the per-watch reward taken from the database's "watch_point" value; it is 0 until
     * the first onDataChange arrives.
     */
    int coin, watchcount;
    int coincount;
    CountDownTimer countDownTimer;
    ValueEventListener pointListener;

    AlertDialog.Builder mBuilder;
    View mView;
    CountdownView mCountdownView;
    ImageView giftbox, watchVideo;
    SpinningWheelView wheelView;

    private TextView settime, point_extid, watcchSerial;

    /**
     * True while the countdown runs; onBackPressed uses it to cancel the timer.
     */
    boolean isRunning = false;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_wathch_video);
        Toolbar toolbar = findViewById(R.id.toolbar_id_watch);
        setSupportActionBar(toolbar);
        getSupportActionBar().setTitle("Watch video ");
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        com.startapp.sdk.adsbase.StartAppAd.showAd(getApplicationContext());


        settime = findViewById(R.id.setTime);
        point_extid = findViewById(R.id.poin_text_idp);

        watch1 = findViewById(R.id.watch_btn_one);
        watch2 = findViewById(R.id.wtch_btn_two);
        watch3 = findViewById(R.id.watch_btn_three);



        InternetCheck internetCheck = new InternetCheck();
        boolean connection = internetCheck.isInternetOn(this);

        // Without a connection the buttons get no listeners, so no video can be started in this
        // session.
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



            watch1.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    com.startapp.sdk.adsbase.StartAppAd.showAd(getApplicationContext());
                    countdown();

                }
            });
            watch2.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    com.startapp.sdk.adsbase.StartAppAd.showAd(getApplicationContext());
                    countdown();
                }
            });

            watch3.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {

                    com.startapp.sdk.adsbase.StartAppAd.showAd(getApplicationContext());
                    countdown();

                }
            });
        }
    }

    public void countdown() {

        // All three buttons share this one timer field, so disabling them on each tick prevents
        // overlapping countdowns.
        countDownTimer = new CountDownTimer(20000, 1000) {
            @Override
            public void onTick(long l) {

                String sec = String.valueOf(l / 1000);

                settime.setText(sec);
                watch1.setEnabled(false);
                watch2.setEnabled(false);
                watch3.setEnabled(false);
                watch1.setClickable(false);
                watch2.setClickable(false);
                watch3.setClickable(false);

                isRunning = true;

            }

            @Override
            public void onFinish() {

                isRunning = false;
                settime.setText("00");
                watch1.setEnabled(true);
                watch2.setEnabled(true);
                watch3.setEnabled(true);
                watch1.setClickable(true);
                watch2.setClickable(true);
                watch3.setClickable(true);

                // The in-memory total is raised here, before the video outcome is known; only the
                // stored copy waits for onVideoCompleted.
                coincount = coincount + coin;

                // Captured as a final string so the video callback saves the total computed at
                // this moment.
                final String point = String.valueOf(coincount);

                // the points are only saved once the rewarded video has been watched
                final StartAppAd rewardedVideo = new StartAppAd(WathchVideoActivity.this);
                rewardedVideo.setVideoListener(new VideoListener() {
                    @Override
                    public void onVideoCompleted() {

                        SharedPreferences.Editor editor = getSharedPreferences("RakibMoney", MODE_PRIVATE).edit();
                        editor.putString("point", point);
                        editor.apply();

                        String pointfromreserver = getSharedPreferences("RakibMoney", MODE_PRIVATE).getString("point", "");
                        point_extid.setText(pointfromreserver);

                        MDToast toast = MDToast.makeText(WathchVideoActivity.this, " You Win  0 point" + coin, Toast.LENGTH_LONG);
                        toast.show();
                    }
                });

                // The video is shown only after it has loaded; if loading fails, only a toast is
                // shown and nothing is saved.
                rewardedVideo.loadAd(StartAppAd.AdMode.REWARDED_VIDEO, new AdEventListener() {
                    @Override
                    public void onReceiveAd(Ad ad) {
                        rewardedVideo.showAd();
                    }

                    @Override
                    public void onFailedToReceiveAd(Ad ad) {

                        MDToast toast = MDToast.makeText(WathchVideoActivity.this, " You Win  0 point" + coin, Toast.LENGTH_LONG);
                        toast.show();

                    }
                });


            }
        }.start();
    }


    @Override
    protected void onResume() {

        String pointfromreserver = getSharedPreferences("RakibMoney", MODE_PRIVATE).getString("point", "");
        // The stored "point" value must already be an integer string, or parsing fails.
        coincount = Integer.parseInt(pointfromreserver);

        pointListener = FirebaseDatabase.getInstance().getReference().addValueEventListener(new ValueEventListener() {
            @Override
            public void onDataChange(@NonNull DataSnapshot dataSnapshot) {

                // Concatenating with "" turns the database value into a string before parsing, so
                // a numeric value becomes parseable.
                coin = Integer.parseInt(""+ dataSnapshot.child("watch_point").getValue());

            }

            @Override
            public void onCancelled(@NonNull DatabaseError databaseError) {


            }
        });

        super.onResume();
    }

    @Override
    protected void onPause() {
        // Removes the listener added in onResume; each resume adds a new one, so this pairing
        // keeps only one active at a time.
        FirebaseDatabase.getInstance().getReference().removeEventListener(pointListener);
        super.onPause();
    }

    @Override
    public void onBackPressed() {
        if (isRunning) {
            Intent intent = new Intent(getApplicationContext(), HomeActivity.class);
            startActivity(intent);
            // Cancelling stops onFinish from running, so an interrupted countdown credits nothing
            // and loads no video.
            countDownTimer.cancel();

        } else {
            Intent intent = new Intent(getApplicationContext(), HomeActivity.class);
            startActivity(intent);
        }
    }
}
