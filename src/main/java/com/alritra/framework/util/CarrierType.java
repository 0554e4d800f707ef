package com.alritra.framework.util;

/**
 * Maps the SIM operator (MCC + MNC) to the mainland China carrier.
 */
public class CarrierType {

    public static final int UNKNOWN = 0;
    public static final int CHINA_MOBILE = 1;
    public static final int CHINA_UNICOM = 2;
    public static final int CHINA_TELECOM = 3;

    private CarrierType() {
    }

    /**
     * @param simOperator the MCC + MNC from TelephonyManager.getSimOperator(), e.g. "46000"
     * @return one of the constants above; UNKNOWN for null, empty or other operators
     */
    public static int toCarrierType(String simOperator) {
        // A switch on a null String throws NullPointerException, so null is handled before it.
        if (simOperator == null) {
            return UNKNOWN;
        }
        // Only exact matches count. A value with extra digits or surrounding spaces, such as "
        // 46000", returns UNKNOWN.
        switch (simOperator) {
            case "46000":
            case "46002":
            case "46004":
            case "46007":
            case "46008":
                return CHINA_MOBILE;
            case "46001":
            case "46006":
            case "46009":
                return CHINA_UNICOM;
            case "46003":
            case "46005":
            case "46011":
                return CHINA_TELECOM;
            default:
                return UNKNOWN;
        }
    }
}
