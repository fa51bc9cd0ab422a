/*
 * Hosts a web page inside a fragment on top of the AgentWeb library, and puts a toolbar, a
 * back/forward bar, a share menu and a JavaScript bridge around a ScrollWebView. onCreate reads a
 * serialized WebParam from the arguments. onViewCreated then sets the toolbar state from the
 * parsed UrlParam, installs the URL interceptors and creates the web view. A posted task appends
 * the safe-area insets to the URL and then loads it. Every navigation passes through viewClient,
 * which checks the interceptors, the app scheme and the URL query before the WebView loads the
 * page; subclasses can defer loading, add scroll listeners and override hooks such as onUrlScheme.
 */
package com.caltavan.component.web;

import android.animation.LayoutTransition;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Message;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowInsets;
import android.webkit.JsResult;
import android.webkit.WebResourceRequest;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.FrameLayout;

import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContract;
import androidx.activity.result.contract.ActivityResultContracts;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.fragment.app.Fragment;

import com.just.agentweb.AgentWeb;
import com.just.agentweb.DefaultWebClient;
import com.just.agentweb.WebChromeClient;
import com.just.agentweb.WebViewClient;
import com.caltavan.merchant.design.kit.dialog.ZwAlert;
import com.caltavan.merchant.design.kit.dialog.ZwConfirm;
import com.caltavan.component.web.api.IWebInit;
import com.caltavan.component.web.api.IWebUIProvider;
import com.caltavan.component.web.databinding.ZwWebFragmentWebBinding;
import com.caltavan.component.web.handler.IImageProvider;
import com.caltavan.component.web.handler.JsCheckJsApi;
import com.caltavan.component.web.handler.JsChooseImage;
import com.caltavan.component.web.handler.JsCloseWindow;
import com.caltavan.component.web.handler.JsConfig;
import com.caltavan.component.web.handler.JsCopy;
import com.caltavan.component.web.handler.JsGetAuthInfo;
import com.caltavan.component.web.handler.JsGetDeviceLocation;
import com.caltavan.component.web.handler.JsGetLocalImageData;
import com.caltavan.component.web.handler.JsGetNetWorkType;
import com.caltavan.component.web.handler.JsGetSignInfo;
import com.caltavan.component.web.handler.JsHideMenuBar;
import com.caltavan.component.web.handler.JsHideMenuItems;
import com.caltavan.component.web.handler.JsHideNavBar;
import com.caltavan.component.web.handler.JsLogout;
import com.caltavan.component.web.handler.JsOpenAppPage;
import com.caltavan.component.web.handler.JsOpenLocation;
import com.caltavan.component.web.handler.JsOpenWebPage;
import com.caltavan.component.web.handler.JsPreviewImage;
import com.caltavan.component.web.handler.JsScanBarCode;
import com.caltavan.component.web.handler.JsScanQRCode;
import com.caltavan.component.web.handler.JsShowMenuBar;
import com.caltavan.component.web.handler.JsShowMenuItems;
import com.caltavan.component.web.handler.JsShowNavBar;
import com.caltavan.component.web.handler.JsShowToast;
import com.caltavan.component.web.handler.JsStatusBarStyle;
import com.caltavan.component.web.handler.JsUpdateFacebookTimelineShareData;
import com.caltavan.component.web.handler.JsUpdateWechatMessageShareData;
import com.caltavan.component.web.handler.JsUpdateWechatTimelineShareData;
import com.caltavan.component.web.handler.NamedBridgeHandler;
import com.caltavan.component.web.interceptor.MarketInterceptor;
import com.caltavan.component.web.interceptor.PlayInterceptor;
import com.caltavan.component.web.interceptor.IntentInterceptor;
import com.caltavan.component.web.interceptor.MenuInterceptor;
import com.caltavan.component.web.interceptor.ToolbarHideInterceptor;
import com.caltavan.component.web.interceptor.URLInterceptor;
import com.caltavan.component.web.menu.ShareData;
import com.caltavan.component.web.model.PermissionResultBean;
import com.caltavan.component.web.model.ScanResultBean;
import com.caltavan.component.web.model.UrlParam;
import com.caltavan.component.web.model.WebParam;
import com.caltavan.components.share.ui.ZWShareDialog;

import sharemenu.BrowserMenuItem;
import sharemenu.CopyUrlMenuItem;
import sharemenu.FacebookMenuItem;
import sharemenu.MomentMenuItem;
import sharemenu.MoreMenuItem;
import sharemenu.RefreshMenuItem;
import sharemenu.ShareMenuDefaults;
import sharemenu.WechatMenuItem;
import share.ShareMenuItem;
import webmenu.ShareMenuProvider;

import webutil.CommonUtils;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.stream.Collectors;

import util.DensityUtils;

/**
 * Acts as the provider object that is handed to each bridge handler, menu item and interceptor
 * taking this, so those handlers change the page's UI only through the interface methods
 * implemented below.
 */
