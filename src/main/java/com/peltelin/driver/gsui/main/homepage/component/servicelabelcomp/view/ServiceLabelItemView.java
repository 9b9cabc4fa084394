/*
 * Vertical pair of text views built in code, with the title above the value; setInfo replaces both
 * texts at once.
 */
package com.peltelin.driver.gsui.main.homepage.component.servicelabelcomp.view;

import android.content.Context;
import android.widget.LinearLayout;
import android.widget.TextView;

/** One service label: its title above its value. */
public class ServiceLabelItemView extends LinearLayout {
    private final TextView title;
    private final TextView value;

    public ServiceLabelItemView(Context context) {
        super(context);
        // Vertical orientation plus the add order below is what puts the title on top of the
        // value.
        setOrientation(VERTICAL);
        title = new TextView(context);
        value = new TextView(context);
        addView(title);
        addView(value);
    }

    public void setInfo(String title, String value) {
        this.title.setText(title);
        this.value.setText(value);
    }
}
