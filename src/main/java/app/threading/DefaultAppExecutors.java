/*
 * Implements the executor set with a Handler on the main looper for main-thread work and a
 * SerialExecutor around a supplied executor for background work. Background tasks therefore run
 * one after another in submission order.
 */
package app.threading;

import android.os.Handler;
import android.os.Looper;

import androidx.annotation.RestrictTo;
import androidx.annotation.NonNull;

import java.util.concurrent.Executor;

import androidx.work.impl.utils.SerialExecutor;

@RestrictTo(RestrictTo.Scope.LIBRARY_GROUP)
public class DefaultAppExecutors implements AppExecutors {
    public final SerialExecutor diskExecutor;
    public final Executor mainThreadExecutor;
    /**
     * The Handler is bound to the main looper, so the instance can be created on any thread and
     * still post to the main thread.
     */
    public final Handler mainThreadHandler = new Handler(Looper.getMainLooper());

    /**
     *
     * @param diskExecutor The executor that the serialized background work runs on.
     */
    public DefaultAppExecutors(@NonNull Executor diskExecutor) {
        this.diskExecutor = new SerialExecutor(diskExecutor);
        mainThreadExecutor = new Executor() {
            @Override
            public void execute(@NonNull Runnable command) {
                // Each task goes through the Handler, so it runs later on the main thread even
                // when it is submitted from that thread.
                postToMainThread(command);
            }
        };
    }

    @Override
    public void postToMainThread(Runnable command) {
        mainThreadHandler.post(command);
    }

    @Override
    public Executor getMainExecutor() {
        return mainThreadExecutor;
    }

    @Override
    public void executeOnBackground(Runnable command) {
        diskExecutor.execute(command);
    }

    @NonNull
    @Override
    public SerialExecutor getDiskExecutor() {
        return diskExecutor;
    }
}
