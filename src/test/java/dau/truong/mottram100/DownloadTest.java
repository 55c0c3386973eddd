/*
 * Checks what the app downloads on launch against a local HTTP server and a temporary folder that
 * the storage client reads from, with remote config pointing the main, backup and sample domains
 * at paths on that server. The server records every requested path and answers with a served body
 * or a 404, so tests can assert which files arrived, which URLs were tried and how often. Each
 * test sets its own config values and files, calls start, then waits for preferences or files to
 * change, since downloads finish on other threads.
 */
package dau.truong.mottram100;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.widget.ImageView;
import android.widget.TextView;

import com.google.firebase.remoteconfig.FirebaseRemoteConfig;
import com.google.firebase.storage.FirebaseStorage;
import com.sun.net.httpserver.HttpServer;

import java.io.File;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.util.DataSource;

/**
 * Downloads: question files from link_blog_mc when the remote version moves, question sounds from
 * the Storage stand-in with the HTTP fallbacks, the logo of the main screen's link, and the link.
 * Files come from a local HTTP server and a local storage folder.
 */
public class DownloadTest extends ShowTestBase {

    /**
     * Every key a test may set; all are cleared before and after each test so no value carries
     * over.
     */
    private static final String[] KEYS = {"vs_dautruong100", "link_blog_mc", "http_domain_main",
            "http_domain_main_duphong", "http_domain_sample", "b_vs_logo_link", "link_type", "link_link"};
    /**
     * One record with id 9001 and sound name s9001; the sound tests look for s9001.mp3 and
     * s9001g.mp3.
     */
    private static final String QUESTIONS = "9001^s9001^Downloaded question?^3^Yes^No^Maybe^1^tt\n}";

    /**
     * A concurrent map because the server's handler thread reads it while the test thread fills
     * it.
     */
    private final Map<String, byte[]> served = new ConcurrentHashMap<>();
    /**
     * Guarded by its own lock: the handler appends and count reads from different threads.
     */
    private final List<String> requests = new ArrayList<>();
    private HttpServer server;
    private String base;
    private File storage;
    private FirebaseRemoteConfig config;

