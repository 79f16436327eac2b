/*
 * Holds the start URL that the app loads and compares pages against.
 */
package com.sdk.samples;

public class Config {

    public static final String HOSTURL = "http://www.mall.example/wap.php?g=Wap&c=Home&a=index";
}
