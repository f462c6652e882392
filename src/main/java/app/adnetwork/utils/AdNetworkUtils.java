/*
 * Groups unrelated static helpers with four abstract members that subclasses implement. The
 * helpers cover SHA-256 hex hashing, Parcel field writers, SharedPreferences reads and writes, and
 * SVG-style path parsing and copying into PathNode arrays. They also turn ad-configuration JSON
 * into an AdLoadSession, check that an ad adapter's classes, activities and permissions are
 * present, and set TextView layout and baselines. Each Parcel field writer brackets its payload
 * between beginHeader and finishHeader, so those two must be called in pairs on the same Parcel.
 * sneakyThrow is shared by sha256Hex and throwOnFailure to rethrow checked exceptions without
 * declaring them.
 */
package app.adnetwork.utils;

import textview.DigitSymbols;
import textview.TextViewApi23;
import textview.TextViewApi28;
import textview.TextViewDirection;
import textview.TextViewLayout;

import precomputed.TextMetricsParams;

import adsinternal.ErrorLogger;

import config.ConfigRegistry;

import app.ads.AdLogger;

import adsdk.AdComponent;
import app.util.CommonUtils;

import ad.loader.AdInfoConfig;
import ad.loader.AdLoadSession;
import ad.loader.AdapterInfo;

import kotlin.Result.Failure;

import kotlin.coroutines.CoroutineContext;
import kotlin.coroutines.CoroutineContext.Element;
import kotlin.coroutines.EmptyCoroutineContext;
import kotlin.coroutines.CoroutineContext.Key;

import kotlin.io.CloseableKt;
import kotlin.io.TextStreamsKt;

import kotlin.jvm.internal.Intrinsics;

import app.signal.AdSignalUtils;

import util.MiscUtils;

import kotlin.text.Charsets;
import kotlin.text.StringsKt;

import okhttp3.internal.Util;

import okhttp3.HttpUrl;

import graphics.PathNode;

import dialog.DialogHost;

import com.google.android.gms.internal.ads.Iw;
import com.google.android.gms.internal.ads.L7;
import com.google.android.gms.internal.ads.Xw;
import com.google.android.gms.internal.ads.lw;
import com.google.android.gms.internal.ads.mw;
import com.google.android.gms.internal.ads.nw;

import java.io.BufferedReader;
import java.io.IOException;
import java.net.MalformedURLException;
import java.net.URL;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Set;
import java.util.logging.Level;
import java.util.logging.Logger;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Paint;
import android.os.Build;
import android.os.Bundle;
import android.os.IBinder;
import android.os.Parcel;
import android.os.Parcelable;
import android.preference.PreferenceManager;
import android.text.InputType;
import android.text.Layout;
import android.text.TextDirectionHeuristic;
import android.text.TextDirectionHeuristics;
import android.text.TextPaint;
import android.text.TextUtils;
import android.text.method.PasswordTransformationMethod;
import android.util.Log;
import android.view.View;
import android.widget.TextView;

/**
 * Abstract only because of the four instance members at the end; every helper is static and needs
 * no instance.
 */
public abstract class AdNetworkUtils {

    /**
     * Hashes the UTF-8 bytes of the input and returns the 32-byte digest as 64 uppercase hex
     * characters, two per byte, high nibble first.
     */
    public static String sha256Hex(String input) {
        try {
            Intrinsics.checkNotNullParameter(input, "input");
            MessageDigest messageDigest = MessageDigest.getInstance("SHA-256");
            byte[] byteArray = input.getBytes(Charsets.UTF_8);
            Intrinsics.checkNotNullExpressionValue(byteArray, "(this as java.lang.String).getBytes(charset)");
            byte[] digest = messageDigest.digest(byteArray);
            // Two hex characters per digest byte, so the builder never has to grow.
            StringBuilder sb = new StringBuilder(digest.length * 2);
            for (byte b : digest) {
                // The mask undoes sign extension: byte 0xFF is -1, -1 >> 4 is still -1, and -1 &
                // 0xf is 15, which picks 'F'.
                sb.append("0123456789ABCDEF".charAt(b >> 4 & 0xf));
                sb.append("0123456789ABCDEF".charAt(b & 0xf));
            }
            String hex = sb.toString();
            Intrinsics.checkNotNullExpressionValue(hex, "result.toString()");
            return hex;
        } catch (NoSuchAlgorithmException e) {
            // Every Java platform must provide SHA-256, so this branch is not expected to run;
            // sneakyThrow rethrows the checked exception unchanged.
            throw sneakyThrow(e);
        }
    }

    /**
     * Packs the field id into the low 16 bits and the size into the high 16 bits of one int. For
     * example, id 3 with size 8 writes 0x00080003. The size must fit in 16 bits, or its high bits
     * are lost.
     */
    public static void writeShortHeader(Parcel parcel, int id, int size) {
        parcel.writeInt(id | (size << 16));
    }

    // Writes a field id with a placeholder length and returns the position where the payload starts.
    public static int beginHeader(Parcel parcel, int id) {
        // OR with -65536 (0xFFFF0000) sets the high half to all ones, which marks that a separate
        // int length follows. Id 2 becomes 0xFFFF0002. Only the low 16 bits of the id survive.
        int header = id | -65536;
        parcel.writeInt(header);
        // Placeholder length, overwritten later by finishHeader once the payload size is known.
        parcel.writeInt(0);
        // Start of the payload; finishHeader needs exactly this value to find the placeholder 4
        // bytes before it.
        return parcel.dataPosition();
    }

    // Goes back and fills in the payload length reserved by beginHeader.
    public static void finishHeader(Parcel parcel, int start) {
        int dataPosition = parcel.dataPosition();
        // Bytes written since the payload began. For example, a payload started at 24 and now at
        // 40 gives 16.
        int size = dataPosition - start;
        // Jumps back to the placeholder int that beginHeader wrote just before the payload.
        parcel.setDataPosition(start - 4);
        parcel.writeInt(size);
        // Restores the write position to the end of the payload, so later fields are appended
        // after it rather than overwriting it.
        parcel.setDataPosition(dataPosition);
    }

