package ads;

/**
 * This is a PhpRequest to the given URL with no handling of its own.
 */
public final class AdCallbackList extends PhpRequest {

   public AdCallbackList(String url) {
      super(url);
   }
}
