// Stand-in for the fanwe SDLibrary's SDIntentUtil, which no registry serves: the intent that
// calls a phone number. It opens the dialer with the number, which needs no CALL_PHONE permission.
package com.fanwe.library.utils;

import android.content.Intent;
import android.net.Uri;

public class SDIntentUtil {

    public static Intent getIntentCallPhone(String phoneNumber) {
        return new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + phoneNumber));
    }
}
