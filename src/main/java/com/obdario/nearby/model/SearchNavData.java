/*
 * Mutable name and tag pair; the constructor sets name only, so tag stays null.
 */
package com.obdario.nearby.model;

public class SearchNavData {
    public String name;
    public String tag;
    public SearchNavData(String name){
        this.name=name;
    }
}
