/*
 * Maps driver-type labels to type codes: the ride-hailing label gets the default code "3" and the
 * other label gets "-1". It also lists the labels for display.
 */
package com.cyverio.dfcxdriver.beta.commonlib.utils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 司机类型生成类
 */

public class DriverTypeGenerator {

    public static final String OTHER = "其它类型";
    public static final String WYC = "网约车";

    /**
     * 默认网约车
     */
    public static final String TYPE_DEFAULT = "3";

    public static Map<String, String> TYPES;

    static {
        TYPES = new HashMap<>();
        TYPES.put(WYC, TYPE_DEFAULT);
        TYPES.put(OTHER, "-1");
    }

    /**
     * Builds a new list on each call, in fixed order; its strings equal WYC and OTHER, so each can
     * be looked up in TYPES.
     */
    public static List<String> driverTypeList() {
        List<String> types = new ArrayList<>(0);
        types.add("网约车");
        types.add("其它类型");
        return types;
    }
}
