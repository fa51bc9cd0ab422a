/*
 * Serializable holder for a page's share link, title, description and image URL.
 */
package com.caltavan.component.web.menu;

import java.io.Serializable;

public class ShareData implements Serializable {
    public String link;
    public String title;
    public String desc;
    public String imgUrl;
}
