/*
 * Failure callback for a UkResolveSoundTask download: it passes that task's sound name back to the
 * activity's downloadUkSound, which decides what happens next.
 */
package dau.truong.mottram100;

import com.google.android.gms.tasks.OnFailureListener;

import androidx.annotation.NonNull;

/**
 * Keeps the task that started the download so the callback can reach its activity and sound name.
 */
public class UkResolveSoundFailureListener implements OnFailureListener {
    public final UkResolveSoundTask task;

    public UkResolveSoundFailureListener(UkResolveSoundTask task) {
        this.task = task;
    }

    public void onFailure(@NonNull Exception exception) {
        this.task.activity.downloadUkSound(this.task.soundName);
    }
}
