// Stand-in for the Google Mobile Ads flag list.
package com.google.android.gms.internal.ads;

/**
 * Stand-in for the Google Mobile Ads flag list: each flag with its default, all features off.
 */
public class L7 {
    /** Asynchronous CSI event logging. */
    public static final H7 A6 = new H7("gads:csi:async_logging", Boolean.FALSE);
    /** Deleting the offline upload database in id-less mode. */
    public static final H7 P5 = new H7("gads:clear_offline_db:idless", Boolean.FALSE);
    /** Query-info generation on the background executor. */
    public static final H7 La = new H7("gads:query_info:background", Boolean.FALSE);
    /** Signal-collection webview initialization retries, and their limit. */
    public static final H7 n9 = new H7("gads:signals:webview_init_retry", Boolean.FALSE);
    public static final H7 o9 = new H7("gads:signals:webview_init_retry_limit", Integer.valueOf(0));

    /** Loads the flag values for the context; the stand-in keeps the defaults. */
    public static void a(android.content.Context context) {
    }
}
