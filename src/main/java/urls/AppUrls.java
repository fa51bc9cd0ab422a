/*
 * Global mutable help address, empty until SessionManager.setMerchantInfo writes it.
 */
package urls;

/**
 * 帮助中心地址，登录后由商家信息下发
 */
public class AppUrls {
    public static String helpUrl = "";
}
