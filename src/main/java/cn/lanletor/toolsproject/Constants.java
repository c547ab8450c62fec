/*
 * Mutable server base URL; STORE_IN_LIST rebuilds the endpoint from it on each call.
 */
package cn.lanletor.toolsproject;

public class Constants {
    public static String BASE_URL = "http://localhost:8080/";
    public static String STORE_NO;

    public static String STORE_IN_LIST() {
        return BASE_URL + "storeIn/list";
    }
}
