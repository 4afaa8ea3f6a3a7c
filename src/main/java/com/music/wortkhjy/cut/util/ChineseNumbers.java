/*
 * Converts an int by recursion. convert splits the number at 亿 (10^8) and 万 (10^4). join adds 零
 * between the high and low parts when the low part leaves a gap. section writes one group of up to
 * four digits with the units 千, 百 and 十. The top flag reaches only the leftmost group, so only the
 * number's first 十 can drop its 一.
 */
package com.music.wortkhjy.cut.util;

/**
 * Writes numbers in Chinese numerals: 10 十, 12 十二, 101 一百零一, 110 一百一十, 10010 一万零一十.
 */
public class ChineseNumbers {
    private static final String DIGITS = "零一二三四五六七八九";
    private static final String[] UNITS = {"", "十", "百", "千"};

    public static String toChinese(int n) {
        if (n == 0) {
            return "零";
        }
        // Negating as a long keeps Integer.MIN_VALUE from overflowing: -2147483648 becomes
        // 2147483648L.
        return n < 0 ? "负" + convert(-(long) n, true) : convert(n, true);
    }

    // top: n starts the number, so 10..19 drop the leading 一
    private static String convert(long n, boolean top) {
        if (n >= 100000000L) {
            return join(n / 100000000L, "亿", n % 100000000L, 10000000L, top);
        }
        if (n >= 10000) {
            return join(n / 10000, "万", n % 10000, 1000, top);
        }
        return section((int) n, top);
    }

    private static String join(long high, String unit, long low, long zeroBelow, boolean top) {
        String s = convert(high, top) + unit;
        // zeroBelow is the lowest full-width value of the lower group. For 20005, the high part 2
        // gives 二万, and since the low part 5 < 1000 a 零 is added, giving 二万零五.
        return low == 0 ? s : s + (low < zeroBelow ? "零" : "") + convert(low, false);
    }

    // n in 1..9999
    private static String section(int n, boolean top) {
        StringBuilder sb = new StringBuilder();
        boolean zero = false;
        for (int p = 1000, u = 3; p > 0; p /= 10, u--) {
            int d = n / p % 10;
            if (d == 0) {
                // A zero only counts once a digit has been written, so leading zeros vanish and a
                // run of zeros yields a single 零: 1001 gives 一千零一.
                zero = sb.length() > 0;
                continue;
            }
            if (zero) {
                sb.append('零');
                zero = false;
            }
            // Drops 一 only before a leading 十 at the top: 15 gives 十五, while 115 reaches 十 after
            // 一百 and gives 一百一十五.
            if (!(top && d == 1 && u == 1 && sb.length() == 0)) {
                sb.append(DIGITS.charAt(d));
            }
            sb.append(UNITS[u]);
        }
        return sb.toString();
    }
}
