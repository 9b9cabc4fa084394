/*
 * Presenter of the trip-end cancel view; a click hides that view.
 */
package com.peltelin.driver.gsui.orderflow.tripend.presenter;

import android.content.Context;
import android.view.View;

import com.peltelin.driver.gsui.orderflow.tripend.view.TripEndCancelView;
import com.peltelin.driver.sdk.mvp.IPresenter;

public class TripEndCancelPresenter extends IPresenter<TripEndCancelView> {

    public TripEndCancelPresenter(Context context) {
        super(context);
    }

    /** Closes the cancel view. */
    public void handleClick() {
        // setView must have been called first, since view stays null until then.
        view.setVisibility(View.GONE);
    }
}
