package app.util;

import U0.M_2;
import U0.a1_2;
import app.check.Preconditions;
import app.signal.AdSignalUtils;
import ad.loader.AdInfoConfig;
import ad.loader.AdLoadSession;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.res.Resources;
import android.database.Cursor;
import android.graphics.Typeface;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.BaseBundle;
import android.os.Bundle;
import android.os.Looper;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.util.JsonReader;
import android.util.JsonToken;
import android.util.JsonWriter;
import android.util.Log;
import android.util.Pair;

import com.google.android.gms.internal.ads.H7;
import com.google.android.gms.internal.ads.L7;
import com.google.android.gms.internal.ads.Sd;
import com.google.android.gms.internal.ads.ft;
import com.google.android.gms.internal.ads.nt;
import com.google.android.gms.internal.ads.xm;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.StringWriter;
import java.io.UnsupportedEncodingException;
import java.lang.ref.WeakReference;
import java.net.URLDecoder;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import androidx.core.content.res.FontResourcesParserCompat;
import androidx.core.provider.FontsContractCompat;

import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.IntrinsicsKt;
import kotlin.coroutines.jvm.internal.BaseContinuationImpl;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Intrinsics;
import kotlin.text.StringsKt;

/**
 * The static helpers need no instance. Subclasses supply the abstract typeface and compareAndSet
 * hooks.
 */
public abstract class CommonUtils {

    public static boolean debug = false;
    public static final String[] tapjoyActivities = new String[]{"com.tapjoy.TJAdUnitActivity", "com.tapjoy.TJContentActivity"};

    public abstract Typeface createFromFontInfo(Context context, FontsContractCompat.FontInfo[] fontInfo, int weight);
    public abstract Typeface createFromFontFiles(Context context, FontResourcesParserCompat.FontFamilyFilesResourceEntry fontInfoXmlResourceParser, Resources resources, int weight);

    public CommonUtils(int safety, Class dependency) {
    }

    public static boolean isNotBlank(String text) {
        return !isEmpty(text, true);
    }

    /**
     * The long products are cast back to int, which keeps only the low 32 bits, the same result as
     * a wrapping int multiply. Zero maps to zero.
     */
    public static int murmurMix(int value) {
        return (int) (Integer.rotateLeft((int) (value * -862048943L), 15) * 461845907L);
    }

    /**
     * The admob extras bundle is used when present, even if it lacks the key, and the outer bundle
     * is then not consulted. Type 0 maps to 1 and types 1 through 8 map to 3 through 10. The value
     * 2 is reserved for a missing or unrecognised type.
     */
    public static int parseRequesterType(Bundle bundle) {
        Bundle adMobExtraBundle = bundle.getBundle("com.google.ads.mediation.admob.AdMobAdapter");
        String queryInfoType = (adMobExtraBundle != null ? adMobExtraBundle : bundle).getString("query_info_type");
        if (TextUtils.isEmpty(queryInfoType)) {
            return 2;
        }
        switch (queryInfoType) {
            case "requester_type_0":
                return 1;
            case "requester_type_1":
                return 3;
            case "requester_type_2":
                return 4;
            case "requester_type_3":
                return 5;
            case "requester_type_4":
                return 6;
            case "requester_type_5":
                return 7;
            case "requester_type_6":
                return 8;
            case "requester_type_7":
                return 9;
            case "requester_type_8":
                return 10;
            default:
                return 2;
        }
    }

