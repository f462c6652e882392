// Stand-in for an internal class of the Google Play Billing library, under the name that the code
// kept in ads/core/BillingResult uses: only the members that code touches.
package com.google.android.gms.internal.play_billing;

/** Play Billing response codes; c maps each code to its constant. */
public enum g_2 {
    RESPONSE_CODE_UNSPECIFIED(-999),
    SERVICE_TIMEOUT(-3),
    FEATURE_NOT_SUPPORTED(-2),
    SERVICE_DISCONNECTED(-1),
    OK(0),
    USER_CANCELED(1),
    SERVICE_UNAVAILABLE(2),
    BILLING_UNAVAILABLE(3),
    ITEM_UNAVAILABLE(4),
    DEVELOPER_ERROR(5),
    ERROR(6),
    ITEM_ALREADY_OWNED(7),
    ITEM_NOT_OWNED(8),
    NETWORK_ERROR(12);

    public static final m_2 c = new m_2();

    static {
        for (g_2 value : values()) {
            c.put(value.code, value);
        }
    }

    private final int code;

    g_2(int code) {
        this.code = code;
    }
}
