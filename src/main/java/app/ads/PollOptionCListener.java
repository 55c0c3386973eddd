/*
 * Handles option C of the survey dialog. The first tap while the shared pollState is 0 sets it to
 * 1, turns C yellow and plays answer sound 3. It then posts a PollOptionCRevealTask after the
 * sound's returned delay plus 500 ms; later taps on any option are ignored.
 */
package app.ads;

import android.graphics.Color;
import android.view.View;
import android.widget.TextView;

import dau.truong.mottram100.MainActivity;

public class PollOptionCListener implements View.OnClickListener {

    public final TextView optionC;
    public final int totalVotes;
    public final int correctOption;
    public final TextView optionA;
    public final TextView optionB;

    public PollOptionCListener(TextView optionC, int totalVotes, int correctOption, TextView optionA, TextView optionB) {
        this.optionC = optionC;
        this.totalVotes = totalVotes;
        this.correctOption = correctOption;
        this.optionA = optionA;
        this.optionB = optionB;
    }

    @Override
    public void onClick(View view) {
        if (RubyShopDialogs.pollState == 0) {
            RubyShopDialogs.pollState = 1;
            this.optionC.setTextColor(Color.parseColor("#FFFF00"));
            RubyShopDialogs.pollDelay = ((MainActivity) RubyShopDialogs.currentActivity).playAnswerSound(3);
            MainActivity.mainHandler.postDelayed(new PollOptionCRevealTask(this), RubyShopDialogs.pollDelay + 500);
        }
    }
}
