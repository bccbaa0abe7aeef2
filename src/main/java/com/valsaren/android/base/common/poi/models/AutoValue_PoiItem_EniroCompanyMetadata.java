/*
 * Adds Gson support for company metadata. GsonTypeAdapter writes the three string fields as one
 * JSON object and reads such an object back into a new instance. The String adapter is obtained
 * from the supplied Gson the first time either direction needs it, then cached in a field and
 * shared by write and read.
 */
package com.valsaren.android.base.common.poi.models;

import com.google.gson.Gson;
import com.google.gson.TypeAdapter;
import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonToken;
import com.google.gson.stream.JsonWriter;

import java.io.IOException;

final class AutoValue_PoiItem_EniroCompanyMetadata extends $AutoValue_PoiItem_EniroCompanyMetadata {

  /**
   * Only forwards its arguments; storage, equality and hashing live in the abstract parent.
   */
  AutoValue_PoiItem_EniroCompanyMetadata(
      String searchCategory,
      String searchType,
      String locationId) {
    super(searchCategory, searchType, locationId);
  }

  public static final class GsonTypeAdapter extends TypeAdapter<PoiItem.EniroCompanyMetadata> {

    private final Gson gson;
    /**
     * Declared volatile so that an adapter cached by one thread is seen by others; a race costs at
     * most an extra gson.getAdapter call.
     */
    private volatile TypeAdapter<String> stringAdapter;

    public GsonTypeAdapter(Gson gson) {
      this.gson = gson;
    }

    @Override
    public void write(JsonWriter jsonWriter, PoiItem.EniroCompanyMetadata object) throws IOException {
      // A null value becomes JSON null rather than an empty object, and read turns JSON null back
      // into null.
      if (object == null) {
        jsonWriter.nullValue();
        return;
      }
      jsonWriter.beginObject();
      jsonWriter.name("searchCategory");
      // Null fields are written as explicit "key": null entries, so the output always contains all
      // three keys.
      if (object.getSearchCategory() == null) {
        jsonWriter.nullValue();
      } else {
        // The volatile field is copied into a local so it is read once per use; each field repeats
        // this lookup.
        TypeAdapter<String> stringAdapter = this.stringAdapter;
        if (stringAdapter == null) {
          this.stringAdapter = stringAdapter = gson.getAdapter(String.class);
        }
        stringAdapter.write(jsonWriter, object.getSearchCategory());
      }
      jsonWriter.name("searchType");
      if (object.getSearchType() == null) {
        jsonWriter.nullValue();
      } else {
        TypeAdapter<String> stringAdapter = this.stringAdapter;
        if (stringAdapter == null) {
          this.stringAdapter = stringAdapter = gson.getAdapter(String.class);
        }
        stringAdapter.write(jsonWriter, object.getSearchType());
      }
      jsonWriter.name("locationId");
      if (object.getLocationId() == null) {
        jsonWriter.nullValue();
      } else {
        TypeAdapter<String> stringAdapter = this.stringAdapter;
        if (stringAdapter == null) {
          this.stringAdapter = stringAdapter = gson.getAdapter(String.class);
        }
        stringAdapter.write(jsonWriter, object.getLocationId());
      }
      jsonWriter.endObject();
    }

    @Override
    public PoiItem.EniroCompanyMetadata read(JsonReader jsonReader) throws IOException {
      if (jsonReader.peek() == JsonToken.NULL) {
        jsonReader.nextNull();
        return null;
      }
      jsonReader.beginObject();
      String searchCategory = null;
      String searchType = null;
      String locationId = null;
      // Keys may arrive in any order, and a repeated key overwrites the earlier value, so the last
      // occurrence wins.
      while (jsonReader.hasNext()) {
        String _name = jsonReader.nextName();
        // A JSON null is consumed and skipped, leaving the variable at its null default, which is
        // the same result as an absent key.
        if (jsonReader.peek() == JsonToken.NULL) {
          jsonReader.nextNull();
          continue;
        }
        switch (_name) {
          case "searchCategory": {
            TypeAdapter<String> stringAdapter = this.stringAdapter;
            if (stringAdapter == null) {
              this.stringAdapter = stringAdapter = gson.getAdapter(String.class);
            }
            searchCategory = stringAdapter.read(jsonReader);
            break;
          }
          case "searchType": {
            TypeAdapter<String> stringAdapter = this.stringAdapter;
            if (stringAdapter == null) {
              this.stringAdapter = stringAdapter = gson.getAdapter(String.class);
            }
            searchType = stringAdapter.read(jsonReader);
            break;
          }
          case "locationId": {
            TypeAdapter<String> stringAdapter = this.stringAdapter;
            if (stringAdapter == null) {
              this.stringAdapter = stringAdapter = gson.getAdapter(String.class);
            }
            locationId = stringAdapter.read(jsonReader);
            break;
          }
          // Unknown keys are skipped together with their whole value, nested objects included, so
          // extra properties do not break parsing.
          default: {
            jsonReader.skipValue();
            break;
          }
        }
      }
      jsonReader.endObject();
      // No field is required, so reading {} yields an instance whose three fields are all null.
      return new AutoValue_PoiItem_EniroCompanyMetadata(searchCategory, searchType, locationId);
    }
  }

}
