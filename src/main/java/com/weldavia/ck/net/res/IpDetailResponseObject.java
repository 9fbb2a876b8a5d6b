package com.weldavia.ck.net.res;

/**
 * An IP document of /Home/Api/newsInfo, filled field by field: a document with its grant state.
 */
public class IpDetailResponseObject extends DetailResponseObject {
    private GrantInfo grantInfo;

    public GrantInfo getGrantInfo() {
        return grantInfo;
    }

    public void setGrantInfo(GrantInfo grantInfo) {
        this.grantInfo = grantInfo;
    }
}
