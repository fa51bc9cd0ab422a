/*
 * Wraps the web fragment layout in typed references: the content container, the loading container,
 * a navigation bar with back and forward buttons, and a toolbar with close, menu, text-menu and
 * title views. inflate builds the view tree from the layout resource and passes it to bind. bind
 * resolves the ten required children by ID in a fixed order and either returns the binding or
 * throws an error naming the first missing ID. The root must be a FitConstraintLayout, and getRoot
 * returns it to the caller.
 */
package com.caltavan.component.web.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.caltavan.merchant.design.kit.widget.ZwTextView;
import com.caltavan.component.web.R;
import com.caltavan.component.web.widget.FitConstraintLayout;

public final class ZwWebFragmentWebBinding implements ViewBinding {
    @NonNull
    public final FitConstraintLayout rootView;

    @NonNull
    public final FrameLayout container;

    @NonNull
    public final FrameLayout containerLoading;

    @NonNull
    public final FrameLayout navBar;

    @NonNull
    public final AppCompatImageView navBarBack;

    @NonNull
    public final AppCompatImageView navBarForward;

    @NonNull
    public final FrameLayout toolBar;

    @NonNull
    public final AppCompatImageView toolBarClose;

    @NonNull
    public final AppCompatImageView toolBarMenu;

    @NonNull
    public final ZwTextView toolBarTextMenu;

    @NonNull
    public final AppCompatTextView toolBarTitle;

    /**
     * Parameters keep their layout-ID names, such as webContainer and webToolBarTitle. Each is
     * stored in the matching field with the "web" prefix dropped, and bind passes them in the same
     * order it looks them up.
     */
    public ZwWebFragmentWebBinding(@NonNull FitConstraintLayout rootView,
            @NonNull FrameLayout webContainer, @NonNull FrameLayout webContainerLoading,
            @NonNull FrameLayout webNavBar, @NonNull AppCompatImageView webNavBarBack,
            @NonNull AppCompatImageView webNavBarForward, @NonNull FrameLayout webToolBar,
            @NonNull AppCompatImageView webToolBarClose, @NonNull AppCompatImageView webToolBarMenu,
            @NonNull ZwTextView webToolBarTextMenu, @NonNull AppCompatTextView webToolBarTitle) {
        this.rootView = rootView;
        this.container = webContainer;
        this.containerLoading = webContainerLoading;
        this.navBar = webNavBar;
        this.navBarBack = webNavBarBack;
        this.navBarForward = webNavBarForward;
        this.toolBar = webToolBar;
        this.toolBarClose = webToolBarClose;
        this.toolBarMenu = webToolBarMenu;
        this.toolBarTextMenu = webToolBarTextMenu;
        this.toolBarTitle = webToolBarTitle;
    }

    @Override
    @NonNull
    public FitConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ZwWebFragmentWebBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // The parent only supplies layout params here. Attaching happens below through addView, so
        // with attachToParent true a null parent throws NullPointerException.
        View root = inflater.inflate(R.layout.zw_web_fragment_web, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ZwWebFragmentWebBinding bind(@NonNull View rootView) {
        // The body of this method is generated in a way you would not otherwise write.
        // This is done to optimize the compiled bytecode for size and performance.
        int id;
        // Each lookup that returns null breaks out of this block to the shared error path, and id
        // still holds the ID that failed. For example, if web_nav_bar_back is missing, the first
        // three lookups succeed and the message names web_nav_bar_back.
        missingId: {
            // Lookups run in this fixed order, so when several views are missing only the first
            // one in the sequence is reported.
            id = R.id.web_container;
            FrameLayout webContainer = ViewBindings.findChildViewById(rootView, id);
            if (webContainer == null) {
                break missingId;
            }

            id = R.id.web_container_loading;
            FrameLayout webContainerLoading = ViewBindings.findChildViewById(rootView, id);
            if (webContainerLoading == null) {
                break missingId;
            }

            id = R.id.web_nav_bar;
            FrameLayout webNavBar = ViewBindings.findChildViewById(rootView, id);
            if (webNavBar == null) {
                break missingId;
            }

            id = R.id.web_nav_bar_back;
            AppCompatImageView webNavBarBack = ViewBindings.findChildViewById(rootView, id);
            if (webNavBarBack == null) {
                break missingId;
            }

            id = R.id.web_nav_bar_forward;
            AppCompatImageView webNavBarForward = ViewBindings.findChildViewById(rootView, id);
            if (webNavBarForward == null) {
                break missingId;
            }

            id = R.id.web_tool_bar;
            FrameLayout webToolBar = ViewBindings.findChildViewById(rootView, id);
            if (webToolBar == null) {
                break missingId;
            }

            id = R.id.web_tool_bar_close;
            AppCompatImageView webToolBarClose = ViewBindings.findChildViewById(rootView, id);
            if (webToolBarClose == null) {
                break missingId;
            }

            id = R.id.web_tool_bar_menu;
            AppCompatImageView webToolBarMenu = ViewBindings.findChildViewById(rootView, id);
            if (webToolBarMenu == null) {
                break missingId;
            }

            id = R.id.web_tool_bar_text_menu;
            ZwTextView webToolBarTextMenu = ViewBindings.findChildViewById(rootView, id);
            if (webToolBarTextMenu == null) {
                break missingId;
            }

            id = R.id.web_tool_bar_title;
            AppCompatTextView webToolBarTitle = ViewBindings.findChildViewById(rootView, id);
            if (webToolBarTitle == null) {
                break missingId;
            }

            // The root is cast to FitConstraintLayout only after every child has been found. If
            // the layout's root is any other type, a ClassCastException is thrown here.
            return new ZwWebFragmentWebBinding((FitConstraintLayout) rootView, webContainer,
                    webContainerLoading, webNavBar, webNavBarBack, webNavBarForward, webToolBar,
                    webToolBarClose, webToolBarMenu, webToolBarTextMenu, webToolBarTitle);
        }
        // Resolves the numeric ID into its full resource name for the message, for example
        // "Missing required view with ID: …:id/web_tool_bar".
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
