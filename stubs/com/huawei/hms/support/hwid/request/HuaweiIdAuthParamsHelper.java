package com.huawei.hms.support.hwid.request;

/**
 * Stand-in for Huawei Mobile Services' HuaweiIdAuthParamsHelper.
 */
public class HuaweiIdAuthParamsHelper {
    private final HuaweiIdAuthParams params;

    public HuaweiIdAuthParamsHelper(HuaweiIdAuthParams params) {
        this.params = params;
    }

    /**
     * Hands back the constructor's params unchanged, whereas Huawei's helper builds new params
     * from its settings.
     */
    public HuaweiIdAuthParams createParams() {
        return params;
    }
}
