/*
 * Failure callback for a ResolveSoundTask download: it passes that task's sound name back to the
 * activity's downloadSound, which decides what happens next.
 */
package dau.truong.mottram100;

import com.google.android.gms.tasks.OnFailureListener;

import androidx.annotation.NonNull;

/**
 * Keeps the task that started the download so the callback can reach its activity and sound name.
 */
public class ResolveSoundFailureListener implements OnFailureListener {
    public final ResolveSoundTask task;

    public ResolveSoundFailureListener(ResolveSoundTask task) {
        this.task = task;
    }

    public void onFailure(@NonNull Exception exception) {
        this.task.activity.downloadSound(this.task.soundName);
    }
}
