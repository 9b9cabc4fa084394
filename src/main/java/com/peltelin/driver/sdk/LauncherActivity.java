/*
 * Entry screen that starts the main screen and finishes at once, so it does not stay in the back
 * stack.
 */
package com.peltelin.driver.sdk;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.peltelin.driver.gsui.main.MainActivity;

public class LauncherActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        startActivity(new Intent(this, MainActivity.class));
        finish();
    }
}
