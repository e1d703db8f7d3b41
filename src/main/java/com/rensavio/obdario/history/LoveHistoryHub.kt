/*
 * Declares an empty class with no members, state or behaviour.
 */
package com.rensavio.obdario.history

class LoveHistoryHub
