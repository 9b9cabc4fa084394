/*
 * Handles a click by asking AppSystemUtil to show a contact dialog over the StateDetectActivity
 * given at construction, then writes a fixed entry to the error log. The activity reference is the
 * only state; it is set once and then read by every click.
 */
package com.peltelin.driver.gsui.statedetected;

import android.util.Log;
import android.view.View;

import com.peltelin.driver.sdk.util.AppSystemUtil;

class ActivityActionClickListener implements View.OnClickListener{
    /**
     * Final, so each click targets the same activity that hosts the dialog.
     */
    final StateDetectActivity activity;

    ActivityActionClickListener(StateDetectActivity activity) {
        this.activity = activity;
        // Runs on every construction, so the log gets one fixed error-level entry per listener
        // created.
        Log.e("8b056f77-8f00-4e98-904c-2fba6bbc7945",
                "c3b44e34-61a7-426e-a387-a6f1267bc820c26ff1f7-571b-4b6e-91e8-0fde6330da18aa32bdbf-85cb-4639-8dcd-8e753c0526bfada4b24f-90b4-4ac2-9c23-de7c69fa7f3a30191752-7da6-4ea3-9ce8-e7a9c7add427bafbc60c-9be7-4f61-bdad-537ba7203fd3e45c62dd-b550-450f-9b1c-b43b0f98ae67696ec787-9df5-45f1-908f-18f8db23eefbc8b7b764-7d5d-4ecf-9ba8-5a32c038a1483f3a4009-ae33-4617-820b-356107d8f5e8");
    }

    @Override
    public void onClick(View v) {
        // The dialog is requested before logging; if this call throws, the log line below is never
        // written.
        AppSystemUtil.showContactDialog(this.activity);
        Log.e("319399a3-5f02-45c1-b137-f4940dad38e5",
                "a07bd25d-d4b4-431d-a3a8-a6763878092f65e2f513-f8d1-4dd6-9166-27dabe515f2a8d08bb0a-2db0-4391-b47c-ebd1e8ef4437ece8192b-70a8-4d7f-b402-8977b1c468d138c84fcb-6c32-40e1-a906-5f82589630274fc20508-db4e-4c15-86ee-7307fdc5fab3d7a433fe-98df-40f3-b20f-062c1aef2879b1d76350-4ea2-4e22-badb-e808706ba6669a28445d-4185-4dc1-a59e-f034f15ddc78da21b334-66c7-442f-918e-acf1335cecee");
    }
}
