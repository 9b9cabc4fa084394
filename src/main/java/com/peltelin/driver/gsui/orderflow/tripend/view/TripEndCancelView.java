/*
 * Frame holding one cancel button, which creates its own presenter and binds itself to it during
 * construction.
 */
package com.peltelin.driver.gsui.orderflow.tripend.view;

import android.content.Context;
import android.widget.Button;
import android.widget.FrameLayout;

import com.peltelin.driver.R;
import com.peltelin.driver.gsui.orderflow.tripend.presenter.TripEndCancelPresenter;

/** The trip-end cancel view: a cancel button whose clicks go to the view's presenter. */
public class TripEndCancelView extends FrameLayout {
    private final TripEndCancelPresenter presenter;

    public TripEndCancelView(Context context) {
        super(context);
        presenter = new TripEndCancelPresenter(context);
        // Bound before the button exists, so the presenter's view is already set by the time any
        // click can arrive.
        presenter.setView(this);
        Button cancel = new Button(context);
        cancel.setText(R.string.driver_sdk_cancel);
        cancel.setOnClickListener(new TripEndClickListener(this));
        addView(cancel);
    }

    /**
     * Package-level access to the private presenter for other code in this package.
     */
    static TripEndCancelPresenter getPresenter(TripEndCancelView view) {
        return view.presenter;
    }
}
