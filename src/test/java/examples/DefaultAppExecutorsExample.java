/*
 * Runs three steps through DefaultAppExecutors on a fixed pool of four threads. Each step prints
 * its thread, hands a print to the main executor and counts down a shared latch. The test waits
 * for the latch and then idles the main looper.
 */
package examples;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import java.util.concurrent.CountDownLatch;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.TimeUnit;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import app.threading.DefaultAppExecutors;

/**
 * Example: `mvn -q test -Dtest=DefaultAppExecutorsExample` runs background work one command after
 * another on a thread pool, and hands results to the main thread through the main executor.
 */
@RunWith(RobolectricTestRunner.class)
public class DefaultAppExecutorsExample {

    @Test
    public void example() throws Exception {
        ExecutorService pool = Executors.newFixedThreadPool(4);
        final DefaultAppExecutors executors = new DefaultAppExecutors(pool);
        final CountDownLatch done = new CountDownLatch(3);
        for (int i = 1; i <= 3; i++) {
            final int step = i;
            executors.executeOnBackground(new Runnable() {
                @Override
                public void run() {
                    System.out.println("background step " + step + " on " + Thread.currentThread().getName());
                    executors.getMainExecutor().execute(new Runnable() {
                        @Override
                        public void run() {
                            System.out.println("main thread got step " + step + " on " + Thread.currentThread().getName());
                        }
                    });
                    done.countDown();
                }
            });
        }
        // Waits at most five seconds and ignores the returned flag, so the example goes on even if
        // a step never counted down.
        done.await(5, TimeUnit.SECONDS);
        System.out.println("background done; running the main looper");
        // Idling the main looper here lets queued main-looper work run after the background steps.
        shadowOf(Looper.getMainLooper()).idle();
        pool.shutdown();
    }
}
