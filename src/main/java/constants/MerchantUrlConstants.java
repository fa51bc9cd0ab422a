/*
 * Holds the fixed address of the business-hours web page.
 */
package constants;

public class MerchantUrlConstants {
    /**
     * 营业时间设置页（H5）
     */
    public static final String BUSINESS_TIME_URL = "https://merchant.caltavan.example/h5/business-time";
}
