package dau.truong.mottram100;

import com.google.android.gms.tasks.OnFailureListener;

import d.o0_2;

public class SoundDownloadFailureListener implements OnFailureListener {
    public final SoundDownloadTask task;

    public SoundDownloadFailureListener(SoundDownloadTask task) {
        this.task = task;
    }

    public void onFailure(@o0_2 Exception exception) {
        this.task.activity.downloadSoundVn(this.task.soundName, Boolean.valueOf(false));
    }
}
