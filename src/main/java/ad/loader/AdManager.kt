/*
 * Holds the ad SDK's process-wide state and performs its one-time startup from an Activity. init
 * records the context and main handler on every call, then, on its first completed run only,
 * builds app and device snapshots, resolves the debug and trace logging flags, starts the
 * advertising-ID load, installs a crash handler, and checks the manifest against an adapter table.
 * It then wires the shared event sender to a background thread and a file-backed queue, and
 * reports any crash saved by the previous run. Later calls from the host go through onPause,
 * onResume and isAdReady, which look up controllers in adInstances by placement id and do nothing
 * until init has finished.
 */
package ad.loader

import queue.EventQueue
import android.app.Activity
import android.content.Context
import android.content.SharedPreferences
import android.content.res.Configuration
import android.content.pm.PackageManager
import android.net.ConnectivityManager
import android.net.NetworkInfo
import android.os.AsyncTask
import android.os.Bundle
import android.os.Handler
import android.os.HandlerThread
import android.util.Base64
import android.util.DisplayMetrics
import android.util.Log
import app.adnetwork.utils.AdNetworkUtils
import app.events.EventSender
import app.events.EventSenderHolder
import app.library.CallbackHandler
import app.signal.AdSignalUtils
import app.util.CommonUtils
import app.util.AppUtils
import advertising.IdfaFetchTask
import java.io.BufferedReader
import java.io.File
import java.io.FileInputStream
import java.io.InputStreamReader
import java.lang.ref.WeakReference
import java.util.Collections
import java.util.Date
import java.util.concurrent.ConcurrentHashMap
import org.json.JSONObject

/** The SDK's shared state. */
object CytazoCore {
    /**
     * Assigned only in init from the premium adapter's manifest check, so it stays false until the
     * first init completes.
     */
    @JvmField
    var adNetworkCheckPassed: Boolean = false
    @JvmField
    var appContext: Context? = null
    /**
     * Built once, in the one-time part of init, from the package, app name, version and cache
     * directory path.
     */
    @JvmField
    var appInfo: AppInfo? = null
    @JvmField
    var currentActivityName: String? = null
    /**
     * Snapshot taken at first init; the connection type and screen metrics in it are not refreshed
     * by later calls.
     */
    @JvmField
    var deviceInfo: DeviceInfo? = null
    @JvmField
    var limitAdTracking: Boolean = false

    /**
     * Set as the last step of init, so an exception escaping init leaves it false and the next
     * call repeats the whole setup; onPause and onResume return early while it is false.
     */
    @JvmField
    var initialized: Boolean = false
    @JvmField
    val loadValidators = Collections.synchronizedSet(HashSet<BaseValidator>())
    /**
     * Controllers keyed by placement id (a null key is allowed); init destroys and drops all of
     * them, and isAdReady, onPause and onResume read from it.
     */
    @JvmField
    val adInstances: MutableMap<String?, AdController> = Collections.synchronizedMap<String?, AdController>(HashMap<String?, AdController>())
    @JvmField
    val showValidators = Collections.synchronizedSet(HashSet<Any?>())
    @JvmField
    var callbackHandler: CallbackHandler? = null
    @JvmField
    var connectivityManager: ConnectivityManager? = null
    /**
     * Null when the stored value fails Base64 decoding, and "" when nothing is stored;
     * isTestDevice treats only null as having no id.
     */
    @JvmField
    var idfa: String? = null
    val lifecycleObservers =
        Collections.synchronizedSet<LifecycleObserver?>(HashSet<LifecycleObserver?>())

    @JvmField
    var loading: Boolean = false
    /**
     * Replaced on every init call with a handler on the passed activity's main looper, even when
     * setup has already run.
     */
    @JvmField
    var mainHandler: Handler? = null
    /**
     * Source of the test_mode flag and of the crash keys that init reads and resets.
     */
    @JvmField
    var sharedPrefs: SharedPreferences? = null

