package com.rentanex.android.navmiiviews.views.progress_button;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.PorterDuff;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.rentanex.android.navmiiviews.R;
import com.rentanex.android.navmiiviews.views.base.BaseView;

/**
 * Class represent button that provide progressbar progres
 */

public class ProgressButton extends BaseView implements ProgressButtonTimer.onTimerListener {


    private ImageView mImage;
    private TextView mText;
    private ProgressBar mProgress;
    private boolean isProgress = true;
    private ProgressButtonTimer mTimer;
    private long mInterval;
    private long mProgressTime;
    private onProgressButtonTimerFinished mListener;

    /**
     * Attributes are not read here, so the timer is never started and the progress bar keeps its
     * layout defaults.
     */
    public ProgressButton(Context context) {
        super(context);
    }

    public ProgressButton(Context context, AttributeSet attrs) {
        super(context, attrs);
        initAttrs(attrs);
    }

    public ProgressButton(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initAttrs(attrs);
    }

    public ProgressButton(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        initAttrs(attrs);
    }


    @Override
    public void initAttrs(AttributeSet attrs) {
        TypedArray typedArray = getContext().obtainStyledAttributes(attrs,
                R.styleable.ProgressButton);
        try {
            // The progress starts full at 100 unless the layout attribute gives another value.
            setProgress(typedArray.getInt(R.styleable.ProgressButton_progress, 100));

            setText(typedArray.getString(R.styleable.ProgressButton_buttonText));

            // This runs before startProgress below, so the stored flag already decides whether the
            // countdown begins.
            isProgress(typedArray.getBoolean(R.styleable.ProgressButton_withProgress, true));

            // The interval is derived here, so any later setProgressTime call only takes effect on
            // the next startProgress.
            setProgressTime(typedArray.getInt(R.styleable.ProgressButton_timerTime, 5000));

            setProgressColor(
                    typedArray.getColor(R.styleable.ProgressButton_progressColor,
                            getResources().getColor(R.color.green_medium_spring)));

            setTextColor(
                    typedArray.getColor(R.styleable.ProgressButton_textColor,
                            getResources().getColor(R.color.white)));

            // A missing imageSize yields -1, which setImageSize treats as wrap content.
            setImageSize((int) typedArray.getDimension(R.styleable.ProgressButton_imageSize, -1f));

            // A resource id of 0 hides the icon and centres the text.
            setImage(typedArray.getResourceId(R.styleable.ProgressButton_imageDrawable,
                    0));

            setImageLeftMargin(
                    (int) typedArray.getDimension(R.styleable.ProgressButton_imageLeftMargin, 0f));

        } finally {
            typedArray.recycle();
        }
        // A button built from XML with withProgress left at its default starts counting down as
        // soon as it is inflated.
        if (isProgress) {
            startProgress();
        }
    }


    @Override
    public void onCreateView(View mainView) {
        mImage = (ImageView) mainView.findViewById(R.id.image);
        mText = (TextView) mainView.findViewById(R.id.text);
        mProgress = (ProgressBar) mainView.findViewById(R.id.progress);

    }

    /**
     * Method show or hide {@link #mProgress}
     *
     * @param isProgress if is true - set {@link View#VISIBLE} for {@link #mProgress} if is false -
     *                   set {@link View#GONE}
     */
    public void isProgress(boolean isProgress) {
        if (isProgress) {
            mProgress.setVisibility(View.VISIBLE);
        } else {
            mProgress.setVisibility(View.GONE);
        }
        this.isProgress = isProgress;
    }

    /**
     * Method set image recource in custom button if is 0 icon will be gone
     *
     * @param resource id for recource
     */
    public void setImage(int resource) {
        if (resource != 0) {
            mImage.setImageResource(resource);
            mImage.setVisibility(View.VISIBLE);
            mText.setGravity(Gravity.CENTER_VERTICAL | Gravity.RIGHT);

        } else {
            mText.setGravity(Gravity.CENTER);
            mImage.setVisibility(View.GONE);
        }
    }

