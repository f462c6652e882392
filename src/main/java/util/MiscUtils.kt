/*
 * Collects independent static helpers in the companion of an abstract class, plus one instance
 * method. The helpers cover byte and text formatting, logging messaging analytics events read from
 * Intent extras, calendar arithmetic, decoding a serialized URI trigger list, and reflective
 * loading of ad workers, WebView internals and boxed types. They also cover an HTTP info request
 * and event-config parsing for the ad SDK, drawable tint and layout-direction shims, and integer
 * code conversions for a work scheduler. requestGetInfo relies on buildQueryString to turn its
 * ordered parameters into a slash-separated path, and logDebug and logError take their tags from
 * buildLogTag. Companion fields hold shared caches: a reflective getLayoutDirection lookup, and
 * the last instant-app answer with the context it was computed for.
 */
package util

import analytics.AnalyticsLogger
import ad.loader.EventSetting
import ad.loader.CytazoCore
import ads.AdConfig
import ad.loader.AdLoadSession
import ads.NativeAdWorker
import com.google.android.gms.internal.ads.lc
import com.google.android.gms.internal.play_billing.u_2
import app.util.CommonUtils
import app.signal.AdSignalUtils
import app.adnetwork.utils.AdNetworkUtils
import core.AppComponents
import executor.WorkTaskExecutor
import androidx.core.graphics.drawable.DrawableCompat
import androidx.core.graphics.drawable.TintAwareDrawable
import graphics.TintHelper
import graphics.WrappedDrawable
import app.ads.AdLogger
import messaging.BundleReader
import ads.core.BillingResult
import com.google.android.gms.common.util.PlatformVersion
import kotlin.reflect.KClass
import kotlin.jvm.internal.ClassReference
import scheduler.EnqueueRequest
import scheduler.WorkScheduler
import strings.StringUtils
import tasks.EnqueueTask
import net.jalvovia.TlsSocketFactory
import webkit.WebViewLoader
import androidx.work.Logger
import work.WorkRequest
import work.UriEntry
import work.UriEntryList
import android.content.Context
import android.content.Intent
import android.content.res.ColorStateList
import android.graphics.PorterDuff
import android.graphics.drawable.Drawable
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.os.StrictMode
import android.text.TextUtils
import android.util.Log
import android.view.View
import android.webkit.WebView
import java.io.BufferedReader
import java.io.ByteArrayInputStream
import java.io.IOException
import java.io.InputStreamReader
import java.io.ObjectInputStream
import java.io.Serializable
import java.io.UnsupportedEncodingException
import java.lang.reflect.InvocationHandler
import java.lang.reflect.InvocationTargetException
import java.lang.reflect.Method
import java.net.HttpURLConnection
import java.net.SocketTimeoutException
import java.net.URL
import java.net.URLEncoder
import java.util.Calendar
import java.util.LinkedHashMap
import java.util.Locale
import java.util.concurrent.Callable
import javax.net.ssl.HttpsURLConnection
import org.json.JSONArray
import org.json.JSONException
import org.json.JSONObject
import java.util.Collections

/**
 * Abstract, and used through a subclass only for enqueue, which casts this to WorkScheduler; none
 * of the companion helpers needs an instance.
 */