    /**
     * Like every field writer below, a null value writes nothing at all, so the field is simply
     * absent rather than encoded as null.
     */
    public static void writeBundleField(Parcel parcel, int id, Bundle bundle) {
        if (bundle == null) {
            return;
        }
        int beginHeader = beginHeader(parcel, id);
        parcel.writeBundle(bundle);
        finishHeader(parcel, beginHeader);
    }

    public static void writeByteArrayField(Parcel parcel, int id, byte[] bytes) {
        if (bytes == null) {
            return;
        }
        int beginHeader = beginHeader(parcel, id);
        parcel.writeByteArray(bytes);
        finishHeader(parcel, beginHeader);
    }

    public static void writeBinderField(Parcel parcel, int id, IBinder binder) {
        if (binder == null) {
            return;
        }
        int beginHeader = beginHeader(parcel, id);
        parcel.writeStrongBinder(binder);
        finishHeader(parcel, beginHeader);
    }

    public static void writeParcelableField(Parcel parcel, int id, Parcelable parcelable, int flags) {
        if (parcelable == null) {
            return;
        }
        int beginHeader = beginHeader(parcel, id);
        parcelable.writeToParcel(parcel, flags);
        finishHeader(parcel, beginHeader);
    }

    /**
     * Writes a counted array in which each element carries its own length, so a reader can skip
     * elements.
     */
    public static <T extends Parcelable> void writeParcelableArrayField(Parcel parcel, int id, T[] items, int flags) {
        if (items == null) {
            return;
        }
        int beginHeader = beginHeader(parcel, id);
        int length = items.length;
        // Element count comes first, inside the field's payload.
        parcel.writeInt(length);
        for (T item : items) {
            if (item == null) {
                // A null element is encoded as a single 0 int with no payload.
                parcel.writeInt(0);
            } else {
                int dataPosition = parcel.dataPosition();
                // Temporary int reserving the slot for this element's length; it is overwritten a
                // few lines below.
                parcel.writeInt(1);
                int startPosition = parcel.dataPosition();
                item.writeToParcel(parcel, flags);
                int endPosition = parcel.dataPosition();
                parcel.setDataPosition(dataPosition);
                // Replaces the reserved int with the element's byte length, then the position
                // moves back to the element's end.
                parcel.writeInt(endPosition - startPosition);
                parcel.setDataPosition(endPosition);
            }
        }
        finishHeader(parcel, beginHeader);
    }

    /**
     * Same layout as writeParcelableArrayField, except that each element is written with flags 0,
     * since no flags parameter is taken.
     */
    public static <T extends Parcelable> void writeParcelableListField(Parcel parcel, int id, List<T> list) {
        if (list == null) {
            return;
        }
        int beginHeader = beginHeader(parcel, id);
        int size = list.size();
        parcel.writeInt(size);
        for (Parcelable parcelable : list) {
            if (parcelable == null) {
                parcel.writeInt(0);
            } else {
                int dataPosition = parcel.dataPosition();
                parcel.writeInt(1);
                int startPosition = parcel.dataPosition();
                parcelable.writeToParcel(parcel, 0);
                int endPosition = parcel.dataPosition();
                parcel.setDataPosition(dataPosition);
                parcel.writeInt(endPosition - startPosition);
                parcel.setDataPosition(endPosition);
            }
        }
        finishHeader(parcel, beginHeader);
    }

    public static void writeStringField(Parcel parcel, int id, String value) {
        if (value == null) {
            return;
        }
        int beginHeader = beginHeader(parcel, id);
        parcel.writeString(value);
        finishHeader(parcel, beginHeader);
    }

    public static void writeStringArrayField(Parcel parcel, int id, String[] strings) {
        if (strings == null) {
            return;
        }
        int beginHeader = beginHeader(parcel, id);
        parcel.writeStringArray(strings);
        finishHeader(parcel, beginHeader);
    }

    public static void writeStringListField(Parcel parcel, int id, List<String> list) {
        if (list == null) {
            return;
        }
        int beginHeader = beginHeader(parcel, id);
        parcel.writeStringList(list);
        finishHeader(parcel, beginHeader);
    }

    /**
     * Joins every value with ", " after each one, leaving a trailing separator. For example, (1,
     * "a") logs "1, a, ", and no values log an empty string.
     */
    public static void adTraceLog(Object... values) {
        int length = values.length;
        String text = "";
        for (int i = 0; i < length; i++) {
            text = new StringBuilder(text).append(values[i]).append(", ").toString();
        }
        Log.d("adTrace", text);
    }

    /**
     * Returns null instead of failing when the context is null or CommonUtils.isEmpty reports the
     * name empty; otherwise it opens the named private preferences file.
     */
    public static SharedPreferences getPreferences(Context context, String name) {
        if (context == null) {
            return null;
        }
        if (CommonUtils.isEmpty(name, false)) {
            return null;
        }
        return context.getSharedPreferences(name, Context.MODE_PRIVATE);
    }

    /**
     * Compares only structure: node count, each node's command type and each node's parameter
     * count. Parameter values are never compared. A null on either side gives false, even when
     * both are null.
     */
    public static boolean pathDataEquals(PathNode[] nodes, PathNode[] otherNodes) {
        if (nodes == null || otherNodes == null || nodes.length != otherNodes.length) {
            return false;
        }
        for (int i = 0; i < nodes.length; i++) {
            PathNode node = nodes[i];
            PathNode otherNode = otherNodes[i];
            // The first mismatch in type or parameter count ends the check early.
            if (node.type != otherNode.type || node.params.length != otherNode.params.length) {
                return false;
            }
        }
        return true;
    }

    /**
     * Deep copy: each node and its parameter array are new objects, so editing the copy leaves the
     * source untouched.
     */
    public static PathNode[] copyPathData(PathNode[] nodes) {
        if (nodes == null) {
            return null;
        }
        PathNode[] copies = new PathNode[nodes.length];
        for (int i = 0; i < nodes.length; i++) {
            PathNode pathNode = new PathNode();
            pathNode.type = nodes[i].type;
            // Resizing to the same length is used here just to get a fresh array with the same
            // values.
            pathNode.params = resizeFloatArray(nodes[i].params, nodes[i].params.length);
            copies[i] = pathNode;
        }
        return copies;
    }

