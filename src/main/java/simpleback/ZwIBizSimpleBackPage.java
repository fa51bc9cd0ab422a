/*
 * Describes a page hosted by a generic activity; getPageByValue maps a stored int value back to
 * its page.
 */
package simpleback;

/**
 * SimpleBackActivity 承载的一个页面：标题、工具栏颜色、取值及页面 Fragment
 */
public interface ZwIBizSimpleBackPage {
    ZwIBizSimpleBackPage getPageByValue(int value);

    int getTitle();

    int getToolbarColor();

    int getValue();

    Class<?> getViewClass();
}
