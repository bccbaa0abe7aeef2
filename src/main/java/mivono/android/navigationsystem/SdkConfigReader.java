/*
 * Builds an SdkConfig from the JSON object in the raw config resource. Only the onlineMap and lt
 * booleans are read, and the defaults are returned when reading fails with an IOException.
 */
package mivono.android.navigationsystem;

import android.content.res.Resources;
import android.util.JsonReader;

import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;

final class SdkConfigReader {
    static SdkConfig readConfig(Resources resources) {
        try {
            // JsonReader reports malformed JSON as an IOException subtype, so bad content also
            // yields the defaults.
            return readInputStream(resources.openRawResource(R.raw.config));
        } catch (IOException ex) {
            return new SdkConfig();
        }
    }

    private static SdkConfig readInputStream(InputStream inputStream) throws IOException {
        JsonReader reader = new JsonReader(new InputStreamReader(inputStream, "UTF-8"));
        try {
            return readJson(reader);
        }
        finally {
            // Closing the JsonReader also closes the wrapped stream, on success or failure.
            reader.close();
        }
    }

    private static SdkConfig readJson(JsonReader reader) throws IOException {
        SdkConfig config = new SdkConfig();
        reader.beginObject();
        while (reader.hasNext()) {
            String name = reader.nextName();
            switch (name) {
                // The key onlineMap sets isOnlineSdk. Unknown keys are skipped, and keys absent
                // from the file keep the constructor defaults.
                case "onlineMap":
                    config.isOnlineSdk = reader.nextBoolean();
                    break;
                case "lt":
                    config.lt = reader.nextBoolean();
                    break;
                default:
                    reader.skipValue();
                    break;
            }
        }
        reader.endObject();

        return config;
    }
}
