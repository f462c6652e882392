package params;

/**
 * Stand-in for the Google Mobile Ads internal request parcel (a type name only).
 */
public class RequestParams {
}
