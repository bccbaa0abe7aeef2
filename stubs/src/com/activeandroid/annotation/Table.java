/*
 * Stand-in for com.activeandroid.annotation.Table (ActiveAndroid ORM, not served by any
 * registry): names the SQLite table of a Model class and its id column.
 */
package com.activeandroid.annotation;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/** The table a Model class is stored in. */
@Target(ElementType.TYPE)
@Retention(RetentionPolicy.RUNTIME)
public @interface Table {

    String DEFAULT_ID_NAME = "Id";

    /** The table's name. */
    String name();

    /** The name of the INTEGER PRIMARY KEY column that holds Model.getId(). */
    String id() default DEFAULT_ID_NAME;
}
