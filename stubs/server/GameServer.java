package server;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.UnsupportedEncodingException;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

/**
 * Stand-in for the game's PHP server (ranking2.php, rankingOnlyMyRank.php, playerDataMake.php,
 * starVanisherDataGet.php and the other calls PhpRequest makes under php/). It listens on
 * 127.0.0.1 only, keeps what it is sent in memory, and computes each reply from that, in the
 * "~"-separated text the game parses. Point ads.AdConfig.serverBase at getBaseUrl().
 *
 * Every request is a form POST carrying UUID, appName, platform and local. Scores are kept per
 * board (scoreNo) and player (UUID) as the player's best; a higher score is better. Paths it does
 * not know go to other (e.g. the in-house ad server's stand-in), or get a 404.
 */
public final class GameServer {
    private final HttpServer http;
    /** scoreNo -> UUID -> best score. */
    private final Map<String, Map<String, Long>> boards = new HashMap<>();
    /** UUID -> the fields of the last playerDataUPDATE.php, by name. */
    private final Map<String, Map<String, String>> playerData = new HashMap<>();
    /** Every request in arrival order: the path, then its fields. */
    public final List<Map<String, String>> received = new java.util.concurrent.CopyOnWriteArrayList<>();
    /** Serves the paths this server does not know; null answers them with 404. */
    public volatile HttpHandler other;
    /**
     * The shared values getOtherValue.php sends as name~value pairs (versionNumber, versionDisc,
     * serverInformation, isUseBtnPR, isUseBatroyIntroduction); none by default.
     */
    public final Map<String, String> sharedValues = new java.util.LinkedHashMap<>();
    /** When not 0, every php/ call is answered with this HTTP status and no body (e.g. 500). */
    public volatile int failStatus;

    private GameServer(int port) throws IOException {
        this.http = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        this.http.createContext("/", new HttpHandler() {
            @Override
            public void handle(HttpExchange exchange) throws IOException {
                serve(exchange);
            }
        });
    }

    /** Starts a server on the given port; 0 picks a free one. */
    public static GameServer start(int port) throws IOException {
        GameServer server = new GameServer(port);
        server.http.start();
        return server;
    }

    /** The value for AdConfig.serverBase, e.g. "http://127.0.0.1:40123/". */
    public String getBaseUrl() {
        return "http://127.0.0.1:" + this.http.getAddress().getPort() + "/";
    }

    public void stop() {
        this.http.stop(0);
    }

    private void serve(HttpExchange exchange) throws IOException {
        String path = exchange.getRequestURI().getPath();
        Map<String, String> fields = parseForm(readAll(exchange.getRequestBody()));
        String query = exchange.getRequestURI().getRawQuery();
        if (query != null) {
            fields.putAll(parseForm(query));
        }
        String reply;
        if (this.failStatus != 0 && path.startsWith("/php/")) {
            exchange.sendResponseHeaders(this.failStatus, -1);
            exchange.close();
            return;
        }
        synchronized (this) {
            Map<String, String> record = new TreeMap<>(fields);
            record.put("path", path);
            this.received.add(record);
            reply = reply(path.substring(path.lastIndexOf('/') + 1), fields);
        }
        if (reply == null && this.other != null) {
            this.other.handle(exchange);
            return;
        }
        send(exchange, "text/plain; charset=utf-8", reply == null ? null : reply.getBytes(StandardCharsets.UTF_8));
    }

    /** Answers with body as type, or with a 404 when body is null. */
    static void send(HttpExchange exchange, String type, byte[] body) throws IOException {
        if (body == null) {
            exchange.sendResponseHeaders(404, -1);
            exchange.close();
            return;
        }
        exchange.getResponseHeaders().set("Content-Type", type);
        exchange.sendResponseHeaders(200, body.length == 0 ? -1 : body.length);
        if (body.length != 0) {
            OutputStream out = exchange.getResponseBody();
            out.write(body);
            out.close();
        }
        exchange.close();
    }

