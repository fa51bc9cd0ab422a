/*
 * Hosts one content child plus four overlay state views (init, loading, error, empty) in a
 * FrameLayout and switches which one is visible. The constructors read styled attributes, inflate
 * the overlays, and fill the error and empty pages from a ZwStatePage preset followed by explicit
 * attribute overrides. The first later child that is not an overlay is captured as the content
 * view. Each show method updates its text and calls switchTo, which hides currentView, shows the
 * target and hides loading; showLoading instead lays loading on top without changing currentView.
 * The error and empty buttons run the stored retry Runnables when clicked.
 */
package com.caltavan.merchant.design.kit.statelayout;

import android.content.Context;
import android.content.res.Resources;
import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.caltavan.merchant.design.kit.R;
import com.caltavan.merchant.design.kit.widget.ZwButton;

import java.util.Optional;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

import viewanim.ViewSwitchAnimProvider;

import state.LoadingStateView;

import color.ColorUtil;

public class ZwStatelayout extends FrameLayout implements LoadingStateView {
    /**
     * One shared pair of animations is reused for every state switch; null means the switch
     * happens without animation.
     */
    public Animation showAnimation;
    public Animation hideAnimation;
    public View loadingView;
    public ImageView errorImage;
    public TextView errorContent;
    public ZwButton errorButton;
    public View errorView;
    public ImageView emptyImage;
    public TextView emptyContent;
    public ZwButton emptyButton;
    public View emptyView;
    public View initView;
    public View contentView;
    public TextView initText;
    public TextView loadingText;
    /**
     * The view treated as shown; it stays null until a content child is captured, and the loading
     * view never becomes it.
     */
    public View currentView;
    public Runnable errorRetryAction;
    public Runnable emptyRetryAction;
    /**
     * When false, animateTo only toggles visibility and ignores both animations.
     */
    public boolean shouldPlayAnim = true;

    public ZwStatelayout(Context context) {
        super(context);
        initLayout(context, null);
    }

    public ZwStatelayout(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        initLayout(context, attrs);
    }

    public ZwStatelayout(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initLayout(context, attrs);
    }

    /**
     * Overlays start GONE so only content can show. contentView is normally still null here
     * because XML children are added after the constructor returns, so currentView stays null
     * until captureContentView runs.
     */
    public final void initLayout(Context context, AttributeSet attrs) {
        inflateViews(context, attrs);
        initView.setVisibility(GONE);
        emptyView.setVisibility(GONE);
        errorView.setVisibility(GONE);
        loadingView.setVisibility(GONE);

        currentView = contentView;
    }

    /**
     * 当前状态改变
     */
    public void onStateChanged() {
    }

    public void setEmptyContent(@Nullable String emptyStr) {
        emptyContent.setText(emptyStr);
    }

    public void setEmptyImage(@Nullable Drawable drawable) {
        emptyImage.setImageDrawable(drawable);
    }

    public void setEmptyAction(@Nullable OnClickListener clickListener) {
        emptyButton.setOnClickListener(clickListener);
    }

    @Deprecated
    private void setErrorAndEmptyAction(@Nullable OnClickListener clickListener) {
        errorView.setOnClickListener(clickListener);
        emptyView.setOnClickListener(clickListener);
    }

    public void setErrorAction(@Nullable OnClickListener clickListener) {
        errorButton.setOnClickListener(clickListener);
    }

    public Animation getShowAnimation() {
        return this.showAnimation;
    }

    public void setShowAnimation(@Nullable Animation anim) {
        this.showAnimation = anim;
    }

    public Animation getHideAnimation() {
        return this.hideAnimation;
    }

    public void setHideAnimation(@Nullable Animation anim) {
        this.hideAnimation = anim;
    }

    public ImageView getErrorImageView() {
        return this.errorImage;
    }

    public ImageView getEmptyImageView() {
        return this.emptyImage;
    }

    /**
     * A null provider leaves the current animations unchanged.
     */
    public void setViewSwitchAnimProvider(@Nullable ViewSwitchAnimProvider provider) {
        if (provider != null) {
            this.showAnimation = provider.provideShowAnimation();
            this.hideAnimation = provider.provideHideAnimation();
        }
    }

    public void setShouldPlayAnim(boolean flag) {
        this.shouldPlayAnim = flag;
    }