abstract class MiscUtils {
    companion object {
        /**
         * Builds a C-style escaped string: the loop runs i from 0 below d() and reads each a(i) as
         * an Int. Named control characters, the two quotes and backslash get two-character
         * escapes, and printable ASCII 32..126 is copied as is. Every other value becomes a
         * backslash plus three octal digits.
         */
        @JvmStatic
        fun escapeBytes(bytes: u_2): String {
            val builder = StringBuilder(bytes.d())
            for (i in 0 until bytes.d()) {
                val byteValue = bytes.a(i).toInt()
                when (byteValue) {
                    7 -> builder.append("\\a")
                    8 -> builder.append("\\b")
                    9 -> builder.append("\\t")
                    10 -> builder.append("\\n")
                    11 -> builder.append("\\v")
                    12 -> builder.append("\\f")
                    13 -> builder.append("\\r")
                    34 -> builder.append("\\\"")
                    39 -> builder.append("\\'")
                    92 -> builder.append("\\\\")
                    else -> if (byteValue in 32..126) {
                        builder.append(byteValue.toChar())
                    } else {
                        // octal escape for non-printable bytes
                        builder.append('\\')
                        // The shifts and masks keep only the low eight bits, so 200 gives \310,
                        // and a negative value such as -56 also gives \310 because ushr and the
                        // masks discard the sign bits.
                        builder.append((('0'.code + (byteValue ushr 6 and 3)).toChar()))
                        builder.append((('0'.code + (byteValue ushr 3 and 7)).toChar()))
                        builder.append((('0'.code + (byteValue and 7)).toChar()))
                    }
                }
            }
            return builder.toString()
        }

        /**
         * Copies notification campaign fields from the Intent extras into a Bundle under short
         * analytics keys, then logs the Bundle under origin "fcm" with eventName. Null campaign
         * values are skipped; label and channel are also skipped when empty.
         */
        @JvmStatic
        fun logAnalyticsEvent(intent: Intent, eventName: String) {
            val bundle = Bundle()
            val campaignId = intent.getStringExtra("google.c.a.c_id")
            if (campaignId != null) {
                bundle.putString("_nmid", campaignId)
            }
            val campaignName = intent.getStringExtra("google.c.a.c_l")
            if (campaignName != null) {
                bundle.putString("_nmn", campaignName)
            }
            val label = intent.getStringExtra("google.c.a.m_l")
            if (!TextUtils.isEmpty(label)) {
                bundle.putString("label", label)
            }
            val channel = intent.getStringExtra("google.c.a.m_c")
            if (!TextUtils.isEmpty(channel)) {
                bundle.putString("message_channel", channel)
            }
            // Only topic senders are kept: a from value such as "/topics/news" is stored under
            // _nt, while any other sender, or no sender, adds nothing.
            var from: String? = intent.getStringExtra("from")
            if (from == null || !from.startsWith("/topics/")) {
                from = null
            }
            if (from != null) {
                bundle.putString("_nt", from)
            }
            // A missing, non-numeric or out-of-int-range value makes parseInt throw
            // NumberFormatException, which logs a warning and leaves _nmt out; the event is still
            // sent. The same holds for _ndt below.
            if (intent.hasExtra("google.c.a.ts")) {
                try {
                    bundle.putInt("_nmt", Integer.parseInt(intent.getStringExtra("google.c.a.ts")))
                } catch (e: NumberFormatException) {
                    Log.w("FirebaseMessaging", "Error while parsing timestamp in GCM event", e)
                }
            }
            if (intent.hasExtra("google.c.a.udt")) {
                try {
                    bundle.putInt("_ndt", Integer.parseInt(intent.getStringExtra("google.c.a.udt")))
                } catch (e: NumberFormatException) {
                    Log.w("FirebaseMessaging", "Error while parsing use_device_time in GCM event", e)
                }
            }
            // Only the _nr and _nf events carry _nmc: "display" when gcm.n.e is "1" or a
            // gcm.n.icon value exists, otherwise "data", including when the Intent has no extras
            // at all.
            if ("_nr" == eventName || "_nf" == eventName) {
                val messageType: String = if (intent.extras != null) {
                    val extras = intent.extras
                    if ("1" == BundleReader.getString(extras, "gcm.n.e") || BundleReader.getString(extras, "gcm.n.icon") != null) {
                        "display"
                    } else {
                        "data"
                    }
                } else {
                    "data"
                }
                bundle.putString("_nmc", messageType)
            }
            if (Log.isLoggable("FirebaseMessaging", Log.DEBUG)) {
                val bundleText = bundle.toString()
                // The extra capacity of 22 covers the fixed text: "Sending event=" is 14
                // characters and " params=" is 8.
                Log.d("FirebaseMessaging", StringBuilder(eventName.length + 22 + bundleText.length).append(
                    "Sending event=").append(eventName).append(" params=").append(bundleText).toString())
            }
            val app = AppComponents.getInstance()
            app.ensureAlive()
            // If no AnalyticsLogger is registered, the event is dropped with a warning instead of
            // an exception, so callers never see a failure here.
            val logger = app.components.get(AnalyticsLogger::class.java) as AnalyticsLogger?
            if (logger != null) {
                logger.logEvent("fcm", eventName, bundle)
            } else {
                Log.w("FirebaseMessaging", "Unable to log event: analytics library is missing")
            }
        }

        /**
         * Returns the signed number of days from other to calendar, positive when calendar is
         * later. Within one year it subtracts DAY_OF_YEAR. Across years it copies the earlier
         * date's year, month and day onto a clone of the later calendar, keeping the later one's
         * time of day. It then steps the clone one day at a time until it reaches the later
         * instant, so the loop runs once per day in the gap.
         */
        @JvmStatic
        fun daysBetween(calendar: Calendar, other: Calendar): Int {
            var clone: Calendar
            val timeInMillis: Long
            val signum = Integer.signum(calendar[Calendar.YEAR] - other[Calendar.YEAR])
            if (signum != -1) {
                if (signum != 1) {
                    return calendar[Calendar.DAY_OF_YEAR] - other[Calendar.DAY_OF_YEAR]
                }
                clone = calendar.clone() as Calendar
                clone[other[Calendar.YEAR], other[Calendar.MONTH]] = other[Calendar.DAY_OF_MONTH]
                timeInMillis = calendar.timeInMillis
            } else {
                clone = other.clone() as Calendar
                clone[calendar[Calendar.YEAR], calendar[Calendar.MONTH]] = calendar[Calendar.DAY_OF_MONTH]
                timeInMillis = other.timeInMillis
            }
            // Example: with other on the last day of a year and calendar on the second day of the
            // next, the clone steps to day one and then day two, so days is 2 and the result is 2;
            // swapping the arguments gives -2.
            var days = 0
            while (clone.timeInMillis < timeInMillis) {
                clone.add(Calendar.DAY_OF_MONTH, 1)
                days++
            }
            return if (signum <= 0) -days else days
        }

        /**
         * True when both refer to the same object, which includes both being null; otherwise
         * equals decides, and a null first argument with a non-null second gives false.
         */
        @JvmStatic
        fun objectsEqual(serializable: Serializable?, other: Serializable?): Boolean {
            return serializable === other || serializable != null && serializable == other
        }

        /**
         * Reads an int count followed by that many pairs: a UTF string parsed as a Uri and a
         * boolean flag. Null input yields an empty list, and a zero or negative count reads no
         * pairs. An IOException, including a stream that ends early, stops reading and returns the
         * entries read so far. The ObjectInputStream constructor first reads a serialization
         * header, so the bytes must begin with one.
         */
        @JvmStatic
        fun deserializeUriList(bytes: ByteArray?): UriEntryList {
            val uriList = UriEntryList()
            if (bytes == null) {
                return uriList
            }
            val byteArrayInputStream = ByteArrayInputStream(bytes)
            var objectInputStream: ObjectInputStream? = null
            try {
                objectInputStream = ObjectInputStream(byteArrayInputStream)
                var count = objectInputStream.readInt()
                while (count > 0) {
                    val uri = Uri.parse(objectInputStream.readUTF())
                    val triggerForDescendants = objectInputStream.readBoolean()
                    uriList.entries.add(UriEntry(uri, triggerForDescendants))
                    --count
                }
            } catch (e: IOException) {
                e.printStackTrace()
            } finally {
                if (objectInputStream != null) {
                    try {
                        objectInputStream.close()
                    } catch (e: IOException) {
                        e.printStackTrace()
                    }
                }
                try {
                    byteArrayInputStream.close()
                } catch (e: IOException) {
                    e.printStackTrace()
                }
            }
            return uriList
        }

        @JvmStatic
        fun createNativeWorker(adNetworkKey: String): Any? {
            try {
                // A key starting with "8" picks the banner worker, which takes the key in its
                // constructor. A key starting with "1" creates nothing. Any other key is used as
                // the class-name suffix with a no-arg constructor. The worker, or null, is returned.
                if (adNetworkKey.startsWith("8")) {
                    // The class name joins NativeAdWorker's package with a suffix: a key such as
                    // "8x" loads NativeAdWorker_Banner and passes "8x" to it, while a key such as
                    // "Foo" loads NativeAdWorker_Foo.
                    val clazz: Class<*> = Class.forName(NativeAdWorker::class.java.getPackage().name.toString() + ".NativeAdWorker_Banner")
                    return clazz.getConstructor(String::class.java).newInstance(adNetworkKey)
                } else if (!adNetworkKey.startsWith("1")) {
                    val clazz: Class<*>  = Class.forName(NativeAdWorker::class.java.getPackage().name.toString() + ".NativeAdWorker_" + adNetworkKey)
                    return clazz.newInstance()
                }
            } catch (e: Exception) {
                // Any reflection failure, such as a missing class or constructor, is swallowed
                // here; the key is logged only when debugLogging is on.
                val msg = "createWorker failed. ".plus(adNetworkKey)
                if (AdSignalUtils.debugLogging) {
                    Log.e("adsdk", msg)
                }
            }
            return null
        }

        /**
         * Formats msg with arg only when the tag from buildLogTag is loggable at DEBUG, so nothing
         * is formatted when debug logging is off. msg may use at most one format specifier,
         * because a second one has no argument and String.format would throw.
         */
        @JvmStatic
        fun logDebug(name: String, arg: Any?, msg: String) {
            val tag = buildLogTag(name)
            if (Log.isLoggable(tag, Log.DEBUG)) {
                Log.d(tag,  String.format(msg, arg))
            }
        }

        /**
         * Uses the same tag rule as logDebug; exception may be null, and then only msg is written.
         */
        @JvmStatic
        fun logError(name: String, msg: String, exception: Exception?) {
            val tag = buildLogTag(name)
            if (Log.isLoggable(tag, Log.ERROR)) {
                Log.e(tag, msg, exception)
            }
        }

        /**
         * Finds the class loader of the installed WebView implementation and reflectively calls
         * the static createWebViewProviderFactory on its glue class, returning the result as an
         * InvocationHandler. From P on the loader comes from WebViewLoader; before P it is the
         * loader of the object returned by WebView's hidden static getFactory.
         */
        @JvmStatic
        @Throws(ClassNotFoundException::class, IllegalAccessException::class, NoSuchMethodException::class, InvocationTargetException::class)
        fun loadWebViewProviderFactory(): InvocationHandler? {
            var webViewClassLoader: ClassLoader?
            webViewClassLoader = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
                WebViewLoader.getWebViewClassLoader()
            } else {
                // Reflection failures in this branch are rethrown as RuntimeException, while the
                // later lookup lets its checked exceptions out as declared; a null factory fails
                // the !! with NullPointerException.
                try {
                    val method = WebView::class.java.getDeclaredMethod("getFactory", *arrayOfNulls<Class<*>>(0))
                    method.setAccessible(true)
                    (method.invoke(null, *arrayOfNulls<Any>(0))!!.javaClass.classLoader)
                } catch (e: NoSuchMethodException) {
                    throw RuntimeException(e)
                } catch (e: InvocationTargetException) {
                    throw RuntimeException(e)
                } catch (e: IllegalAccessException) {
                    throw RuntimeException(e)
                }
            }
            // forName is called with initialize set to false, so the glue class is loaded without
            // running static initializers until the method is invoked; null is the receiver
            // because the method is static.
            val createFactoryMethod = Class.forName("org.chromium.support_lib_glue.SupportLibReflectionUtil", false, webViewClassLoader).getDeclaredMethod("createWebViewProviderFactory", *arrayOfNulls<Class<*>>(0))
            return createFactoryMethod.invoke(null, *arrayOfNulls<Any>(0)) as InvocationHandler?
        }

