/* Stand-in for HMS's ConsumeOwnedPurchaseResult, which carries nothing that is read. */
package com.huawei.hms.iap.entity;

public class ConsumeOwnedPurchaseResult {
}
