/*
 * Produces a vote count for option A and writes it with a percentage into A's label. B and C are
 * reset to bare letters, replacing the answer text showSurveyDialog gave them. Setting pollState
 * to 2 unlocks the dialog's OK button, and setHelpUser receives the count with option number 1.
 */
package app.ads;

import dau.truong.mottram100.MainActivity;
import dau.truong.mottram100.R;

public class PollOptionARevealTask implements Runnable {
    private final PollOptionAListener listener;
    public PollOptionARevealTask(PollOptionAListener listener) {
        this.listener = listener;
    }

    @Override
    public void run() {
        int result;
        RubyShopDialogs.pollState = 2;
        // With up to 2 votes the count is 1 if A is correct, else 0. With exactly 3 votes a
        // correct A gets 2 and a wrong A gets 1 or 0.
        if (this.listener.totalVotes <= 2) {
            result = this.listener.correctOption == 1 ? 1 : 0;
        } else if (this.listener.totalVotes != 3) {
            int choice = ((MainActivity) RubyShopDialogs.currentActivity).randomIndex(10);
            if (choice != 0) {
                if (this.listener.correctOption == 1) {
                    // With 30 votes a correct A gets 10 + randomIndex(10). A wrong A gets (30 -
                    // (10 + randomIndex(10))) / 2, for instance (30 - 14) / 2 = 8 when randomIndex
                    // returns 4.
                    result = (this.listener.totalVotes / 3) + ((MainActivity) RubyShopDialogs.currentActivity).randomIndex(this.listener.totalVotes / 3);
                } else {
                    result = ((this.listener.totalVotes - ((this.listener.totalVotes / 3) + ((MainActivity) RubyShopDialogs.currentActivity).randomIndex(this.listener.totalVotes / 3))) / 2);
                }

            } else {
                result = ((MainActivity) RubyShopDialogs.currentActivity).randomIndex(this.listener.totalVotes / 2);
            }
        } else {
            if (this.listener.correctOption == 1) {
                result = 2;
            } else {
                result = ((MainActivity) RubyShopDialogs.currentActivity).randomIndex(3) != 0 ? 1 : 0;
            }
        }
        ((MainActivity) RubyShopDialogs.currentActivity).setHelpUser(result, 1);
        // The percentage uses integer division: 8 of 30 gives 800 / 30 = 26.
        this.listener.optionA.setText("A " + RubyShopDialogs.currentActivity.getString(R.string.co) + " : " + result + "/" + this.listener.totalVotes + " (" + ((result * 100) / this.listener.totalVotes) + "%)");
        this.listener.optionB.setText("B");
        this.listener.optionC.setText("C");
    }
}
