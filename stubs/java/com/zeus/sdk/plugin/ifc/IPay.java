// Stand-in for the sign-in and billing SDK's pay plug-in interface.
package com.zeus.sdk.plugin.ifc;

import com.zeus.sdk.param.PayParams;

public interface IPay {

    boolean isSupportMethod(String methodName);

    void pay(PayParams payParams);
}