    /**
     * Returns null only for null input. Keys whose value cannot be mapped are logged and left out,
     * so the bundle can hold fewer keys than the JSON.
     */
    public static Bundle jsonToBundle(JSONObject json)
    {
        if (json == null)
        {
            return null;
        } else
        {
            Iterator<String> keys = json.keys();
            Bundle bundle = new Bundle();
            while (keys.hasNext())
            {
                String key = keys.next();
                Object obj = json.opt(key);
                if (obj == null)
                {
                    continue;
                }

                if (obj instanceof Boolean)
                {
                    bundle.putBoolean(key, ((Boolean) obj).booleanValue());
                } else
                if (obj instanceof Double)
                {
                    bundle.putDouble(key, ((Double) obj).doubleValue());
                } else
                if (obj instanceof Integer)
                {
                    bundle.putInt(key, ((Integer) obj).intValue());
                } else
                if (obj instanceof Long)
                {
                    bundle.putLong(key, ((Long) obj).longValue());
                } else
                if (obj instanceof String)
                {
                    bundle.putString(key, ((String) obj));
                } else
                if (obj instanceof JSONArray)
                {
                    JSONArray jsonarray = (JSONArray) obj;
                    // An empty array is dropped without a log. For a non-empty one, the first
                    // non-null element picks the array type for every element.
                    if (jsonarray.length() != 0)
                    {
                        int i = jsonarray.length();
                        int j = 0;
                        obj = null;
                        while (obj == null && j < i)
                        {
                            if (!jsonarray.isNull(j))
                            {
                                obj = jsonarray.opt(j);
                            } else
                            {
                                obj = null;
                            }
                            j++;
                        }
                        if (obj == null)
                        {
                            Y0.k_2.i((new StringBuilder()).append("Expected JSONArray with at least 1 non-null element for key:").append(key)
                                    .toString());
                        } else
                        if (obj instanceof JSONObject)
                        {
                            Bundle abundle[] = new Bundle[i];
                            for (int i1 = 0; i1 < i; i1++)
                            {
                                Object obj1;
                                if (!jsonarray.isNull(i1))
                                {
                                    // A null slot stays null in the Bundle array, because
                                    // jsonToBundle(null) returns null.
                                    obj1 = jsonarray.optJSONObject(i1);
                                } else
                                {
                                    obj1 = null;
                                }
                                abundle[i1] = jsonToBundle(((JSONObject) (obj1)));
                            }

                            bundle.putParcelableArray(key, abundle);
                        } else
                        if (obj instanceof Number)
                        {
                            // Integers are widened as well, so [1, 2] is stored as {1.0, 2.0}. A
                            // null or non-numeric slot becomes NaN.
                            double ad[] = new double[jsonarray.length()];
                            for (int j1 = 0; j1 < i; j1++)
                            {
                                ad[j1] = jsonarray.optDouble(j1);
                            }

                            bundle.putDoubleArray(key, ad);
                        } else
                        if (obj instanceof CharSequence)
                        {
                            String as[] = new String[i];
                            for (int k1 = 0; k1 < i; k1++)
                            {
                                Object obj2;
                                if (!jsonarray.isNull(k1))
                                {
                                    // Null slots stay null. Any other element is stored as its
                                    // string form.
                                    obj2 = jsonarray.optString(k1);
                                } else
                                {
                                    obj2 = null;
                                }
                                as[k1] = ((String) (obj2));
                            }

                            bundle.putStringArray(key, as);
                        } else
                        if (obj instanceof Boolean)
                        {
                            boolean aflag[] = new boolean[i];
                            for (int l1 = 0; l1 < i; l1++)
                            {
                                // A null or non-boolean slot becomes false.
                                aflag[l1] = jsonarray.optBoolean(l1);
                            }

                            bundle.putBooleanArray(key, aflag);
                        } else
                        {
                            Y0.k_2.i((new StringBuilder()).append("JSONArray with unsupported type ").append(obj.getClass().getCanonicalName()).append(" for key:").append(key).toString());
                        }
                    }
                } else
                if (obj instanceof JSONObject)
                {
                    bundle.putBundle(key, jsonToBundle((JSONObject) obj));
                } else
                {
                    // JSON null falls through to here as well, because it is not one of the types
                    // handled above.
                    Y0.k_2.i((new StringBuilder()).append("Unsupported type for key:").append(key).toString());
                }
            }
            return bundle;
        }
    }

    /**
     * If the resource id is not found, the app's own package name is used instead.
     */
    public static String getResourcePackageName2(Context context) {
        try {
            return context.getResources().getResourcePackageName(2131820647);
        } catch (Resources.NotFoundException e) {
            return context.getPackageName();
        }
    }

    /**
     * Strips the "requester_type_" prefix for the known types 0 to 8. Any other non-empty value is
     * returned as is, and null or empty becomes "unspecified".
     */
    public static String normalizeRequesterType(String queryInfoType) {
        if (TextUtils.isEmpty(queryInfoType)) {
            return "unspecified";
        }
        switch (queryInfoType) {
            case "requester_type_0":
                return "0";
            case "requester_type_1":
                return "1";
            case "requester_type_2":
                return "2";
            case "requester_type_3":
                return "3";
            case "requester_type_4":
                return "4";
            case "requester_type_5":
                return "5";
            case "requester_type_6":
                return "6";
            case "requester_type_7":
                return "7";
            case "requester_type_8":
                return "8";
            default:
                return queryInfoType;
        }
    }

    public static String getQueryInfoType(a1_2 adRequest) {
        BaseBundle extras;
        // "unspecified" is returned only when the request or its extras are null. A bundle without
        // the key gives null.
        if (adRequest == null || (extras = adRequest.c) == null) {
            return "unspecified";
        }
        return extras.getString("query_info_type");
    }

    /**
     * Appends to the given list, or to a new one when it is null. A null array returns the list
     * unchanged.
     */
    public static List jsonArrayToList(JSONArray jsonArray, ArrayList arrayList) throws JSONException {
        if (arrayList == null) {
            arrayList = new ArrayList();
        }
        if (jsonArray != null) {
            for (int i = 0; i < jsonArray.length(); i++) {
                arrayList.add(jsonArray.getString(i));
            }
        }
        return arrayList;
    }

