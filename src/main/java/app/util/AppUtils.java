/*
 * Collects unrelated static helpers that share no instance state. Ad workers are built by
 * reflection from a network key, and lookup or construction exceptions are caught and logged only
 * when AdSignalUtils.debugLogging is set. Device, app and locale lookups fall back to an empty
 * string or the raw input. API-level branches cover edge effects and tooltips, and a trace check
 * falls back to reflection. Some results are cached in static fields: the country table in
 * CountryCodes, the reflected trace method and tag, and the loader thread with its class loader.
 * createClient forwards to buildClient, which throws unless a subclass overrides it.
 */
package app.util;

import android.content.Context;
import android.content.res.Resources;
import android.os.Build;
import android.os.Looper;
import android.os.Parcel;
import android.os.Parcelable;
import android.os.Trace;
import android.provider.Settings;
import android.telephony.TelephonyManager;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.EdgeEffect;

import ad.loader.AdNetworkWorker;
import ad.loader.BannerWorker;
import ad.loader.RectangleWorker;

import api.Client;
import api.ConnectionCallbacks;
import api.OnConnectionFailedListener;

import app.ads.AdLogger;
import app.ads.DebugLogState;

import async.PendingResult;

import kotlin.jvm.internal.Intrinsics;

import client.ClientSettings;

import com.google.android.gms.internal.ads.Su;
import com.google.android.gms.internal.ads.k8;

import data.CountryCodes;

import debug.DebugSettingsRequest;

import deferred.CompletionHandler;
import deferred.DeferredTag;

import dynamite.DynamiteLoaderThread;

import edgeeffect.EdgeEffectApi31;
import androidx.core.widget.EdgeEffectCompat;

import futures.SafeFuture;
import futures.Completer;
import futures.SettableResult;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.HashMap;

import app.signal.AdSignalUtils;

import task.Deferred;

import widget.TooltipHandler;

/**
 * Abstract base that groups static helpers for ads, device info, tracing, and tooltips. Subclasses
 * may override buildClient.
 */
public abstract class AppUtils
{
    /**
     * Reads an int presence flag first. Nonzero means the creator builds the object from the bytes
     * that follow, and zero returns null without reading more. The writer must have written the
     * flag the same way, or every later read from the parcel is shifted.
     */
    public static Object readNullableParcelable( Parcel parcel, Parcelable.Creator creator )
    {
        return parcel.readInt() != 0 ? creator.createFromParcel( parcel ) : null;
    }

    /**
     * Wraps a Deferred in a SafeFuture whose completion follows the request. If
     * registering the completion handler throws, the returned future is already failed with that
     * exception rather than the exception propagating.
     */
    public static SafeFuture toListenableFuture( final Deferred deferred )
    {
        // The resolver is wired to its cancellation result and to the future before the handler is
        // registered, so the handler can complete the future as soon as the deferred finishes.
        Completer resolver;
        resolver = new Completer();
        resolver.cancellationFuture = new SettableResult();
        final SafeFuture future = new SafeFuture( resolver );
        // Back-reference from the resolver to the future it completes; the future already holds
        // the resolver from its constructor.
        resolver.future = future;
        // The class serves as the tag until registration succeeds, and stays the tag if
        // registration throws.
        resolver.tag = DeferredTag.class;
        try
        {
            // CompletionHandler holds both the resolver and the deferred, so it can pass the
            // deferred's outcome on to the future when it runs.
            deferred.invokeOnCompletion( false, true, new CompletionHandler( resolver, deferred ) );
            StringBuilder sb = new StringBuilder();
            sb.append( "Deferred.asListenableFuture" );
            // The descriptive tag is set only after invokeOnCompletion returned normally.
            resolver.tag = sb.toString();
        }
        catch ( Exception e )
        {
            // The failure is set on the future's delegate, so callers see the exception when they
            // read the future and not at this call.
            future.delegate.setException( e );
        }
        return future;
    }

