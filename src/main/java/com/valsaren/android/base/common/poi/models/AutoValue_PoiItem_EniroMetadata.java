/*
 * Adds Gson support for the hit-count metadata. GsonTypeAdapter writes the count as the single
 * property totalHitCount and reads it back into a new instance. The reader applies a default of 0
 * where the builder would instead throw.
 */
package com.valsaren.android.base.common.poi.models;

import com.google.gson.Gson;
import com.google.gson.TypeAdapter;
import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonToken;
import com.google.gson.stream.JsonWriter;

import java.io.IOException;

final class AutoValue_PoiItem_EniroMetadata extends $AutoValue_PoiItem_EniroMetadata {

  AutoValue_PoiItem_EniroMetadata(
      int totalHitCount) {
    super(totalHitCount);
  }

  public static final class GsonTypeAdapter extends TypeAdapter<PoiItem.EniroMetadata> {

    private final Gson gson;
    /**
     * Cached boxed Integer adapter, fetched lazily from gson; volatile so that other threads see
     * the stored reference.
     */
    private volatile TypeAdapter<Integer> intAdapter;

    public GsonTypeAdapter(Gson gson) {
      this.gson = gson;
    }

    @Override
    public void write(JsonWriter jsonWriter, PoiItem.EniroMetadata object) throws IOException {
      if (object == null) {
        jsonWriter.nullValue();
        return;
      }
      jsonWriter.beginObject();
      jsonWriter.name("totalHitCount");
      TypeAdapter<Integer> intAdapter = this.intAdapter;
      if (intAdapter == null) {
        this.intAdapter = intAdapter = gson.getAdapter(Integer.class);
      }
      // The int is autoboxed for the Integer adapter, so the property is always written as a
      // number and never as null.
      intAdapter.write(jsonWriter, object.getTotalHitCount());
      jsonWriter.endObject();
    }

    @SuppressWarnings("unused")
    @Override
    public PoiItem.EniroMetadata read(JsonReader jsonReader) throws IOException {
      if (jsonReader.peek() == JsonToken.NULL) {
        jsonReader.nextNull();
        return null;
      }
      jsonReader.beginObject();
      // A missing or null totalHitCount leaves 0 here. Reading {} therefore yields a count of 0,
      // not the IllegalStateException that the builder throws for an unset count.
      int totalHitCount = 0;
      while (jsonReader.hasNext()) {
        String _name = jsonReader.nextName();
        // Null values are skipped before the switch, so the unboxing on read below never meets a
        // JSON null.
        if (jsonReader.peek() == JsonToken.NULL) {
          jsonReader.nextNull();
          continue;
        }
        switch (_name) {
          case "totalHitCount": {
            TypeAdapter<Integer> intAdapter = this.intAdapter;
            if (intAdapter == null) {
              this.intAdapter = intAdapter = gson.getAdapter(Integer.class);
            }
            // The returned Integer is unboxed into the local int; a non-numeric token makes the
            // adapter throw instead.
            totalHitCount = intAdapter.read(jsonReader);
            break;
          }
          default: {
            // Any other key is skipped along with its value, so extra properties are ignored.
            jsonReader.skipValue();
            break;
          }
        }
      }
      jsonReader.endObject();
      return new AutoValue_PoiItem_EniroMetadata(totalHitCount);
    }
  }

}
