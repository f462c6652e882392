/*
 * Gathers the helpers a game activity uses for several jobs: save files holding strings and
 * scrambled, checksummed integers, shared-preference ints, sharing text or an image through
 * explicit SEND intents and a chooser, a ring-shaped queue of dialog tasks, a progress-dialog id
 * counter, and choosing proxy routes for an HTTP connection. The seven public fields are untyped,
 * and each method casts them to what it expects, so an instance supports only the methods whose
 * casts match what it holds. Integer saves go through writeIntFile, openFileWriter and
 * writeEncodedInt, and come back through readIntFile, openInputFile and readCheckedInt, which must
 * agree on the field order. connectFailed and nextProxyRoutes share the failed-route set in
 * config, and each locks it.
 */
package app.line;

import banner.BannerAd;

import http.RouteDatabase;

import logging.DebugLog;

import ads.AdBase;
import ads.AdConfig;
import ads.AdItem;
import ads.AlertAction;
import ads.BaseAdItem;
import ads.DataWriter;
import ads.DialogTask;
import ads.GameActivity;
import ads.GameView;
import ads.PrioritizedAdItem;
import ads.SaveData;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.ApplicationInfo;
import android.content.pm.LabeledIntent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.net.ConnectivityManager;
import android.net.Uri;
import android.os.Build;
import android.os.Parcelable;

import androidx.core.content.FileProvider;

import com.google.android.gms.internal.ads.Aa;
import com.google.android.gms.internal.ads.Pu;
import com.google.android.gms.internal.ads.Sd;
import com.google.android.gms.internal.ads.bu;
import com.google.android.gms.internal.ads.ea;
import com.google.android.gms.internal.ads.nw;
import task.ActionTask;
import com.google.android.gms.internal.ads.ya;
import com.google.android.gms.internal.ads.za;

import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.UnsupportedEncodingException;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.Proxy;
import java.net.ProxySelector;
import java.net.SocketAddress;
import java.net.SocketException;
import java.net.URLEncoder;
import java.net.UnknownHostException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Iterator;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Locale;
import java.util.NoSuchElementException;
import java.util.concurrent.atomic.AtomicInteger;

import okhttp3.EventListener;
import okhttp3.Address;
import okhttp3.Route;
import okhttp3.HttpUrl;

import structure.ListHead;

public final class ShareManager {
    /**
     * Cast to GameActivity by the game, file and share methods, and to Address by connectFailed
     * and nextProxyRoutes.
     */
    public Object host;
    /**
     * Cast to AdConfig for the cipher settings and text parts, to Context by loadJavascriptEngine,
     * and to RouteDatabase by the route methods.
     */
    public Object config;
    /**
     * Holds the id strings of open slots for nextId and releaseSlot, the routes held back by
     * nextProxyRoutes, or the Aa object used by the engine methods.
     */
    public Object pending;
    /**
     * Cast to a ListHead whose first node starts a ring of AdItem tasks, or to the list of proxies
     * that nextProxyRoutes walks through.
     */
    public Object requestQueue;
    /**
     * Holds the last id handed out by nextId, the index of the next proxy in nextProxyRoutes, or
     * the engine state in getJavascriptEngine, whose logs name 0, 1 and 2 as no update, pending
     * update and updating.
     */
    public int counter;
    /**
     * Only ever cast to EventListener, in nextProxyRoutes.
     */
    public Object rects;
    /**
     * Holds the ProgressDialog that releaseSlot dismisses, or the socket addresses built for the
     * current proxy in nextProxyRoutes.
     */
    public Object dialog;

    /**
     * Truncates value to int first, then returns a value in [0, bound) for a positive bound; for
     * example 2.9 gives bound 2, so the result is 0 or 1, and any value between -1 and 1 returns
     * 0.
     */
    public static int randomBelowFloat(float value) {
        int bound = (int) value;
        if (bound == 0) {
            return 0;
        }
        double random = Math.random();
        double divisor = bound;
        double offset = random * divisor;
        return (int) (offset % divisor);
    }

    /**
     * Math.random() lies in [0, 1), so random * value lies in [0, value) for a positive value; the
     * modulo then changes nothing and the cast floors it, giving, for example, 0 to 9999 for
     * 10000.
     */
    public static int randomBelow(int value) {
        if (value == 0) {
            return 0;
        }
        double random = Math.random();
        double divisor = value;
        double offset = random * divisor;
        return (int) (offset % divisor);
    }

    /**
     * Returns null instead of throwing when the read fails, for example at the end of the file.
     */
    public static Float readFloatOrNull(SaveData dataInput) {
        try {
            return Float.valueOf(dataInput.readFloat());
        } catch (Exception e) {
            return null;
        }
    }

    /**
     * Reads a length prefix and then that many chars; a length of -1 stands for a null string, and
     * any read failure also gives null.
     */
    public static String readString(SaveData dataInput) {
        try {
            int length = dataInput.readInt();
            if (length == -1) {
                return null;
            }
            String value = "";
            for (int index = 0; index < length; index++) {
                value = value + dataInput.readChar();
            }
            return value;
        } catch (Exception e) {
            return null;
        }
    }

    /**
     * Rotates the four (x, y) pairs held in the eight-element array in place, by angle radians
     * around the center; each point keeps its distance from the center and gets angle added to its
     * polar angle, so (1, 0) turned by π/2 around (0, 0) lands near (0, 1).
     */
    public static void rotatePoints(float[] points, float centerX, float centerY, float angle) {
        for (int index = 0; index < 4; index++) {
            int xIndex = index * 2;
            int yIndex = xIndex + 1;
            float currentAngle = (float) (angle + Math.atan2(points[yIndex] - centerY, points[xIndex] - centerX));
            float dx = points[xIndex] - centerX;
            float dy = points[yIndex] - centerY;
            float length = (float) Math.sqrt((dy * dy) + (dx * dx));
            points[xIndex] = centerX + (((float) Math.cos(currentAngle)) * length);
            points[yIndex] = centerY + (length * ((float) Math.sin(currentAngle)));
        }
    }

    /**
     * Drops any write failure, so the caller cannot tell whether the float was stored.
     */
    public static void writeFloatQuietly(float value, DataWriter dataWriter) {
        try {
            dataWriter.writeFloat(value);
        } catch (Exception ignored) {
        }
    }

    /**
     * Accepts null, so callers can pass the result of a failed openInputFile, and ignores close
     * failures.
     */
    public static void closeReader(SaveData dataInput) {
        if (dataInput == null) {
            return;
        }
        try {
            dataInput.close();
        } catch (Exception ignored) {
        }
    }

