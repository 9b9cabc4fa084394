/*
 * Receives the home data response, which is null when the fetch failed.
 */
package com.peltelin.driver.gsui.main.homepage;

import com.peltelin.driver.nmodel.NIndexMenuResponse;

public interface HomepageMenuCallback {
    void onMenuResponse(NIndexMenuResponse response);
}
