/*
 * Gson target of the home data JSON; any field absent from the input stays null, so data, dataInfo
 * and bannerInfo may each be null.
 */
package com.peltelin.driver.nmodel;

import java.util.ArrayList;
import java.util.List;

/** The home data: {"data":{"dataInfo":[{"title":"..","value":".."}],"bannerInfo":[".."]}} */
public class NIndexMenuResponse {
    public MenuData data;

    public static class MenuData {
        public List<Item> dataInfo;
        public ArrayList bannerInfo;

        public static class Item {
            public String title;
            public String value;
        }
    }
}
