// Stand-in for XFrame (com.youth.xframe): QR code bitmaps, encoded with ZXing, with the app icon
// drawn in the centre when there is one. Written from this app's call sites.
package com.youth.xframe.utils;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.drawable.Drawable;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.EncodeHintType;
import com.google.zxing.WriterException;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.QRCodeWriter;
import com.google.zxing.qrcode.decoder.ErrorCorrectionLevel;

import java.util.EnumMap;
import java.util.Map;

public class XBitmapUtils {

    private XBitmapUtils() {
    }

    /**
     * A size x size QR code of content. Error correction is H, so the logo (a fifth of the width)
     * leaves the code readable. Empty content or a size below 1 throws IllegalArgumentException;
     * an encoder failure throws IllegalStateException.
     */
    public static Bitmap createQRCodeWithLogo(Context context, String content, int size) {
        if (size <= 0) {
            throw new IllegalArgumentException("size must be positive: " + size);
        }
        Map<EncodeHintType, Object> hints = new EnumMap<>(EncodeHintType.class);
        hints.put(EncodeHintType.CHARACTER_SET, "UTF-8");
        hints.put(EncodeHintType.ERROR_CORRECTION, ErrorCorrectionLevel.H);
        hints.put(EncodeHintType.MARGIN, 1);
        BitMatrix matrix;
        try {
            matrix = new QRCodeWriter().encode(content, BarcodeFormat.QR_CODE, size, size, hints);
        } catch (WriterException e) {
            throw new IllegalStateException("QR encoding failed", e);
        }
        int width = matrix.getWidth();
        int height = matrix.getHeight();
        int[] pixels = new int[width * height];
        for (int y = 0; y < height; y++) {
            int offset = y * width;
            for (int x = 0; x < width; x++) {
                pixels[offset + x] = matrix.get(x, y) ? Color.BLACK : Color.WHITE;
            }
        }
        Bitmap qr = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        qr.setPixels(pixels, 0, width, 0, 0, width, height);

        Drawable logo = appIcon(context);
        if (logo != null) {
            int logoSize = Math.max(1, width / 5);
            int border = Math.max(1, logoSize / 10);
            int left = (width - logoSize) / 2;
            int top = (height - logoSize) / 2;
            Canvas canvas = new Canvas(qr);
            Paint white = new Paint();
            white.setColor(Color.WHITE);
            canvas.drawRect(left - border, top - border, left + logoSize + border, top + logoSize + border, white);
            logo.setBounds(left, top, left + logoSize, top + logoSize);
            logo.draw(canvas);
        }
        return qr;
    }

    private static Drawable appIcon(Context context) {
        if (context == null) {
            return null;
        }
        try {
            return context.getPackageManager().getApplicationIcon(context.getApplicationInfo());
        } catch (RuntimeException e) {
            return null;
        }
    }
}
