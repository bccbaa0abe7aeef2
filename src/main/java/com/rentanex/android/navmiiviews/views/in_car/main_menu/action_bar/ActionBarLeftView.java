/*
 * Left half of the in-car action bar: a title, a search box with a clear button, and a TripAdvisor
 * bar. After the base class wires the action elements, onCreateView attaches a text watcher that
 * switches the search text style and the clear button's visibility between the empty and non-empty
 * states. It also adds a focus listener that hides the soft keyboard, and a clear button that
 * empties the field.
 */
package com.rentanex.android.navmiiviews.views.in_car.main_menu.action_bar;

import android.annotation.TargetApi;
import android.content.Context;
import android.graphics.Typeface;
import android.os.Build;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.TextView;

import com.rentanex.android.navmiiviews.R;
import com.rentanex.android.navmiiviews.views.TripAdvisorActionBar;
import com.rentanex.android.navmiiviews.views.ViewSingularListenerHelper;

public class ActionBarLeftView extends ActionBarBaseView {

    private View mSearch;
    private EditText mSearchEditText;
    private ImageButton mClearTextButton;
    private TextView mTitle;
    private TripAdvisorActionBar mTripAdvisor;


    private View.OnClickListener mOnClickListener;

    public ActionBarLeftView(Context context) {
        super(context);
    }

    public ActionBarLeftView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public ActionBarLeftView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    public ActionBarLeftView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
    }


    /**
     * Needs onCreateView to have run, because the edit text is looked up there.
     */
    public void setSearchHint(CharSequence searchHint) {
        mSearchEditText.setHint(searchHint);
    }


    @Override
    public void onCreateView(View rootView) {
        // Called first so the base class tracks the action elements and becomes their click
        // listener before the search views are set up.
        super.onCreateView(rootView);
        mTitle = (TextView) rootView.findViewById(R.id.action_title);

        mSearch = rootView.findViewById(R.id.action_search);
        mSearchEditText = (EditText) mSearch.findViewById(R.id.search_text);
        mTripAdvisor = (TripAdvisorActionBar) rootView.findViewById(R.id.trip_advisor);
        mClearTextButton = (ImageButton) mSearch.findViewById(R.id.search_clear_button);


        mSearchEditText.addTextChangedListener(new TextWatcher() {
            // Remembers whether the field was last seen empty, starting as empty. The styling
            // below runs only when that state flips.
            boolean isEmptyLine = true;

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                boolean isEmpty = mSearchEditText.getText().length() == 0;

                // Typing more characters into a non-empty field, or deleting from an empty one,
                // changes nothing, so the typeface is not reset on every keystroke.
                if (isEmpty == isEmptyLine) {
                    return;
                }
                isEmptyLine = isEmpty;

                // Empty text shows in italic with the clear button hidden. Non-empty text shows in
                // bold with the clear button visible.
                if (isEmptyLine) {
                    mSearchEditText.setTypeface(mSearchEditText.getTypeface(), Typeface.ITALIC);
                    mClearTextButton.setVisibility(View.GONE);
                } else {
                    mSearchEditText.setTypeface(mSearchEditText.getTypeface(), Typeface.BOLD);
                    mClearTextButton.setVisibility(View.VISIBLE);
                }
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });

        ViewSingularListenerHelper.setOnFocusChangeListenerForEditText(mSearchEditText, new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                // Hides the soft keyboard once the search box loses focus. Nothing happens when
                // focus is gained.
                if (!hasFocus) {
                    Context context = getContext();
                    InputMethodManager imm = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
                    if(imm != null){
                        imm.hideSoftInputFromWindow(v.getWindowToken(), 0);
                    }
                }
            }
        });

        mClearTextButton.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // Setting empty text triggers the watcher above, which switches back to italic and
                // hides this button.
                mSearchEditText.setText("");
            }
        });
    }

    public TextView getTitleView() {
        return mTitle;
    }

    public View getSearchView() {
        return mSearch;
    }

    @Override
    public int getLayoutId() {
        return R.layout.view_in_car_action_bar_left_layout;
    }

    public EditText getSearchEditText() {
        return mSearchEditText;
    }

    /**
     * Returns the same view as getSearchView.
     */
    public View getSearch() {
        return mSearch;
    }

    public TripAdvisorActionBar getTripAdvisorBar() {
        return mTripAdvisor;
    }
}
