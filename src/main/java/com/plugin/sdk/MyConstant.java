package com.plugin.sdk;

/**
 * The request codes MyAuthorityManager passes.
 */
public class MyConstant {

    //打开GPS
    public static final int OPEN_GPS = 1001;

    //请求访问外部存储
    public static final int REQUEST_EXTERNAL_STORAGE = 1002;
}
