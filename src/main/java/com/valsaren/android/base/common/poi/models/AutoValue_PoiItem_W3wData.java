/*
 * Adds Gson support for the flag-and-place value. GsonTypeAdapter writes both fields into a JSON
 * object and rebuilds an instance on read. It keeps separate lazily cached Boolean and String
 * adapters taken from the supplied Gson. Reading enforces the non-null rule for nearestPlace
 * through the constructor, so the JSON must carry a non-null nearestPlace to parse.
 */
package com.valsaren.android.base.common.poi.models;

import com.google.gson.Gson;
import com.google.gson.TypeAdapter;
import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonToken;
import com.google.gson.stream.JsonWriter;

import java.io.IOException;

final class AutoValue_PoiItem_W3wData extends $AutoValue_PoiItem_W3wData {

  AutoValue_PoiItem_W3wData(
      boolean isSuggestion,
      String nearestPlace) {
    super(isSuggestion, nearestPlace);
  }

  public static final class GsonTypeAdapter extends TypeAdapter<PoiItem.W3wData> {

    private final Gson gson;
    /**
     * One cached adapter per field type; each is fetched on first use and held in a volatile field
     * for visibility across threads.
     */
    private volatile TypeAdapter<Boolean> booleanAdapter;
    private volatile TypeAdapter<String> stringAdapter;

    public GsonTypeAdapter(Gson gson) {
      this.gson = gson;
    }

    @Override
    public void write(JsonWriter jsonWriter, PoiItem.W3wData object) throws IOException {
      if (object == null) {
        jsonWriter.nullValue();
        return;
      }
      jsonWriter.beginObject();
      jsonWriter.name("isSuggestion");
      TypeAdapter<Boolean> booleanAdapter = this.booleanAdapter;
      if (booleanAdapter == null) {
        this.booleanAdapter = booleanAdapter = gson.getAdapter(Boolean.class);
      }
      // isSuggestion is primitive, so it is always written as true or false and never as null.
      booleanAdapter.write(jsonWriter, object.isSuggestion());
      jsonWriter.name("nearestPlace");
      // Instances of this class never hold a null nearestPlace because the constructor rejects it;
      // the check covers other PoiItem.W3wData implementations.
      if (object.nearestPlace() == null) {
        jsonWriter.nullValue();
      } else {
        TypeAdapter<String> stringAdapter = this.stringAdapter;
        if (stringAdapter == null) {
          this.stringAdapter = stringAdapter = gson.getAdapter(String.class);
        }
        stringAdapter.write(jsonWriter, object.nearestPlace());
      }
      jsonWriter.endObject();
    }

    @Override
    public PoiItem.W3wData read(JsonReader jsonReader) throws IOException {
      if (jsonReader.peek() == JsonToken.NULL) {
        jsonReader.nextNull();
        return null;
      }
      jsonReader.beginObject();
      // A missing isSuggestion reads as false.
      boolean isSuggestion = false;
      String nearestPlace = null;
      while (jsonReader.hasNext()) {
        String _name = jsonReader.nextName();
        // A null isSuggestion is skipped before the unboxing at the read below, so it also reads
        // as false rather than failing.
        if (jsonReader.peek() == JsonToken.NULL) {
          jsonReader.nextNull();
          continue;
        }
        switch (_name) {
          case "isSuggestion": {
            TypeAdapter<Boolean> booleanAdapter = this.booleanAdapter;
            if (booleanAdapter == null) {
              this.booleanAdapter = booleanAdapter = gson.getAdapter(Boolean.class);
            }
            isSuggestion = booleanAdapter.read(jsonReader);
            break;
          }
          case "nearestPlace": {
            TypeAdapter<String> stringAdapter = this.stringAdapter;
            if (stringAdapter == null) {
              this.stringAdapter = stringAdapter = gson.getAdapter(String.class);
            }
            nearestPlace = stringAdapter.read(jsonReader);
            break;
          }
          default: {
            jsonReader.skipValue();
            break;
          }
        }
      }
      jsonReader.endObject();
      // If nearestPlace was absent or null it is still null here, and the parent constructor
      // throws NullPointerException("Null nearestPlace"), so such JSON cannot be read.
      return new AutoValue_PoiItem_W3wData(isSuggestion, nearestPlace);
    }
  }

}
