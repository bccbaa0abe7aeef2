/*
 * A dialog fragment for editing one string value. Builder packs the title, start value, hint,
 * input type and nullable flag into the arguments bundle, and onCreateView reads them back to fill
 * the layout and wire the OK, Cancel and Clear buttons. OK passes the current text to the listener
 * and Cancel calls onCancel; both then dismiss the dialog. The listener lives in a field rather
 * than in the bundle, so it is supplied through Builder or setListener.
 */
package com.rentanex.android.navmiiviews.fragments.in_car.settings.preference.edit_text_preference;

import android.app.Dialog;
import android.app.DialogFragment;
import android.os.Bundle;
import android.text.Editable;
import android.text.InputType;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.rentanex.android.navmiiviews.R;

public class EditTextDialog extends DialogFragment {
    private static final String EMPTY_STRING = "";

    private static final String TITLE_EXTRA = "Title";
    private static final String START_VALUE_EXTRA = "StartValue";
    private static final String HINT_EXTRA = "Hint";
    private static final String INPUT_TYPE_EXTRA = "InputType";
    private static final String TEXT_NULLABLE_EXTRA = "TextNullable";

    private static final int DEFAULT_INPUT_TYPE = InputType.TYPE_CLASS_TEXT;

    private EditTextDialogListener listener;
    /**
     * Read from the arguments in onCreateView; when true, OK stays enabled even while the field is
     * empty.
     */
    private boolean isTextNullable;

    public interface EditTextDialogListener {
        void onCancel();

        void onSuccessInputText(String text);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // A retained fragment keeps the same instance across configuration changes, so the
        // listener field, which is not stored in the arguments, survives recreation.
        setRetainInstance(true);
    }

    @Override
    public void onDestroyView() {
        Dialog dialog = getDialog();
        // keeps a retained dialog from being dismissed when its view is destroyed
        if (dialog != null && getRetainInstance()) {
            dialog.setDismissMessage(null);
        }
        super.onDestroyView();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.dialog_edit_text, container, false);

        // Requires arguments to be set, as Builder.build does; getArguments() returns null
        // otherwise and this line throws.
        isTextNullable = getArguments().getBoolean(TEXT_NULLABLE_EXTRA);

        final View okButton = v.findViewById(R.id.ok);
        final View cancelButton = v.findViewById(R.id.cancel);
        final View clearButton = v.findViewById(R.id.clear);

        ((TextView) v.findViewById(R.id.title)).setText(getArguments().getString(TITLE_EXTRA));

        final EditText inputField = (EditText) v.findViewById(R.id.input_field);
        inputField.setHint(getArguments().getString(HINT_EXTRA));
        inputField.setText(getArguments().getString(START_VALUE_EXTRA));
        // Initial OK state for the start value, e.g. start value "" with nullable false disables
        // OK, while "abc" enables it.
        okButton.setEnabled(inputField.length() > 0 || isTextNullable);
        // Builder always stores an input type, so the default applies only when the arguments come
        // from somewhere else.
        inputField.setInputType(getArguments().getInt(INPUT_TYPE_EXTRA, DEFAULT_INPUT_TYPE));
        // Registered after setText of the start value; the OK button state for that initial text
        // is set above, and the watcher updates it as the user edits.
        inputField.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) { /* nothing */ }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                okButton.setEnabled(s.length() > 0 || isTextNullable);
            }

            @Override
            public void afterTextChanged(Editable s) { /* nothing */ }
        });
        // Puts the cursor after the start value, e.g. "abc" gives position 3; an empty or missing
        // text gives 0.
        inputField.setSelection(inputField.getText() != null ? inputField.getText().toString().length() : 0);

        cancelButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The listener is notified before dismissing, while the fragment is still
                // attached.
                notifyOnCancel();
                dismiss();
            }
        });
        okButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                final String inputText = inputField.getText().toString();
                notifyOnSuccessInputText(inputText);
                dismiss();
            }
        });
        clearButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Goes through the text watcher, so clearing disables OK unless empty text is
                // allowed.
                inputField.setText(EMPTY_STRING);
            }
        });
        return v;
    }

    public static class Builder {
        final String title;
        /**
         * Start value and hint default to empty strings, so they stay non-null unless a caller
         * passes null explicitly.
         */
        String startValue = "";
        String hint = "";
        int inputType = DEFAULT_INPUT_TYPE;
        private boolean isTextNullable;

        EditTextDialogListener listener;

        public Builder(String title) {
            this.title = title;
        }

        public Builder startValue(String startValue) {
            this.startValue = startValue;
            return this;
        }

        public Builder hint(String hint) {
            this.hint = hint;
            return this;
        }

        public Builder inputType(int inputType) {
            this.inputType = inputType;
            return this;
        }

        public Builder listener(EditTextDialogListener listener) {
            this.listener = listener;
            return this;
        }

        public Builder textNullable(boolean textNullable) {
            this.isTextNullable = textNullable;
            return this;
        }

        public EditTextDialog build() {
            EditTextDialog result = new EditTextDialog();

            Bundle arguments = new Bundle();
            arguments.putString(TITLE_EXTRA, title);
            arguments.putString(START_VALUE_EXTRA, startValue);
            arguments.putString(HINT_EXTRA, hint);
            arguments.putInt(INPUT_TYPE_EXTRA, inputType);
            arguments.putBoolean(TEXT_NULLABLE_EXTRA, isTextNullable);
            result.setArguments(arguments);

            // The listener is handed over directly and is not written into the arguments bundle.
            result.setListener(listener);
            return result;
        }
    }

    public void setListener(EditTextDialogListener listener) {
        this.listener = listener;
    }

    /**
     * With no listener set, confirming or cancelling only closes the dialog.
     */
    private void notifyOnSuccessInputText(String inputText) {
        if (listener != null) {
            listener.onSuccessInputText(inputText);
        }
    }

    private void notifyOnCancel() {
        if (listener != null) {
            listener.onCancel();
        }
    }
}
