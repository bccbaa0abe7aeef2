/*
 * Holds a text value plus a spinner choice and edits them in a dialog whose edit field and spinner
 * sit side by side in a horizontal row. The constructor builds both widgets once and keeps them in
 * a row that is moved into each new dialog view. When the dialog opens, the stored values are
 * copied into the widgets. On OK they are read back and applied through setValues, which stores
 * both but persists only the text. When the preference is not persistent, both values are kept
 * across instance-state saves through SavedState.
 */
package com.valsaren.android.regular.preferences.elements;

import android.content.Context;
import android.content.res.TypedArray;
import android.os.Parcel;
import android.os.Parcelable;
import android.preference.DialogPreference;
import android.preference.Preference;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.Pair;
import android.view.ContextThemeWrapper;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.Spinner;

import com.valsaren.android.R;

/**
 * The {@code EditTextWithSpinnerPreference} class is a custom dialog preference that displays the
 * specified array of {@link CharSequence} entries in a {@link Spinner} combo-box and a text in
 * an {@link EditText}.
 */
public class EditTextWithSpinnerPreference extends DialogPreference
{
    /**
     * The widgets and their row are created once in the constructor and reused every time the
     * dialog is shown, so anything they hold lasts across openings.
     */
    private Spinner spinner;
    private EditText editText;
    private LinearLayout content;

    /**
     * Only the text is written to preference storage; the spinner index is kept in memory and, for
     * non-persistent preferences, in saved instance state.
     */
    private String text;
    private int spinnerSelectedItemIndex = 0;
    /**
     * These flags make the first setValues call store a value even when it equals the current one,
     * such as a null text or index 0.
     */
    private boolean isTextSet;
    private boolean isSpinnerSelectedItemIndexSet;

    /**
     * Non-null only while the change listener runs in onDialogClosed, so a listener that receives
     * just the text can read the chosen index here.
     */
    private Pair<String,Integer> unconfirmedValue;

