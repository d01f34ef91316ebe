/* Stand-in for HMS's IsEnvReadyResult, which carries nothing that is read. */
package com.huawei.hms.iap.entity;

public class IsEnvReadyResult {
}
