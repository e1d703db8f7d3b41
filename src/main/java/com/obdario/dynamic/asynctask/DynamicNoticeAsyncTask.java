/*
 * Fetches blog notices for the offset, limit, start and end fixed at construction, and ignores
 * execute's arguments. A non-empty 200 response is parsed into a DynamicNoticeResult with the
 * inherited mGson. Any other outcome returns null.
 */
package com.obdario.dynamic.asynctask;

import com.rensavio.android.sdk.utils.StringUtils;
import com.rensavio.obdario.commonlibrary.asynctask.BaseCommonAsyncTask;
import com.rensavio.obdario.commonlibrary.asynctask.IAsyncTaskCallBack;
import com.obdario.dynamic.bean.DynamicNoticeResult;
import com.obdario.model.net.HttpInterfaceUri;
import com.obdario.model.net.HttpNet;

import org.json.JSONException;

public class DynamicNoticeAsyncTask extends BaseCommonAsyncTask<String, Integer, DynamicNoticeResult> {

    /**
     * These four values are passed unchanged to RequestBlogNoticeList in the order offset, limit,
     * start, end. start and end are longs, and offset and limit are ints.
     */
    private int offset;
    private int limit;
    private long start;
    private long end;

    public DynamicNoticeAsyncTask(int offset, int limit, long start, long end, IAsyncTaskCallBack<DynamicNoticeResult> iAscTaskCallBack) {
        super(iAscTaskCallBack);
        this.offset = offset;
        this.limit = limit;
        this.start = start;
        this.end = end;
    }

    @Override
    protected DynamicNoticeResult doInBackground(String... strings) throws JSONException {
        HttpNet.RequestCallBackInfo requestCallBackInfo = HttpInterfaceUri.RequestBlogNoticeList(offset, limit, start, end);
        if (requestCallBackInfo.RequestStatus
                && requestCallBackInfo.ServerStatusCode == 200) {
            String result = requestCallBackInfo.ServerCallBackInfo;
            // An empty body returns null even though the server answered 200.
            if (StringUtils.isEmpty(result)) {
                return null;
            }
            DynamicNoticeResult noticeResult = mGson.fromJson(result, DynamicNoticeResult.class);
            return noticeResult;
        }
        return null;
    }
}
