/*
 * Search box view built from an inflated layout that holds an edit field, a close button and a
 * hint label. Listeners set up in the constructor forward focus changes, each text change, editor
 * actions and close clicks to the optional SearchInputListener. They also keep the soft keyboard
 * in step with the field's focus. The close button and the hint label swap visibility depending on
 * whether the field is empty, and the public methods act on the inner edit field.
 */
package com.valsaren.android.regular.search;

import android.content.Context;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.valsaren.android.R;

public class EditTextSearchInput extends LinearLayout implements SearchInput {
    private static final String TAG = EditTextSearchInput.class.getSimpleName();

    private final EditText mEditText;
    private final ImageView mCloseButton;
    private final TextView mHintText;

    private String mHint = null;
    private String mQuery = null;

    /**
     * The runnable is posted rather than run at once, so the show request runs after the current
     * focus change. setImeVisibility(false) removes it to cancel a show that is still pending.
     */
    private final Runnable mShowImeRunnable = new Runnable() {
        @Override
        public void run() {
            InputMethodManager imm = (InputMethodManager) getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
            if (imm != null && EditTextSearchInput.this.mEditText != null) {
                imm.showSoftInput(EditTextSearchInput.this.mEditText, InputMethodManager.SHOW_IMPLICIT);
            }
        }
    };
    private SearchInputListener mSearchInputListener = null;

    public EditTextSearchInput(Context context) {
        this(context, null);
    }

    public EditTextSearchInput(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public EditTextSearchInput(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        // Inflating with this view as root adds the layout's children to it, so the lookups below
        // find them. Any layout returned by getLayout must contain these three ids.
        inflate(context, getLayout(), this);

        mEditText = (EditText) findViewById(R.id.edit_text);
        mCloseButton = (ImageView) findViewById(R.id.close_button);
        mHintText = (TextView) findViewById(R.id.hint_text);

        if (mQuery != null) {
            mEditText.setText(mQuery);
            mQuery = null;
        }

        if (mHint != null) {
            mHintText.setText(mHint);
            mHint = null;
        }

        mEditText.setOnFocusChangeListener(new OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                setImeVisibility(hasFocus);
                if (mSearchInputListener != null) {
                    mSearchInputListener.onFocusChanged(hasFocus);
                }
            }
        });

        mEditText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // This also fires for setQuery and for the close button's clear, which reports an
                // empty string here before onTextDelete.
                if (mSearchInputListener != null) {
                    mSearchInputListener.onTextChange(s.toString());
                }

                updateCloseButton();
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });

        mEditText.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView textView, int actionId, KeyEvent keyEvent) {
                // Any editor action ends editing. Clearing focus hides the keyboard and, if the
                // field had focus, reports onFocusChanged(false) before the submit; returning true
                // consumes the action.
                clearFocus();
                if (mSearchInputListener != null) {
                    mSearchInputListener.onTextSubmit(textView.getText().toString());
                }
                return true;
            }
        });

        mCloseButton.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // Clearing the text reports onTextChange with an empty string and hides the
                // button. Refocusing afterwards lets the user type again at once.
                mEditText.setText("");
                if (mSearchInputListener != null) {
                    mSearchInputListener.onTextDelete();
                }

                mEditText.requestFocus();
            }
        });

        // Forced because the comparison in updateCloseButton only checks the close button, and the
        // layout's starting visibilities may not match the starting text.
        updateCloseButton(true);
    }

    @Override
    public void setQuery(String query) {
        if (mEditText != null) {
            mEditText.setText(query);
        } else {
            mQuery = query;
        }
    }

    @Override
    public String getQuery() {
        return mEditText.getText().toString();
    }

    @Override
    public void setHint(String hint) {
        if (mHintText != null) {
            mHintText.setHint(hint);
        } else {
            mHint = hint;
        }
    }

    @Override
    public void setSearchInputListener(SearchInputListener listener) {
        mSearchInputListener = listener;
    }

    @Override
    public void setImeVisibility(boolean visible) {
        if (visible) {
            post(mShowImeRunnable);
        } else {
            removeCallbacks(mShowImeRunnable);
            // Removing the pending runnable first stops a queued show from reopening the keyboard
            // after this hide.
            InputMethodManager imm = (InputMethodManager) getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
            if (imm != null) {
                imm.hideSoftInputFromWindow(getWindowToken(), 0);
            }
        }
    }

    private void updateCloseButton() {
        updateCloseButton(false);
    }

    private void updateCloseButton(boolean force) {
        // Example: typing "a" into an empty field gives show true and shownNow false, so the
        // button appears and the hint is hidden.
        boolean show = !mEditText.getText().toString().isEmpty();
        boolean shownNow = mCloseButton.getVisibility() == VISIBLE;
        if (force || show != shownNow) {
            mCloseButton.setVisibility(show ? VISIBLE : GONE);
            mHintText.setVisibility(show ? GONE : VISIBLE);
        }
    }

    @Override
    public void clearFocus() {
        mEditText.clearFocus();
    }

    @Override
    public boolean hasFocus() {
        return mEditText.hasFocus();
    }

    /**
     * Subclasses may return another layout, but this is called during construction, before any
     * subclass field initializers have run.
     */
    protected int getLayout() {
        return R.layout.view_search_input;
    }

    @Override
    public void focusInput() {
        // Touch-mode focusability lets requestFocus succeed while the device is in touch mode; the
        // focus listener also queues a keyboard show.
        mEditText.setFocusableInTouchMode(true);
        mEditText.requestFocus();
        setImeVisibility(true);
    }

    @Override
    public void setEditTextFocus(InputMethodManager manager) {
        mEditText.setFocusableInTouchMode(true);
        mEditText.requestFocus();
        // Unlike focusInput, this shows the keyboard at once, through the caller's manager and
        // with the forced flag.
        manager.showSoftInput(mEditText, InputMethodManager.SHOW_FORCED);
    }
}
