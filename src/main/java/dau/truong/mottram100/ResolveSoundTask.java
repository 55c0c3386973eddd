/*
 * Fetches sounds/<name>.mp3 from Firebase Storage into a soundsresove folder under the app's files
 * directory. ResolveSoundSuccessListener and ResolveSoundFailureListener are attached to that
 * download, and the failure listener hands the name on to downloadSound. The first run that finds
 * MainActivity.viAnswerDir blank sets it to this folder and saves it in preferences under
 * modeurlresove.
 */
package dau.truong.mottram100;

import com.google.firebase.storage.FirebaseStorage;
import com.google.firebase.storage.StorageReference;

import java.io.File;

public class ResolveSoundTask implements Runnable {
    public final MainActivity activity;
    public final String soundName;

    public ResolveSoundTask(MainActivity activity, String soundName) {
        this.activity = activity;
        this.soundName = soundName;
    }

    public void run() {
        try {
            StorageReference childRef = FirebaseStorage.getInstance("gs://storage-bucket.example").getReference().child("sounds/" + this.soundName + ".mp3");
            File path = new File(this.activity.getApplicationContext().getFilesDir().getPath(), "soundsresove/");
            if (!path.exists()) {
                // Creates the folder before the download so the target file has a directory to be
                // written into.
                path.mkdirs();
            }
            // Only a blank value is replaced, so a directory already stored is kept across runs.
            if (MainActivity.viAnswerDir.trim().equals("")) {
                MainActivity.viAnswerDir = path.getPath();
                MainActivity.getPrefsEditor(this.activity).putString("modeurlresove", MainActivity.viAnswerDir);
                MainActivity.getPrefsEditor(this.activity).commit();
            }
            // The local name matches the remote one: name 12g is saved as soundsresove/12g.mp3.
            File soundFile = new File(path, this.soundName + ".mp3");
            childRef.getFile(soundFile).addOnSuccessListener(new ResolveSoundSuccessListener(this, soundFile)).addOnFailureListener(new ResolveSoundFailureListener(this));
        } catch (Exception unused) {
        }
    }
}
