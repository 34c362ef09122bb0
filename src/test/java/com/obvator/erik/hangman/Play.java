package com.obvator.erik.hangman;

import static org.robolectric.Shadows.shadowOf;

import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/**
 * The start command: launches MainActivity under Robolectric as Android does, then plays the
 * comma-separated -Dguesses (each item typed into the field and Guess pressed; "reset" presses
 * Reset), printing the screen after the launch and after each press. The plain test run skips it.
 */
@RunWith(RobolectricTestRunner.class)
public class Play {
    @Test
    public void play() {
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        show(activity, "launch");
        String guesses = System.getProperty("guesses", "");
        for (String item : guesses.isEmpty() ? new String[0] : guesses.split(",", -1)) {
            press(activity, item);
            show(activity, item.isEmpty() ? "(empty)" : item);
        }
    }

    static void press(MainActivity activity, String... items) {
        for (String item : items) {
            if (item.equals("reset")) {
                activity.findViewById(R.id.reset).performClick();
            } else {
                ((EditText) activity.findViewById(R.id.guessIn)).setText(item);
                activity.findViewById(R.id.button).performClick();
            }
        }
    }

    static String text(MainActivity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    static String image(MainActivity activity) {
        ImageView img = activity.findViewById(R.id.imageView);
        return activity.getResources().getResourceEntryName(shadowOf(img.getDrawable()).getCreatedFromResId());
    }

    private static void show(MainActivity activity, String pressed) {
        System.out.printf("%-8s phrase: %-18s status: %-32s image: %s%n", pressed,
                text(activity, R.id.textView), text(activity, R.id.textView1), image(activity));
    }
}
