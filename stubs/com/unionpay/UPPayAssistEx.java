// Stand-in for UnionPay's payment SDK, which no registry serves: it takes no payment and opens no screen.
package com.unionpay;

import android.app.Activity;

public class UPPayAssistEx {

    /**
     * Returns 0, the payment screen opened, for a non-empty order number; else -1. The result of a
     * payment reaches the app as an activity result, never from here.
     */
    public static int startPay(Activity activity, String spId, String sysProvider, String tn, String mode) {
        return tn == null || tn.isEmpty() ? -1 : 0;
    }
}
