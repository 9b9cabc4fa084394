/*
 * Test helpers shared by the tests: a depth-first walk collecting text from visible views, a
 * polling wait that drains the main looper between checks, and a dialog click that drains it
 * afterwards.
 */
package com.peltelin.driver;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

/** What the tests share: reading a screen, clicking a dialog, and waiting for the app's background work. */
public final class TestScreens {

    private TestScreens() {
    }

    /** The texts of the visible text views under the view, in order. */
    public static List<String> texts(View view) {
        List<String> texts = new ArrayList<>();
        // A hidden or gone view ends the walk for its whole subtree, so text under a hidden parent
        // is skipped.
        if (view.getVisibility() != View.VISIBLE) {
            return texts;
        }
        // Buttons and other TextView subclasses count as text, and their children, if any, are not
        // visited.
        if (view instanceof TextView) {
            texts.add(((TextView) view).getText().toString());
        } else if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                texts.addAll(texts(((ViewGroup) view).getChildAt(i)));
            }
        }
        return texts;
    }

    /** Runs the main thread's work until the condition holds, for ten seconds at most. */
    public static void await(BooleanSupplier condition) throws InterruptedException {
        long deadline = System.currentTimeMillis() + 10_000;
        while (true) {
            // Runs posted main-thread work first, so results that background threads posted reach
            // the views before each check.
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.getAsBoolean()) {
                return;
            }
            // Checked only after a failed check, so a condition that becomes true near the
            // deadline still passes; each loop then sleeps 10 ms to let background threads
            // progress.
            if (System.currentTimeMillis() > deadline) {
                fail("timed out waiting for the app");
            }
            Thread.sleep(10);
        }
    }

    /** Clicks a dialog button and runs what the click posts: the dialog closes. */
    public static void click(AlertDialog dialog, int button) {
        dialog.getButton(button).performClick();
        // The click's handlers may post work, so the looper is drained before the dialog state is
        // checked.
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(dialog.isShowing());
    }
}
