/*
 * A hangman game for Android: a phrase is picked at random from a fixed list, shown with every
 * non-space character replaced by a star, and revealed as correct letters are submitted through
 * the guess button. main wires the guess and reset buttons to shared fields: processGuess fills
 * matching positions of hiddenPhrase and sets tryIsGood, which the guess handler reads to decide
 * whether to count a miss. triesCount picks which of seven images is shown, and acceptMore blocks
 * further guesses after the sixth miss or a win. playGame and guess are a separate console loop
 * that reads from System.in.
 */
package com.obvator.erik.hangman;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.Random;
import java.util.Scanner;

public class MainActivity extends AppCompatActivity {
    public char guess;
    /**
     * Letters already entered through the console guess method, used there to skip repeats.
     */
    public StringBuilder guessed = new StringBuilder();

    /**
     * All entries are lowercase, which matches the lowercasing applied to guesses before
     * comparison.
     */
    private static String[] phraseList = {"cats and dogs", "stephen curry", "alex is the best", "hangman is lit", "sudo su", "darth vader"};

    private EditText guessInput;
    public StringBuilder hiddenPhrase;
    /**
     * Misses in the current round; values 1 to 6 map to images hangman2 to hangman7.
     */
    public int triesCount;

    // image 1 is default
    // image 2 is after one fail
    // image 3 is after two fails
    // image 4 is after three fails
    // image 5 is after four fails
    // image 6 is after five fails
    // image 7 is after six fails

    String phrase = chooseHiddenPhrase();