    /**
     * Every addView and addViewInLayout overload passes the child through captureContentView
     * first, so the content view is recorded whichever path the inflater or a caller takes.
     */
    @Override
    public void addView(View child) {
        captureContentView(child);
        super.addView(child);
    }

    @Override
    public void addView(View child, int index) {
        captureContentView(child);
        super.addView(child, index);
    }

    @Override
    public void addView(View child, int width, int height) {
        captureContentView(child);
        super.addView(child, width, height);
    }

    @Override
    public void addView(View child, ViewGroup.LayoutParams params) {
        captureContentView(child);
        super.addView(child, params);
    }

    @Override
    public void addView(View child, int index, ViewGroup.LayoutParams params) {
        captureContentView(child);
        super.addView(child, index, params);
    }

    @Override
    public boolean addViewInLayout(View child, int index, ViewGroup.LayoutParams params) {
        captureContentView(child);
        return super.addViewInLayout(child, index, params);
    }

    @Override
    public boolean addViewInLayout(View child, int index, ViewGroup.LayoutParams params, boolean preventRequestLayout) {
        captureContentView(child);
        return super.addViewInLayout(child, index, params, preventRequestLayout);
    }

    /**
     * 生成对应的ContentView，防止ContentView被二次添加的error
     */
    public final void captureContentView(View childView) {
        // Only the first qualifying child is kept; later children are still added but never become
        // contentView. The overlay checks matter during inflateViews, where each overlay is stored
        // in its field before addView, so none of them is captured.
        if (contentView != null) {
            return;
        }
        if (childView == errorView || childView == loadingView || childView == emptyView || childView == initView) {
            return;
        }
        contentView = childView;
        currentView = childView;
    }

    @Override
    public void setEmptyRetryAction(@Nullable Runnable action) {
        emptyRetryAction = action;
    }

    @Override
    public void setErrorRetryAction(@Nullable Runnable action) {
        errorRetryAction = action;

    }

    @Override
    public void showError(@Nullable String errorStr) {
        onStateChanged();
        // Unlike the other show methods, a null or empty message resets the error text to the
        // default string instead of keeping the previous one.
        if (TextUtils.isEmpty(errorStr)) {
            errorStr = getContext().getString(R.string.zw_b_state_error);
        }
        errorContent.setText(errorStr);
        switchTo(errorView);
    }

    @Override
    public void showEmpty(@Nullable String emptyStr) {
        onStateChanged();
        // A null or empty string keeps the current text, such as one set from attributes by
        // bindPageView.
        if (!TextUtils.isEmpty(emptyStr)) {
            emptyContent.setText(emptyStr);
        }
        switchTo(emptyView);
    }

    @Override
    public void showInit(@Nullable String initStr) {
        onStateChanged();
        if (!TextUtils.isEmpty(initStr)) {
            initText.setText(initStr);
        }
        switchTo(initView);
    }

    @Override
    public void showLoading(@Nullable String loadingStr) {
        onStateChanged();
        if (!TextUtils.isEmpty(loadingStr)) {
            loadingText.setText(loadingStr);
        }
        // Loading is only made visible, not switched to: with elevation 4 it draws over error,
        // empty and content, and currentView is untouched, so the next switchTo hides both it and
        // the view underneath.
        loadingView.setVisibility(VISIBLE);
    }

    @Override
    public void showContent() {
        // Returns to the captured child; if none was captured, contentView is null and animateTo
        // only hides the current view, if any.
        switchTo(contentView);
    }

    public final ZwStatePage findPage(int error) {
        // Maps an attribute value to the preset with the same id; any other value, including the
        // -1 read when the attribute is absent, gives null so bindPageView applies only explicit
        // overrides. For example 101 yields OrderReminderError.
        switch (error) {
            case 1:
                return ZwStatePage.Order;
            case 2:
                return ZwStatePage.OrderSearch;
            case 3:
                return ZwStatePage.OrderReminder;
            case 100:
                return ZwStatePage.Error;
            case 101:
                return ZwStatePage.OrderReminderError;
            case 0:
                return ZwStatePage.Common;
            default:
                return null;
        }
    }


