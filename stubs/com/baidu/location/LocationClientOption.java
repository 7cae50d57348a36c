package com.baidu.location;

/**
 * Stand-in for Baidu's LocationClientOption.
 */
public class LocationClientOption {
    /**
     * Baidu's option also holds the scan span, coordinate type and mode; this stub keeps only the
     * address flag.
     */
    boolean isNeedAddress;

    public void setIsNeedAddress(boolean isNeedAddress) {
        this.isNeedAddress = isNeedAddress;
    }
}
