/*
 * Collects the sign-up form, validates it, and saves the new account into the app's private shared
 * preferences, then opens the login screen. The click handler runs three checks in order: all
 * required fields are filled, the email is valid and the passwords match with at least six
 * characters, and the terms box is ticked. Only when all three pass is anything written. The
 * password is stored only as a salted PBKDF2 hash from hash(). The balance key "Dolar" and the
 * "phone" key written here are the ones ShopingActivity later reads and updates.
 */
package com.belnotix.rakibearningtwo;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Base64;
import android.util.Patterns;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import java.security.GeneralSecurityException;
import java.util.UUID;

import javax.crypto.SecretKeyFactory;
import javax.crypto.spec.PBEKeySpec;

public class RegisterActivity extends AppCompatActivity {
    Button buttonRegister;
    /**
     * The reference-code field is read but is not among the required fields, so an empty code is
     * saved as an empty string.
     */
    EditText etName, etemail, etphone, etpassword, etconfirmpassword,etreferencecode;
    CheckBox checkbox;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_register);
        buttonRegister = findViewById(R.id.btnregister);
        etName = findViewById(R.id.etName);
        etemail = findViewById(R.id.etemail);
        etphone = findViewById(R.id.etphone);
        etpassword = findViewById(R.id.etpassword);
        etconfirmpassword = findViewById(R.id.etconfirmpassword);
        etreferencecode = findViewById(R.id.etrefarcode);
        checkbox = findViewById(R.id.checkbox);


        // Validation and saving both happen on each press, so editing a field and pressing again
        // re-runs every check from the start.
        buttonRegister.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String name = etName.getText().toString();
                String email = etemail.getText().toString();
                String phone = etphone.getText().toString();
                String password = etpassword.getText().toString();
                String confirmpassword = etconfirmpassword.getText().toString();
                String referencecode = etreferencecode.getText().toString();
                Boolean checked = checkbox.isChecked();

                // TextUtils.isEmpty only tests for null or zero length, so a field holding just
                // spaces counts as filled.
                if (TextUtils.isEmpty(name)||TextUtils.isEmpty(email)||TextUtils.isEmpty(phone)||TextUtils.isEmpty(password)||TextUtils.isEmpty(confirmpassword)){
                    Toast.makeText(getApplicationContext(), "Please input all the fields", Toast.LENGTH_SHORT).show();
                }
                else if (!isEmailValid(email)||!password.equals(confirmpassword)||password.length()<6) {
                    Toast.makeText(getApplicationContext(), "Please Enter A Valid Email And Password", Toast.LENGTH_LONG).show();
                }
                else if (checked.equals(true)){
                    // This is the same preferences file ShopingActivity opens, so the key names
                    // written below must stay in step with the ones it reads.
                    SharedPreferences preferences = getSharedPreferences("RakibMoney", Context.MODE_PRIVATE);

                    SharedPreferences.Editor editor = preferences.edit();
                    editor.putString("name", name);
                    editor.putString("email", email);
                    editor.putString("phone", phone);
                    // A fresh random UUID string is used as the salt for each registration, so two
                    // accounts with the same password get different stored hashes.
                    String salt = UUID.randomUUID().toString();
                    editor.putString("salt", salt);
                    editor.putString("password", hash(password, salt));
                    editor.putString("reference", referencecode);
                    // Every counter and balance is stored as a string. ShopingActivity turns
                    // "Dolar" back into a number with Double.parseDouble, so "0" becomes 0.0.
                    editor.putString("serverDate", "0");
                    editor.putString("point", "100");
                    editor.putString("Dolar", "0");
                    editor.putString("spincount", "0");
                    editor.putString("scratchcount", "0");
                    editor.putString("watchcount", "0");
                    // The account is marked as registered but not logged in, which leaves the
                    // login step to LoginActivity.
                    editor.putBoolean("islogin", false);
                    editor.putBoolean("isregistered", true);

                    editor.apply();
                    Toast.makeText(getApplicationContext(),"Account Create Successful",Toast.LENGTH_SHORT).show();
                    // finish() is not called, so this screen stays on the back stack under the
                    // login screen.
                    startActivity(new Intent(getApplicationContext(), LoginActivity.class));

                }else {
                    Toast.makeText(getApplicationContext(),"Plase check the box",Toast.LENGTH_SHORT).show();
                }

            }
        });
    }

    boolean isEmailValid(CharSequence email) {
        return Patterns.EMAIL_ADDRESS.matcher(email).matches();
    }

    /** The stored form of a password: PBKDF2 of it with the account's salt, so the password itself is never kept. */
    static String hash(String password, String salt) {
        try {
            // Uses 10000 iterations and a 256-bit output. The salt string is turned into bytes
            // with the platform default charset.
            PBEKeySpec spec = new PBEKeySpec(password.toCharArray(), salt.getBytes(), 10000, 256);
            // The 256-bit key is 32 bytes. With NO_WRAP, Base64 turns it into a single
            // 44-character line with no line breaks.
            byte[] key = SecretKeyFactory.getInstance("PBKDF2WithHmacSHA1").generateSecret(spec).getEncoded();
            return Base64.encodeToString(key, Base64.NO_WRAP);
        } catch (GeneralSecurityException e) {
            // The checked exception is rethrown as an unchecked one, so a missing algorithm stops
            // the click handler instead of saving an account without a password hash.
            throw new IllegalStateException(e);
        }
    }
}
