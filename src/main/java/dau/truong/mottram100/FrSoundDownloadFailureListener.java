package dau.truong.mottram100;

import com.google.android.gms.tasks.OnFailureListener;

import d.o0_2;

public class FrSoundDownloadFailureListener implements OnFailureListener {
    public final FrSoundDownloadTask task;

    public FrSoundDownloadFailureListener(FrSoundDownloadTask task) {
        this.task = task;
    }

    public void onFailure(@o0_2 Exception exception) {
        this.task.activity.downloadSoundFr(this.task.soundName, Boolean.valueOf(false));
    }
}
