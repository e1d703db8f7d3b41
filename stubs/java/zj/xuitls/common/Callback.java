// Stand-in for xUtils3 as repackaged inside the ZJ ad SDK (zj.xuitls.common.Callback); the work is done
// by org.xutils (xutils 3.8.5), which these wrappers hand the calls to.
package zj.xuitls.common;

public interface Callback {

    interface CommonCallback<ResultType> extends Callback {
        void onSuccess(ResultType result);

        void onError(Throwable ex, boolean isOnCallback);

        void onCancelled(CancelledException cex);

        void onFinished();
    }

    class CancelledException extends RuntimeException {
        public CancelledException(String detailMessage) {
            super(detailMessage);
        }
    }

    /** Passes org.xutils's callbacks on to a zj.xuitls callback. */
    final class Relay<T> implements org.xutils.common.Callback.CommonCallback<T> {
        private final Callback.CommonCallback<T> target;

        public Relay(Callback.CommonCallback<T> target) {
            this.target = target;
        }

        @Override
        public void onSuccess(T result) {
            if (target != null) {
                target.onSuccess(result);
            }
        }

        @Override
        public void onError(Throwable ex, boolean isOnCallback) {
            if (target != null) {
                target.onError(ex, isOnCallback);
            }
        }

        @Override
        public void onCancelled(org.xutils.common.Callback.CancelledException cex) {
            if (target != null) {
                target.onCancelled(new Callback.CancelledException(cex == null ? null : cex.getMessage()));
            }
        }

        @Override
        public void onFinished() {
            if (target != null) {
                target.onFinished();
            }
        }
    }
}