    /**
     * The reader must be positioned at an array of scalar values. The array is consumed up to and
     * including its end.
     */
    public static ArrayList readStringList(JsonReader reader) throws IOException {
        ArrayList list = new ArrayList();
        reader.beginArray();
        while (reader.hasNext()) {
            list.add(reader.nextString());
        }
        reader.endArray();
        return list;
    }

    /**
     * Does nothing unless the flag behind L7.A6 is true. The event goes to the Sd.a executor
     * rather than running on the caller's thread.
     */
    public static void logEventAsync(xm sink, String str, Pair... pairArr) {
        H7 h7 = L7.A6;
        if (!((Boolean) U0.r_2.d.c.a(h7)).booleanValue()) {
            return;
        }
        Sd.a.execute(new B.m_2(sink, str, pairArr, 17));
    }

    /**
     * When r is set, 2 is returned whatever t and y hold. Otherwise: neither set gives 1, only t
     * gives 3, only y gives 4, and both give 5.
     */
    public static int getAdType(nt response) {
        if (response.r) {
            return 2;
        }
        a1_2 request = response.d;
        M_2 manager = request.t;
        String str = request.y;
        if (manager == null && str == null) {
            return 1;
        }
        if (manager == null || str == null) {
            return manager != null ? 3 : 4;
        }
        return 5;
    }

    /**
     * Consumes the whole array, including its end, and calls readJsonObject for nested objects.
     * The same null-token rule applies.
     */
    public static JSONArray readJsonArray(JsonReader reader)
            throws IOException, JSONException {
        JSONArray jsonArray = new JSONArray();
        reader.beginArray();
        while (reader.hasNext()) {
            JsonToken peek = reader.peek();
            if (JsonToken.BEGIN_ARRAY.equals(peek)) {
                jsonArray.put(readJsonArray(reader));
            } else if (JsonToken.BEGIN_OBJECT.equals(peek)) {
                jsonArray.put(readJsonObject(reader));
            } else if (JsonToken.BOOLEAN.equals(peek)) {
                jsonArray.put(reader.nextBoolean());
            } else if (JsonToken.NUMBER.equals(peek)) {
                jsonArray.put(reader.nextDouble());
            } else if (JsonToken.STRING.equals(peek)) {
                jsonArray.put(reader.nextString());
            } else {
                throw new IllegalStateException("unexpected json token: " + peek);
            }
        }
        reader.endArray();
        return jsonArray;
    }

    /**
     * If the key holds something other than an object, that value is overwritten by a new empty
     * object. The object returned is the one stored in dict, so changes to it show in dict.
     */
    public static JSONObject getOrCreateJsonObject(String key, JSONObject dict)
            throws JSONException {
        try {
            return dict.getJSONObject(key);
        } catch (JSONException e) {
            JSONObject jSONObject = new JSONObject();
            dict.put(key, jSONObject);
            return jSONObject;
        }
    }

    /**
     * Numbers are always read as double, so 3 comes back as 3.0. A JSON null token, or any other
     * token not handled here, throws IllegalStateException.
     */
    public static JSONObject readJsonObject(JsonReader reader)
            throws IOException, JSONException {
        JSONObject jSONObject = new JSONObject();
        reader.beginObject();
        while (reader.hasNext()) {
            String nextName = reader.nextName();
            JsonToken peek = reader.peek();
            if (JsonToken.BEGIN_ARRAY.equals(peek)) {
                jSONObject.put(nextName, readJsonArray(reader));
            } else if (JsonToken.BEGIN_OBJECT.equals(peek)) {
                jSONObject.put(nextName, readJsonObject(reader));
            } else if (JsonToken.BOOLEAN.equals(peek)) {
                jSONObject.put(nextName, reader.nextBoolean());
            } else if (JsonToken.NUMBER.equals(peek)) {
                jSONObject.put(nextName, reader.nextDouble());
            } else if (JsonToken.STRING.equals(peek)) {
                jSONObject.put(nextName, reader.nextString());
            } else {
                throw new IllegalStateException("unexpected json token: " + peek);
            }
        }
        reader.endObject();
        return jSONObject;
    }

    public static void writeJsonArray(JsonWriter writer, JSONArray array) throws IOException {
        try {
            writer.beginArray();
            for (int i = 0; i < array.length(); i++) {
                Object obj = array.get(i);
                if (obj instanceof String) {
                    writer.value((String) obj);
                } else if (obj instanceof Number) {
                    writer.value((Number) obj);
                } else if (obj instanceof Boolean) {
                    writer.value(((Boolean) obj).booleanValue());
                } else if (obj instanceof JSONObject) {
                    writeJsonObject(writer, (JSONObject) obj);
                } else if (obj instanceof JSONArray) {
                    writeJsonArray(writer, (JSONArray) obj);
                } else {
                    throw new JSONException("unable to write field: " + obj);
                }
            }
            writer.endArray();
        } catch (JSONException e) {
            throw new IOException(e);
        }
    }

