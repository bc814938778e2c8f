/*
 * Runs a fixed sixteen-question addition quiz that pays points for each correct answer, with the
 * per-answer amount read from Firebase Realtime Database. onCreate fills the question list and
 * shows the first question; each submission goes through chackAns, which advances cruentPosation
 * and redraws the screen through setdata. A correct answer opens a win dialog, and its OK button
 * starts a 20-second countdown. Only when that countdown finishes is mPoint added to pointcount
 * and saved as a string under the "point" preference key, which the news reader screens also
 * write. onResume loads that total and subscribes to the reward value, and onPause unsubscribes.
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
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import cn.iwgang.countdownview.CountdownView;

import com.google.firebase.database.DataSnapshot;
import com.google.firebase.database.DatabaseError;
import com.google.firebase.database.FirebaseDatabase;
import com.google.firebase.database.ValueEventListener;
import com.startapp.sdk.adsbase.StartAppAd;

import java.util.ArrayList;

public class MathActivity extends AppCompatActivity {

    Button submitBtn;
    ArrayList<MathQuestionModel> mathQuestionModelArrayList;

    TextView question,quiz_counter,quiz_point;
    EditText submit_ans;
    /**
     * Index of the question on screen. Once every question is answered it equals the list size,
     * and setdata treats that as the finished state.
     */
    int cruentPosation=0;


    AlertDialog.Builder mBuilder;
    View mView;

    int coincount;
    String coin;
    /**
     * Running point total. onResume loads it from preferences, and each finished countdown adds
     * mPoint to it.
     */
    int pointcount;
    int spincoin;

    /**
     * True while the post-answer countdown is ticking. onBackPressed checks it before cancelling
     * countDownTimer.
     */
    boolean isRunning=false;
    CountdownView mCountdownView;
    int posation=0;
    /**
     * Points per correct answer, read from the "math_point" child of the database root. It stays 0
     * until the first snapshot arrives.
     */
    private int mPoint;
    String installpoint;
    CountDownTimer countDownTimer;
    /**
     * Kept so that onPause can detach the exact listener that onResume attached.
     */
    ValueEventListener pointListener;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_math);
        StartAppAd.showAd(getApplicationContext());
        Toolbar toolbar=findViewById(R.id.toolbar_id);
        setSupportActionBar(toolbar);
        getSupportActionBar().setTitle("Math Quiz");
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        submitBtn=findViewById(R.id.quiz_ans_submit);
        submit_ans=findViewById(R.id.etQuizans);
        quiz_point=findViewById(R.id.point_home_id_q);
        quiz_counter=findViewById(R.id.quizcountid);

        question=findViewById(R.id.math_question);

        mathQuestionModelArrayList=new ArrayList<>();
        // setQuestion must fill the list before setdata reads it. With an empty list, setdata
        // would go straight to the completion dialog.
        setQuestion();
        setdata();
        InternetCheck mInternetCheck=new InternetCheck();
        // With no connection, only a notice is shown and the submit button gets no click listener,
        // so answers cannot be checked on this screen.
        if (!mInternetCheck.isInternetOn(this)){
            final android.app.AlertDialog.Builder builder = new android.app.AlertDialog.Builder(MathActivity.this);
            ViewGroup viewGroup = findViewById(android.R.id.content);
            final View dialogView = LayoutInflater.from(getApplicationContext()).inflate(R.layout.dialoguefornointernet, viewGroup, false);
            Button btnOK = dialogView.findViewById(R.id.buttonOk);
            builder.setView(dialogView);

            final android.app.AlertDialog alertDialog = builder.create();
            alertDialog.show();
            btnOK.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    alertDialog.dismiss();
                }
            });

        }
        else {

           submitBtn.setOnClickListener(new View.OnClickListener() {
               @Override
               public void onClick(View v) {
                   chackAns();

               }
           });
       }


    }




    public void setQuestion(){

        mathQuestionModelArrayList.add(new MathQuestionModel("67+5=?","72"));
        mathQuestionModelArrayList.add(new MathQuestionModel("8+3=?","11"));
        mathQuestionModelArrayList.add(new MathQuestionModel("5+11=?","16"));
        mathQuestionModelArrayList.add(new MathQuestionModel("9+3=?","12"));
        mathQuestionModelArrayList.add(new MathQuestionModel("4+5=?","9"));
        mathQuestionModelArrayList.add(new MathQuestionModel("16+2=?","18"));
        mathQuestionModelArrayList.add(new MathQuestionModel("19+9=?","28"));
        mathQuestionModelArrayList.add(new MathQuestionModel("17+2=?","19"));
        mathQuestionModelArrayList.add(new MathQuestionModel("33+32=?","65"));
        mathQuestionModelArrayList.add(new MathQuestionModel("47+8=?","55"));
        mathQuestionModelArrayList.add(new MathQuestionModel("4+8=?","12"));
        mathQuestionModelArrayList.add(new MathQuestionModel("7+8=?","15"));
        mathQuestionModelArrayList.add(new MathQuestionModel("47+3=?","50"));
        mathQuestionModelArrayList.add(new MathQuestionModel("11+33=?","44"));
        mathQuestionModelArrayList.add(new MathQuestionModel("57+91=?","148"));
        mathQuestionModelArrayList.add(new MathQuestionModel("44+8=?","52"));



    }

    /**
     * Shows the question at cruentPosation with a 1-based counter, so index 0 of 16 renders
     * "1/16". Once the index reaches the list size it shows a completion dialog instead, and that
     * dialog's OK button opens HomeActivity.
     */
    public void setdata(){

        if (mathQuestionModelArrayList.size()>cruentPosation){
            question.setText(mathQuestionModelArrayList.get(cruentPosation).getQuestionString());
            quiz_counter.setText((cruentPosation+1)+"/"+mathQuestionModelArrayList.size());
        }else {



            AlertDialog.Builder mBuilder = new AlertDialog.Builder(MathActivity.this);
            ViewGroup viewGroup = findViewById(android.R.id.content);
            View dialogView = LayoutInflater.from(getApplicationContext()).inflate(R.layout.colcetpointdailog, viewGroup, false);

            TextView title = dialogView.findViewById(R.id.texttitle);
            Button btnOK = dialogView.findViewById(R.id.buttonOk);
            title.setText("You complet the al task ");
            mBuilder.setView(dialogView);
            final AlertDialog alertDialog = mBuilder.create();
            alertDialog.show();
            // After this call, back presses and outside taps do not close the dialog, so only the
            // OK button closes it.
            alertDialog.setCancelable(false);
            btnOK.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    alertDialog.dismiss();


                    Intent intent=new Intent(getApplicationContext(),HomeActivity.class);
                    startActivity(intent);

                }
            });



        }
    }
    /**
     * Compares the typed text with the stored answer as exact strings, so " 72" or "072" for "72"
     * counts as wrong.
     */
    public void chackAns(){
        // Guards against reading past the last question. Tapping again after the end just shows
        // the completion dialog again.
        if (cruentPosation >= mathQuestionModelArrayList.size()){
            setdata();
        }
        else if (submit_ans.getText().toString().equals(mathQuestionModelArrayList.get(cruentPosation).getAnswer())){
            // The index advances before setdata so that the next question renders. On the last
            // answer it reaches the list size, so the completion dialog and the win dialog both
            // appear.
            cruentPosation++;
            setdata();
            submit_ans.setText("");

            showWinDialog();

            Toast.makeText(MathActivity.this, "Correct ans", Toast.LENGTH_SHORT).show();

        }
        else {
            Toast.makeText(MathActivity.this, "False ans", Toast.LENGTH_SHORT).show();
        }

    }




    /**
     * Announces the reward using mPoint as it is at this moment. The points are not credited until
     * the countdown started from the OK button finishes.
     */
    void showWinDialog(){
        AlertDialog.Builder mBuilder = new AlertDialog.Builder(MathActivity.this);
        ViewGroup viewGroup = findViewById(android.R.id.content);
        View dialogView = LayoutInflater.from(getApplicationContext()).inflate(R.layout.colcetpointdailog, viewGroup, false);

        TextView title = dialogView.findViewById(R.id.texttitle);
        Button btnOK = dialogView.findViewById(R.id.buttonOk);
        title.setText("You Win "+mPoint+" point");
        mBuilder.setView(dialogView);
        final AlertDialog alertDialog = mBuilder.create();
        alertDialog.show();
        alertDialog.setCancelable(false);
        btnOK.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                alertDialog.dismiss();
                countdown();
                StartAppAd.showAd(getApplicationContext());

            }
        });
    }

    /**
     * Locks the submit button for 20 seconds and shows the whole seconds left. For example, 14,600
     * ms remaining shows "14" because the integer division truncates.
     */
    void countdown() {
        countDownTimer = new CountDownTimer(1000 * 20, 1000) { // adjust the milli seconds here

            public void onTick(long millisUntilFinished) {
                String text = String.valueOf(millisUntilFinished / 1000);
                submitBtn.setText(text);
                submitBtn.setEnabled(false);
                submitBtn.setClickable(false);

                isRunning = true;

            }

            public void onFinish() {
                isRunning = false;
                StartAppAd.showAd(getApplicationContext());
                submitBtn.setText("Play Math");
                submitBtn.setEnabled(true);
                submitBtn.setClickable(true);
                // The credit uses mPoint at finish time, so a database change during the countdown
                // changes the amount added.
                pointcount = mPoint + pointcount;

                String points = String.valueOf(pointcount);
                SharedPreferences sharedpreferences = getSharedPreferences("RakibMoney", MODE_PRIVATE);
                SharedPreferences.Editor editor = sharedpreferences.edit();

                editor.putString("point", points);
                editor.apply();

                // Reads the value back from the same file to refresh the on-screen total. apply()
                // has already updated the in-memory preferences, so the new value is returned.
                SharedPreferences preferencesm = getSharedPreferences("RakibMoney", MODE_PRIVATE);
                String point = preferencesm.getString("point", "");
                quiz_point.setText(point);

                Toast.makeText(MathActivity.this, "You win " + mPoint + " point", Toast.LENGTH_SHORT).show();

            }
        }.start();


    }


    @Override
    protected void onResume() {
        // Reloading here picks up points that other screens saved under the same key before this
        // screen adds to them.
        SharedPreferences preferencesm = getSharedPreferences("RakibMoney", MODE_PRIVATE);
        String point = preferencesm.getString("point", "");
        pointcount = Integer.parseInt(point);

        // The listener is attached to the database root, so any change anywhere fires
        // onDataChange. Only "math_point" is read from the snapshot.
        pointListener = FirebaseDatabase.getInstance().getReference().addValueEventListener(new ValueEventListener() {
            @Override
            public void onDataChange(@NonNull DataSnapshot snapshot) {

                mPoint = Integer.parseInt(String.valueOf(snapshot.child("math_point").getValue()));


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
    @Override
    public void onBackPressed() {

        // super is not called, so this activity is not finished; HomeActivity is started on top of
        // it. A running countdown is cancelled so that it cannot credit points after the screen is
        // left.
        if (isRunning){

            startActivity(new Intent(getApplicationContext(),HomeActivity.class));
            countDownTimer.cancel();

        } else {
            startActivity(new Intent(getApplicationContext(),HomeActivity.class));
        }


    }

}
