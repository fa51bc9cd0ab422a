package com.caltavan.component.web.api;

/**
 * 权限缓存 Provider
 */
public interface IApplyPermissionProvider {

    /**
     * 加载缓存
     */
    void loadCache();

    /**
     * 查询权限是否被保存
     */
    boolean hasPermission(String type);

    /**
     * 保存申请后的权限 允许或不允许
     */
    void savePermission(String type, boolean allow);

    /**
     * 清除所有的权限缓存
     */
    void clear();

}
