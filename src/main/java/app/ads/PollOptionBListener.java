/*
 * Handles option B of the survey dialog the same way. The first tap while pollState is 0 locks the
 * poll for all three options, colours B yellow, plays answer sound 2 and schedules a
 * PollOptionBRevealTask once that sound's returned delay plus 500 ms has passed.
 */
package app.ads;

import android.graphics.Color;
import android.view.View;
import android.widget.TextView;

import dau.truong.mottram100.MainActivity;

public class PollOptionBListener implements View.OnClickListener {

    public final TextView optionB;
    public final int totalVotes;
    public final int correctOption;
    public final TextView optionA;
    public final TextView optionC;

    public PollOptionBListener(TextView optionB, int totalVotes, int correctOption, TextView optionA, TextView optionC) {
        this.optionB = optionB;
        this.totalVotes = totalVotes;
        this.correctOption = correctOption;
        this.optionA = optionA;
        this.optionC = optionC;
    }

    @Override
    public void onClick(View view) {
        // Later taps on any option find pollState at 1 or 2 and do nothing.
        if (RubyShopDialogs.pollState == 0) {
            RubyShopDialogs.pollState = 1;
            this.optionB.setTextColor(Color.parseColor("#FFFF00"));
            RubyShopDialogs.pollDelay = ((MainActivity) RubyShopDialogs.currentActivity).playAnswerSound(2);
            MainActivity.mainHandler.postDelayed(new PollOptionBRevealTask(this), RubyShopDialogs.pollDelay + 500);
        }
    }
}
