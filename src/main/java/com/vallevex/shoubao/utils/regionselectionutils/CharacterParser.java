package com.vallevex.shoubao.utils.regionselectionutils;

import java.io.UnsupportedEncodingException;

/**
 * 汉字转拼音（城市列表的检索和按字母排序）
 * <p>
 * getSelling gives each Chinese character its pinyin initial, in lower case: "北京" gives "bj".
 * GB2312 orders its 3755 first-level characters by pinyin, so the code at which each initial
 * begins is enough to find it. The few second-level characters that city names use, and the two
 * whose city reading is not the one GB2312 sorts them by, are listed with their initials. Other
 * characters (letters, digits, rarer characters) are kept as they are.
 */
public class CharacterParser {

    /** GB2312 code of the first character with each initial, and the end of the first level. */
    private static final int[] CODES = {
            0xB0A1, 0xB0C5, 0xB2C1, 0xB4EE, 0xB6EA, 0xB7A2, 0xB8C1, 0xB9FE, 0xBBF7, 0xBFA6, 0xC0AC,
            0xC2E8, 0xC4C3, 0xC5B6, 0xC5BE, 0xC6DA, 0xC8BB, 0xC8F6, 0xCBFA, 0xCDDA, 0xCEF4, 0xD1B9,
            0xD4D1, 0xD7FA
    };
    /** The initial of each range above (no character begins with i, u or v). */
    private static final char[] LETTERS = {
            'a', 'b', 'c', 'd', 'e', 'f', 'g', 'h', 'j', 'k', 'l',
            'm', 'n', 'o', 'p', 'q', 'r', 's', 't', 'w', 'x', 'y',
            'z'
    };

    /**
     * Second-level characters of city names (深圳, 东莞, 亳州, 衢州, 漯河, 儋州, 濮阳, 泸州), and 重 (chong)
     * and 厦 (sha) as 重庆 and 厦门 read them.
     */
    private static final String CITY_CHARS = "圳莞亳衢漯儋濮泸重厦";
    private static final String CITY_LETTERS = "zgbqldplcs";

    private static CharacterParser characterParser = new CharacterParser();

    public static CharacterParser getInstance() {
        return characterParser;
    }

    /** 汉字转为拼音首字母，其他字符不变 */
    public String getSelling(String chs) {
        StringBuilder buffer = new StringBuilder();
        for (int i = 0; i < chs.length(); i++) {
            char ch = chs.charAt(i);
            char letter = convert(ch);
            buffer.append(letter == 0 ? ch : letter);
        }
        return buffer.toString();
    }

    /** The initial of a first-level GB2312 character or a listed city character, else 0. */
    private char convert(char ch) {
        if (ch < 0x80) {
            return 0;
        }
        int index = CITY_CHARS.indexOf(ch);
        if (index >= 0) {
            return CITY_LETTERS.charAt(index);
        }
        byte[] bytes;
        try {
            bytes = String.valueOf(ch).getBytes("GB2312");
        } catch (UnsupportedEncodingException e) {
            return 0;
        }
        if (bytes.length != 2) {
            return 0;
        }
        int code = ((bytes[0] & 0xff) << 8) | (bytes[1] & 0xff);
        for (int i = LETTERS.length - 1; i >= 0; i--) {
            if (code >= CODES[i]) {
                return code < CODES[i + 1] ? LETTERS[i] : 0;
            }
        }
        return 0;
    }
}
