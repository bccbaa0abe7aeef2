/*
 * A list preference stored as an int whose dialog gains a neutral button that opens the in-app
 * store on its voices page. The list behaviour and int storage come from IntListPreference.
 */
package com.valsaren.android.regular.preferences.elements;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.util.AttributeSet;

import com.valsaren.android.R;
import com.valsaren.android.base.inappstore.controllers.InAppStoreOptions;
import com.valsaren.android.base.inappstore.controllers.InAppStorePageType;

public class VoiceListPreference extends IntListPreference
{
    public VoiceListPreference(final Context context, final AttributeSet attrs, final int defStyleAttr, final int defStyleRes)
    {
        super(context, attrs, defStyleAttr, defStyleRes);
    }

    public VoiceListPreference(final Context context, final AttributeSet attrs, final int defStyleAttr)
    {
        super(context, attrs, defStyleAttr);
    }

    public VoiceListPreference(Context context, AttributeSet attrs)
    {
        super(context, attrs);
    }

    public VoiceListPreference(Context context)
    {
        super(context);
    }

    @Override
    protected void onPrepareDialogBuilder(final AlertDialog.Builder builder)
    {
        super.onPrepareDialogBuilder(builder);
        // Added after the superclass has set up the list, so the list and its buttons are kept.
        builder.setNeutralButton(R.string.Preferences_Sounds_DownloadAdditionalVoices, new DialogInterface.OnClickListener()
        {
            @Override
            public void onClick(DialogInterface dialog, int which)
            {
                // Starts the store screen from the preference context; pressing a neutral button
                // also closes the dialog without changing the stored value.
                getContext().startActivity(InAppStoreOptions.builder().setPageType(InAppStorePageType.VOICES).build().toIntent(getContext()));
            }
        });
    }

}
