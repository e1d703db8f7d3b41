package com.zalnedex.component.imageview.model;

import com.zalnedex.component.ComponentHolderAdapter;

/**
 * An image address as the TK layer gives it: the CDN host and the url on it (read and written by
 * the SDK's CdnUrlHolder).
 */
public class TKCDNUrl extends ComponentHolderAdapter {
    public String cdn;
    public String url;
}