public class ZwWebFragment extends Fragment
        implements ICanBackPress, IWebUIProvider, IWebInit,
        JsGetDeviceLocation.IDeviceLocationProvider, ShareMenuProvider,
        IImageProvider, JsGetAuthInfo.ILoginProvider, JsGetSignInfo.ISignProvider {

    /**
     * View binding for the fragment layout. It is created in onCreateView, so every method that
     * touches binding must run after that point.
     */
    public ZwWebFragmentWebBinding binding;
    /**
     * Built once per view in setupWebView. The null checks in the lifecycle and click handlers
     * cover the time before it exists.
     */
    public AgentWeb agentWeb;
    /**
     * The same instance is handed to AgentWeb and to handlers such as JsConfig, and
     * registerJsHandler adds bridge handlers on it, so it must exist before initJs runs.
     */
    public ScrollWebView webView;
    /**
     * Current page URL. It is seeded from webParam.mUrl, replaced by the inset-augmented URL in
     * applySafeAreaInsets, and updated by reLoadUrl, onPageStarted and shouldOverrideUrlLoading;
     * loadUrl and buildTitle read it.
     */
    public String url;
    /**
     * Launch arguments read from the Bundle in onCreate. mUrl stays the original URL and keeps
     * keying the stored menu items in CommonUtils even after url changes.
     */
    public transient WebParam webParam;

    // ==================================================
    // 状态
    // ==================================================
    public UrlParam urlParam;
    /**
     * Mirrors the share button visibility last set by showHideMenu. refreshMenu changes the button
     * without updating this flag.
     */
    public boolean menuVisible = true;
    /**
     * Toolbar visibility wanted by the page. initView takes it from urlParam, and showHideMenuBar
     * changes it later.
     */
    public boolean menuBarVisible = true;
    /**
     * Whether the page allows the navigation bar at all. setNavBarShown pins the bar on screen
     * only when this flag and its argument are both true.
     */
    public boolean navBarVisible = true;
    /**
     * Share content stored by setShareData and returned by getShareData. It stays null until
     * something sets it.
     */
    public ShareData shareData;

    // ==================================================
    // 可扩展区域
    // ==================================================
    public final List<URLInterceptor> urlInterceptors = new ArrayList<>();
    /**
     * Both scroll listeners are filled in initView from the create hooks and attached to webView
     * at the end of setupWebView, and only when they are non-null.
     */
    public ScrollWebView.OnScrollStateChangeListener scrollStateListener;
    public ScrollWebView.OnScrollChangeListener scrollChangeListener;

    /**
     * Returning null, as here, leaves the web view without a scroll state listener.
     */
    public ScrollWebView.OnScrollStateChangeListener createScrollStateListener() {
        return null;
    }

    public ScrollWebView.OnScrollChangeListener createScrollChangeListener() {
        return null;
    }

    /**
     * When this returns true, applySafeAreaInsets skips loading. The first load then comes from
     * onResume through loadUrlIfReady.
     */
    public boolean isLoadDeferred() {
        return false;
    }

    // ==================================================
    // 静态工厂
    // ==================================================
    public static ZwWebFragment newInstance(@NonNull WebParam param) {
        ZwWebFragment fragment = new ZwWebFragment();
        Bundle bundle = new Bundle();
        // The key "data" must match the one onCreate reads back, and WebParam must stay
        // Serializable to fit in the Bundle.
        bundle.putSerializable("data", param);
        fragment.setArguments(bundle);
        return fragment;
    }

    // ==================================================
    // 生命周期
    // ==================================================
    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Returns early when no arguments were set, which leaves webParam and urlParam null.
        if (getArguments() == null) {
            return;
        }
        webParam = (WebParam) getArguments().getSerializable("data");
        urlParam = new UrlParam();
        // An empty mUrl leaves url null and urlParam unset, so the UrlParam defaults decide the
        // toolbar state.
        if (!TextUtils.isEmpty(webParam.mUrl)) {
            url = webParam.mUrl;
            urlParam.setParam(url);
        }
        // An external URL is handed to the system chooser and the hosting activity is finished. If
        // starting the chooser throws, the exception is printed, onCloseClick is skipped and the
        // fragment goes on to set up its own view.
        if (urlParam.isExternal()) {
            Intent intent = new Intent(Intent.ACTION_VIEW);
            intent.setData(Uri.parse(webParam.mUrl));
            try {
                startActivity(Intent.createChooser(intent, ""));
                onCloseClick(null);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {
        // attachToParent is false because the fragment manager adds the returned root to the
        // container itself.
        binding = ZwWebFragmentWebBinding.inflate(inflater, container, false);
        return binding.getRoot();
    }

    @Override
    public void onDestroyView() {
        // Destroys the AgentWeb web lifecycle together with the view. A recreated view builds a
        // new AgentWeb and web view in setupWebView.
        if (agentWeb != null) {
            agentWeb.getWebLifeCycle().onDestroy();
        }
        // 视图重建时 initInterceptor 会重新添加
        urlInterceptors.clear();
        super.onDestroyView();
    }

    @Override
    public void onPause() {
        // Pauses the web view before the fragment's own onPause runs.
        if (agentWeb != null) {
            agentWeb.getWebLifeCycle().onPause();
        }
        super.onPause();
    }

    @Override
    public void onResume() {
        if (agentWeb != null) {
            agentWeb.getWebLifeCycle().onResume();
        }
        super.onResume();
        // The load check is posted, not called directly, so it runs after any work already queued
        // on the root view, and binding is only touched once the view exists.
        binding.getRoot().post(this::onResumeLoad);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Enabling CHANGING transitions lets the bounds changes caused by setNavBarShown and
        // setMenuBarShown animate.
        binding.getRoot().getLayoutTransition().enableTransitionType(LayoutTransition.CHANGING);
        // Order matters here. initView reads urlParam and wires the toolbar, initInterceptor must
        // fill urlInterceptors before navigation starts, and setupWebView posts the first load.
        initView();
        initInterceptor();
        setupWebView();
    }

    @Override
    public void onSaveInstanceState(@NonNull Bundle outState) {
        super.onSaveInstanceState(outState);
    }

    private void onResumeLoad() {
        loadUrlIfReady();
    }

    // ==================================================
    // 初始化方法
    // ==================================================
    public final void initView() {
        // 基础控件初始化
        binding.navBarBack.setOnClickListener(this::onBackClick);
        binding.navBarForward.setOnClickListener(this::onForwardClick);
        binding.toolBarMenu.setOnClickListener(this::onShareClick);
        binding.toolBarClose.setOnClickListener(this::onCloseClick);
        // Both bar flags come from the URL's own parameters, which were parsed in onCreate.
        menuBarVisible = urlParam.hasMenuBar();
        navBarVisible = urlParam.hasNavBar();
        // hasClose decides only visibility. INVISIBLE keeps the button's slot in the toolbar
        // layout.
        binding.toolBarClose.setVisibility(webParam.hasClose ? View.VISIBLE : View.INVISIBLE);
        // The same button shows either a close icon or a back arrow depending on urlParam, and
        // both finish the activity through onCloseClick.
        binding.toolBarClose.setImageResource(urlParam.isCloseIcon() ? R.drawable.zw_design_icon_nav_close_black_big_24dp : R.drawable.zw_design_icon_arrow_left_black_big_24dp);
        binding.toolBarTitle.setText(webParam.mTitle);
        scrollStateListener = createScrollStateListener();
        scrollChangeListener = createScrollChangeListener();

        // initLoading and showContent are empty hooks here. showContent is triggered from
        // onProgressChanged with the same containerLoading.
        initLoading(binding.containerLoading);
        // setupMenu registers the menu items and stores the visible channel list for this URL
        // before the toolbar state is applied.
        setupMenu();
        applyMenuBarState();
        setStatusBarLight(urlParam.statusBarStyleLight());
    }

    public final void setupWebView() {
        // A new ScrollWebView is created each time the view is created, so the handlers registered
        // in initJs belong to this instance only.
        webView = new ScrollWebView(getContext());
        // The builder attaches the web view full-size in binding.container and adds a progress
        // indicator in the yellow design color with size argument 2. It also sets the two clients
        // defined below, an error view whose positive button is web_state_default_positive, and
        // strict security checks. For unknown schemes it asks the user before opening another app.
        AgentWeb.CommonBuilder builder = AgentWeb.with(this)
                .setAgentWebParent(binding.container, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT))
                .useDefaultIndicator(getResources().getColor(R.color.zw_c_color_yellow), 2)
                .setWebChromeClient(chromeClient).setWebViewClient(viewClient)
                .setWebView(webView)
                .setMainFrameErrorView(R.layout.zw_web_state_view_default, R.id.web_state_default_positive)
                .setSecurityType(AgentWeb.SecurityType.STRICT_CHECK)
                // 截取非http 和 https 协议
                .interceptUnkownUrl().setOpenOtherPageWays(DefaultWebClient.OpenOtherPageWays.ASK);

        // The extra request headers from webParam are registered for the original URL only.
        builder.additionalHttpHeader(webParam.mUrl, webParam.mHeader);
        // initCustomWeb lets a subclass change the builder before createAgentWeb runs.
        initCustomWeb(builder);
        // No URL is given to the builder, so no page loads here; the first load comes from
        // loadUrl.
        agentWeb = builder.createAgentWeb().ready().get();
        WebSettings settings = agentWeb.getAgentWebSettings().getWebSettings();
        // Lets pages start media playback without a user tap.
        settings.setMediaPlaybackRequiresUserGesture(false);
        String ua = settings.getUserAgentString();
        // Example: a stock agent "Mozilla/5.0 …" with mUA "Shop/1" becomes "Mozilla/5.0 … Shop/1
        // JssdkVersion/<bizVersion> ZwWebCore/2.0.1". For origin-web pages mUA is skipped, but the
        // two version tokens are still appended.
        if (!TextUtils.isEmpty(webParam.mUA) && !useOriginInit()) {
            ua += " " + webParam.mUA;
        }
        ua += " JssdkVersion/" + WebConfig.getInstance().getBizVersion() + " ZwWebCore/2.0.1";
        settings.setUserAgentString(ua);
        // Origin-web pages get no JS bridge handlers at all.
        if (!useOriginInit()) {
            initJs();
        }
        // Posted so the root view can be attached and measured before its window insets are read.
        // applySafeAreaInsets also performs the first load.
        binding.getRoot().post(this::applySafeAreaInsets);
        if (scrollStateListener != null) {
            webView.setOnStateChangeListener(scrollStateListener);
        }
        if (scrollChangeListener != null) {
            webView.setOnScrollChangeListener(scrollChangeListener);
        }
    }

    @Override
    public void initInterceptor() {
        // shouldOverrideUrlLoading consults the interceptors in insertion order and stops at the
        // first that returns true, so the order here is a priority order. onDestroyView clears the
        // list, so a recreated view gets exactly this set again.
        addUrlInterceptor(new MarketInterceptor(getContext()));
        addUrlInterceptor(new PlayInterceptor(getContext()));
        addUrlInterceptor(new IntentInterceptor(getContext(), webParam.mHeader));
        // MenuInterceptor gets the text menu view and onUrlScheme as its callback.
        addUrlInterceptor(new MenuInterceptor(binding.toolBarTextMenu, this::onUrlScheme));
        addUrlInterceptor(new ToolbarHideInterceptor(binding.toolBar));
    }

    private void applySafeAreaInsets() {
        // Uses the system-window inset getters. A null result leaves url as it was taken from
        // webParam in onCreate.
        WindowInsets windowInsets = binding.getRoot().getInsets();
        if (windowInsets != null) {
            // The query is built from webParam.mUrl rather than the current url, so repeated calls
            // don't stack parameters. Example: page.html?a=1 becomes
            // page.html?a=1&safeAreaInsetLeft=L&safeAreaInsetTop=T&safeAreaInsetRight=R&safeAreaInsetBottom=B,
            // where each value is DensityUtils.pxToDp of the pixel inset, turned into a string.
            String result = Uri.parse(webParam.mUrl)
                    .buildUpon()
                    .appendQueryParameter("safeAreaInsetLeft", DensityUtils.pxToDp(windowInsets.getSystemWindowInsetLeft()) + "")
                    .appendQueryParameter("safeAreaInsetTop", DensityUtils.pxToDp(windowInsets.getSystemWindowInsetTop()) + "")
                    .appendQueryParameter("safeAreaInsetRight", DensityUtils.pxToDp(windowInsets.getSystemWindowInsetRight()) + "")
                    .appendQueryParameter("safeAreaInsetBottom", DensityUtils.pxToDp(windowInsets.getSystemWindowInsetBottom()) + "")
                    .build()
                    .toString();
            url = result;
        }
        // With deferred loading, only url is updated here, and loadUrlIfReady loads it later.
        if (!isLoadDeferred()) {
            loadUrl();
        }
    }

    @Override
    public void initLoading(FrameLayout container) {
    }

    @Override
    public void showContent(FrameLayout container) {
    }

    @Override
    public void initCustomWeb(AgentWeb.CommonBuilder builder) {
    }

    @Override
    public void initJsWithWhiteList() {
    }

    @Override
    public void initJs() {
        // Each handler is registered as the brand prefix plus its JS name through
        // registerJsHandler. Handlers built with this call back into this fragment's provider
        // methods.
        registerJsHandler(new JsConfig(webView, this));

        registerJsHandler(new JsCheckJsApi(webView));
        // 隐藏菜单栏
        registerJsHandler(new JsHideMenuBar(this));
        // 显示菜单栏
        registerJsHandler(new JsShowMenuBar(this));
        // 隐藏到导航栏
        registerJsHandler(new JsHideNavBar(this));
        // 显示到导航栏
        registerJsHandler(new JsShowNavBar(this));
        // 关闭页面
        registerJsHandler(new JsCloseWindow(this));
        // 复制
        registerJsHandler(new JsCopy());
        registerJsHandler(new JsGetNetWorkType());
        // 打开地图
        registerJsHandler(new JsOpenLocation());
        // 获取设备坐标
        registerJsHandler(new JsGetDeviceLocation(this));
        // 扫描二维码
        registerJsHandler(new JsScanQRCode(scanLauncher));
        // 扫描条形码
        registerJsHandler(new JsScanBarCode(scanLauncher));
        // 打开网页
        registerJsHandler(new JsOpenWebPage());
        // 打开原生
        registerJsHandler(new JsOpenAppPage());
        // 图片选择
        registerJsHandler(new JsChooseImage(this));
        // 图片预览
        registerJsHandler(new JsPreviewImage(this));
        // 隐藏分享按钮
        registerJsHandler(new JsHideMenuItems(this));
        // 显示分享按钮
        registerJsHandler(new JsShowMenuItems(this));
        registerJsHandler(new JsGetLocalImageData());
        registerJsHandler(new JsUpdateFacebookTimelineShareData());
        // 设置分享数据
        registerJsHandler(new JsUpdateWechatMessageShareData());
        // 设置分享数据
        registerJsHandler(new JsUpdateWechatTimelineShareData());
        // 获取用户信息
        registerJsHandler(new JsGetAuthInfo(this));
        // 获取签名串
        registerJsHandler(new JsGetSignInfo(webView, this));
        // Toast
        registerJsHandler(new JsShowToast());
        registerJsHandler(new JsLogout());
        // 状态栏
        registerJsHandler(new JsStatusBarStyle(this));

        // Custom handlers from WebConfig are registered last, after all the built-in ones.
        WebConfig.getInstance().getCustomHandlers().forEach(this::registerJsHandler);
    }

    /**
     * Registers the menu items by key and computes the channel list for this page. If the URL
     * names menu items, only those channels are kept; otherwise every builtin key is filtered and
     * every extra key is added. wechat and moment need a WeChat app id, and facebook needs
     * Facebook sharing enabled. Example: URL items [wechat, facebook, refresh] with no app id and
     * Facebook off give [refresh]. An empty list hides the share button.
     */
    public final void setupMenu() {
        // ====== Builtin ======
        addBuiltinShareItem(new WechatMenuItem(this));
        addBuiltinShareItem(new MomentMenuItem(this));
        addBuiltinShareItem(new FacebookMenuItem(this));
        addBuiltinShareItem(new BrowserMenuItem(this));
        addBuiltinShareItem(new MoreMenuItem(this));
        // ====== Extra ======
        addExtraShareItem(new RefreshMenuItem(this));
        addExtraShareItem(new CopyUrlMenuItem(this));
        List<String> items = new ArrayList<>(8);
        if (urlParam.getMenuItems() != null) {
            urlParam.getMenuItems().forEach(channel -> addShareChannel(items, channel));
        } else {
            builtinShareItems.forEach((channel, item) -> addShareChannelWithItem(items, channel, item));
            items.addAll(extraShareItems.keySet());
        }
        // onShareClick, getMenuItems and refreshMenu read this list back by the same original URL.
        CommonUtils.putMenuItems(webParam.mUrl, items);
        showHideMenu(!items.isEmpty());
    }

    // ==================================================
    // 基础功能
    // ==================================================
    public final WebChromeClient chromeClient = new WebChromeClient() {
        // Handles window.open and target=_blank. A throwaway WebView is handed back through the
        // transport message, and its first navigation is redirected into the main web view, so the
        // new page replaces the current one instead of opening a window.
        @Override
        public boolean onCreateWindow(WebView view, boolean isDialog, boolean isUserGesture, Message resultMsg) {
            WebView mWebView = new WebView(view.getContext());
            mWebView.setWebViewClient(new WebViewClient() {
                @Override
                public boolean shouldOverrideUrlLoading(WebView webView, String url) {
                    // Returning true keeps the throwaway WebView from loading the URL itself.
                    agentWeb.getWebCreator().getWebView().loadUrl(url);
                    return true;
                }
            });
            WebView.WebViewTransport transport = (WebView.WebViewTransport) resultMsg.obj;
            transport.setWebView(mWebView);
            resultMsg.sendToTarget();
            return true;
        }

        @Override
        public boolean onJsAlert(WebView view, String url, String message, JsResult result) {
            // Returning true tells WebView that the alert is handled here; the page waits until
            // result.confirm is called from the dialog.
            new ZwAlert.Builder(getContext())
                    .setContent(message)
                    .setConfirm(null, v -> result.confirm())
                    .build().show();
            return true;
        }

        @Override
        public boolean onJsConfirm(WebView view, String url, String message, JsResult result) {
            // Cancel and confirm map to the false and true return values of the page's confirm()
            // call.
            new ZwConfirm.Builder(getContext())
                    .setContent(message)
                    .setCancel(null, v -> result.cancel())
                    .setConfirm(null, v -> result.confirm())
                    .build().show();
            return true;
        }

        @Override
        public void onProgressChanged(WebView view, int newProgress) {
            super.onProgressChanged(view, newProgress);
            // Any progress above 95 counts as loaded, so showContent can run several times for one
            // page, for example at 96 and again at 100, and must tolerate repeated calls.
            if (newProgress > 95) {
                ZwWebFragment.this.showContent(binding.containerLoading);
            }
        }

        @Override
        public void onReceivedTitle(WebView view, String title) {
            super.onReceivedTitle(view, title);
            // When the reported title equals the page URL, which WebView reports for pages without
            // a title, the toolbar shows an empty title instead of the raw URL.
            if (TextUtils.equals(title, view.getUrl())) {
                binding.toolBarTitle.setText("");
            } else {
                binding.toolBarTitle.setText(title);
            }
        }
    };

    public final WebViewClient viewClient = new WebViewClient() {

        @Override
        public boolean shouldOverrideUrlLoading(WebView view, WebResourceRequest request) {
            // The request-based callback passes into the String version below, so both API levels
            // share one decision path.
            return shouldOverrideUrlLoading(view, request.getUrl().toString());
        }

        @SuppressWarnings("Deprecation")
        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            Uri uri = Uri.parse(url);
            // Only interceptors whose filter() string occurs in the URL are asked. A false answer
            // moves on to the next interceptor.
            for (URLInterceptor interceptor : urlInterceptors) {
                if (!url.contains(interceptor.filter())) {
                    continue;
                }
                boolean intercept = interceptor.onInterceptor(view, url);
                if (intercept) {
                    // 拦截成功
                    return true;
                }
            }
            // 应用处理
            if (!TextUtils.isEmpty(WebConfig.getInstance().getAppScheme()) && TextUtils.equals(uri.getScheme(),
                    WebConfig.getInstance().getAppScheme())) {
                // URLs with the configured app scheme go to onUrlScheme, and an empty configured
                // scheme turns this step off. The default onUrlScheme returns false, so such URLs
                // fall through to the next step and leave as an ACTION_VIEW intent.
                boolean handled = onUrlScheme(url);
                if (handled) {
                    // 自定义拦截
                    return true;
                }
            }

            // Any scheme other than http or https counts as consumed, even when no activity
            // handles it; the failure is only printed.
            if (!uri.getScheme().equalsIgnoreCase("http") && !uri.getScheme().equalsIgnoreCase("https")) {
                try {
                    Intent intent = new Intent(Intent.ACTION_VIEW, uri);
                    startActivity(intent);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                return true;
            }

            if (TextUtils.equals("2", uri.getQueryParameter("browser"))
                    || TextUtils.equals("1", uri.getQueryParameter("external"))) {
                try {
                    Intent intent = new Intent(Intent.ACTION_VIEW, uri);
                    startActivity(intent);
                } catch (Exception e) {
                    e.printStackTrace();
                    ZwWebFragment.this.url = url;
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                        return false;
                    }
                    view.loadUrl(url);
                }
                return true;
            }

            // url is recorded before the load, so buildTitle and loadUrl see the new page even
            // before onPageStarted runs.
            ZwWebFragment.this.url = url;
            // From API level O, returning false lets WebView load the URL itself. Before O, the
            // URL is loaded explicitly and true is returned.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                return false;
            }
            view.loadUrl(url);
            // h5处理
            return true;
        }

        @Override
        public void doUpdateVisitedHistory(WebView view, String url, boolean isReload) {
            super.doUpdateVisitedHistory(view, url, isReload);
            // Runs on every history change, reloads included, so the back/forward buttons follow
            // the web view's history.
            updateNavButtons(view, null);
        }

        @Override
        public void onPageStarted(WebView view, String url, Bitmap favicon) {
            super.onPageStarted(view, url, favicon);
            // Keeps url in step with redirects and history moves that never pass through
            // shouldOverrideUrlLoading.
            ZwWebFragment.this.url = url;
        }
    };

    // ==================================================
    // 客户端互相调用
    // ==================================================
    public void addUrlInterceptor(URLInterceptor interceptor) {
        // The list is read on every request, so an interceptor added after the first navigation
        // still takes part.
        urlInterceptors.add(interceptor);
    }

    public void registerJsHandler(@NonNull NamedBridgeHandler handler) {
        // The bridge name is WebConfig's brand string directly followed by the handler's JS name,
        // with no separator.
        webView.addHandlerLocal(WebConfig.getInstance().getJsBrand() + handler.getJsName(), handler);
    }

    /**
     * Insertion-ordered maps keyed by ShareMenuItem.getKey(). A later item with the same key
     * replaces the earlier one but keeps its position.
     */
    public final Map<String, ShareMenuItem> builtinShareItems = new LinkedHashMap<>();
    public final Map<String, ShareMenuItem> extraShareItems = new LinkedHashMap<>();

    // 添加分享菜单项
    public final void addBuiltinShareItem(ShareMenuItem item) {
        builtinShareItems.put(item.getKey(), item);
    }

    // 添加分享菜单项
    public final void addExtraShareItem(ShareMenuItem item) {
        extraShareItems.put(item.getKey(), item);
    }

    /**
     * Falls back to the host "zw" only when url is null; otherwise the host parsed from url is
     * formatted into web_support_title.
     */
    public final String buildTitle() {
        String host = "zw";
        if (url != null) {
            host = Uri.parse(url).getHost();
        }
        return getString(R.string.web_support_title, host);
    }

    /**
     * Registering in a field initializer meets the rule that launchers be registered before the
     * fragment is created. The contract keeps the bean of the latest launch and fills its url only
     * on RESULT_OK with data; otherwise it returns the bean unchanged, and handleScanResult then
     * reports failure for an empty url.
     */
    public final ActivityResultLauncher<ScanResultBean> scanLauncher = registerForActivityResult(new ActivityResultContract<ScanResultBean, ScanResultBean>() {
        public ScanResultBean bean;

        @NonNull
        @Override
        public Intent createIntent(@NonNull Context context, ScanResultBean bean) {
            this.bean = bean;
            return new Intent(bean.action);
        }

        @Override
        public ScanResultBean parseResult(int resultCode, @Nullable Intent intent) {
            if (intent != null && resultCode == Activity.RESULT_OK && intent.getData() != null) {
                bean.url = intent.getDataString();
                return bean;
            }
            return bean;
        }
    }, ZwWebFragment::handleScanResult);

    /**
     * Requests the single permission in input.permission through the system permission-request
     * intent. parseResult notifies pending.listener directly. It passes false when the request is
     * cancelled, when no grant results arrive, or when the first result isn't PERMISSION_GRANTED,
     * and true otherwise.
     */
    public ActivityResultLauncher<PermissionResultBean> locationPermissionLauncher = registerForActivityResult(new ActivityResultContract<PermissionResultBean, Boolean>() {
        public PermissionResultBean pending;

        @NonNull
        @Override
        public Intent createIntent(@NonNull Context context, PermissionResultBean input) {
            this.pending = input;
            return new Intent(ActivityResultContracts.RequestMultiplePermissions.ACTION_REQUEST_PERMISSIONS)
                    .putExtra(ActivityResultContracts.RequestMultiplePermissions.EXTRA_PERMISSIONS, new String[]{input.permission});
        }

        @Override
        public Boolean parseResult(int resultCode, @Nullable Intent intent) {
            boolean result = true;
            if (intent == null || resultCode != Activity.RESULT_OK) {
                result = false;
                if (pending.listener != null) {
                    pending.listener.onResult(result);
                }
                return result;
            }
            final int[] grantResults = intent.getIntArrayExtra(ActivityResultContracts.RequestMultiplePermissions.EXTRA_PERMISSION_GRANT_RESULTS);
            if (grantResults == null || grantResults.length == 0) {
                if (pending.listener != null) {
                    pending.listener.onResult(false);
                }
                return false;
            }
            result = grantResults[0] == PackageManager.PERMISSION_GRANTED;
            if (pending.listener != null) {
                pending.listener.onResult(result);
            }
            return result;
        }

    }, ZwWebFragment::handlePermissionResult);

    /**
     * A bean whose url is null or empty yields onScanResult(false, null). Otherwise the returned
     * data string is passed on.
     */
    public static void handleScanResult(ScanResultBean bean) {
        if (TextUtils.isEmpty(bean.url)) {
            bean.listener.onScanResult(false, null);
        } else {
            bean.listener.onScanResult(true, bean.url);
        }
    }

    /**
     * Callers get the permission outcome through the listener called in the contract's
     * parseResult, not through this callback.
     */
    public static void handlePermissionResult(Boolean result) {

    }

    // ==================================================
    // 内部业务
    // ==================================================
    @Override
    public boolean onUrlScheme(String url) {
        // With this default, app-scheme navigation falls through in viewClient and text menu
        // clicks do nothing.
        return false;
    }

    public void loadUrlIfReady() {
        // Loads only when loading is deferred and nothing has loaded yet, so later resumes don't
        // reload the page.
        if (isLoadDeferred() && !urlLoaded) {
            loadUrl();
        }
    }

    public final void applyMenuBarState() {
        setMenuBarShown(menuBarVisible);
    }

    public final void onBackClick(View v) {
        if (agentWeb != null) {
            agentWeb.back();
        }
    }

    public final void onForwardClick(View v) {
        if (agentWeb != null) {
            agentWeb.getWebCreator().getWebView().goForward();
        }
    }

    public final void onShareClick(@Nullable View v) {
        // Builds the two dialog groups from the channel list stored by setupMenu. Names found in
        // neither map are skipped. With no stored list, only the extra items named in
        // ShareMenuDefaults.keys appear and the builtin group stays empty. Both groups are sorted
        // by natural order, so ShareMenuItem must be Comparable or sorting throws
        // ClassCastException.
        List<String> customItems = CommonUtils.getMenuItems(webParam.mUrl);
        List<ShareMenuItem> builtinItems = new ArrayList<>();
        List<ShareMenuItem> extraItems = new ArrayList<>();
        if (customItems != null && customItems.size() > 0) {
            for (String channel : customItems) {
                if (builtinShareItems.containsKey(channel)) {
                    builtinItems.add(builtinShareItems.get(channel));
                } else if (extraShareItems.containsKey(channel)) {
                    extraItems.add(extraShareItems.get(channel));
                }
            }
        } else {
            for (String channel : ShareMenuDefaults.keys) {
                if (extraShareItems.containsKey(channel)) {
                    extraItems.add(extraShareItems.get(channel));
                }
            }
        }
        builtinItems = builtinItems.stream().sorted().collect(Collectors.toList());
        extraItems = extraItems.stream().sorted().collect(Collectors.toList());
        new ZWShareDialog.Builder<>(getContext())
                .setTitle(buildTitle())
                .setGroup1Items(builtinItems)
                .setGroup2Items(extraItems)
                .build().show();
    }

    /**
     * Any channel other than wechat, moment and facebook is always kept, duplicates included.
     */
    public static void addShareChannel(List<String> channels, String channel) {
        if (TextUtils.equals(channel, "wechat") || TextUtils.equals(channel, "moment")) {
            if (!TextUtils.isEmpty(WebConfig.getInstance().getWxAppId())) {
                channels.add(channel);
            }
            return;
        }
        if (TextUtils.equals(channel, "facebook")) {
            if (WebConfig.getInstance().hasFacebookShare()) {
                channels.add("facebook");
            }
            return;
        }
        channels.add(channel);
    }

    /**
     * Applies the same filter as addShareChannel, here to the entries of the builtin map.
     */
    public static void addShareChannelWithItem(List<String> channels, String channel, ShareMenuItem v) {
        if (TextUtils.equals(channel, "wechat") || TextUtils.equals(channel, "moment")) {
            if (!TextUtils.isEmpty(WebConfig.getInstance().getWxAppId())) {
                channels.add(channel);
            }
            return;
        }
        if (TextUtils.equals(channel, "facebook")) {
            if (WebConfig.getInstance().hasFacebookShare()) {
                channels.add("facebook");
            }
            return;
        }
        channels.add(channel);
    }

    @Override
    public void reLoadUrl(String url) {
        // Unlike loadUrl, this sends webParam.mHeader with the request and leaves urlLoaded
        // unchanged.
        this.url = url;
        agentWeb.getUrlLoader().loadUrl(url, webParam.mHeader);
    }

    public final void loadUrl() {
        // Loads url as it stands, normally after applySafeAreaInsets has extended it. urlLoaded
        // then stops loadUrlIfReady from loading again.
        agentWeb.getUrlLoader().loadUrl(url);
        urlLoaded = true;
    }

    public final void onCloseClick(View v) {
        // Finishing the activity closes the whole screen, not just this fragment. Nothing happens
        // while the fragment is detached.
        if (getActivity() != null) {
            getActivity().finish();
        }
    }

    /**
     * Set only by loadUrl and never reset. The field lives with the fragment instance, so it
     * survives a view rebuild.
     */
    public boolean urlLoaded;

    @Override
    public Context getHostContext() {
        return getContext();
    }

    @Override
    public CharSequence getPageTitle() {
        return binding.toolBarTitle.getText();
    }

    @Override
    public String getPageUrl() {
        // Reads the web view's own current URL, which can differ from the url field while a
        // navigation is pending.
        return webView.getUrl();
    }

    @Override
    public WindowInsets getWindowInsets() {
        return binding.getRoot().getInsets();
    }

    @Override
    public boolean useOriginInit() {
        return urlParam.isOriginWeb();
    }

    @Override
    public void bindTextMenu(String text, String url) {
        // A text menu replaces the share button and needs both text and url to be non-empty.
        // Clearing it shows the share button again, whatever the stored channel list holds.
        if (!TextUtils.isEmpty(text) && !TextUtils.isEmpty(url)) {
            showHideMenu(false);
            binding.toolBarTextMenu.setText(text);
            binding.toolBarTextMenu.setOnClickListener(v -> handleMenuTextClick(url, v));
        } else {
            binding.toolBarTextMenu.setText("");
            showHideMenu(true);
        }
    }

    private void handleMenuTextClick(String url, View v) {
        onUrlScheme(url);
    }

    public final void updateNavButtons(WebView webview, String url) {
        // The bar is pinned on screen only while the web view can go back or forward, and only if
        // navBarVisible allows it.
        binding.navBarBack.setEnabled(webview.canGoBack());
        binding.navBarForward.setEnabled(webview.canGoForward());
        setNavBarShown(webview.canGoBack() || webview.canGoForward());
    }

    public final void setNavBarShown(boolean shown) {
        ConstraintLayout.LayoutParams lp = (ConstraintLayout.LayoutParams) binding.navBar.getLayoutParams();
        // The shown state pins the bar's bottom to the parent's bottom. The hidden state attaches
        // its top to the parent's bottom, which places it just below the visible area, and the
        // CHANGING transition animates the move.
        lp.bottomToBottom = navBarVisible && shown ? ConstraintLayout.LayoutParams.PARENT_ID : ConstraintLayout.LayoutParams.UNSET;
        lp.topToBottom = navBarVisible && shown ? ConstraintLayout.LayoutParams.UNSET : ConstraintLayout.LayoutParams.PARENT_ID;
        binding.navBar.setLayoutParams(lp);
    }

    public final void setMenuBarShown(boolean shown) {
        // GONE, unlike the INVISIBLE used for the buttons, frees the toolbar's space in the
        // layout.
        binding.toolBar.setVisibility(shown ? View.VISIBLE : View.GONE);
    }

    @Override
    public boolean isDarkMode() {
        return WebConfig.getInstance().isDarkTheme();
    }

    @Override
    public String getLanguage() {
        return WebConfig.getInstance().getLanguage();
    }

    @Override
    public void closeWindow() {
        // Passes the close button only as the click source, and onCloseClick does not read it.
        onCloseClick(binding.toolBarClose);
    }

    @Override
    public void showHideMenu(boolean show) {
        menuVisible = show;
        // INVISIBLE keeps the button's slot, so the toolbar layout doesn't shift.
        binding.toolBarMenu.setVisibility(show ? View.VISIBLE : View.INVISIBLE);
    }

    @Override
    public List<String> getMenuItems() {
        return CommonUtils.getMenuItems(webParam.mUrl);
    }

    @Override
    public void refreshMenu() {
        // Visibility follows only the stored list; menuVisible is not updated here.
        List<String> customItems = CommonUtils.getMenuItems(webParam.mUrl);
        binding.toolBarMenu.setVisibility(customItems != null && customItems.size() > 0 ? View.VISIBLE : View.INVISIBLE);
    }

    @Override
    public void showHideMenuBar(boolean show) {
        menuBarVisible = show;
        setMenuBarShown(show);
    }

    @Override
    public void showHideNavBar(boolean show) {
        // Unlike updateNavButtons, this applies show without checking history, so showing the bar
        // on a page with no history still pins it on screen.
        navBarVisible = show;
        setNavBarShown(show);
    }

    @Override
    public void setStatusBarLight(boolean isLight) {
        // When isLight is false, LIGHT_STATUS_BAR is set for dark status bar icons; when true, it
        // is left out. Either call replaces all system UI flags with layout-fullscreen plus the
        // listed flag.
        if (getActivity() == null || getActivity().getWindow() == null) {
            return;
        }
        if (!isLight) {
            // 白底黑字
            getActivity().getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN);
        } else {
            //取消状态栏字体的黑白变色
            getActivity().getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_STABLE);
        }
    }

    @Override
    public ShareData getShareData() {
        return shareData;
    }

    @Override
    public void setShareData(ShareData data) {
        shareData = data;
    }

    @Override
    public boolean onBackPressed() {
        // Returns false when there is no web view yet or no history to go back to, which leaves
        // the back press to the host.
        return agentWeb != null && agentWeb.back();
    }

    @Override
    public String getCurrentUrl() {
        return getPageUrl();
    }

    @Override
    public void login(JsGetAuthInfo.ILoginListener stateListener) {
        // Without an override, every auth request is answered as not logged in.
        if (stateListener != null) {
            stateListener.onLogin(false);
        }
    }

    @Override
    public void pickImages(String sourceType, boolean takePhoto, int count, boolean reverse, OnPickImageListener l) {

    }

    @Override
    public boolean showImagePreview(List<String> images, int index) {
        return true;
    }

    @Override
    public String getImageBase64(String name) {
        return CommonUtils.getImageBase64(name);
    }

    @Override
    public ActivityResultLauncher<PermissionResultBean> getLocationPmsLauncher() {
        return locationPermissionLauncher;
    }

    @Override
    public void reload() {
        // Reloads the web view directly, without the extra headers.
        webView.reload();
    }

    @Override
    public void sign(JsGetSignInfo.ISignListener stateListener, JsGetSignInfo.Request request) {
        // Without an override, every sign request gets a null result.
        if (stateListener != null) {
            stateListener.onSign(null);
        }
    }

    @Override
    public String getTitleText() {
        // Returns the same toolbar text as getPageTitle, as a String.
        return binding.toolBarTitle.getText().toString();
    }

}