    /**
     * Fills one state page in two passes: the preset's resources first, then the explicit drawable
     * and strings, which win because they are written last. With type 100 and content "Retry
     * later", the image and button text come from Error while the message is the given text.
     */
    public final void bindPageView(View root, int errorPageType, Drawable errorDrawable, String errorContent, String posStr) {
        ZwStatePage statePage = findPage(errorPageType);

        ConstraintLayout ly_root = root.findViewById(R.id.zw_b_state_default_boot);
        ImageView iv_image = root.findViewById(R.id.zw_b_state_default_image);
        TextView tv_content = root.findViewById(R.id.zw_b_state_default_content);
        ZwButton tv_pos = root.findViewById(R.id.zw_b_state_default_positive);

        if (statePage != null) {
            // Resource ids of 0 are skipped, so a preset such as Order with posResId 0 leaves the
            // button as the layout defines it.
            if (statePage.getDrawableResId() > 0) {
                iv_image.setImageResource(statePage.getDrawableResId());
            }
            if (statePage.getContentResId() > 0) {
                tv_content.setText(statePage.getContentResId());
            }
            if (statePage.getPosResId() > 0) {
                tv_pos.setText(statePage.getPosResId());
                tv_pos.setVisibility(VISIBLE);
            }
            if (statePage.getBgColorId() > 0) {
                ly_root.setBackgroundColor(ColorUtil.getColor(statePage.getBgColorId()));
            }
        }

        if (errorDrawable != null) {
            iv_image.setImageDrawable(errorDrawable);
        }
        if (!TextUtils.isEmpty(errorContent)) {
            tv_content.setText(errorContent);
        }
        if (!TextUtils.isEmpty(posStr)) {
            tv_pos.setText(posStr);
            tv_pos.setVisibility(VISIBLE);
        }
    }

    public final void inflateViews(Context context, AttributeSet attrs) {
        LayoutInflater inflater = LayoutInflater.from(context);
        Resources.Theme theme = context.getTheme();
        TypedArray typedArray = theme.obtainStyledAttributes(attrs, R.styleable.ZwMerchantStateLayout, 0, 0);

        int errorPageType;
        Drawable errorDrawable;
        String errorContent;
        String posStr;
        int emptyPageType;
        Drawable emptyDrawable;
        String emptyContent;
        String emptyPosStr;
        try {
            // -1 is the default when the enum attribute is missing; findPage has no preset for it.
            errorPageType = typedArray.getInt(R.styleable.ZwMerchantStateLayout_zw_b_errorPageEnum, -1);
            errorDrawable = typedArray.getDrawable(R.styleable.ZwMerchantStateLayout_zw_b_errorDrawable);
            errorContent = typedArray.getString(R.styleable.ZwMerchantStateLayout_zw_b_errorContent);
            posStr = typedArray.getString(R.styleable.ZwMerchantStateLayout_zw_b_errorPosStr);

            emptyPageType = typedArray.getInt(R.styleable.ZwMerchantStateLayout_zw_b_emptyPageEnum, -1);
            emptyDrawable = typedArray.getDrawable(R.styleable.ZwMerchantStateLayout_zw_b_emptyDrawable);
            emptyContent = typedArray.getString(R.styleable.ZwMerchantStateLayout_zw_b_emptyContent);
            emptyPosStr = typedArray.getString(R.styleable.ZwMerchantStateLayout_zw_b_emptyPosStr);
        } finally {
            // Values are copied out inside the try because the TypedArray must not be used after
            // recycle, which runs in finally even if a read throws.
            typedArray.recycle();
        }

        // Each overlay is inflated with this as parent but not attached, so it gets this layout's
        // params, and is assigned to its field before addView so captureContentView skips it.
        // Elevations 5, 4, 3 and 2 stack init over loading over error over empty, all above
        // children left at elevation zero.
        this.initView = inflater.inflate(R.layout.zw_b_state_view_init, this, false);
        this.initText = this.initView.findViewById(R.id.zw_b_state_init_text);
        this.addView(this.initView);
        this.initView.setElevation(5.0f);
        this.loadingView = inflater.inflate(R.layout.zw_b_state_view_loading, this, false);
        this.loadingText = this.loadingView.findViewById(R.id.zw_b_state_loading_text);
        this.addView(this.loadingView);
        this.loadingView.setElevation(4.0f);
        // Error and empty inflate the same layout, so the same ids are looked up inside each
        // separate root.
        this.errorView = inflater.inflate(R.layout.zw_b_state_view_default, this, false);
        this.errorImage = this.errorView.findViewById(R.id.zw_b_state_default_image);
        this.errorContent = this.errorView.findViewById(R.id.zw_b_state_default_content);
        this.errorButton = this.errorView.findViewById(R.id.zw_b_state_default_positive);
        //错误的默认点击事件
        this.errorButton.setOnClickListener(this::dispatchErrorAction);
        bindPageView(this.errorView, errorPageType, errorDrawable, errorContent, posStr);
        this.addView(this.errorView);
        this.errorView.setElevation(3.0f);
        this.emptyView = inflater.inflate(R.layout.zw_b_state_view_default, this, false);
        this.emptyImage = this.emptyView.findViewById(R.id.zw_b_state_default_image);
        this.emptyContent = this.emptyView.findViewById(R.id.zw_b_state_default_content);
        this.emptyButton = this.emptyView.findViewById(R.id.zw_b_state_default_positive);
        //空的默认的点击事件
        this.emptyButton.setOnClickListener(this::dispatchEmptyAction);
        bindPageView(this.emptyView, emptyPageType, emptyDrawable, emptyContent, emptyPosStr);
        this.addView(this.emptyView);
        this.emptyView.setElevation(2.0f);
    }

