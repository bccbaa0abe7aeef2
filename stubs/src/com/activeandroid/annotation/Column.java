/*
 * Stand-in for com.activeandroid.annotation.Column (ActiveAndroid ORM, not served by any
 * registry): marks a field of a Model as a column of its table.
 */
package com.activeandroid.annotation;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/** A field stored as a table column. */
@Target(ElementType.FIELD)
@Retention(RetentionPolicy.RUNTIME)
public @interface Column {

    /** What SQLite does when a UNIQUE column gets a value already stored. */
    enum ConflictAction {
        ROLLBACK, ABORT, FAIL, IGNORE, REPLACE
    }

    /** The column's name; the field's name when empty. */
    String name() default "";

    /** Whether the column is UNIQUE. */
    boolean unique() default false;

    /** The conflict clause of a UNIQUE column. */
    ConflictAction onUniqueConflict() default ConflictAction.FAIL;
}