    public static void writeJsonObject(JsonWriter writer, JSONObject object) throws IOException {
        try {
            writer.beginObject();
            Iterator<String> keys = object.keys();
            while (keys.hasNext()) {
                String next = keys.next();
                Object obj = object.get(next);
                if (obj instanceof String) {
                    writer.name(next).value((String) obj);
                } else if (obj instanceof Number) {
                    writer.name(next).value((Number) obj);
                } else if (obj instanceof Boolean) {
                    writer.name(next).value(((Boolean) obj).booleanValue());
                } else if (obj instanceof JSONObject) {
                    // name() returns the writer, so the nested object is written as the value of
                    // this key.
                    writeJsonObject(writer.name(next), (JSONObject) obj);
                } else if (obj instanceof JSONArray) {
                    writeJsonArray(writer.name(next), (JSONArray) obj);
                } else {
                    throw new JSONException("unable to write field: " + obj);
                }
            }
            writer.endObject();
        } catch (JSONException e) {
            throw new IOException(e);
        }
    }

    /**
     * Null input gives null. A write failure is logged and also gives null, never a partial
     * string.
     */
    public static String toJsonString(ft obj) {
        String obj2 = null;
        if (obj != null) {
            StringWriter stringWriter = new StringWriter();
            try {
                JsonWriter jsonWriter = new JsonWriter(stringWriter);
                writeValue(jsonWriter, obj);
                jsonWriter.close();
            } catch (IOException e) {
                Y0.k_2.g("Error when writing JSON.", e);
                return obj2;
            }
            obj2 = stringWriter.toString();
        }
        return obj2;
    }

    /**
     * Returns the parent of the last path element, not its value. For path {"a", "b", "c"} the
     * result is root.a.b, and the caller looks up "c" itself. An empty or one-element path returns
     * root unchanged.
     */
    public static JSONObject getNestedJsonObject(JSONObject root, String[] path) {
        String[] list = path;
        JSONObject jSONObject = root;


        int index = 0;

        // Walks every path element except the last one.
        while (index < list.length - 1) {
            if (jSONObject == null) {
                return null;
            }
            // A missing or non-object step yields null, which the next pass turns into a null
            // return. If the last step misses, null comes back the same way.
            jSONObject = jSONObject.optJSONObject(list[index]);

            index++;
        }
        return jSONObject;
    }

    /**
     * Types not listed here are written as JSON null rather than rejected. Map entries with
     * non-String keys are skipped without notice.
     */
    public static void writeValue(JsonWriter writer, Object object) throws IOException {
        if (object == null) {
            writer.nullValue();
        } else if (object instanceof Number) {
            writer.value((Number) object);
        } else if (object instanceof Boolean) {
            writer.value(((Boolean) object).booleanValue());
        } else if (object instanceof String) {
            writer.value((String) object);
        } else if (object instanceof ft) {
            writeJsonObject(writer, ((ft) object).d);
        } else if (object instanceof Map) {
            writer.beginObject();
            for (Map.Entry entry : (Set<Map.Entry>) ((Map) object).entrySet()) {
                Object key = entry.getKey();
                if (key instanceof String) {
                    Object nextValue = entry.getValue();
                    writeValue(writer.name((String) key), nextValue);
                }
            }
            writer.endObject();
        } else if (object instanceof List) {
            writer.beginArray();
            for (Object next : (List) object) {
                writeValue(writer, next);
            }
            writer.endArray();
        } else {
            writer.nullValue();
        }
    }

    /**
     * Each start is counted and recorded as the current activity. Pending callbacks are flushed
     * only after that, so they see this activity.
     */
    public static void onActivityStart(Activity activity) {
        AdCallbackList instance = AdCallbackList.instance;
        instance.getClass();
        if (activity != null) {
            boolean onMainThread = Looper.myLooper() == Looper.getMainLooper();
            Preconditions.checkState("onActivityStart: Must be called on the main/ui thread", onMainThread);
            Application application = activity.getApplication();
            synchronized (LifecycleState.class) {
                if (LifecycleState.application != application) {
                    LifecycleState.application = application;
                }
            }
            LifecycleState.activityCount++;
            LifecycleState.activityHolder.activityRef = new WeakReference<>(activity);
            LifecycleState.activities.add(activity);

            if (instance.hasPending("onActivityStart")) {
                instance.flush();
            }
        }
    }

    /**
     * With z set, whitespace-only counts as empty: "  " is empty when z is true and not empty when
     * z is false. Null is empty in both modes.
     */
    public static boolean isEmpty(String str, boolean z) {
        boolean z2 = str == null;
        if (z) {
            if (!z2) {
                return str.trim().length() == 0;
            }
        } else if (!z2 && str.length() == 0) {
            z2 = true;
        }
        return z2;
    }

