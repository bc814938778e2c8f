/*
 * Lets the user ask to cash out the balance kept on the device. On creation it shows that balance
 * and listens to the database for a notice text and the minimum amount for each payment method,
 * which it keeps in fields. Choosing a radio button sets the method and its minimum. The Next
 * button checks the input, then changeData takes the amount off the stored balance, addData pushes
 * a pending request to the database and successTost shows a confirmation dialog. All of these read
 * the shared fields and views rather than passing values to each other.
 */
package com.belnotix.rakibearningtwo;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.text.InputType;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;

import com.google.firebase.database.DataSnapshot;
import com.google.firebase.database.DatabaseError;
import com.google.firebase.database.DatabaseReference;
import com.google.firebase.database.FirebaseDatabase;
import com.google.firebase.database.ValueEventListener;
import com.startapp.sdk.adsbase.StartAppAd;
import com.valdesekamdem.library.mdtoast.MDToast;

public class WithdrewActivity extends AppCompatActivity {
    RadioGroup radioGroup;
    RadioButton radioButton;
    /**
     * Minimum amounts per method, kept as text. They are null until the first database callback,
     * and minimum() cannot parse them until then.
     */
    String btc,paypal,bkash;
    private TextView tvtaka;
    Button nextbtn;
    String point;
    String paymentmethod;
    int pointcount;
    int totalRefer;
    EditText paymentnumber, howmuchpayment;
    /**
     * Set only by the radio listener. It stays 0 until a method with a readable minimum is chosen,
     * and the amount check compares against whatever value it holds.
     */
    int minimum_withdraw;
    TextView withdraw_notice;
    String referencenumber;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_withdrew);
        StartAppAd.showAd(getApplicationContext());


        radioGroup = findViewById(R.id.radiogroup);
        paymentnumber = findViewById(R.id.paymentnumber);
        howmuchpayment = findViewById(R.id.howmuchpayment);
        nextbtn = findViewById(R.id.nextbtn);

        tvtaka = findViewById(R.id.tvtaka);


        withdraw_notice = findViewById(R.id.withdraw_notice);

        //retriving data from database
        DatabaseReference reference = FirebaseDatabase.getInstance().getReference();
        // The listener is on the database root, so a change anywhere in the database runs
        // onDataChange again and overwrites the notice and all three minimums.
        reference.addValueEventListener(new ValueEventListener() {
            @Override
            public void onDataChange(@NonNull DataSnapshot snapshot) {

                withdraw_notice.setText(snapshot.child("withdraw_notice").getValue() + "");

                // Appending "" turns a missing child into the text "null", which minimum() cannot
                // parse, so that method's choice is undone.
                bkash = snapshot.child("bkash").getValue() + "";
                paypal = snapshot.child("paypal").getValue() + "";
                btc = snapshot.child("btc").getValue() + "";

            }

            @Override
            public void onCancelled(@NonNull DatabaseError error) {

            }
        });

        //getting point
        SharedPreferences sh = getSharedPreferences("RakibMoney", Context.MODE_PRIVATE);
        // The balance is stored as text under "Dolar". With nothing stored, the label shows just
        // "$".
        String dolar = sh.getString("Dolar", "");
        tvtaka.setText(dolar + "$");


        radioGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {

                // The id is read from the group instead of checkedId. When minimum() calls
                // clearCheck, this listener runs again with no id checked, and no branch matches.
                int radioid = radioGroup.getCheckedRadioButtonId();
                if (radioid == R.id.radiobtn1) {
                    paymentmethod = "Bikash";
                    minimum_withdraw = minimum(bkash);
                    paymentnumber.setHint("Enter your Account");
                    // The number input type suits a numeric account for this method. The other two
                    // methods use the email variation.
                    paymentnumber.setInputType(InputType.TYPE_CLASS_NUMBER);
                }
                if (radioid == R.id.radiobtn2) {
                    paymentmethod = "Paypal";
                    minimum_withdraw = minimum(paypal);
                    paymentnumber.setHint("Enter your Account");
                    paymentnumber.setInputType(InputType.TYPE_TEXT_VARIATION_EMAIL_ADDRESS);
                }
                if (radioid == R.id.radiobtn3) {
                    // This button is stored as "Recharge" but takes its minimum from the btc
                    // value.
                    paymentmethod = "Recharge";
                    minimum_withdraw = minimum(btc);
                    paymentnumber.setHint("Enter your Account");
                    paymentnumber.setInputType(InputType.TYPE_TEXT_VARIATION_EMAIL_ADDRESS);
                }



            }
        });

        nextbtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                int radioid = radioGroup.getCheckedRadioButtonId();

                String number = paymentnumber.getText().toString();
                String amount = howmuchpayment.getText().toString();

                // The first branch runs only when the amount is empty and no method is chosen.
                // After that the order is: method, then account, then amount, so each toast names
                // the first missing item.
                if (TextUtils.isEmpty(amount) && TextUtils.isEmpty(amount)&& radioid == View.NO_ID) {
                    MDToast.makeText(getApplicationContext(), "Please Enter your Minimum Withdraw amount, account Number and Payment Method", Toast.LENGTH_SHORT).show();
                } else if(radioid==View.NO_ID){
                    MDToast.makeText(getApplicationContext(), "Please Select a Payment Method..", Toast.LENGTH_SHORT).show();
                }
                else if (TextUtils.isEmpty(number)) {
                    MDToast.makeText(getApplicationContext(), "Please Enter your account Number Where you want to receve money..", Toast.LENGTH_SHORT).show();
                } else if (TextUtils.isEmpty(amount)) {
                    MDToast.makeText(getApplicationContext(), "Please Enter your Amount", Toast.LENGTH_SHORT).show();


                } else if (Integer.parseInt(howmuchpayment.getText().toString()) < minimum_withdraw) {
                    MDToast.makeText(getApplicationContext(), "Minimum Amount is " + minimum_withdraw, Toast.LENGTH_SHORT).show();
                } else {

                   changeData();
                }

            }
        });

    }

    /** The method's minimum withdraw; until the database has given it, the choice of method is undone. */
    int minimum(String value) {
        try {
            return Integer.parseInt(value);
        } catch (NumberFormatException e) {
            radioGroup.clearCheck();
            return minimum_withdraw;
        }
    }

    /**
     * Reads the balance again from storage and parses both the balance and the amount as doubles.
     * If the balance covers the amount, it stores the difference as text, for example "100.0"
     * minus "30" stores "70.0". Only then does it call addData and successTost, so the deduction
     * happens on the device before the request is written.
     */
    public void changeData() {
        SharedPreferences sh = getSharedPreferences("RakibMoney", Context.MODE_PRIVATE);
        String point = sh.getString("Dolar", "");
        String selectedstring = howmuchpayment.getText().toString();

        double balance = Double.parseDouble(point);
        double selectedpoint = Double.parseDouble(selectedstring);

        if (balance >= selectedpoint) {

            Log.i("123321", balance + "selected amount   " + selectedpoint);

            double total = balance - selectedpoint;
            String totalpoint = String.valueOf(total);
            // apply() updates the in-memory preferences at once and writes to disk in the
            // background, so a later read in this process sees the new balance.
            SharedPreferences.Editor editor = getSharedPreferences("RakibMoney", Context.MODE_PRIVATE).edit();
            editor.putString("Dolar", totalpoint);
            editor.apply();

            addData();
            successTost();
        } else {
            MDToast.makeText(getApplicationContext(), "  Not enough point found", Toast.LENGTH_SHORT).show();
        }

    }

    public void addData() {
        //phone number selected
        SharedPreferences sh = getSharedPreferences("RakibMoney", MODE_PRIVATE);
        // The stored phone value names the database node under which this user's requests are
        // grouped.
        String userphone = sh.getString("phone", "");

        //inserting data to payment request dataset

        FirebaseDatabase db = FirebaseDatabase.getInstance();
        // push() creates a new unique child key, so repeated requests from the same phone are
        // added next to each other instead of replacing earlier ones. The four setValue calls
        // below are separate writes to that child.
        DatabaseReference reference = db.getReference("withdraw").child("" + userphone).push();
        reference.child("account").setValue(paymentnumber.getText().toString());
        reference.child("amount").setValue(howmuchpayment.getText().toString());
        reference.child("method").setValue(paymentmethod);
        reference.child("status").setValue("pending");


        MDToast.makeText(getApplicationContext(), "Success! Please Wait some moment", Toast.LENGTH_SHORT).show();

    }

    @Override
    public void onBackPressed() {
        // Back always opens HomeActivity and finishes this screen, instead of returning to
        // whatever screen came before.
        startActivity(new Intent(getApplicationContext(), HomeActivity.class));
        finish();
    }
    /**
     * Shows a confirmation built from the dialogueforads layout, filled with the chosen method and
     * the amount still in the input field.
     */
    public void successTost(){
        String amount = howmuchpayment.getText().toString();
        AlertDialog.Builder mBuilder = new AlertDialog.Builder(WithdrewActivity.this);
        ViewGroup viewGroup = findViewById(android.R.id.content);
        View dialogView = LayoutInflater.from(getApplicationContext()).inflate(R.layout.dialogueforads, viewGroup, false);

        TextView texttitle = dialogView.findViewById(R.id.texttitle);
        Button buttonOk = dialogView.findViewById(R.id.buttonOk);
        buttonOk.setText("Go Back");

        texttitle.setText("You complet the " + paymentmethod + " Cash Out "+amount +" $  Successful");
        mBuilder.setView(dialogView);

        final AlertDialog alertDialog = mBuilder.create();
        alertDialog.show();
        // A dialog that cannot be cancelled can be closed only with its button, not with back or
        // an outside tap.
        alertDialog.setCancelable(false);
        buttonOk.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                alertDialog.dismiss();
                // Opens HomeActivity without calling finish, so this activity stays on the back
                // stack.
                Intent intent = new Intent(getApplicationContext(),HomeActivity.class);
                startActivity(intent);

            }
        });
    }

}
