/*
 * After a UkSoundDownloadTask download succeeds, starts the matching resolve sound through
 * startUkResolveSound. That name is the sound name with "g" appended, so 12 becomes 12g.
 */
package dau.truong.mottram100;

import com.google.android.gms.tasks.OnSuccessListener;
import com.google.firebase.storage.FileDownloadTask;

import java.io.File;

public class UkSoundDownloadSuccessListener implements OnSuccessListener<FileDownloadTask.TaskSnapshot> {
    public final UkSoundDownloadTask task;
    public final File file;

    public UkSoundDownloadSuccessListener(UkSoundDownloadTask task, File file) {
        this.task = task;
        this.file = file;
    }

    public void onSuccess(FileDownloadTask.TaskSnapshot taskSnapshot) {
        // Acts only when the file is actually on disk once the callback fires.
        if (this.file.exists()) {
            this.task.activity.startUkResolveSound(this.task.soundName + "g");
        }
    }
}