    /** The reply text for one call, or null for an unknown one (404). */
    private String reply(String name, Map<String, String> fields) {
        String player = String.valueOf(fields.get("UUID"));
        switch (name) {
            case "ranking2.php": {
                // bestScore~totalPlayers~myRank for this player's best on the board. Without a
                // score the rank is past the total, which the game ignores.
                Map<String, Long> board = submit(fields.get("scoreNo"), player, fields.get("score"));
                Long best = board.get(player);
                long score = best == null ? 0L : best;
                int rank = best == null ? board.size() + 1 : rankOf(board, player, score);
                return score + "~" + board.size() + "~" + rank;
            }
            case "rankingOnlyMyRank.php": {
                // total~myRank of the submitted score, among the other players' bests.
                Map<String, Long> board = submit(fields.get("scoreNo"), player, fields.get("score"));
                long score = parseLong(fields.get("score"));
                return board.size() + "~" + rankOf(board, player, score);
            }
            case "playerDataMake.php": {
                // The player is made under the UUID sent: "1" says so, "0" that no UUID came to
                // make it under.
                String uuid = fields.get("UUID");
                return uuid == null || uuid.isEmpty() ? "0" : "1";
            }
            case "playerDataUPDATE.php": {
                Map<String, String> data = new TreeMap<>(fields);
                data.remove("UUID");
                data.remove("appName");
                data.remove("platform");
                data.remove("local");
                this.playerData.put(player, data);
                return "";
            }
            case "starVanisherDataGet.php": {
                // The stored values, in name order, fill playerData row by row; none gives an
                // empty reply, which the game reads as all zeros.
                Map<String, String> data = this.playerData.get(player);
                return data == null ? "" : String.join("~", data.values());
            }
            case "adServerDataLoad.php":
                // Ad weights: "used" 0 turns the in-house ad rotation off. With other set (the
                // in-house ad server's stand-in, AdServer), it answers this, and getTitleAd.php
                // (else a 404: no title records).
                return this.other != null ? null : "used~0";
            case "getOtherValue.php": {
                StringBuilder values = new StringBuilder();
                for (Map.Entry<String, String> value : this.sharedValues.entrySet()) {
                    values.append(values.length() == 0 ? "" : "~").append(value.getKey()).append('~').append(value.getValue());
                }
                return values.toString();
            }
            case "bannerBreakDataSet.php":
                // Error reports are only kept.
                return "";
            default:
                return null;
        }
    }

    /** Keeps score as the player's best on the board when it is positive and higher. */
    private Map<String, Long> submit(String scoreNo, String player, String scoreText) {
        Map<String, Long> board = this.boards.get(scoreNo);
        if (board == null) {
            board = new HashMap<>();
            this.boards.put(scoreNo, board);
        }
        long score = parseLong(scoreText);
        Long best = board.get(player);
        if (score > 0 && (best == null || best < score)) {
            board.put(player, score);
        }
        return board;
    }

    /** 1 plus the number of other players whose best is higher than score. */
    private static int rankOf(Map<String, Long> board, String player, long score) {
        int rank = 1;
        for (Map.Entry<String, Long> other : board.entrySet()) {
            if (!other.getKey().equals(player) && other.getValue() > score) {
                rank++;
            }
        }
        return rank;
    }

    private static long parseLong(String text) {
        try {
            return text == null ? 0L : Long.parseLong(text.trim());
        } catch (NumberFormatException e) {
            return 0L;
        }
    }

    private static String readAll(InputStream in) throws IOException {
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        byte[] buffer = new byte[4096];
        int count;
        while ((count = in.read(buffer)) != -1) {
            bytes.write(buffer, 0, count);
        }
        return new String(bytes.toByteArray(), StandardCharsets.UTF_8);
    }

    private static Map<String, String> parseForm(String body) throws UnsupportedEncodingException {
        Map<String, String> fields = new HashMap<>();
        for (String pair : body.split("&")) {
            if (pair.length() == 0) {
                continue;
            }
            int eq = pair.indexOf('=');
            String key = eq < 0 ? pair : pair.substring(0, eq);
            String value = eq < 0 ? "" : pair.substring(eq + 1);
            fields.put(URLDecoder.decode(key, "UTF-8"), URLDecoder.decode(value, "UTF-8"));
        }
        return fields;
    }
}