    /**
     * Accepts null so that writeIntFile can pass a writer that openFileWriter failed to open.
     */
    public static void closeWriter(DataWriter dataWriter) {
        if (dataWriter == null) {
            return;
        }
        try {
            dataWriter.close();
        } catch (Exception ignored) {
        }
    }

    /**
     * The path is getFilesDir() joined to fileName as a string with no separator, so fileName must
     * start with a separator to land inside the files directory. Any failure returns null, and
     * opening the stream truncates an existing file.
     */
    public DataWriter openFileWriter(String fileName) {
        GameActivity activity = (GameActivity) this.host;
        try {
            DataWriter dataWriter = new DataWriter(new DataOutputStream(new FileOutputStream(activity.activity.getApplicationContext().getFilesDir() + fileName)));
            activity.config.getClass();
            return dataWriter;
        } catch (Exception e) {
            return null;
        }
    }

    /**
     * Copies in 4 KB chunks and closes both streams when the input ends or the copy fails. Same
     * path rule as openFileWriter.
     */
    public void copyStreamToFile(String fileName, InputStream inputStream) {
        // The try-with-resources closes both streams when it leaves, including on the early return
        // at end of input.
        try (inputStream; OutputStream outputStream = new FileOutputStream(((GameActivity) this.host).activity.getApplicationContext().getFilesDir() + fileName)) {
            byte[] buffer = new byte[4096];
            while (true) {
                int count = inputStream.read(buffer);
                if (-1 != count) {
                    outputStream.write(buffer, 0, count);
                } else {
                    return;
                }
            }
        } catch (FileNotFoundException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    // Reads a value stored by writeEncodedInt; a non-zero first field means a further part follows.
    public Integer readCheckedInt(SaveData dataInput) {
        // Reads the seven ints in the order writeEncodedInt wrote them: depth, sign, checksum,
        // digit count, mixed digit count, mix sum plus encoded value, and mix sum.
        AdConfig adConfig = (AdConfig) this.config;
        // Both fields at -1 turns the encoding off; writeEncodedInt then writes nothing, and this
        // returns null without reading.
        if (adConfig.cipherOffset == -1 && adConfig.cipherKey == -1) {
            return null;
        }
        try {
            int highPart = dataInput.readInt();
            int sign = dataInput.readInt();
            int expectedChecksum = dataInput.readInt();
            int bitWidth = dataInput.readInt();
            int digitCount = dataInput.readInt();
            int mixA = dataInput.readInt();
            int mixB = dataInput.readInt();
            // Rebuilds the checksum exactly as the writer did, from the decimal strings of the
            // four trailing fields joined together.
            String checksumInput = "" + bitWidth + digitCount + mixA + mixB;
            int checksumLength = checksumInput.length();
            int computedChecksum = 0;
            // Walks the digits from the right, weighting even positions by 3 and odd ones by 1; a
            // minus sign fails to parse and is skipped. For "22214136" this gives 18+3+3+4+3+2+6+2
            // = 41.
            for (int index = 0; index < checksumLength; index++) {
                try {
                    if (index % 2 == 0) {
                        computedChecksum += Integer.valueOf(checksumInput.substring((checksumLength - index) - 1, checksumLength - index)).intValue() * 3;
                    } else {
                        computedChecksum += Integer.valueOf(checksumInput.substring((checksumLength - index) - 1, checksumLength - index)).intValue();
                    }
                } catch (NumberFormatException ignored) {
                }
            }
            // The flag marks a record that fails its checks; other failures return null with the
            // flag left false, as openInputFile set it.
            if (expectedChecksum != computedChecksum || digitCount == 0 || bitWidth == 0) {
                dataInput.flag = true;
                return null;
            }
            // mixA - mixB gives back the encoded value, so this is the mix sum minus the encoded
            // value; with mixA 214 and mixB 136 it is 136 - 78 = 58.
            int mixedNumber = mixB - (mixA - mixB);
            int place = 1;
            for (int index = 0; index < digitCount - 1; index++) {
                place *= 10;
            }
            int remaining = mixedNumber;
            int decodedUpper = 0;
            // Undoes the writer's digit mixing on the upper half of the digits; with 58, two
            // digits and place 10, (10 - 8 + 5) % 10 = 7, so decodedUpper is 70.
            for (int index = 0; index < digitCount / 2; index++) {
                decodedUpper += ((10 - remaining % 10 + mixedNumber / place % 10) % 10) * place;
                remaining /= 10;
                place /= 10;
            }
            // The lower digits pass through unchanged: 70 + 58 % 10 = 78, which is the encoded
            // value.
            int decodedValue = decodedUpper + (mixedNumber % (place * 10));
            // XOR is its own inverse, so the same key undoes the writer's XOR: with key 5, 78
            // gives 75.
            int decodedXor = decodedValue ^ adConfig.cipherKey;
            int multiplier = 1;
            int decodedNumber = 0;
            // Subtracts the offset from each of the original digits, adding 10 first so the modulo
            // stays non-negative: with offset 3, the digits of 75 give 2 and 4, so the result is
            // 42.
            for (int index = 0; index < bitWidth; index++) {
                decodedNumber += ((((decodedXor % 10) - adConfig.cipherOffset) + 10) % 10) * multiplier;
                decodedXor /= 10;
                multiplier *= 10;
            }
            // The writer picks the sign field from 10000 to 19999 for negatives and from 0 to 9999
            // otherwise.
            if (sign >= 10000) {
                decodedNumber *= -1;
            }
            // A non-zero depth marks the high part of a split value, so the next record gives the
            // low six digits; for example 12 followed by 345678 gives 12345678.
            if (highPart == 0) {
                return Integer.valueOf(decodedNumber);
            }
            Integer lowPart = readCheckedInt(dataInput);
            if (lowPart == null) {
                return null;
            }
            return Integer.valueOf((decodedNumber * 1000000) + lowPart.intValue());
        } catch (Exception e) {
            return null;
        }
    }

    /**
     * Writes to the private preference file "pref_" + prefName and commits at once; getPrefInt
     * reads the same file.
     */
    public void putPrefInt(String prefName, int value, String key) {
        SharedPreferences.Editor editor = ((GameActivity) this.host).activity.getApplicationContext().getSharedPreferences("pref_" + prefName, Context.MODE_PRIVATE).edit();
        editor.putInt(key, value);
        editor.commit();
    }

    /**
     * The result is kept in activity.tweetText, which shareToTwitter shares. Korean and other
     * locales get the same footer.
     */
    public void buildShareText(String post) {
        GameActivity activity = (GameActivity) this.host;
        // The two newlines keep the post apart from the footer appended below.
        activity.tweetText = post + "\n\n";
        ((AdConfig) this.config).getClass();
        if (GameActivity.isJapanese) {
            activity.tweetText = activity.tweetText + "サンプルスタジオ\nhttps://studio.example/twitterPRj.html";
        } else if (GameActivity.isKorean) {
            activity.tweetText = activity.tweetText + "WebSite\nhttps://studio.example/twitterPRe.html";
        } else {
            activity.tweetText = activity.tweetText + "WebSite\nhttps://studio.example/twitterPRe.html";
        }
    }

    // Writes the digits scrambled with the config's offset and key plus a checksum; values of eight or more digits are split into chained parts.
    public void writeEncodedInt(int value, int depth, DataWriter dataWriter) {
        // Stores each record as: depth, sign, checksum, then the four values in order, which is
        // the layout readCheckedInt expects.
        AdConfig adConfig = (AdConfig) this.config;
        // Same off switch as readCheckedInt; the file that openFileWriter opened is then left
        // empty.
        if (adConfig.cipherOffset == -1 && adConfig.cipherKey == -1) {
            return;
        }
        try {
            // Values of ten million or more in size write their upper part first, at depth + 1,
            // and keep the low six digits; Java's / and % keep the sign on both parts, so
            // -12345678 becomes -12 and -345678.
            if (value >= 10000000 || value <= -10000000) {
                writeEncodedInt(value / 1000000, depth + 1, dataWriter);
                value %= 1000000;
            }
            // The outermost call passes depth 0, so the last record always carries 0, which is
            // where readCheckedInt stops reading.
            dataWriter.writeInt(depth);
            int sign;
            int workingValue;
            // After the split the size is below ten million, so negating cannot overflow. The
            // random part hides the sign, and only the 10000 threshold matters.
            if (value < 0) {
                sign = randomBelow(10000) + 10000;
                workingValue = value * -1;
            } else {
                sign = randomBelow(10000);
                workingValue = value;
            }
            dataWriter.writeInt(sign);
            // The digit count is also written as values[0], so the reader knows how many offset
            // digits to undo.
            int digitCount = Integer.toString(workingValue).length();
            int remaining = workingValue;
            int encodedDigits = 0;
            int place = 1;
            // Adds the offset to each decimal digit and drops the carry; with offset 3, 42 becomes
            // 75.
            for (int index = 0; index < digitCount; index++) {
                encodedDigits += ((((remaining % 10) + adConfig.cipherOffset) % 10) * place);
                remaining /= 10;
                place *= 10;
            }
            // With key 5, 75 XOR 5 = 78; the digit count of this result drives the mixing below.
            int encodedValue = encodedDigits ^ adConfig.cipherKey;
            int mixedDigitCount = Integer.toString(encodedValue).length();
            int mixPlace = 1;
            for (int index = 0; index < mixedDigitCount - 1; index++) {
                mixPlace *= 10;
            }
            int mixedRemaining = encodedValue;
            int mixedSum = 0;
            // Adds each low digit to its mirrored high digit, modulo 10, over half the digits; for
            // 78 this is (8 + 7) % 10 = 5 at the tens place, so the mix sum is 50.
            for (int index = 0; index < mixedDigitCount / 2; index++) {
                mixedSum += ((((mixedRemaining % 10) + (encodedValue / mixPlace % 10)) % 10) * mixPlace);
                mixedRemaining /= 10;
                mixPlace /= 10;
            }
            int[] values = new int[4];
            values[0] = digitCount;
            values[1] = mixedDigitCount;
            // Adds the unmixed low digits and the encoded value, giving 50 + 8 + 78 = 136; storing
            // 214 and 136 lets the reader get 78 back as their difference.
            mixedSum += encodedValue % (mixPlace * 10) + encodedValue;
            values[2] = encodedValue + mixedSum;
            values[3] = mixedSum;
            // For the example the values are 2, 2, 214 and 136, so the checksum is taken over
            // "22214136" and comes to 41.
            String checksumInput = "" + values[0] + values[1] + values[2] + values[3];
            int checksumLength = checksumInput.length();
            int checksum = 0;
            for (int index = 0; index < checksumLength; index++) {
                try {
                    if (index % 2 == 0) {
                        checksum += Integer.valueOf(checksumInput.substring((checksumLength - index) - 1, checksumLength - index)).intValue() * 3;
                    } else {
                        checksum += Integer.valueOf(checksumInput.substring((checksumLength - index) - 1, checksumLength - index)).intValue();
                    }
                } catch (NumberFormatException ignored) {
                }
            }
            // The checksum comes before the values it covers, in the same slot readCheckedInt
            // reads it from.
            dataWriter.writeInt(checksum);
            for (int field : values) {
                dataWriter.writeInt(field);
            }
        } catch (Exception ignored) {
        }
    }

    /**
     * Both synchronized blocks lock host; Java monitors are reentrant, so the inner one never
     * blocks once the outer is held.
     */
    public za getJavascriptEngine() {
        DebugLog.log("getEngine: Trying to acquire lock");
        synchronized (this.host) {
            DebugLog.log("getEngine: Lock acquired");
            DebugLog.log("refreshIfDestroyed: Trying to acquire lock");
            synchronized (this.host) {
                DebugLog.log("refreshIfDestroyed: Lock acquired");
                Aa promise = (Aa) this.pending;
                // Only in state 0 does this register the nw and ea objects on the pending object
                // through g.
                if (promise != null && this.counter == 0) {
                    promise.g(new nw(this, 7), new ea(1));
                }
            }
            DebugLog.log("refreshIfDestroyed: Lock released");
            Aa promise = (Aa) this.pending;
            // With no pending object, or one whose counter in b is -1, a new engine load starts
            // and the state becomes 2.
            if (promise == null || ((AtomicInteger) promise.b).get() == -1) {
                this.counter = 2;
                this.pending = loadJavascriptEngine();
                DebugLog.log("getEngine (NULL or REJECTED): Lock released");
                return ((Aa) this.pending).h();
            }
            // Every branch returns h() of the pending object; the branches differ only in whether
            // a load starts and in the state left behind.
            int state = this.counter;
            if (state == 0) {
                DebugLog.log("getEngine (NO_UPDATE): Lock released");
                return ((Aa) this.pending).h();
            }
            if (state == 1) {
                this.counter = 2;
                loadJavascriptEngine();
                DebugLog.log("getEngine (PENDING_UPDATE): Lock released");
                return ((Aa) this.pending).h();
            }
            DebugLog.log("getEngine (UPDATING): Lock released");
            return ((Aa) this.pending).h();
        }
    }

    /**
     * Reads config as a Context. It creates a fresh Aa, posts ActionTask 29 with it to Sd.f,
     * attaches the same ya handler pair to it, and returns it at once, before the posted task
     * runs.
     */
    public Aa loadJavascriptEngine() {
        bu builder = Pu.j((Context) this.config, 6);
        builder.G1();
        Aa promise = new Aa();
        DebugLog.log("loadJavascriptEngine > Before UI_THREAD_EXECUTOR");
        Sd.f.execute(new ActionTask(29, this, promise));
        DebugLog.log("loadNewJavascriptEngine: Promise created");
        promise.g(new ya(this, promise, builder), new ya(this, promise, builder));
        return promise;
    }

    /**
     * Shares text, and an optional image, to the apps selected by the type string ("twitter",
     * "facebook", "line" or "all"), opens a fallback when none match, and otherwise starts a
     * chooser whose first entries are set by package.
     */
    public void shareContent(String type, String text, Bitmap image, int orientation) {
        Uri uri;
        // Without a connected network, a localized error message is queued and nothing is shared.
        if (!isNetworkAvailable()) {
            showNetworkError();
            return;
        }
        GameActivity activity = (GameActivity) this.host;
        // The image always goes to the same cache file, so each share overwrites the last one; if
        // writing fails, uri stays null and the share goes out as text only.
        if (image != null) {
            File imageDirectory = new File(activity.activity.getCacheDir(), "images");
            try {
                imageDirectory.mkdirs();
                File imageFile = new File(imageDirectory, "shared_image.png");
                try (FileOutputStream outputStream = new FileOutputStream(imageFile)) {
                    image.compress(Bitmap.CompressFormat.PNG, 90, outputStream);
                    outputStream.flush();
                }
                // The authority must match the FileProvider declared for packageName +
                // ".fileprovider", or getUriForFile throws instead of returning a uri.
                uri = FileProvider.getUriForFile(activity.activity, activity.activity.getPackageName() + ".fileprovider", imageFile);
            } catch (IOException exception) {
                uri = null;
            }
        } else {
            uri = null;
        }
        Intent shareIntent = new Intent("android.intent.action.SEND");
        // The query uses text/plain, so only apps that accept plain text are listed, even when an
        // image is attached later.
        shareIntent.setType("text/plain");
        // MATCH_DEFAULT_ONLY lists only activities accepting the implicit SEND intent. Sorting by
        // label fixes the chooser order.
        List<ResolveInfo> resolveInfos = activity.activity.getPackageManager().queryIntentActivities(shareIntent, PackageManager.MATCH_DEFAULT_ONLY);
        ArrayList<LabeledIntent> labeledIntents = new ArrayList<>();
        ArrayList<Intent> intents = new ArrayList<>();
        Collections.sort(resolveInfos, new ResolveInfo.DisplayNameComparator(activity.activity.getPackageManager()));
        for (ResolveInfo resolveInfo : resolveInfos) {
            Intent sendIntent = new Intent("android.intent.action.SEND");
            String packageName = resolveInfo.activityInfo.packageName;
            String[] facebookPackages = {"com.facebook.katana", "com.facebook.lite", "com.hootsuite.droid.full", "io.friendly"};
            String[] twitterPackages = {"com.twitter.android", "net.sinproject.android.tweecha", "com.twitpane", "net.wakamesoba98.sobacha", "net.wakamesoba98.matecha", "jp.yoshika.twitcle", "com.softama.twitama", "org.mariotaku.twidere", "jp.r246.twicca", "net.janesoft.janetter.android", "com.klinker.android.twitter_l", "com.handmark.tweetcaster", "com.levelup.touiteur", "com.twidroid", "com.echofon", "jp.jig.jigtwi.android", "com.hootsuite.droid.full", "jp.hamsoft.hamoooooon", "jp.gifu.abs104a.twitterproject", "com.ABS104a.biyontterpro", "com.discord"};
            String[] lineTargets = {"jp.naver.line.android", "com.discord"};
            String[] targets = new String[0];
            // The checks run in order and the later one wins, so a type containing both "twitter"
            // and "line" uses the line list.
            if (type.contains("twitter")) {
                targets = twitterPackages;
            }
            if (type.contains("facebook")) {
                targets = facebookPackages;
            }
            if (type.contains("line")) {
                targets = lineTargets;
            }
            // For "all", each app targets its own package, except packages starting with
            // com.google, com.android or com.dropbox, which are left out.
            if (type.contains("all")) {
                targets = new String[]{packageName};
                if (packageName.startsWith("com.google") || packageName.startsWith("com.android") || packageName.startsWith("com.dropbox")) {
                    continue;
                }
            }
            // LINE's keepmemo activity is left out even though the package matches.
            if (packageName.equals("jp.naver.line.android") && resolveInfo.activityInfo.name.contains("keepmemo")) {
                continue;
            }
            int length = targets.length;
            int index = 0;
            // Takes the first target that is a prefix of the package name, builds one explicit
            // intent for it, and stops; an app with no matching target gets no entry.
            while (true) {
                if (index >= length) {
                    break;
                }
                String target = targets[index];
                if (packageName.startsWith(target)) {
                    String body = "";
                    boolean attachImage = false;
                    // Facebook targets get neither text nor image
                    if (!Arrays.asList(facebookPackages).contains(target)) {
                        if (Arrays.asList(twitterPackages).contains(target)) {
                            // Breaking here leaves direct-message activities of the twitter-list
                            // apps out of the chooser.
                            if (resolveInfo.activityInfo.name.indexOf("DMActivity") >= 0) {
                                break;
                            }
                            String prefix = "" + text;
                            if (prefix.length() > 0 && "".length() > 0) {
                                prefix = prefix.concat("\n");
                            }
                            body = prefix + "";
                            if (body.length() > 0 && "".length() > 0) {
                                body = body.concat("\n");
                            }
                        } else {
                            body = "" + text;
                            if (body.length() > 0 && "".length() > 0) {
                                body = body.concat("\n");
                            }
                        }
                        // Each suffix appended above is empty, so body ends up as "" + text in
                        // every branch.
                        body = body + "";
                        attachImage = uri != null;
                    }
                    // The image goes only to non-facebook targets, and only when the image file
                    // and uri were made.
                    if (attachImage) {
                        sendIntent.setType("image/png");
                        sendIntent.putExtra("android.intent.extra.STREAM", uri);
                        // The read grant lets the receiving app open the FileProvider uri.
                        sendIntent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                        sendIntent.putExtra("android.intent.extra.TEXT", body);
                    } else {
                        sendIntent.setType("text/plain");
                        sendIntent.putExtra("android.intent.extra.TEXT", body);
                    }
                    // Naming the exact activity sends the intent straight to that app; intents and
                    // labeledIntents get the same intent, so both lists are always the same size.
                    sendIntent.setClassName(packageName, resolveInfo.activityInfo.name);
                    intents.add(sendIntent);
                    labeledIntents.add(new LabeledIntent(sendIntent, packageName, resolveInfo.loadLabel(activity.activity.getPackageManager()), resolveInfo.icon));
                    break;
                }
                index++;
            }
        }
        // Records a share orientation for twitter: 1 for text and orientation + 2 with an image;
        // the no-app path below may reset it to -1.
        if (type.contains("twitter")) {
            activity.orientation = 1;
            if (uri != null) {
                activity.orientation = orientation + 2;
            }
        }
        labeledIntents.size();
        // No app matched: twitter with an image shows a download alert, twitter text opens the web
        // intent, facebook and line open their sites, and other types queue a message.
        if (labeledIntents.isEmpty()) {
            if (type.contains("twitter")) {
                String warningText;
                String actionText;
                String cancelText;
                if (uri != null) {
                    activity.orientation = -1;
                    if (GameActivity.isJapanese) {
                        warningText = "画像をポストするには\n公式Xアプリが必要です";
                        actionText = "ＤＬする";
                        cancelText = "キャンセル";
                    } else {
                        warningText = "To post an image\nyou must have the official X app";
                        actionText = "download";
                        cancelText = "cancel";
                    }
                    addTask(new AlertAction(this, warningText, actionText, cancelText));
                    return;
                }
                String encodedText;
                // Builds the web intent URL with the encoded text and an empty url parameter.
                StringBuilder urlBuilder = new StringBuilder("https://twitter.com/intent/tweet?text=");
                String content = text + "";
                try {
                    // UTF-8 is a charset every Java runtime must support, so the fallback to raw
                    // text is not expected to run.
                    encodedText = URLEncoder.encode(content, "UTF-8");
                } catch (UnsupportedEncodingException exception) {
                    exception.printStackTrace();
                    encodedText = content;
                }
                urlBuilder.append(encodedText);
                urlBuilder.append("&url=");
                try {
                    encodedText = URLEncoder.encode("", "UTF-8");
                } catch (UnsupportedEncodingException exception) {
                    exception.printStackTrace();
                    encodedText = "";
                }
                urlBuilder.append(encodedText);
                openUrlOnUi(urlBuilder.toString());
                return;
            }
            if (type.contains("facebook")) {
                openUrlOnUi("https://www.facebook.com/");
                return;
            } else if (type.contains("line")) {
                openUrlOnUi("https://line.me/");
                return;
            } else {
                activity.orientation = -1;
                activity.storage.enqueueMessage(null, "シェア用のアプリを見つけられませんでした\nX,facebook,lineなどを\nインストールしてください");
                return;
            }
        }
        // API 35 and later pass plain intents as the chooser's initial intents; older versions
        // pass the LabeledIntent list below.
        if (Build.VERSION.SDK_INT >= 35) {
            Iterator<Intent> intentScan = intents.iterator();
            while (intentScan.hasNext()) {
                intentScan.next().getComponent().getPackageName();
            }
            // The chooser's main intent is the first com.twitter.android entry if one exists,
            // otherwise the last entry; the list is non-empty here, so remove(size - 1) is in
            // range.
            Iterator<Intent> twitterScan = intents.iterator();
            Intent baseIntent = null;
            while (true) {
                if (!twitterScan.hasNext()) {
                    break;
                }
                Intent intent = twitterScan.next();
                if (intent.getComponent().getPackageName().indexOf("com.twitter.android") >= 0) {
                    intents.remove(intent);
                    baseIntent = intent;
                    break;
                }
            }
            if (baseIntent == null) {
                baseIntent = intents.remove(intents.size() - 1);
            }
            // For "all", Discord, then LINE in a Japanese locale, KakaoTalk in a Korean locale,
            // and then WhatsApp move to the front in that order; the rest keep their label order
            // behind them.
            ArrayList<Intent> priorityIntents = new ArrayList<>();
            if (type.contains("all")) {
                // Each scan breaks right after list.remove, because calling next() again after a
                // direct removal would throw ConcurrentModificationException.
                Iterator<Intent> discordScan = intents.iterator();
                while (true) {
                    if (!discordScan.hasNext()) {
                        break;
                    }
                    Intent intent = discordScan.next();
                    if (intent.getComponent().getPackageName().equals("com.discord")) {
                        priorityIntents.add(intent);
                        intents.remove(intent);
                        break;
                    }
                }
                if (Locale.getDefault().getLanguage().equals("ja")) {
                    Iterator<Intent> lineScan = intents.iterator();
                    while (true) {
                        if (!lineScan.hasNext()) {
                            break;
                        }
                        Intent intent = lineScan.next();
                        if (intent.getComponent().getPackageName().equals("jp.naver.line.android")) {
                            priorityIntents.add(intent);
                            intents.remove(intent);
                            break;
                        }
                    }
                }
                if (Locale.getDefault().getLanguage().equals("ko")) {
                    Iterator<Intent> kakaoScan = intents.iterator();
                    while (true) {
                        if (!kakaoScan.hasNext()) {
                            break;
                        }
                        Intent intent = kakaoScan.next();
                        if (intent.getComponent().getPackageName().equals("com.kakao.talk")) {
                            priorityIntents.add(intent);
                            intents.remove(intent);
                            break;
                        }
                    }
                }
                Iterator<Intent> whatsappScan = intents.iterator();
                while (true) {
                    if (!whatsappScan.hasNext()) {
                        break;
                    }
                    Intent intent = whatsappScan.next();
                    if (intent.getComponent().getPackageName().equals("com.whatsapp")) {
                        priorityIntents.add(intent);
                        intents.remove(intent);
                        break;
                    }
                }
            }
            priorityIntents.addAll(intents);
            // The initial intents appear in the chooser ahead of the apps the system finds for the
            // main intent.
            Intent chooser = Intent.createChooser(baseIntent, "シェア");
            chooser.putExtra("android.intent.extra.INITIAL_INTENTS", (Parcelable[]) priorityIntents.toArray(new Intent[priorityIntents.size()]));
            activity.activity.startActivity(chooser);
            return;
        }
        // Same selection as above, on the LabeledIntent list, which carries each app's label and
        // icon into the chooser.
        Iterator<LabeledIntent> twitterScan = labeledIntents.iterator();
        LabeledIntent baseIntent = null;
        while (true) {
            if (!twitterScan.hasNext()) {
                break;
            }
            LabeledIntent labeledIntent = twitterScan.next();
            labeledIntent.getSourcePackage();
            if (labeledIntent.getSourcePackage().indexOf("com.twitter.android") >= 0) {
                labeledIntents.remove(labeledIntent);
                baseIntent = labeledIntent;
                break;
            }
        }
        // labeledIntents is non-empty here, so removing its last element is in range when no
        // com.twitter.android entry was found.
        Intent chooserBase = baseIntent != null ? baseIntent : labeledIntents.remove(labeledIntents.size() - 1);
        ArrayList<LabeledIntent> priorityIntents = new ArrayList<>();
        if (type.contains("all")) {
            Iterator<LabeledIntent> discordScan = labeledIntents.iterator();
            while (true) {
                if (!discordScan.hasNext()) {
                    break;
                }
                LabeledIntent labeledIntent = discordScan.next();
                if (labeledIntent.getSourcePackage().equals("com.discord")) {
                    priorityIntents.add(labeledIntent);
                    labeledIntents.remove(labeledIntent);
                    break;
                }
            }
            if (Locale.getDefault().getLanguage().equals("ja")) {
                Iterator<LabeledIntent> lineScan = labeledIntents.iterator();
                while (true) {
                    if (!lineScan.hasNext()) {
                        break;
                    }
                    LabeledIntent labeledIntent = lineScan.next();
                    if (labeledIntent.getSourcePackage().equals("jp.naver.line.android")) {
                        priorityIntents.add(labeledIntent);
                        labeledIntents.remove(labeledIntent);
                        break;
                    }
                }
            }
            if (Locale.getDefault().getLanguage().equals("ko")) {
                Iterator<LabeledIntent> kakaoScan = labeledIntents.iterator();
                while (true) {
                    if (!kakaoScan.hasNext()) {
                        break;
                    }
                    LabeledIntent labeledIntent = kakaoScan.next();
                    if (labeledIntent.getSourcePackage().equals("com.kakao.talk")) {
                        priorityIntents.add(labeledIntent);
                        labeledIntents.remove(labeledIntent);
                        break;
                    }
                }
            }
            Iterator<LabeledIntent> whatsappScan = labeledIntents.iterator();
            while (true) {
                if (!whatsappScan.hasNext()) {
                    break;
                }
                LabeledIntent labeledIntent = whatsappScan.next();
                if (labeledIntent.getSourcePackage().equals("com.whatsapp")) {
                    priorityIntents.add(labeledIntent);
                    labeledIntents.remove(labeledIntent);
                    break;
                }
            }
        }
        priorityIntents.addAll(labeledIntents);
        Intent chooser = Intent.createChooser(chooserBase, "シェア");
        chooser.putExtra("android.intent.extra.INITIAL_INTENTS", (Parcelable[]) priorityIntents.toArray(new LabeledIntent[priorityIntents.size()]));
        activity.activity.startActivity(chooser);
    }

    // Appends the item to the circular list held by the last queued task.
    public void appendNode(BaseAdItem item) {
        // The item joins, at the end, the ring held in the last task's rows. With no task
        // queued, nothing happens.
        Object first = ((ListHead) this.requestQueue).first;
        if (first != null) {
            // The ring's head's previous link is the last queued task, whose rows list gets the
            // item.
            ListHead head = ((AdItem) ((AdItem) first).previous).rows;
            Object tail = head.first;
            if (tail == null) {
                item.previous = item;
                item.next = item;
                head.first = item;
            } else {
                // Links the item between the ring's last node and its first, so the item becomes
                // the new last node.
                AdBase tailLink = (AdBase) tail;
                item.next = tailLink;
                item.previous = tailLink.previous;
                ((AdBase) tailLink.previous).next = item;
                tailLink.previous = item;
            }
        }
    }

    /**
     * Shares whatever activity.tweetText holds, with no image, so buildShareText should run first.
     */
    public void shareToTwitter() {
        GameActivity activity = (GameActivity) this.host;
        shareContent("twitter", activity.tweetText, null, 0);
    }

    /**
     * True only when an active network exists and reports itself connected; no active network
     * gives false.
     */
    public boolean isNetworkAvailable() {
        ConnectivityManager connectivityManager = (ConnectivityManager) ((GameActivity) this.host).activity.getSystemService(Context.CONNECTIVITY_SERVICE);
        if (connectivityManager.getActiveNetworkInfo() != null) {
            return connectivityManager.getActiveNetworkInfo().isConnected();
        }
        return false;
    }

    /**
     * Here host is an Address and config a RouteDatabase. Failures through a proxy are reported to
     * the address's ProxySelector, and every failed route is recorded so nextProxyRoutes holds it
     * back.
     */
    public void connectFailed(Route failedRoute, IOException failure) {
        if (failedRoute.proxy().type() != Proxy.Type.DIRECT) {
            Address client = (Address) this.host;
            ProxySelector proxySelector = client.proxySelector();
            if (proxySelector != null) {
                proxySelector.connectFailed(client.url().uri(), failedRoute.proxy().address(), failure);
            }
        }
        RouteDatabase database = (RouteDatabase) this.config;
        // Locks the database, as nextProxyRoutes does when it reads the set.
        synchronized (database) {
            ((LinkedHashSet) database.failedRoutes).add(failedRoute);
        }
    }

    /**
     * Adds the task to the end of the ring in requestQueue: the first node is the head, and the
     * head's previous link is the last task.
     */
    public void addTask(AdItem task) {
        ListHead list = (ListHead) this.requestQueue;
        Object head = list.first;
        // With tasks already queued, the current last task has retryIndex and lastIndex set to -1
        // and the new task is marked ready; the first task into an empty queue is not marked.
        if (head != null) {
            AdItem currentTask = (AdItem) ((AdItem) head).previous;
            currentTask.retryIndex = -1;
            currentTask.lastIndex = -1;
            task.ready = true;
        }
        // An empty queue gets a one-node ring that links to itself.
        if (head == null) {
            task.previous = task;
            task.next = task;
            list.first = task;
            return;
        }
        // Inserts between the old last task and the head; with [A], adding B gives A.next = B,
        // B.next = A, and A.previous = B.
        AdBase headLink = (AdBase) head;
        task.next = headLink;
        task.previous = headLink.previous;
        ((AdBase) headLink.previous).next = task;
        headLink.previous = task;
    }

    /**
     * Queues a PrioritizedAdItem with the given title, the message and an "ＯＫ" button.
     */
    public void enqueueMessage(String title, String message) {
        addTask(new PrioritizedAdItem(title, message, "ＯＫ", null, null, 0));
    }

    /**
     * Japanese is checked before Korean, and any other locale gets English.
     */
    public void showNetworkError() {
        if (GameActivity.isJapanese) {
            enqueueMessage("エラー", "ネットワークに接続できませんでした");
        } else if (GameActivity.isKorean) {
            enqueueMessage("에러", "네트워크에 접속되지 않습니다");
        } else {
            enqueueMessage("error", "Could not connect to the Network");
        }
    }

    /**
     * Ids are kept as strings in pending, starting at counter + 1. The dialog task is posted only
     * when the list goes from empty to one entry, and releaseSlot dismisses the dialog when the
     * list empties again.
     */
    public synchronized int nextId() {
        // With counter at 0, the first call stores "1", posts the dialog task, and returns 1.
        this.counter++;
        ((ArrayList) this.pending).add("" + this.counter);
        if (((ArrayList) this.pending).size() == 1) {
            ((GameActivity) this.host).activity.runOnUiThread(new DialogTask(this, 1));
        }
        return this.counter;
    }

    /**
     * Posts DialogTask 0 to the UI thread; unlike nextId, it does not touch the pending list.
     */
    public void scheduleRefresh() {
        ((GameActivity) this.host).activity.runOnUiThread(new DialogTask(this, 0));
    }

    /**
     * Sets status 3 on the last queued task, but only while its currentIndex is -1; an empty queue
     * is left alone.
     */
    public void markFinished() {
        Object first = ((ListHead) this.requestQueue).first;
        if (first != null) {
            AdItem currentTask = (AdItem) ((AdItem) first).previous;
            if (currentTask.currentIndex == -1) {
                currentTask.status = 3;
            }
        }
    }

    /**
     * Uninstalled packages are listed too, and system apps (FLAG_SYSTEM) are skipped. exactMatch
     * compares whole names; otherwise any name containing packageName matches.
     * An exception ends the scan and returns what was found so far.
     */
    public ArrayList findInstalledPackages(String packageName, boolean exactMatch) {
        ArrayList<String> packageNames = new ArrayList<>();
        PackageManager packageManager = ((GameActivity) this.host).activity.getPackageManager();
        try {
            for (ApplicationInfo applicationInfo : packageManager.getInstalledApplications(PackageManager.MATCH_UNINSTALLED_PACKAGES)) {
                // FLAG_SYSTEM set makes the AND positive, so only apps without it pass; without
                // exactMatch, "twitter" matches "com.twitter.android".
                if (applicationInfo != null && (applicationInfo.flags & ApplicationInfo.FLAG_SYSTEM) <= 0 && (exactMatch ? applicationInfo.packageName.equals(packageName) : applicationInfo.packageName.indexOf(packageName) != -1)) {
                    packageNames.add(applicationInfo.packageName);
                }
            }
        } catch (Exception ignored) {
        }
        return packageNames;
    }

    /**
     * Returns defaultValue when the key is missing from the "pref_" + prefName file.
     */
    public int getPrefInt(String prefName, int defaultValue, String key) {
        return ((GameActivity) this.host).activity.getApplicationContext().getSharedPreferences("pref_" + prefName, Context.MODE_PRIVATE).getInt(key, defaultValue);
    }

    /**
     * Posts ActionTask 18 with the url to the UI thread, so it can be called from any thread.
     */
    public void openUrlOnUi(String url) {
        ((GameActivity) this.host).activity.runOnUiThread(new ActionTask(18, this, url, false));
    }

    public void openHelpPage() {
        ((AdConfig) this.config).getClass();
        GameActivity activity = (GameActivity) this.host;
        activity.getClass();
        activity.config.getClass();
        // Opens a localized help page through activity.storage, with Japanese checked before
        // Korean.
        if (GameActivity.isJapanese) {
            activity.storage.openUrlOnUi("https://studio.example/aj.html");
        } else if (GameActivity.isKorean) {
            activity.storage.openUrlOnUi("https://studio.example/ak.html");
        } else {
            activity.storage.openUrlOnUi("https://studio.example/ae.html");
        }
        String extraText = activity.config.extraText;
        if (extraText.length() != 0) {
            extraText.equals("");
        }
    }

    /**
     * Removes the id by its string form, so an id that is not present does nothing; the dialog is
     * dismissed and dropped only when no ids are left.
     */
    public void releaseSlot(int id) {
        ((ArrayList) this.pending).remove("" + id);
        if (((ArrayList) this.pending).size() == 0) {
            ProgressDialog progressDialog = (ProgressDialog) this.dialog;
            if (progressDialog != null) {
                progressDialog.dismiss();
            }
            this.dialog = null;
        }
    }

    /**
     * True while the task ring has at least one node.
     */
    public boolean hasTask() {
        return ((ListHead) this.requestQueue).first != null;
    }

    // Decodes the three config strings (three-digit char codes, read back to front) into the game's message.
    public void assembleText() {
        // The message is cleared first, so each call rebuilds it completely from the three parts.
        GameActivity activity = (GameActivity) this.host;
        activity.gameData.message = "";
        for (int index = 0; index < 3; index++) {
            AdConfig adConfig = (AdConfig) this.config;
            String text = new String[]{adConfig.textPart1, adConfig.textPart2, adConfig.textPart3}[index];
            // Reads three-character chunks from last to first, so "072105" gives chunk 105 and
            // then 072, that is "iH"; trailing characters past a multiple of three are ignored,
            // and a non-digit chunk throws NumberFormatException.
            for (int chunkCount = (text.length() / 3) - 1; chunkCount >= 0; chunkCount--) {
                char nextChar = (char) Integer.parseInt(text.substring(chunkCount * 3, (chunkCount + 1) * 3));
                GameView gameData = activity.gameData;
                gameData.message = gameData.message + String.valueOf(nextChar);
            }
        }
        ((AdConfig) this.config).getClass();
    }

    // Builds the next batch of routes; routes that failed before are held back until nothing else is left.
    public BannerAd nextProxyRoutes() {
        // Here host is the Address, requestQueue the proxy list, counter the next proxy index,
        // pending the held-back routes, dialog the current socket addresses, and config the
        // RouteDatabase.
        try {
            // Ends with NoSuchElementException only once every proxy has been used and no
            // held-back route is left.
            if (this.counter >= ((List) this.requestQueue).size() && ((ArrayList) this.pending).isEmpty()) {
                throw new NoSuchElementException();
            }
            ArrayList<Route> routes = new ArrayList<>();
            // Takes proxies in order until one yields a route not known to have failed; proxies
            // whose routes all failed are passed, and their routes are held back.
            while (this.counter < ((List) this.requestQueue).size()) {
                Address client = (Address) this.host;
                if (this.counter >= ((List) this.requestQueue).size()) {
                    throw new SocketException("No route to " + client.url().host() + "; exhausted proxy configurations: " + this.requestQueue);
                }
                // The index moves forward before the proxy is handled, so a proxy that throws is
                // not tried again on the next call.
                Proxy proxy = (Proxy) ((List) this.requestQueue).get(this.counter++);
                this.dialog = new ArrayList<>();
                String hostName;
                int port;
                // HTTP proxies connect to the proxy's own address, using its literal IP when it is
                // resolved and its host name otherwise; direct and SOCKS connections target the
                // URL's host and port.
                if (proxy.type() != Proxy.Type.DIRECT && proxy.type() != Proxy.Type.SOCKS) {
                    SocketAddress proxyAddress = proxy.address();
                    if (!(proxyAddress instanceof InetSocketAddress)) {
                        throw new IllegalArgumentException("Proxy.address() is not an InetSocketAddress: " + String.valueOf(proxyAddress.getClass()));
                    }
                    InetSocketAddress socketAddress = (InetSocketAddress) proxyAddress;
                    InetAddress address = socketAddress.getAddress();
                    if (address == null) {
                        hostName = socketAddress.getHostName();
                    } else {
                        hostName = address.getHostAddress();
                    }
                    port = socketAddress.getPort();
                } else {
                    HttpUrl url = client.url();
                    hostName = url.host();
                    port = url.port();
                }
                // Ports outside 1 to 65535 fail this proxy with a SocketException.
                if (port < 1 || port > 65535) {
                    throw new SocketException("No route to " + hostName + ":" + port + "; port is out of range");
                }
                // SOCKS gets an unresolved address, so the name is left for the proxy to resolve;
                // other types are resolved here through InetAddress.getAllByName.
                if (proxy.type() == Proxy.Type.SOCKS) {
                    ((List) this.dialog).add(InetSocketAddress.createUnresolved(hostName, port));
                } else {
                    ((EventListener) this.rects).getClass();
                    client.dns().getClass();
                    if (hostName == null) {
                        throw new UnknownHostException("hostname == null");
                    }
                    List<InetAddress> addresses;
                    try {
                        addresses = Arrays.asList(InetAddress.getAllByName(hostName));
                    } catch (NullPointerException ex) {
                        UnknownHostException unknownHostException = new UnknownHostException("Broken system behaviour for dns lookup of ".concat(hostName));
                        unknownHostException.initCause(ex);
                        throw unknownHostException;
                    }
                    // An empty lookup result fails with UnknownHostException rather than giving
                    // zero routes.
                    if (addresses.isEmpty()) {
                        throw new UnknownHostException(client.dns() + " returned no addresses for " + hostName);
                    }
                    int addressCount = addresses.size();
                    for (int index = 0; index < addressCount; index++) {
                        InetAddress inetAddress = addresses.get(index);
                        ((List) this.dialog).add(new InetSocketAddress(inetAddress, port));
                    }
                }
                // Each address becomes a Route; those already in the failed set go to pending, and
                // the rest are returned now.
                int routeCount = ((List) this.dialog).size();
                for (int index = 0; index < routeCount; index++) {
                    Route route = new Route((Address) this.host, proxy, (InetSocketAddress) ((List) this.dialog).get(index));
                    RouteDatabase database = (RouteDatabase) this.config;
                    boolean knownFailed;
                    synchronized (database) {
                        knownFailed = ((LinkedHashSet) database.failedRoutes).contains(route);
                    }
                    if (knownFailed) {
                        ((ArrayList) this.pending).add(route);
                    } else {
                        routes.add(route);
                    }
                }
                if (!routes.isEmpty()) {
                    break;
                }
            }
            // When no fresh route is found, all held-back routes are returned at once and pending
            // is emptied, so a second round tries them.
            if (routes.isEmpty()) {
                routes.addAll((ArrayList) this.pending);
                ((ArrayList) this.pending).clear();
            }
            // The batch starts at index 0; for example, a first proxy with two failed addresses
            // and a second with one good address gives a batch of that one route, and the next
            // call then returns the two held-back routes.
            BannerAd selection = new BannerAd();
            selection.nextIndex = 0;
            selection.routes = routes;
            return selection;
        } catch (Throwable thrown) {
            throw sneakyThrow(thrown);
        }
    }

    /**
     * Returns null when the file cannot be opened or the string cannot be read, and closes the
     * input in both read cases.
     */
    public String readStringFile(String fileName) {
        SaveData dataInput = openInputFile(fileName);
        if (dataInput != null) {
            String value = readString(dataInput);
            closeReader(dataInput);
            return value;
        }
        return null;
    }

    /**
     * Returns null when the file cannot be opened or readCheckedInt rejects the record; the
     * input's flag tells a failed check apart from other failures.
     */
    public Integer readIntFile(String fileName) {
        SaveData dataInput = openInputFile(fileName);
        if (dataInput != null) {
            Integer value = readCheckedInt(dataInput);
            closeReader(dataInput);
            return value;
        }
        return null;
    }

    /**
     * Uses the same path rule as openFileWriter and returns null when the file cannot be opened.
     */
    public SaveData openInputFile(String fileName) {
        GameActivity activity = (GameActivity) this.host;
        try {
            SaveData dataInput = new SaveData(new DataInputStream(new FileInputStream(activity.activity.getApplicationContext().getFilesDir() + fileName)));
            // Clears the flag so that only readCheckedInt can set it for this input.
            dataInput.flag = false;
            activity.config.getClass();
            return dataInput;
        } catch (Exception e) {
            return null;
        }
    }

    /**
     * The caller owns the returned stream and must close it; a missing file gives null.
     */
    public FileInputStream openFileInputStream(String fileName) {
        try {
            return new FileInputStream(((GameActivity) this.host).activity.getApplicationContext().getFilesDir() + fileName);
        } catch (FileNotFoundException exception) {
            exception.printStackTrace();
            return null;
        }
    }

    /**
     * If opening fails, the null writer passes through, because writeEncodedInt catches its own
     * failures and closeWriter accepts null.
     */
    public void writeIntFile(int value, String fileName) {
        DataWriter dataWriter = openFileWriter(fileName);
        writeEncodedInt(value, 0, dataWriter);
        closeWriter(dataWriter);
    }

    // Rethrows checked exceptions without declaring them.
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        // The cast only affects compilation, so the original throwable is rethrown unchanged; T is
        // inferred as RuntimeException at the call site, and this method never returns normally.
        throw (T) thrown;
    }
}