    public static void onActivityStop(Activity activity) {
        AdCallbackList instance = AdCallbackList.instance;
        instance.getClass();
        if (activity != null) {
            boolean onMainThread = Looper.myLooper() == Looper.getMainLooper();

            Preconditions.checkState("onActivityStop: Must be called on the main/ui thread", onMainThread);
            // The count is clamped at 0 after the decrement, so an unmatched stop cannot leave it
            // negative. The current-activity reference is cleared even when another activity
            // started later.
            LifecycleState.activityCount--;
            LifecycleState.activityHolder.activityRef = null;
            LifecycleState.activities.remove(activity);
            if (LifecycleState.activityCount < 0) {
                LifecycleState.activityCount = 0;
            }

            if (instance.hasPending("onActivityStop") && LifecycleState.activityCount <= 0) {
                instance.flush();
            }
        }
    }

    public static void appendObjectInfo(Object obj, StringBuilder sb) {
        String str;
        if (obj == null) {
            sb.append("null");
            return;
        }
        str = obj.getClass().getSimpleName();
        // getSimpleName is empty for anonymous classes, so the part of the binary name after the
        // last '.' is used instead, e.g. "a.b.Foo$1" gives "Foo$1".
        if (str.length() <= 0) {
            str = obj.getClass().getName();
            int lastIndexOf = str.lastIndexOf(46);
            if (lastIndexOf > 0) {
                str = str.substring(lastIndexOf + 1);
            }
        }
        sb.append(str);
        sb.append('{');
        sb.append(Integer.toHexString(System.identityHashCode(obj)));
    }

    public static float dpToPixels(Context context, int i) {
        Resources resources = context.getResources();
        DisplayMetrics displayMetrics = resources.getDisplayMetrics();

        // The result is a float and is not rounded: 16 at density 2.0 gives 32.0.
        return i * displayMetrics.density;
    }

    /**
     * receiver is not used. block must be a BaseContinuationImpl, or the cast throws
     * ClassCastException.
     */
    public static Continuation startSuspend(Function2 block, Object receiver, Continuation completion) {
        Intrinsics.checkNotNullParameter(completion, "completion");
        return ((BaseContinuationImpl) block).create(completion);
    }

    /**
     * Nothing is logged unless debugLogging is on.
     */
    public static void logDebug(String str) {
        Intrinsics.checkNotNullParameter(str, "msg");
        if (AdSignalUtils.debugLogging) {
            Log.d("cytazo", str);
        }
    }

    public static void logError(String str) {
        Intrinsics.checkNotNullParameter(str, "msg");
        if (AdSignalUtils.debugLogging) {
            Log.e("cytazo", str);
        }
    }

    public static void logInfo(String str) {
        Intrinsics.checkNotNullParameter(str, "msg");
        if (AdSignalUtils.debugLogging) {
            Log.i("cytazo", str);
        }
    }

    /**
     * Null and "" are returned unchanged. '+' decodes to a space. A malformed % escape throws
     * IllegalArgumentException, which is not caught here.
     */
    public static String urlDecode(String str) {
        if (isEmpty(str, false)) {
            return str;
        }
        try {
            // UTF-8 is always supported by the platform, so the catch below is not expected to
            // run.
            return URLDecoder.decode(str, "UTF-8");
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
            return str;
        }
    }

    /**
     * Verbose output needs both debugLogging and traceLogging to be on.
     */
    public static void logVerbose(String str) {
        Intrinsics.checkNotNullParameter(str, "msg");
        if (AdSignalUtils.debugLogging && AdSignalUtils.traceLogging) {
            Log.v("cytazo", str);
        }
    }

    public static void logErrorDebug(String str) {
        Intrinsics.checkNotNullParameter(str, "msg");
        if (AdSignalUtils.debugLogging && AdSignalUtils.traceLogging) {
            Log.e("cytazo", str);
        }
    }

    /**
     * Null and "" are returned unchanged. A space encodes as '+', not "%20".
     */
    public static String urlEncode(String str) {
        if (isEmpty(str, false)) {
            return str;
        }
        try {
            return URLEncoder.encode(str, "UTF-8");
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
            return str;
        }
    }

