package dau.truong.mottram100;

import com.google.android.gms.tasks.OnFailureListener;

import d.o0_2;

public class ResolveSoundFailureListener implements OnFailureListener {
    public final ResolveSoundTask task;

    public ResolveSoundFailureListener(ResolveSoundTask task) {
        this.task = task;
    }

    public void onFailure(@o0_2 Exception exception) {
        this.task.activity.downloadSound(this.task.soundName);
    }
}
