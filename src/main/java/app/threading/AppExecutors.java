/*
 * Declares how callers post work to the main thread and to a serial background executor.
 */
package app.threading;

import androidx.annotation.RestrictTo;

import java.util.concurrent.Executor;

import androidx.work.impl.utils.SerialExecutor;

@RestrictTo(RestrictTo.Scope.LIBRARY_GROUP)
public interface AppExecutors {

    void postToMainThread(Runnable command);
    Executor getMainExecutor();
    SerialExecutor getDiskExecutor();
    void executeOnBackground(Runnable command);
}
