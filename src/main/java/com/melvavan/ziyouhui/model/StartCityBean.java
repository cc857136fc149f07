package com.melvavan.ziyouhui.model;

import java.util.List;

/**
 * Start cities grouped by province; field names follow the JSON keys.
 */
public class StartCityBean {
    public String statusCode;
    public String msg;
    public List<Provinces> provinces;

    public static class Provinces {
        public String provinceDestName;
        /**
         * JSON keys must match field names, not class names, so renaming citys breaks the mapping.
         */
        public List<Citys> citys;

        public static class Citys {
            public String DestName;
            public String DestCode;
        }
    }
}
