/*
 * Wraps one public long count, given when the object is built.
 */
package com.fenriza.universitymatter.util;

public class ComEventdate {
    public long count;
    public ComEventdate(long count){
        this.count = count;
    }
}
