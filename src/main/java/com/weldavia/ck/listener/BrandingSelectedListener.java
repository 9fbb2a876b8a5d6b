/*
 * Callback for choosing one branding entry from a spread response.
 */
package com.weldavia.ck.listener;

import com.weldavia.ck.net.res.SpreadResponseObject;

public interface BrandingSelectedListener
{
    void onInfoSelected(SpreadResponseObject.Data.Listts info);
}