    public static void putStringPref(SharedPreferences sharedPreferences, String key, String value) {
        if (sharedPreferences == null) {
            return;
        }
        // A null preferences object makes this a no-op. apply() writes to memory at once and
        // persists in the background without reporting failure.
        SharedPreferences.Editor edit = sharedPreferences.edit();
        edit.putString(key, value);
        edit.apply();
    }

    // Each entry maps a bundle key ("bk") to a preference path ("sk", "file/key" or "key") and a value type.
    public static Bundle readPreferenceBundle(Context context, String json) {
        JSONArray entries;
        if (!TextUtils.isEmpty(json)) {
            try {
                entries = new JSONArray(json);
            } catch (JSONException e) {
                AdLogger.logError("JSON parsing error", e);
                entries = null;
            }
        } else {
            entries = null;
        }
        // Empty or unparsable JSON returns the shared empty Bundle rather than a new one.
        if (entries == null) {
            return Bundle.EMPTY;
        }
        Bundle bundle = new Bundle();
        for (int i = 0; i < entries.length(); i++) {
            JSONObject entry = entries.optJSONObject(i);
            String bundleKey = entry.optString("bk");
            String prefPath = entry.optString("sk");
            // A missing "type" becomes -1, which maps to valueType 0 below, so that entry is
            // skipped.
            int jsonType = entry.optInt("type", -1);
            int valueType = 0;
            // JSON type 0 maps to valueType 1 (string), 1 maps to 2 (number) and 2 maps to 3
            // (boolean); any other value maps to 0 (skip).
            if (jsonType != 0) {
                if (jsonType == 1) {
                    valueType = 2;
                } else if (jsonType == 2) {
                    valueType = 3;
                }
            } else {
                valueType = 1;
            }
            // An entry needs a bundle key, a preference path and a known type; otherwise it is
            // ignored.
            if (!TextUtils.isEmpty(bundleKey) && !TextUtils.isEmpty(prefPath) && valueType != 0) {
                // The returned list is treated as the path parts of "sk".
                List pathParts = Xw.g(new Iw('/')).j(prefPath);
                Object value = null;
                // One part names a key in the default preferences, two parts name a preferences
                // file and a key in it, and three or more parts leave the value null so the entry
                // is dropped.
                if (pathParts.size() <= 2) {
                    if (!pathParts.isEmpty()) {
                        SharedPreferences preferences = pathParts.size() == 1 ? PreferenceManager.getDefaultSharedPreferences(context) : context.getSharedPreferences((String) pathParts.get(0), Context.MODE_PRIVATE);
                        value = preferences.getAll().get(pathParts.size() == 1 ? (String) pathParts.get(0) : (String) pathParts.get(1));
                    }
                }
                if (value != null) {
                    // Shifts to 0 for string, 1 for number and 2 for boolean. For example, type 1
                    // gives valueType 2 and typeIndex 1, so a stored Integer 5 becomes
                    // putInt(bundleKey, 5). A stored value of another kind, such as a String, is
                    // silently dropped.
                    int typeIndex = valueType - 1;
                    if (typeIndex != 0) {
                        if (typeIndex == 1) {
                            if (value instanceof Integer) {
                                bundle.putInt(bundleKey, ((Integer) value).intValue());
                            } else if (value instanceof Long) {
                                bundle.putLong(bundleKey, ((Long) value).longValue());
                            } else if (value instanceof Float) {
                                bundle.putFloat(bundleKey, ((Float) value).floatValue());
                            }
                        } else if (value instanceof Boolean) {
                            bundle.putBoolean(bundleKey, ((Boolean) value).booleanValue());
                        }
                    } else if (value instanceof String) {
                        bundle.putString(bundleKey, (String) value);
                    }
                }
            }
        }
        return bundle;
    }

