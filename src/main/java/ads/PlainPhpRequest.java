/*
 * All request behaviour comes from PhpRequest; only the URL is supplied here.
 */
package ads;

/**
 * This is a PhpRequest to the given URL with no handling of its own.
 */
public final class PlainPhpRequest extends PhpRequest {

   public PlainPhpRequest(String url) {
      super(url);
   }
}
