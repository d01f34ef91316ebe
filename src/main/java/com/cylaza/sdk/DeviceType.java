package com.cylaza.sdk;

/**
 * 设备类型
 */
public interface DeviceType {
    /**
     * Plain int codes; callers compare them directly by value.
     */
    int PHONE = 4; // 手机
    int TABLET = 5; // 平板
    int BOX = 7; // 盒子
}
