/*
 * Reacts to a tap on option A in the survey dialog. Only the first tap while the shared pollState
 * is 0 counts: it sets pollState to 1, which blocks every option's listener, turns A yellow, plays
 * answer sound 1 and schedules a PollOptionARevealTask to show A's vote count.
 */
package app.ads;

import android.graphics.Color;
import android.view.View;
import android.widget.TextView;

import dau.truong.mottram100.MainActivity;

/**
 * Poll dialog listener for option A; mimics audience survey reveal flow.
 */
public class PollOptionAListener implements View.OnClickListener {

    public final TextView optionA;
    public final int totalVotes;
    public final int correctOption;
    public final TextView optionB;
    public final TextView optionC;

    public PollOptionAListener(TextView optionA, int totalVotes, int correctOption, TextView optionB, TextView optionC) {
        this.optionA = optionA;
        this.totalVotes = totalVotes;
        this.correctOption = correctOption;
        this.optionB = optionB;
        this.optionC = optionC;
    }

    @Override
    public void onClick(View view) {
        if (RubyShopDialogs.pollState == 0) {
            RubyShopDialogs.pollState = 1;
            this.optionA.setTextColor(Color.parseColor("#FFFF00"));
            RubyShopDialogs.pollDelay = ((MainActivity) RubyShopDialogs.currentActivity).playAnswerSound(1);
            // The reveal waits for the value playAnswerSound returned, plus 500 ms.
            MainActivity.mainHandler.postDelayed(new PollOptionARevealTask(this), RubyShopDialogs.pollDelay + 500);
        }
    }
}
