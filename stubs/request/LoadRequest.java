package request;

import params.RequestParams;

/**
 * Stand-in for the Google Mobile Ads AdRequest as the project's dead load lambdas see it.
 */
public class LoadRequest {
    public RequestParams params;
}
