/*
 * Fixed-size list of the menu keys that are shown when a page sets none.
 */
package sharemenu;

import java.util.Arrays;
import java.util.List;

/**
 * 页面未设置菜单时显示的项
 */
public class ShareMenuDefaults {
    public static final List<String> keys = Arrays.asList("reload", "copyUrl");
}
