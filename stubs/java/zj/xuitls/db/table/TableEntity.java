// Stand-in for xUtils3 as repackaged inside the ZJ ad SDK (zj.xuitls.db.table.TableEntity): a table,
// wrapping org.xutils's.
package zj.xuitls.db.table;

public class TableEntity<T> {
    private final org.xutils.db.table.TableEntity<T> table;

    public TableEntity(org.xutils.db.table.TableEntity<T> table) {
        this.table = table;
    }

    public String getName() {
        return table.getName();
    }
}
