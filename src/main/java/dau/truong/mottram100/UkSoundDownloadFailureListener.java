package dau.truong.mottram100;

import com.google.android.gms.tasks.OnFailureListener;

import d.o0_2;

public class UkSoundDownloadFailureListener implements OnFailureListener {
    public final UkSoundDownloadTask task;

    public UkSoundDownloadFailureListener(UkSoundDownloadTask task) {
        this.task = task;
    }

    public void onFailure(@o0_2 Exception exception) {
        this.task.activity.downloadSoundUk(this.task.soundName, Boolean.valueOf(false));
    }
}
