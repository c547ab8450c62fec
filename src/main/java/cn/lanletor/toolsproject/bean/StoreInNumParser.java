/*
 * Holds the total count from a parsed reply, read-only.
 */
package cn.lanletor.toolsproject.bean;

public class StoreInNumParser {
    private int total;

    public int getTotal() {
        return total;
    }
}
