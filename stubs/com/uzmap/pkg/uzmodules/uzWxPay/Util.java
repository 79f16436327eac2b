/* Stand-in for the app's WeChat pay module (not served): the app id as the WeChat module reads it. */
package com.uzmap.pkg.uzmodules.uzWxPay;

public class Util extends com.uzmap.pkg.uzmodules.uzWx.utils.Util {
}
