/*
 * When the download started by a SoundDownloadTask fails, hands its sound name to downloadSoundVn
 * with false; SoundRecheckTask makes the same call with true.
 */
package dau.truong.mottram100;

import com.google.android.gms.tasks.OnFailureListener;

import androidx.annotation.NonNull;

public class SoundDownloadFailureListener implements OnFailureListener {
    public final SoundDownloadTask task;

    public SoundDownloadFailureListener(SoundDownloadTask task) {
        this.task = task;
    }

    public void onFailure(@NonNull Exception exception) {
        this.task.activity.downloadSoundVn(this.task.soundName, false);
    }
}
