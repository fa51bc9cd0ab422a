/*
 * Keeps print settings in a private SharedPreferences file. They cover the paper width, the chosen
 * printers, and which copy type and how many copies to print when an order is accepted and when
 * its food is ready. Every call reads preferences directly, so a setter's change is seen by the
 * next getter. LabelFormatter reads the width to size the print area.
 */
package printer;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

import com.caltavan.merchant.MerchantApp;

import java.util.List;

/**
 * 打印设置：纸宽、接单与出餐时的打印类型及份数、已选打印机
 */
public class AppSession {
    private static AppSession instance;
    private final SharedPreferences preferences;

    private AppSession(Context context) {
        preferences = context.getSharedPreferences("zw_merchant_print", Context.MODE_PRIVATE);
    }

    public static synchronized AppSession getInstance() {
        if (instance == null) {
            // Built from the application instance, so MerchantApp.instance must be set first.
            instance = new AppSession(MerchantApp.instance);
        }
        return instance;
    }

    /**
     * 已选打印机，以 # 连接
     */
    public String getBluetoothDevices() {
        // Empty when nothing was saved; split the value on # to get the list.
        return preferences.getString("devices", "");
    }

    public void saveDevices(List<String> devices) {
        // A list ["A", "B"] is saved as "A#B", and an empty list is saved as an empty string.
        preferences.edit().putString("devices", TextUtils.join("#", devices)).apply();
    }

    /**
     * 纸宽 50 / 75 / 80
     */
    public int getPrintWidth() {
        // In millimetres; defaults to 80 when unset.
        return preferences.getInt("width", 80);
    }

    public void setPrintWidth(int width) {
        preferences.edit().putInt("width", width).apply();
    }

    /**
     * 接单时打印的联：""（不打印）、"Customer"、"Merchant"
     */
    public String getAcceptType() {
        // Defaults to the merchant copy when unset.
        return preferences.getString("acceptType", "Merchant");
    }

    public void setAcceptType(String type) {
        preferences.edit().putString("acceptType", type).apply();
    }

    /**
     * 接单时打印份数
     */
    public int getNum() {
        // Defaults to one copy.
        return preferences.getInt("num", 1);
    }

    public void setNum(int num) {
        preferences.edit().putInt("num", num).apply();
    }

    /**
     * 出餐时打印的联
     */
    public String getFoodAcceptType() {
        // Defaults to empty, meaning nothing is printed, until set.
        return preferences.getString("foodAcceptType", "");
    }

    public void setFoodAcceptType(String type) {
        preferences.edit().putString("foodAcceptType", type).apply();
    }

    /**
     * 出餐时打印份数
     */
    public int getFoodNum() {
        return preferences.getInt("foodNum", 1);
    }

    public void setFoodNum(int num) {
        preferences.edit().putInt("foodNum", num).apply();
    }
}
