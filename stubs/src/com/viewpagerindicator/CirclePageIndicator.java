package com.viewpagerindicator;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.View;

/**
 * Stand-in for CirclePageIndicator of com.viewpagerindicator:library (served only as an apklib of
 * sources and resources, which this build cannot take in): draws one circle per page of the bound
 * ViewPager in a row, and a filled circle on the current page that follows the pager, sliding with
 * the scroll or, in snap mode, jumping when a page is selected.
 */
public class CirclePageIndicator extends View implements ViewPager.OnPageChangeListener {

    private final Paint mPaintPageFill = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint mPaintStroke = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint mPaintFill = new Paint(Paint.ANTI_ALIAS_FLAG);

    private ViewPager mViewPager;
    private float mRadius;
    private boolean mCentered = true;
    private boolean mSnap;
    private int mCurrentPage;
    private int mSnapPage;
    private float mPageOffset;
    private int mScrollState;

    public CirclePageIndicator(Context context) {
        this(context, null);
    }

    public CirclePageIndicator(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public CirclePageIndicator(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        float density = getResources().getDisplayMetrics().density;
        mRadius = 3 * density;
        mPaintPageFill.setStyle(Paint.Style.FILL);
        mPaintPageFill.setColor(Color.TRANSPARENT);
        mPaintStroke.setStyle(Paint.Style.STROKE);
        mPaintStroke.setColor(Color.LTGRAY);
        mPaintStroke.setStrokeWidth(density);
        mPaintFill.setStyle(Paint.Style.FILL);
        mPaintFill.setColor(Color.WHITE);
    }

    public void setViewPager(ViewPager viewPager) {
        if (mViewPager == viewPager) {
            return;
        }
        if (mViewPager != null) {
            mViewPager.removeOnPageChangeListener(this);
        }
        if (viewPager.getAdapter() == null) {
            throw new IllegalStateException("ViewPager does not have adapter instance.");
        }
        mViewPager = viewPager;
        mViewPager.addOnPageChangeListener(this);
        mCurrentPage = mSnapPage = viewPager.getCurrentItem();
        requestLayout();
        invalidate();
    }

    public void setViewPager(ViewPager viewPager, int initialPosition) {
        setViewPager(viewPager);
        viewPager.setCurrentItem(initialPosition);
        mCurrentPage = mSnapPage = initialPosition;
        invalidate();
    }

    public void setRadius(float radius) {
        mRadius = radius;
        requestLayout();
        invalidate();
    }

    public void setStrokeWidth(float strokeWidth) {
        mPaintStroke.setStrokeWidth(strokeWidth);
        invalidate();
    }

    public void setPageColor(int pageColor) {
        mPaintPageFill.setColor(pageColor);
        invalidate();
    }

    public void setFillColor(int fillColor) {
        mPaintFill.setColor(fillColor);
        invalidate();
    }

    public void setStrokeColor(int strokeColor) {
        mPaintStroke.setColor(strokeColor);
        invalidate();
    }

    public void setCentered(boolean centered) {
        mCentered = centered;
        invalidate();
    }

    public void setSnap(boolean snap) {
        mSnap = snap;
        invalidate();
    }

    private int getPageCount() {
        return mViewPager == null || mViewPager.getAdapter() == null ? 0 : mViewPager.getAdapter().getCount();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        int count = getPageCount();
        if (count == 0) {
            return;
        }
        if (mCurrentPage >= count) {
            mCurrentPage = mSnapPage = count - 1;
        }

        // Circle centres are three radii apart.
        float spacing = mRadius * 3;
        float left = getPaddingLeft() + mRadius;
        if (mCentered) {
            left += (getWidth() - getPaddingLeft() - getPaddingRight() - count * spacing + mRadius) / 2f;
        }
        float centerY = getPaddingTop() + mRadius;
        float pageRadius = mPaintStroke.getStrokeWidth() > 0 ? mRadius - mPaintStroke.getStrokeWidth() / 2f : mRadius;

        for (int i = 0; i < count; i++) {
            float x = left + i * spacing;
            if (mPaintPageFill.getAlpha() > 0) {
                canvas.drawCircle(x, centerY, pageRadius, mPaintPageFill);
            }
            if (pageRadius != mRadius) {
                canvas.drawCircle(x, centerY, mRadius, mPaintStroke);
            }
        }

        float current = (mSnap ? mSnapPage : mCurrentPage) * spacing;
        if (!mSnap) {
            current += mPageOffset * spacing;
        }
        canvas.drawCircle(left + current, centerY, mRadius, mPaintFill);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int count = getPageCount();
        int width = (int) (getPaddingLeft() + getPaddingRight() + count * 2 * mRadius + (count - 1) * mRadius + 1);
        int height = (int) (2 * mRadius + getPaddingTop() + getPaddingBottom() + 1);
        setMeasuredDimension(resolveSize(width, widthMeasureSpec), resolveSize(height, heightMeasureSpec));
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
        mCurrentPage = position;
        mPageOffset = positionOffset;
        invalidate();
    }

    @Override
    public void onPageSelected(int position) {
        if (mSnap || mScrollState == ViewPager.SCROLL_STATE_IDLE) {
            mCurrentPage = position;
            mSnapPage = position;
            invalidate();
        }
    }

    @Override
    public void onPageScrollStateChanged(int state) {
        mScrollState = state;
    }
}
