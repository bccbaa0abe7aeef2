/*
 * A list preference that stores its selected value as an int instead of a string by converting
 * text at the storage calls. Null or empty text becomes 0, and text that is not an integer throws
 * NumberFormatException.
 */
package com.valsaren.android.regular.preferences.elements;

import android.content.Context;
import android.preference.ListPreference;
import android.util.AttributeSet;

public class IntListPreference extends ListPreference
{
    public IntListPreference(final Context context, final AttributeSet attrs,
                             final int defStyleAttr, final int defStyleRes)
    {
        super(context, attrs, defStyleAttr, defStyleRes);
    }

    public IntListPreference(final Context context, final AttributeSet attrs,
                             final int defStyleAttr)
    {
        super(context, attrs, defStyleAttr);
    }

    public IntListPreference(Context context, AttributeSet attrs)
    {
        super(context, attrs);
    }

    public IntListPreference(Context context)
    {
        super(context);
    }

    @Override
    protected boolean persistString(final String value)
    {
        // Example: "7" is saved as 7, and "" as 0.
        return super.persistInt(null != value && !value.isEmpty() ? Integer.valueOf(value) : 0);
    }

    @Override
    protected String getPersistedString(final String defaultReturnValue)
    {
        // The default text is parsed for the fallback and the stored int is returned as text, so 7
        // reads back as "7".
        return String.valueOf(super.getPersistedInt(null != defaultReturnValue &&
                !defaultReturnValue.isEmpty() ? Integer.valueOf(defaultReturnValue) : 0));
    }
}