    /**
     * Accepts only the five adType values tested below, and any other value only logs an error.
     * For accepted types, the key's prefix picks the class: "1" or "9" use the shared
     * AdNetworkWorker_Banner with the key passed to its String constructor, and "8" creates
     * nothing. Any other key names its own class, so "6016" loads AdNetworkWorker_6016 in
     * AdNetworkWorker's package through the no-arg constructor. The instance is neither returned
     * nor stored, so whatever it does must happen in its constructor.
     */
    public static void createAdNetworkWorker( int adType, String adNetworkKey )
    {
        // Sits outside the try, so a null key throws to the caller instead of being logged.
        Intrinsics.checkNotNullParameter( adNetworkKey, "adNetworkKey" );
        try
        {
            if ( adType == 14 || adType == 12 || adType == 16 || adType == 23 || adType == 9 )
            {

                // Prefixes are tested in order and only on the first character, so a key such as
                // "19" takes the _Banner path.
                if ( adNetworkKey.startsWith( "1" ) || adNetworkKey.startsWith( "9" ) )
                {
                    // Building the name from AdNetworkWorker's own package keeps the lookup
                    // correct if the classes move together. If getPackage returns null, the check
                    // below throws and the catch logs it.
                    Package p = AdNetworkWorker.class.getPackage();
                    Intrinsics.checkNotNullExpressionValue( p, "AdNetworkWorker::class.java.`package`" );
                    final StringBuilder sb = new StringBuilder();
                    sb.append( p.getName() );
                    sb.append( ".AdNetworkWorker_Banner" );
                    String workerName = sb.toString();
                    final StringBuilder sb2 = new StringBuilder();
                    sb2.append( "AdNetworkWorker_ workerName[" );
                    sb2.append( workerName );
                    sb2.append( ']' );
                    if ( AdSignalUtils.debugLogging )
                    {
                        Log.d( "cytazo", sb2.toString() );
                    }
                    // Requires a public constructor taking a String. A missing class or
                    // constructor, or a constructor that throws, ends in the catch below.
                    Class.forName( workerName ).getConstructor( String.class ).newInstance( adNetworkKey );
                }
                else if ( adNetworkKey.startsWith( "8" ) )
                {
                    // keys starting with "8" get no worker
                }
                else
                {
                    Package p = AdNetworkWorker.class.getPackage();
                    Intrinsics.checkNotNullExpressionValue( p, "AdNetworkWorker::class.java.`package`" );
                    final StringBuilder sb = new StringBuilder();
                    sb.append( p.getName() );
                    sb.append( ".AdNetworkWorker_" );
                    sb.append( adNetworkKey );
                    String workerName = sb.toString();
                    final StringBuilder sb2 = new StringBuilder();
                    sb2.append( "AdNetworkWorker_ workerName[" );
                    sb2.append( workerName );
                    sb2.append( ']' );
                    if ( AdSignalUtils.debugLogging )
                    {
                        Log.d( "cytazo", sb2.toString() );
                    }
                    // Class.newInstance needs an accessible no-arg constructor, and the key
                    // reaches the worker only through the class name.
                    Class.forName( workerName ).newInstance();
                }
                // Each of the three branches returns here, so the type error below is logged only
                // for an unaccepted adType.
                return;
            }

            final StringBuilder sb = new StringBuilder();
            sb.append( "Setting AdNetwork Type Error AdNetworkKey=" );
            sb.append( adNetworkKey );
            sb.append( ", adType=" );
            sb.append( adType );
            if ( AdSignalUtils.debugLogging )
            {
                Log.e( "cytazo", sb.toString() );
            }
        }
        catch ( Exception e )
        {
            // Logs the key alone and not the exception, so which step failed (class lookup,
            // constructor or construction) is not recorded.
            final StringBuilder sb = new StringBuilder();
            sb.append( "createWorker failed. " );
            sb.append( adNetworkKey );
            if ( AdSignalUtils.debugLogging )
            {
                Log.e( "cytazo", sb.toString() );
            }
        }
    }

    /**
     * Same lookup as for network workers, but here keys starting with "8" also map to the shared
     * _Banner class instead of creating nothing. There is no adType filter. The worker is returned,
     * or null when none is created; createRectangleWorker returns its worker the same way.
     */
    public static Object createBannerWorker( final String adNetworkKey )
    {
        Intrinsics.checkNotNullParameter( adNetworkKey, "adNetworkKey" );
        try
        {
            // The three prefixes share one class. The key still reaches it through the String
            // constructor, which tells the networks apart.
            if ( adNetworkKey.startsWith( "1" ) || adNetworkKey.startsWith( "8" ) || adNetworkKey.startsWith( "9" ) )
            {
                Package p = BannerWorker.class.getPackage();
                Intrinsics.checkNotNullExpressionValue( p, "BannerWorker::class.java.`package`" );
                final StringBuilder sb = new StringBuilder();
                sb.append( p.getName() );
                sb.append( ".BannerWorker_Banner" );
                final String workerName = sb.toString();
                final StringBuilder sb2 = new StringBuilder();
                sb2.append( "workerName[" );
                sb2.append( workerName );
                sb2.append( ']' );
                if ( AdSignalUtils.debugLogging )
                {
                    Log.d( "cytazo", sb2.toString() );
                }
                // Returns the new worker straight from the reflective call. Failures fall through
                // to the catch and then to null.
                return Class.forName( workerName ).getConstructor( String.class ).newInstance( adNetworkKey );
            }
            else
            {
                final Package p = BannerWorker.class.getPackage();
                Intrinsics.checkNotNullExpressionValue( p, "BannerWorker::class.java.`package`" );
                final StringBuilder sb = new StringBuilder();
                sb.append( p.getName() );
                sb.append( ".BannerWorker_" );
                sb.append( adNetworkKey );
                final String workerName = sb.toString();
                final StringBuilder sb2 = new StringBuilder();
                sb2.append( "workerName[" );
                sb2.append( workerName );
                sb2.append( ']' );
                if ( AdSignalUtils.debugLogging )
                {
                    Log.d( "cytazo", sb2.toString() );
                }
                // The key is part of the class name here. For example, "6016" loads
                // BannerWorker_6016 from BannerWorker's package.
                return Class.forName( workerName ).newInstance();
            }
        }
        catch ( Exception e )
        {
            final StringBuilder sb = new StringBuilder();
            sb.append( "createWorker failed. " );
            sb.append( adNetworkKey );
            if ( AdSignalUtils.debugLogging )
            {
                Log.e( "cytazo", sb.toString() );
            }
        }
        // Reached only after an exception, because both branches above return.
        return null;
    }
    /**
     * Keys starting with "8", "1" or "9" get the shared RectangleWorker_Banner built with the key.
     * Only the three exact keys listed below get a class of their own, through the no-arg
     * constructor. Any other key returns null without logging anything.
     */
    public static Object createRectangleWorker( final String adNetworkKey )
    {
        Intrinsics.checkNotNullParameter( adNetworkKey, "adNetworkKey" );
        try
        {
            if ( adNetworkKey.startsWith( "8" ) || adNetworkKey.startsWith( "1" ) || adNetworkKey.startsWith( "9" ) )
            {
                Package p = RectangleWorker.class.getPackage();
                Intrinsics.checkNotNullExpressionValue( p, "RectangleWorker::class.java.`package`" );
                final StringBuilder sb = new StringBuilder();
                sb.append( p.getName() );
                sb.append( ".RectangleWorker_Banner" );
                final String workerName = sb.toString();
                final StringBuilder sb2 = new StringBuilder();
                sb2.append( "Rectangle workerName[" );
                sb2.append( workerName );
                sb2.append( ']' );
                if ( AdSignalUtils.debugLogging )
                {
                    Log.d( "cytazo", sb2.toString() );
                }
                return Class.forName( workerName ).getConstructor( String.class ).newInstance( adNetworkKey );
            }
            else if ( adNetworkKey.equals( "6016" ) || adNetworkKey.equals( "6018" ) || adNetworkKey.equals( "6019" ))
            {
                Package p = RectangleWorker.class.getPackage();
                Intrinsics.checkNotNullExpressionValue( p, "RectangleWorker::class.java.`package`" );
                final StringBuilder sb = new StringBuilder();
                sb.append( p.getName() );
                sb.append( ".RectangleWorker_" );
                sb.append( adNetworkKey );
                final String workerName = sb.toString();
                // This branch logs nothing on success, unlike the shared-class branch above.
                return Class.forName( workerName ).newInstance();
            }
        }
        catch ( Exception e )
        {
            final StringBuilder sb = new StringBuilder();
            sb.append( "createWorker failed. " );
            sb.append( adNetworkKey );
            if ( AdSignalUtils.debugLogging )
            {
                Log.e( "cytazo", sb.toString() );
            }
        }
        return null;
    }

