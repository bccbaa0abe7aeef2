/*
 * Holds the JSON body of a suggestion response: a list of Suggestion records, which the search
 * code also builds from stored past queries. A Suggestion shows either its text or its name
 * depending on its type. It compares by value over all six fields, and equals and hashCode use the
 * same fields.
 */
package com.valsaren.android.regular.search.v2.searches.eniro.suggestion;

import com.valsaren.android.regular.search.v2.searches.SearchType;

import java.util.List;

public class SuggestionSearchResponse {

    public List<Suggestion> suggestions;

    public static class Suggestion {

        public String name;

        public String id;

        public String text;

        public SearchType type;

        public String geo;

        public long dateUpdated;

        public String getDisplayedName() {
            // Suggestions of type ENIRO_GEO show text; every other type, including a null type,
            // shows name.
            return type == SearchType.ENIRO_GEO ? text : name;
        }

        @Override
        public boolean equals(Object o) {
            if (this == o) return true;
            if (o == null || getClass() != o.getClass()) return false;

            Suggestion that = (Suggestion) o;

            // Equal only when every field matches, with null counting as equal to null;
            // dateUpdated is included, so the same name with different timestamps is not equal.
            if (dateUpdated != that.dateUpdated) return false;
            if (text != null ? !text.equals(that.text) : that.text != null) return false;
            if (name != null ? !name.equals(that.name) : that.name != null) return false;
            if (geo != null ? !geo.equals(that.geo) : that.geo != null) return false;
            if (id != null ? !id.equals(that.id) : that.id != null) return false;
            return type != null ? type.equals(that.type) : that.type == null;

        }

        @Override
        public int hashCode() {
            int result = text != null ? text.hashCode() : 0;
            result = 31 * result + (name != null ? name.hashCode() : 0);
            result = 31 * result + (geo != null ? geo.hashCode() : 0);
            result = 31 * result + (id != null ? id.hashCode() : 0);
            result = 31 * result + (type != null ? type.hashCode() : 0);
            // Folds the 64-bit dateUpdated into an int by XORing its high and low halves.
            result = 31 * result + (int) (dateUpdated ^ (dateUpdated >>> 32));
            return result;
        }
    }
}
