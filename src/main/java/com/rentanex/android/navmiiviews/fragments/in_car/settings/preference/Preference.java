/*
 * Base for one row of the in-car settings list: it holds a key, a title resource, default value
 * text, hint settings and listeners, and reads and writes its value under that key in
 * SharedPreferences. setSharedPreferences triggers onInitValue. bindView fills a PreferenceView,
 * calls onInitResources whenever the view's Context changes, then calls onBindView. A successful
 * write commits, refreshes the row through the PreferenceAdapter and then tells the value-changed
 * listener; clicks run onClick, the item listener and the parent group, in that order.
 */
package com.rentanex.android.navmiiviews.fragments.in_car.settings.preference;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

import com.rentanex.android.navmiiviews.controllers.utils.SharedPreferencesHelper;
import com.rentanex.android.navmiiviews.fragments.in_car.settings.controller.PersistManager;
import com.rentanex.android.navmiiviews.fragments.in_car.settings.controller.PreferenceAdapter;
import com.rentanex.android.navmiiviews.fragments.in_car.settings.controller.PreferenceBuilder;
import com.rentanex.android.navmiiviews.fragments.in_car.settings.preference.tools.PreferenceViewType;
import com.rentanex.android.navmiiviews.views.in_car.preferences.PreferenceView;

public abstract class Preference implements PersistManager {
    private String mKey;
    private int mTitle;
    private String mHintFormat;
    private boolean mEnabled = true;
    private boolean mDisplayed = true;
    private boolean mReverseDisplayedStateChanging;
    private HintGenerator mHintGenerator;
    private String mDefaultValue;
    private OnItemClickListener mOnItemClickListener;
    private OnValueChangedListener mValueChangedListener;

    /**
     * Hash of the Context last used for onInitResources; a different hash means resources must be
     * loaded again. It starts at 0.
     */
    private int mContextHashCode;
    private SharedPreferences mSharedPreferences;
    /**
     * Package-visible so subclasses in this package can send row changes; it is null until
     * setAdapter, and notifications are skipped while it is null.
     */
    PreferenceAdapter mAdapter;

    /**
     * The group this preference belongs to, which is told about each click.
     */
    private PreferenceGroup mParent;

    public Preference(String key, int titleId) {
        this(key, titleId, "");
    }

    /**
     * The default value is kept as text and converted on demand to each type by
     * SharedPreferencesHelper.
     */
    public Preference(String key, int titleId, String defaultValueString) {
        this.mKey = key;
        this.mTitle = titleId;
        this.mDefaultValue = defaultValueString;
    }

    public void setOnValueChangedListener(OnValueChangedListener onValueChangedListener) {
        mValueChangedListener = onValueChangedListener;
    }

    protected void notifyOnValueChanged(Object value) {
        if (mValueChangedListener != null) {
            mValueChangedListener.onValueChanged(this, value);
        }
    }

    public void setDefaultValue(String defaultValue) {
        mDefaultValue = defaultValue;
    }

    /**
     * The typed defaults below all come from the same text, so one default string serves whichever
     * persist type a subclass uses.
     */
    @Override
    public String getStringDefaultValue() {
        return SharedPreferencesHelper.toStringDefault(mDefaultValue);
    }

    @Override
    public int getIntDefaultValue() {
        return SharedPreferencesHelper.toIntDefault(mDefaultValue);
    }

    @Override
    public float getFloatDefaultValue() {
        return SharedPreferencesHelper.toFloatDefault(mDefaultValue);
    }

    @Override
    public boolean getBooleanDefaultValue() {
        return SharedPreferencesHelper.toBooleanDefault(mDefaultValue);
    }

    final void setParent(PreferenceGroup parent) {
        mParent = parent;
    }

    public String getKey() {
        return mKey;
    }

    public void setKey(String key) {
        mKey = key;
    }

    protected HintGenerator getTintGenerator() {
        return mHintGenerator;
    }

    public void setTitle(int title) {
        mTitle = title;
        notifyDataChanged();
    }

    /**
     * A title id of 0 or below means no title and yields an empty string without touching
     * resources.
     */
    public String getTitle(Context context) {
        if (mTitle <= 0) {
            return "";
        }

        return context.getString(mTitle);
    }

    /**
     * When set, a parent CheckBoxPreference shows this item while the box is off instead of on.
     */
    public void setReverseDisplayedStateChanging(boolean reverse) {
        mReverseDisplayedStateChanging = reverse;
    }

