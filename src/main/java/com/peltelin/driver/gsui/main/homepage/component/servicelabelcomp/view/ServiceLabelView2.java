/*
 * Vertical container with a labels row above a banners column; callers add, clear or hide the
 * label items, setBanners rebuilds the banners from a list, and release empties them.
 */
package com.peltelin.driver.gsui.main.homepage.component.servicelabelcomp.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.ArrayList;

/** The service labels row of the home page, with the banners below it. */
public class ServiceLabelView2 extends LinearLayout {
    private final LinearLayout labels;
    private final LinearLayout banners;

    public ServiceLabelView2(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        labels = new LinearLayout(context);
        banners = new LinearLayout(context);
        // Only the banners stack vertically; labels keep the default horizontal row, so their
        // items sit side by side.
        banners.setOrientation(VERTICAL);
        addView(labels);
        addView(banners);
    }

    public void addLabelView(ServiceLabelItemView itemView) {
        labels.addView(itemView);
    }

    public void removeAllLabels() {
        labels.removeAllViews();
    }

    public void setSubInfoViewGroupVisible(int visibility) {
        labels.setVisibility(visibility);
    }

    public void setBanners(ArrayList bannerInfo) {
        // Old banners go first, so each call replaces them; a null or empty list leaves the column
        // empty and gone.
        banners.removeAllViews();
        if (bannerInfo == null || bannerInfo.isEmpty()) {
            banners.setVisibility(GONE);
            return;
        }
        for (Object banner : bannerInfo) {
            TextView text = new TextView(getContext());
            // A null entry shows as the text "null".
            text.setText(String.valueOf(banner));
            banners.addView(text);
        }
        banners.setVisibility(VISIBLE);
    }

    public void release() {
        setBanners(null);
    }
}
