/*
 * A list preference that stores its selected value as a float instead of a string by converting at
 * the two storage calls. Null or empty text becomes 0, and text that does not parse as a float
 * throws NumberFormatException.
 */
package com.valsaren.android.regular.preferences.elements;

import android.content.Context;
import android.preference.ListPreference;
import android.util.AttributeSet;

public class FloatListPreference extends ListPreference
{
    public FloatListPreference(final Context context, final AttributeSet attrs,
                               final int defStyleAttr, final int defStyleRes)
    {
        super(context, attrs, defStyleAttr, defStyleRes);
    }

    public FloatListPreference(final Context context, final AttributeSet attrs,
                               final int defStyleAttr)
    {
        super(context, attrs, defStyleAttr);
    }

    public FloatListPreference(Context context, AttributeSet attrs)
    {
        super(context, attrs);
    }

    public FloatListPreference(Context context)
    {
        super(context);
    }

    @Override
    protected boolean persistString(final String value)
    {
        // Example: "1.5" is saved as 1.5f; an empty value is saved as 0f.
        return super.persistFloat(null != value && !value.isEmpty() ? Float.valueOf(value) : 0f);
    }

    @Override
    protected String getPersistedString(final String defaultReturnValue)
    {
        // The result is the float printed back as text, so a stored 2f comes back as "2.0".
        return String.valueOf(super.getPersistedFloat(null != defaultReturnValue &&
                !defaultReturnValue.isEmpty() ? Float.valueOf(defaultReturnValue) : 0f));
    }
}
