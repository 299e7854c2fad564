// Stand-in for the sign-in and billing SDK's login token; no sign-in happens here, so it holds nothing.
package com.zeus.sdk.param;

public class AresToken {
}
