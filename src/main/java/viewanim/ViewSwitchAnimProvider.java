/*
 * Supplies the animations played when a state view appears and when it hides.
 */
package viewanim;

import android.view.animation.Animation;

/**
 * 状态切换时的进入与退出动画
 */
public interface ViewSwitchAnimProvider {
    Animation provideShowAnimation();

    Animation provideHideAnimation();
}
