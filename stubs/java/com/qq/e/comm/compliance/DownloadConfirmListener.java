// Stand-in for the Tencent GDT ad SDK's com.qq.e.comm.compliance.DownloadConfirmListener (asked before
// an app download; the placeholder ads download nothing).
package com.qq.e.comm.compliance;

public interface DownloadConfirmListener {
}
