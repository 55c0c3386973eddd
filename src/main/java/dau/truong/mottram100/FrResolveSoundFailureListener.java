/*
 * Failure callback for a FrResolveSoundTask download: it passes that task's sound name back to the
 * activity's downloadFrSound, which decides what happens next.
 */
package dau.truong.mottram100;

import com.google.android.gms.tasks.OnFailureListener;

import androidx.annotation.NonNull;

/**
 * Keeps the task that started the download so the callback can reach its activity and sound name.
 */
public class FrResolveSoundFailureListener implements OnFailureListener {
    public final FrResolveSoundTask task;

    public FrResolveSoundFailureListener(FrResolveSoundTask task) {
        this.task = task;
    }

    public void onFailure(@NonNull Exception exception) {
        this.task.activity.downloadFrSound(this.task.soundName);
    }
}
