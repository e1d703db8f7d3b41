/*
 * Runs a user-album fetch off the main thread for the id in params[0], then signals completion to
 * the callback with the given taskId and null data.
 */
package com.obdario.nearby.asynctask;

import com.obdario.common.asynctask.AsyncTask;
import com.obdario.model.net.entry.UserAlbumHelper;
import com.obdario.nearby.interfaces.IAscTaskCallBack;

import java.lang.ref.WeakReference;

public class GetUserAlbumAsynctask extends AsyncTask<String, Void, Void> {
    /**
     * Held weakly so the task does not keep the callback's owner reachable; if it has been
     * collected, the completion is dropped.
     */
    private WeakReference<IAscTaskCallBack> mIAscTaskCallBackWeakReference;

    private int taskId;

    public GetUserAlbumAsynctask(IAscTaskCallBack iAscTaskCallBack, int taskId) {
        mIAscTaskCallBackWeakReference = new WeakReference<IAscTaskCallBack>(iAscTaskCallBack);
        this.taskId = taskId;
    }

    /**
     * 异步操作详情
     */
    @Override
    protected Void doInBackground(String... params) {
        // params must hold at least one element, otherwise this throws
        // ArrayIndexOutOfBoundsException.
        UserAlbumHelper.getUserAlbumList(params[0]);
        return null;
    }

    @Override
    protected void onPostExecute(Void result) {
        if (null != mIAscTaskCallBackWeakReference) {
            IAscTaskCallBack iAscTaskCallBack = mIAscTaskCallBackWeakReference.get();
            if (null != iAscTaskCallBack) {
                iAscTaskCallBack.doAfterAscTask(taskId, null);
            }
        }
    }
}
