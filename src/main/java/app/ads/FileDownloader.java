package app.ads;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.file.Files;
import java.nio.file.StandardCopyOption;

/**
 * Downloads a URL over HTTP into a folder. Callers run it on a worker thread.
 */
public class FileDownloader {

    /**
     * Saves fileUrl as dir/name; an empty name means the last segment of the URL's path, so
     * ".../link/avata.png" becomes dir/avata.png. Returns true once the whole body is saved;
     * any failure (bad URL, no answer, a status other than 2xx) returns false and leaves no
     * partial file behind.
     */
    public static boolean download(String fileUrl, String dir, String name) {
        HttpURLConnection connection = null;
        try {
            URL url = new URL(fileUrl);
            if (name == null || name.isEmpty()) {
                String path = url.getPath();
                name = path.substring(path.lastIndexOf('/') + 1);
            }
            if (name.isEmpty()) {
                return false;
            }
            connection = (HttpURLConnection) url.openConnection();
            connection.setConnectTimeout(15000);
            connection.setReadTimeout(30000);
            int code = connection.getResponseCode();
            if (code < 200 || code >= 300) {
                return false;
            }
            // Each download has a part file of its own: the same file may be fetched twice at once.
            File partial = File.createTempFile(name, ".part", new File(dir));
            try (InputStream in = connection.getInputStream();
                 OutputStream out = new FileOutputStream(partial)) {
                byte[] buffer = new byte[8192];
                int n;
                while ((n = in.read(buffer)) != -1) {
                    out.write(buffer, 0, n);
                }
            } catch (Exception e) {
                partial.delete();
                return false;
            }
            Files.move(partial.toPath(), new File(dir, name).toPath(), StandardCopyOption.REPLACE_EXISTING,
                    StandardCopyOption.ATOMIC_MOVE);
            return true;
        } catch (Exception e) {
            return false;
        } finally {
            if (connection != null) {
                connection.disconnect();
            }
        }
    }
}
