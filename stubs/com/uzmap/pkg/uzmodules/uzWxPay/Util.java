/* Stand-in for the app's WeChat pay module (not served). */
package com.uzmap.pkg.uzmodules.uzWxPay;

public class Util extends com.uzmap.pkg.uzmodules.uzWx.utils.Util {
}