    public boolean isReverseDisplayedStateChanging() {
        return mReverseDisplayedStateChanging;
    }

    public void setEnabled(boolean enabled) {
        mEnabled = enabled;
        notifyDataChanged();
    }

    abstract Object getValue(Context context);

    /**
     * Assigning the same instance does nothing. A new non-null instance reloads the value through
     * onInitValue and refreshes the row, while null only detaches.
     */
    public void setSharedPreferences(SharedPreferences preferences) {
        if (mSharedPreferences == preferences) {
            return;
        }

        mSharedPreferences = preferences;
        if (mSharedPreferences != null) {
            onInitValue();
            notifyDataChanged();
        }
    }

    public SharedPreferences getSharedPreferences() {
        return mSharedPreferences;
    }

    public void setAdapter(PreferenceAdapter adapter) {
        this.mAdapter = adapter;
    }

    public PreferenceAdapter getAdapter() {
        return mAdapter;
    }

    @Override
    public String getPersistedString() {
        return getPersistedString(getStringDefaultValue());
    }

    /**
     * Without SharedPreferences or with an empty key the given default is returned; all typed
     * getters follow this rule.
     */
    @Override
    public String getPersistedString(String defaultReturnValue) {
        if (mSharedPreferences == null || !isCorrectKey()) {
            return defaultReturnValue;
        }

        return mSharedPreferences.getString(mKey, defaultReturnValue);
    }

    /**
     * Without storage or a key nothing is written and false is returned, but the row is still
     * refreshed so the view shows the stored state again; all typed persist methods work this way.
     */
    @Override
    public boolean persistString(String value) {
        if (mSharedPreferences == null || !isCorrectKey()) {
            notifyDataChanged();
            return false;
        }

        SharedPreferences.Editor editor = mSharedPreferences.edit();
        editor.putString(mKey, value);
        tryCommit(editor);
        // The listener runs after the commit, so reads made inside it see the new value.
        notifyOnValueChanged(value);
        return true;
    }

    @Override
    public int getPersistedInt() {
        return getPersistedInt(getIntDefaultValue());
    }

    @Override
    public int getPersistedInt(int defaultReturnValue) {
        if (mSharedPreferences == null || !isCorrectKey()) {
            return defaultReturnValue;
        }

        return mSharedPreferences.getInt(mKey, defaultReturnValue);
    }

    @Override
    public boolean persistInt(int value) {
        if (mSharedPreferences == null || !isCorrectKey()) {
            notifyDataChanged();
            return false;
        }

        SharedPreferences.Editor editor = mSharedPreferences.edit();
        editor.putInt(mKey, value);
        tryCommit(editor);
        notifyOnValueChanged(value);
        return true;
    }

    @Override
    public boolean getPersistedBoolean() {
        return getPersistedBoolean(getBooleanDefaultValue());
    }

    @Override
    public boolean getPersistedBoolean(boolean defaultReturnValue) {
        if (mSharedPreferences == null || !isCorrectKey()) {
            return defaultReturnValue;
        }

        return mSharedPreferences.getBoolean(mKey, defaultReturnValue);
    }

    @Override
    public boolean persistBoolean(boolean value) {
        if (mSharedPreferences == null || !isCorrectKey()) {
            notifyDataChanged();
            return false;
        }

        SharedPreferences.Editor editor = mSharedPreferences.edit();
        editor.putBoolean(mKey, value);
        tryCommit(editor);
        notifyOnValueChanged(value);
        return true;
    }

    @Override
    public float getPersistedFloat() {
        return getPersistedFloat(getFloatDefaultValue());
    }

    @Override
    public float getPersistedFloat(float defaultReturnValue) {
        if (mSharedPreferences == null || !isCorrectKey()) {
            return defaultReturnValue;
        }

        return mSharedPreferences.getFloat(mKey, defaultReturnValue);
    }

    @Override
    public boolean persistFloat(float value) {
        if (mSharedPreferences == null || !isCorrectKey()) {
            notifyDataChanged();
            return false;
        }

        SharedPreferences.Editor editor = mSharedPreferences.edit();
        editor.putFloat(mKey, value);
        tryCommit(editor);
        notifyOnValueChanged(value);
        return true;
    }

    private boolean isCorrectKey() {
        return !TextUtils.isEmpty(mKey);
    }

    protected final void notifyDataChanged() {
        if (mAdapter != null) {
            mAdapter.notifyItemChanged(this);
        }
    }

