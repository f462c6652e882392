package server;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;

import java.awt.Color;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.util.Arrays;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;

import javax.imageio.ImageIO;

import ads.AdInfo;

/**
 * Stand-in for the studio's in-house ad server: the per-network ad weights
 * (php/adServerDataLoad.php), the cross-promotion catalogue (php/newApp/adData_a.csv), its banner
 * images (php/newApp/adBannerImage/NAMESIZE_N_L.EXT), the title cross-promotion records
 * (php/getTitleAd.php) and their icons (php/newApp/icon/IMG.jpg). Set it as GameServer.other: it
 * answers from what a test hands it (weights, catalogue entries, title records) and from the
 * request path, in the formats the game parses. Anything it does not hold gets a 404.
 */
public final class AdServer implements HttpHandler {
    /** Network name -> weight, sent in this order as "name~weight~..."; none held answers 404. */
    public final Map<String, Object> weights = Collections.synchronizedMap(new LinkedHashMap<String, Object>());
    /** The catalogue, one adData_a.csv line per entry; its images are served by name and size. */
    public final List<AdInfo> catalogue = new CopyOnWriteArrayList<>();
    /** Title cross-promotion records: each a map of ID, URL, aURL, imgName, pow, aPow. */
    public final List<Map<String, String>> titleAds = new CopyOnWriteArrayList<>();
    /** The paths asked for, in arrival order. */
    public final List<String> requested = new CopyOnWriteArrayList<>();

    @Override
    public void handle(HttpExchange exchange) throws IOException {
        String path = exchange.getRequestURI().getPath();
        String name = path.substring(path.lastIndexOf('/') + 1);
        String type = "text/plain; charset=utf-8";
        byte[] body;
        synchronized (this) {
            this.requested.add(path);
            if (name.equals("adServerDataLoad.php") && !this.weights.isEmpty()) {
                body = text(weightsText());
            } else if (name.equals("adData_a.csv")) {
                body = text(catalogueCsv());
            } else if (name.equals("getTitleAd.php")) {
                body = text(titleAdText());
            } else if (path.contains("/adBannerImage/")) {
                body = bannerImage(name);
                type = "image/" + name.substring(name.lastIndexOf('.') + 1);
            } else if (path.contains("/icon/") && hasIcon(name)) {
                body = image(114, 114, "jpg");
                type = "image/jpeg";
            } else {
                body = null;
            }
        }
        GameServer.send(exchange, type, body);
    }

    /** "key~weight~key~weight...", as AdDataTask reads it. */
    private String weightsText() {
        StringBuilder text = new StringBuilder();
        synchronized (this.weights) {
            for (Map.Entry<String, Object> weight : this.weights.entrySet()) {
                if (text.length() > 0) {
                    text.append('~');
                }
                text.append(weight.getKey()).append('~').append(weight.getValue());
            }
        }
        return text.toString();
    }

    /** A header line, then one line per entry in the column order loader.ServerClient reads. */
    private String catalogueCsv() {
        StringBuilder csv = new StringBuilder("name,marketId,packageName,weight,enabled50,enabled250,enabledIcon,checkBoot,"
                + "skipInstalled,bannerImageCount,largeImageCount,rectImageCount,ext50,size50,ext60,size60,extDefault,"
                + "sizeDefault,countMax,titleJ,line1J,line2J,titleE,line1E,line2E\n");
        for (AdInfo e : this.catalogue) {
            Object[] columns = {e.name, e.marketId, e.packageName, e.weight, e.enabled50, e.enabled250, e.enabledIcon,
                    e.checkBoot ? 1 : 0, e.skipInstalled ? 1 : 0, e.bannerImageCount, e.largeImageCount, e.rectImageCount,
                    e.ext50, e.size50, e.ext60, e.size60, e.extDefault, e.sizeDefault, e.countMax,
                    e.texts[0][0], e.texts[0][1], e.texts[0][2], e.texts[1][0], e.texts[1][1], e.texts[1][2]};
            for (int i = 0; i < columns.length; i++) {
                csv.append(i == 0 ? "" : ",").append(columns[i] == null ? "" : columns[i]);
            }
            csv.append('\n');
        }
        return csv.toString();
    }

    /** Each record as "ad~key~value~...~end", as ServerRequestTask reads it. */
    private String titleAdText() {
        StringBuilder text = new StringBuilder();
        for (Map<String, String> record : this.titleAds) {
            text.append(text.length() == 0 ? "ad" : "~ad");
            for (Map.Entry<String, String> field : record.entrySet()) {
                text.append('~').append(field.getKey()).append('~').append(field.getValue());
            }
            text.append("~end");
        }
        return text.toString();
    }

    /**
     * The image NAME + SIZE + "_" + N + "_" + j|e + "." + EXT of a catalogue entry, when N is below
     * the entry's image count for that size and EXT is its extension; sized as the banner shows it.
     */
    private byte[] bannerImage(String file) throws IOException {
        int dot = file.lastIndexOf('.');
        String[] parts = file.substring(0, Math.max(dot, 0)).split("_");
        if (dot < 0 || parts.length < 3) {
            return null;
        }
        String ext = file.substring(dot + 1);
        String key = String.join("_", Arrays.copyOf(parts, parts.length - 2));
        int index;
        try {
            index = Integer.parseInt(parts[parts.length - 2]);
        } catch (NumberFormatException e) {
            return null;
        }
        for (AdInfo e : this.catalogue) {
            for (int size : new int[] {50, 60, 250, 300}) {
                if (!key.equals(e.name + size)) {
                    continue;
                }
                int count = size == 50 ? e.bannerImageCount : size == 60 ? e.largeImageCount : e.rectImageCount;
                String want = size == 50 ? e.ext50 : size == 60 ? e.ext60 : e.extDefault;
                if (index < 0 || index >= count || !ext.equals(want)) {
                    return null;
                }
                int width = size == 250 ? 300 : size == 300 ? 450 : 320;
                return image(width, size, ext);
            }
        }
        return null;
    }

    private boolean hasIcon(String file) {
        for (Map<String, String> record : this.titleAds) {
            String image = record.get("imgName");
            if (image != null && file.equals(image.endsWith(".jpg") ? image : image + ".jpg")) {
                return true;
            }
        }
        return false;
    }

    /** A plain one-colour image of the given size, encoded as ext (png, jpg or gif). */
    private static byte[] image(int width, int height, String ext) throws IOException {
        BufferedImage image = new BufferedImage(width, height, BufferedImage.TYPE_INT_RGB);
        java.awt.Graphics2D g = image.createGraphics();
        g.setColor(new Color(40, 90, 200));
        g.fillRect(0, 0, width, height);
        g.dispose();
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        ImageIO.write(image, ext.equals("jpg") ? "jpeg" : ext, bytes);
        return bytes.toByteArray();
    }

    private static byte[] text(String text) {
        return text.getBytes(StandardCharsets.UTF_8);
    }
}