    /**
     * Checks one adapter description against the app's environment. It tests that the adapter and
     * SDK classes load, that the listed activities appear in declaredActivities and that the
     * listed permissions appear in grantedPermissions. It records three missing-flags on
     * adapterInfo and logs a summary. The per-item logs appear only when
     * AdSignalUtils.debugLogging is on.
     */
    public static void checkAdNetwork(ArrayList<String> grantedPermissions, AdapterInfo adapterInfo, ArrayList<String> declaredActivities) {
        String libraryName = adapterInfo.className;
        // An empty network id or class name logs an error and returns at once, leaving all three
        // missing-flags unchanged.
        if (adapterInfo.networkId.length() <= 0 || libraryName.length() <= 0) {
            StringBuilder errorText = new StringBuilder("CytazoAdNetworkChecker error adNetworkKey : ").append(adapterInfo.networkId).append(" libraryName : ").append(libraryName);
            String message = errorText.toString();
            Intrinsics.checkNotNullParameter(message, "msg");
            if (AdSignalUtils.debugLogging) {
                Log.e("cytazo", message);
                return;
            }
            return;
        }
        String header = "************ " + adapterInfo.name + " ************";
        Intrinsics.checkNotNullParameter(header, "msg");
        if (AdSignalUtils.debugLogging) {
            Log.i("cytazo", header);
        }
        boolean adapterFound;
        if (libraryName.length() > 0) {
            if (libraryName.length() > 0) {
                adapterFound = false;
                try {
                    // The class counts as present if it can be loaded by name.
                    Class.forName(libraryName);
                    adapterFound = true;
                } catch (ClassNotFoundException e) {
                    // a missing adapter class leaves the flag false
                }
            } else {
                adapterFound = true;
            }
            if (adapterFound) {
                if (AdSignalUtils.debugLogging) {
                    Log.i("cytazo", "Adapter -- VERIFIED");
                }
            } else if (AdSignalUtils.debugLogging) {
                Log.e("cytazo", "Adapter -- MISSING");
            }
        } else {
            adapterFound = true;
        }
        // Set before the other checks, so callers see the adapter result even though the later
        // checks still run.
        adapterInfo.adapterMissing = !adapterFound;
        ArrayList externalLibraries = adapterInfo.sdkClasses;
        // A missing SDK class is only logged; unlike the other checks, it sets no flag on
        // adapterInfo.
        if (!externalLibraries.isEmpty()) {
            if (AdSignalUtils.debugLogging) {
                Log.i("cytazo", "*** ExternalLibrary ***");
            }
            for (String library : (ArrayList<String>) externalLibraries) {
                if (library != null && library.length() > 0) {
                    try {
                        Class.forName(library);
                    } catch (ClassNotFoundException e) {
                        String missingText = library + " -- MISSING";
                        Intrinsics.checkNotNullParameter(missingText, "msg");
                        if (AdSignalUtils.debugLogging) {
                            Log.e("cytazo", missingText);
                        }
                        continue;
                    }
                }
                String verifiedText = library + " -- VERIFIED";
                Intrinsics.checkNotNullParameter(verifiedText, "msg");
                if (AdSignalUtils.debugLogging) {
                    Log.i("cytazo", verifiedText);
                }
            }
        }
        boolean activitiesFound = true;
        if (!adapterInfo.activities.isEmpty()) {
            if (AdSignalUtils.debugLogging) {
                Log.i("cytazo", "*** Activities ***");
            }
            for (String activity : (ArrayList<String>) adapterInfo.activities) {
                // Compared by exact string equality against the names passed in.
                if (declaredActivities.contains(activity)) {
                    String verifiedText = activity + " -- VERIFIED";
                    Intrinsics.checkNotNullParameter(verifiedText, "msg");
                    if (AdSignalUtils.debugLogging) {
                        Log.i("cytazo", verifiedText);
                    }
                } else {
                    String missingText = activity + " -- MISSING";
                    Intrinsics.checkNotNullParameter(missingText, "msg");
                    if (AdSignalUtils.debugLogging) {
                        Log.e("cytazo", missingText);
                    }
                    activitiesFound = false;
                }
            }
        }
        // Becomes true if at least one listed activity is absent; an empty list leaves it false.
        adapterInfo.activityMissing = !activitiesFound;
        boolean permissionsFound = true;
        if (!adapterInfo.permissions.isEmpty()) {
            if (AdSignalUtils.debugLogging) {
                Log.i("cytazo", "*** Permission ***");
            }
            for (String permission : (ArrayList<String>) adapterInfo.permissions) {
                if (grantedPermissions.contains(permission)) {
                    String verifiedText = permission + " -- VERIFIED";
                    Intrinsics.checkNotNullParameter(verifiedText, "msg");
                    if (AdSignalUtils.debugLogging) {
                        Log.i("cytazo", verifiedText);
                    }
                } else {
                    String missingText = permission + " -- MISSING";
                    Intrinsics.checkNotNullParameter(missingText, "msg");
                    if (AdSignalUtils.debugLogging) {
                        Log.e("cytazo", missingText);
                    }
                    permissionsFound = false;
                }
            }
        }
        // Same rule as activities: one ungranted permission marks the adapter as missing
        // permissions.
        adapterInfo.permissionMissing = !permissionsFound;
        CommonUtils.logInfo("*** Result ***");
        if (adapterInfo.adapterMissing) {
            CommonUtils.logError("Adapter : NG");
        } else {
            CommonUtils.logInfo("Adapter : OK");
        }
        if (adapterInfo.activityMissing) {
            CommonUtils.logError("Activity : NG");
        } else {
            CommonUtils.logInfo("Activity : OK");
        }
        // Logged as OK unconditionally; this method performs no metadata check.
        CommonUtils.logInfo("MetaData : OK");
        if (adapterInfo.permissionMissing) {
            CommonUtils.logError("Permission : NG");
        } else {
            CommonUtils.logInfo("Permission : OK");
        }
    }

    /**
     * Same joining as adTraceLog, including the trailing ", ", but logs under a different tag.
     */
    public static void debugLog(Object... values) {
        int length = values.length;
        String text = "";
        for (int i = 0; i < length; i++) {
            text = new StringBuilder(text).append(values[i]).append(", ").toString();
        }
        Log.d("mydebug", text);
    }

    /**
     * Deletes several kinds of locally stored data in three independent stages, so a failure in
     * one stage does not stop the later ones.
     */
    public static void clearCachedStorage(Context context) {
        // The database is deleted only when the registry flag is set and a context is given.
        if (((Boolean) ConfigRegistry.instance.flags.get(L7.P5)).booleanValue() && context != null) {
            context.deleteDatabase("OfflineUpload.db");
        }
        // The three store objects are obtained before any of them is cleared. An IOException at
        // any step skips the rest of this block, but preference clearing below still runs.
        try {
            lw firstStore = lw.g(context);
            mw secondStore = mw.g(context);
            nw thirdStore = nw.f(context);
            firstStore.h();
            // This call on the first store is made while holding the lock on that store's class.
            synchronized (lw.class) {
                firstStore.d(true);
            }
            secondStore.h();
            thirdStore.m();
        } catch (IOException e) {
            ErrorLogger.shared.logger.logError("clearStorageOnIdlessMode", e);
        }
        try {
            // commit() runs synchronously and returns false on failure. Converting that into an
            // IOException logs it the same way as a thrown failure.
            if (!context.getSharedPreferences("query_info_shared_prefs", Context.MODE_PRIVATE).edit().clear().commit()) {
                throw new IOException("Failed to remove query_info_shared_prefs");
            }
        } catch (IOException e) {
            ErrorLogger.shared.logger.logError("clearStorageOnIdlessMode_scar", e);
        }
    }

    /**
     * Appends both permissions without checking for duplicates already in the list.
     */
    public static final void addRequiredPermissions(ArrayList<String> permissions) {
        permissions.add("android.permission.INTERNET");
        permissions.add("android.permission.ACCESS_NETWORK_STATE");
    }

