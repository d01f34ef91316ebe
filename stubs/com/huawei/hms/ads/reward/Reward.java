/* Stand-in for HMS Ads' reward, which the adapter does not read. */
package com.huawei.hms.ads.reward;

public class Reward {
}
