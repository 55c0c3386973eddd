// Stand-in for androidx.activity.result.ActivityResultLauncher: returned by
// AppCompatActivity.registerForActivityResult; launch(input) starts the request whose answer goes
// to the registered callback.
package androidx.activity.result;

public abstract class ActivityResultLauncher<I> {
    public abstract void launch(I input);
}
