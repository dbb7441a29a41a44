// Plain stand-in for UMeng share's UMShareAPI (get(..).onActivityResult(..)); not the original library.
// No share SDK runs here, so results handed to it are accepted and dropped.
package com.umeng.socialize;

import android.content.Context;
import android.content.Intent;

public class UMShareAPI {
    public static UMShareAPI get(Context context) {
        return new UMShareAPI();
    }

    public void onActivityResult(int requestCode, int resultCode, Intent data) {
    }
}