    /**
     * Builds an AdLoadSession from a JSON object, starting from defaults and overriding them per
     * known key. Unknown keys are ignored. Null or blank JSON returns null, and any JSONException,
     * such as getInt on a non-numeric value, discards the partly filled session and returns null.
     */
    public static AdLoadSession parseConfig(String appId, String json, boolean settingsFlag) {
        Intrinsics.checkNotNullParameter(appId, "appId");
        if (json == null || StringsKt.isBlank(json)) {
            return null;
        }
        AdLoadSession adLoadSession = new AdLoadSession();
        // Defaults that stand unless the JSON overrides them, for example a 3600 load interval and
        // a 60 rotation interval.
        adLoadSession.cycleTime = 30L;
        adLoadSession.bannerKind = -1;
        adLoadSession.nextLoadInterval = 3600;
        adLoadSession.deliveryWeightMode = 1;
        adLoadSession.bgColor = "ffffff";
        adLoadSession.adInfoList = new ArrayList<>();
        adLoadSession.events = new HashMap<>();
        adLoadSession.rotationInterval = 60;
        adLoadSession.config = new AdInfoConfig();
        adLoadSession.weightCounts = new HashMap<>();
        try {
            JSONObject root = new JSONObject(json);
            Iterator<String> keys = root.keys();
            while (keys.hasNext()) {
                String key = keys.next();
                if (key != null) {
                    switch (key) {
                        case "next_load_interval": {
                            // Values below 60 are ignored: 30 keeps the previous value, usually
                            // the default 3600, while 120 is stored.
                            if (root.getInt(key) >= 60) {
                                adLoadSession.nextLoadInterval = root.getInt(key);
                            }
                            String message = "next_load_interval[" + adLoadSession.nextLoadInterval + ']';
                            Intrinsics.checkNotNullParameter(message, "msg");
                            // Field logs need both the debug and the trace switch.
                            if (AdSignalUtils.debugLogging && AdSignalUtils.traceLogging) {
                                Log.i("cytazo", message);
                            }
                            break;
                        }
                        case "banner_kind": {
                            adLoadSession.bannerKind = root.getInt(key);
                            String message = "banner_kind[" + adLoadSession.bannerKind + ']';
                            Intrinsics.checkNotNullParameter(message, "msg");
                            if (AdSignalUtils.debugLogging && AdSignalUtils.traceLogging) {
                                Log.i("cytazo", message);
                            }
                            break;
                        }
                        case "config": {
                            CommonUtils.parseConfig(adLoadSession, root.getString("config"));
                            String message = "config[" + adLoadSession.config + ']';
                            Intrinsics.checkNotNullParameter(message, "msg");
                            if (AdSignalUtils.debugLogging && AdSignalUtils.traceLogging) {
                                Log.i("cytazo", message);
                            }
                            break;
                        }
                        case "events":
                            MiscUtils.parseEventConfig(adLoadSession, root.getString(key));
                            break;
                        case "bg_color": {
                            String bgColor = root.getString(key);
                            if (bgColor == null) {
                                bgColor = "ffffff";
                            }
                            adLoadSession.bgColor = bgColor;
                            String message = "bg_color[" + adLoadSession.bgColor + ']';
                            Intrinsics.checkNotNullParameter(message, "msg");
                            if (AdSignalUtils.debugLogging && AdSignalUtils.traceLogging) {
                                Log.i("cytazo", message);
                            }
                            break;
                        }
                        case "delivery_weight_mode":
                            // Only 2 is kept; any other number, including 0 or 3, becomes mode 1.
                            adLoadSession.deliveryWeightMode = root.getInt(key) == 2 ? 2 : 1;
                            break;
                        case "cycle_time": {
                            adLoadSession.cycleTime = root.getLong(key);
                            String message = "cycle_time[" + adLoadSession.cycleTime + ']';
                            Intrinsics.checkNotNullParameter(message, "msg");
                            if (AdSignalUtils.debugLogging && AdSignalUtils.traceLogging) {
                                Log.i("cytazo", message);
                            }
                            break;
                        }
                        case "ta_off": {
                            // Only the value 1 turns the flag on; every other number turns it off.
                            adLoadSession.taOff = root.getInt(key) == 1;
                            String message = "ta_off[" + adLoadSession.taOff + ']';
                            Intrinsics.checkNotNullParameter(message, "msg");
                            if (AdSignalUtils.debugLogging && AdSignalUtils.traceLogging) {
                                Log.i("cytazo", message);
                            }
                            break;
                        }
                        case "server_time": {
                            adLoadSession.serverTime = root.getLong(key);
                            String message = "server_time[" + adLoadSession.serverTime + ']';
                            Intrinsics.checkNotNullParameter(message, "msg");
                            if (AdSignalUtils.debugLogging && AdSignalUtils.traceLogging) {
                                Log.i("cytazo", message);
                            }
                            break;
                        }
                        case "rotation_interval": {
                            adLoadSession.rotationInterval = root.getInt(key);
                            String message = "rotation_interval[" + adLoadSession.rotationInterval + ']';
                            Intrinsics.checkNotNullParameter(message, "msg");
                            if (AdSignalUtils.debugLogging && AdSignalUtils.traceLogging) {
                                Log.i("cytazo", message);
                            }
                            break;
                        }
                        case "settings": {
                            String settings = root.getString(key);
                            Intrinsics.checkNotNullExpressionValue(settings, "jsonObj.getString(key)");
                            // The appId and settingsFlag given to this method are passed through
                            // unchanged to the settings parser.
                            AdSignalUtils.parseAdInfoJson(appId, adLoadSession, settings, settingsFlag);
                            break;
                        }
                        default:
                            break;
                    }
                }
                AdInfoConfig adInfoConfig = adLoadSession.config;
                // Checked after every key, so once the parsed config has loadMode 2, its interval
                // replaces nextLoadInterval whatever the key order. That also bypasses the
                // 60-second floor above.
                if (2 == adInfoConfig.loadMode) {
                    adLoadSession.nextLoadInterval = adInfoConfig.nextLoadInterval;
                }
            }
            return adLoadSession;
        } catch (JSONException e) {
            // Logging depends only on debugLogging; the method returns null either way.
            if (AdSignalUtils.debugLogging) {
                Log.e("cytazo", "JSONException");
            }
            if (AdSignalUtils.debugLogging) {
                String message = e.getMessage();
                if (message == null) {
                    message = e.toString();
                }
                if (message == null) {
                    Log.e("cytazo", "Exception is no message!");
                    return null;
                }
                Log.e("cytazo", message);
                return null;
            }
            return null;
        }
    }

