// Stand-in for xUtils3 as repackaged inside the ZJ ad SDK (zj.xuitls.ex.DbException), wrapping
// org.xutils's.
package zj.xuitls.ex;

public class DbException extends Exception {
    public DbException(Throwable cause) {
        super(cause == null ? null : cause.getMessage(), cause);
    }
}
