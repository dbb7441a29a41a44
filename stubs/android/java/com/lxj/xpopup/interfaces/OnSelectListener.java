// Replacement for the XPopup members this app calls; not the original library.
package com.lxj.xpopup.interfaces;

/** Told which item of a list was picked. */
public interface OnSelectListener {
    void onSelect(int position, String text);
}
