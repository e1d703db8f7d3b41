/*
 * Declares an empty public class with no fields or methods.
 */
package com.rensavio.obdario.module.match;

public class A {
}