    private void dispatchErrorAction(View v) {
        // Does nothing when no retry action has been set.
        Optional.ofNullable(errorRetryAction).ifPresent(ZwStatelayout::runTask);
    }

    public static void runTask(Runnable runnable) {
        runnable.run();
    }

    private void dispatchEmptyAction(View v) {
        Optional.ofNullable(emptyRetryAction).ifPresent(ZwStatelayout::runOnce);
    }

    /**
     * Like runTask, it runs the Runnable on every call and keeps no state.
     */
    public static void runOnce(Runnable runnable) {
        runnable.run();
    }

    public final void switchTo(View view) {
        // force is true, so the current view is always hidden. Loading is hidden afterwards
        // whatever the target, even when animateTo returns early because the target is already
        // current.
        animateTo(view, true);
        loadingView.setVisibility(GONE);
    }

    public final void animateTo(View nextView, boolean force) {
        // Switching to the view already shown is a no-op, so repeated calls don't restart
        // animations.
        if (currentView == nextView) {
            return;
        }

        if (this.shouldPlayAnim) {
            View current = currentView;
            // 隐藏上一个 View
            if (current != null && force) {
                if (this.hideAnimation != null) {
                    // The listener is set on the shared animation each time, replacing the
                    // previous one; the old view goes GONE only when the animation ends, so it
                    // stays visible while animating out.
                    this.hideAnimation.setAnimationListener(new Animation.AnimationListener() {
                        @Override
                        public void onAnimationStart(Animation animation) {

                        }

                        @Override
                        public void onAnimationEnd(Animation animation) {
                            current.setVisibility(GONE);
                        }

                        @Override
                        public void onAnimationRepeat(Animation animation) {

                        }
                    });
                    //消失的时候，不保留最后一帧
                    this.hideAnimation.setFillAfter(false);
                    current.startAnimation(this.hideAnimation);
                } else {
                    current.setVisibility(GONE);
                }
            }

            // 展示需要的View
            if (nextView != null) {
                // The next view becomes visible before its show animation starts.
                if (nextView.getVisibility() != VISIBLE) {
                    nextView.setVisibility(VISIBLE);
                }

                // currentView is updated at once, not when animations end, so a quick second
                // switch hides this view even mid-animation.
                currentView = nextView;
                if (this.showAnimation != null) {
                    this.showAnimation.setFillAfter(false);
                    nextView.startAnimation(this.showAnimation);
                }

            }
        } else {
            // Without animation the swap is a direct visibility toggle.
            View current = currentView;
            if (current != null && force) {
                current.setVisibility(GONE);
            }
            if (nextView != null) {
                currentView = nextView;
                nextView.setVisibility(VISIBLE);
            }
        }


    }

    /**
     * Source-retained marker for int parameters holding the state codes 0 to 4, for init, loading,
     * content, empty and error.
     */
    @Retention(RetentionPolicy.SOURCE)
    @Target({ElementType.PARAMETER})
    public @interface State {
        int Init = 0;
        int Loading = 1;
        int Content = 2;
        int Empty = 3;
        int Error = 4;
    }
}