        /**
         * Parses a JSON array of event objects into session.events keyed by type. It then stores
         * the url of a crash entry whose is_valid is 1 in shared prefs under CRASH_LOG_EVENT_URL.
         * A null or blank json returns at once and changes nothing.
         */
        @JvmStatic
        fun parseEventConfig(session: AdLoadSession, json: String?) {
            var i = 0
            try {
                var crashUrl: String
                if (json == null || StringUtils.isBlank(json)) {
                    return
                }
                val entries = JSONArray(json)
                val length = entries.length()
                crashUrl = ""
                while (i < length) {
                    val entry = entries.getJSONObject(i)
                    // A missing type or url is set to empty text; isValid and interval keep
                    // EventSetting's defaults when absent.
                    val candidate = EventSetting()
                    candidate.type = ""
                    candidate.url = ""
                    if (entry.has("type")) {
                        candidate.type = entry.getString("type") ?: ""
                    }
                    if (entry.has("url")) {
                        entry.getString("url")?.let {
                            candidate.url = it
                        }
                    }
                    if (entry.has("is_valid")) {
                        candidate.isValid= entry.getInt("is_valid")
                    }
                    if (entry.has("param")) {
                        val param = entry.getJSONObject("param")
                        if (param.has("interval")) {
                            val interval = param.getInt("interval")
                            candidate.interval =interval
                        }
                    }
                    // Entries that share a type overwrite one another, so the last one in the
                    // array wins; map entries from earlier calls stay unless replaced here.
                    session.events.put(candidate.type, candidate)
                    i++
                }
                // Example: [{"type":"crash","url":"u","is_valid":1}] stores "u"; with is_valid 0,
                // or no crash entry, empty text is written, replacing any earlier value.
                val candidate = session.events["crash"] as EventSetting?
                if (candidate != null && 1 == candidate.isValid) {
                    crashUrl = candidate.url
                }
                AdNetworkUtils.putStringPref(CytazoCore.sharedPrefs, "CRASH_LOG_EVENT_URL", crashUrl)
            } catch (e: JSONException) {
                // Any malformed entry, such as a non-numeric is_valid or a non-object param,
                // clears every event, including those parsed before it, and skips the pref write.
                session.events.clear()

                if (AdSignalUtils.debugLogging) Log.e("adsdk", "JSONException")

                if (AdSignalUtils.debugLogging) {
                    Log.e("adsdk", e.message ?: e.toString())
                }
            }

        }

