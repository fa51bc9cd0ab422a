/*
 * Pairs a permission name with a listener told whether it was allowed. The listener stays null
 * until it is assigned after construction.
 */
package com.caltavan.component.web.model;

import java.io.Serializable;

public class PermissionResultBean implements Serializable {

    public interface PermissionListener {
        void onResult(boolean allow);
    }

    public String permission;
    public PermissionListener listener;

    public PermissionResultBean(String permission) {
        this.permission = permission;
    }
}
