/*
 * Declares an empty class with no fields and no methods of its own.
 */
package com.rensavio.android.data.db.table;

public class DbTable {
}
