/*
 * Tags each settings key as belonging to either the Settings group or the Others group.
 */
package com.valsaren.android.base.preferences.manager;

public enum PreferencesTypes
{
    Settings,
    Others
}
