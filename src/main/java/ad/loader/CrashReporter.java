/*
 * Uncaught-exception handler that saves a short record of crashes involving the SDK and then
 * passes the exception on. It prints the stack trace to a string and keeps it only when
 * CytazoCore.sharedPrefs is set and the trace contains "ad.loader". It then stamps the record with
 * the current time, cuts it to at most 2048 UTF-8 bytes and writes CRASH_DATE and CRASH_INFO.
 * Whether or not anything was stored, it forwards to AdEventDispatcher.previousExceptionHandler
 * when one is set.
 */
package ad.loader;

import android.content.SharedPreferences;

import app.adnetwork.utils.AdNetworkUtils;
import kotlin.jvm.internal.Intrinsics;
import kotlin.text.StringsKt;

import java.io.PrintWriter;
import java.io.StringWriter;
import java.nio.charset.Charset;
import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Locale;

public final class CrashReporter implements Thread.UncaughtExceptionHandler {

    public final AdEventDispatcher dispatcher;

    @Override
    public final void uncaughtException(Thread thread, Throwable exception) {
        StringWriter stringWriter = new StringWriter();
        exception.printStackTrace(new PrintWriter(stringWriter));

        String crashInfo = stringWriter.toString();
        Intrinsics.checkNotNullExpressionValue(crashInfo, "stringWriter.toString()");
        SharedPreferences prefs = CytazoCore.sharedPrefs;
        if (prefs != null) {

            // Only crashes whose trace mentions the SDK package are stored
            String sdkPackage = "ad.loader";
            // sdkPackage then acts as a flag: null means nothing is stored.
            if (StringsKt.isBlank(crashInfo) || crashInfo.indexOf(sdkPackage) < 0) {
                sdkPackage = null;
            }

            if (sdkPackage != null) {
                // The trailing Z adds the numeric zone offset, so the stored date reads in
                // device-local time.
                DateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm:ssZ");
                Calendar calendar = Calendar.getInstance(Locale.getDefault());
                Intrinsics.checkNotNullExpressionValue(calendar, "Calendar.getInstance(Locale.getDefault())");
                String currentDate = format.format(calendar.getTime());

                Charset charset = Charset.forName("UTF-8");
                Intrinsics.checkNotNullExpressionValue(charset, "Charset.forName(\"UTF-8\")");
                byte[] bytes = crashInfo.getBytes(charset);
                Intrinsics.checkNotNullExpressionValue(bytes, "(this as java.lang.String).getBytes(charset)");

                if (bytes.length > 2048) {
                    // Decoding exactly 2048 bytes can split a multi-byte character, leaving a
                    // replacement character at the end of truncated.
                    String truncated = new String(bytes, 0, 2048, charset);
                    int minLength = Math.min(crashInfo.length(), truncated.length()) - 1;

                    int index;
                    // Walks back from the last index both strings share until their characters
                    // agree; for example, if truncated has 1000 chars and char 999 is a
                    // replacement, it stops at 998 and keeps 999 chars.
                    for (index = minLength; index >= 0 && truncated.charAt(index) != crashInfo.charAt(index); index--) ;

                    // If no position matches, an empty string is stored rather than a partial
                    // trace.
                    crashInfo = index < 0 ? "" : truncated.substring(0, index + 1);
                    Intrinsics.checkNotNullExpressionValue(crashInfo, "(this as java.lang.String…ing(startIndex, endIndex)");
                }

                AdNetworkUtils.putStringPref(prefs, "CRASH_DATE", currentDate);
                AdNetworkUtils.putStringPref(prefs, "CRASH_INFO", crashInfo);
            }
        }

        Thread.UncaughtExceptionHandler previousHandler = AdEventDispatcher.previousExceptionHandler;
        // Runs after the preferences write, so the earlier handler still sees every exception.
        if (previousHandler != null) {
            previousHandler.uncaughtException(thread, exception);
        }
    }

    public CrashReporter() {
        AdEventDispatcher instance = AdEventDispatcher.instance;
        dispatcher = instance;
    }
}
