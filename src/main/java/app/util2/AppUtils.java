package app.util2;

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

import data.SpriteFrame;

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
     * Reads a value written as an int presence marker followed by the parcelable. Zero means null
     * and nothing else is read, so the writer must emit 0, or a non-zero int followed by the
     * object, in that order.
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
        Completer resolver;
        resolver = new Completer();
        resolver.cancellationFuture = new SettableResult();
        final SafeFuture future = new SafeFuture( resolver );
        resolver.future = future;
        // The tag holds the class until registration succeeds, and only then is replaced by the
        // descriptive string.
        resolver.tag = DeferredTag.class;
        try
        {
            deferred.invokeOnCompletion( false, true, new CompletionHandler( resolver, deferred ) );
            StringBuilder sb = new StringBuilder();
            sb.append( "Deferred.asListenableFuture" );
            resolver.tag = sb.toString();
        }
        catch ( Exception e )
        {
            future.delegate.setException( e );
        }
        return future;
    }

    /**
     * Instantiates a worker class by name for a network key. The instance is not kept here. Every
     * failure, including a missing class, is caught, and it is logged only when debug logging is
     * on.
     */
    public static void createAdNetworkWorker( int adType, String adNetworkKey )
    {
        Intrinsics.checkNotNullParameter( adNetworkKey, "adNetworkKey" );
        try
        {
            // Any other adType creates nothing and only logs an error.
            if ( adType == 14 || adType == 12 || adType == 16 || adType == 23 || adType == 9 )
            {

                // Keys starting with "1" or "9" share the one _Banner class, which must have a
                // String constructor taking the key. Other keys need a class named after the full
                // key with a no-arg constructor. For example, key "6001" resolves to
                // AdNetworkWorker_6001.
                if ( adNetworkKey.startsWith( "1" ) || adNetworkKey.startsWith( "9" ) )
                {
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
                    Class.forName( workerName ).newInstance();
                }
                return;
            }

            final StringBuilder sb3 = new StringBuilder();
            sb3.append( "Setting AdNetwork Type Error AdNetworkKey=" );
            sb3.append( adNetworkKey );
            sb3.append( ", adType=" );
            sb3.append( adType );
            if ( AdSignalUtils.debugLogging )
            {
                Log.e( "cytazo", sb3.toString() );
            }
        }
        catch ( Exception e )
        {
            final StringBuilder sb4 = new StringBuilder();
            sb4.append( "createWorker failed. " );
            sb4.append( adNetworkKey );
            if ( AdSignalUtils.debugLogging )
            {
                Log.e( "cytazo", sb4.toString() );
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
                return Class.forName( workerName ).getConstructor( String.class ).newInstance( adNetworkKey );
            }
            else
            {
                final Package p2 = BannerWorker.class.getPackage();
                Intrinsics.checkNotNullExpressionValue( p2, "BannerWorker::class.java.`package`" );
                final StringBuilder sb3 = new StringBuilder();
                sb3.append( p2.getName() );
                sb3.append( ".BannerWorker_" );
                sb3.append( adNetworkKey );
                final String workerName2 = sb3.toString();
                final StringBuilder sb4 = new StringBuilder();
                sb4.append( "workerName[" );
                sb4.append( workerName2 );
                sb4.append( ']' );
                if ( AdSignalUtils.debugLogging )
                {
                    Log.d( "cytazo", sb4.toString() );
                }
                return Class.forName( workerName2 ).newInstance();
            }
        }
        catch ( Exception e )
        {
            final StringBuilder sb5 = new StringBuilder();
            sb5.append( "createWorker failed. " );
            sb5.append( adNetworkKey );
            if ( AdSignalUtils.debugLogging )
            {
                Log.e( "cytazo", sb5.toString() );
            }
        }
        return null;
    }
    public static Object createRectangleWorker( final String adNetworkKey )
    {
        Intrinsics.checkNotNullParameter( adNetworkKey, "adNetworkKey" );
        try
        {
            // Only the three exact keys below get a per-key class. Every other key falls through
            // silently, with no worker and no log.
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
                final StringBuilder sb3 = new StringBuilder();
                sb3.append( p.getName() );
                sb3.append( ".RectangleWorker_" );
                sb3.append( adNetworkKey );
                final String workerName2 = sb3.toString();
                // Unlike the other branches, this one logs no worker name before loading.
                return Class.forName( workerName2 ).newInstance();
            }
        }
        catch ( Exception e )
        {
            final StringBuilder sb4 = new StringBuilder();
            sb4.append( "createWorker failed. " );
            sb4.append( adNetworkKey );
            if ( AdSignalUtils.debugLogging )
            {
                Log.e( "cytazo", sb4.toString() );
            }
        }
        return null;
    }

    /**
     * The resource is looked up by name at runtime, so this works in whichever app package the
     * context belongs to. A null context, an identifier of 0 (no such resource), or a missing
     * string all give "".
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
     * The catch also covers a null context, because the NullPointerException thrown by the first
     * call is caught and "" is returned.
     */
    public static String getAppVersionName( Context context )
    {
        String versionName = "";
        try
        {
            return context.getPackageManager().getPackageInfo( context.getPackageName(), 0 ).versionName;
        }
        catch ( Exception e )
        {
            return versionName;
        }
    }

    /**
     * Returns a carrier label for a known SIM MCC/MNC. Any other operator code is returned as is.
     * A null context, a failed service lookup, or a null operator gives "".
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
        String str = "";
        if ( simOperator != null )
        {
            str = simOperator;
        }
        // Map the MCC/MNC of Japanese carriers to their names
        switch ( str )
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
                return str;
        }
    }

    /**
     * Maps the configured locale's two-letter country to its three-letter code. Codes not in the
     * table are returned unchanged, so "" stays "" and an unlisted "XK" stays "XK".
     */
    public static String getCountryCode3( Context context )
    {
        if ( context == null )
        {
            return "";
        }
        final String country = context.getResources().getConfiguration().locale.getCountry();
        // The table is built once on first call and kept in a shared static, so later calls only
        // do the lookup.
        if ( SpriteFrame.countryCodes == null )
        {
            SpriteFrame.countryCodes = new HashMap();
            SpriteFrame.countryCodes.put( "AF", "AFG" );
            SpriteFrame.countryCodes.put( "AL", "ALB" );
            SpriteFrame.countryCodes.put( "DZ", "DZA" );
            SpriteFrame.countryCodes.put( "AS", "ASM" );
            SpriteFrame.countryCodes.put( "AD", "AND" );
            SpriteFrame.countryCodes.put( "AO", "AGO" );
            SpriteFrame.countryCodes.put( "AI", "AIA" );
            SpriteFrame.countryCodes.put( "AQ", "ATA" );
            SpriteFrame.countryCodes.put( "AG", "ATG" );
            SpriteFrame.countryCodes.put( "AR", "ARG" );
            SpriteFrame.countryCodes.put( "AM", "ARM" );
            SpriteFrame.countryCodes.put( "AW", "ABW" );
            SpriteFrame.countryCodes.put( "AU", "AUS" );
            SpriteFrame.countryCodes.put( "AT", "AUT" );
            SpriteFrame.countryCodes.put( "AZ", "AZE" );
            SpriteFrame.countryCodes.put( "BS", "BHS" );
            SpriteFrame.countryCodes.put( "BH", "BHR" );
            SpriteFrame.countryCodes.put( "BD", "BGD" );
            SpriteFrame.countryCodes.put( "BB", "BRB" );
            SpriteFrame.countryCodes.put( "BY", "BLR" );
            SpriteFrame.countryCodes.put( "BE", "BEL" );
            SpriteFrame.countryCodes.put( "BZ", "BLZ" );
            SpriteFrame.countryCodes.put( "BJ", "BEN" );
            SpriteFrame.countryCodes.put( "BM", "BMU" );
            SpriteFrame.countryCodes.put( "BT", "BTN" );
            SpriteFrame.countryCodes.put( "BO", "BOL" );
            SpriteFrame.countryCodes.put( "BA", "BIH" );
            SpriteFrame.countryCodes.put( "BW", "BWA" );
            SpriteFrame.countryCodes.put( "BV", "BVT" );
            SpriteFrame.countryCodes.put( "BR", "BRA" );
            SpriteFrame.countryCodes.put( "IO", "IOT" );
            SpriteFrame.countryCodes.put( "VG", "VGB" );
            SpriteFrame.countryCodes.put( "BN", "BRN" );
            SpriteFrame.countryCodes.put( "BG", "BGR" );
            SpriteFrame.countryCodes.put( "BF", "BFA" );
            SpriteFrame.countryCodes.put( "BI", "BDI" );
            SpriteFrame.countryCodes.put( "KH", "KHM" );
            SpriteFrame.countryCodes.put( "CM", "CMR" );
            SpriteFrame.countryCodes.put( "CA", "CAN" );
            SpriteFrame.countryCodes.put( "CV", "CPV" );
            SpriteFrame.countryCodes.put( "KY", "CYM" );
            SpriteFrame.countryCodes.put( "CF", "CAF" );
            SpriteFrame.countryCodes.put( "TD", "TCD" );
            SpriteFrame.countryCodes.put( "CL", "CHL" );
            SpriteFrame.countryCodes.put( "CN", "CHN" );
            SpriteFrame.countryCodes.put( "CX", "CXR" );
            SpriteFrame.countryCodes.put( "CC", "CCK" );
            SpriteFrame.countryCodes.put( "CO", "COL" );
            SpriteFrame.countryCodes.put( "KM", "COM" );
            SpriteFrame.countryCodes.put( "CD", "COD" );
            SpriteFrame.countryCodes.put( "CG", "COG" );
            SpriteFrame.countryCodes.put( "CK", "COK" );
            SpriteFrame.countryCodes.put( "CR", "CRI" );
            SpriteFrame.countryCodes.put( "CI", "CIV" );
            SpriteFrame.countryCodes.put( "CU", "CUB" );
            SpriteFrame.countryCodes.put( "CY", "CYP" );
            SpriteFrame.countryCodes.put( "CZ", "CZE" );
            SpriteFrame.countryCodes.put( "DK", "DNK" );
            SpriteFrame.countryCodes.put( "DJ", "DJI" );
            SpriteFrame.countryCodes.put( "DM", "DMA" );
            SpriteFrame.countryCodes.put( "DO", "DOM" );
            SpriteFrame.countryCodes.put( "EC", "ECU" );
            SpriteFrame.countryCodes.put( "EG", "EGY" );
            SpriteFrame.countryCodes.put( "SV", "SLV" );
            SpriteFrame.countryCodes.put( "GQ", "GNQ" );
            SpriteFrame.countryCodes.put( "ER", "ERI" );
            SpriteFrame.countryCodes.put( "EE", "EST" );
            SpriteFrame.countryCodes.put( "ET", "ETH" );
            SpriteFrame.countryCodes.put( "FO", "FRO" );
            SpriteFrame.countryCodes.put( "FK", "FLK" );
            SpriteFrame.countryCodes.put( "FJ", "FJI" );
            SpriteFrame.countryCodes.put( "FI", "FIN" );
            SpriteFrame.countryCodes.put( "FR", "FRA" );
            SpriteFrame.countryCodes.put( "GF", "GUF" );
            SpriteFrame.countryCodes.put( "PF", "PYF" );
            SpriteFrame.countryCodes.put( "TF", "ATF" );
            SpriteFrame.countryCodes.put( "GA", "GAB" );
            SpriteFrame.countryCodes.put( "GM", "GMB" );
            SpriteFrame.countryCodes.put( "GE", "GEO" );
            SpriteFrame.countryCodes.put( "DE", "DEU" );
            SpriteFrame.countryCodes.put( "GH", "GHA" );
            SpriteFrame.countryCodes.put( "GI", "GIB" );
            SpriteFrame.countryCodes.put( "GR", "GRC" );
            SpriteFrame.countryCodes.put( "GL", "GRL" );
            SpriteFrame.countryCodes.put( "GD", "GRD" );
            SpriteFrame.countryCodes.put( "GP", "GLP" );
            SpriteFrame.countryCodes.put( "GU", "GUM" );
            SpriteFrame.countryCodes.put( "GT", "GTM" );
            SpriteFrame.countryCodes.put( "GN", "GIN" );
            SpriteFrame.countryCodes.put( "GW", "GNB" );
            SpriteFrame.countryCodes.put( "GY", "GUY" );
            SpriteFrame.countryCodes.put( "HT", "HTI" );
            SpriteFrame.countryCodes.put( "HM", "HMD" );
            SpriteFrame.countryCodes.put( "VA", "VAT" );
            SpriteFrame.countryCodes.put( "HN", "HND" );
            SpriteFrame.countryCodes.put( "HK", "HKG" );
            SpriteFrame.countryCodes.put( "HR", "HRV" );
            SpriteFrame.countryCodes.put( "HU", "HUN" );
            SpriteFrame.countryCodes.put( "IS", "ISL" );
            SpriteFrame.countryCodes.put( "IN", "IND" );
            SpriteFrame.countryCodes.put( "ID", "IDN" );
            SpriteFrame.countryCodes.put( "IR", "IRN" );
            SpriteFrame.countryCodes.put( "IQ", "IRQ" );
            SpriteFrame.countryCodes.put( "IE", "IRL" );
            SpriteFrame.countryCodes.put( "IL", "ISR" );
            SpriteFrame.countryCodes.put( "IT", "ITA" );
            SpriteFrame.countryCodes.put( "JM", "JAM" );
            SpriteFrame.countryCodes.put( "JP", "JPN" );
            SpriteFrame.countryCodes.put( "JO", "JOR" );
            SpriteFrame.countryCodes.put( "KZ", "KAZ" );
            SpriteFrame.countryCodes.put( "KE", "KEN" );
            SpriteFrame.countryCodes.put( "KI", "KIR" );
            SpriteFrame.countryCodes.put( "KP", "PRK" );
            SpriteFrame.countryCodes.put( "KR", "KOR" );
            SpriteFrame.countryCodes.put( "KW", "KWT" );
            SpriteFrame.countryCodes.put( "KG", "KGZ" );
            SpriteFrame.countryCodes.put( "LA", "LAO" );
            SpriteFrame.countryCodes.put( "LV", "LVA" );
            SpriteFrame.countryCodes.put( "LB", "LBN" );
            SpriteFrame.countryCodes.put( "LS", "LSO" );
            SpriteFrame.countryCodes.put( "LR", "LBR" );
            SpriteFrame.countryCodes.put( "LY", "LBY" );
            SpriteFrame.countryCodes.put( "LI", "LIE" );
            SpriteFrame.countryCodes.put( "LT", "LTU" );
            SpriteFrame.countryCodes.put( "LU", "LUX" );
            SpriteFrame.countryCodes.put( "MO", "MAC" );
            SpriteFrame.countryCodes.put( "MK", "MKD" );
            SpriteFrame.countryCodes.put( "MG", "MDG" );
            SpriteFrame.countryCodes.put( "MW", "MWI" );
            SpriteFrame.countryCodes.put( "MY", "MYS" );
            SpriteFrame.countryCodes.put( "MV", "MDV" );
            SpriteFrame.countryCodes.put( "ML", "MLI" );
            SpriteFrame.countryCodes.put( "MT", "MLT" );
            SpriteFrame.countryCodes.put( "MH", "MHL" );
            SpriteFrame.countryCodes.put( "MQ", "MTQ" );
            SpriteFrame.countryCodes.put( "MR", "MRT" );
            SpriteFrame.countryCodes.put( "MU", "MUS" );
            SpriteFrame.countryCodes.put( "YT", "MYT" );
            SpriteFrame.countryCodes.put( "MX", "MEX" );
            SpriteFrame.countryCodes.put( "FM", "FSM" );
            SpriteFrame.countryCodes.put( "MD", "MDA" );
            SpriteFrame.countryCodes.put( "MC", "MCO" );
            SpriteFrame.countryCodes.put( "MN", "MNG" );
            SpriteFrame.countryCodes.put( "MS", "MSR" );
            SpriteFrame.countryCodes.put( "MA", "MAR" );
            SpriteFrame.countryCodes.put( "MZ", "MOZ" );
            SpriteFrame.countryCodes.put( "MM", "MMR" );
            SpriteFrame.countryCodes.put( "NA", "NAM" );
            SpriteFrame.countryCodes.put( "NR", "NRU" );
            SpriteFrame.countryCodes.put( "NP", "NPL" );
            SpriteFrame.countryCodes.put( "AN", "ANT" );
            SpriteFrame.countryCodes.put( "NL", "NLD" );
            SpriteFrame.countryCodes.put( "NC", "NCL" );
            SpriteFrame.countryCodes.put( "NZ", "NZL" );
            SpriteFrame.countryCodes.put( "NI", "NIC" );
            SpriteFrame.countryCodes.put( "NE", "NER" );
            SpriteFrame.countryCodes.put( "NG", "NGA" );
            SpriteFrame.countryCodes.put( "NU", "NIU" );
            SpriteFrame.countryCodes.put( "NF", "NFK" );
            SpriteFrame.countryCodes.put( "MP", "MNP" );
            SpriteFrame.countryCodes.put( "NO", "NOR" );
            SpriteFrame.countryCodes.put( "OM", "OMN" );
            SpriteFrame.countryCodes.put( "PK", "PAK" );
            SpriteFrame.countryCodes.put( "PW", "PLW" );
            SpriteFrame.countryCodes.put( "PS", "PSE" );
            SpriteFrame.countryCodes.put( "PA", "PAN" );
            SpriteFrame.countryCodes.put( "PG", "PNG" );
            SpriteFrame.countryCodes.put( "PY", "PRY" );
            SpriteFrame.countryCodes.put( "PE", "PER" );
            SpriteFrame.countryCodes.put( "PH", "PHL" );
            SpriteFrame.countryCodes.put( "PN", "PCN" );
            SpriteFrame.countryCodes.put( "PL", "POL" );
            SpriteFrame.countryCodes.put( "PT", "PRT" );
            SpriteFrame.countryCodes.put( "PR", "PRI" );
            SpriteFrame.countryCodes.put( "QA", "QAT" );
            SpriteFrame.countryCodes.put( "RE", "REU" );
            SpriteFrame.countryCodes.put( "RO", "ROU" );
            SpriteFrame.countryCodes.put( "RU", "RUS" );
            SpriteFrame.countryCodes.put( "RW", "RWA" );
            SpriteFrame.countryCodes.put( "SH", "SHN" );
            SpriteFrame.countryCodes.put( "KN", "KNA" );
            SpriteFrame.countryCodes.put( "LC", "LCA" );
            SpriteFrame.countryCodes.put( "PM", "SPM" );
            SpriteFrame.countryCodes.put( "VC", "VCT" );
            SpriteFrame.countryCodes.put( "WS", "WSM" );
            SpriteFrame.countryCodes.put( "SM", "SMR" );
            SpriteFrame.countryCodes.put( "ST", "STP" );
            SpriteFrame.countryCodes.put( "SA", "SAU" );
            SpriteFrame.countryCodes.put( "SN", "SEN" );
            SpriteFrame.countryCodes.put( "CS", "SCG" );
            SpriteFrame.countryCodes.put( "SC", "SYC" );
            SpriteFrame.countryCodes.put( "SL", "SLE" );
            SpriteFrame.countryCodes.put( "SG", "SGP" );
            SpriteFrame.countryCodes.put( "SK", "SVK" );
            SpriteFrame.countryCodes.put( "SI", "SVN" );
            SpriteFrame.countryCodes.put( "SB", "SLB" );
            SpriteFrame.countryCodes.put( "SO", "SOM" );
            SpriteFrame.countryCodes.put( "ZA", "ZAF" );
            SpriteFrame.countryCodes.put( "GS", "SGS" );
            SpriteFrame.countryCodes.put( "ES", "ESP" );
            SpriteFrame.countryCodes.put( "LK", "LKA" );
            SpriteFrame.countryCodes.put( "SD", "SDN" );
            SpriteFrame.countryCodes.put( "SR", "SUR" );
            SpriteFrame.countryCodes.put( "SJ", "SJM" );
            SpriteFrame.countryCodes.put( "SZ", "SWZ" );
            SpriteFrame.countryCodes.put( "SE", "SWE" );
            SpriteFrame.countryCodes.put( "CH", "CHE" );
            SpriteFrame.countryCodes.put( "SY", "SYR" );
            SpriteFrame.countryCodes.put( "TW", "TWN" );
            SpriteFrame.countryCodes.put( "TJ", "TJK" );
            SpriteFrame.countryCodes.put( "TZ", "TZA" );
            SpriteFrame.countryCodes.put( "TH", "THA" );
            SpriteFrame.countryCodes.put( "TL", "TLS" );
            SpriteFrame.countryCodes.put( "TG", "TGO" );
            SpriteFrame.countryCodes.put( "TK", "TKL" );
            SpriteFrame.countryCodes.put( "TO", "TON" );
            SpriteFrame.countryCodes.put( "TT", "TTO" );
            SpriteFrame.countryCodes.put( "TN", "TUN" );
            SpriteFrame.countryCodes.put( "TR", "TUR" );
            SpriteFrame.countryCodes.put( "TM", "TKM" );
            SpriteFrame.countryCodes.put( "TC", "TCA" );
            SpriteFrame.countryCodes.put( "TV", "TUV" );
            SpriteFrame.countryCodes.put( "VI", "VIR" );
            SpriteFrame.countryCodes.put( "UG", "UGA" );
            SpriteFrame.countryCodes.put( "UA", "UKR" );
            SpriteFrame.countryCodes.put( "AE", "ARE" );
            SpriteFrame.countryCodes.put( "GB", "GBR" );
            SpriteFrame.countryCodes.put( "UM", "UMI" );
            SpriteFrame.countryCodes.put( "US", "USA" );
            SpriteFrame.countryCodes.put( "UY", "URY" );
            SpriteFrame.countryCodes.put( "UZ", "UZB" );
            SpriteFrame.countryCodes.put( "VU", "VUT" );
            SpriteFrame.countryCodes.put( "VE", "VEN" );
            SpriteFrame.countryCodes.put( "VN", "VNM" );
            SpriteFrame.countryCodes.put( "WF", "WLF" );
            SpriteFrame.countryCodes.put( "EH", "ESH" );
            SpriteFrame.countryCodes.put( "YE", "YEM" );
            SpriteFrame.countryCodes.put( "ZM", "ZMB" );
            SpriteFrame.countryCodes.put( "ZW", "ZWE" );
        }
        // An unknown key yields null here, which triggers the fall back to the input code.
        final String s = (String) SpriteFrame.countryCodes.get(country);
        return (s != null) ? s : country;
    }

    /**
     * Platforms before API 31 have no stretch distance, so 0 is reported there.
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
     * Fields are joined by "/" with no separator after "Android", giving, for example,
     * "Android13/brand/model/manufacturer/product/display".
     */
    public static String getDeviceInfo()
    {
        return "Android" + Build.VERSION.RELEASE + "/" + Build.BRAND + "/" + Build.MODEL + "/" + Build.MANUFACTURER + "/" + Build.PRODUCT + "/" + Build.DISPLAY;
    }

    /**
     * Returns whether app-level tracing is on. It uses Trace.isEnabled() where that method exists.
     * On older platforms it falls back to reflection on the hidden isTagEnabled(long) with
     * TRACE_TAG_APP. It returns false when reflection cannot be set up.
     */
    public static boolean isTraceEnabled()
    {
        boolean enabled = false;
        try
        {
            // A cached reflective method means an earlier call already found Trace.isEnabled()
            // missing, so this check skips straight to reflection.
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
            // Both statics are filled together on first use. traceTagApp is only meaningful once
            // isTagEnabledMethod is non-null.
            if ( isTagEnabledMethod == null )
            {
                traceTagApp = Trace.class.getField( "TRACE_TAG_APP" ).getLong( null );
                isTagEnabledMethod = Trace.class.getMethod( "isTagEnabled", Long.TYPE );
            }
            enabled = (Boolean) isTagEnabledMethod.invoke( null, new Object[]
                    {traceTagApp} );
        }
        catch ( Exception exc )
        {
            // An exception thrown inside isTagEnabled itself is rethrown unwrapped, not swallowed.
            // Only failures to locate or call the method are logged and reported as false.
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
     * Returns a capacity that holds i entries without crossing a 0.75 load factor. For example, i
     * = 12 gives (int)(12 / 0.75 + 1) = 17, and i = 2 gives 3. Negative input is returned
     * unchanged, and anything at or above 1 << 30 clamps to Integer.MAX_VALUE.
     */
    public static int nextCapacity( int i )
    {
        if ( i >= 0 )
        {
            if ( i < 3 )
            {
                return i + 1;
            }
            if ( i < 1073741824 )
            {
                // The + 1 absorbs float truncation, so a value that divides exactly still leaves
                // room. For example, 6 / 0.75 = 8.0 becomes 9.
                return (int) ((i / 0.75f) + 1.0f);
            }
            return Integer.MAX_VALUE;
        }
        return i;
    }

    /**
     * On API 31 and later, returns the distance the effect actually consumed. Before that, the
     * pull is applied with onPull and the whole delta f is reported as consumed.
     */
    public static float onPullDistance( EdgeEffect edgeEffect, float f, float f2 )
    {
        if ( Build.VERSION.SDK_INT >= 31 )
        {
            return EdgeEffectApi31.onPullDistance( edgeEffect, f, f2 );
        }
        EdgeEffectCompat.onPull( edgeEffect, f, f2 );
        return f;
    }

    /**
     * Uses the platform tooltip from API 26. On older platforms, any pending handler for this view
     * is cleared first, so a delayed tooltip for the old text does not appear.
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
            if ( pending != null && pending.anchor == view )
            {
                TooltipHandler.setPendingHandler( null );
            }
            // Empty or null text removes the tooltip entirely. It hides one already showing for
            // this view and detaches the long-click and hover listeners.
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
                // The new handler is not stored here.
                new TooltipHandler( view, text );
            }
        }
    }

    /**
     * Returns the context class loader of a shared "GmsDynamite" thread and caches it. The method
     * is synchronized, so only one caller builds the cache. If no loader is obtained, the cache
     * stays null and the next call tries again.
     */
    public static synchronized ClassLoader getDynamiteClassLoader()
    {
        if ( classLoader == null )
        {
            Thread thread = loaderThread;
            ClassLoader loader = null;
            if ( thread == null )
            {
                // The group and thread are looked up by name under the main thread's group before
                // any are created. Repeated calls therefore reuse one "dynamiteLoader" group and
                // one "GmsDynamite" thread rather than adding new ones.
                ThreadGroup mainGroup = Looper.getMainLooper().getThread().getThreadGroup();
                if ( mainGroup != null )
                {
                    // Locking on Void.class serializes with any other code in the process that
                    // locks the same class object. The class-level lock from synchronized covers
                    // only this class.
                    synchronized ( Void.class )
                    {
                        try
                        {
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
                                thread = new DynamiteLoaderThread( group, "GmsDynamite" );
                                // The context class loader is cleared before start. The value read
                                // back later is whatever the thread sets for itself, not one
                                // inherited from the creating thread.
                                thread.setContextClassLoader( null );
                                thread.start();
                            }
                        }
                        catch ( SecurityException e )
                        {
                            Log.w( "DynamiteLoaderV2CL", "Failed to enumerate thread/threadgroup " + e.getMessage() );
                        }
                    }
                }
                // The thread is cached even when enumeration failed and it is still null. In that
                // case the loader stays null for this call.
                loaderThread = thread;
            }
            if ( thread != null )
            {
                // The context class loader is read while holding the thread's own monitor.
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
            classLoader = loader;
        }
        return classLoader;
    }


    /**
     * Timeout in milliseconds, which is 60 seconds.
     */
    public static int timeoutMs = 60000;
    public static Method isTagEnabledMethod;
    public static long traceTagApp;
    public static ClassLoader classLoader;
    public static Thread loaderThread;

    /**
     * The default always throws, so a subclass that is asked to build clients must override this.
     */
    public Client buildClient( Context context, Looper looper, ClientSettings clientSettings, Object obj, ConnectionCallbacks callbacks, OnConnectionFailedListener failedListener )
    {
        throw new UnsupportedOperationException( "buildClient must be implemented" );
    }

    /**
     * Entry point for callers; it only forwards to buildClient, so overriding buildClient changes
     * both.
     */
    public Client createClient( Context context, Looper looper, ClientSettings clientSettings, Object obj, ConnectionCallbacks callbacks, OnConnectionFailedListener failedListener )
    {
        return buildClient( context, looper, clientSettings, obj, callbacks, failedListener );
    }

    /**
     * Starts a debug-settings request only when the k8.a flag is on, developer options are
     * enabled, and debug logging is not already on. Otherwise the method does nothing.
     */
    public static void updateDebugLogging( final Context context )
    {
        Object lock = DebugLogState.lock;
        if ( (Boolean) k8.a.s() )
        {
            int developmentSettings;
            try
            {
                // An absent setting reads as 0, which is treated as developer options off.
                developmentSettings = Settings.Global.getInt( context.getContentResolver(), "development_settings_enabled", 0 );
            }
            catch ( Exception ex )
            {
                // If the setting cannot be read, the method logs and returns without changing
                // anything.
                AdLogger.logException( "Fail to determine debug setting.", ex );
                return;
            }
            if ( developmentSettings != 0 )
            {
                final boolean enabled;
                // The flag is read under DebugLogState.lock, so this sees a consistent value from
                // other threads that update it under the same lock.
                synchronized ( DebugLogState.lock )
                {
                    enabled = DebugLogState.enabled;
                }
                if ( !enabled )
                {
                    final PendingResult result = new DebugSettingsRequest( context ).execute();
                    AdLogger.log( "Updating ad debug logging enablement." );
                    Su.k( result, "AdDebugLogUpdater.updateEnablement" );
                    return;
                }
            }
        }
    }

}
