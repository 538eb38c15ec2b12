// Stand-in for Aliyun phone-number auth (com.mobile.auth.gatewayauth.CustomInterface): click on a custom view.
package com.mobile.auth.gatewayauth;

import android.content.Context;

public interface CustomInterface {
    void onClick(Context context);
}
