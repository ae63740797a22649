package com.zalratec.qimonthreader.utils;

public class StringUtils {

    /**
     *  判断字符串长度是否在范围内
     *
     * @param minLength 最小长度
     * @param maxLength 最大长度
     * @param string    当前字符串
     * @return true满足要求 false不满足要求
     */
    public static boolean check(int minLength, int maxLength, String string) {
        int nameLength = string.length();
        // Average of chars and default-charset bytes. Under UTF-8, "ab中" has 3 chars and 5 bytes,
        // so (3+5)/2 = 4.
        nameLength = (nameLength + string.getBytes().length) / 2;
        return nameLength >= minLength && nameLength <= maxLength ? true : false;
    }

    /**
     * 半角转全角
     *
     * @param input String.
     * @return 全角字符串.
     */
    public static String halfToFull(String input) {
        char c[] = input.toCharArray();
        for (int i = 0; i < c.length; i++) {
            // Space maps to U+3000 on its own because 0x20 + 65248 is not the full-width space.
            if (c[i] == ' ') {
                c[i] = '\u3000';
            } else if (c[i] > '\u0020' && c[i] < '\u007f') {
                // 65248 is 0xFEE0, so 'A' (0x41) becomes 'Ａ' (0xFF21).
                c[i] = (char) (c[i] + 65248);
            }
        }
        return new String(c);
    }
}
