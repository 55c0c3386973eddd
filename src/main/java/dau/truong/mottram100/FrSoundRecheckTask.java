/*
 * Runs five seconds after a FrSoundDownloadTask starts. If frQuestionDir/<name>.mp3 is still
 * missing, it asks downloadSoundFr to try that name again, passing true.
 */
package dau.truong.mottram100;

import app.ads.RubyShopDialogs;

public class FrSoundRecheckTask implements Runnable {
    public final FrSoundDownloadTask task;

    public FrSoundRecheckTask(FrSoundDownloadTask task) {
        this.task = task;
    }

    public void run() {
        if (!RubyShopDialogs.fileExists(MainActivity.frQuestionDir + "/" + this.task.soundName + ".mp3")) {
            this.task.activity.downloadSoundFr(this.task.soundName, true);
        }
    }
}
