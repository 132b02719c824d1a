/*
 * Stand-in for the maker's bafenyilib SDK (not served): the enums its callers pass.
 */
package com.raldator.zh.bafenyilib.util;

public class Enum {

    public enum ShowUpdateType {
        ShowUpdateTypeNone,
        ShowUpdateTypeNormal,
        ShowUpdateTypeForce
    }

    public enum UrlType {
        UrlTypePrivacy,
        UrlTypeFeedBack
    }
}
