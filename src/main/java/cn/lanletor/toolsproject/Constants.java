package cn.lanletor.toolsproject;

public class Constants {
    // The back end's base address; tests and the README's start point it at the stand-in in stubs/.
    public static String BASE_URL = "http://localhost:8080/";
    public static String STORE_NO;

    public static String STORE_IN_LIST() {
        return BASE_URL + "storeIn/list";
    }
}
