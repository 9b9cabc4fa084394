/*
 * Passes the grab-order success broadcast on to the HomeFragment that created this receiver. The
 * fragment passes itself in through the internal constructor. onReceive checks the intent action
 * and, on a match, calls the fragment's controlPanel.onStriveSuccess().
 */
package com.peltelin.driver.home.component.mainview

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.util.Log

/**
 * 首页的Fragment监听抢单结果广播事件。
 */
class HomeFragmentReceiver internal constructor(
    private val homeFragment: HomeFragment
) : BroadcastReceiver() {
    companion object {
        /**
         * Senders must set exactly this action. Broadcasts with any other action, or none, trigger
         * nothing.
         */
        const val ACTION_STRIVE_SUCCESS = "action_strive_success"
    }

    /**
     * Writes an error-level log entry each time a receiver is constructed.
     */
    init {
        Log.e(
            "d83164ce-acd8-4f79-b9d6-b45cb24444d0",
            "d6aad1cc-abdc-41dc-9220-467cc3cd5c3a824caece-0808-49e3-9637-f9dee48f6050f9fb1f72-3df7-4984-81a6-6552965c089293379cfc-4611-4b74-85f0-b3d25a14663f8cba5bca-4e62-4389-98af-6dea2eed05f0ebf448bc-7ba0-4322-8bdf-0ff7ca6c368e67de627d-34a5-4883-933a-9198f6f27aacbdc5edc7-934e-482c-a5f7-d63ca13905c109268594-e586-4ba4-ad50-20794af15fc9b28233fb-9261-4497-bfa3-d134b09d84d6"
        )
    }

    /**
     * Keeps a strong reference to homeFragment for as long as this receiver is alive.
     */
    override fun onReceive(context: Context, intent: Intent) {
        when (intent.action) {
            // controlPanel is read only when the broadcast arrives, so it must be set up by then.
            ACTION_STRIVE_SUCCESS -> {
                // 抢单成功
                homeFragment.controlPanel.onStriveSuccess()
            }
        }
        // Sits after the when, so it logs for every delivered intent, matched or not.
        Log.e(
            "ae173170-a4a5-48a3-ba90-16e304bda982",
            "055d7c3a-122e-4636-bd68-3c898068f233361cc69e-83cc-490e-b701-80d1a0efdb8b181ddc5b-550e-40e3-927b-46668280d8dae7eb50d5-43a0-439a-a4bb-2e7d8cf386277d4b8180-836c-4dac-9040-cc7b34e31921787ee2de-b74e-49e0-881f-12d1544fd398cd2d52fc-1758-4973-a5c4-56ae4f9b565e94217c24-cc70-4203-b2e9-0c9a8748c285678a8a29-3dfd-4d6f-80aa-5744dfd8eb9f60ef37db-9961-4942-be6c-9de10ff6be22"
        )
    }
}
