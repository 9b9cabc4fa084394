/*
 * Screen built from its layout, whose contact and close buttons each get a listener holding this
 * activity.
 */
package com.peltelin.driver.gsui.statedetected;

import android.os.Bundle;

import com.peltelin.driver.R;
import com.peltelin.driver.gsui.base.RawActivity;

public class StateDetectActivity extends RawActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_state_detect);
        // setContentView must come first, or findViewById returns null here.
        findViewById(R.id.contact_button).setOnClickListener(new ActivityActionClickListener(this));
        findViewById(R.id.close_button).setOnClickListener(new FinishClickListener(this));
    }
}