    /**
     * Looks up the string resource named "app_name" in the app's own package by name at runtime.
     * getIdentifier returns 0 when there is no such resource, and every failure path gives ""
     * instead of null.
     */
    public static String getAppName( Context context )
    {
        if ( context == null )
        {
            return "";
        }
        int identifier = context.getResources().getIdentifier( "app_name", "string", context.getPackageName() );
        if ( identifier != 0 )
        {
            try
            {
                return context.getResources().getString( identifier );
            }
            catch ( Resources.NotFoundException e )
            {
                return "";
            }
        }
        return "";
    }

    /**
     * Any failure returns "", including a null context, whose NullPointerException the catch also
     * takes. PackageInfo.versionName may itself be null and is returned as it is.
     */
    public static String getAppVersionName( Context context )
    {
        try
        {
            return context.getPackageManager().getPackageInfo( context.getPackageName(), 0 ).versionName;
        }
        catch ( Exception e )
        {
            return "";
        }
    }

    /**
     * Returns the SIM operator code (MCC followed by MNC). Codes listed in the switch are replaced
     * by a carrier name, and any other code, including "", is returned unchanged. A null context
     * gives "" before the system service is touched.
     */
    public static String getCarrierName( Context context )
    {
        if ( context == null )
        {
            return "";
        }
        TelephonyManager telephonyManager = null;
        try
        {
            telephonyManager = (TelephonyManager) context.getSystemService( Context.TELEPHONY_SERVICE );
        }
        catch ( Exception e )
        {
            return "";
        }
        String simOperator = telephonyManager.getSimOperator();
        // Starts from "" because a switch on a null String throws a NullPointerException, while ""
        // just takes the default case.
        String operator = "";
        if ( simOperator != null )
        {
            operator = simOperator;
        }
        // Map the MCC/MNC of Japanese carriers to their names
        switch ( operator )
        {
            case "44000":
            case "44020":
            case "44021":
            case "44101":
                return "SOFTBANK";
            case "44010":
                return "DOCOMO";
            case "44050":
            case "44051":
            case "44052":
            case "44053":
            case "44054":
            case "44070":
            case "44071":
            case "44072":
            case "44073":
            case "44074":
            case "44075":
            case "44076":
                return "KDDI";
            default:
                return operator;
        }
    }

