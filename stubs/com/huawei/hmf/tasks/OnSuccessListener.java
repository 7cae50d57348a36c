package com.huawei.hmf.tasks;

/**
 * Stand-in for Huawei Mobile Services' OnSuccessListener.
 */
public interface OnSuccessListener<TResult> {
    void onSuccess(TResult result);
}
