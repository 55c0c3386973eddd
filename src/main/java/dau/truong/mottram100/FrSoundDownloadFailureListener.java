/*
 * When the download started by a FrSoundDownloadTask fails, hands its sound name to
 * downloadSoundFr with false; FrSoundRecheckTask makes the same call with true.
 */
package dau.truong.mottram100;

import com.google.android.gms.tasks.OnFailureListener;

import androidx.annotation.NonNull;

public class FrSoundDownloadFailureListener implements OnFailureListener {
    public final FrSoundDownloadTask task;

    public FrSoundDownloadFailureListener(FrSoundDownloadTask task) {
        this.task = task;
    }

    public void onFailure(@NonNull Exception exception) {
        this.task.activity.downloadSoundFr(this.task.soundName, false);
    }
}
