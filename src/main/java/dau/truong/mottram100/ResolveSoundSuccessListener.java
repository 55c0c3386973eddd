/*
 * Success callback for a ResolveSoundTask download. It is built with the task and the local file
 * the download writes to, and keeps both in public final fields.
 */
package dau.truong.mottram100;

import com.google.android.gms.tasks.OnSuccessListener;
import com.google.firebase.storage.FileDownloadTask;

import java.io.File;

public class ResolveSoundSuccessListener implements OnSuccessListener<FileDownloadTask.TaskSnapshot> {
    public final File file;
    public final ResolveSoundTask task;

    public ResolveSoundSuccessListener(ResolveSoundTask task, File file) {
        this.task = task;
        this.file = file;
    }

    /**
     * Receives the finished download's snapshot; the target file is read from the field, not from
     * the snapshot.
     */
    public void onSuccess(FileDownloadTask.TaskSnapshot taskSnapshot) {
        if (!this.file.exists()) {
        }
    }
}
