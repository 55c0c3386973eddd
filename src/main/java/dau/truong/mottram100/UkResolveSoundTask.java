/*
 * Fetches sounds_uk/<name>.mp3 from Firebase Storage into a soundsresove_uk folder under the app's
 * files directory. UkResolveSoundSuccessListener and UkResolveSoundFailureListener are attached to
 * that download, and the failure listener hands the name on to downloadUkSound. The first run that
 * finds MainActivity.enAnswerDir blank sets it to this folder and saves it in preferences under
 * modeurlresove_uk.
 */
package dau.truong.mottram100;

import com.google.firebase.storage.FirebaseStorage;
import com.google.firebase.storage.StorageReference;

import java.io.File;

public class UkResolveSoundTask implements Runnable {
    public final MainActivity activity;
    public final String soundName;

    public UkResolveSoundTask(MainActivity activity, String soundName) {
        this.activity = activity;
        this.soundName = soundName;
    }

    public void run() {
        try {
            StorageReference childRef = FirebaseStorage.getInstance("gs://storage-bucket.example").getReference().child("sounds_uk/" + this.soundName + ".mp3");
            File path = new File(this.activity.getApplicationContext().getFilesDir().getPath(), "soundsresove_uk/");
            if (!path.exists()) {
                // Creates the folder before the download so the target file has a directory to be
                // written into.
                path.mkdirs();
            }
            // Only a blank value is replaced, so a directory already stored is kept across runs.
            if (MainActivity.enAnswerDir.trim().equals("")) {
                MainActivity.enAnswerDir = path.getPath();
                MainActivity.getPrefsEditor(this.activity).putString("modeurlresove_uk", MainActivity.enAnswerDir);
                MainActivity.getPrefsEditor(this.activity).commit();
            }
            // The local name matches the remote one: name 12g is saved as soundsresove_uk/12g.mp3.
            File soundFile = new File(path, this.soundName + ".mp3");
            childRef.getFile(soundFile).addOnSuccessListener(new UkResolveSoundSuccessListener(this, soundFile)).addOnFailureListener(new UkResolveSoundFailureListener(this));
        } catch (Exception unused) {
        }
    }
}