    public EditTextWithSpinnerPreference(final Context context, final AttributeSet attrs)
    {
        super(context, attrs);
        this.setDialogLayoutResource(R.layout.preference_dialog_edittext_with_spinner);
        this.setPositiveButtonText(android.R.string.ok);
        this.setNegativeButtonText(android.R.string.cancel);
        final TypedArray ta = context.obtainStyledAttributes(attrs, R.styleable.EditTextWithSpinnerPreference);
        // Optional theme applied only to the spinner
        int res = ta.getResourceId(2, 0);
        // Resource id 0 means no theme was given, so the plain context is used; otherwise only the
        // spinner is styled with that theme.
        spinner = new Spinner(res == 0 ? context : new ContextThemeWrapper(context, res));
        setSpinnerEntries(ta.getTextArray(1));
        ta.recycle();
        // The preference's own attribute set is passed on, so edit-text attributes declared on the
        // preference apply to the field.
        editText = new EditText(context, attrs);
        editText.setEnabled(true);
        spinner.setEnabled(true);
        editText.setId(R.id.edit);
        spinner.setId(R.id.spinner);
        // Width 0 with weight 1 lets the field take all width left after the spinner's
        // wrap-content width.
        final LinearLayout.LayoutParams lpText = new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1);
        final LinearLayout.LayoutParams lpSpinner = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        content = new LinearLayout(context);
        content.setOrientation(LinearLayout.HORIZONTAL);
        content.addView(editText, lpText);
        content.addView(spinner, lpSpinner);
    }

    public Spinner getSpinner()
    {
        return spinner;
    }

    public EditText getEditText()
    {
        return editText;
    }

    /**
     * Loads a text-array resource by id and hands it to the array overload.
     */
    public void setSpinnerEntries(final int stringList)
    {
        setSpinnerEntries(getContext().getResources().getTextArray(stringList));
    }

    public void setSpinnerEntries(final CharSequence[] entries)
    {
        final ArrayAdapter<CharSequence> adapter = new ArrayAdapter<>(getContext(),
                android.R.layout.simple_spinner_item, entries);
        adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        // Setting a new adapter replaces the old entries; the stored index is not checked against
        // the new entry count.
        spinner.setAdapter(adapter);
    }

    public void setText(final String text)
    {
        // Keeps the current index, so only the text can change.
        setValues(text, spinnerSelectedItemIndex);
    }

    public String getText()
    {
        return text;
    }

    public void setSpinnerItemIndex(final int index)
    {
        // Keeps the current text, so only the index can change.
        setValues(text, index);
    }

    public void setValues(final String text, final int index)
    {
        // TextUtils.equals treats two nulls as equal, so null to null is no change.
        final boolean textChanged = !TextUtils.equals(this.text, text);
        final boolean indexChanged = index != spinnerSelectedItemIndex;
        if(textChanged || !isTextSet) {
            this.text = text;
            isTextSet = true;
        }
        if(indexChanged || !isSpinnerSelectedItemIndexSet) {
            isSpinnerSelectedItemIndexSet = true;
            spinnerSelectedItemIndex = index;
        }
        // Example: text unchanged and index going from 0 to 2 stores the index, persists nothing,
        // but still notifies below.
        if(textChanged) {
            persistString(text);
        }
        if(indexChanged || textChanged) {
            // Dependents are disabled when the text is empty, so listeners must be told after
            // every change.
            notifyDependencyChange(shouldDisableDependents());
            notifyChanged();
        }
    }

    public int getSpinnerItemIndex()
    {
        return spinnerSelectedItemIndex;
    }

    public Pair<String, Integer> getUnconfirmedValues()
    {
        return unconfirmedValue;
    }

    @Override
    protected void onBindDialogView(final View view)
    {
        super.onBindDialogView(view);
        // Stored values are pushed into the widgets on each opening, discarding any edits left
        // from a cancelled dialog.
        editText.setText(getText());
        spinner.setSelection(spinnerSelectedItemIndex);
        final ViewParent oldParent = content.getParent();
        // The row can have only one parent, so it is detached from the previous dialog's view
        // before being added to the new one.
        if (oldParent != view) {
            if (oldParent != null) {
                ((ViewGroup) oldParent).removeView(content);
            }
            onAddContentToDialogView(view, content);
        }
    }

    protected void onAddContentToDialogView(final View dialog,
                                            final LinearLayout content)
    {
        // If the dialog layout has no view with this id the row is not added and the dialog shows
        // without the fields.
        final ViewGroup container = (ViewGroup) dialog.findViewById(R.id.container);
        if (container != null) {
            container.addView(content, ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT);
        }
    }

    @Override
    protected void onDialogClosed(final boolean positiveResult)
    {
        super.onDialogClosed(positiveResult);
        if (positiveResult) {
            final String text = editText.getText().toString();
            final int index = spinner.getSelectedItemPosition();
            // Published before callChangeListener so the listener can see the pending spinner
            // position.
            unconfirmedValue = new Pair<>(text, index);
            if (callChangeListener(text)) {
                // Each setter runs setValues separately, so an accepted change can notify twice.
                setText(text);
                setSpinnerItemIndex(index);
            }
            // Cleared whether or not the listener accepted the change.
            unconfirmedValue = null;
        }
    }

    @Override
    protected Object onGetDefaultValue(final TypedArray a, final int index)
    {
        return a.getString(index);
    }

    @Override
    protected void onSetInitialValue(final boolean restorePersistedValue, final Object defaultValue)
    {
        // The persisted text is read with the current text as its fallback.
        setText(restorePersistedValue ? getPersistedString(text) : (String) defaultValue);
    }

    @Override
    public boolean shouldDisableDependents()
    {
        return TextUtils.isEmpty(text) || super.shouldDisableDependents();
    }

    @Override
    protected Parcelable onSaveInstanceState()
    {
        final Parcelable superState = super.onSaveInstanceState();
        // Persistent preferences return only the base state; the subclass state is built only for
        // non-persistent ones.
        if (isPersistent()) {
            // No need to save instance state since it's persistent
            return superState;
        }
        final SavedState myState = new SavedState(superState);
        myState.text = getText();
        myState.spinnerSelectedIndexItem = getSpinnerItemIndex();
        return myState;
    }

    @Override
    protected void onRestoreInstanceState(final Parcelable state)
    {
        // An exact class match is required; any other state goes straight to the superclass.
        if (state != null && state.getClass().equals(SavedState.class)) {
            final SavedState myState = (SavedState) state;
            super.onRestoreInstanceState(myState.getSuperState());
            setText(myState.text);
            setSpinnerItemIndex(myState.spinnerSelectedIndexItem);
            return;
        }
        super.onRestoreInstanceState(state);
    }

    private static class SavedState extends Preference.BaseSavedState
    {
        String text;
        int spinnerSelectedIndexItem;

        public SavedState(Parcelable superState)
        {
            super(superState);
        }

        @Override
        public void writeToParcel(Parcel dest, int flags)
        {
            // Fields are written in the same order the parcel constructor reads them, so both must
            // change together.
            super.writeToParcel(dest, flags);
            dest.writeString(text);
            dest.writeInt(spinnerSelectedIndexItem);
        }

        public SavedState(final Parcel source)
        {
            super(source);
            text = source.readString();
            spinnerSelectedIndexItem = source.readInt();
        }

        public static final Parcelable.Creator<SavedState> CREATOR = new Parcelable.Creator<SavedState>() {
            @Override
            public SavedState createFromParcel(final Parcel in)
            {
                return new EditTextWithSpinnerPreference.SavedState(in);
            }

            @Override
            public SavedState[] newArray(final int size)
            {
                return new SavedState[size];
            }
        };
    }



}
