/*
 * Groups static helpers used by the ad-loading code: converters between org.json trees, Android
 * Bundles and the streaming JsonReader/JsonWriter, mappers from query_info_type strings to
 * requester codes, and a parser that turns a JSON config string into a fresh AdInfoConfig stored
 * on an AdLoadSession. The JSON readers and writers call into one another, so nested arrays and
 * objects move back and forth between each reader pair and each writer pair. onActivityStart and
 * onActivityStop must run on the main thread and be called in pairs, because they share the
 * counter, reference and activity set in LifecycleState and use them to decide when AdCallbackList
 * is flushed. Logging depends on the AdSignalUtils.debugLogging and traceLogging flags, which are
 * read on every call. Instance methods serve subclasses that build typefaces: findClosestFont
 * scores candidates by weight and italic, and the stream and resource loaders pass a font through
 * a temporary file.
 */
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

public abstract class CommonUtils {

    public static boolean debug = false;
    public static final String[] tapjoyActivities = new String[]{"com.tapjoy.TJAdUnitActivity", "com.tapjoy.TJContentActivity"};

    /**
     * Subclasses supply the typeface construction. The concrete font helpers at the end of the
     * class (closest-style matching and temp-file loading) are shared pieces those implementations
     * can use.
     */
    public abstract Typeface createFromFontInfo(Context context, FontsContractCompat.FontInfo[] fontInfo, int weight);
    public abstract Typeface createFromFontFiles(Context context, FontResourcesParserCompat.FontFamilyFilesResourceEntry fontInfoXmlResourceParser, Resources resources, int weight);

    public CommonUtils(int safety, Class dependency) {
    }

    /**
     * True only when text is non-null and contains at least one non-whitespace character. For
     * example, isNotBlank("  ") is false, while isNotEmpty("  ") is true.
     */
    public static boolean isNotBlank(String text) {
        return !isEmpty(text, true);
    }

    /**
     * Multiplies, rotates left by 15 bits, then multiplies again. Each product is computed in long
     * and cast back to int, which keeps the low 32 bits, so the result equals plain int
     * multiplication with wraparound.
     */
    public static int murmurMix(int value) {
        return (int) (Integer.rotateLeft((int) (value * -862048943L), 15) * 461845907L);
    }

