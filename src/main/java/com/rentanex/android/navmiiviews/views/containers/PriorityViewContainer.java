/*
 * Shows one view at a time, chosen by priority from a registered list: each add, remove or
 * visibility change re-sorts the list and passes the top entry to setView. The inherited
 * SingleLayout logic then calls the overridden onViewReplacing, which does the actual swap inside
 * the runnable given to the switch animation. A container-level visibility flag can blank the
 * container while keeping the list.
 */
package com.rentanex.android.navmiiviews.views.containers;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import com.rentanex.android.navmiiviews.R;
import com.rentanex.android.navmiiviews.views.animation.SwitchAnimation;
import com.rentanex.android.navmiiviews.views.animation.SwitchViewAnimation;
import com.rentanex.android.navmiiviews.views.base.SingleLayout;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

public class PriorityViewContainer extends SingleLayout {

    public PriorityViewContainer(Context context) {
        super(context);
        init();
    }

    public PriorityViewContainer(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public PriorityViewContainer(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    public PriorityViewContainer(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        init();
    }

    /**
     * Инициализация по умолчанию
     * <p>
     * Вызывается явно во всех конструкторах
     */
    protected void init() {
        // getSwitchAnimation is virtual, so a subclass override such as the bottom container's is
        // used here.
        setSwitchAnimation(getSwitchAnimation());
    }

    /**
     * Дефолтная анимация
     *
     * @return объект анимации
     */
    protected SwitchAnimation getSwitchAnimation() {
        return new SwitchViewAnimation(R.anim.fade_in, R.anim.fade_out, getContext());
    }

    /**
     * применение анимации переключения
     *
     * @param animation анимация
     */
    public void setSwitchAnimation(SwitchAnimation animation) {
        animation.setTargetView(this);
        this.switchAnimation = animation;
    }

    @Override
    protected void onViewReplacing(final View view, final View newView) {
        if (switchAnimation == null) {
            return;
        }

        // The old view is removed and the new one attached only inside the runnable passed to
        // start, so currentView may already name a view that is not attached yet.
        switchAnimation.start(new Runnable() {
            @Override
            public void run() {
                if (view != null) {
                    removeView(view);
                    notifyOnViewHidden(view);
                }
                // Attaching through setViewWithoutEvent avoids re-entering setView; a null newView
                // clears all children.
                setViewWithoutEvent(newView);
            }
        });
    }


    public void addViewToContainer(View view, ContainerPriority priority) {
        for (ViewWithPriority viewWithPriority : viewContainer) {
            if (viewWithPriority.view == view)
                break;
        }

        // Membership is by identity; a view already present keeps its first priority and the call
        // does nothing.
        if (!contains(view)) {
            viewContainer.add(new ViewWithPriority(view, priority));
            showNextView();
        }
    }

    public void removeViewFromContainer(View view) {
        if (view == null) {
            return;
        }

        ViewWithPriority viewWithPriority = null;
        for (ViewWithPriority viewExist : viewContainer) {
            if (viewExist.view == view) {
                viewWithPriority = viewExist;
                break;
            }
        }
        if (viewWithPriority != null) {
            viewContainer.remove(viewWithPriority);
            showNextView();
        }
    }

    public void removeViewFromContainer(View view, Runnable viewHiddenCallback) {
        // The callback sits in one field, not tied to this view: it runs the next time a swap
        // detaches a displayed view, is then cleared, and a later call overwrites it.
        this.onViewHiddenCallback = viewHiddenCallback;
        this.removeViewFromContainer(view);
    }

    public boolean contains(View view) {
        for (ViewWithPriority viewExist : viewContainer) {
            if (viewExist.view == view) {
                return true;
            }
        }
        return false;
    }

    public View getCurrentView() {
        return currentView == null ? null : currentView.view;
    }

    public void setContainerVisibility(int visibility) {
        this.visibility = visibility;
        showNextView();
    }

    private void showNextView() {
        // This flag is separate from the Android view visibility; while it is not VISIBLE the list
        // is kept, so restoring it shows the top entry again.
        if (visibility == View.VISIBLE && viewContainer.size() > 0) {
            sortViewContainer();
            // setView runs only when the head changes, e.g. adding LOW then HIGH makes HIGH
            // current, while adding another LOW afterwards changes nothing.
            if (viewContainer.get(0) != currentView) {
                currentView = viewContainer.get(0);
                setView(currentView.view);
            }
        } else {
            setView(null); // removes the displayed view
            currentView = null;
        }
    }

    private void sortViewContainer() {
        // Ascending order puts the smallest number first, so ULTRA (1) beats LOWEST (9);
        // Collections.sort is stable, so equal priorities keep insertion order.
        Collections.sort(viewContainer, new Comparator<ViewWithPriority>() {
            @Override
            public int compare(ViewWithPriority o1, ViewWithPriority o2) {
                int o1Value = o1.priority.toInt();
                int o2Value = o2.priority.toInt();
                return o1Value == o2Value ? 0 : o1Value > o2Value ? 1 : -1;
            }
        });
    }

    private void notifyOnViewHidden(View hiddenView) {
        if (onViewHiddenCallback != null) {
            onViewHiddenCallback.run();
            onViewHiddenCallback = null;
        }
    }

    private class ViewWithPriority {
        public View view;
        public ContainerPriority priority;

        public ViewWithPriority(View view, ContainerPriority priority) {
            this.view = view;
            this.priority = priority;
        }
    }

    public enum ContainerPriority {
        ULTRA(1), HIGH(3), MEDIUM(5), LOW(7), LOWEST(9);
        private Integer integerValue;
        ContainerPriority(Integer value) {
            this.integerValue = value;
        }

        public Integer toInt() {
            return this.integerValue;
        }
    }

    private List<ViewWithPriority> viewContainer = new ArrayList<ViewWithPriority>();
    private ViewWithPriority currentView;
    private SwitchAnimation switchAnimation;
    private Runnable onViewHiddenCallback;

    private int visibility = View.VISIBLE;
}
