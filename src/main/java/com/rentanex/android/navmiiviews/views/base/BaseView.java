package com.rentanex.android.navmiiviews.views.base;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ObjectAnimator;
import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;

import com.rentanex.android.navmiiviews.controllers.utils.AnimationHelper;

/**
 * Базовый класс для инфлейтинга
 */
public abstract class BaseView extends FrameLayout {

    /**
     * The single child inflated from getLayoutId(); set once in onViewAdded, and any later child
     * throws.
     */
    protected View mView;

    /**
     * getLayoutId() and onCreateView() run from here, inside the super constructor chain of any
     * subclass, so subclass field initializers have not run yet. BaseView's own listener fields
     * are already set, because Java runs them right after super().
     */
    public BaseView(Context context) {
        super(context);
        // This constructor has no AttributeSet, so initAttrs is not called.
        initView(getLayoutId());
    }


    public BaseView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(getLayoutId());
        initAttrs(attrs);
    }

    public BaseView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(getLayoutId());
        initAttrs(attrs);
    }

    public BaseView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        initView(getLayoutId());
        initAttrs(attrs);
    }

    /* описнеие:
     * { методы для показа/скрытия/удаления вью с анимацией и без,
     *   основанные на нативном виде и аниматоре }
     */

    /**
     * Смена видимости с анимацией
     * <p>
     *     Допустимые значения
     *     <ul>
     *         <li>{@link View#VISIBLE}</li>
     *         <li>{@link View#GONE}</li>
     *         <li>{@link View#INVISIBLE}</li>
     *     </ul>
     * @param visibility видимость вью
     */
    public void setViewVisibility(int visibility) {
        // Values other than VISIBLE, GONE and INVISIBLE are ignored.
        if (visibility == VISIBLE) {
            show();
        } else if (visibility == GONE) {
            gone();
        } else if (visibility == INVISIBLE) {
            hide();
        }
    }

    protected void initView(View view) {
        // Both inflation and direct adding pass through here, so a null view fails at once instead
        // of leaving mView unset.
        if (view == null) throw new InitBaseViewException("View is null");

        addView(view);
    }

    @Override
    public void onViewAdded(View child) {
        super.onViewAdded(child);
        // BaseView holds exactly one child; a second addView of any kind ends up here and throws.
        if (mView != null) {
            throw new AddElementInBaseViewException();
        }
        mView = child;
        // The animators are built after onCreateView, so a subclass overriding
        // animatorShow/animatorHide can use views bound there.
        onCreateView(mView);
        setAnimatorHide(animatorHide());
        setAnimatorShow(animatorShow());
    }

    protected void initView(int id) {
        // A layout id of 0 adds no child, so mView stays null and no animators are set;
        // show/hide/gone then only switch visibility directly.
        if(id == 0) return;
        LayoutInflater inflater = LayoutInflater.from(getContext());
        initView(inflater.inflate(id, null));
    }

    protected void initAttrs(AttributeSet attrs) {
    }

    public abstract int getLayoutId();

    public abstract void onCreateView(View createView);

    public View getView() {
        return mView;
    }

    /**
     * Установка анимации для появления
     * <p>
     * Если вы задали свой аниматор, то движок будет полагать,
     * что будет вызван listener {@link AnimatorListenerAdapter#onAnimationEnd} и
     * только после этого вызовется метод {@link #onShown}
     *
     * @param animator - аниматор появления
     */
    public void setAnimatorShow(Animator animator) {
        // The animator must be non-null. Each call adds the listener again, and the duration
        // replaces whatever animatorShow() set via AnimationHelper.
        mAnimatorShow = animator;
        mAnimatorShow.setDuration(getDurationAnimation());
        mAnimatorShow.addListener(mAnimatorListenerShow);
    }

    /**
     * Установка анимации для скрытия
     * <p>
     * Если вы задали свой аниматор, то движок будет полагать,
     * что будет вызван listener {@link AnimatorListenerAdapter#onAnimationEnd} и
     * только после этого вызовется метод {@link #onHidden}
     *
     * @param animator - аниматор скрытия
     */
    public void setAnimatorHide(Animator animator) {
        // Same rules as setAnimatorShow: non-null, listener added on every call, duration taken
        // from getDurationAnimation().
        mAnimatorHide = animator;
        mAnimatorHide.setDuration(getDurationAnimation());
        mAnimatorHide.addListener(mAnimatorListenerHide);
    }

    /**
     * Анимация для скрытия
     *
     * @return текущий аниматор скрытия
     */
    public Animator getAnimatorHide() {
        return mAnimatorHide;
    }

    /**
     * Анимация для показа
     *
     * @return текущий аниматор показа
     */
    public Animator getAnimatorShow() {
        return mAnimatorShow;
    }

    /**
     * Анимация для скрытия
     *
     * @return объект аниматора по умолчанию
     */
    public Animator animatorHide() {
        // A default fade from opaque to transparent on this view's alpha.
        ObjectAnimator hideAnimator = ObjectAnimator.ofFloat(this, "alpha", 1f, 0f);
        AnimationHelper.modifyDuration(hideAnimator);
        return hideAnimator;
    }

    /**
     * Анимация для показа
     *
     * @return объект аниматора по умолчанию
     */
    public Animator animatorShow() {
        ObjectAnimator showAnimator = ObjectAnimator.ofFloat(this, "alpha", 0f, 1f);
        AnimationHelper.modifyDuration(showAnimator);
        return showAnimator;
    }

    /**
     * Вызов анимации для скрытия вьюхи
     */
    public void hide() {
        // When already not VISIBLE, no animation starts. Other listeners on the hide animator get
        // onAnimationCancel, but the hide listener is skipped, so visibility is not set again.
        if (mAnimatorHide != null
                && !isDisplayed()) {
            notifyAnimationCancel(mAnimatorHide, mAnimatorListenerHide);
            return;
        }

        if (isAnimationChangeVisibility() && mAnimatorHide != null) {
            mGoneOnHide = false;
            mAnimatorHide.start();
        } else {
            // No animation runs here, so onHidden is called directly in place of the listener.
            super.setVisibility(INVISIBLE);
            onHidden();
        }
    }

    /**
     * Вызов анимации для показа вьюхи
     */
    public void show() {
        if (mAnimatorHide != null && mAnimatorHide.isStarted()) {
            mAnimatorHide.cancel();
        }
        // When already VISIBLE, show is skipped and the other listeners on the show animator get a
        // cancel callback.
        if (mAnimatorShow != null
                && isDisplayed()) {
            notifyAnimationCancel(mAnimatorShow, mAnimatorListenerShow);
            return;
        }

        if (isAnimationChangeVisibility() && mAnimatorShow != null) {
            // Visibility becomes VISIBLE in the listener's onAnimationStart, so the fade-in can be
            // seen from the first frame.
            mAnimatorShow.start();
        } else {
            // In this branch onShown is not called; it is only reached through the show animator's
            // listener.
            super.setVisibility(VISIBLE);
        }
    }

    /**
     * просто скрываем вью
     */
    public void gone() {
        if (mAnimatorHide != null
                && !isDisplayed()) {
            // The gone listener is passed as the one to skip; it is not among the hide animator's
            // listeners, so every listener there is notified.
            mGoneOnHide = true;
            notifyAnimationCancel(mAnimatorHide, mAnimatorListenerGone);
            return;
        }

        if (isAnimationChangeVisibility() && mAnimatorHide != null) {
            mGoneOnHide = true;
            mAnimatorHide.start();
        } else {
            // This branch sets GONE directly; the animated branch ends in the hide listener, which
            // sets GONE when started from here.
            super.setVisibility(GONE);
            onGone();
        }
    }

    /**
     * The skipped listener is matched by reference.
     */
    public void notifyAnimationCancel(Animator animator, Animator.AnimatorListener skippedListener) {
        for (Animator.AnimatorListener listener : animator.getListeners()) {
            if (listener != skippedListener)
                listener.onAnimationCancel(animator);
        }
    }

    /**
     * Переменная показывает отображается ли вьюха в данный момент
     */
    public boolean isDisplayed() {
        // INVISIBLE and GONE both count as not displayed.
        return getVisibility() == VISIBLE;
    }

    @Override
    public void setVisibility(int visibility) {
        super.setVisibility(visibility);
    }


    /**
     * Переменная указывает исполнение анимации при смене видимости
     *
     * @return true - если вы хотите использовать анимацию
     */
    public boolean isAnimationChangeVisibility() {
        // Override to return false so that every visibility change is applied at once without
        // animators.
        return true;
    }

    /**
     * Время анимации
     *
     * @return время анимации
     */
    public int getDurationAnimation() {
        return DURATION_ANIMATION;
    }

    /**
     * вызывается когда вью скрылась
     */
    protected void onHidden() {
    }

    /**
     * вызывается когда вью пропала
     */
    protected void onGone() {
    }

    /**
     * вызывается когда вью появилась
     */
    protected void onShown() {
    }

    private Animator.AnimatorListener mAnimatorListenerShow = new AnimatorListenerAdapter() {

        @Override
        public void onAnimationStart(Animator animation) {
            // Uses the FrameLayout setter so the change does not go back into show/hide logic.
            BaseView.super.setVisibility(VISIBLE);

        }

        @Override
        public void onAnimationEnd(Animator animation) {
            onShown();
        }

        @Override
        public void onAnimationCancel(Animator animation) {
            onShown();
        }

    };

    private Animator.AnimatorListener mAnimatorListenerHide = new AnimatorListenerAdapter() {

        @Override
        public void onAnimationStart(Animator animation) {

        }

        @Override
        public void onAnimationEnd(Animator animation) {
            // INVISIBLE is set only at the end, so the fade-out stays visible while it runs; a
            // cancelled animation ends the same way.
            if (mGoneOnHide) {
                mAnimatorListenerGone.onAnimationEnd(animation);
                return;
            }
            BaseView.super.setVisibility(INVISIBLE);
            onHidden();
        }

        @Override
        public void onAnimationCancel(Animator animation) {
            if (mGoneOnHide) {
                mAnimatorListenerGone.onAnimationCancel(animation);
                return;
            }
            BaseView.super.setVisibility(INVISIBLE);
            onHidden();
        }

    };

    private Animator.AnimatorListener mAnimatorListenerGone = new AnimatorListenerAdapter() {

        @Override
        public void onAnimationStart(Animator animation) {

        }

        @Override
        public void onAnimationEnd(Animator animation) {
            BaseView.super.setVisibility(GONE);
            onGone();
        }

        @Override
        public void onAnimationCancel(Animator animation) {
            BaseView.super.setVisibility(GONE);
            onGone();
        }

    };

    private Animator mAnimatorShow;
    private Animator mAnimatorHide;
    private boolean mGoneOnHide;


    public static class InitBaseViewException extends RuntimeException {

        public InitBaseViewException(String s) {
            super(s);
        }
    }

    public static class AddElementInBaseViewException extends RuntimeException {
        public AddElementInBaseViewException() {
            super("You can not add items to BaseView");
        }
    }

    /**
     * Default animation length in milliseconds, applied to both animators.
     */
    public static final int DURATION_ANIMATION = 500;

}
