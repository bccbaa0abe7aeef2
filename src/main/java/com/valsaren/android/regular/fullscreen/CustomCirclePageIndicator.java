package com.valsaren.android.regular.fullscreen;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.View;

/**
 * A row of dots for the pages of a view pager, the current one filled. For a circular pager (one
 * whose adapter repeats the first two pages after the last, as BaseCircularViewPagerAdapter does),
 * the extra pages are not drawn and the dots follow the real pages.
 */
public class CustomCirclePageIndicator extends View implements ViewPager.OnPageChangeListener {

    private final Paint pagePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint fillPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint strokePaint = new Paint(Paint.ANTI_ALIAS_FLAG);

    private ViewPager viewPager;
    private float radius = 8f;
    private boolean centered = true;
    private boolean snap = false;
    private boolean circular = true;
    private int currentPage;
    private float pageOffset;

    public CustomCirclePageIndicator(Context context) {
        this(context, null);
    }

    public CustomCirclePageIndicator(Context context, AttributeSet attrs) {
        super(context, attrs);
        pagePaint.setStyle(Paint.Style.FILL);
        pagePaint.setColor(0xFF9E9E9E);
        fillPaint.setStyle(Paint.Style.FILL);
        fillPaint.setColor(0xFFFFFFFF);
        strokePaint.setStyle(Paint.Style.STROKE);
        strokePaint.setColor(0xFF616161);
    }

    public void setRadius(float radius) {
        this.radius = radius;
        invalidate();
    }

    public void setPageColor(int color) {
        pagePaint.setColor(color);
        invalidate();
    }

    public void setFillColor(int color) {
        fillPaint.setColor(color);
        invalidate();
    }

    public void setStrokeWidth(float strokeWidth) {
        strokePaint.setStrokeWidth(strokeWidth);
        invalidate();
    }

    public void setCentered(boolean centered) {
        this.centered = centered;
        invalidate();
    }

    /**
     * With snap the filled dot jumps from page to page; without it, it follows the swipe.
     */
    public void setSnap(boolean snap) {
        this.snap = snap;
        invalidate();
    }

    public void setCircular(boolean circular) {
        this.circular = circular;
        invalidate();
    }

    public void setViewPager(ViewPager viewPager) {
        if (this.viewPager != null) {
            this.viewPager.removeOnPageChangeListener(this);
        }
        this.viewPager = viewPager;
        viewPager.addOnPageChangeListener(this);
        currentPage = toRealPage(viewPager.getCurrentItem());
        invalidate();
    }

    public void setCurrentItem(int item) {
        if (viewPager != null) {
            viewPager.setCurrentItem(item);
        }
        currentPage = toRealPage(item);
        invalidate();
    }

    private int getAdapterCount() {
        PagerAdapter adapter = viewPager != null ? viewPager.getAdapter() : null;
        return adapter != null ? adapter.getCount() : 0;
    }

    private int getRealCount() {
        int count = getAdapterCount();
        return circular && count > 2 ? count - 2 : count;
    }

    private int toRealPage(int position) {
        int realCount = getRealCount();
        if (realCount == 0) {
            return 0;
        }
        if (circular && getAdapterCount() > 2) {
            return position % realCount;
        }
        return position;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int count = Math.max(getRealCount(), 1);
        int width = (int) (getPaddingLeft() + getPaddingRight() + count * 2 * radius + (count - 1) * radius + 1);
        int height = (int) (getPaddingTop() + getPaddingBottom() + 2 * radius + 1);
        setMeasuredDimension(resolveSize(width, widthMeasureSpec), resolveSize(height, heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        int count = getRealCount();
        if (count == 0) {
            return;
        }
        float step = radius * 3;
        float left = getPaddingLeft() + radius;
        if (centered) {
            float contentWidth = (count - 1) * step;
            left = (getWidth() - contentWidth) / 2f;
        }
        float cy = getPaddingTop() + radius;
        for (int i = 0; i < count; i++) {
            float cx = left + i * step;
            canvas.drawCircle(cx, cy, radius, pagePaint);
            if (strokePaint.getStrokeWidth() > 0) {
                canvas.drawCircle(cx, cy, radius, strokePaint);
            }
        }
        float filledX = left + (currentPage + (snap ? 0 : pageOffset)) * step;
        canvas.drawCircle(filledX, cy, radius, fillPaint);
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
        currentPage = toRealPage(position);
        pageOffset = positionOffset;
        invalidate();
    }

    @Override
    public void onPageSelected(int position) {
        currentPage = toRealPage(position);
        pageOffset = 0;
        invalidate();
    }

    @Override
    public void onPageScrollStateChanged(int state) {
    }
}
