/*
 * Runs five seconds after a UkSoundDownloadTask starts. If enQuestionDir/<name>.mp3 is still
 * missing, it asks downloadSoundUk to try that name again, passing true.
 */
package dau.truong.mottram100;

import app.ads.RubyShopDialogs;

public class UkSoundRecheckTask implements Runnable {
    public final UkSoundDownloadTask task;

    public UkSoundRecheckTask(UkSoundDownloadTask task) {
        this.task = task;
    }

    public void run() {
        if (!RubyShopDialogs.fileExists(MainActivity.enQuestionDir + "/" + this.task.soundName + ".mp3")) {
            this.task.activity.downloadSoundUk(this.task.soundName, true);
        }
    }
}
