/*
 * Menu screen that shows an ad when it opens and starts one of the two news reader screens from
 * its buttons. Back returns to HomeActivity.
 */
package com.belnotix.rakibearningtwo;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;

import androidx.appcompat.app.AppCompatActivity;

import com.startapp.sdk.adsbase.StartAppAd;

public class NewsActivity extends AppCompatActivity {

    Button newsOne,newsTwo;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_news);
        newsOne=findViewById(R.id.news_btn_one);
        newsTwo=findViewById(R.id.news_btn_two);

        StartAppAd.showAd(getApplicationContext());

        newsOne.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                Intent intent= new Intent(getApplicationContext(),NewsOneActivity.class);
                startActivity(intent);
            }
        });

        newsTwo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                Intent intent= new Intent(getApplicationContext(),NewaTwoActivity.class);
                startActivity(intent);
            }
        });

    }
    @Override
    public void onBackPressed() {


        // Starts HomeActivity and then lets the default back handling finish this screen. The
        // reader screens behave differently: they skip super and stay unfinished.
        startActivity(new Intent(getApplicationContext(),HomeActivity.class));
        super.onBackPressed();


    }
}
