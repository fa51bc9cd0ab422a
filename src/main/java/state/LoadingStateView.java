/*
 * Contract for a view that switches between init, loading, content, empty and error states. The
 * default methods are only aliases over the core ones: hiding the loader shows the content, and
 * the retry and reload setters each map to one retry action.
 */
package state;

/**
 * 页面状态切换：初始化 / 加载中 / 内容 / 空 / 错误
 */
public interface LoadingStateView {

    void showContent();

    void showLoading(String loadingStr);

    void showEmpty(String emptyStr);

    void showError(String errorStr);

    void showInit(String initStr);

    void setEmptyRetryAction(Runnable action);

    void setErrorRetryAction(Runnable action);

    default void showLoading() {
        showLoading(null);
    }

    default void hideLoading() {
        showContent();
    }

    default void setOnRetryListener(Runnable action) {
        setErrorRetryAction(action);
    }

    default void setOnReloadListener(Runnable action) {
        setEmptyRetryAction(action);
    }

    /**
     * Installs the same action for both the empty retry and the error retry.
     */
    default void setRetryAction(Runnable action) {
        setErrorRetryAction(action);
        setEmptyRetryAction(action);
    }
}
