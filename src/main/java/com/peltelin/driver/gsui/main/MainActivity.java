/*
 * Main screen: on creation it registers itself as the static main activity, puts the home fragment
 * in the content area and starts the home data fetch. The result comes back on the main thread
 * through onMenuResponse, which passes it on to every added listener.
 */
package com.peltelin.driver.gsui.main;

import android.os.Bundle;

import com.peltelin.driver.gsui.base.RawActivity;
import com.peltelin.driver.gsui.main.homepage.HomepageMenuCallback;
import com.peltelin.driver.gsui.main.menu.task.HomeDataManager;
import com.peltelin.driver.home.component.mainview.HomeFragment;
import com.peltelin.driver.nmodel.NIndexMenuResponse;

import java.util.ArrayList;
import java.util.List;

public class MainActivity extends RawActivity implements HomepageMenuCallback {

    private final List<HomepageMenuCallback> listeners = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Set before the fetch starts; a result that arrives with no live main screen is dropped.
        mainActivity = this;
        getFragmentManager().beginTransaction().add(android.R.id.content, new HomeFragment()).commit();
        HomeDataManager.getInstance().refreshHomeData();
    }

    @Override
    protected void onDestroy() {
        // Cleared only while still this instance.
        if (mainActivity == this) {
            mainActivity = null;
        }
        super.onDestroy();
    }

    public void addListener(HomepageMenuCallback listener) {
        listeners.add(listener);
    }

    @Override
    public void onMenuResponse(NIndexMenuResponse response) {
        // Listeners run in the order they were added, and one added twice is called twice; a null
        // response from a failed fetch is passed on as well.
        for (HomepageMenuCallback listener : listeners) {
            listener.onMenuResponse(response);
        }
    }
}
