/*
 * Business-state holder with a rule for whether the new-order sound may play. The state string is
 * compared against the constants kept in the BusinessStatus annotation.
 */
package com.caltavan.merchant.model.response.merchant;

import android.text.TextUtils;

import com.caltavan.merchant.model.base.ZwMerchantBaseEntity;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

public class MerchantStatus extends ZwMerchantBaseEntity {
    public String businessState;
    public boolean reservation;
    public boolean soundNotInBusiness;

    /**
     * Source-only parameter annotation whose constants list the three state strings; the
     * annotation itself is dropped after compiling.
     */
    @Retention(RetentionPolicy.SOURCE)
    @Target(ElementType.PARAMETER)
    public @interface BusinessStatus {
        String Busy = "Busy";
        String Business = "Business";
        String Closed = "Closed";
    }

    // When closed, the new-order sound plays only if soundNotInBusiness is set
    public boolean supportPlayNewOrder() {
        // TextUtils.equals counts two nulls as equal, so a null state is not Closed and falls
        // through to true, as do Busy and Business.
        if (TextUtils.equals(businessState, BusinessStatus.Closed)) {
            return soundNotInBusiness;
        }
        return true;
    }
}