    /**
     * Builds the text-measuring parameters matching the view's current paint, line breaking and
     * text direction. On API 28 and later it wraps the platform's own parameters; earlier versions
     * assemble them field by field.
     */
    public static TextMetricsParams getTextDirectionParams(TextView textView) {
        int sdkInt = Build.VERSION.SDK_INT;
        if (sdkInt >= 28) {
            return new TextMetricsParams(TextViewApi28.getTextMetricsParams(textView));
        }
        // A copy of the view's paint, so later changes to the view's paint do not affect these
        // parameters.
        TextPaint textPaint = new TextPaint(textView.getPaint());
        int currentSdkInt = Build.VERSION.SDK_INT;
        boolean rtlLayout = false;
        int breakStrategy;
        int hyphenationFrequency;
        // Values for the older path; on API 23 and later they are replaced by the view's own
        // settings just below.
        if (currentSdkInt >= 23) {
            breakStrategy = Layout.BREAK_STRATEGY_HIGH_QUALITY;
            hyphenationFrequency = Layout.HYPHENATION_FREQUENCY_NORMAL;
        } else {
            breakStrategy = Layout.BREAK_STRATEGY_SIMPLE;
            hyphenationFrequency = Layout.HYPHENATION_FREQUENCY_NONE;
        }
        TextDirectionHeuristic heuristic = TextDirectionHeuristics.FIRSTSTRONG_LTR;
        if (sdkInt >= 23) {
            breakStrategy = TextViewApi23.getBreakStrategy(textView);
            hyphenationFrequency = TextViewApi23.getHyphenationFrequency(textView);
        }
        // Password fields always measure left-to-right.
        if (textView.getTransformationMethod() instanceof PasswordTransformationMethod) {
            heuristic = TextDirectionHeuristics.LTR;
        } else if (sdkInt >= 28 && (textView.getInputType() & InputType.TYPE_MASK_CLASS) == InputType.TYPE_CLASS_PHONE) {
            // Numeric input follows the direction of the locale's digits.
            byte directionality = Character.getDirectionality(TextViewApi28.getDigitStrings(DigitSymbols.forLocale(TextViewDirection.getTextLocale(textView)))[0].codePointAt(0));
            if (directionality != Character.DIRECTIONALITY_RIGHT_TO_LEFT && directionality != Character.DIRECTIONALITY_RIGHT_TO_LEFT_ARABIC) {
                heuristic = TextDirectionHeuristics.LTR;
            } else {
                heuristic = TextDirectionHeuristics.RTL;
            }
        } else {
            // The layout direction only matters for the fallback case of the switch.
            if (TextViewDirection.getLayoutDirection(textView) == View.LAYOUT_DIRECTION_RTL) {
                rtlLayout = true;
            }
            switch (TextViewDirection.getTextDirection(textView)) {
                case View.TEXT_DIRECTION_ANY_RTL:
                    heuristic = TextDirectionHeuristics.ANYRTL_LTR;
                    break;
                case View.TEXT_DIRECTION_LTR:
                    heuristic = TextDirectionHeuristics.LTR;
                    break;
                case View.TEXT_DIRECTION_RTL:
                    heuristic = TextDirectionHeuristics.RTL;
                    break;
                case View.TEXT_DIRECTION_LOCALE:
                    heuristic = TextDirectionHeuristics.LOCALE;
                    break;
                case View.TEXT_DIRECTION_FIRST_STRONG_LTR:
                    heuristic = TextDirectionHeuristics.FIRSTSTRONG_LTR;
                    break;
                case View.TEXT_DIRECTION_FIRST_STRONG_RTL:
                    heuristic = TextDirectionHeuristics.FIRSTSTRONG_RTL;
                    break;
                // Any other text direction value falls back to first-strong detection, defaulting
                // to right-to-left when the view's layout is RTL.
                default:
                    heuristic = rtlLayout ? TextDirectionHeuristics.FIRSTSTRONG_RTL : TextDirectionHeuristics.FIRSTSTRONG_LTR;
                    break;
            }
        }
        return new TextMetricsParams(textPaint, heuristic, breakStrategy, hyphenationFrequency);
    }

    /**
     * Returns the path plus any query of a URL, for example "/a/b.png?x=1". A malformed URL logs
     * and returns an empty string.
     */
    public static String getUrlPath(String url) {
        // A value starting with "//" has no scheme, which URL rejects, so "http:" is added first.
        if (url.startsWith("//")) {
            url = "http:".concat(url);
        }
        try {
            return new URL(url).getFile();
        } catch (MalformedURLException e) {
            AdSignalUtils.logDebugText("TapjoyCache", "Invalid URL " + url);
            return "";
        }
    }

    /**
     * Copies into a new array of the requested length, truncating or zero-padding. For example,
     * [1, 2, 3] with length 2 gives [1, 2], and with length 5 gives [1, 2, 3, 0, 0]. A negative
     * length throws IllegalArgumentException.
     */
    public static float[] resizeFloatArray(float[] values, int newLength) {
        if (newLength >= 0) {
            int length = values.length;
            if (length < 0) {
                throw new ArrayIndexOutOfBoundsException();
            }
            int copyLength = Math.min(newLength, length);
            // New float arrays are zero-filled, which gives the padding when growing.
            float[] resized = new float[newLength];
            System.arraycopy(values, 0, resized, 0, copyLength);
            return resized;
        }
        throw new IllegalArgumentException();
    }

    /**
     * Wraps the exception as a Kotlin Result failure value; throwOnFailure is the counterpart that
     * rethrows it.
     */
    public static final Failure wrapException(Throwable exception) {
        Intrinsics.checkNotNullParameter(exception, "exception");
        return new Failure(exception);
    }

