/*
 * A floating action button whose show calls can be turned off. While the flag set by setNeedToShow
 * is false, both show overloads return without doing anything, so code that calls show on this
 * button has no effect, but hide still works.
 */
package com.valsaren.android.regular.control_center.media.elements.playlist.content;

import android.content.Context;
import android.support.design.widget.FloatingActionButton;
import android.util.AttributeSet;

public class AddFloatingActionButton extends FloatingActionButton
{
    /**
     * Starts true, so the button acts like a plain FloatingActionButton until setNeedToShow(false)
     * is called.
     */
    private boolean isNeedToShow = true;

    public AddFloatingActionButton(Context context)
    {
        super(context);
    }

    public AddFloatingActionButton(Context context, AttributeSet attrs)
    {
        super(context, attrs);
    }

    public AddFloatingActionButton(Context context, AttributeSet attrs, int defStyleAttr)
    {
        super(context, attrs, defStyleAttr);
    }

    public void setNeedToShow(boolean needToShow)
    {
        isNeedToShow = needToShow;
    }


    @Override
    public void show(OnVisibilityChangedListener listener)
    {
        if (!isNeedToShow)
        {
            return;
        }

        super.show(listener);
    }

    @Override
    public void show()
    {
        if (!isNeedToShow)
        {
            return;
        }

        super.show();
    }
}
