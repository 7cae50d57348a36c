package com.huawei.updatesdk.service.appmgr.bean;

import java.io.Serializable;

/**
 * Stand-in for Huawei's update SDK ApkUpgradeInfo: an available update.
 */
public class ApkUpgradeInfo implements Serializable {
}
