// Stand-in for the Adfurikun ("cytazo") SDK: its file and path helpers. The files are real:
// the GetInfo cache lives under <filesDir>/cytazo/.
package cytazo.ads;

import android.content.Context;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.nio.charset.StandardCharsets;

public final class AdPaths {
    private AdPaths() {
    }

    public static String buildPath(String directory, String fileName) {
        return new File(directory, fileName).getPath();
    }

    /** Where the GetInfo answer of appId is cached. */
    public static String getCachePath(Context context, String appId) {
        return buildPath(new File(context.getFilesDir(), "cytazo").getPath(), "getinfo_" + appId + ".json");
    }

    /** The file's text, or null when it cannot be read. */
    public static String readFile(String path) {
        File file = new File(path);
        if (!file.isFile()) {
            return null;
        }
        try (InputStream in = new FileInputStream(file)) {
            byte[] data = new byte[(int) file.length()];
            int n = 0;
            while (n < data.length) {
                int r = in.read(data, n, data.length - n);
                if (r < 0) {
                    break;
                }
                n += r;
            }
            return new String(data, 0, n, StandardCharsets.UTF_8);
        } catch (IOException e) {
            return null;
        }
    }

    /**
     * Writes text to the file, making its folder; null text removes the file. A failed write
     * throws an unchecked exception.
     */
    public static void writeFile(String path, String text) {
        if (text == null) {
            deleteFile(path);
            return;
        }
        File file = new File(path);
        File dir = file.getParentFile();
        if (dir != null) {
            dir.mkdirs();
        }
        try (OutputStream out = new FileOutputStream(file)) {
            out.write(text.getBytes(StandardCharsets.UTF_8));
        } catch (IOException e) {
            throw new IllegalStateException("cannot write " + path, e);
        }
    }

    public static void deleteFile(String path) {
        new File(path).delete();
    }

    public static void saveLastTime(Context context, String appId, long time) {
        context.getSharedPreferences("cytazo_adpref.dat", 0).edit().putLong("ad_last_time_" + appId, time).apply();
    }

    public static String getUserAgent(Context context) {
        String agent = System.getProperty("http.agent");
        return agent != null ? agent : "Android";
    }
}
