/*
 * Implements IPay by reporting every method as supported; pay only shows a tip and never reads
 * payParams.
 */
package com.zeus.sdk.plugin.pay;

import com.zeus.sdk.param.PayParams;
import com.zeus.sdk.plugin.ifc.IPay;
import com.zeus.sdk.tools.InnerTools;

/**
 * 支付
 */
public class PayPlugin implements IPay {

    @Override
    public boolean isSupportMethod(String methodName) {
        // Null or unknown names also return true.
        return true;
    }

    @Override
    public void pay(PayParams payParams) {
        InnerTools.tip("调用[支付接口]接口成功，PayParams中的参数，除了extension，其他的请都赋值，最后还需要经过打包工具来打出最终的渠道包");
    }
}