        /**
         * Sends a GET to the getinfo endpoint with the app id, locale, SDK version and, when
         * allowed, the advertising id. It returns a BillingResult whose code is the HTTP status,
         * or -2 when the request threw. Only a 200 response gets its body set as the message.
         */
        @JvmStatic
        @Throws(IOException::class)
        fun requestGetInfo(appId: String, userAgent: String, useServerSelection: Boolean): BillingResult {
            val locale: String = Locale.getDefault().toString()
            // Without server selection, only serverType 0 picks a different host. Every other
            // level shares one host.
            val getInfoServer: String = if(useServerSelection){
                // With server selection, types 1, 3 and 4 each pick their own host; 0 and every
                // unlisted type, 2 included, share the default host.
                when (AdSignalUtils.serverType) {
                    0 -> {
                        "https://203.0.113.10/"
                    }

                    1 -> {
                        "https://service.example/"
                    }

                    3 -> {
                        "https://api-stg.service.example/"
                    }

                    4 -> {
                        "https://ginf.service.example/"
                    }

                    else -> {
                        "https://203.0.113.10/"
                    }
                }

            } else {
                if(AdSignalUtils.serverType == 0){
                    "https://203.0.113.10/"
                } else {
                    "https://service.example/"
                }
            }
            val baseUrl = "$getInfoServer"+"sdk/api/getinfo/"
            // Insertion order matters: buildQueryString emits pairs in map order, so the path
            // reads app_id, locale, ver, then device_id. For app id abc and locale en_US the
            // suffix is app_id/abc/locale/en_US/ver/3.4.1.
            val params = LinkedHashMap<String, String>()
            params.put("app_id", appId);
            params.put("locale", locale);
            params.put("ver", "3.4.1");
            // The advertising id is blanked when tracking is limited or unknown, and the blank
            // check below then leaves device_id out entirely.
            val idfa = if(CytazoCore.limitAdTracking) "" else CytazoCore.idfa ?: ""
            if (!StringUtils.isBlank(idfa)) {
                params.put("device_id", idfa)
            }
            CommonUtils.logVerbose(">>>>>>>>>>>>>>>>>getInfo()")
            CommonUtils.logVerbose(">>>>>>>>>>>>>>>>>appId:$appId")
            CommonUtils.logVerbose(">>>>>>>>>>>>>>>>>locale:$locale")
            val result = BillingResult(3, false)
            var bufferedReader: BufferedReader? = null

            var connection: HttpURLConnection? = null
            try {
                var requestUrl = baseUrl
                // app_id is always put, so the map is never empty here, and the query, which has
                // no leading separator, is appended directly to the base path ending in a slash.
                if (params.isNotEmpty()) {
                    val query: String? = buildQueryString(params)
                    requestUrl = StringBuffer().append(baseUrl).append(query).toString()
                }
                // AdConfig.url receives the full string before the URL is built. The 5-second
                // limits apply to connecting and to each read separately.
                val url = URL(AdConfig.url(requestUrl))
                connection = url.openConnection() as HttpURLConnection
                connection.readTimeout = 5 * 1000
                connection.connectTimeout = 5 * 1000
                connection.setDoInput(true)
                connection.requestMethod = "GET"
                connection.setInstanceFollowRedirects(true)
                // Below LOLLIPOP_MR1, HTTPS connections get TlsSocketFactory in place of the
                // default socket factory; plain HTTP and newer releases keep the default.
                if ("https" == url.protocol && Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP_MR1) {
                    val httpsConnection = connection as? HttpsURLConnection
                    if (httpsConnection != null) {
                        httpsConnection.sslSocketFactory = TlsSocketFactory()
                    }
                }
                if (userAgent.length > 0) {
                    connection.setRequestProperty("User-Agent", userAgent)
                }
                connection.setRequestProperty("Content-Type", "application/x-www-form-urlencoded")
                connection.connect()
                // The status is read first: inputStream throws for 4xx/5xx, so only a 200 body is read.
                result.code = connection.responseCode
                CommonUtils.logVerbose("returnCode=" + result.code)
                // Non-blank lines are joined with no separator, so a multi-line body comes back as
                // one line.
                val sb = StringBuilder()
                if (result.code == HttpURLConnection.HTTP_OK) {
                    val br = BufferedReader(InputStreamReader(connection.inputStream, "UTF-8"))
                    bufferedReader = br
                    // blank lines are skipped
                    for (readLine in AdNetworkUtils.readLines(br)) {
                        if (!StringUtils.isBlank(readLine as String)) {
                            sb.append(readLine)
                        }
                    }
                }
                when (result.code) {
                    HttpURLConnection.HTTP_OK -> {
                        result.setMessage(sb.toString())
                    }

                    HttpURLConnection.HTTP_CLIENT_TIMEOUT -> {
                        CommonUtils.logError("HTTP_CLIENT_TIMEOUT")
                    }

                    HttpURLConnection.HTTP_BAD_REQUEST -> {
                        CommonUtils.logError("HTTP_BAD_REQUEST")
                    }

                    HttpURLConnection.HTTP_NOT_FOUND -> {
                        CommonUtils.logError("url not found")
                        CommonUtils.logErrorDebug("url not found:$baseUrl")
                    }

                    else -> {
                        CommonUtils.logError("取得時エラー発生")
                    }
                }
            } catch (e: SocketTimeoutException) {
                // Every exception path sets code -2 and leaves the message unset. The catch order
                // matters: SocketTimeoutException is an IOException and must come before it to be
                // reached.
                result.code = -2
                if (AdSignalUtils.debugLogging) Log.e("adsdk", "SocketTimeoutException")

                if (AdSignalUtils.debugLogging) {
                    Log.e("adsdk", e.message ?: e.toString())
                }
            } catch (e: IllegalArgumentException) {
                result.code = -2
                if (AdSignalUtils.debugLogging) Log.e("adsdk", "IllegalArgumentException")

                if (AdSignalUtils.debugLogging) {
                    Log.e("adsdk", e.message ?: e.toString())
                }
            } catch (e: IOException) {
                result.code = -2
                if (AdSignalUtils.debugLogging) Log.e("adsdk", "IOException")

                if (AdSignalUtils.debugLogging) {
                    Log.e("adsdk", e.message ?: e.toString())
                }
            } catch (e: Exception) {
                result.code = -2
                if (AdSignalUtils.debugLogging) {
                    Log.e("adsdk", e.message ?: e.toString())
                }
            } finally {
                // An IOException thrown while closing the reader escapes the method, as its
                // signature declares.
                if (bufferedReader != null) {
                    bufferedReader.close()
                }
                if (connection != null) {
                    connection.disconnect()
                }
            }
            return result
        }

