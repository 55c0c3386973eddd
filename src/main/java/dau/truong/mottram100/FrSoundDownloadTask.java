/*
 * Downloads sounds_fr/<name>.mp3 from Firebase Storage into a sounds_fr folder under the app's
 * files directory, then schedules FrSoundRecheckTask on the main handler. On success the listener
 * moves on to the resolve sound. On failure, and in the recheck when the file is missing,
 * downloadSoundFr is called again. MainActivity.frQuestionDir is set to this folder and saved
 * under modeurl_fr only while it is blank.
 */
package dau.truong.mottram100;

import com.google.firebase.storage.FirebaseStorage;
import com.google.firebase.storage.StorageReference;

import java.io.File;

public class FrSoundDownloadTask implements Runnable {
    public final MainActivity activity;
    public final String soundName;

    public FrSoundDownloadTask(MainActivity activity, String soundName) {
        this.activity = activity;
        this.soundName = soundName;
    }

    public void run() {
        try {
            StorageReference childRef = FirebaseStorage.getInstance("gs://storage-bucket.example").getReference().child("sounds_fr/" + this.soundName + ".mp3");
            File path = new File(this.activity.getApplicationContext().getFilesDir().getPath(), "sounds_fr/");
            if (!path.exists()) {
                // The folder must exist before getFile can write the target file into it.
                path.mkdirs();
            }
            // FrSoundRecheckTask builds its path from this field, so it looks in this folder only
            // when the field holds this folder's path.
            if (MainActivity.frQuestionDir.trim().equals("")) {
                MainActivity.frQuestionDir = path.getPath();
                MainActivity.getPrefsEditor(this.activity).putString("modeurl_fr", MainActivity.frQuestionDir);
                MainActivity.getPrefsEditor(this.activity).commit();
            }
            // For name 12 the local file is sounds_fr/12.mp3, the same name as the remote object.
            File soundFile = new File(path, this.soundName + ".mp3");
            // The recheck is posted whether or not this download succeeds; it acts only if the
            // file is still absent when it runs.
            childRef.getFile(soundFile).addOnSuccessListener(new FrSoundDownloadSuccessListener(this, soundFile)).addOnFailureListener(new FrSoundDownloadFailureListener(this));
            // Check again after five seconds whether the file has arrived
            MainActivity.mainHandler.postDelayed(new FrSoundRecheckTask(this), 5000);
        } catch (Exception unused) {
        }
    }
}