    /**
     * The session always gets a fresh config, even when str is null, blank by isBlank, or fails
     * to parse, so values from an earlier call never carry over. A JSONException stops parsing at
     * that point, but fields already set before it stay in the stored config.
     */
    public static void parseConfig(AdLoadSession adLoadSession, String str) {
        AdInfoConfig adInfoConfig = new AdInfoConfig();
        if (str != null && !StringsKt.isBlank(str)) {
            int i;
            int i2;
            int i3;
            int i4;
            int i5;
            int i6;
            try {
                JSONObject jSONObject = new JSONObject(str);
                Iterator<String> keys = jSONObject.keys();
                while (keys.hasNext()) {
                    String next = keys.next();
                    if (Intrinsics.areEqual(next, "request")) {
                        // getJSONObject throws when a section is present but not an object, which
                        // ends the whole parse. Keys that match no section are skipped.
                        JSONObject jSONObject2 = jSONObject.getJSONObject(next);
                        if (jSONObject2.has("next_load_interval")) {
                            i5 = jSONObject2.getInt("next_load_interval");
                            adInfoConfig.nextLoadInterval = i5;
                        }
                    } else {
                        if (Intrinsics.areEqual(next, "adnw")) {
                            JSONObject jSONObject3 = jSONObject.getJSONObject(next);
                            if (jSONObject3.has("load_mode")) {
                                i4 = jSONObject3.getInt("load_mode");
                                // Only 1 and 2 are accepted. Any other number is ignored, and the
                                // log below then shows the value still in effect rather than the
                                // rejected one.
                                if (1 == i4 || 2 == i4) {
                                    adInfoConfig.loadMode = i4;
                                }
                                StringBuilder sb = new StringBuilder();
                                i = adInfoConfig.loadMode;
                                sb.append(i);
                                String str2 = "load_mode[" + sb.toString() + "]";
                                Intrinsics.checkNotNullParameter(str2, "msg");
                                if (AdSignalUtils.debugLogging && AdSignalUtils.traceLogging) {
                                    Log.i("cytazo", str2);
                                }
                            }
                            if (jSONObject3.has("low_speed_init_num")) {
                                i3 = jSONObject3.getInt("low_speed_init_num");
                                // Zero and negative counts are ignored, the same rule as
                                // pre_init_num and adnw_timeout.
                                if (i3 > 0) {
                                    adInfoConfig.lowSpeedInitNum = i3;
                                }
                                StringBuilder sb = new StringBuilder();
                                i2 = adInfoConfig.lowSpeedInitNum;
                                sb.append(i2);
                                String str2 = "low_speed_init_num[" + sb.toString() + "]";
                                Intrinsics.checkNotNullParameter(str2, "msg");
                                if (AdSignalUtils.debugLogging && AdSignalUtils.traceLogging) {
                                    Log.i("cytazo", str2);
                                }
                            }
                            if (jSONObject3.has("init_interval")) {
                                double d = jSONObject3.getDouble("init_interval");
                                if (d >= 0.0d) {
                                    // Seconds become milliseconds, truncated toward zero: 1.5
                                    // gives 1500 and 0.0005 gives 0. A negative value is ignored
                                    // and the default kept.
                                    adInfoConfig.initInterval = (long) (d * 1000.0d);
                                }
                                StringBuilder sb = new StringBuilder();
                                long j = adInfoConfig.initInterval;
                                sb.append(j);
                                String str2 = "init_interval[" + sb.toString() + "]";
                                Intrinsics.checkNotNullParameter(str2, "msg");
                                if (AdSignalUtils.debugLogging && AdSignalUtils.traceLogging) {
                                    Log.i("cytazo", str2);
                                }
                            }
                            if (jSONObject3.has("load_interval")) {
                                double d2 = jSONObject3.getDouble("load_interval");
                                if (d2 >= 0.0d) {
                                    adInfoConfig.loadInterval = (long) (d2 * 1000.0d);
                                }
                                StringBuilder sb2 = new StringBuilder();
                                long j2 = adInfoConfig.loadInterval;
                                sb2.append(j2);
                                String str3 = "load_interval[" + sb2.toString() + "]";
                                Intrinsics.checkNotNullParameter(str3, "msg");
                                if (AdSignalUtils.debugLogging && AdSignalUtils.traceLogging) {
                                    Log.i("cytazo", str3);
                                }
                            }
                            if (jSONObject3.has("pre_init_num")) {
                                i6 = jSONObject3.getInt("pre_init_num");
                                if (i6 > 0) {
                                    adInfoConfig.preInitNum = i6;
                                }
                                StringBuilder sb3 = new StringBuilder();
                                i5 = adInfoConfig.preInitNum;
                                sb3.append(i5);
                                String str4 = "pre_init_num[" + sb3.toString() + "]";
                                Intrinsics.checkNotNullParameter(str4, "msg");
                                if (AdSignalUtils.debugLogging && AdSignalUtils.traceLogging) {
                                    Log.i("cytazo", str4);
                                }
                            }
                            if (jSONObject3.has("adnw_timeout")) {
                                i5 = jSONObject3.getInt("adnw_timeout");
                                if (i5 > 0) {
                                    adInfoConfig.adnwTimeout = i5;
                                }
                                StringBuilder sb3 = new StringBuilder();
                                i5 = adInfoConfig.adnwTimeout;
                                sb3.append(i5);
                                String str4 = "adnw_timeout[" + sb3.toString() + "]";
                                Intrinsics.checkNotNullParameter(str4, "msg");
                                if (AdSignalUtils.debugLogging && AdSignalUtils.traceLogging) {
                                    Log.i("cytazo", str4);
                                }
                            }
                        } else if (Intrinsics.areEqual(next, "custom_params")) {
                            JSONObject jSONObject4 = jSONObject.getJSONObject(next);
                            // Unlike the adnw values, the custom_params, viewability, inventory
                            // and callback values are stored with no range check.
                            if (jSONObject4.has("max_key_length")) {
                                i5 = jSONObject4.getInt("max_key_length");
                                adInfoConfig.customMaxKeyLength = i5;
                                String str5 = "max_key_length[" + adInfoConfig.customMaxKeyLength + "]";
                                Intrinsics.checkNotNullParameter(str5, "msg");
                                if (AdSignalUtils.debugLogging && AdSignalUtils.traceLogging) {
                                    Log.i("cytazo", str5);
                                }

                            }
                            if (jSONObject4.has("max_value_length")) {
                                i5 = jSONObject4.getInt("max_value_length");
                                adInfoConfig.customMaxValueLength = i5;
                                String str6 = "max_value_length[" + adInfoConfig.customMaxValueLength + "]";
                                Intrinsics.checkNotNullParameter(str6, "msg");
                                if (AdSignalUtils.debugLogging && AdSignalUtils.traceLogging) {
                                    Log.i("cytazo", str6);
                                }

                            }
                            if (jSONObject4.has("max_key_num")) {
                                i5 = jSONObject4.getInt("max_key_num");
                                adInfoConfig.customMaxKeyNum = i5;
                                String str7 = "max_key_num[" + adInfoConfig.customMaxKeyNum + "]";
                                Intrinsics.checkNotNullParameter(str7, "msg");
                                if (AdSignalUtils.debugLogging && AdSignalUtils.traceLogging) {
                                    Log.i("cytazo", str7);
                                }

                            }
                        } else if (Intrinsics.areEqual(next, "viewability_definitions")) {
                            JSONObject jSONObject5 = jSONObject.getJSONObject(next);
                            if (jSONObject5.has("pixel_rate")) {
                                i5 = jSONObject5.getInt("pixel_rate");
                                adInfoConfig.vimpPixelRate = i5;
                                String str8 = "pixel_rate[" + adInfoConfig.vimpPixelRate + "]";
                                Intrinsics.checkNotNullParameter(str8, "msg");
                                if (AdSignalUtils.debugLogging && AdSignalUtils.traceLogging) {
                                    Log.i("cytazo", str8);
                                }

                            }
                            if (jSONObject5.has("display_time")) {
                                adInfoConfig.vimpDisplayTime = jSONObject5.getLong("display_time");
                                String str9 = "display_time[" + adInfoConfig.vimpDisplayTime + "]";
                                Intrinsics.checkNotNullParameter(str9, "msg");
                                if (AdSignalUtils.debugLogging && AdSignalUtils.traceLogging) {
                                    Log.i("cytazo", str9);
                                }

                            }
                            if (jSONObject5.has("timer_interval")) {
                                adInfoConfig.vimpTimerInterval = jSONObject5.getLong("timer_interval");
                                String str10 = "timer_interval[" + adInfoConfig.vimpTimerInterval + "]";
                                Intrinsics.checkNotNullParameter(str10, "msg");
                                if (AdSignalUtils.debugLogging && AdSignalUtils.traceLogging) {
                                    Log.i("cytazo", str10);
                                }

                            }
                        } else if (Intrinsics.areEqual(next, "inventory")) {
                            JSONObject jSONObject6 = jSONObject.getJSONObject(next);
                            if (jSONObject6.has("availability_check")) {
                                i5 = jSONObject6.getInt("availability_check");
                                adInfoConfig.availabilityCheck = i5;
                                String str11 = "availability_check[" + adInfoConfig.availabilityCheck + "]";
                                Intrinsics.checkNotNullParameter(str11, "msg");
                                if (AdSignalUtils.debugLogging && AdSignalUtils.traceLogging) {
                                    Log.i("cytazo", str11);
                                }

                            }
                        } else if (Intrinsics.areEqual(next, "callback_check")) {
                            JSONObject jSONObject7 = jSONObject.getJSONObject(next);
                            if (jSONObject7.has("generate_missing_callback")) {
                                i5 = jSONObject7.getInt("generate_missing_callback");
                                adInfoConfig.generateMissingCallback = i5;
                                String str12 = "generate_missing_callback[" + adInfoConfig.generateMissingCallback + "]";
                                Intrinsics.checkNotNullParameter(str12, "msg");
                                if (AdSignalUtils.debugLogging && AdSignalUtils.traceLogging) {
                                    Log.i("cytazo", str12);
                                }

                            }
                            if (jSONObject7.has("check_ad_view")) {
                                i5 = jSONObject7.getInt("check_ad_view");
                                adInfoConfig.checkAdView = i5;
                                String str13 = "check_ad_view[" + adInfoConfig.checkAdView + "]";
                                Intrinsics.checkNotNullParameter(str13, "msg");
                                if (AdSignalUtils.debugLogging && AdSignalUtils.traceLogging) {
                                    Log.i("cytazo", str13);
                                }

                            }
                        }
                    }
                }
            } catch (JSONException e) {
                if (AdSignalUtils.debugLogging) {
                    Log.e("cytazo", "JSONException");
                }
                if (AdSignalUtils.debugLogging) {
                    String message = e.getMessage();
                    if (message == null) {
                        message = e.toString();
                    }
                    if (message != null) {
                        Log.e("cytazo", message);
                    } else {
                        Log.e("cytazo", "Exception is no message!");
                    }
                }
            }
        }
        adLoadSession.config = adInfoConfig;
    }

