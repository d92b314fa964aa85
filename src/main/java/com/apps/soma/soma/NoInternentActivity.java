/*
 * Shown when there is no network; it offers a retry button that goes back to the splash screen
 * once the network is back.
 */
package com.apps.soma.soma;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;

import com.apps.soma.soma.application.BaseActivity;

/**
 * No Internent activity
 */
public class NoInternentActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_no_internent);

        setupviews();

    }

    private void setupviews(){

        Button tryagain = findViewById(R.id.try_again_button);

        tryagain.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                // check network state again
                if (getNetworkStatus()) {
                    Intent intent = new Intent(NoInternentActivity.this, SplashScreen.class);
                    startActivity(intent);
                    finish();
                }
            }
        });

        ImageView wifiIcon = findViewById(R.id.wifi_icon);
        // Tints the wifi icon with the light card text colour.
        wifiIcon.setColorFilter(getResources().getColor(R.color.card_light_text));

    }
}
