/*
 * A settings preference that holds a string and opens EditTextDialog to edit it, acting as the
 * dialog's listener. When persistent, the value is loaded from and saved to persisted storage.
 * Otherwise it stays in memory, falls back to the default when empty, and change notifications are
 * sent directly.
 */
package com.rentanex.android.navmiiviews.fragments.in_car.settings.preference.edit_text_preference;

import android.app.DialogFragment;
import android.content.Context;
import android.content.SharedPreferences;
import android.support.annotation.StringRes;
import android.text.TextUtils;

import com.rentanex.android.navmiiviews.fragments.in_car.settings.controller.ScreenFactory;
import com.rentanex.android.navmiiviews.fragments.in_car.settings.preference.PreferenceScreen;

public class EditTextPreference extends PreferenceScreen implements EditTextDialog.EditTextDialogListener {
    private String title;
    private String value;
    private int inputType;
    private boolean isPersistent = true;
    private boolean isTextNullable = false;

    public EditTextPreference(String persistenceKey, @StringRes int titleId) {
        super(persistenceKey, titleId);
    }

    public EditTextPreference(@StringRes int titleId) {
        super(titleId);
    }

    public boolean isPersistent() {
        return isPersistent;
    }

    public void setPersistent(boolean persistent) {
        isPersistent = persistent;
    }

    public boolean isTextNullable() {
        return isTextNullable;
    }

    public void setTextNullable(boolean textNullable) {
        isTextNullable = textNullable;
    }

    public int getInputType() {
        return inputType;
    }

    public void setInputType(int inputType) {
        this.inputType = inputType;
    }

    @Override
    protected void onInitResources(Context context) {
        super.onInitResources(context);

        // The dialog factory reads this title, so resources must be initialised before a dialog is
        // created, or the dialog gets a null title.
        title = getTitle(context);
    }

    @Override
    protected void onInitValue() {
        if (isPersistent()) {
            value = getPersistedString();
        } else {
            // A non-persistent value set through setValue or a previous edit is kept; only a null
            // or empty value is replaced by the default.
            if (TextUtils.isEmpty(value)) {
                value = getStringDefaultValue();
            }
        }
    }

    @Override
    public Object getValue(Context context) {
        return value;
    }

    public void setValue(String value) {
        this.value = value;
    }

    @Override
    public ScreenFactory<DialogFragment> getStartingDialogFactory() {
        return new ScreenFactory<DialogFragment>() {
            @Override
            public DialogFragment createScreen(SharedPreferences preferences) {
                // The current value, input type and nullable flag are copied into the dialog when
                // it is created; later changes to this preference do not reach an open dialog.
                return new EditTextDialog.Builder(title)
                        .startValue(value)
                        .inputType(inputType)
                        .listener(EditTextPreference.this)
                        .textNullable(isTextNullable)
                        .build();
            }
        };
    }

    @Override
    public void onSuccessInputText(String inputText) {
        // The in-memory value is updated on both paths, so getValue reflects the edit at once.
        value = inputText;
        if (isPersistent()) {
            persistString(inputText);
        } else {
            notifyOnValueChanged(inputText);
            notifyDataChanged();
        }
    }

    @Override
    public void onCancel() {
        //do nothing
    }
}
