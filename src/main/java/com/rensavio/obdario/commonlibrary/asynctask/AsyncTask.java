package com.rensavio.obdario.commonlibrary.asynctask;

import android.util.Log;

import java.util.concurrent.ExecutionException;
import java.util.concurrent.Executor;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.TimeoutException;

/**
 * 异步任务：用法同android.os.AsyncTask，但doInBackground可以抛出异常（如JSONException）。
 * <p>
 * 任务由系统的android.os.AsyncTask执行；doInBackground抛出的异常被捕获并记录，结果按null处理，
 * 之后照常回调onPostExecute(null)。
 * </p>
 */
public abstract class AsyncTask<Params, Progress, Result> {

    private static final String TAG = "AsyncTask";

    public static final Executor THREAD_POOL_EXECUTOR = android.os.AsyncTask.THREAD_POOL_EXECUTOR;

    public static final Executor SERIAL_EXECUTOR = android.os.AsyncTask.SERIAL_EXECUTOR;

    /**
     * 任务状态
     */
    public enum Status {
        PENDING,
        RUNNING,
        FINISHED,
    }

    private final Worker mWorker = new Worker();

    public AsyncTask() {
    }

    protected abstract Result doInBackground(Params... params) throws Exception;

    protected void onPreExecute() {
    }

    protected void onPostExecute(Result result) {
    }

    protected void onProgressUpdate(Progress... values) {
    }

    protected void onCancelled(Result result) {
        onCancelled();
    }

    protected void onCancelled() {
    }

    public final Status getStatus() {
        switch (mWorker.getStatus()) {
            case RUNNING:
                return Status.RUNNING;
            case FINISHED:
                return Status.FINISHED;
            default:
                return Status.PENDING;
        }
    }

    public final boolean isCancelled() {
        return mWorker.isCancelled();
    }

    public final boolean cancel(boolean mayInterruptIfRunning) {
        return mWorker.cancel(mayInterruptIfRunning);
    }

    public final Result get() throws InterruptedException, ExecutionException {
        return mWorker.get();
    }

    public final Result get(long timeout, TimeUnit unit) throws InterruptedException, ExecutionException, TimeoutException {
        return mWorker.get(timeout, unit);
    }

    @SafeVarargs
    public final AsyncTask<Params, Progress, Result> execute(Params... params) {
        mWorker.execute(params);
        return this;
    }

    @SafeVarargs
    public final AsyncTask<Params, Progress, Result> executeOnExecutor(Executor exec, Params... params) {
        mWorker.executeOnExecutor(exec, params);
        return this;
    }

    public static void execute(Runnable runnable) {
        android.os.AsyncTask.execute(runnable);
    }

    @SafeVarargs
    protected final void publishProgress(Progress... values) {
        mWorker.publish(values);
    }

    private class Worker extends android.os.AsyncTask<Params, Progress, Result> {

        @SafeVarargs
        @Override
        protected final Result doInBackground(Params... params) {
            try {
                return AsyncTask.this.doInBackground(params);
            } catch (Exception e) {
                Log.e(TAG, AsyncTask.this.getClass().getName() + " doInBackground failed", e);
                return null;
            }
        }

        @Override
        protected void onPreExecute() {
            AsyncTask.this.onPreExecute();
        }

        @Override
        protected void onPostExecute(Result result) {
            AsyncTask.this.onPostExecute(result);
        }

        @SafeVarargs
        @Override
        protected final void onProgressUpdate(Progress... values) {
            AsyncTask.this.onProgressUpdate(values);
        }

        @Override
        protected void onCancelled(Result result) {
            AsyncTask.this.onCancelled(result);
        }

        @SafeVarargs
        final void publish(Progress... values) {
            publishProgress(values);
        }
    }
}
