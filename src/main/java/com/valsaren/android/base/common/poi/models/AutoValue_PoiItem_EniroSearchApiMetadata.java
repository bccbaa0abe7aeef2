/*
 * Adds Gson support for search metadata. GsonTypeAdapter serializes the three nullable strings as
 * one JSON object and parses such an object back into a new value. A single String adapter,
 * fetched lazily from the Gson given to the constructor, serves every field in both directions.
 */
package com.valsaren.android.base.common.poi.models;

import com.google.gson.Gson;
import com.google.gson.TypeAdapter;
import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonToken;
import com.google.gson.stream.JsonWriter;

import java.io.IOException;

final class AutoValue_PoiItem_EniroSearchApiMetadata extends $AutoValue_PoiItem_EniroSearchApiMetadata {

  /**
   * Passes the three strings up unchanged; the parent keeps them and supplies the value methods.
   */
  AutoValue_PoiItem_EniroSearchApiMetadata(
      String searchWord,
      String searchWordFull,
      String geoSearchWord) {
    super(searchWord, searchWordFull, geoSearchWord);
  }

  public static final class GsonTypeAdapter extends TypeAdapter<PoiItem.EniroSearchApiMetadata> {

    private final Gson gson;
    /**
     * Shared by all three fields and by both write and read; volatile so that the lazily stored
     * reference is visible across threads, where at worst two threads each call gson.getAdapter.
     */
    private volatile TypeAdapter<String> stringAdapter;

    public GsonTypeAdapter(Gson gson) {
      this.gson = gson;
    }

    @Override
    public void write(JsonWriter jsonWriter, PoiItem.EniroSearchApiMetadata object) throws IOException {
      // A null object is written as JSON null, which read maps back to null.
      if (object == null) {
        jsonWriter.nullValue();
        return;
      }
      jsonWriter.beginObject();
      jsonWriter.name("searchWord");
      // Each null field is written as an explicit JSON null, so a round trip keeps the key instead
      // of dropping it.
      if (object.getSearchWord() == null) {
        jsonWriter.nullValue();
      } else {
        // The volatile field is read into a local once, then filled on first use; the same lookup
        // repeats for every field below.
        TypeAdapter<String> stringAdapter = this.stringAdapter;
        if (stringAdapter == null) {
          this.stringAdapter = stringAdapter = gson.getAdapter(String.class);
        }
        stringAdapter.write(jsonWriter, object.getSearchWord());
      }
      jsonWriter.name("searchWordFull");
      if (object.getSearchWordFull() == null) {
        jsonWriter.nullValue();
      } else {
        TypeAdapter<String> stringAdapter = this.stringAdapter;
        if (stringAdapter == null) {
          this.stringAdapter = stringAdapter = gson.getAdapter(String.class);
        }
        stringAdapter.write(jsonWriter, object.getSearchWordFull());
      }
      jsonWriter.name("geoSearchWord");
      if (object.getGeoSearchWord() == null) {
        jsonWriter.nullValue();
      } else {
        TypeAdapter<String> stringAdapter = this.stringAdapter;
        if (stringAdapter == null) {
          this.stringAdapter = stringAdapter = gson.getAdapter(String.class);
        }
        stringAdapter.write(jsonWriter, object.getGeoSearchWord());
      }
      jsonWriter.endObject();
    }

    @Override
    public PoiItem.EniroSearchApiMetadata read(JsonReader jsonReader) throws IOException {
      if (jsonReader.peek() == JsonToken.NULL) {
        jsonReader.nextNull();
        return null;
      }
      jsonReader.beginObject();
      String searchWord = null;
      String searchWordFull = null;
      String geoSearchWord = null;
      // Loops over every key in the object; when a key appears twice, the later value replaces the
      // earlier one.
      while (jsonReader.hasNext()) {
        String _name = jsonReader.nextName();
        // A null value is consumed and the key ignored, so the matching variable stays null, just
        // as if the key were missing.
        if (jsonReader.peek() == JsonToken.NULL) {
          jsonReader.nextNull();
          continue;
        }
        switch (_name) {
          case "searchWord": {
            TypeAdapter<String> stringAdapter = this.stringAdapter;
            if (stringAdapter == null) {
              this.stringAdapter = stringAdapter = gson.getAdapter(String.class);
            }
            searchWord = stringAdapter.read(jsonReader);
            break;
          }
          case "searchWordFull": {
            TypeAdapter<String> stringAdapter = this.stringAdapter;
            if (stringAdapter == null) {
              this.stringAdapter = stringAdapter = gson.getAdapter(String.class);
            }
            searchWordFull = stringAdapter.read(jsonReader);
            break;
          }
          case "geoSearchWord": {
            TypeAdapter<String> stringAdapter = this.stringAdapter;
            if (stringAdapter == null) {
              this.stringAdapter = stringAdapter = gson.getAdapter(String.class);
            }
            geoSearchWord = stringAdapter.read(jsonReader);
            break;
          }
          // Unrecognised keys are skipped with their entire value, keeping the reader positioned
          // for the next name.
          default: {
            jsonReader.skipValue();
            break;
          }
        }
      }
      jsonReader.endObject();
      // All fields are optional, so an empty object parses into an instance with three null
      // strings.
      return new AutoValue_PoiItem_EniroSearchApiMetadata(searchWord, searchWordFull, geoSearchWord);
    }
  }

}
