/*
 * A marker interface with no members; Backup only stores types that implement it.
 */
package com.valsaren.android.base.map.route;

public interface Backupable {

}
