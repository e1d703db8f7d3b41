/*
 * Declares an empty public class with no fields or methods.
 */
package com.rensavio.obdario.module.match.api;

public class A {
}
