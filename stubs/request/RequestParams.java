package request;

/**
 * Stand-in for the Google Mobile Ads query-info request: data is the request's ad request parcel.
 */
public class RequestParams {
    public Object data;
}