    /**
     * Runs on every bind: reset clears the recycled view before the common fields and then the
     * subclass-specific ones are set.
     */
    public final void bindView(PreferenceView preferenceView) {
        if (preferenceView == null) {
            return;
        }

        preferenceView.reset();

        // Resources such as list labels depend on the Context, so they are reloaded only when a
        // view with a different Context binds this preference.
        int contextHashCode = preferenceView.getContext().hashCode();
        if (mContextHashCode != contextHashCode) {
            onInitResources(preferenceView.getContext());
            mContextHashCode = contextHashCode;
        }

        preferenceView.setEnabled(mEnabled);
        preferenceView.setTitle(getTitle(preferenceView.getContext()));
        // The hint is computed only for views that show one, since getValue may read storage.
        if (preferenceView.hasHint()) {
            preferenceView.setHint(getHint(preferenceView.getContext()));
        }
        // Subclass binding runs last and can override anything set above.
        onBindView(preferenceView);
    }

    protected String getHint(Context context) {
        Object value = getValue(context);
        return generateHint(context, value);
    }

    /**
     * A HintGenerator takes priority over the format string; with neither set the hint is empty. A
     * null value is formatted as empty text, e.g. the format "%s" gives "".
     */
    protected String generateHint(Context context, Object value) {
        String hint = "";

        if (mHintGenerator != null) {
            hint = mHintGenerator.generateHint(value);
        } else if (!TextUtils.isEmpty(mHintFormat)) {
            if (value != null) {
                hint = String.format(mHintFormat, value);
            } else {
                hint = String.format(mHintFormat, "");
            }
        }
        return hint;
    }

    /**
     * Hook for loading Context-dependent data, called from bindView on the first bind and again on
     * each Context change.
     */
    protected void onInitResources(Context context) {

    }

    /**
     * Called each time new SharedPreferences are attached, to load the stored value.
     */
    protected abstract void onInitValue();

    public abstract PreferenceViewType getViewType();

    protected abstract void onBindView(PreferenceView preferenceView);

    protected void onClick(Context context) {
    }

    protected void onPageClosed() {
    }

    public final void notifyPageClosed() {
        onPageClosed();
    }

    /**
     * The subclass reacts first, so the listener and the parent see the updated state.
     */
    public final void notifyOnClick(Context context) {
        onClick(context);
        notifyOnItemClick(context);
        if (mParent != null) {
            mParent.notifyChildrenClicked(this);
        }
    }

    public boolean isClickable() {
        return true;
    }

    /**
     * apply writes asynchronously; if the editor implementation lacks apply, the
     * AbstractMethodError falls back to a synchronous commit. The row is refreshed either way.
     */
    private void tryCommit(SharedPreferences.Editor editor) {
        if (editor == null) {
            return;
        }

        try {
            editor.apply();
        } catch (AbstractMethodError unused) {
            editor.commit();
        }

        notifyDataChanged();
    }

    /**
     * Only records the flag; the caller notifies the adapter, as CheckBoxPreference does.
     */
    public void setDisplayed(com.rentanex.android.navmiiviews.fragments.in_car.settings.preference.Preference parent, boolean value) {
        mDisplayed = value;
    }

    public boolean isDisplayed() {
        return mDisplayed;
    }

    /**
     * A HintGenerator formats the value itself, while a format string is passed to String.format
     * with the value as its only argument.
     */
    public void setHintFormatter(HintGenerator hintGenerator) {
        mHintGenerator = hintGenerator;
    }

    public void setHintFormatter(String format) {
        mHintFormat = format;
    }

    /**
     * Each call returns a new empty group to add preferences to.
     */
    public static PreferenceBuilder createBuilder() {
        return new PreferenceGroup();
    }

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        mOnItemClickListener = onItemClickListener;
    }

    public void notifyOnItemClick(Context context) {
        if (mOnItemClickListener != null) {
            mOnItemClickListener.onItemClick(this, context);
        }
    }

    /**
     * Turns the value from getValue into hint text; the value may be null.
     */
    public interface HintGenerator {
        String generateHint(Object value);
    }

    public interface OnItemClickListener {
        void onItemClick(com.rentanex.android.navmiiviews.fragments.in_car.settings.preference.Preference preference, Context context);
    }

    public interface OnValueChangedListener {
        void onValueChanged(Preference preferenceItem, Object value);
    }
}
