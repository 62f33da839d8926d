/*
 * Static lookup tables: server addresses by city and flag drawables by country, plus a mapping
 * from city name to result flag.
 */
package com.welvovel.superfast.privacy.utils;

import com.welvovel.superfast.privacy.R;

import java.util.HashMap;

public class Constant {

    public static HashMap<String, String> serverList = new HashMap<>();
    public static HashMap<String, Integer> flagList = new HashMap<>();

    /**
     * Must run before the maps are read, since they start empty; repeated calls overwrite the same
     * keys.
     */
    public static void setData() {


        serverList.put("London", "203.0.113.1");
        serverList.put("New York", "203.0.113.2");
        serverList.put("Frankfurt", "203.0.113.3");

        flagList.put("Smart", R.drawable.smart);
        flagList.put("United Kingdom", R.drawable.united_kingdom);
        flagList.put("United States", R.drawable.us);
        flagList.put("Germany", R.drawable.german);

    }



    /**
     * name must be non-null. Any other name, such as "Frankfurt", gets the Germany flag.
     */
    public static int getResultFlag(String name) {

        if (name.equals("Smart")) {
            return R.drawable.flag_smart_selected;
        } else if (name.equals("London")) {
            return R.drawable.flag_london;
        } else if (name.equals("New York")) {
            return R.drawable.flag_new_york;
        } else {
            return R.drawable.flag_germany;
        }
    }
}
