/*
 * Downloads sounds/<name>.mp3 from Firebase Storage into a sounds folder under the app's files
 * directory, then schedules SoundRecheckTask on the main handler. On success the listener moves on
 * to the resolve sound. On failure, and in the recheck when the file is missing, downloadSoundVn
 * is called again. MainActivity.viQuestionDir is set to this folder and saved under modeurl only
 * while it is blank.
 */
package dau.truong.mottram100;

import com.google.firebase.storage.FirebaseStorage;
import com.google.firebase.storage.StorageReference;

import java.io.File;

public class SoundDownloadTask implements Runnable {
    public final MainActivity activity;
    public final String soundName;

    public SoundDownloadTask(MainActivity activity, String soundName) {
        this.activity = activity;
        this.soundName = soundName;
    }

    public void run() {
        try {
            StorageReference childRef = FirebaseStorage.getInstance("gs://storage-bucket.example").getReference().child("sounds/" + this.soundName + ".mp3");
            File path = new File(this.activity.getApplicationContext().getFilesDir().getPath(), "sounds/");
            if (!path.exists()) {
                // The folder must exist before getFile can write the target file into it.
                path.mkdirs();
            }
            // SoundRecheckTask builds its path from this field, so it looks in this folder only
            // when the field holds this folder's path.
            if (MainActivity.viQuestionDir.trim().equals("")) {
                MainActivity.viQuestionDir = path.getPath();
                MainActivity.getPrefsEditor(this.activity).putString("modeurl", MainActivity.viQuestionDir);
                MainActivity.getPrefsEditor(this.activity).commit();
            }
            // For name 12 the local file is sounds/12.mp3, the same name as the remote object.
            File soundFile = new File(path, this.soundName + ".mp3");
            // The recheck is posted whether or not this download succeeds; it acts only if the
            // file is still absent when it runs.
            childRef.getFile(soundFile).addOnSuccessListener(new SoundDownloadSuccessListener(this, soundFile)).addOnFailureListener(new SoundDownloadFailureListener(this));
            // Check again after five seconds whether the file has arrived
            MainActivity.mainHandler.postDelayed(new SoundRecheckTask(this), 5000);
        } catch (Exception unused) {
        }
    }
}
