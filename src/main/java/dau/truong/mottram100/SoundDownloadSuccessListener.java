/*
 * After a SoundDownloadTask download succeeds, starts the matching resolve sound through
 * startResolveSound. That name is the sound name with "g" appended, so 12 becomes 12g.
 */
package dau.truong.mottram100;

import com.google.android.gms.tasks.OnSuccessListener;
import com.google.firebase.storage.FileDownloadTask;

import java.io.File;

public class SoundDownloadSuccessListener implements OnSuccessListener<FileDownloadTask.TaskSnapshot> {
    public final SoundDownloadTask task;
    public final File file;

    public SoundDownloadSuccessListener(SoundDownloadTask task, File file) {
        this.task = task;
        this.file = file;
    }

    public void onSuccess(FileDownloadTask.TaskSnapshot taskSnapshot) {
        // Acts only when the file is actually on disk once the callback fires.
        if (this.file.exists()) {
            this.task.activity.startResolveSound(this.task.soundName + "g");
        }
    }
}
