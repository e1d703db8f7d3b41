/*
 * Wraps AsyncTask so its lifecycle hooks are forwarded to an optional SimpleAsyncTaskCallBack; the
 * hooks are final, so subclasses supply only doInBackground, and with no callback set every hook
 * does nothing.
 */
package com.obdario.common.asynctask;

/**
 * AsyncTask简单封装 方便回调
 */

public abstract class SimpleAsyncTask<Params,Progress,Result>extends AsyncTask<Params,Progress,Result> {
    private SimpleAsyncTaskCallBack<Progress,Result> mCallBack;

    /**
     * Must be called before execute(), or onStart is missed.
     */
    public final void setCallBack(SimpleAsyncTaskCallBack<Progress, Result> callBack) {
        this.mCallBack = callBack;
    }

    @Override
    protected final void onPreExecute() {
        if (mCallBack!=null){
            mCallBack.onStart();
        }
    }

    @Override
    protected final void onCancelled() {
        if (mCallBack!=null){
            mCallBack.onCancelled();;
        }
    }

    @Override
    protected final void onProgressUpdate(Progress... values) {
        if (mCallBack!=null){
            mCallBack.onProgressUpdate(values);
        }
    }

    @Override
    protected final void onPostExecute(Result result) {
         if (mCallBack!=null){
             mCallBack.onFinished(result);
         }
    }

    /**
     * Base callback with empty defaults; override only the events needed.
     */
    public static class SimpleAsyncTaskCallBack<Progress, Result> {
        protected  void  onStart(){

       }

        protected void onProgressUpdate(Progress... values) {
        }

        protected  void onFinished(Result result){
        }

        protected void onCancelled() {
        }
    }
}
