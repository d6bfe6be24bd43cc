/*
 * Static table of booster codes mapped to integer values; AutoBuyConfig uses its keys to create
 * the booster rows.
 */
package com.mirinor.tasks.autobuy.utils;

import java.util.LinkedHashMap;

public class Utils {

    /**
     * A LinkedHashMap filled by an instance initializer in an anonymous subclass, so iteration
     * follows the put order below and sets the order of BOOSTER_INFO entries.
     */
    public static final LinkedHashMap<String, Integer> BOOSTER_LIST = new LinkedHashMap<String, Integer>() {
        {
            put("EP-B01", 1);
            put("EP-B02", 11);
            put("HON-B01", 2);
            put("HON-B02", 12);
            put("DMG-B01", 3);
            put("DMG-B02", 13);
            put("SHD-B01", 4);
            put("SHD-B02", 14);
            put("HP-B01", 8);
            put("HP-B02", 18);
            put("REP-B01", 5);
            put("REP-B02", 15);
            put("SREG-B01", 6);
            put("SREG-B02", 16);
            put("RES-B01", 7);
            put("RES-B02", 17);
            put("CD-B01", 21);
            put("CD-B02", 22);
            put("PRC-B00", 34);
        }
    };

}