    public static int parseRequesterType(Bundle bundle) {
        // When the nested adapter bundle exists, it is the only bundle searched. A query_info_type
        // present only at the top level is then ignored.
        Bundle adMobExtraBundle = bundle.getBundle("com.google.ads.mediation.admob.AdMobAdapter");
        String queryInfoType = (adMobExtraBundle != null ? adMobExtraBundle : bundle).getString("query_info_type");
        // Null or empty input yields 2, the same code an unrecognized string gets, so callers
        // cannot tell the two cases apart.
        if (TextUtils.isEmpty(queryInfoType)) {
            return 2;
        }
        // requester_type_0 maps to 1, and requester_type_1 through requester_type_8 map to 3
        // through 10, skipping 2. For example, "requester_type_3" returns 5.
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
     * Recursively copies a JSONObject into a new Bundle, key by key, and null input gives null.
     * Keys whose value has no Bundle form are passed to Y0.k_2.i and left out, so the Bundle can
     * hold fewer keys than the JSON.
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
                // opt returns Java null only for a missing key. An explicit JSON null is held as
                // JSONObject.NULL, matches none of the type checks below and ends in the
                // unsupported-type branch.
                Object value = json.opt(key);
                if (value == null)
                {
                    continue;
                }

                if (value instanceof Boolean)
                {
                    bundle.putBoolean(key, ((Boolean) value).booleanValue());
                } else
                if (value instanceof Double)
                {
                    bundle.putDouble(key, ((Double) value).doubleValue());
                } else
                if (value instanceof Integer)
                {
                    bundle.putInt(key, ((Integer) value).intValue());
                } else
                if (value instanceof Long)
                {
                    bundle.putLong(key, ((Long) value).longValue());
                } else
                if (value instanceof String)
                {
                    bundle.putString(key, ((String) value));
                } else
                if (value instanceof JSONArray)
                {
                    JSONArray array = (JSONArray) value;
                    // An empty array is dropped with no message, so its key does not appear in the
                    // Bundle at all.
                    if (array.length() != 0)
                    {
                        int length = array.length();
                        int j = 0;
                        value = null;
                        // The whole array's type comes from its first non-null element. For
                        // example, [null, 4, "x"] stops at 4 and becomes a double array. Later
                        // elements of another type are converted or defaulted by the opt calls,
                        // not checked.
                        while (value == null && j < length)
                        {
                            if (!array.isNull(j))
                            {
                                value = array.opt(j);
                            } else
                            {
                                value = null;
                            }
                            j++;
                        }
                        if (value == null)
                        {
                            // An array of only nulls, such as [null, null], is reported and its
                            // key is left out.
                            Y0.k_2.i((new StringBuilder()).append("Expected JSONArray with at least 1 non-null element for key:").append(key)
                                    .toString());
                        } else
                        if (value instanceof JSONObject)
                        {
                            // Null slots and non-object elements both become null entries:
                            // optJSONObject gives null for them, and jsonToBundle(null) returns
                            // null. Length and positions match the JSON array.
                            Bundle bundles[] = new Bundle[length];
                            for (int k = 0; k < length; k++)
                            {
                                Object element;
                                if (!array.isNull(k))
                                {
                                    element = array.optJSONObject(k);
                                } else
                                {
                                    element = null;
                                }
                                bundles[k] = jsonToBundle(((JSONObject) (element)));
                            }

                            bundle.putParcelableArray(key, bundles);
                        } else
                        if (value instanceof Number)
                        {
                            // optDouble gives NaN for null or non-numeric slots and parses numeric
                            // strings, so [1, null, "2"] becomes {1.0, NaN, 2.0}. Integer and long
                            // elements lose their integral type here.
                            double doubles[] = new double[array.length()];
                            for (int k = 0; k < length; k++)
                            {
                                doubles[k] = array.optDouble(k);
                            }

                            bundle.putDoubleArray(key, doubles);
                        } else
                        if (value instanceof CharSequence)
                        {
                            // Null slots stay null. Any other non-string element is stored in the
                            // string form optString produces.
                            String strings[] = new String[length];
                            for (int k = 0; k < length; k++)
                            {
                                Object element;
                                if (!array.isNull(k))
                                {
                                    element = array.optString(k);
                                } else
                                {
                                    element = null;
                                }
                                strings[k] = ((String) (element));
                            }

                            bundle.putStringArray(key, strings);
                        } else
                        if (value instanceof Boolean)
                        {
                            // optBoolean gives false for null and non-boolean slots, so a missing
                            // flag cannot be told apart from false.
                            boolean booleans[] = new boolean[length];
                            for (int k = 0; k < length; k++)
                            {
                                booleans[k] = array.optBoolean(k);
                            }

                            bundle.putBooleanArray(key, booleans);
                        } else
                        {
                            // Reached, for example, when the first non-null element is itself a
                            // JSONArray. Nested arrays have no Bundle form here, so the key is
                            // reported and dropped.
                            Y0.k_2.i((new StringBuilder()).append("JSONArray with unsupported type ").append(value.getClass().getCanonicalName()).append(" for key:").append(key).toString());
                        }
                    }
                } else
                if (value instanceof JSONObject)
                {
                    // Nested objects recurse, so the Bundle nesting mirrors the JSON nesting.
                    bundle.putBundle(key, jsonToBundle((JSONObject) value));
                } else
                {
                    Y0.k_2.i((new StringBuilder()).append("Unsupported type for key:").append(key).toString());
                }
            }
            return bundle;
        }
    }

    /**
     * Looks up the package that owns a fixed resource id. When that id does not resolve in this
     * context's resources, it falls back to the context's own package name.
     */
    public static String getResourcePackageName(Context context) {
        try {
            return context.getResources().getResourcePackageName(2131820647);
        } catch (Resources.NotFoundException e) {
            return context.getPackageName();
        }
    }

    /**
     * Recognizes the same strings as parseRequesterType but returns the bare digit, e.g.
     * "requester_type_5" gives "5". Null or empty gives "unspecified", and any other value is
     * returned unchanged.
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
        // "unspecified" is returned only when the request or its c extras are null. If extras
        // exist but have no query_info_type key, Bundle.getString returns null instead.
        if (adRequest == null || (extras = adRequest.c) == null) {
            return "unspecified";
        }
        return extras.getString("query_info_type");
    }

    /**
     * Appends each element's getString value to arrayList, creating the list when it is null, and
     * returns that same list; a null jsonArray leaves it untouched. If getString throws part-way,
     * the earlier elements are already in the caller's list.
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
     * Consumes one whole JSON array, leaving reader just past its closing bracket. An element that
     * nextString rejects makes it throw, and the partly built list is lost.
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

    public static void logEventAsync(xm sink, String eventName, Pair... params) {
        // Does nothing unless U0.r_2.d.c.a(L7.A6) yields Boolean true. Otherwise a B.m_2 task
        // built from sink, eventName and the params array is queued on Sd.a, so this call returns
        // without waiting for it.
        if (!((Boolean) U0.r_2.d.c.a(L7.A6)).booleanValue()) {
            return;
        }
        Sd.a.execute(new B.m_2(sink, eventName, params, 17));
    }

    /**
     * r set returns 2 before the request is read. Otherwise request.t and request.y decide: both
     * null gives 1, only t gives 3, only y gives 4, and both set gives 5. The request d must be
     * non-null on that path.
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
     * Reads one complete array, so reader must be positioned at BEGIN_ARRAY. Nested values recurse
     * through readJsonArray and readJsonObject, and the stream must be balanced for endArray to
     * succeed.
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
                // Every number is read with nextDouble, so 3 comes back as 3.0. Integers beyond
                // 2^53 lose precision.
                jsonArray.put(reader.nextDouble());
            } else if (JsonToken.STRING.equals(peek)) {
                jsonArray.put(reader.nextString());
            } else {
                // A JSON null token also lands here, so any null in the input aborts the whole
                // read with IllegalStateException.
                throw new IllegalStateException("unexpected json token: " + peek);
            }
        }
        reader.endArray();
        return jsonArray;
    }

    /**
     * getJSONObject throws when key is missing or holds a non-object. In either case a new empty
     * object is stored under key and returned, replacing any non-object value: {"a":1} with key
     * "a" becomes {"a":{}}.
     */
    public static JSONObject getOrCreateJsonObject(String key, JSONObject dict)
            throws JSONException {
        try {
            return dict.getJSONObject(key);
        } catch (JSONException e) {
            JSONObject created = new JSONObject();
            dict.put(key, created);
            return created;
        }
    }

    /**
     * Object counterpart of readJsonArray: reader must sit at BEGIN_OBJECT, and number and null
     * handling are the same. A repeated name keeps only its last value, because put replaces the
     * earlier entry.
     */
    public static JSONObject readJsonObject(JsonReader reader)
            throws IOException, JSONException {
        JSONObject json = new JSONObject();
        reader.beginObject();
        while (reader.hasNext()) {
            String nextName = reader.nextName();
            JsonToken peek = reader.peek();
            if (JsonToken.BEGIN_ARRAY.equals(peek)) {
                json.put(nextName, readJsonArray(reader));
            } else if (JsonToken.BEGIN_OBJECT.equals(peek)) {
                json.put(nextName, readJsonObject(reader));
            } else if (JsonToken.BOOLEAN.equals(peek)) {
                json.put(nextName, reader.nextBoolean());
            } else if (JsonToken.NUMBER.equals(peek)) {
                json.put(nextName, reader.nextDouble());
            } else if (JsonToken.STRING.equals(peek)) {
                json.put(nextName, reader.nextString());
            } else {
                throw new IllegalStateException("unexpected json token: " + peek);
            }
        }
        reader.endObject();
        return json;
    }

    /**
     * Streams array to writer, recursing through writeJsonObject for nested objects. Any
     * JSONException, including the one raised for an unsupported element such as JSONObject.NULL,
     * is rethrown as IOException and leaves writer inside an unfinished array.
     */
    public static void writeJsonArray(JsonWriter writer, JSONArray array) throws IOException {
        try {
            writer.beginArray();
            for (int i = 0; i < array.length(); i++) {
                // get returns JSONObject.NULL for a null slot rather than skipping it, so such a
                // slot reaches the final branch and throws.
                Object value = array.get(i);
                if (value instanceof String) {
                    writer.value((String) value);
                } else if (value instanceof Number) {
                    writer.value((Number) value);
                } else if (value instanceof Boolean) {
                    writer.value(((Boolean) value).booleanValue());
                } else if (value instanceof JSONObject) {
                    writeJsonObject(writer, (JSONObject) value);
                } else if (value instanceof JSONArray) {
                    writeJsonArray(writer, (JSONArray) value);
                } else {
                    throw new JSONException("unable to write field: " + value);
                }
            }
            writer.endArray();
        } catch (JSONException e) {
            throw new IOException(e);
        }
    }

    /**
     * Writes each key through writer.name followed by its value, recursing for nested objects and
     * arrays. Failures are handled as in writeJsonArray, leaving the writer partway through the
     * object.
     */
    public static void writeJsonObject(JsonWriter writer, JSONObject object) throws IOException {
        try {
            writer.beginObject();
            Iterator<String> keys = object.keys();
            while (keys.hasNext()) {
                String next = keys.next();
                Object value = object.get(next);
                if (value instanceof String) {
                    writer.name(next).value((String) value);
                } else if (value instanceof Number) {
                    writer.name(next).value((Number) value);
                } else if (value instanceof Boolean) {
                    writer.name(next).value(((Boolean) value).booleanValue());
                } else if (value instanceof JSONObject) {
                    // writer.name returns the same writer, so the nested call writes the value
                    // that belongs to this name.
                    writeJsonObject(writer.name(next), (JSONObject) value);
                } else if (value instanceof JSONArray) {
                    writeJsonArray(writer.name(next), (JSONArray) value);
                } else {
                    throw new JSONException("unable to write field: " + value);
                }
            }
            writer.endObject();
        } catch (JSONException e) {
            throw new IOException(e);
        }
    }

    /**
     * Returns null for a null obj, and also when writing fails, after passing the error to
     * Y0.k_2.g. Otherwise it returns the text writeValue produces, which for an ft is its d
     * object.
     */
    public static String toJsonString(ft obj) {
        String json = null;
        if (obj != null) {
            StringWriter stringWriter = new StringWriter();
            try {
                JsonWriter jsonWriter = new JsonWriter(stringWriter);
                writeValue(jsonWriter, obj);
                // close checks that the document is complete and throws IOException if not, so
                // toString is read only after a successful close.
                jsonWriter.close();
            } catch (IOException e) {
                Y0.k_2.g("Error when writing JSON.", e);
                return json;
            }
            json = stringWriter.toString();
        }
        return json;
    }

    /**
     * Returns the object that holds the last key of path, not the value under that key: for
     * {"a","b","c"} it returns root.a.b. A path of length 0 or 1 returns root itself. A missing or
     * non-object step gives null, both mid-walk and on the final step.
     */
    public static JSONObject getNestedJsonObject(JSONObject root, String[] path) {
        JSONObject current = root;


        int index = 0;

        // Walks every path element except the last one.
        while (index < path.length - 1) {
            if (current == null) {
                return null;
            }
            current = current.optJSONObject(path[index]);

            index++;
        }
        return current;
    }

    /**
     * Converts plain Java values recursively. Null and unrecognized types are both written as JSON
     * null, a Map becomes an object, a List becomes an array, and an ft is written as its d
     * object.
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
                // Entries with non-String keys are skipped without notice, so a map {1:"x", "k":2}
                // writes only {"k":2}.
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
     * Must run on the main thread, or Preconditions.checkState fails. A null activity is ignored,
     * though the AdCallbackList instance is still touched first.
     */
    public static void onActivityStart(Activity activity) {
        AdCallbackList instance = AdCallbackList.instance;
        // getClass() throws NullPointerException when the shared instance is unset, before the
        // activity is checked.
        instance.getClass();
        if (activity != null) {
            boolean onMainThread = Looper.myLooper() == Looper.getMainLooper();
            Preconditions.checkState("onActivityStart: Must be called on the main/ui thread", onMainThread);
            Application application = activity.getApplication();
            // The lock covers only the application swap. The count, the latest reference and the
            // activity set are changed outside it, and only the main-thread check orders those
            // changes.
            synchronized (LifecycleState.class) {
                if (LifecycleState.application != application) {
                    LifecycleState.application = application;
                }
            }
            // Each start adds one and each onActivityStop removes one, so the count reflects
            // started activities only when the calls pair up.
            LifecycleState.activityCount++;
            LifecycleState.activityHolder.activityRef = new WeakReference<>(activity);
            LifecycleState.activities.add(activity);

            // Pending start work is flushed on every start, however many activities are already
            // running.
            if (instance.hasPending("onActivityStart")) {
                instance.flush();
            }
        }
    }

    /**
     * With blankIsEmpty set, whitespace-only counts as empty: "  " is empty when it is true and not
     * empty when it is false. Null is empty in both modes.
     */
    public static boolean isEmpty(String text, boolean blankIsEmpty) {
        boolean empty = text == null;
        if (blankIsEmpty) {
            if (!empty) {
                return text.trim().length() == 0;
            }
        } else if (!empty && text.length() == 0) {
            empty = true;
        }
        return empty;
    }

    /**
     * Main-thread counterpart of onActivityStart that undoes its count, reference and set changes.
     * A null activity is ignored.
     */
    public static void onActivityStop(Activity activity) {
        AdCallbackList instance = AdCallbackList.instance;
        instance.getClass();
        if (activity != null) {
            boolean onMainThread = Looper.myLooper() == Looper.getMainLooper();

            Preconditions.checkState("onActivityStop: Must be called on the main/ui thread", onMainThread);
            LifecycleState.activityCount--;
            // The latest reference is cleared even when the stopped activity is not the one it
            // points to.
            LifecycleState.activityHolder.activityRef = null;
            LifecycleState.activities.remove(activity);
            // Clamps an unpaired stop: from a count of 0 the decrement gives -1, which is reset to
            // 0.
            if (LifecycleState.activityCount < 0) {
                LifecycleState.activityCount = 0;
            }

            // Pending stop work is flushed only once no started activity remains. For example,
            // stopping the second of two leaves a count of 1, so nothing is flushed.
            if (instance.hasPending("onActivityStop") && LifecycleState.activityCount <= 0) {
                instance.flush();
            }
        }
    }

    /**
     * Appends a short identity tag made of the class name, '{' and the hex identity hash, e.g.
     * "Foo{1b6d3586". Null appends only "null".
     */
    public static void appendObjectInfo(Object obj, StringBuilder sb) {
        String name;
        if (obj == null) {
            sb.append("null");
            return;
        }
        name = obj.getClass().getSimpleName();
        // Anonymous classes have an empty simple name, so the text after the last '.' of the full
        // name is used instead: "com.x.Outer$1" gives "Outer$1".
        if (name.length() <= 0) {
            name = obj.getClass().getName();
            int lastIndexOf = name.lastIndexOf('.');
            if (lastIndexOf > 0) {
                name = name.substring(lastIndexOf + 1);
            }
        }
        sb.append(name);
        sb.append('{');
        sb.append(Integer.toHexString(System.identityHashCode(obj)));
    }

    public static float dpToPixels(Context context, int dp) {
        Resources resources = context.getResources();
        DisplayMetrics displayMetrics = resources.getDisplayMetrics();

        // Multiplies by density with no rounding: 16 dp at density 2.75 gives 44.0f, and 15 dp
        // gives 41.25f.
        return dp * displayMetrics.density;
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
     * logDebug, logError and logInfo share one tag and write only when AdSignalUtils.debugLogging
     * is set. msg must be non-null even when nothing is logged, because the parameter check runs
     * first.
     */
    public static void logDebug(String msg) {
        Intrinsics.checkNotNullParameter(msg, "msg");
        if (AdSignalUtils.debugLogging) {
            Log.d("cytazo", msg);
        }
    }

    public static void logError(String msg) {
        Intrinsics.checkNotNullParameter(msg, "msg");
        if (AdSignalUtils.debugLogging) {
            Log.e("cytazo", msg);
        }
    }

    public static void logInfo(String msg) {
        Intrinsics.checkNotNullParameter(msg, "msg");
        if (AdSignalUtils.debugLogging) {
            Log.i("cytazo", msg);
        }
    }

    /**
     * Null and "" are returned as given. Otherwise '+' becomes a space and %XX escapes are decoded
     * as UTF-8. A malformed escape such as "%zz" makes URLDecoder throw IllegalArgumentException,
     * which is not caught here. Every Java platform supports UTF-8, so the catch branch is not
     * expected to run.
     */
    public static String urlDecode(String value) {
        if (isEmpty(value, false)) {
            return value;
        }
        try {
            return URLDecoder.decode(value, "UTF-8");
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
            return value;
        }
    }

    public static void logVerbose(String msg) {
        Intrinsics.checkNotNullParameter(msg, "msg");
        // Needs both debugLogging and traceLogging, so logVerbose and logErrorDebug stay silent in
        // plain debug mode.
        if (AdSignalUtils.debugLogging && AdSignalUtils.traceLogging) {
            Log.v("cytazo", msg);
        }
    }

    public static void logErrorDebug(String msg) {
        Intrinsics.checkNotNullParameter(msg, "msg");
        if (AdSignalUtils.debugLogging && AdSignalUtils.traceLogging) {
            Log.e("cytazo", msg);
        }
    }

    /**
     * Inverse of urlDecode for non-empty input: "a b&c" becomes "a+b%26c". Null and "" pass
     * through unchanged.
     */
    public static String urlEncode(String value) {
        if (isEmpty(value, false)) {
            return value;
        }
        try {
            return URLEncoder.encode(value, "UTF-8");
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
            return value;
        }
    }

    /**
     * The session always gets a fresh config, even when str is null, blank by isBlank, or fails
     * to parse, so values from an earlier call never carry over. A JSONException stops parsing at
     * that point, but fields already set before it stay in the stored config.
     */
    public static void parseConfig(AdLoadSession adLoadSession, String config) {
        // Any field whose key is absent from config keeps the default AdInfoConfig gives it.
        AdInfoConfig adInfoConfig = new AdInfoConfig();
        if (config != null && !StringsKt.isBlank(config)) {
            int currentLoadMode;
            int currentLowSpeedInitNum;
            int lowSpeedInitNum;
            int loadMode;
            int value;
            int preInitNum;
            try {
                JSONObject json = new JSONObject(config);
                Iterator<String> keys = json.keys();
                // Top-level keys are handled in the order json.keys() yields them, and unknown
                // keys are skipped. A recognized section that is not an object makes getJSONObject
                // throw, which ends parsing for every key not yet reached.
                while (keys.hasNext()) {
                    String next = keys.next();
                    if (Intrinsics.areEqual(next, "request")) {
                        JSONObject request = json.getJSONObject(next);
                        if (request.has("next_load_interval")) {
                            // Stored exactly as read, with no range check.
                            value = request.getInt("next_load_interval");
                            adInfoConfig.nextLoadInterval = value;
                        }
                    } else {
                        if (Intrinsics.areEqual(next, "adnw")) {
                            JSONObject adnw = json.getJSONObject(next);
                            if (adnw.has("load_mode")) {
                                loadMode = adnw.getInt("load_mode");
                                // Only modes 1 and 2 are accepted. Any other number keeps the
                                // previous value, and the log line shows the value kept rather
                                // than the one received.
                                if (1 == loadMode || 2 == loadMode) {
                                    adInfoConfig.loadMode = loadMode;
                                }
                                StringBuilder sb = new StringBuilder();
                                currentLoadMode = adInfoConfig.loadMode;
                                sb.append(currentLoadMode);
                                String message = "load_mode[" + sb.toString() + "]";
                                Intrinsics.checkNotNullParameter(message, "msg");
                                if (AdSignalUtils.debugLogging && AdSignalUtils.traceLogging) {
                                    Log.i("cytazo", message);
                                }
                            }
                            if (adnw.has("low_speed_init_num")) {
                                lowSpeedInitNum = adnw.getInt("low_speed_init_num");
                                // Zero or negative counts are ignored and the earlier value stays.
                                // The same rule applies to pre_init_num and adnw_timeout below.
                                if (lowSpeedInitNum > 0) {
                                    adInfoConfig.lowSpeedInitNum = lowSpeedInitNum;
                                }
                                StringBuilder sb = new StringBuilder();
                                currentLowSpeedInitNum = adInfoConfig.lowSpeedInitNum;
                                sb.append(currentLowSpeedInitNum);
                                String message = "low_speed_init_num[" + sb.toString() + "]";
                                Intrinsics.checkNotNullParameter(message, "msg");
                                if (AdSignalUtils.debugLogging && AdSignalUtils.traceLogging) {
                                    Log.i("cytazo", message);
                                }
                            }
                            if (adnw.has("init_interval")) {
                                // The interval arrives in seconds and is stored in milliseconds,
                                // truncated toward zero: 1.5 gives 1500 and 0.0004 gives 0.
                                // Negative values are ignored, and load_interval below follows the
                                // same rule.
                                double initIntervalSeconds = adnw.getDouble("init_interval");
                                if (initIntervalSeconds >= 0.0d) {
                                    adInfoConfig.initInterval = (long) (initIntervalSeconds * 1000.0d);
                                }
                                StringBuilder sb = new StringBuilder();
                                long initInterval = adInfoConfig.initInterval;
                                sb.append(initInterval);
                                String message = "init_interval[" + sb.toString() + "]";
                                Intrinsics.checkNotNullParameter(message, "msg");
                                if (AdSignalUtils.debugLogging && AdSignalUtils.traceLogging) {
                                    Log.i("cytazo", message);
                                }
                            }
                            if (adnw.has("load_interval")) {
                                double loadIntervalSeconds = adnw.getDouble("load_interval");
                                if (loadIntervalSeconds >= 0.0d) {
                                    adInfoConfig.loadInterval = (long) (loadIntervalSeconds * 1000.0d);
                                }
                                StringBuilder sb = new StringBuilder();
                                long loadInterval = adInfoConfig.loadInterval;
                                sb.append(loadInterval);
                                String message = "load_interval[" + sb.toString() + "]";
                                Intrinsics.checkNotNullParameter(message, "msg");
                                if (AdSignalUtils.debugLogging && AdSignalUtils.traceLogging) {
                                    Log.i("cytazo", message);
                                }
                            }
                            if (adnw.has("pre_init_num")) {
                                preInitNum = adnw.getInt("pre_init_num");
                                if (preInitNum > 0) {
                                    adInfoConfig.preInitNum = preInitNum;
                                }
                                StringBuilder sb = new StringBuilder();
                                value = adInfoConfig.preInitNum;
                                sb.append(value);
                                String message = "pre_init_num[" + sb.toString() + "]";
                                Intrinsics.checkNotNullParameter(message, "msg");
                                if (AdSignalUtils.debugLogging && AdSignalUtils.traceLogging) {
                                    Log.i("cytazo", message);
                                }
                            }
                            if (adnw.has("adnw_timeout")) {
                                value = adnw.getInt("adnw_timeout");
                                if (value > 0) {
                                    adInfoConfig.adnwTimeout = value;
                                }
                                StringBuilder sb = new StringBuilder();
                                value = adInfoConfig.adnwTimeout;
                                sb.append(value);
                                String message = "adnw_timeout[" + sb.toString() + "]";
                                Intrinsics.checkNotNullParameter(message, "msg");
                                if (AdSignalUtils.debugLogging && AdSignalUtils.traceLogging) {
                                    Log.i("cytazo", message);
                                }
                            }
                        } else if (Intrinsics.areEqual(next, "custom_params")) {
                            JSONObject customParams = json.getJSONObject(next);
                            // Values in custom_params, viewability_definitions, inventory and
                            // callback_check are stored with no range check, so zero or negative
                            // numbers go straight into the config.
                            if (customParams.has("max_key_length")) {
                                value = customParams.getInt("max_key_length");
                                adInfoConfig.customMaxKeyLength = value;
                                String message = "max_key_length[" + adInfoConfig.customMaxKeyLength + "]";
                                Intrinsics.checkNotNullParameter(message, "msg");
                                if (AdSignalUtils.debugLogging && AdSignalUtils.traceLogging) {
                                    Log.i("cytazo", message);
                                }

                            }
                            if (customParams.has("max_value_length")) {
                                value = customParams.getInt("max_value_length");
                                adInfoConfig.customMaxValueLength = value;
                                String message = "max_value_length[" + adInfoConfig.customMaxValueLength + "]";
                                Intrinsics.checkNotNullParameter(message, "msg");
                                if (AdSignalUtils.debugLogging && AdSignalUtils.traceLogging) {
                                    Log.i("cytazo", message);
                                }

                            }
                            if (customParams.has("max_key_num")) {
                                value = customParams.getInt("max_key_num");
                                adInfoConfig.customMaxKeyNum = value;
                                String message = "max_key_num[" + adInfoConfig.customMaxKeyNum + "]";
                                Intrinsics.checkNotNullParameter(message, "msg");
                                if (AdSignalUtils.debugLogging && AdSignalUtils.traceLogging) {
                                    Log.i("cytazo", message);
                                }

                            }
                        } else if (Intrinsics.areEqual(next, "viewability_definitions")) {
                            JSONObject viewability = json.getJSONObject(next);
                            if (viewability.has("pixel_rate")) {
                                value = viewability.getInt("pixel_rate");
                                adInfoConfig.vimpPixelRate = value;
                                String message = "pixel_rate[" + adInfoConfig.vimpPixelRate + "]";
                                Intrinsics.checkNotNullParameter(message, "msg");
                                if (AdSignalUtils.debugLogging && AdSignalUtils.traceLogging) {
                                    Log.i("cytazo", message);
                                }

                            }
                            if (viewability.has("display_time")) {
                                // display_time and timer_interval are read as longs and stored as
                                // given, with none of the seconds-to-milliseconds conversion the
                                // adnw intervals get.
                                adInfoConfig.vimpDisplayTime = viewability.getLong("display_time");
                                String message = "display_time[" + adInfoConfig.vimpDisplayTime + "]";
                                Intrinsics.checkNotNullParameter(message, "msg");
                                if (AdSignalUtils.debugLogging && AdSignalUtils.traceLogging) {
                                    Log.i("cytazo", message);
                                }

                            }
                            if (viewability.has("timer_interval")) {
                                adInfoConfig.vimpTimerInterval = viewability.getLong("timer_interval");
                                String message = "timer_interval[" + adInfoConfig.vimpTimerInterval + "]";
                                Intrinsics.checkNotNullParameter(message, "msg");
                                if (AdSignalUtils.debugLogging && AdSignalUtils.traceLogging) {
                                    Log.i("cytazo", message);
                                }

                            }
                        } else if (Intrinsics.areEqual(next, "inventory")) {
                            JSONObject inventory = json.getJSONObject(next);
                            if (inventory.has("availability_check")) {
                                value = inventory.getInt("availability_check");
                                adInfoConfig.availabilityCheck = value;
                                String message = "availability_check[" + adInfoConfig.availabilityCheck + "]";
                                Intrinsics.checkNotNullParameter(message, "msg");
                                if (AdSignalUtils.debugLogging && AdSignalUtils.traceLogging) {
                                    Log.i("cytazo", message);
                                }

                            }
                        } else if (Intrinsics.areEqual(next, "callback_check")) {
                            JSONObject callbackCheck = json.getJSONObject(next);
                            if (callbackCheck.has("generate_missing_callback")) {
                                value = callbackCheck.getInt("generate_missing_callback");
                                adInfoConfig.generateMissingCallback = value;
                                String message = "generate_missing_callback[" + adInfoConfig.generateMissingCallback + "]";
                                Intrinsics.checkNotNullParameter(message, "msg");
                                if (AdSignalUtils.debugLogging && AdSignalUtils.traceLogging) {
                                    Log.i("cytazo", message);
                                }

                            }
                            if (callbackCheck.has("check_ad_view")) {
                                value = callbackCheck.getInt("check_ad_view");
                                adInfoConfig.checkAdView = value;
                                String message = "check_ad_view[" + adInfoConfig.checkAdView + "]";
                                Intrinsics.checkNotNullParameter(message, "msg");
                                if (AdSignalUtils.debugLogging && AdSignalUtils.traceLogging) {
                                    Log.i("cytazo", message);
                                }

                            }
                        }
                    }
                }
            } catch (JSONException e) {
                // Error logging here depends only on debugLogging, not on traceLogging.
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
        // Runs on every path, including null, blank or unparsable input, and always replaces the
        // session's previous config object.
        adLoadSession.config = adInfoConfig;
    }

    /**
     * Tries the plain name first, then the name wrapped in backticks, for cursors whose column
     * labels keep the quotes. If neither exists, getColumnIndexOrThrow throws
     * IllegalArgumentException.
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
     * Returns false for a null context, a failing service lookup or cast, or no active network,
     * and swallows any exception. Otherwise only isConnected on the active network decides.
     */
    public static boolean isNetworkConnected(Context context) {
        if (context == null) {
            return false;
        }
        NetworkInfo activeNetworkInfo = null;
        try {
            activeNetworkInfo = ((ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE)).getActiveNetworkInfo();
        } catch (Exception e) {
        }
        return activeNetworkInfo != null ? activeNetworkInfo.isConnected() : false;
    }

    public static boolean isNotEmpty(String str) {
        return !isEmpty(str, false);
    }

    /**
     * Copies the stream into a temporary font file, loads it and deletes the file on every exit
     * path, including success. Returns null when no temp file could be made, when the copy reports
     * failure, or when loading throws a RuntimeException.
     */
    public Typeface createTypefaceFromStream(Context context, InputStream inputStream) {
        File tempFile = AdSignalUtils.createFontTempFile(context);
        if (tempFile == null) {
            return null;
        }
        try {
            if (AdSignalUtils.copyStreamToFile(inputStream, tempFile)) {
                return Typeface.createFromFile(tempFile.getPath());
            }
            return null;
        } catch (RuntimeException e) {
            tempFile.delete();
            return null;
        } finally {
            tempFile.delete();
        }
    }

    /**
     * The same contract as createTypefaceFromStream, with the font copied from raw resource id.
     */
    public Typeface createTypefaceFromResource(Context context, Resources resources, int id, String path, int style) {
        File tempFile = AdSignalUtils.createFontTempFile(context);
        if (tempFile == null) {
            return null;
        }
        try {
            if (AdSignalUtils.copyRawResource(tempFile, resources, id)) {
                return Typeface.createFromFile(tempFile.getPath());
            }
            return null;
        } catch (RuntimeException e) {
            tempFile.delete();
            return null;
        } finally {
            tempFile.delete();
        }
    }
    /**
     * Picks the font closest to the requested style. Bit 1 of style asks for weight 700 instead of
     * 400 and bit 2 asks for italic, matching Typeface.BOLD and Typeface.ITALIC.
     */
    public FontsContractCompat.FontInfo findClosestFont(FontsContractCompat.FontInfo[] fonts, int style) {
        FontsContractCompat.FontInfo bestFont = null;
        int targetWeight = (style & 1) == 0 ? 400 : 700;
        boolean targetItalic = (style & 2) != 0;
        int bestScore = Integer.MAX_VALUE;

        for (FontsContractCompat.FontInfo font : fonts) {
            // Weight distance counts double and an italic mismatch adds 1. A one-point weight
            // difference therefore outweighs italic, which only decides between equal weight
            // distances: for bold italic, a 700 upright font scores 1 and beats a 600 italic font
            // at 200.
            int score = Math.abs(font.getWeight() - targetWeight) * 2;
            if (font.isItalic() != targetItalic) {
                score++;
            }

            // The strict comparison keeps the first of equally scored fonts, and an empty array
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