        /**
         * Maps the primitive Java class behind a KClass to its wrapper, for example int to
         * java.lang.Integer and void to Void. Non-primitive classes come back unchanged. type must
         * be a ClassReference, or the cast throws ClassCastException.
         */
        @JvmStatic
        fun getBoxedClass(type: KClass<*>): Class<*> {
            val clazz: Class<*> = (type as ClassReference).jClass
            if (!clazz.isPrimitive) {
                return clazz
            }
            val name = clazz.name
            var kind = 65535
            // The hash picks a branch and the name check confirms it, so a name that only collides
            // keeps kind at its starting value and the else branch returns the class unchanged.
            when (name.hashCode()) {
                -1325958191 -> {
                    if (name == "double") {
                        kind = 2
                    }
                }
                104431 -> {
                    if (name == "int") {
                        kind = 6
                    }
                }
                3039496 -> {
                    if (name == "byte") {
                        kind = 0
                    }
                }
                3052374 -> {
                    if (name == "char") {
                        kind = 1
                    }
                }
                3327612 -> {
                    if (name == "long") {
                        kind = 7
                    }
                }
                3625364 -> {
                    if (name == "void") {
                        kind = 5
                    }
                }
                64711720 -> {
                    if (name == "boolean") {
                        kind = 3
                    }
                }
                97526364 -> {
                    if (name == "float") {
                        kind = 4
                    }
                }
                109413500 -> {
                    if (name == "short") {
                        kind = 8
                    }
                }
            }
            when (kind) {
                0 -> return java.lang.Byte::class.java
                1 -> return java.lang.Character::class.java
                2 -> return java.lang.Double::class.java
                3 -> return java.lang.Boolean::class.java
                4 -> return java.lang.Float::class.java
                5 -> return Void::class.java
                6 -> return java.lang.Integer::class.java
                7 -> return java.lang.Long::class.java
                8 -> return java.lang.Short::class.java
                else -> return clazz
            }
        }