    /**
     * Maps the configuration locale's two-letter country to the three-letter ISO 3166 code, so
     * "JP" gives "JPN". A country missing from the table, or an empty one, is returned unchanged.
     */
    public static String getCountryCode3( Context context )
    {
        if ( context == null )
        {
            return "";
        }
        final String country = context.getResources().getConfiguration().locale.getCountry();
        // The table is built on the first call and kept in CountryCodes.countryCodes, so later
        // calls only do the lookup.
        if ( CountryCodes.countryCodes == null )
        {
            CountryCodes.countryCodes = new HashMap();
            CountryCodes.countryCodes.put( "AF", "AFG" );
            CountryCodes.countryCodes.put( "AL", "ALB" );
            CountryCodes.countryCodes.put( "DZ", "DZA" );
            CountryCodes.countryCodes.put( "AS", "ASM" );
            CountryCodes.countryCodes.put( "AD", "AND" );
            CountryCodes.countryCodes.put( "AO", "AGO" );
            CountryCodes.countryCodes.put( "AI", "AIA" );
            CountryCodes.countryCodes.put( "AQ", "ATA" );
            CountryCodes.countryCodes.put( "AG", "ATG" );
            CountryCodes.countryCodes.put( "AR", "ARG" );
            CountryCodes.countryCodes.put( "AM", "ARM" );
            CountryCodes.countryCodes.put( "AW", "ABW" );
            CountryCodes.countryCodes.put( "AU", "AUS" );
            CountryCodes.countryCodes.put( "AT", "AUT" );
            CountryCodes.countryCodes.put( "AZ", "AZE" );
            CountryCodes.countryCodes.put( "BS", "BHS" );
            CountryCodes.countryCodes.put( "BH", "BHR" );
            CountryCodes.countryCodes.put( "BD", "BGD" );
            CountryCodes.countryCodes.put( "BB", "BRB" );
            CountryCodes.countryCodes.put( "BY", "BLR" );
            CountryCodes.countryCodes.put( "BE", "BEL" );
            CountryCodes.countryCodes.put( "BZ", "BLZ" );
            CountryCodes.countryCodes.put( "BJ", "BEN" );
            CountryCodes.countryCodes.put( "BM", "BMU" );
            CountryCodes.countryCodes.put( "BT", "BTN" );
            CountryCodes.countryCodes.put( "BO", "BOL" );
            CountryCodes.countryCodes.put( "BA", "BIH" );
            CountryCodes.countryCodes.put( "BW", "BWA" );
            CountryCodes.countryCodes.put( "BV", "BVT" );
            CountryCodes.countryCodes.put( "BR", "BRA" );
            CountryCodes.countryCodes.put( "IO", "IOT" );
            CountryCodes.countryCodes.put( "VG", "VGB" );
            CountryCodes.countryCodes.put( "BN", "BRN" );
            CountryCodes.countryCodes.put( "BG", "BGR" );
            CountryCodes.countryCodes.put( "BF", "BFA" );
            CountryCodes.countryCodes.put( "BI", "BDI" );
            CountryCodes.countryCodes.put( "KH", "KHM" );
            CountryCodes.countryCodes.put( "CM", "CMR" );
            CountryCodes.countryCodes.put( "CA", "CAN" );
            CountryCodes.countryCodes.put( "CV", "CPV" );
            CountryCodes.countryCodes.put( "KY", "CYM" );
            CountryCodes.countryCodes.put( "CF", "CAF" );
            CountryCodes.countryCodes.put( "TD", "TCD" );
            CountryCodes.countryCodes.put( "CL", "CHL" );
            CountryCodes.countryCodes.put( "CN", "CHN" );
            CountryCodes.countryCodes.put( "CX", "CXR" );
            CountryCodes.countryCodes.put( "CC", "CCK" );
            CountryCodes.countryCodes.put( "CO", "COL" );
            CountryCodes.countryCodes.put( "KM", "COM" );
            CountryCodes.countryCodes.put( "CD", "COD" );
            CountryCodes.countryCodes.put( "CG", "COG" );
            CountryCodes.countryCodes.put( "CK", "COK" );
            CountryCodes.countryCodes.put( "CR", "CRI" );
            CountryCodes.countryCodes.put( "CI", "CIV" );
            CountryCodes.countryCodes.put( "CU", "CUB" );
            CountryCodes.countryCodes.put( "CY", "CYP" );
            CountryCodes.countryCodes.put( "CZ", "CZE" );
            CountryCodes.countryCodes.put( "DK", "DNK" );
            CountryCodes.countryCodes.put( "DJ", "DJI" );
            CountryCodes.countryCodes.put( "DM", "DMA" );
            CountryCodes.countryCodes.put( "DO", "DOM" );
            CountryCodes.countryCodes.put( "EC", "ECU" );
            CountryCodes.countryCodes.put( "EG", "EGY" );
            CountryCodes.countryCodes.put( "SV", "SLV" );
            CountryCodes.countryCodes.put( "GQ", "GNQ" );
            CountryCodes.countryCodes.put( "ER", "ERI" );
            CountryCodes.countryCodes.put( "EE", "EST" );
            CountryCodes.countryCodes.put( "ET", "ETH" );
            CountryCodes.countryCodes.put( "FO", "FRO" );
            CountryCodes.countryCodes.put( "FK", "FLK" );
            CountryCodes.countryCodes.put( "FJ", "FJI" );
            CountryCodes.countryCodes.put( "FI", "FIN" );
            CountryCodes.countryCodes.put( "FR", "FRA" );
            CountryCodes.countryCodes.put( "GF", "GUF" );
            CountryCodes.countryCodes.put( "PF", "PYF" );
            CountryCodes.countryCodes.put( "TF", "ATF" );
            CountryCodes.countryCodes.put( "GA", "GAB" );
            CountryCodes.countryCodes.put( "GM", "GMB" );
            CountryCodes.countryCodes.put( "GE", "GEO" );
            CountryCodes.countryCodes.put( "DE", "DEU" );
            CountryCodes.countryCodes.put( "GH", "GHA" );
            CountryCodes.countryCodes.put( "GI", "GIB" );
            CountryCodes.countryCodes.put( "GR", "GRC" );
            CountryCodes.countryCodes.put( "GL", "GRL" );
            CountryCodes.countryCodes.put( "GD", "GRD" );
            CountryCodes.countryCodes.put( "GP", "GLP" );
            CountryCodes.countryCodes.put( "GU", "GUM" );
            CountryCodes.countryCodes.put( "GT", "GTM" );
            CountryCodes.countryCodes.put( "GN", "GIN" );
            CountryCodes.countryCodes.put( "GW", "GNB" );
            CountryCodes.countryCodes.put( "GY", "GUY" );
            CountryCodes.countryCodes.put( "HT", "HTI" );
            CountryCodes.countryCodes.put( "HM", "HMD" );
            CountryCodes.countryCodes.put( "VA", "VAT" );
            CountryCodes.countryCodes.put( "HN", "HND" );
            CountryCodes.countryCodes.put( "HK", "HKG" );
            CountryCodes.countryCodes.put( "HR", "HRV" );
            CountryCodes.countryCodes.put( "HU", "HUN" );
            CountryCodes.countryCodes.put( "IS", "ISL" );
            CountryCodes.countryCodes.put( "IN", "IND" );
            CountryCodes.countryCodes.put( "ID", "IDN" );
            CountryCodes.countryCodes.put( "IR", "IRN" );
            CountryCodes.countryCodes.put( "IQ", "IRQ" );
            CountryCodes.countryCodes.put( "IE", "IRL" );
            CountryCodes.countryCodes.put( "IL", "ISR" );
            CountryCodes.countryCodes.put( "IT", "ITA" );
            CountryCodes.countryCodes.put( "JM", "JAM" );
            CountryCodes.countryCodes.put( "JP", "JPN" );
            CountryCodes.countryCodes.put( "JO", "JOR" );
            CountryCodes.countryCodes.put( "KZ", "KAZ" );
            CountryCodes.countryCodes.put( "KE", "KEN" );
            CountryCodes.countryCodes.put( "KI", "KIR" );
            CountryCodes.countryCodes.put( "KP", "PRK" );
            CountryCodes.countryCodes.put( "KR", "KOR" );
            CountryCodes.countryCodes.put( "KW", "KWT" );
            CountryCodes.countryCodes.put( "KG", "KGZ" );
            CountryCodes.countryCodes.put( "LA", "LAO" );
            CountryCodes.countryCodes.put( "LV", "LVA" );
            CountryCodes.countryCodes.put( "LB", "LBN" );
            CountryCodes.countryCodes.put( "LS", "LSO" );
            CountryCodes.countryCodes.put( "LR", "LBR" );
            CountryCodes.countryCodes.put( "LY", "LBY" );
            CountryCodes.countryCodes.put( "LI", "LIE" );
            CountryCodes.countryCodes.put( "LT", "LTU" );
            CountryCodes.countryCodes.put( "LU", "LUX" );
            CountryCodes.countryCodes.put( "MO", "MAC" );
            CountryCodes.countryCodes.put( "MK", "MKD" );
            CountryCodes.countryCodes.put( "MG", "MDG" );
            CountryCodes.countryCodes.put( "MW", "MWI" );
            CountryCodes.countryCodes.put( "MY", "MYS" );
            CountryCodes.countryCodes.put( "MV", "MDV" );
            CountryCodes.countryCodes.put( "ML", "MLI" );
            CountryCodes.countryCodes.put( "MT", "MLT" );
            CountryCodes.countryCodes.put( "MH", "MHL" );
            CountryCodes.countryCodes.put( "MQ", "MTQ" );
            CountryCodes.countryCodes.put( "MR", "MRT" );
            CountryCodes.countryCodes.put( "MU", "MUS" );
            CountryCodes.countryCodes.put( "YT", "MYT" );
            CountryCodes.countryCodes.put( "MX", "MEX" );
            CountryCodes.countryCodes.put( "FM", "FSM" );
            CountryCodes.countryCodes.put( "MD", "MDA" );
            CountryCodes.countryCodes.put( "MC", "MCO" );
            CountryCodes.countryCodes.put( "MN", "MNG" );
            CountryCodes.countryCodes.put( "MS", "MSR" );
            CountryCodes.countryCodes.put( "MA", "MAR" );
            CountryCodes.countryCodes.put( "MZ", "MOZ" );
            CountryCodes.countryCodes.put( "MM", "MMR" );
            CountryCodes.countryCodes.put( "NA", "NAM" );
            CountryCodes.countryCodes.put( "NR", "NRU" );
            CountryCodes.countryCodes.put( "NP", "NPL" );
            CountryCodes.countryCodes.put( "AN", "ANT" );
            CountryCodes.countryCodes.put( "NL", "NLD" );
            CountryCodes.countryCodes.put( "NC", "NCL" );
            CountryCodes.countryCodes.put( "NZ", "NZL" );
            CountryCodes.countryCodes.put( "NI", "NIC" );
            CountryCodes.countryCodes.put( "NE", "NER" );
            CountryCodes.countryCodes.put( "NG", "NGA" );
            CountryCodes.countryCodes.put( "NU", "NIU" );
            CountryCodes.countryCodes.put( "NF", "NFK" );
            CountryCodes.countryCodes.put( "MP", "MNP" );
            CountryCodes.countryCodes.put( "NO", "NOR" );
            CountryCodes.countryCodes.put( "OM", "OMN" );
            CountryCodes.countryCodes.put( "PK", "PAK" );
            CountryCodes.countryCodes.put( "PW", "PLW" );
            CountryCodes.countryCodes.put( "PS", "PSE" );
            CountryCodes.countryCodes.put( "PA", "PAN" );
            CountryCodes.countryCodes.put( "PG", "PNG" );
            CountryCodes.countryCodes.put( "PY", "PRY" );
            CountryCodes.countryCodes.put( "PE", "PER" );
            CountryCodes.countryCodes.put( "PH", "PHL" );
            CountryCodes.countryCodes.put( "PN", "PCN" );
            CountryCodes.countryCodes.put( "PL", "POL" );
            CountryCodes.countryCodes.put( "PT", "PRT" );
            CountryCodes.countryCodes.put( "PR", "PRI" );
            CountryCodes.countryCodes.put( "QA", "QAT" );
            CountryCodes.countryCodes.put( "RE", "REU" );
            CountryCodes.countryCodes.put( "RO", "ROU" );
            CountryCodes.countryCodes.put( "RU", "RUS" );
            CountryCodes.countryCodes.put( "RW", "RWA" );
            CountryCodes.countryCodes.put( "SH", "SHN" );
            CountryCodes.countryCodes.put( "KN", "KNA" );
            CountryCodes.countryCodes.put( "LC", "LCA" );
            CountryCodes.countryCodes.put( "PM", "SPM" );
            CountryCodes.countryCodes.put( "VC", "VCT" );
            CountryCodes.countryCodes.put( "WS", "WSM" );
            CountryCodes.countryCodes.put( "SM", "SMR" );
            CountryCodes.countryCodes.put( "ST", "STP" );
            CountryCodes.countryCodes.put( "SA", "SAU" );
            CountryCodes.countryCodes.put( "SN", "SEN" );
            CountryCodes.countryCodes.put( "CS", "SCG" );
            CountryCodes.countryCodes.put( "SC", "SYC" );
            CountryCodes.countryCodes.put( "SL", "SLE" );
            CountryCodes.countryCodes.put( "SG", "SGP" );
            CountryCodes.countryCodes.put( "SK", "SVK" );
            CountryCodes.countryCodes.put( "SI", "SVN" );
            CountryCodes.countryCodes.put( "SB", "SLB" );
            CountryCodes.countryCodes.put( "SO", "SOM" );
            CountryCodes.countryCodes.put( "ZA", "ZAF" );
            CountryCodes.countryCodes.put( "GS", "SGS" );
            CountryCodes.countryCodes.put( "ES", "ESP" );
            CountryCodes.countryCodes.put( "LK", "LKA" );
            CountryCodes.countryCodes.put( "SD", "SDN" );
            CountryCodes.countryCodes.put( "SR", "SUR" );
            CountryCodes.countryCodes.put( "SJ", "SJM" );
            CountryCodes.countryCodes.put( "SZ", "SWZ" );
            CountryCodes.countryCodes.put( "SE", "SWE" );
            CountryCodes.countryCodes.put( "CH", "CHE" );
            CountryCodes.countryCodes.put( "SY", "SYR" );
            CountryCodes.countryCodes.put( "TW", "TWN" );
            CountryCodes.countryCodes.put( "TJ", "TJK" );
            CountryCodes.countryCodes.put( "TZ", "TZA" );
            CountryCodes.countryCodes.put( "TH", "THA" );
            CountryCodes.countryCodes.put( "TL", "TLS" );
            CountryCodes.countryCodes.put( "TG", "TGO" );
            CountryCodes.countryCodes.put( "TK", "TKL" );
            CountryCodes.countryCodes.put( "TO", "TON" );
            CountryCodes.countryCodes.put( "TT", "TTO" );
            CountryCodes.countryCodes.put( "TN", "TUN" );
            CountryCodes.countryCodes.put( "TR", "TUR" );
            CountryCodes.countryCodes.put( "TM", "TKM" );
            CountryCodes.countryCodes.put( "TC", "TCA" );
            CountryCodes.countryCodes.put( "TV", "TUV" );
            CountryCodes.countryCodes.put( "VI", "VIR" );
            CountryCodes.countryCodes.put( "UG", "UGA" );
            CountryCodes.countryCodes.put( "UA", "UKR" );
            CountryCodes.countryCodes.put( "AE", "ARE" );
            CountryCodes.countryCodes.put( "GB", "GBR" );
            CountryCodes.countryCodes.put( "UM", "UMI" );
            CountryCodes.countryCodes.put( "US", "USA" );
            CountryCodes.countryCodes.put( "UY", "URY" );
            CountryCodes.countryCodes.put( "UZ", "UZB" );
            CountryCodes.countryCodes.put( "VU", "VUT" );
            CountryCodes.countryCodes.put( "VE", "VEN" );
            CountryCodes.countryCodes.put( "VN", "VNM" );
            CountryCodes.countryCodes.put( "WF", "WLF" );
            CountryCodes.countryCodes.put( "EH", "ESH" );
            CountryCodes.countryCodes.put( "YE", "YEM" );
            CountryCodes.countryCodes.put( "ZM", "ZMB" );
            CountryCodes.countryCodes.put( "ZW", "ZWE" );
        }
        // A miss gives null from get, so the fallback below returns the input code itself.
        final String code = (String) CountryCodes.countryCodes.get(country);
        return (code != null) ? code : country;
    }

