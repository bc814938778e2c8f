/*
 * Shows a news site in a WebView and rewards the user for a timed read. Tapping the read button
 * shows an ad and starts a 20-second countdown that disables the button. When the countdown
 * finishes, mPoint is added to pointcount and saved as a string under the shared "point"
 * preference key. onResume loads that total and subscribes to the "read_news_point" value in
 * Firebase Realtime Database, and onPause removes the listener. With no connection, only a notice
 * is shown and the button is never wired.
 */
package com.belnotix.rakibearningtwo;

import android.app.AlertDialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Button;
import android.widget.ProgressBar;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;

import com.google.firebase.database.DataSnapshot;
import com.google.firebase.database.DatabaseError;
import com.google.firebase.database.FirebaseDatabase;
import com.google.firebase.database.ValueEventListener;
import com.startapp.sdk.adsbase.StartAppAd;

public class NewaTwoActivity extends AppCompatActivity {
    /**
     * pointcount holds the saved point total from onResume until the next countdown finishes and
     * adds to it.
     */
    int pointc, pointcount;
    boolean isRunning = false;
    /**
     * Reward per timed read, taken from "read_news_point". It is 0 until the first snapshot
     * arrives.
     */
    private int mPoint;
    CountDownTimer countDownTimer;
    ValueEventListener pointListener;
    Button readNews;
    WebView webView;
    ProgressBar progressBar;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_newa_two);
        readNews=findViewById(R.id.readnewsid);
        webView=findViewById(R.id.webview);
        progressBar=findViewById(R.id.progressid);

        // This client keeps navigation inside the WebView. The client set below replaces it and
        // also drives the progress bar and the title.
        webView.setWebViewClient(new WebViewClient());
        webView.loadUrl("https://news-two.example/");
        webView.getSettings().setJavaScriptEnabled(true);

        webView.setWebViewClient(new WebViewClient(){
            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {
                progressBar.setVisibility(View.VISIBLE);
                setTitle("Loding...");
                super.onPageStarted(view, url, favicon);
            }

            @Override
            public void onPageFinished(WebView view, String url) {
                progressBar.setVisibility(View.GONE);
                // Uses the loaded page's title as the activity title.
                setTitle(view.getTitle());
                super.onPageFinished(view, url);
            }
        });

        InternetCheck mInternetCheck=new InternetCheck();
        if (!mInternetCheck.isInternetOn(this)){
            final AlertDialog.Builder builder = new AlertDialog.Builder(NewaTwoActivity.this);
            ViewGroup viewGroup = findViewById(android.R.id.content);
            final View dialogView = LayoutInflater.from(getApplicationContext()).inflate(R.layout.dialoguefornointernet, viewGroup, false);
            Button btnOK = dialogView.findViewById(R.id.buttonOk);
            builder.setView(dialogView);

            final AlertDialog alertDialog = builder.create();
            alertDialog.show();
            btnOK.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    alertDialog.dismiss();
                }
            });

        }
        else {

            readNews.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    showAdd();

                }
            });

        }




    }
    @Override
    public void onBackPressed() {
        // Back first walks the WebView history. Only when no history is left does it go to
        // NewsActivity, and super is not called, so this activity is not finished.
        if(webView.canGoBack()){
            webView.goBack();
        }
        else {
            // Cancels a running countdown so that it cannot credit points after the screen is
            // left.
            if (isRunning){

                startActivity(new Intent(getApplicationContext(),NewsActivity.class));
                countDownTimer.cancel();


            } else {

                startActivity(new Intent(getApplicationContext(),NewsActivity.class));
            }

        }


    }
    /**
     * Each tap shows an ad and starts a fresh countdown. The first tick disables the button, which
     * blocks further taps until the countdown finishes.
     */
    public void showAdd() {
        StartAppAd.showAd(getApplicationContext());
        countdown();
    }
    void countdown() {
        countDownTimer = new CountDownTimer(1000 * 20, 1000) { // adjust the milli seconds here

            public void onTick(long millisUntilFinished) {
                String text = String.valueOf(millisUntilFinished / 1000);
                readNews.setText(text);
                readNews.setEnabled(false);
                readNews.setClickable(false);
                isRunning = true;

            }

            public void onFinish() {
                isRunning = false;
                StartAppAd.showAd(getApplicationContext());
                readNews.setText("Read News");
                readNews.setEnabled(true);
                readNews.setClickable(true);
                // Credits mPoint as it is at finish time, so a database change during the read
                // changes the amount added.
                pointcount = mPoint + pointcount;

                String points = String.valueOf(pointcount);
                SharedPreferences sharedpreferences = getSharedPreferences("RakibMoney", MODE_PRIVATE);
                SharedPreferences.Editor editor = sharedpreferences.edit();

                editor.putString("point", points);
                editor.apply();

                Toast.makeText(NewaTwoActivity.this, "You win " + mPoint + " point", Toast.LENGTH_SHORT).show();

            }
        }.start();


    }


    @Override
    protected void onResume() {

        SharedPreferences preferencesm = getSharedPreferences("RakibMoney", MODE_PRIVATE);
        String point = preferencesm.getString("point", "");
        // Reloads the total so that points saved under the same key by the math quiz or the other
        // news screen are included.
        pointcount = Integer.parseInt(point);

        // Attached to the database root, so any change in the database refreshes mPoint.
        pointListener = FirebaseDatabase.getInstance().getReference().addValueEventListener(new ValueEventListener() {
            @Override
            public void onDataChange(@NonNull DataSnapshot snapshot) {

                mPoint = Integer.parseInt(String.valueOf(snapshot.child("read_news_point").getValue()));


            }

            @Override
            public void onCancelled(@NonNull DatabaseError error) {

            }
        });



        super.onResume();
    }

    @Override
    protected void onPause() {
        // Pairs with the registration in onResume so that the listener stops firing while the
        // screen is paused.
        FirebaseDatabase.getInstance().getReference().removeEventListener(pointListener);
        super.onPause();
    }


}
