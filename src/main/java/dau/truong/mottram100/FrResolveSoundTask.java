/*
 * Fetches sounds_fr/<name>.mp3 from Firebase Storage into a soundsresove_fr folder under the app's
 * files directory. FrResolveSoundSuccessListener and FrResolveSoundFailureListener are attached to
 * that download, and the failure listener hands the name on to downloadFrSound. The first run that
 * finds MainActivity.frAnswerDir blank sets it to this folder and saves it in preferences under
 * modeurlresove_fr.
 */
package dau.truong.mottram100;

import com.google.firebase.storage.FirebaseStorage;
import com.google.firebase.storage.StorageReference;

import java.io.File;

public class FrResolveSoundTask implements Runnable {
    public final MainActivity activity;
    public final String soundName;

    public FrResolveSoundTask(MainActivity activity, String soundName) {
        this.activity = activity;
        this.soundName = soundName;
    }

    public void run() {
        try {
            StorageReference childRef = FirebaseStorage.getInstance("gs://storage-bucket.example").getReference().child("sounds_fr/" + this.soundName + ".mp3");
            File path = new File(this.activity.getApplicationContext().getFilesDir().getPath(), "soundsresove_fr/");
            if (!path.exists()) {
                // Creates the folder before the download so the target file has a directory to be
                // written into.
                path.mkdirs();
            }
            // Only a blank value is replaced, so a directory already stored is kept across runs.
            if (MainActivity.frAnswerDir.trim().equals("")) {
                MainActivity.frAnswerDir = path.getPath();
                MainActivity.getPrefsEditor(this.activity).putString("modeurlresove_fr", MainActivity.frAnswerDir);
                MainActivity.getPrefsEditor(this.activity).commit();
            }
            // The local name matches the remote one: name 12g is saved as soundsresove_fr/12g.mp3.
            File soundFile = new File(path, this.soundName + ".mp3");
            childRef.getFile(soundFile).addOnSuccessListener(new FrResolveSoundSuccessListener(this, soundFile)).addOnFailureListener(new FrResolveSoundFailureListener(this));
        } catch (Exception unused) {
        }
    }
}
