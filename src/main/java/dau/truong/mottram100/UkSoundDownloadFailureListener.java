/*
 * When the download started by a UkSoundDownloadTask fails, hands its sound name to
 * downloadSoundUk with false; UkSoundRecheckTask makes the same call with true.
 */
package dau.truong.mottram100;

import com.google.android.gms.tasks.OnFailureListener;

import androidx.annotation.NonNull;

public class UkSoundDownloadFailureListener implements OnFailureListener {
    public final UkSoundDownloadTask task;

    public UkSoundDownloadFailureListener(UkSoundDownloadTask task) {
        this.task = task;
    }

    public void onFailure(@NonNull Exception exception) {
        this.task.activity.downloadSoundUk(this.task.soundName, false);
    }
}
