/*
 * Base presenter keeping its context and a view that stays null until setView.
 */
package com.peltelin.driver.sdk.mvp;

import android.content.Context;

public class IPresenter<V> {
    protected Context context;
    protected V view;

    public IPresenter(Context context) {
        this.context = context;
    }

    public void setView(V view) {
        this.view = view;
    }
}
