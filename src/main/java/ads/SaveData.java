/*
 * A DataInputStream over a stream, plus a public boolean flag that starts false.
 */
package ads;

import java.io.DataInputStream;
import java.io.InputStream;

public final class SaveData extends DataInputStream {

   public boolean flag;


   public SaveData(InputStream stream) {
      super(stream);
   }
}
