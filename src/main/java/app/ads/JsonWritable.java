package app.ads;

import android.util.JsonWriter;

import java.io.IOException;

/**
 * Interface for objects that know how to write into a JSON stream.
 */
public interface JsonWritable {
  /** Writes object into a JSON stream. */
  void writeTo(JsonWriter writer) throws IOException;
}