    /**
     * Falls back to the backtick-quoted name, e.g. "order" becomes "`order`". If neither form
     * exists, getColumnIndexOrThrow throws IllegalArgumentException.
     */
    public static int getColumnIndexSafe(Cursor cursor, String columnName) {
        int columnIndex = cursor.getColumnIndex(columnName);
        return columnIndex >= 0 ? columnIndex : cursor.getColumnIndexOrThrow("`" + columnName + "`");
    }

    /**
     * The result is cached in the continuation, so the interceptor wraps it only once. Values
     * that are not ContinuationImpl are returned unchanged.
     */
    public static Continuation intercepted(Continuation continuation) {
        Intrinsics.checkNotNullParameter(continuation, "<this>");
        return IntrinsicsKt.intercepted(continuation);
    }

    /**
     * Any exception while reading the active network is treated as not connected, the same as
     * having no active network.
     */
    public static boolean isNetworkConnected(Context context) {
        if (context == null) {
            return false;
        }
        NetworkInfo activeNetworkInfo = null;
        try {
            activeNetworkInfo = ((ConnectivityManager) context.getSystemService("connectivity")).getActiveNetworkInfo();
        } catch (Exception e) {
        }
        return activeNetworkInfo != null ? activeNetworkInfo.isConnected() : false;
    }