    /**
     * Below API 31 there is no distance to report, so 0 is returned as if the effect were at rest.
     */
    public static float getEdgeDistance( EdgeEffect edgeEffect )
    {
        if ( Build.VERSION.SDK_INT >= 31 )
        {
            return EdgeEffectApi31.getDistance( edgeEffect );
        }
        return 0.0f;
    }

    /**
     * Joins the fields with "/" in a fixed order. The release string directly follows "Android"
     * with no separator, and any field that is empty leaves two slashes next to each other.
     */
    public static String getDeviceInfo()
    {
        return "Android" + Build.VERSION.RELEASE + "/" + Build.BRAND + "/" + Build.MODEL + "/" + Build.MANUFACTURER + "/" + Build.PRODUCT + "/" + Build.DISPLAY;
    }

    /**
     * Returns whether tracing is on, preferring the public Trace.isEnabled. Where that method is
     * missing, it falls back to calling Trace.isTagEnabled with TRACE_TAG_APP by reflection. Both
     * reflected values are cached in static fields after the first lookup.
     */
    public static boolean isTraceEnabled()
    {
        boolean enabled = false;
        try
        {
            // Runs only while no reflected method is cached. When Trace.isEnabled is missing, the
            // Error is caught and control moves to the reflective path.
            if ( isTagEnabledMethod == null )
            {
                return Trace.isEnabled();
            }
        }
        catch ( NoSuchMethodError | NoClassDefFoundError t )
        {
            // fall back to the hidden isTagEnabled method below
        }
        try
        {
            // The field and the method are looked up together, once. Later calls find
            // isTagEnabledMethod set and skip straight to the invoke.
            if ( isTagEnabledMethod == null )
            {
                traceTagApp = Trace.class.getField( "TRACE_TAG_APP" ).getLong( null );
                isTagEnabledMethod = Trace.class.getMethod( "isTagEnabled", Long.TYPE );
            }
            // A static method, so the receiver is null. The tag is boxed into the argument array,
            // and the result is unboxed to boolean.
            enabled = (Boolean) isTagEnabledMethod.invoke( null, new Object[]
                    {traceTagApp} );
        }
        catch ( Exception exc )
        {
            // An exception thrown inside isTagEnabled is rethrown unchecked, with
            // RuntimeExceptions kept as they are. Lookup or access failures are only logged, and
            // the result stays false.
            if ( exc instanceof InvocationTargetException )
            {
                Throwable cause = exc.getCause();
                if ( cause instanceof RuntimeException )
                {
                    throw ( RuntimeException ) cause;
                }
                throw new RuntimeException(cause);
            }
            Log.v( "Trace", "Unable to call isTagEnabled via reflection", exc );
        }
        return enabled;
    }

