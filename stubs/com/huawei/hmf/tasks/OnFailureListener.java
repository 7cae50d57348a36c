package com.huawei.hmf.tasks;

/**
 * Stand-in for Huawei Mobile Services' OnFailureListener.
 */
public interface OnFailureListener {
    void onFailure(Exception e);
}