    /**
     * Method for set progress interval of {@link ProgressButtonTimer}
     *
     * @param millisInFuture time in future while timer countdown to end
     */
    public void setProgressTime(long millisInFuture) {
        mProgressTime = millisInFuture;
        // The countdown ticks about 200 times per run, so 5000 ms gives a 25 ms interval; values
        // under 200 ms give an interval of 0.
        mInterval = mProgressTime / 200;

    }

    /**
     * Method for set color for custom progress bar
     * <p/>
     * For color {@link android.graphics.Color} use
     *
     * @param color color from {@link android.graphics.Color} class
     */
    public void setProgressColor(int color) {
        // This tints the indeterminate drawable only; a determinate progress drawable keeps its
        // own colour.
        mProgress.getIndeterminateDrawable().
                setColorFilter(color, PorterDuff.Mode.MULTIPLY);
    }

    /**
     * Method for set text for custom button
     *
     * @param text text
     */
    public void setText(String text) {
        mText.setText(text);
    }

    /**
     * Method for set text for custom button
     *
     * @param stringId id for recource string
     */
    public void setText(int stringId) {
        mText.setText(getResources().getString(stringId));
    }

    /**
     * Method for set progress for custom progress bar
     *
     * @param progress progres as {@link Integer} value
     */
    public void setProgress(int progress) {
        mProgress.setProgress(progress);
    }

    /**
     * Method for set size for image if size is -1 image wraps its content
     *
     * @param size
     */
    public void setImageSize(int size) {
        // Only -1 means wrap content; any other value, including 0, is applied as an exact pixel
        // size.
        if (size != -1) {
            ViewGroup.LayoutParams params = mImage.getLayoutParams();
            params.height = size;
            params.width = size;
            mImage.setLayoutParams(params);
        } else {
            ViewGroup.LayoutParams params = mImage.getLayoutParams();
            params.height = ViewGroup.LayoutParams.WRAP_CONTENT;
            params.width = ViewGroup.LayoutParams.WRAP_CONTENT;
            mImage.setLayoutParams(params);
        }
    }

    /**
     * Method for set left margin for image
     *
     * @param leftMargin
     */
    public void setImageLeftMargin(int leftMargin) {
        // The cast needs the image's parent to supply margin-capable layout params, or it throws
        // ClassCastException.
        ViewGroup.MarginLayoutParams params = (ViewGroup.MarginLayoutParams) mImage
                .getLayoutParams();
        params.leftMargin = leftMargin;
        mImage.setLayoutParams(params);
    }

    @Override
    public int getLayoutId() {
        return R.layout.view_in_car_buttom_progress;
    }

    public void setTextColor(int textColor) {
        mText.setTextColor(textColor);
    }

    /**
     * Method for start progress animation of {@link ProgressBar}
     */
    public void startProgress() {
        // The timer is a shared single instance, so starting one button detaches the listener of
        // any button started before it.
        mTimer = ProgressButtonTimer.newInstance(mProgressTime, mInterval);
        mTimer.setOnTimerListener(this);
        mTimer.startCountdownTimer();
    }

    @Override
    public void onTick(int progress) {
        setProgress(progress);
    }

    @Override
    public void onTimerStopped() {
        // A cancelled countdown hides the bar and stores isProgress as false, so the next
        // inflation-free restart must show it again explicitly.
        isProgress(false);
        // Detaching keeps a later timer callback from reaching this button after it stopped.
        mTimer.setOnTimerListener(null);
    }

    @Override
    public void onTimerFinished() {
        // The listener is detached before notifying, so a finished timer reports to this button
        // only once.
        mTimer.setOnTimerListener(null);
        notifyListener();
    }

    /**
     * Method for setup listener
     *
     * @param listener {@link onProgressButtonTimerFinished} listener
     */
    public void setOnProgressButtonTimerFinishedListener(
            onProgressButtonTimerFinished listener){
        mListener = listener;

    }

    /**
     * Method for notify listener {@link onProgressButtonTimerFinished#onProgressTimerFinished()}
     * method
     */
    public void notifyListener() {
        if (mListener != null) {
            mListener.onProgressTimerFinished();
        }
    }

    public interface onProgressButtonTimerFinished {
        void onProgressTimerFinished();
    }
}
