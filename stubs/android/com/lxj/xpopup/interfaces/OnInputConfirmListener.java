// Stand-in for XPopup (com.lxj.xpopup): called with the text an input popup confirms.
package com.lxj.xpopup.interfaces;

public interface OnInputConfirmListener {
    void onConfirm(String text);
}
