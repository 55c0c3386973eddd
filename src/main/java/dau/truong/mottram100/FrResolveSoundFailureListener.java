package dau.truong.mottram100;

import com.google.android.gms.tasks.OnFailureListener;

import d.o0_2;

public class FrResolveSoundFailureListener implements OnFailureListener {
    public final FrResolveSoundTask task;

    public FrResolveSoundFailureListener(FrResolveSoundTask task) {
        this.task = task;
    }

    public void onFailure(@o0_2 Exception exception) {
        this.task.activity.downloadFrSound(this.task.soundName);
    }
}