    /**
     * Returns a capacity that holds expectedSize entries without crossing a 0.75 load factor. For
     * example, 12 gives (int)(12 / 0.75 + 1) = 17, and 2 gives 3. Negative input is returned
     * unchanged, and anything at or above 1 << 30 clamps to Integer.MAX_VALUE.
     */
    public static int nextCapacity( int expectedSize )
    {
        if ( expectedSize >= 0 )
        {
            if ( expectedSize < 3 )
            {
                // For 0, 1 and 2 the result is the size plus one, e.g. 2 gives 3, so the size
                // never fills the capacity.
                return expectedSize + 1;
            }
            if ( expectedSize < 1073741824 )
            {
                // The division is done in float and then truncated. For example, 100 / 0.75 =
                // 133.33, plus 1 is 134.33, which gives 134.
                return (int) ((expectedSize / 0.75f) + 1.0f);
            }
            return Integer.MAX_VALUE;
        }
        return expectedSize;
    }

    /**
     * On API 31 and later, returns the distance the effect actually consumed. Before that, the
     * pull is applied with onPull and the whole deltaDistance is reported as consumed.
     */
    public static float onPullDistance( EdgeEffect edgeEffect, float deltaDistance, float displacement )
    {
        if ( Build.VERSION.SDK_INT >= 31 )
        {
            return EdgeEffectApi31.onPullDistance( edgeEffect, deltaDistance, displacement );
        }
        // Before API 31 the compat call applies the pull but reports nothing back, so the full
        // delta is treated as consumed.
        EdgeEffectCompat.onPull( edgeEffect, deltaDistance, displacement );
        return deltaDistance;
    }

