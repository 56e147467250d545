package water.ruhr.cn.happycreate.util;

/**
 * 电话号码校验
 */
public class VerifyUtil {

    /**
     * For a call: a mobile number (11 digits starting with 1) or a fixed-line number with its area
     * code, with or without the dash, e.g. 0571-88886666 or 057188886666.
     */
    public static boolean isMobileNO(String number) {
        return isMobileNO1(number) || number.matches("^0\\d{2,3}-?\\d{7,8}$");
    }

    /**
     * For an SMS: a mobile number only, e.g. 13812345678.
     */
    public static boolean isMobileNO1(String number) {
        return number.matches("^1[3-9]\\d{9}$");
    }
}
