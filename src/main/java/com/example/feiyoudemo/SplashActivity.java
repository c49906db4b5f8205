/*
 * Splash screen that opens the main activity and closes itself once the parent's splash sequence
 * reports completion.
 */
package com.example.feiyoudemo;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.lib.master.ZendenoSplashActivity;

public class SplashActivity extends ZendenoSplashActivity {


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public void onSplashBefore(Context context, Bundle savedInstanceState) {

    }

    @Override
    public void onSplashFinish() {
        startActivity(new Intent(SplashActivity.this, MainActivity.class));
        // Finishing removes the splash from the back stack, so pressing back from the main screen
        // does not return here.
        finish();
    }
}