        /**
         * From M on, DrawableCompat answers directly. Earlier releases look up Drawable's
         * getLayoutDirection once by reflection and cache it in the companion, and
         * LAYOUT_DIRECTION_LTR is returned whenever no method is available.
         */
        @JvmStatic
        fun getLayoutDirectionCompat(drawable: Drawable): Int {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                return DrawableCompat.getLayoutDirection(drawable)
            }
            if (!layoutMethodResolved) {
                try {
                    val method = Drawable::class.java.getDeclaredMethod("getLayoutDirection", *arrayOfNulls<Class<*>>(0))
                    method.isAccessible = true
                    layoutDirectionMethod = method
                } catch (e: NoSuchMethodException) {
                    Log.i("DrawableCompat", "Failed to retrieve getLayoutDirection() method", e)
                }
                // Set even when the lookup fails, so a missing method is not searched for again on
                // later calls.
                layoutMethodResolved = true
            }
            val resolvedMethod = layoutDirectionMethod
            if (resolvedMethod == null) {
                return View.LAYOUT_DIRECTION_LTR
            }
            try {
                return resolvedMethod.invoke(drawable, *arrayOfNulls<Any>(0)) as Int
            } catch (e: Exception) {
                Log.i("DrawableCompat", "Failed to invoke getLayoutDirection() via reflection", e)
                // Clearing the method while layoutMethodResolved stays true makes every later call
                // return LTR without retrying reflection.
                layoutDirectionMethod = null
                return View.LAYOUT_DIRECTION_LTR
            }

        }

        /**
         * Builds a path-style string, not a ?a=b query: key and value pairs are joined by slashes,
         * values are URL-encoded as UTF-8, and keys are copied raw. {a: "x y", b: "z"} gives
         * a/x+y/b/z; an empty map gives null.
         */
        @JvmStatic
        fun buildQueryString(map: LinkedHashMap<String, String>): String? {
            if (map.isEmpty()) {
                return null
            }
            val builder = StringBuilder()
            try {
                var first = true
                for (entry in map.entries) {
                    if (first) {
                        first = false
                    } else {
                        builder.append("/")
                    }
                    builder.append(entry.key).append("/")
                    builder.append(URLEncoder.encode(entry.value, "UTF-8"))
                }
            } catch (e: UnsupportedEncodingException) {
                // On UnsupportedEncodingException the text built so far is returned.
                if (AdSignalUtils.debugLogging) Log.e("adsdk", e.message ?: e.toString())
            }
            return builder.toString()
        }

        /**
         * Prefixes name with TRuntime. to form the tag used by logDebug and logError.
         */
        @JvmStatic
        fun buildLogTag(name: String): String {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                return "TRuntime.$name"
            }
            // older releases limit log tags to 23 characters
            val tag = "TRuntime.$name"
            // "TRuntime." is 9 chars, so at most 14 chars of name survive. A 20-char name is cut to 23
            // in total.
            if (tag.length > 23) {
                return tag.substring(0, 23)
            }
            return tag
        }

        /**
         * Accepts 0 and 1 and returns one more than the input; any other value throws
         * IllegalArgumentException.
         */
        @JvmStatic
        fun toBackoffPolicy(i: Int): Int {
            return when (i) {
                0 -> 1
                1 -> 2
                else -> throw IllegalArgumentException("Could not convert $i to BackoffPolicy")
            }
        }

        /**
         * 0 through 4 map to 1 through 5. 5 maps to 6 only from R on and throws before R, as does
         * any other input.
         */
        @JvmStatic
        fun toNetworkType(i: Int): Int {
            return when (i) {
                0 -> 1
                1 -> 2
                2 -> 3
                3 -> 4
                4 -> 5
                5 -> {
                    if (Build.VERSION.SDK_INT < Build.VERSION_CODES.R) {
                        throw IllegalArgumentException("Could not convert $i to NetworkType")
                    }
                    6
                }
                else -> throw IllegalArgumentException("Could not convert $i to NetworkType")
            }
        }

        /**
         * 0 and 1 map to 1 and 2; any other value throws.
         */
        @JvmStatic
        fun toOutOfQuotaPolicy(i: Int): Int {
            return when (i) {
                0 -> 1
                1 -> 2
                else ->  throw IllegalArgumentException("Could not convert $i to OutOfQuotaPolicy")
            }
        }

        /**
         * 0 through 5 map to 1 through 6; any other value throws.
         */
        @JvmStatic
        fun toWorkState(i: Int): Int {
            return when (i) {
                0 -> 1
                1 -> 2
                2 -> 3
                3 -> 4
                4 ->  5
                5 ->  6
                else ->  throw IllegalArgumentException("Could not convert $i to State")
            }
        }

        @JvmField
        var cachedMethod: Method? = null
        @JvmField
        var initialized = false
        /**
         * This field holds the application context for which cachedInstantApp was computed;
         * isInstantApp reads and writes the pair together.
         */
        @JvmField
        var cachedContext: Context? = null
        @JvmField
        var cachedInstantApp: Boolean? = null

        /**
         * Returns the cached answer when called again with the same application context, compared
         * by identity; otherwise it recomputes. From O on the package manager answers. Earlier,
         * the app counts as instant exactly when the instant-apps supervisor runtime class can be
         * loaded through the caller's class loader.
         */
        @JvmStatic
        @Synchronized
        fun isInstantApp(context: Context): Boolean {
            val applicationContext = context.applicationContext
            val previousContext = cachedContext
            val cached = cachedInstantApp
            if (previousContext != null && cached != null && previousContext === applicationContext) {
                return cached
            }
            // Cleared before recomputing, so a throw in between leaves a null answer and the next
            // call recomputes instead of reusing a stale one.
            cachedInstantApp = null
            if (PlatformVersion.isAtLeastO()) {
                cachedInstantApp = applicationContext.packageManager.isInstantApp
            } else {
                try {
                    context.classLoader.loadClass("com.google.android.instantapps.supervisor.InstantAppsRuntime")
                    cachedInstantApp = true
                } catch (e: ClassNotFoundException) {
                    cachedInstantApp = false
                }
            }
            cachedContext = applicationContext
            return cachedInstantApp!!
        }

        /**
         * Runs callable with disk reads and writes permitted in the current thread's StrictMode
         * policy, restoring the previous policy in finally even when callable throws. Any
         * Throwable, from callable or from policy setup, is logged and null is returned. A null
         * result can therefore mean failure or a callable that returned null.
         */
        @JvmStatic
        fun runWithLaxStrictMode(context: Context, callable: Callable<*>): Any? {
            return try {
                val threadPolicy = StrictMode.getThreadPolicy()
                try {
                    StrictMode.setThreadPolicy(StrictMode.ThreadPolicy.Builder(threadPolicy).permitDiskReads().permitDiskWrites().build())
                    return callable.call()
                } finally {
                    StrictMode.setThreadPolicy(threadPolicy)
                }
            } catch (e: Throwable) {
                AdLogger.logException("Unexpected exception.", e)
                lc.b(context).a("StrictModeUtil.runWithLaxStrictMode", e)
                null
            }
        }

        @JvmStatic
        fun interleaveChars(first: String, second: String): String {
            // first must be as long as second or exactly one char longer. "ace" and "bd" give "abcde".
            if (first.length - second.length < 0 || first.length - second.length > 1) {
                throw IllegalArgumentException("Invalid input received")
            }
            val result = StringBuilder(first.length + second.length)
            for (i in first.indices) {
                result.append(first[i])
                // When first is one character longer, its last character has no partner and is
                // appended alone.
                if (second.length > i) {
                    result.append(second[i])
                }
            }
            return result.toString()
        }

        /**
         * Replaces the advertising-id and package macros in url, in both bracketed form and
         * percent-encoded form, where [ and ] appear as %5B and %5D. The id becomes empty text
         * when tracking is limited or no id is known. The package macros stay in place when
         * appInfo or its packageName is missing or empty. An exception returns the replacements
         * made so far.
         */
        @JvmStatic
        fun replaceMacros(url: String) :String {
            var result: String = url
            var externalId: String = if(CytazoCore.limitAdTracking) "" else CytazoCore.idfa ?: ""
            try {
                result = StringUtils.replace(result, "[ADF_IDFA]", externalId)
                result = StringUtils.replace(result, "%5BADF_IDFA%5D", externalId)
                val appInfo = CytazoCore.appInfo
                if (appInfo != null) {
                    val packageName = appInfo.packageName
                    if (packageName != null && packageName.length > 0) {
                        result = StringUtils.replace(result, "[ADF_PACKAGE]", packageName)
                        result = StringUtils.replace(result, "%5BADF_PACKAGE%5D", packageName)
                    }
                }
            } catch (e: Exception) {
                if (AdSignalUtils.debugLogging) {
                    Log.e("adsdk", "Exception")
                    Log.e("adsdk", e.message ?: e.toString())
                }
            }
            return result
        }

        /**
         * This field and layoutDirectionMethod cache the reflective lookup for
         * getLayoutDirectionCompat below M: this one is true after the first attempt, and
         * layoutDirectionMethod holds the found method, or null when the lookup or a later invoke
         * failed.
         */
        @JvmField
        var layoutMethodResolved = false

        @JvmField
        var layoutDirectionMethod: Method? = null

        /**
         * From M on, and for drawables that already implement TintAwareDrawable, the same instance
         * comes back. Otherwise the drawable is wrapped in a new WrappedDrawable with a fresh
         * state, so callers should tint the returned object, which may differ from the argument.
         */
        @JvmStatic
        fun wrapDrawable(drawable: Drawable): Drawable? {
            return if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                drawable
            } else if (drawable is TintAwareDrawable) {
                drawable
            } else {
                val wrapped = WrappedDrawable()
                wrapped.state = wrapped.createState()
                wrapped.setWrapped(drawable)
                WrappedDrawable.prepare()
                return wrapped
            }
        }

        @JvmStatic
        fun setDrawableTint(drawable: Drawable, tint: Int) {
            DrawableCompat.setTint(drawable, tint)
        }

        @JvmStatic
        fun setDrawableTintList(drawable: Drawable, colorStateList: ColorStateList?) {
            DrawableCompat.setTintList(drawable, colorStateList)
        }

        @JvmStatic
        fun setDrawableTintMode(drawable: Drawable, mode: PorterDuff.Mode?) {
            TintHelper.setTintMode(drawable, mode)
        }

        /**
         * Direct-boot deliveries never count as notification messages. Otherwise the message is
         * one exactly when extra google.c.a.e is "1", so a missing extra gives false.
         */
        @JvmStatic
        fun isNotificationMessage(intent: Intent): Boolean {
            return if ("com.google.firebase.messaging.RECEIVE_DIRECT_BOOT" == intent.action) {
                false
            } else {
                "1" == intent.getStringExtra("google.c.a.e")
            }
        }

        /**
         * Accepts 1 through 6 and returns one less, so 3 gives 2; 0, 7 and any other value throw.
         */
        @JvmStatic
        fun toIntValue(i: Int): Int {
            return when (i - 1) {
                0 -> 0
                1 -> 1
                2 -> 2
                3 -> 3
                4 -> 4
                5 -> 5
                else -> throw IllegalArgumentException("Could not convert $i to int")
            }
        }
    }

    /**
     * Requires this to be a WorkScheduler, or the cast throws ClassCastException. It wraps request
     * in a one-element list. If EnqueueRequest does not report it as already enqueued, an
     * EnqueueTask runs on the scheduler's taskExecutor, which must be a WorkTaskExecutor;
     * otherwise only a warning listing the work ids is logged.
     */
    open fun enqueue(request: WorkRequest) {
        val scheduler = this as WorkScheduler
        val list: List<WorkRequest> = Collections.singletonList<WorkRequest>(request)
        if (list.isEmpty()) {
            throw IllegalArgumentException("enqueue needs at least one WorkRequest.")
        }
        val enqueueRequest = EnqueueRequest(scheduler, list)
        if (!enqueueRequest.enqueued
        ) {
            (scheduler.taskExecutor as WorkTaskExecutor).execute(EnqueueTask(enqueueRequest))
        } else {
            val logger = Logger.get()
            val message = "Already enqueued work ids (" + TextUtils.join(", ", enqueueRequest.workIds) + ")"
            logger.warning(EnqueueRequest.TAG, message, *arrayOfNulls<Throwable>(0))
        }
    }
}
