package lib.mimevan.util;

public class string_util {

    public static String longToString(long value) {
        return String.valueOf(value);
    }

    public static String floatToString(float value) {
        return String.valueOf(value);
    }

    /**
     * Throws NumberFormatException on text that is not an integer.
     */
    public static int stringToInt(String text) {
        return Integer.valueOf(text);
    }

    public static float stringToFloat(String text) {
        return Float.valueOf(text);
    }

    /**
     * E.g. 1234567 has 7 digits, so len is 7 + 6/3 = 9, giving "1,234,567".
     */
    public static String int_to_string_with_comma(int src)
    {
        String src_str = String.valueOf(src);
        int src_len = src_str.length();
        int sign = src < 0 ? 1 : 0;
        int len = src_len +(src_len-sign-1)/3;
        char[] ret = new char[len];
        // fill from the end, inserting a comma after every three digits
        int count=3,cursor=len-1;
        for(int i=src_len-1;i>=0;i--) {
            ret[cursor--] = src_str.charAt(i);
            // i <= sign stops a leading comma when the digit count is a multiple of three, e.g.
            // 123456 becomes "123,456" and -123456 "-123,456".
            if ((--count)>0 || i<=sign) continue;
            ret[cursor--] = ',';
            count = 3;
        }
        return new String(ret);
    }

}
