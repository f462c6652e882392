/*
 * A DataOutputStream subclass that adds nothing beyond passing the stream to its superclass.
 */
package ads;

import java.io.DataOutputStream;
import java.io.OutputStream;

public final class DataWriter extends DataOutputStream {

   public DataWriter(OutputStream stream) {
      super(stream);
   }
}
