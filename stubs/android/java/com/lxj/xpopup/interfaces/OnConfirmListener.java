// Replacement for the XPopup members this app calls; not the original library.
package com.lxj.xpopup.interfaces;

/** Told that the user confirmed. */
public interface OnConfirmListener {
    void onConfirm();
}
