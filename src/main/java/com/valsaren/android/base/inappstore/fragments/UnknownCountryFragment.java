/*
 * Inflates a layout with a search button; a click asks the hosting context, through
 * InAppStoreDialogsListener, to start a country search. The listener is held only between onAttach
 * and onDetach.
 */
package com.valsaren.android.base.inappstore.fragments;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import com.valsaren.android.R;
import com.valsaren.android.base.inappstore.listeners.InAppStoreDialogsListener;

public class UnknownCountryFragment extends BaseFragment
{
    private InAppStoreDialogsListener inAppStoreDialogsListener;

    public static UnknownCountryFragment newInstance()
    {
        return new UnknownCountryFragment();
    }

    @Override
    public void onAttach(Context context)
    {
        super.onAttach(context);
        // The host context must implement InAppStoreDialogsListener, or this cast throws
        // ClassCastException during attach.
        inAppStoreDialogsListener = (InAppStoreDialogsListener)context;
    }

    @Override
    public void onDetach()
    {
        super.onDetach();
        inAppStoreDialogsListener = null;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
    {
        View view = inflater.inflate(R.layout.fragment_inappstore_unknown_country, container, false);

        Button searchButton = (Button)view.findViewById(R.id.search_button);
        searchButton.setOnClickListener(clickedView -> {
            // Clicks that arrive after onDetach cleared the listener are ignored.
            if(inAppStoreDialogsListener != null)
            {
                inAppStoreDialogsListener.onCountrySearchRequested();
            }
        });

        return view;
    }
}
