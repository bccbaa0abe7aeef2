/*
 * Builds the text of a SQL condition by appending fragments to one string in call order. No
 * separators are added except by and() and or(), and nested conditions are wrapped in parentheses.
 * For example, eq("a", 1).and().like("b", pVp("x'y")) gives "a = 1 AND b LIKE '%xy%'".
 */
package com.valsaren.android.base.common.database.util;

public class Condition {
    String result = "";

    public String create() {
        return result;
    }

    public Condition like(String field, String value) {
        result += String.format("%s LIKE '%s'", field, fixValue(value));
        return this;
    }

    public Condition or() {
        result += " OR ";
        return this;
    }

    /**
     * The other condition's text is copied at this call, so later changes to it are not reflected.
     * A space follows the closing parenthesis.
     */
    public Condition or(Condition anotherCondition) {
        or();
        result += String.format("(%s) ", anotherCondition.create());
        return this;
    }

    public Condition and(Condition anotherCondition) {
        and();
        result += String.format("(%s) ", anotherCondition.create());
        return this;
    }

    public Condition and() {
        result += " AND ";
        return this;
    }

    public Condition eq(String field, int value) {
        result += String.format("%s = %s", field, value);
        return this;
    }

    public Condition eq(String field, String value) {
        result += String.format("%s = '%s'", field, fixValue(value));
        return this;
    }

    public Condition notEq(String field, String value) {
        result += String.format("%s != '%s'", field, fixValue(value));
        return this;
    }

    public Condition notEq(String field, int value) {
        result += String.format("%s != %s", field, value);
        return this;
    }

    public Condition isNull(String field) {
        result += String.format("%s IS NULL", field);
        return this;
    }

    /**
     * Wraps the value in % wildcards for a contains-style LIKE. "%%" in the format yields a
     * literal %.
     */
    public static String pVp(String value) {
        return String.format("%%%s%%", fixValue(value));
    }


    /**
     * Single quotes are removed, not escaped, so "O'Hara" matches "OHara". Null becomes an empty
     * string.
     */
    private static String fixValue(String value) {
        if (value == null) {
            return "";
        } else {
            return value.replace("'", "");
        }
    }
}
