package com.huawei.hms.support.hwid.request;

/**
 * Stand-in for Huawei Mobile Services' HuaweiIdAuthParams.
 */
public class HuaweiIdAuthParams {
    public static final HuaweiIdAuthParams DEFAULT_AUTH_REQUEST_PARAM = new HuaweiIdAuthParams();
}
