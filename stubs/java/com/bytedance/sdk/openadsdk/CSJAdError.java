// Stand-in for the ad SDK's CSJAdError.
package com.bytedance.sdk.openadsdk;

public class CSJAdError {
    private final int code;

    public CSJAdError(int code) {
        this.code = code;
    }

    public int getCode() {
        return code;
    }
}
