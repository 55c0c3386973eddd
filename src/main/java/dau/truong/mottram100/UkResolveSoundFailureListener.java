package dau.truong.mottram100;

import com.google.android.gms.tasks.OnFailureListener;

import d.o0_2;

public class UkResolveSoundFailureListener implements OnFailureListener {
    public final UkResolveSoundTask task;

    public UkResolveSoundFailureListener(UkResolveSoundTask task) {
        this.task = task;
    }

    public void onFailure(@o0_2 Exception exception) {
        this.task.activity.downloadUkSound(this.task.soundName);
    }
}