    /**
     * From API 26 the View keeps its own tooltip. Before that, TooltipHandler's static
     * pendingHandler and activeHandler are used, so one view's tooltip can affect what another
     * view shows.
     */
    public static void setTooltip( View view, CharSequence text )
    {
        if ( Build.VERSION.SDK_INT >= 26 )
        {
            view.setTooltipText( text );
        }
        else
        {
            TooltipHandler pending = TooltipHandler.pendingHandler;
            // Drops the pending handler when it belongs to this view before the view's tooltip
            // changes. A pending handler for another view is left alone.
            if ( pending != null && pending.anchor == view )
            {
                TooltipHandler.setPendingHandler( null );
            }
            // TextUtils.isEmpty is true for both null and "". Either one removes the tooltip: it
            // hides the active one if it is anchored here and clears the long-click and hover
            // listeners. Other long-click behaviour on the view is lost along with the tooltip.
            if ( TextUtils.isEmpty( text ) )
            {
                TooltipHandler active = TooltipHandler.activeHandler;
                if ( active != null && active.anchor == view )
                {
                    active.hide();
                }
                view.setOnLongClickListener( null );
                view.setLongClickable( false );
                view.setOnHoverListener( null );
            }
            else
            {
                // The handler is not kept here, so its effect on the view has to be set up in its
                // constructor.
                new TooltipHandler( view, text );
            }
        }
    }

