/*
 * Downloads sounds_uk/<name>.mp3 from Firebase Storage into a sounds_uk folder under the app's
 * files directory, then schedules UkSoundRecheckTask on the main handler. On success the listener
 * moves on to the resolve sound. On failure, and in the recheck when the file is missing,
 * downloadSoundUk is called again. MainActivity.enQuestionDir is set to this folder and saved
 * under modeurl_uk only while it is blank.
 */
package dau.truong.mottram100;

import com.google.firebase.storage.FirebaseStorage;
import com.google.firebase.storage.StorageReference;

import java.io.File;

public class UkSoundDownloadTask implements Runnable {
    public final MainActivity activity;
    public final String soundName;

    public UkSoundDownloadTask(MainActivity activity, String soundName) {
        this.activity = activity;
        this.soundName = soundName;
    }

    public void run() {
        try {
            StorageReference childRef = FirebaseStorage.getInstance("gs://storage-bucket.example").getReference().child("sounds_uk/" + this.soundName + ".mp3");
            File path = new File(this.activity.getApplicationContext().getFilesDir().getPath(), "sounds_uk/");
            if (!path.exists()) {
                // The folder must exist before getFile can write the target file into it.
                path.mkdirs();
            }
            // UkSoundRecheckTask builds its path from this field, so it looks in this folder only
            // when the field holds this folder's path.
            if (MainActivity.enQuestionDir.trim().equals("")) {
                MainActivity.enQuestionDir = path.getPath();
                MainActivity.getPrefsEditor(this.activity).putString("modeurl_uk", MainActivity.enQuestionDir);
                MainActivity.getPrefsEditor(this.activity).commit();
            }
            // For name 12 the local file is sounds_uk/12.mp3, the same name as the remote object.
            File soundFile = new File(path, this.soundName + ".mp3");
            // The recheck is posted whether or not this download succeeds; it acts only if the
            // file is still absent when it runs.
            childRef.getFile(soundFile).addOnSuccessListener(new UkSoundDownloadSuccessListener(this, soundFile)).addOnFailureListener(new UkSoundDownloadFailureListener(this));
            // Check again after five seconds whether the file has arrived
            MainActivity.mainHandler.postDelayed(new UkSoundRecheckTask(this), 5000);
        } catch (Exception unused) {
        }
    }
}
