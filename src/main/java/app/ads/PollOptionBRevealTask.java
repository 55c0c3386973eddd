/*
 * Fills option B's label with a vote count out of totalVotes and a percentage, and resets A and C
 * to plain letters. The count is passed to setHelpUser with option number 2. pollState becomes 2
 * so the survey dialog's OK button will close it.
 */
package app.ads;

import dau.truong.mottram100.MainActivity;
import dau.truong.mottram100.R;

public class PollOptionBRevealTask implements Runnable {
    private final PollOptionBListener listener;
    public PollOptionBRevealTask(PollOptionBListener listener) {
        this.listener = listener;
    }

    @Override
    public void run() {
        int result;
        RubyShopDialogs.pollState = 2;
        if (this.listener.totalVotes <= 2) {
            result = this.listener.correctOption == 2 ? 1 : 0;
        } else if (this.listener.totalVotes != 3) {
            int choice = ((MainActivity) RubyShopDialogs.currentActivity).randomIndex(10);
            // When randomIndex(10) returns 0 the count is randomIndex(totalVotes / 2), whether or
            // not B is correct.
            if (choice != 0) {
                if (this.listener.correctOption == 2) {
                    // With 12 votes a correct B gets 4 + randomIndex(4). A wrong B gets (12 - (4 +
                    // randomIndex(4))) / 2, for example (12 - 6) / 2 = 3 when randomIndex returns
                    // 2.
                    result = (this.listener.totalVotes / 3) + ((MainActivity) RubyShopDialogs.currentActivity).randomIndex(this.listener.totalVotes / 3);
                } else {
                    result = ((this.listener.totalVotes - ((this.listener.totalVotes / 3) + ((MainActivity) RubyShopDialogs.currentActivity).randomIndex(this.listener.totalVotes / 3))) / 2);
                }
            } else {
                result = ((MainActivity) RubyShopDialogs.currentActivity).randomIndex(this.listener.totalVotes / 2);
            }
        } else {
            if (this.listener.correctOption == 2) {
                result = 2;
            } else {
                result = ((MainActivity) RubyShopDialogs.currentActivity).randomIndex(3) != 0 ? 1 : 0;
            }
        }
        ((MainActivity) RubyShopDialogs.currentActivity).setHelpUser(result, 2);
        // The percentage is integer arithmetic: 3 of 12 gives 300 / 12 = 25.
        this.listener.optionB.setText("B " + RubyShopDialogs.currentActivity.getString(R.string.co) + " : " + result + "/" + this.listener.totalVotes + " (" + ((result * 100) / this.listener.totalVotes) + "%)");
        this.listener.optionA.setText("A");
        this.listener.optionC.setText("C");
    }
}
