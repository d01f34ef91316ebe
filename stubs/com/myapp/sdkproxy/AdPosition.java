/* Stand-in for the host framework's banner position, which the adapter only passes on. */
package com.myapp.sdkproxy;

public class AdPosition {
}