    /**
     * Synchronized on the class, so only one caller at a time does the lookup. The loader comes
     * from a thread named "GmsDynamite" in a "dynamiteLoader" group under the main thread's group.
     * An existing group and thread are reused, and they are created only if absent. The result is
     * cached in classLoader.
     */
    public static synchronized ClassLoader getDynamiteClassLoader()
    {
        if ( classLoader == null )
        {
            Thread thread = loaderThread;
            ClassLoader loader = null;
            if ( thread == null )
            {
                ThreadGroup mainGroup = Looper.getMainLooper().getThread().getThreadGroup();
                if ( mainGroup != null )
                {
                    // Also locks Void.class, so other code that locks the same class object is
                    // kept out while the groups are enumerated.
                    synchronized ( Void.class )
                    {
                        try
                        {
                            // The counts are estimates. enumerate fills at most the array's
                            // length, and the loops below stop at those counts.
                            int groupCount = mainGroup.activeGroupCount();
                            ThreadGroup[] groups = new ThreadGroup[groupCount];
                            mainGroup.enumerate( groups );
                            ThreadGroup group = null;
                            for ( int i = 0; i < groupCount; i++ )
                            {
                                if ( "dynamiteLoader".equals( groups[i].getName() ) )
                                {
                                    group = groups[i];
                                    break;
                                }
                            }
                            // No matching child group was found, so one is created under the main
                            // thread's group with the name the search expects.
                            if ( group == null )
                            {
                                group = new ThreadGroup( mainGroup, "dynamiteLoader" );
                            }
                            int threadCount = group.activeCount();
                            Thread[] threads = new Thread[threadCount];
                            group.enumerate( threads );
                            for ( int i = 0; i < threadCount; i++ )
                            {
                                if ( "GmsDynamite".equals( threads[i].getName() ) )
                                {
                                    thread = threads[i];
                                    break;
                                }
                            }
                            if ( thread == null )
                            {
                                // The context class loader is set to null before start. The value
                                // read later is whatever the thread's context class loader is by
                                // then.
                                thread = new DynamiteLoaderThread( group, "GmsDynamite" );
                                thread.setContextClassLoader( null );
                                thread.start();
                            }
                        }
                        catch ( SecurityException e )
                        {
                            // A SecurityException leaves thread null, which is stored below, so
                            // the next call with no cached loader tries the enumeration again.
                            Log.w( "DynamiteLoaderV2CL", "Failed to enumerate thread/threadgroup " + e.getMessage() );
                        }
                    }
                }
                loaderThread = thread;
            }
            if ( thread != null )
            {
                // The read locks the thread object, so it is ordered against any other code that
                // synchronizes on that thread.
                synchronized ( thread )
                {
                    try
                    {
                        loader = loaderThread.getContextClassLoader();
                    }
                    catch ( SecurityException e )
                    {
                        Log.w( "DynamiteLoaderV2CL", "Failed to get thread context classloader " + e.getMessage() );
                    }
                }
            }
            // A null loader is stored as null, so the next call enters this block again. With
            // loaderThread already set, that call only rereads the thread's context class loader.
            classLoader = loader;
        }
        return classLoader;
    }


    /**
     * 60000 milliseconds, one minute.
     */
    public static int timeoutMs = 60000;
    /**
     * Cached reflective Trace.isTagEnabled. Once it is set, isTraceEnabled skips the public
     * Trace.isEnabled path.
     */
    public static Method isTagEnabledMethod;
    /**
     * TRACE_TAG_APP read by reflection together with isTagEnabledMethod, and passed as that
     * method's only argument.
     */
    public static long traceTagApp;
    /**
     * Cached result of getDynamiteClassLoader. Null means not yet found, and the lookup runs
     * again.
     */
    public static ClassLoader classLoader;
    /**
     * The thread whose context class loader becomes classLoader. It is kept so that later calls
     * skip the thread-group search.
     */
    public static Thread loaderThread;

    /**
     * The base version always throws, so createClient works only on a subclass that overrides this
     * method.
     */
    public Client buildClient( Context context, Looper looper, ClientSettings clientSettings, Object options, ConnectionCallbacks callbacks, OnConnectionFailedListener failedListener )
    {
        throw new UnsupportedOperationException( "buildClient must be implemented" );
    }

    public Client createClient( Context context, Looper looper, ClientSettings clientSettings, Object options, ConnectionCallbacks callbacks, OnConnectionFailedListener failedListener )
    {
        // Passes every argument through unchanged, so subclasses change client creation by
        // overriding buildClient.
        return buildClient( context, looper, clientSettings, options, callbacks, failedListener );
    }

    /**
     * Runs only when k8.a.s() gives true and the device's global "development_settings_enabled"
     * setting is nonzero (a missing setting counts as 0). If debug logging is not already on, it
     * starts a DebugSettingsRequest and passes the pending result to Su.k under a label. A failure
     * to read the setting is logged, and the method then returns.
     */
    public static void updateDebugLogging( final Context context )
    {
        if ( (Boolean) k8.a.s() )
        {
            int developmentSettings;
            try
            {
                developmentSettings = Settings.Global.getInt( context.getContentResolver(), "development_settings_enabled", 0 );
            }
            catch ( Exception ex )
            {
                AdLogger.logException( "Fail to determine debug setting.", ex );
                return;
            }
            if ( developmentSettings != 0 )
            {
                final boolean enabled;
                // DebugLogState.enabled is read under the same lock object that DebugLogState
                // provides, and the value is copied out so the request below runs without holding
                // the lock.
                synchronized ( DebugLogState.lock )
                {
                    enabled = DebugLogState.enabled;
                }
                if ( !enabled )
                {
                    // The pending result is handed to Su.k and not stored or awaited here, so the
                    // method returns without waiting for the request to finish.
                    final PendingResult result = new DebugSettingsRequest( context ).execute();
                    AdLogger.log( "Updating ad debug logging enablement." );
                    Su.k( result, "AdDebugLogUpdater.updateEnablement" );
                    return;
                }
            }
        }
    }

}
