/*
 * Runs five seconds after a SoundDownloadTask starts. If viQuestionDir/<name>.mp3 is still
 * missing, it asks downloadSoundVn to try that name again, passing true.
 */
package dau.truong.mottram100;

import app.ads.RubyShopDialogs;

public class SoundRecheckTask implements Runnable {
    public final SoundDownloadTask task;

    public SoundRecheckTask(SoundDownloadTask task) {
        this.task = task;
    }

    public void run() {
        if (!RubyShopDialogs.fileExists(MainActivity.viQuestionDir + "/" + this.task.soundName + ".mp3")) {
            this.task.activity.downloadSoundVn(this.task.soundName, true);
        }
    }
}
