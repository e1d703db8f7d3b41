/*
 * Declares an empty class with no fields or methods.
 */
package com.rensavio.android.data.kv;

public class RensaVioKVManager {
}