    public static boolean isNotEmpty(String str) {
        return !isEmpty(str, false);
    }

    /**
     * Returns null when the temp file cannot be created or the copy fails. A RuntimeException from
     * createFromFile also gives null. The temp file is deleted on every exit path.
     */
    public Typeface createTypefaceFromStream(Context context, InputStream inputStream) {
        File createFontTempFile = AdSignalUtils.createFontTempFile(context);
        if (createFontTempFile == null) {
            return null;
        }
        try {
            if (AdSignalUtils.copyStreamToFile(inputStream, createFontTempFile)) {
                return Typeface.createFromFile(createFontTempFile.getPath());
            }
            return null;
        } catch (RuntimeException e) {
            createFontTempFile.delete();
            return null;
        } finally {
            createFontTempFile.delete();
        }
    }

    /**
     * The same contract as createTypefaceFromStream, with the font copied from raw resource i.
     */
    public Typeface createTypefaceFromResource(Context context, Resources resources, int i, String str, int i2) {
        File createFontTempFile = AdSignalUtils.createFontTempFile(context);
        if (createFontTempFile == null) {
            return null;
        }
        try {
            if (AdSignalUtils.copyRawResource(createFontTempFile, resources, i)) {
                return Typeface.createFromFile(createFontTempFile.getPath());
            }
            return null;
        } catch (RuntimeException e) {
            createFontTempFile.delete();
            return null;
        } finally {
            createFontTempFile.delete();
        }
    }
    /**
     * Style bit 1 asks for weight 700 instead of 400, and bit 2 asks for italic. The weight
     * distance counts double and an italic mismatch adds 1, so italic only settles ties in weight
     * distance. For style 3, a weight-700 upright font scores 1 and a weight-600 italic font
     * scores 200.
     */
    public FontsContractCompat.FontInfo findClosestFont(FontsContractCompat.FontInfo[] fonts, int style) {
        FontsContractCompat.FontInfo bestFont = null;
        int targetWeight = (style & 1) == 0 ? 400 : 700;
        boolean targetItalic = (style & 2) != 0;
        int bestScore = Integer.MAX_VALUE;

        for (FontsContractCompat.FontInfo font : fonts) {
            int score = Math.abs(font.getWeight() - targetWeight) * 2;
            if (font.isItalic() != targetItalic) {
                score++;
            }

            // The comparison is strict, so on equal scores the earlier font wins. An empty array
            // returns null.
            if (bestFont == null || (bestScore > score)) {
                bestFont = font;
                bestScore = score;
            }
        }

        return bestFont;
    }
    public abstract boolean compareAndSetTail(r.g_2 future, r.f_2 expect, r.f_2 newNode);
    public abstract boolean compareAndSetValue(r.g_2 future, Object expect, Object update);
    public abstract boolean compareAndSetNext(r.g_2 future, r.c_2 expect, r.c_2 newNode);
    public CommonUtils() {
        new ConcurrentHashMap<>();
    }
    public abstract void onStateChanged(r.f_2 node, r.f_2 newState);

    public abstract void onThreadAttached(r.f_2 node, Thread newThread);

    public CommonUtils(int safety) {
    }

}