    // Splits SVG-style path data into one node per command letter with its numeric arguments.
    public static PathNode[] parsePathData(String pathData) {
        if (pathData == null) {
            return null;
        }
        ArrayList nodes = new ArrayList<>();
        // end starts at 1 so the command letter at position start is not taken as the boundary of
        // its own segment.
        int end = 1;
        int start = 0;
        for (; end < pathData.length(); end++) {
            // 'e' and 'E' belong to exponents, not to commands.
            for (; end < pathData.length(); end++) {
                char c = pathData.charAt(end);
                // (c - 'Z') * (c - 'A') <= 0 holds exactly when c lies between 'A' and 'Z'
                // inclusive; the second product does the same for lowercase.
                if (((c - 'Z') * (c - 'A') <= 0 || (c - 'z') * (c - 'a') <= 0) && c != 'e' && c != 'E') {
                    break;
                }
            }
            // The segment runs from one command letter up to the next. For example, in
            // "M10,20L5-3Z" the first segment is "M10,20". Whitespace-only segments are skipped.
            String command = pathData.substring(start, end).trim();
            if (command.length() > 0) {
                float[] params;
                if (command.charAt(0) != 'z' && command.charAt(0) != 'Z') {
                    try {
                        // A command cannot hold more numbers than it has characters, so its length
                        // is a safe upper bound; the array is trimmed to count afterwards.
                        float[] values = new float[command.length()];
                        int length = command.length();
                        // Position 1 skips the command letter itself.
                        int position = 1;
                        int count = 0;
                        while (position < length) {
                            int cursor = position;
                            boolean afterExponent = false;
                            boolean seenDot = false;
                            boolean endOfNumber = false;
                            boolean nextStartsHere = false;
                            // Scans one number. A space or comma ends it and is consumed. A '-'
                            // ends it and starts the next number, unless it is the number's first
                            // character or follows an exponent. A second '.' also starts a new
                            // number, so "0.5.5" yields 0.5 and .5.
                            for (; cursor < command.length(); cursor++) {
                                char current = command.charAt(cursor);
                                if (current != ' ') {
                                    if (current != 'E' && current != 'e') {
                                        switch (current) {
                                            case ',':
                                                afterExponent = false;
                                                endOfNumber = true;
                                                break;
                                            case '-':
                                                // In "L5-3" the '-' is not at the number's start, so
                                                // 5 ends here and -3 begins at the '-'. In "1e-3"
                                                // the preceding 'e' keeps the '-' inside the number.
                                                if (cursor != position && !afterExponent) {
                                                    afterExponent = false;
                                                    endOfNumber = true;
                                                    nextStartsHere = true;
                                                    break;
                                                }
                                                afterExponent = false;
                                                break;
                                            case '.':
                                                if (!seenDot) {
                                                    afterExponent = false;
                                                    seenDot = true;
                                                    break;
                                                }
                                                afterExponent = false;
                                                endOfNumber = true;
                                                nextStartsHere = true;
                                                break;
                                            default:
                                                afterExponent = false;
                                                break;
                                        }
                                    } else {
                                        // Marks that the next character may be an exponent sign.
                                        afterExponent = true;
                                    }
                                } else {
                                    // A space ends the number; consecutive separators produce
                                    // empty ranges, which are skipped below.
                                    afterExponent = false;
                                    endOfNumber = true;
                                }
                                if (endOfNumber) {
                                    break;
                                }
                            }
                            // An empty range, for example between ", " or after a trailing comma,
                            // adds no value.
                            if (position < cursor) {
                                values[count] = Float.parseFloat(command.substring(position, cursor));
                                count++;
                            }
                            // When the terminator begins the next number, the scan resumes on it
                            // instead of skipping past it.
                            if (nextStartsHere) {
                                position = cursor;
                            } else {
                                position = cursor + 1;
                            }
                        }
                        // Trims the oversized buffer. For example, "M10,20" gives count 2 and
                        // params [10, 20].
                        params = resizeFloatArray(values, count);
                    } catch (NumberFormatException e) {
                        throw new RuntimeException("error in parsing \"" + command + "\"", e);
                    }
                } else {
                    // Close-path commands carry no numbers, so any characters after z or Z are not
                    // parsed.
                    params = new float[0];
                }
                char type = command.charAt(0);
                PathNode pathNode = new PathNode();
                pathNode.type = type;
                pathNode.params = params;
                nodes.add(pathNode);
            }
            // The boundary letter found above becomes the start of the next segment.
            start = end;
        }
        // A single command letter left at the end, such as the final "Z" in "M10,20L5-3Z", is
        // never emitted inside the loop, so it is added here with no parameters.
        if (end - start == 1 && start < pathData.length()) {
            char type = pathData.charAt(start);
            float[] emptyParams = new float[0];
            PathNode pathNode = new PathNode();
            pathNode.type = type;
            pathNode.params = emptyParams;
            nodes.add(pathNode);
        }
        return (PathNode[]) nodes.toArray(new PathNode[nodes.size()]);
    }

    /**
     * Returns the element itself when its key equals the given key, or null otherwise, like
     * looking up a key in a context of one element.
     */
    public static Element getKeyedElement(Element element, Key key) {
        Intrinsics.checkNotNullParameter(key, "key");
        return !Intrinsics.areEqual(element.getKey(), key) ? null : element;
    }

    /**
     * Removing the element's own key leaves an empty context; any other key leaves the element
     * unchanged.
     */
    public static CoroutineContext dropKey(Element element, Key key) {
        Intrinsics.checkNotNullParameter(key, "key");
        return Intrinsics.areEqual(element.getKey(), key) ? EmptyCoroutineContext.INSTANCE : element;
    }

    /**
     * Delegates to the interface's default plus, which merges the context into this element.
     */
    public static CoroutineContext plusContext(Element element, CoroutineContext context) {
        Intrinsics.checkNotNullParameter(context, "context");
        return CoroutineContext.DefaultImpls.plus(element, context);
    }

    /**
     * Reads every line into a list and closes the reader in both outcomes; an empty reader yields
     * an empty list.
     */
    public static final ArrayList readLines(BufferedReader bufferedReader) throws IOException {
        ArrayList lines = new ArrayList<>();
        try {
            for (Iterator iterator = TextStreamsKt.lineSequence(bufferedReader).iterator(); iterator.hasNext();) {
                String line = (String) iterator.next();
                Intrinsics.checkNotNullParameter(line, "it");
                lines.add(line);
            }
        } catch (Throwable th) {
            // On failure, closeFinally closes the reader with the original throwable as primary,
            // adding any close error to it, and the original is rethrown.
            try {
                throw th;
            } finally {
                CloseableKt.closeFinally(bufferedReader, th);
            }
        }
        // The success path closes the reader here.
        bufferedReader.close();
        return lines;
    }