    // Callback when the activity is first created
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        // Must follow setContentView, since main looks up its views in that layout.
        main();
    }

    boolean acceptMore;
    boolean tryIsGood;
    boolean first = true;
    /**
     * Receives the previous round's triesCount each time reset is pressed.
     */
    ArrayList<Integer> sums = new ArrayList<>();
    // The main game logic displayed on window
    public void main() {
        Button guessBtn = findViewById(R.id.button);
        final TextView phraseView = findViewById(R.id.textView);
        final EditText guessInput = findViewById(R.id.guessIn);
        final ImageView img = findViewById(R.id.imageView);
        final TextView statusView = findViewById(R.id.textView1);

        acceptMore = true;
        // game start with initiating hiddenPhrase with stars
        hiddenPhrase = generateHiddenPhrase();
        String currentPhrase = hiddenPhrase.toString();
        changeText(currentPhrase, "censored");

        final Button reset = findViewById(R.id.reset);
        reset.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                sums.add(triesCount);
                // chooseHiddenPhrase also writes the phrase field, and generateHiddenPhrase masks
                // that field, so this call must come first.
                phrase = chooseHiddenPhrase();
                triesCount = 0;
                hiddenPhrase = generateHiddenPhrase();
                String currPhrase = hiddenPhrase.toString();
                statusView.setText("");
                guessInput.setText("");
                changeText(currPhrase, "censored");
                acceptMore = true;
                img.setImageResource(R.drawable.hangman1);

            }
        });

        // aligning button with functions
        guessBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(acceptMore == true){
                    tryIsGood = false;
                    EditText input = findViewById(R.id.guessIn);
                    try{
                        // An empty input makes charAt(0) throw, which jumps to the catch block and
                        // skips processGuess.
                        char checker = input.getText().charAt(0);
                        // A non-letter skips processGuess, so tryIsGood stays false and the entry
                        // counts as a miss.
                        if(Character.isLetter(checker)){
                            processGuess(input.getText().toString().toLowerCase().charAt(0));
                        }
                    }catch (Exception e){
                        // empty input: cancel out the miss counted below
                        triesCount--;
                        statusView.setText("You need to enter something...");
                    }


                    input.setText("");
                    if(!tryIsGood){
                        // For example, a wrong letter after two misses raises triesCount to 3 and
                        // shows hangman4.
                        triesCount++;
                    }

                    if(triesCount == 1){
                        img.setImageResource(R.drawable.hangman2);
                    }
                    if(triesCount == 2){
                        img.setImageResource(R.drawable.hangman3);
                    }
                    if(triesCount == 3){
                        img.setImageResource(R.drawable.hangman4);
                    }
                    if(triesCount == 4){
                        img.setImageResource(R.drawable.hangman5);
                    }
                    if(triesCount == 5){
                        img.setImageResource(R.drawable.hangman6);
                    }
                    if(triesCount == 6){
                        img.setImageResource(R.drawable.hangman7);
                        // The sixth miss ends the round until reset sets acceptMore again.
                        acceptMore = false;
                    }

                    String current = hiddenPhrase.toString();
                    // Spaces were never starred, so the phrase is complete once no star remains.
                    boolean isWon = !String.valueOf(hiddenPhrase).contains("*");
                    changeText(current, "censored");
                    if(isWon){
                        changeText("You have won!", "win");
                        acceptMore = false;
                    }
                }else{
                    // Shown after a win as well, since both outcomes clear acceptMore.
                    changeText("GAME OVER!", "win");
                }
            }
        });
    }

    /**
     * The scope "censored" sends the text to the phrase view; any other scope sends it to the
     * status view.
     */
    public void changeText(String arg, String scope) {
        TextView phraseView = findViewById(R.id.textView);
        TextView statusView = findViewById(R.id.textView1);
        if (scope.equals("censored")) {
            phraseView.setText(arg);
        } else {
            statusView.setText(arg);
        }

    }

    public void playGame() {
        while (true) {
            // The loop ends only when every star is replaced, and triesCount rises on every pass,
            // hit or miss.
            if (!hiddenPhrase.toString().contains("*")) {
                return;
            }
            guess();
            triesCount++;
        }
    }

    public boolean hasWon() {
        String current = hiddenPhrase.toString();
        changeText(current, "censored");
        // Also refreshes the phrase view as a side effect.
        return !String.valueOf(hiddenPhrase).contains("*");
    }

    public boolean processGuess(char guess) {
        TextView statusView = findViewById(R.id.textView1);

        Boolean hasBeenGuessed = false;
        // Every occurrence is revealed: guessing 'a' in "darth vader" fills positions 1 and 7.
        for (int i = 0; i < phrase.length(); i++) {
            if (phrase.charAt(i) == Character.toLowerCase(guess)) {
                hiddenPhrase.setCharAt(i, phrase.charAt(i));
                hasBeenGuessed = true;
                tryIsGood = true;
            }
        }
        // A letter already revealed still matches its positions, so it sets tryIsGood and is not
        // counted as a miss.
        if(!hasBeenGuessed){
            statusView.setText("Wrong or already guessed!");
        }else{
            statusView.setText("");
        }
        return hasBeenGuessed;
    }

    public StringBuilder generateHiddenPhrase() {
        StringBuilder result = new StringBuilder(phrase);
        int len = result.length();

        // Spaces are kept so word boundaries stay visible, e.g. "sudo su" becomes "**** **".
        for (int i = 0; i < len; i++) {
            if (result.charAt(i) != ' ') {
                result.setCharAt(i, '*');
            }
        }

        return result;
    }

    public char guess() {
        Scanner keyboard = new Scanner(System.in);
        System.out.print("\nGuess a letter: ");
        guess = keyboard.next().charAt(0);
        System.out.println("\n");
        if(!guessed.toString().contains(String.valueOf(Character.toLowerCase(guess)))){
            guessed.append(guess);
            processGuess(guess);
        }
        return guess;
    }

    public String chooseHiddenPhrase() {
        Random rand = new Random();
        // The bound is exclusive, so index ranges from 0 to phraseList.length - 1.
        int index = rand.nextInt(phraseList.length);
        // Assigning the field here lets the field initializer and the reset handler share the
        // chosen phrase.
        phrase = phraseList[index];
        return phrase;
    }
}