    @Before
    public void setUp() throws Exception {
        // Port 0 takes any free port; base is built from the one actually bound.
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/", exchange -> {
            String path = exchange.getRequestURI().getPath();
            synchronized (requests) {
                requests.add(path);
            }
            byte[] body = served.get(path);
            // A length of -1 sends no body, as a 404 here has none.
            exchange.sendResponseHeaders(body == null ? 404 : 200, body == null ? -1 : body.length);
            if (body != null) {
                try (OutputStream out = exchange.getResponseBody()) {
                    out.write(body);
                }
            }
            exchange.close();
        });
        server.start();
        base = "http://127.0.0.1:" + server.getAddress().getPort();
        storage = Files.createTempDirectory("storage").toFile();
        // Points the storage client at this test's temporary folder.
        System.setProperty(FirebaseStorage.DIR_PROPERTY, storage.getPath());
        config = FirebaseRemoteConfig.getInstance();
        for (String key : KEYS) {
            config.setActivatedValue(key, null);
        }
        config.setActivatedValue("http_domain_main", base + "/main");
        config.setActivatedValue("http_domain_main_duphong", base + "/backup");
        config.setActivatedValue("http_domain_sample", base + "/sample");
        prefs().edit().putString("device_lang", "vi_vn").commit();
    }

    @After
    public void tearDown() {
        server.stop(0);
        System.clearProperty(FirebaseStorage.DIR_PROPERTY);
        for (String key : KEYS) {
            config.setActivatedValue(key, null);
        }
    }

    @Test
    public void bumpedVersionDownloadsQuestionFileThatTheNextShowUses() throws Exception {
        served.put("/q/vn.txt", QUESTIONS.getBytes(StandardCharsets.UTF_8));
        config.setActivatedValue("link_blog_mc", base + "/q/vn.txt");
        config.setActivatedValue("vs_dautruong100", "7");
        start();
        // The download ends off the main thread, so the test polls until the path is recorded.
        waitFor(() -> !prefs().getString("storagedata_100", "").isEmpty());
        // Saved byte for byte, the newline inside the record included.
        assertEquals(QUESTIONS, read(new File(prefs().getString("storagedata_100", ""))));
        // The config version is stored so an equal version later skips the download.
        assertEquals(7, prefs().getInt("vs_dautruong100", 0));

        // The next launch keeps the file (same version: no new download) and its show asks from it.
        start();
        click(R.id.tv_play_main);
        waitFor(() -> "9001".equals(activity.currentQuestion.getID()));
        assertEquals("Downloaded question?", activity.currentQuestion.getQUESTION());
        // Still one request after the second launch: the same version downloads nothing.
        waitFor(() -> count("/q/vn.txt") == 1);
    }

    @Test
    public void failedQuestionDownloadLeavesTheShowOnTheBundledQuestions() throws Exception {
        config.setActivatedValue("link_blog_mc", base + "/q/missing.txt");
        config.setActivatedValue("vs_dautruong100", "8");
        start();
        // The path is recorded even when the server answers 404.
        waitFor(() -> count("/q/missing.txt") > 0 && !prefs().getString("storagedata_100", "").isEmpty());
        assertFalse(new File(prefs().getString("storagedata_100", "")).exists());
        // The next launch finds no file at the recorded path and reads the bundled questions.
        start();
        // With no file at the path, the bundled questions are loaded: 40 of them.
        waitFor(() -> activity.allQuestions != null && activity.allQuestions.size() == 40);
    }

    @Test
    public void questionSoundIsFetchedFromStorageIntoItsFolderAndTheShowPlaysIt() throws Exception {
        useQuestionFile();
        store("sounds/s9001.mp3", "voice");
        store("sounds/s9001g.mp3", "answer");
        start();
        // The answer clip lands in the modeurlresove folder and the voice clip in modeurl.
        waitFor(() -> new File(prefs().getString("modeurlresove", ""), "s9001g.mp3").exists());
        File voice = new File(prefs().getString("modeurl", ""), "s9001.mp3");
        assertEquals("voice", read(voice));
        assertEquals("answer", read(new File(prefs().getString("modeurlresove", ""), "s9001g.mp3")));
        // Both came from storage, so no HTTP request was made.
        assertTrue(requests.isEmpty());

        playToTheFirstQuestion();
        assertTrue(activity.hasSoundClip);
        // The player was given the downloaded voice file's path.
        assertEquals(DataSource.toDataSource(voice.getPath()), shadowOf(activity.soundPlayer).getDataSource());
    }

    @Test
    public void missingObjectLeavesNoFileAndFallsBackToTheDomainsThenTheRecheck() throws Exception {
        useQuestionFile();
        served.put("/backup/sounds/s9001.mp3", "late voice".getBytes(StandardCharsets.UTF_8));
        start();
        // Storage has nothing: the main domain is asked (404), then the answer clip on the sample one.
        waitFor(() -> count("/sample/sounds/s9001g.mp3") > 0);
        waitFor(() -> count("/main/sounds/s9001.mp3") > 0);
        File voice = new File(prefs().getString("modeurl", ""), "s9001.mp3");
        // The failed attempts leave no voice file and no answer clips behind.
        assertFalse(voice.exists());
        String[] answerClips = new File(prefs().getString("modeurlresove", "")).list();
        assertTrue(answerClips == null || answerClips.length == 0);

        // Five seconds on, the recheck finds no file and takes the fallback domain.
        advance(5000);
        waitFor(voice::exists);
        // The body served by the backup path.
        assertEquals("late voice", read(voice));
    }

    @Test
    public void logoFallsBackToTheDomainsAndTheNextMainScreenShowsIt() throws Exception {
        // A real PNG from the project's drawables, so the saved logo can be decoded into a bitmap.
        byte[] png = Files.readAllBytes(new File("src/main/res/drawable/bt_tin.png").toPath());
        served.put("/backup/link/avata.png", png);
        config.setActivatedValue("b_vs_logo_link", "3");
        start();
        waitFor(() -> !prefs().getString("link", "").isEmpty());
        // The logo version from config is stored along with the path.
        assertEquals(3, prefs().getInt("vslogolink", 0));
        // The main domain is tried once and has no logo, so the file comes from the backup.
        waitFor(() -> count("/main/link/avata.png") == 1);
        // Same length as the served file, so the whole body was saved.
        assertEquals(png.length, new File(prefs().getString("link", "")).length());

        start();
        assertEquals(config.getString("link_title"),
                ((TextView) activity.findViewById(R.id.tv_link_main)).getText().toString());
        ImageView logo = activity.findViewById(R.id.iv_logo_link_main);
        // Decoding may finish after start returns, so the test polls for a bitmap.
        waitFor(() -> logo.getDrawable() instanceof BitmapDrawable
                && ((BitmapDrawable) logo.getDrawable()).getBitmap() != null);
        // Still one backup request: the second launch reuses the saved logo.
        waitFor(() -> count("/backup/link/avata.png") == 1);
    }

    @Test
    public void linkOpensTheRateDialogWhoseOkMarksRatedOrOpensTheLink() {
        start();
        click(R.id.rl_link_main);
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        // Opening the dialog switches the game state to RATE_APP.
        assertEquals(MainActivity.GameState.RATE_APP, MainActivity.gameState);
        clickInDialog(dialog, R.id.btn_okay_rate);
        // OK with no link type set records the rating and returns to MAIN.
        assertEquals(1, prefs().getInt("rateapp", 0));
        assertEquals(MainActivity.GameState.MAIN, MainActivity.gameState);

        config.setActivatedValue("link_type", "3");
        config.setActivatedValue("link_link", base + "/app");
        start();
        // Now rated and with link_type 3, the same tap starts an activity for link_link.
        click(R.id.rl_link_main);
        Intent opened = shadowOf(activity).getNextStartedActivity();
        assertNotNull(opened);
        assertEquals(base + "/app", opened.getDataString());
    }

    private void useQuestionFile() throws Exception {
        File file = new File(RuntimeEnvironment.getApplication().getFilesDir(), "q.txt");
        Files.write(file.toPath(), QUESTIONS.getBytes(StandardCharsets.UTF_8));
        // Recording the path lets start read the file as if it had been downloaded.
        prefs().edit().putString("storagedata_100", file.getPath()).commit();
    }

    private void store(String path, String content) throws Exception {
        File file = new File(storage, path);
        // Creates the sounds folder the first time a file goes into it.
        file.getParentFile().mkdirs();
        Files.write(file.toPath(), content.getBytes(StandardCharsets.UTF_8));
    }

    private static String read(File file) throws Exception {
        return new String(Files.readAllBytes(file.toPath()), StandardCharsets.UTF_8);
    }

    private int count(String path) {
        synchronized (requests) {
            // Counts exact path matches under the same lock the handler uses.
            return (int) requests.stream().filter(path::equals).count();
        }
    }
}
