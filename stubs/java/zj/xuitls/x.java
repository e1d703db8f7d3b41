// Stand-in for xUtils3 as repackaged inside the ZJ ad SDK (zj.xuitls.x): its entry, handing image,
// http and database work to org.xutils.x (which the app initialises with x.Ext.init).
package zj.xuitls;

import zj.xuitls.ex.DbException;

public final class x {
    private static final ImageManager IMAGE = new ImageManager();
    private static final HttpManager HTTP = new HttpManager();

    private x() {
    }

    public static ImageManager image() {
        return IMAGE;
    }

    public static HttpManager http() {
        return HTTP;
    }

    public static DbManager getDb(DbManager.DaoConfig config) throws DbException {
        try {
            return new DbManager(org.xutils.x.getDb(config.config));
        } catch (org.xutils.ex.DbException e) {
            throw new DbException(e);
        }
    }
}
