/*
 * Keeps one app-wide status number in a shared instance that is created on first use. Callers read
 * it with getStatus and write it with setStatus, whose parameter is marked with AppStatus to show
 * the expected values.
 */
package com.caltavan.merchant.biz.base.control;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

public class AppStatusManager {

    public static AppStatusManager instance;

    /**
     * The annotation is kept only in source and only on parameters, so it documents the allowed
     * values without checking them at runtime.
     */
    @Retention(RetentionPolicy.SOURCE)
    @Target(ElementType.PARAMETER)
    public @interface AppStatus {

        int STATUS_NORMAL = 0;
        int STATUS_RECYCLE = 1;
    }

    /**
     * Starts as 1, the same value as STATUS_RECYCLE, until setStatus is called.
     */
    public int status = 1;

    public static AppStatusManager getInstance() {
        // The first call creates the instance and later calls return that same object.
        if (instance == null) {
            instance = new AppStatusManager();
        }
        return instance;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(@AppStatus int status) {
        this.status = status;
    }

}
