/*
 * Text view whose text onStriveSuccess replaces with the success string resource; repeated calls
 * leave the same text.
 */
package com.peltelin.driver.home.component.mainview

import android.content.Context
import android.util.AttributeSet
import android.widget.TextView
import com.peltelin.driver.R

/**
 * The home page control panel: tells the driver how the order grab went.
 */
class ControlPanel(context: Context, attrs: AttributeSet?) : TextView(context, attrs) {

    fun onStriveSuccess() {
        setText(R.string.strive_success)
    }
}
