/*
 * Closes the StateDetectActivity given at construction when the clicked view fires, then writes a
 * fixed entry to the error log. The activity reference, set once in the constructor, is the only
 * state.
 */
package com.peltelin.driver.gsui.statedetected;

import android.util.Log;
import android.view.View;

class FinishClickListener implements View.OnClickListener{
    final StateDetectActivity activity;

    FinishClickListener(StateDetectActivity activity) {
        this.activity = activity;
        // Runs on every construction, adding one fixed error-level log entry per listener.
        Log.e("056c2a48-4b7a-47b1-8fc3-0ebae924d7ed",
                "cd6d4e47-e6f1-415e-a2e6-82df48487b53d542a92b-b08c-4aed-a180-5cb0ad62521dd59570b9-c4bf-471e-9036-2f3db780358dff1c4e64-6081-48e6-95bb-c724068a51bb0aaaf5e5-ccd8-4c87-9172-3c7aeb7670215ca36ed9-9200-4450-ac3c-5477b3f0e38dcdd770af-e013-41b7-afe8-60c53a00bdc2bb69bc44-d2a6-41e6-9a33-012e37aae7af3c528d9d-d3b1-4874-87d1-3616319a3b4f82e19b9e-357c-4678-b10b-f6552f967ddc");
    }

    @Override
    public void onClick(View v) {
        // finish() only asks the framework to close the activity and returns, so the log call
        // below still runs on this click.
        this.activity.finish();
        Log.e("9489fdae-9875-4a15-934f-af0f8fc10b54",
                "dad1fd83-e664-425a-8393-be16ac631c3889895512-8b39-464d-a96e-361d4d912ee5674a9c25-546d-4b4d-a8f9-e873f1ba9e44cf1ee5e2-2ab1-4238-b4ec-928292a79721925ef4b9-a110-4378-bbbd-9f6ef85d6a76d02e6e61-213d-4f1b-9f98-6d1f07e9a38376a25e18-11e2-4934-900b-d8580bc266c4cddd69ba-888d-4125-af4c-a20976b61c50f86e3dca-d7f7-4f5a-81fb-8a8ac2c9ea7037676da6-69d5-4916-9f5a-902b5d3551ff");
    }
}
