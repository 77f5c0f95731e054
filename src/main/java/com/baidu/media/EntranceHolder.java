package com.baidu.media;

/**
 * Flow-pond JSON of the entrance last clicked on the course pages (banner, candy nav, ad cap,
 * spu card). A click stores it here before its landing url is built, and the url builders merge it
 * into the url as the flowPond parameter. It stays set until the next click overwrites it.
 */
public final class EntranceHolder {
    public static String entranceJson = "";

    private EntranceHolder() {
    }
}