    /**
     * Returns the encoded path and query of the URL, without scheme, host or fragment.
     */
    public static String getRequestPathAndQuery(HttpUrl httpUrl) {
        // Skips the scheme and "://". With scheme "https", the search begins at index 8, so the
        // first '/' found starts the path rather than being part of "//".
        int pathSearchStart = httpUrl.scheme().length() + 3;
        String url = httpUrl.toString();
        int pathStart = url.indexOf('/', pathSearchStart);
        // The path ends at the first '?' or '#', so any fragment is dropped. The query is added
        // back from encodedQuery when non-null.
        String path = url.substring(pathStart, Util.delimiterOffset(url, pathStart, url.length(), "?#"));
        // A null query adds nothing; an empty query still adds a bare "?".
        String query = httpUrl.encodedQuery();
        return query != null ? path + "?" + query : path;
    }

    /**
     * Pads the top so the first baseline lands the requested distance below the view's top. A
     * negative distance throws IllegalArgumentException.
     */
    public static void setFirstBaselinePadding(TextView textView, int firstBaselineToTopHeight) {
        if (firstBaselineToTopHeight < 0) {
            throw new IllegalArgumentException();
        }
        if (Build.VERSION.SDK_INT >= 28) {
            TextViewApi28.setFirstBaselineToTopHeight(textView, firstBaselineToTopHeight);
            return;
        }
        Paint.FontMetricsInt fontMetricsInt = textView.getPaint().getFontMetricsInt();
        int top;
        // With font padding the line extends to the font's top; without it, to the ascent. Both
        // are negative offsets above the baseline.
        if (TextViewLayout.includeFontPadding(textView)) {
            top = fontMetricsInt.top;
        } else {
            top = fontMetricsInt.ascent;
        }
        // Top padding is the desired distance minus the space above the baseline. For example, top
        // -20 and a distance of 30 give padding 10. A distance no larger than that space leaves
        // the padding unchanged.
        if (firstBaselineToTopHeight > Math.abs(top)) {
            textView.setPadding(textView.getPaddingLeft(), firstBaselineToTopHeight + top, textView.getPaddingRight(), textView.getPaddingBottom());
        }
    }

    /**
     * Bottom counterpart of setFirstBaselinePadding: a negative distance throws, and there is no
     * API 28 branch.
     */
    public static void setLastBaselinePadding(TextView textView, int lastBaselineToBottomHeight) {
        if (lastBaselineToBottomHeight < 0) {
            throw new IllegalArgumentException();
        }
        Paint.FontMetricsInt fontMetricsInt = textView.getPaint().getFontMetricsInt();
        int bottom;
        if (TextViewLayout.includeFontPadding(textView)) {
            bottom = fontMetricsInt.bottom;
        } else {
            bottom = fontMetricsInt.descent;
        }
        // bottom is positive below the baseline. For example, bottom 5 and a distance of 12 give
        // bottom padding 7; a distance of 5 or less changes nothing.
        if (lastBaselineToBottomHeight > Math.abs(bottom)) {
            textView.setPadding(textView.getPaddingLeft(), textView.getPaddingTop(), textView.getPaddingRight(), lastBaselineToBottomHeight - bottom);
        }
    }

    /**
     * Rethrows the exception held by a Failure; any other value passes silently.
     */
    public static final void throwOnFailure(Object result) {
        if (result instanceof Failure) {
            throw sneakyThrow(((Failure) result).exception);
        }
    }

    // Fills each "%s" with the next argument; leftover arguments are appended in brackets.
    public static String lenientFormat(String template, Object... args) {
        // argIndex tracks substitution in the second loop; index drives the string conversion in
        // the first.
        int argIndex = 0;
        int index = 0;
        int argCount;
        while (true) {
            argCount = args.length;
            if (index >= argCount) {
                break;
            }
            Object arg = args[index];
            // Each argument is replaced in the array by its string form. An array passed directly
            // to this method is modified.
            if (arg == null) {
                arg = "null";
            } else {
                try {
                    arg = arg.toString();
                } catch (Exception e) {
                    // If toString throws, the argument becomes a marker naming its class, identity
                    // hash and exception type, and a warning is logged, instead of the formatting
                    // failing.
                    String objectName = arg.getClass().getName() + "@" + Integer.toHexString(System.identityHashCode(arg));
                    Logger.getLogger("com.google.common.base.Strings")
                            .logp(Level.WARNING, "com.google.common.base.Strings", "lenientToString",
                            "Exception during lenientFormat for ".concat(objectName), e);
                    arg = "<" + objectName + " threw " + e.getClass().getName() + ">";
                }
            }
            args[index] = arg;
            index++;
        }
        int templateLength = template.length();
        // Reserves about 16 characters per argument for substitutions.
        StringBuilder builder = new StringBuilder(templateLength + argCount * 16);
        int templateStart = 0;
        int totalArgs;
        while (true) {
            totalArgs = args.length;
            if (argIndex >= totalArgs) {
                break;
            }
            // Arguments fill "%s" placeholders left to right until either runs out. Surplus
            // placeholders stay as literal "%s", so ("%s + %s", 1) gives "1 + %s".
            int placeholderStart = template.indexOf("%s", templateStart);
            if (placeholderStart == -1) {
                break;
            }
            builder.append(template, templateStart, placeholderStart);
            builder.append(args[argIndex]);
            templateStart = placeholderStart + 2;
            argIndex++;
        }
        // Copies whatever follows the last substituted placeholder.
        builder.append(template, templateStart, template.length());
        // Unused arguments are listed in brackets, so ("x=%s", 1, 2, 3) gives "x=1 [2, 3]".
        if (argIndex < totalArgs) {
            builder.append(" [");
            builder.append(args[argIndex]);
            for (int i = argIndex + 1; i < args.length; i++) {
                builder.append(", ");
                builder.append(args[i]);
            }
            builder.append(']');
        }
        return builder.toString();
    }

    public abstract AdComponent getComponent();

    public abstract void attach(Activity activity, DialogHost host);

    public abstract boolean isAvailable();

    public abstract void update(Set values);

    // Rethrows a checked throwable without declaring it.
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        // The cast is unchecked and erased, so the original throwable propagates unchanged. The
        // RuntimeException return type lets callers write "throw sneakyThrow(e)", but the method
        // never returns normally.
        throw (T) thrown;
    }
}
