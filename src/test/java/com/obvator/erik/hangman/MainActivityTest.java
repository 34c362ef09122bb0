/*
 * Tests MainActivity under Robolectric by pressing its Guess and Reset buttons through Play's
 * press helper, then reading back the masked phrase, the status text and the hangman image through
 * Play's text and image helpers. Each test starts from a freshly launched activity and fixes the
 * phrase with play(), so the expected masks are known. The console test swaps System.in so that
 * playGame reads one line of input at a time.
 */
package com.obvator.erik.hangman;

import static com.obvator.erik.hangman.Play.image;
import static com.obvator.erik.hangman.Play.press;
import static com.obvator.erik.hangman.Play.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import java.io.ByteArrayInputStream;
import java.io.InputStream;
import java.util.Arrays;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {
    private MainActivity activity;

    @Before
    public void launch() {
        // setup() takes the activity through create, start and resume, so its views exist before
        // any button is pressed.
        activity = Robolectric.buildActivity(MainActivity.class).setup().get();
    }

    // Puts a known phrase in play, as the Reset button does with a random one.
    private void play(String phrase) {
        activity.phrase = phrase;
        // The mask has to be rebuilt after the phrase is set, or it would still follow the launch
        // phrase.
        activity.hiddenPhrase = activity.generateHiddenPhrase();
    }

    @Test
    public void launchShowsAMaskedPhraseUnderTheActionBar() {
        assertNotNull(activity.getSupportActionBar());
        // The launch phrase is random, so the expected mask is derived from it: every character
        // except a space becomes '*', e.g. "ab c" gives "** *".
        assertEquals(activity.phrase.replaceAll("[^ ]", "*"), text(activity, R.id.textView));
        assertEquals("hangman1", image(activity));
        play("sudo su");
        assertEquals("**** **", activity.hiddenPhrase.toString());
    }

    @Test
    public void rightLetterInEitherCaseShowsEverywhereForFree() {
        play("sudo su");
        // Uppercase "S" reveals both s positions, and the lowercase repeat still leaves the status
        // empty and triesCount at 0.
        press(activity, "S", "s");
        assertEquals("s*** s*", text(activity, R.id.textView));
        assertEquals("", text(activity, R.id.textView1));
        assertEquals("", text(activity, R.id.guessIn));
        assertEquals(0, activity.triesCount);
        assertEquals("hangman1", image(activity));
    }

    @Test
    public void wrongLetterAndNonLetterCostATryButAnEmptyFieldDoesNot() {
        play("sudo su");
        press(activity, "x");
        assertEquals("hangman2", image(activity));
        assertEquals("Wrong or already guessed!", text(activity, R.id.textView1));
        press(activity, "s");
        // A correct guess clears the earlier error message.
        assertEquals("", text(activity, R.id.textView1));
        press(activity, "5");
        assertEquals("hangman3", image(activity));
        press(activity, "");
        assertEquals("You need to enter something...", text(activity, R.id.textView1));
        // The two tries are "x" and "5"; the empty press only shows the prompt.
        assertEquals(2, activity.triesCount);
        assertEquals("hangman3", image(activity));
    }

    @Test
    public void winThenGameOver() {
        play("sudo su");
        // "x" is the only miss, so the count stays at 1 through the win and the extra guess after
        // it.
        press(activity, "x", "s", "u", "d", "o");
        assertEquals("sudo su", text(activity, R.id.textView));
        assertEquals("You have won!", text(activity, R.id.textView1));
        press(activity, "z");
        assertEquals("GAME OVER!", text(activity, R.id.textView1));
        assertEquals(1, activity.triesCount);
    }

    @Test
    public void sixthMissThenGameOver() {
        play("sudo su");
        press(activity, "a", "b", "c", "e", "f", "g");
        // Six misses move the image from hangman1 to hangman7.
        assertEquals("hangman7", image(activity));
        press(activity, "s");
        assertEquals("GAME OVER!", text(activity, R.id.textView1));
        // After the loss, even a letter in the phrase reveals nothing.
        assertEquals("**** **", text(activity, R.id.textView));
    }

    @Test
    public void resetStartsANewRound() {
        play("sudo su");
        press(activity, "a", "b", "c", "e", "f", "g", "reset");
        // sums holds the six tries of the finished round.
        assertEquals(Arrays.asList(6), activity.sums);
        assertEquals(activity.phrase.replaceAll("[^ ]", "*"), text(activity, R.id.textView));
        assertEquals("hangman1", image(activity));
        // Reset picks a random phrase, so the known one is put back before checking that the count
        // restarted.
        play("sudo su");
        press(activity, "x");
        assertEquals(1, activity.triesCount);
        assertEquals("hangman2", image(activity));
    }

    @Test
    public void hasWonShowsThePhraseAndTellsAWin() {
        play("sudo su");
        assertFalse(activity.hasWon());
        assertEquals("**** **", text(activity, R.id.textView));
        // Filling the mask by hand is enough for hasWon to report a win and display the phrase.
        activity.hiddenPhrase = new StringBuilder("sudo su");
        assertTrue(activity.hasWon());
        assertEquals("sudo su", text(activity, R.id.textView));
    }

    @Test
    public void consoleRoundSkipsARepeatedLetterAndEndsWhenRevealed() {
        play("sudo su");
        InputStream stdin = System.in;
        // Scanner reads ahead, and guess() makes a new one each call: hand out one line a read.
        System.setIn(new ByteArrayInputStream("s\nu\nu\nd\no\n".getBytes()) {
            @Override
            public synchronized int read(byte[] into, int offset, int length) {
                // Two bytes covers one letter and its newline.
                return super.read(into, offset, Math.min(length, 2));
            }

            @Override
            public synchronized int available() {
                return 0;
            }
        });
        try {
            activity.playGame();
        } finally {
            // Restoring stdin in finally keeps later tests from reading this stream, even if
            // playGame throws.
            System.setIn(stdin);
        }
        assertEquals("sudo su", activity.hiddenPhrase.toString());
        // The repeated "u" is not added twice, but all five lines count as tries.
        assertEquals("sudo", activity.guessed.toString());
        assertEquals(5, activity.triesCount);
    }
}