    /**
     * Runs once, when the object is first accessed and after the field initializers, leaving every
     * collection empty and no callback handler set.
     */
    init {
        adInstances.clear()
        loadValidators.clear()
        lifecycleObservers.clear()
        showValidators.clear()
        callbackHandler = null
    }


    /**
     * Maps an ad type code to a display label by grouping codes; for example 14 gives
     * "Interstitial", 21 gives "Banner", and any code not listed, such as 1, gives "Unknown".
     */
    @JvmStatic
    fun adTypeName(adType: Int): String {
        when (adType) {
            9, 14, 23 -> return "Interstitial"
            7, 17, 26 -> return "Rectangle"
            16 -> return "NativeAdFlex"
            0, 21 -> return "Banner"
            15, 24 -> return "NativeAd"
            12 -> return "MovieReward"
            else -> return "Unknown"
        }
    }


    /**
     * Does nothing until appContext is set, so init must assign the context before calling this.
     */
    @JvmStatic
    fun loadIdfa() {
        val context = appContext
        if (context != null) {
            // Starts as "" so that a missing preferences file or an empty stored value leaves idfa
            // empty rather than null.
            var idfa: String? = ""
            val oldPref = AdNetworkUtils.getPreferences(context, "GlossomAdsLibrary")
            if (oldPref != null) {
                idfa = oldPref.getString("idfa", "")
                if (!CommonUtils.isEmpty(idfa, false)) {
                    try {
                        // A value that fails to decode becomes null, while a missing or empty
                        // value stays "".
                        val data = Base64.decode(idfa, Base64.NO_WRAP)
                        // String(data) decodes the bytes with the platform default charset.
                        idfa = String(data)
                    } catch (ignored: Exception) {
                        idfa = null
                    }
                }
            }

            CytazoCore.idfa = idfa
            AppUtils.timeoutMs = 0

            val newPref = AdNetworkUtils.getPreferences(context, "GlossomAdsLibrary")
            val sysTime = Date().getTime()
            if (newPref != null) {
                val prefTime = newPref.getLong("idfa_time", -1)
                // Skips the background fetch only when a fetch time is stored and the milliseconds
                // elapsed since then are below AppUtils.timeoutMs; the cached limit-tracking flag
                // is then reported with an empty device id.
                if (prefTime != -1L && AppUtils.timeoutMs > sysTime - prefTime) {
                    val isLimitAdTrackingEnabled = newPref.getBoolean("idfa_limit", false)
                    AdEventDispatcher.setDeviceId("", isLimitAdTrackingEnabled)
                    return
                }
            }
            // Otherwise the fetch runs on the shared thread-pool executor and is given the current
            // time, so the method returns before the fetch finishes.
            val theTask = IdfaFetchTask(context, sysTime)
            theTask.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR)
        }
    }

    /**
     * A null activity is ignored without changing any state.
     */
    fun init(activity: Activity?) {
        if (activity == null) {
            return
        }
        // These three assignments run on every call, so a later activity replaces the weak
        // reference and main handler even though the rest of setup runs only once.
        activityRef = WeakReference<Activity?>(activity)
        val ctx = activity.getApplicationContext()
        CytazoCore.appContext = ctx
        CytazoCore.mainHandler = Handler(activity.getMainLooper())

        if (initialized) {
            return
        }
        CytazoCore.connectivityManager =
            ctx.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
        AdNetworkUtils.getPreferences(ctx, "GlossomAdsLibrary")
        CytazoCore.sharedPrefs = AdNetworkUtils.getPreferences(ctx, "cytazo_adpref.dat")

        val packageName = ctx.getPackageName()
        val appName = AppUtils.getAppName(ctx)
        val appVersionName = AppUtils.getAppVersionName(ctx)
        val cacheDir = ctx.getCacheDir()
        val cachePath = if (cacheDir != null) cacheDir.getPath() else null
        val newAppInfo = AppInfo()
        newAppInfo.packageName = packageName
        newAppInfo.appName = appName
        newAppInfo.appVersionName = appVersionName
        newAppInfo.cachePath = cachePath
        CytazoCore.appInfo = newAppInfo
        val screenLayout = ctx.getResources().getConfiguration().screenLayout
        // The mask keeps only the screen size bits; large and extra-large layouts give 5, while
        // small, normal or undefined sizes give 4.
        val deviceType = if ((screenLayout and Configuration.SCREENLAYOUT_SIZE_MASK) >= Configuration.SCREENLAYOUT_SIZE_LARGE) 5 else 4

        var networkInfo: NetworkInfo? = null
        try {
            val cm = ctx.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
            networkInfo = cm.getActiveNetworkInfo()
        } catch (ignored: Exception) {
        }

        // No active network, or a lookup that threw, gives 0; Wi-Fi gives 2, mobile gives 3, and
        // any other network type also gives 0.
        val connectionType =
            if (networkInfo == null) 0 else if (networkInfo.getType() == ConnectivityManager.TYPE_WIFI) 2 else if (networkInfo.getType() == ConnectivityManager.TYPE_MOBILE) 3 else 0

        val country = AppUtils.getCountryCode3(ctx)

        val language = ctx.getResources().getConfiguration().locale.getLanguage()

        val carrier = AppUtils.getCarrierName(ctx)

        // If reading the display fails, the metrics keep their zero defaults and are still stored
        // in the device info.
        val displayMetrics = DisplayMetrics()
        try {
            val windowManager = activity.getWindowManager()
            val defaultDisplay = windowManager.getDefaultDisplay()
            defaultDisplay.getMetrics(displayMetrics)
        } catch (e: Exception) {
            e.printStackTrace()
        }

        val newDeviceInfo = DeviceInfo()
        newDeviceInfo.deviceType = deviceType
        newDeviceInfo.connectionType = connectionType
        newDeviceInfo.country = country
        newDeviceInfo.language = language
        newDeviceInfo.carrier = carrier
        newDeviceInfo.screenSize = displayMetrics
        CytazoCore.deviceInfo = newDeviceInfo

        // Without stored preferences the test mode is on
        val mode = sharedPrefs?.getInt("test_mode", -1) ?: 0
        // A stored test_mode of 0 or 1 decides directly; any other value, including the -1 for a
        // missing key, falls back to the manifest flag.
        val debug = when (mode) {
            0 -> true
            1 -> false
            else -> {
                // The manifest lookup result is kept in testModeMetaData so later runs skip it,
                // but a missing meta-data bundle leaves it null, so the lookup repeats and debug
                // ends up false.
                if (AdSignalUtils.testModeMetaData == null) {
                    val meta = metaData(ctx)
                    AdSignalUtils.testModeMetaData = if (meta != null) meta.getBoolean("cytazo_test", false) else null
                }
                val ad = AdSignalUtils.testModeMetaData
                if (ad != null) ad else false
            }
        }
        AdSignalUtils.debugLogging = debug

        // Same cached manifest lookup as the test flag, feeding traceLogging; missing meta-data
        // gives false.
        if (AdSignalUtils.detailLogMetaData == null) {
            val meta = metaData(ctx)
            AdSignalUtils.detailLogMetaData = if (meta != null) meta.getBoolean("cytazo_detail_log", false) else null
        }
        val ad = AdSignalUtils.detailLogMetaData
        AdSignalUtils.traceLogging = if (ad != null) ad else false

        // Runs after the logging flags are set and after appContext is assigned, which loadIdfa
        // needs.
        loadIdfa()

        // The staging server type and the adapter-info cache switch are applied only when the app
        // has a meta-data bundle; otherwise both stay unchanged.
        val info = metaData(ctx)

        if (info != null) {
            if (info.getBoolean("cytazo_staging_server", false)) {
                AdSignalUtils.serverType = 3
                if (AdSignalUtils.debugLogging) {
                    Log.i("cytazo", "Cytazo SDK staging server")
                }
            }

            CommonUtils.debug = info.getBoolean("disable_adnetwork_info_cache", false)
        }


        // The previous handler is captured only when no crash reporter exists yet, so the reporter
        // is never saved as its own predecessor.
        if (AdEventDispatcher.crashReporter == null) {
            AdEventDispatcher.previousExceptionHandler = Thread.getDefaultUncaughtExceptionHandler()
            AdEventDispatcher.crashReporter = CrashReporter()
        }
        Thread.setDefaultUncaughtExceptionHandler(AdEventDispatcher.crashReporter)

        // Every existing controller receives destroy() before the map and both validator sets are
        // emptied, so no placement survives a first-time init.
        for (placementId in adInstances.keys) {
            val instance = adInstances.get(placementId)
            if (instance != null) {
                instance.destroy()
            }
        }
        adInstances.clear()
        loadValidators.clear()
        showValidators.clear()

        if (AdSignalUtils.debugLogging) {
            Log.i("cytazo", "Cytazo SDK version : 3.4.1")
        }

        // In debug mode the table also holds the third-party network entries; the premium entry
        // below is added in every mode.
        val adapterMap = HashMap<String?, AdapterInfo>()
        if (AdSignalUtils.debugLogging) {
            val adapter6000 = AdapterInfo("6000", "Applovin")
            adapterMap.put(adapter6000.networkId, adapter6000)

            val adapter6001 = AdapterInfo("6001", "UnityAds")
            adapterMap.put(adapter6001.networkId, adapter6001)

            val adapter6002 = AdapterInfo("6002", "AdColony")
            adapterMap.put(adapter6002.networkId, adapter6002)

            val adapter6004 = AdapterInfo("6004", "Maio")
            adapterMap.put(adapter6004.networkId, adapter6004)

            val adapter6005 = AdapterInfo("6005", "Tapjoy")
            adapterMap.put(adapter6005.networkId, adapter6005)

            val adapter6006 = AdapterInfo("6006", "Vungle")
            adapterMap.put(adapter6006.networkId, adapter6006)

            val adapter6008 = AdapterInfo("6008", "Five")
            adapterMap.put(adapter6008.networkId, adapter6008)

            val adapter6009 = AdapterInfo("6009", "Nend")
            adapterMap.put(adapter6009.networkId, adapter6009)

            val adapter6016 = AdapterInfo("6016", "Facebook Audience Networks")
            adapterMap.put(adapter6016.networkId, adapter6016)

            val adapter6017 = AdapterInfo("6017", "Pangle")
            adapterMap.put(adapter6017.networkId, adapter6017)

            val adapter6010 = AdapterInfo("6010", "AMoAd")
            adapterMap.put(adapter6010.networkId, adapter6010)

            val adapter6998 = AdapterInfo("6998", "Adcorsa")
            adapterMap.put(adapter6998.networkId, adapter6998)
        }

        val adapter6999 = AdapterInfo("6999", "Cytazo Premium Ads")
        adapterMap.put(adapter6999.networkId, adapter6999)


        if (AdSignalUtils.debugLogging) {
            Log.i("cytazo", "************ CytazoAdNetworkChecker start ************")
        }

        val packageManager = ctx.getPackageManager()

        val activityNames = ArrayList<String?>()
        val permissions = ArrayList<String?>()

        // A NameNotFoundException from the activity lookup skips the permission lookup and every
        // adapter check, while a failed permission lookup only leaves the permission list empty
        // and the checks still run.
        try {
            val packageActivities =
                packageManager.getPackageInfo(packageName, PackageManager.GET_ACTIVITIES)
            if (packageActivities.activities != null) {
                for (activityInfo in packageActivities.activities) {
                    activityNames.add(activityInfo.name)
                }
            } else if (AdSignalUtils.debugLogging) {
                Log.e("cytazo", "activities is null")
            }

            try {
                val packageInfo = packageManager.getPackageInfo(
                    packageName,
                    PackageManager.GET_PERMISSIONS
                )
                if (packageInfo.requestedPermissions != null) {
                    for (permission in packageInfo.requestedPermissions) {
                        permissions.add(permission)
                    }
                }
            } catch (ignored: Exception) {
            }

            // String keys sort lexicographically, so the checks run in an order such as "6000",
            // "6001", …, "6017", "6998", "6999", and logs repeat in the same order each time.
            val sortedKeys = adapterMap.keys.toTypedArray<String?>()
            java.util.Arrays.sort(sortedKeys)
            for (key in sortedKeys) {
                val adapter = adapterMap.get(key)
                if (adapter != null) {
                    AdNetworkUtils.checkAdNetwork(permissions, adapter, activityNames)
                }
            }
        } catch (e: PackageManager.NameNotFoundException) {
            if (AdSignalUtils.debugLogging) {
                val message =
                    e.message ?: "package name not fount"
                Log.e("cytazo", message)
            }
        }

        if (AdSignalUtils.debugLogging) {
            Log.i("cytazo", "************* CytazoAdNetworkChecker end *************")
        }

        // The premium entry is always put into the map, so this branch always runs and
        // adNetworkCheckPassed is assigned on every first init.
        val premiumAdapterKey = "6999"
        val premiumAdapter = adapterMap.get(premiumAdapterKey)

        if (premiumAdapter != null) {
            // Setup counts as possible only when none of the three missing flags is set on the
            // entry as left after the checks.
            val canSetup =
                !premiumAdapter.adapterMissing && !premiumAdapter.activityMissing && !premiumAdapter.permissionMissing

            if (!canSetup) {
                CommonUtils.logError("*******************************************************")
                CommonUtils.logError("Please confirm the setting of AndroidManifest.xml of APA.")
                val sb1 = StringBuilder()
                sb1.append("\u30a2\u30c9\u30cd\u30c3\u30c8\u30ef\u30fc\u30af\u4f5c\u6210\u5931\u6557 : ")
                sb1.append(premiumAdapterKey)
                CommonUtils.logError(sb1.toString())
                val sb2 = StringBuilder()
                sb2.append("Activity   : ")
                // The flags are negated here, so the log prints true for a part that is present;
                // the MetaData line is a fixed value.
                sb2.append(!premiumAdapter.activityMissing)
                CommonUtils.logError(sb2.toString())
                CommonUtils.logError("MetaData   : true")
                val sb3 = StringBuilder()
                sb3.append("Permission : ")
                sb3.append(!premiumAdapter.permissionMissing)
                CommonUtils.logError(sb3.toString())
                CommonUtils.logError("*******************************************************")
            }

            adNetworkCheckPassed = canSetup
        }

        if (!CommonUtils.isEmpty("POST", false)) {
            EventSender.defaultSendType = "POST"
        }


        // The shared sender gets the application context and state 1; its handler thread is
        // created only when no handler exists yet, so repeated setup does not start extra threads.
        val sender = EventSenderHolder.sharedSender
        sender.context = ctx
        sender.state = 1

        if (sender.handler == null) {
            val recvHandlerThread = HandlerThread("glossomAdsLibraryEvent")
            recvHandlerThread.start()
            sender.handler = Handler(recvHandlerThread.getLooper())
        }
        // Token replacements start as a fresh empty map, dropping any that were set before.
        sender.replacements = HashMap<String?, String?>()

        // The event queue is shared through EventQueue.cache under the "event" key, so a sender
        // without a queue reuses one already loaded rather than reading the file again.
        if (sender.queue == null) {
            if (EventQueue.cache == null) {
                EventQueue.cache =
                    ConcurrentHashMap<String?, EventQueue?>()
            }
            if (EventQueue.cache.get("event") == null) {
                val cacheDir = activity.getApplicationContext()
                    .getCacheDir().getAbsolutePath()
                val queue = EventQueue()
                val file = File(cacheDir, "event.q")
                queue.file = file
                // Restore the events persisted line by line as JSON
                if (file.exists()) {
                    try {
                        var line: String?
                        BufferedReader(
                            InputStreamReader(
                                FileInputStream(file.getPath())
                            )
                        ).use { reader ->
                            while ((reader.readLine().also { line = it }) != null) {
                                queue.addEvent(JSONObject(line))
                            }
                        }
                    } catch (e: Exception) {
                    }
                }
                EventQueue.cache.put("event", queue)
            }
            sender.queue = EventQueue.cache.get("event")
        }

        val pref = AdNetworkUtils.getPreferences(sender.context, "GlossomAdsLibrary")
        // A positive stored retry count means a send was pending, so the next queued event is
        // taken out as the current event right away.
        if ((if (pref != null) pref.getInt("eventRetry", 0) else 0) > 0) {
            sender.currentEvent = sender.dequeueEvent()
        }

        try {
            val crashUrl = sharedPrefs?.getString("CRASH_LOG_EVENT_URL", "")
            val crashDate = sharedPrefs?.getString("CRASH_DATE", "")
            // Date and info are handed to putStringPref with null right after being read and
            // before the send check; the URL key is left as it is.
            AdNetworkUtils.putStringPref(sharedPrefs, "CRASH_DATE", null)

            val crashInfo = sharedPrefs?.getString("CRASH_INFO", "")
            AdNetworkUtils.putStringPref(sharedPrefs, "CRASH_INFO", null)

            // A crash report is sent only when the URL, date and info are all non-blank; otherwise
            // the values just read are dropped.
            if (crashUrl != null && !crashUrl.isBlank() && crashDate != null && !crashDate.isBlank() &&
                crashInfo != null && !crashInfo.isBlank()
            ) {
                // The event body wraps the crash date and info under the "CRASH" event type, and
                // the URL has the sender's tokens replaced before it is queued as a POST.
                val eventJson = EventReporter.buildEvent(null, null, null, null)
                val innerJson = JSONObject()
                innerJson.put("crash_date", crashDate)
                innerJson.put("crash_info", crashInfo)
                EventReporter.putEventType(eventJson, "CRASH", innerJson)
                if (eventJson != null) {
                    val postJson = eventJson.toString()
                    val destUrl = sender.replaceTokens(crashUrl)
                    EventSender.enqueueEvent("POST", destUrl, "pramString", postJson)
                }
            }
        } catch (e: Exception) {
            if (AdSignalUtils.debugLogging) {
                var msg = e.message
                if (msg == null) msg = e.toString()
                if (msg != null) {
                    Log.e("cytazo", msg)
                } else {
                    Log.e("cytazo", "Exception is no message!")
                }
            }
        }

        // Clears the loading flag and any callback handler left from earlier use.
        loading = false
        callbackHandler = null

        val app = activity.getApplication()
        // The tracker is created once; when the activity has no Application it is still stored, so
        // it is never registered by a later call.
        if (lifecycleCallbacks == null) {
            lifecycleCallbacks = ActivityTracker()
            if (app != null) {
                app.registerActivityLifecycleCallbacks(lifecycleCallbacks)
            }
        }

        initialized = true
    }

    /**
     * Returns the app's manifest meta-data, or null when the context is null (the forced unwrap
     * throws and is caught), the lookup fails or no meta-data is declared.
     */
    private fun metaData(context: Context?): Bundle? {
        try {
            return context!!.getPackageManager()
                .getApplicationInfo(context.getPackageName(), PackageManager.GET_META_DATA).metaData
        } catch (e: Exception) {
        }
        return null
    }

    /**
     * Returns false before init sets the connectivity manager and when there is no active network.
     */
    @JvmStatic
    fun isNetworkConnected(): Boolean {
        val cm = connectivityManager
        if (cm != null) {
            val info = cm.getActiveNetworkInfo()
            if (info != null) {
                return info.isConnected()
            }
        }
        return false
    }

    /**
     * Returns false for any placement id without a registered controller, including null.
     */
    fun isAdReady(placementId: String?): Boolean {
        val instance = adInstances.get(placementId)
        if (instance != null) {
            return instance.hasAds()
        }
        return false
    }

    /**
     * Empty ids give false; an app id with no entry in testAdNetworkKeys allows every network,
     * otherwise the key must be listed, so entries ["6001"] with key "6000" give false.
     */
    fun isAdNetworkEnabled(appId: String, adNetworkKey: String): Boolean {
        val pending = TestModeSettings.testDeviceHashes
        if (appId.length > 0 && adNetworkKey.length > 0) {
            val entries =
                TestModeSettings.testAdNetworkKeys.get(appId)
            return if (entries != null) (entries as List<*>).contains(adNetworkKey) else true
        }
        return false
    }

    @get:JvmStatic
    val isTestDevice: Boolean
        get() {
            val pendingFlag = TestModeSettings.testDeviceHashes
            if (idfa != null) {
                // Hashes the id followed by the API key as SHA-256 hex and looks that up in the
                // test device set; an empty id is still hashed, and only a null id returns false.
                val hash = AdNetworkUtils.sha256Hex(
                    StringBuilder(idfa).toString() + TestModeSettings.apiKey
                )
                return TestModeSettings.testDeviceHashes.contains(hash)
            }
            return false
        }

    /**
     * Pauses and then finishes the placement's loader; nothing happens before init or for an
     * unknown placement, and a controller without a loader skips both steps.
     */
    fun onPause(placementId: String?) {
        if (!initialized) {
            return
        }
        val instance = adInstances.get(placementId)
        if (instance == null) {
            return
        }
        if (AdSignalUtils.debugLogging) {
            Log.d("cytazo", "onPause()")
        }
        instance.loader?.pause()

        if (AdSignalUtils.debugLogging) {
            Log.d("cytazo", "onStop()")
        }
        instance.loader?.markFinished()
    }

    fun onResume(placementId: String?) {
        if (!initialized) {
            return
        }
        val instance = adInstances.get(placementId)
        if (instance != null) {
            if (AdSignalUtils.debugLogging) {
                Log.d("cytazo", "onStart()")
            }
            // Marks the loader ready before resuming it, mirroring the pause-then-finish order in
            // onPause.
            instance.loader?.markReady()

            if (AdSignalUtils.debugLogging) {
                Log.d("cytazo", "onResume()")
            }
            instance.loader?.resume()
        }

        // The sender part runs even when the placement is unknown: a positive retry count
        // schedules a retry, otherwise the send runnable is posted, and nothing is posted if the
        // sender has no handler.
        val sender = EventSenderHolder.sharedSender
        val pref = AdNetworkUtils.getPreferences(sender.context, "GlossomAdsLibrary")
        val retry = if (pref != null) pref.getInt("eventRetry", 0) else 0
        if (retry > 0) {
            sender.scheduleRetry()
        } else {
            sender.state = 1
            sender.handler?.post(sender.sendRunnable)
        }
    }

    /**
     * Null observers are ignored, and because the set removes duplicates, registering the same
     * observer twice leaves one entry; failures are logged only in debug mode.
     */
    fun registerObserver(observer: LifecycleObserver?) {
        if (observer == null) {
            return
        }
        try {
            lifecycleObservers.add(observer)
            if (AdSignalUtils.debugLogging) {
                Log.d("cytazo", "registerLifeCycleObserver: " + observer.tag)
            }
        } catch (e: Exception) {
            if (AdSignalUtils.debugLogging) {
                Log.e("cytazo", "registerLifeCycleObserver FAILED: " + e.toString())
            }
        }
    }

    /**
     * Null observers are ignored, and removing an observer that was never added changes nothing.
     */
    @JvmStatic
    fun unregisterObserver(observer: LifecycleObserver?) {
        if (observer == null) {
            return
        }
        try {
            lifecycleObservers.remove(observer)
            if (AdSignalUtils.debugLogging) {
                Log.d("cytazo", "unregisterLifeCycleObserver: " + observer.tag)
            }
        } catch (e: Exception) {
            if (AdSignalUtils.debugLogging) {
                Log.e("cytazo", "unregisterLifeCycleObserver FAILED: " + e.toString())
            }
        }
    }

    /**
     * The weak reference does not keep the activity alive, so get() can return null after the
     * activity is collected.
     */
    @JvmField
    var activityRef: WeakReference<Activity?> = WeakReference<Activity?>(null)

    // lifecycle callbacks instance
    var lifecycleCallbacks: ActivityTracker? = null
}
