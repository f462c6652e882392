// Stand-in for the protobuf ByteString shaded into Play Billing.
package com.google.android.gms.internal.play_billing;

/**
 * Stand-in for the protobuf ByteString shaded into Play Billing: an immutable byte sequence; d()
 * is its size and a(i) its byte at i.
 */
public class u_2 {
    public final byte[] bytes;

    public u_2(byte[] bytes) {
        // Keeps the array uncopied, unlike protobuf's ByteString.
        this.bytes = bytes;
    }

    public int d() {
        return bytes.length;
    }

    public byte a(int i) {
        return bytes[i];
    }
}
