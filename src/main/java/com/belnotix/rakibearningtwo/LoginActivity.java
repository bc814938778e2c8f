/*
 * Checks a typed email and password against the account kept in the "RakibMoney" preferences. On a
 * match it sets "islogin" to true and opens HomeActivity. onResume reloads the stored email,
 * password, salt and registration flag every time the screen comes forward, so the click handler
 * compares against the latest saved account. The create-account link opens RegisterActivity and
 * finishes this screen.
 */
package com.belnotix.rakibearningtwo;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

public class LoginActivity extends AppCompatActivity {
    private TextView createaccount;
    private Button loginbuttton;
    private EditText loginemail, loginpassword;
    private String demail, dpassword, dsalt;
    private boolean isregistered,islogin;





    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_login);
        createaccount=findViewById(R.id.createaccount);
        loginemail=findViewById(R.id.loginemail);
        loginpassword=findViewById(R.id.loginpassword);
        loginbuttton=findViewById(R.id.loginbuttton);




        loginbuttton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String loginEmail = loginemail.getText().toString();
                String loginPassword = loginpassword.getText().toString();
                // The checks run in order: both fields empty, then email, then password, then
                // registration. An unregistered state shows "Somthing wrong".
                if (loginEmail.isEmpty() && loginPassword.isEmpty()) {
                    Toast.makeText(getApplicationContext(), "Please Enter your Login Email and Password", Toast.LENGTH_SHORT).show();
                } else if (loginEmail.isEmpty()) {
                    Toast.makeText(getApplicationContext(), "Please Enter your Login Email", Toast.LENGTH_SHORT).show();
                } else if (loginPassword.isEmpty()) {
                    Toast.makeText(getApplicationContext(), "Please Enter your Login Password", Toast.LENGTH_SHORT).show();
                } else if(isregistered){

                    // With a stored salt, the typed password is hashed with it through
                    // RegisterActivity.hash before being compared; without one, it is compared as
                    // typed. A registered user with wrong details gets no message.
                    if (demail.equals(loginEmail) && dpassword.equals(dsalt == null ? loginPassword : RegisterActivity.hash(loginPassword, dsalt))){


                        SharedPreferences.Editor loginprefs = getSharedPreferences ("RakibMoney", Context.MODE_PRIVATE).edit();
                        loginprefs.putBoolean("islogin", true);
                        loginprefs.apply();
                        // This screen is not finished here, so pressing Back from the home screen
                        // returns to it.
                        startActivity(new Intent(getApplicationContext(),HomeActivity.class));
                    }




                }else {
                    Toast.makeText(getApplicationContext(), "Somthing wrong", Toast.LENGTH_SHORT).show();

                }


            }
        });









        createaccount.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(LoginActivity.this,RegisterActivity.class);
                startActivity(intent);
                // Finishing this screen keeps Back on the register screen from returning here.
                LoginActivity.this.finish();
            }
        });
    }

    @Override
    protected void onResume() {

        demail=getSharedPreferences ("RakibMoney",Context.MODE_PRIVATE).getString ("email","");
        dpassword=getSharedPreferences ("RakibMoney",Context.MODE_PRIVATE).getString ("password","");
        // null for an account registered before passwords were stored hashed: its password stands as typed
        dsalt=getSharedPreferences ("RakibMoney",Context.MODE_PRIVATE).getString ("salt",null);

        // Defaults to false when no account was ever saved, which sends every login attempt to the
        // "Somthing wrong" branch.
        isregistered=getSharedPreferences ("RakibMoney",Context.MODE_PRIVATE).getBoolean ("isregistered",false);
        super.onResume ( );
    }
}
