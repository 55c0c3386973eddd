package app.ads;

import android.content.Context;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;

/**
 * Reads the question data as UTF-8 text, from a downloaded file or from an asset. The lines are
 * joined without their line breaks: a record ends with '}' and its fields are split by '^', so
 * a break carries nothing, and the id at the start of the next record comes out clean.
 */
public class DataLoader {

    /**
     * A missing or unreadable file throws, so the caller can fall back to the asset.
     */
    public static String readFile(File file) throws IOException {
        try (InputStream in = new FileInputStream(file)) {
            return read(in);
        }
    }

    /**
     * A missing or unreadable asset gives "", never null.
     */
    public static String readAsset(String name, Context context) {
        try (InputStream in = context.getAssets().open(name)) {
            return read(in);
        } catch (IOException e) {
            return "";
        }
    }

    private static String read(InputStream in) throws IOException {
        BufferedReader reader = new BufferedReader(new InputStreamReader(in, StandardCharsets.UTF_8));
        StringBuilder text = new StringBuilder();
        String line;
        while ((line = reader.readLine()) != null) {
            text.append(line);
        }
        return text.toString();
    }
}
