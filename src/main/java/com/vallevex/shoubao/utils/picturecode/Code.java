/*
 * Draws a four-character image check code on a 160 by 50 white bitmap. createBitmap first stores a
 * new code in the shared field and then draws it, so getCode returns the text of the latest
 * picture. One instance is shared through getInstance, so any later createBitmap call replaces the
 * code an earlier picture showed.
 */
package com.vallevex.shoubao.utils.picturecode;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;

import java.util.Random;

/**
 * 图形验证码：createBitmap() 每次生成新的随机验证码并画成图片，getCode() 取得刚画的验证码
 */
public class Code {

    private static final char[] CHARS = {
            '2', '3', '4', '5', '6', '7', '8', '9',
            'a', 'b', 'c', 'd', 'e', 'f', 'g', 'h', 'j', 'k', 'm', 'n', 'p', 'q', 'r', 's', 't',
            'u', 'v', 'w', 'x', 'y', 'z',
            'A', 'B', 'C', 'D', 'E', 'F', 'G', 'H', 'J', 'K', 'L', 'M', 'N', 'P', 'Q', 'R', 'S',
            'T', 'U', 'V', 'W', 'X', 'Y', 'Z'
    };

    private static final int CODE_LENGTH = 4;
    private static final int LINE_NUMBER = 3;
    private static final int WIDTH = 160;
    private static final int HEIGHT = 50;
    private static final int FONT_SIZE = 36;
    private static final int BASE_PADDING_LEFT = 10;
    private static final int RANGE_PADDING_LEFT = 10;
    private static final int BASE_PADDING_TOP = 36;
    private static final int RANGE_PADDING_TOP = 8;

    private static Code instance;

    private final Random random = new Random();
    private String code;

    public static synchronized Code getInstance() {
        if (instance == null) {
            instance = new Code();
        }
        return instance;
    }

    /** Makes a new random code and draws it, with a few crossing lines, on a white picture. */
    public Bitmap createBitmap() {
        code = createCode();
        Bitmap bitmap = Bitmap.createBitmap(WIDTH, HEIGHT, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        canvas.drawColor(Color.WHITE);
        Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        paint.setTextSize(FONT_SIZE);
        int left = 0;
        for (int i = 0; i < code.length(); i++) {
            paint.setColor(randomColor());
            paint.setFakeBoldText(random.nextBoolean());
            // nextInt(11) / 10 runs from 0.0 to 1.0, so the skew runs from -0.5 to 0.5 in steps of
            // 0.1.
            paint.setTextSkewX(random.nextInt(11) / 10f - 0.5f);
            // Each character starts 10 to 19 px after the previous one, then 18 px (half the font
            // size) are added for its width. At the minimum gaps the four start at 10, 38, 66 and
            // 94; at the maximum they start at 19, 56, 93 and 130.
            left += BASE_PADDING_LEFT + random.nextInt(RANGE_PADDING_LEFT);
            // Baseline from 32 to 39 px: 36 plus 0 to 7, minus 4.
            int top = BASE_PADDING_TOP + random.nextInt(RANGE_PADDING_TOP) - RANGE_PADDING_TOP / 2;
            canvas.drawText(String.valueOf(code.charAt(i)), left, top, paint);
            left += FONT_SIZE / 2;
        }
        paint.setStrokeWidth(2);
        for (int i = 0; i < LINE_NUMBER; i++) {
            paint.setColor(randomColor());
            // Each line joins two random points inside the picture and is drawn over the text.
            canvas.drawLine(random.nextInt(WIDTH), random.nextInt(HEIGHT),
                    random.nextInt(WIDTH), random.nextInt(HEIGHT), paint);
        }
        return bitmap;
    }

    /** 当前图片上的验证码 */
    public String getCode() {
        return code;
    }

    private String createCode() {
        StringBuilder sb = new StringBuilder();
        for (int i = 0; i < CODE_LENGTH; i++) {
            sb.append(CHARS[random.nextInt(CHARS.length)]);
        }
        return sb.toString();
    }

    /** A darkish colour, so the text stays readable on white. */
    private int randomColor() {
        return Color.rgb(random.nextInt(160), random.nextInt(160), random.nextInt(160));
    }
}
