/*
 * Declares an empty public class with no fields or methods.
 */
package com.rensavio.obdario.commonlibrary;

public class A {
}
