/*
 * Builds QR code bitmaps with ZXing, optionally with a logo over the centre, and reads QR codes
 * back from bitmaps or image files. Encoding turns the writer's BitMatrix into opaque black and
 * white ARGB pixels and passes the result to addLogo when a logo is given. Decoding turns a
 * bitmap's pixels into a luminance source, binarizes it and hands it to the QR reader with the
 * shared HINTS map. loadBitmap downsamples a file while decoding it.
 */
package com.garvonor.wheretogo.utils;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.util.Log;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.BinaryBitmap;
import com.google.zxing.DecodeHintType;
import com.google.zxing.EncodeHintType;
import com.google.zxing.NotFoundException;
import com.google.zxing.RGBLuminanceSource;
import com.google.zxing.Result;
import com.google.zxing.WriterException;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.common.GlobalHistogramBinarizer;
import com.google.zxing.qrcode.QRCodeReader;
import com.google.zxing.qrcode.QRCodeWriter;
import com.google.zxing.qrcode.decoder.ErrorCorrectionLevel;

import java.io.ByteArrayOutputStream;
import java.util.ArrayList;
import java.util.EnumMap;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class ZxingUtils {

    /**
     * Decode hints shared by every decodeQR call: the static block limits the reader to QR codes
     * and UTF-8 text. The map is public and mutable, so a change made anywhere affects all later
     * decodes.
     */
    public static final Map<DecodeHintType, Object> HINTS = new EnumMap<>(DecodeHintType.class);

    static {
        List<BarcodeFormat> allFormats = new ArrayList<BarcodeFormat>();
        allFormats.add(BarcodeFormat.QR_CODE);
        HINTS.put(DecodeHintType.POSSIBLE_FORMATS, allFormats);
        HINTS.put(DecodeHintType.CHARACTER_SET, "utf-8");
    }

    /**
     * 生成二维码Bitmap
     * @param content       内容
     * @param widthPix      图片宽度
     * @param heightPix     图片高度
     * @param logoBm        二维码中心的Logo图标（可以为null）
     * @return              生成的二维码
     */
    public static Bitmap createQRImage(String content, int widthPix, int heightPix, Bitmap logoBm){
        try {
            Map<EncodeHintType, Object> hst = new HashMap<>();
            hst.put(EncodeHintType.CHARACTER_SET, "UTF8");

            // Level H keeps a code readable with about 30% of it damaged, which leaves room for a
            // centre logo. Margin 0 drops the white quiet zone, so the code fills the whole
            // bitmap.
            hst.put(EncodeHintType.ERROR_CORRECTION, ErrorCorrectionLevel.H);
            hst.put(EncodeHintType.MARGIN, 0);

            BitMatrix matrix = null;
            try {
                // If encoding throws, matrix stays null and the first matrix.get below throws,
                // which the outer catch turns into a null return.
                matrix = new QRCodeWriter().encode(content, BarcodeFormat.QR_CODE, widthPix, heightPix, hst);
            } catch (WriterException e) {
                e.printStackTrace();
            }
            //二维矩阵转为二维码像素数组
            int[] pixels = new int[widthPix * heightPix];

            // Row-major fill: pixel (x, y) is at index y * widthPix + x, which matches the stride
            // widthPix passed to setPixels.
            for(int y = 0; y < heightPix; y++){
                for(int x = 0; x < widthPix; x++){
                    if(matrix.get(x, y)){
                        pixels[y * widthPix + x] = 0xff000000;
                    }else {
                        pixels[y * widthPix + x] = 0xffffffff;
                    }

                }
            }
            //生成二维码图片
            Bitmap bitmap = Bitmap.createBitmap(widthPix, heightPix, Bitmap.Config.ARGB_8888);
            bitmap.setPixels(pixels, 0, widthPix, 0, 0, widthPix, heightPix);

            //添加中心Logo图标
            if(logoBm != null){
                // If addLogo returns null, the compress call below throws, and the catch makes
                // this method return null as well.
                bitmap = addLogo(bitmap, logoBm);
            }

            //压缩为JPEG
            ByteArrayOutputStream stream = new ByteArrayOutputStream();
            bitmap.compress(Bitmap.CompressFormat.JPEG, 100, stream);

            return bitmap;
        } catch(Exception e){
            e.printStackTrace();
        }
        return null;
    }

    public static String saveQrCodeCotent(String path) {
        return path;
    }

    /**
     * 在二维码中间添加Logo图标
     */
    public static Bitmap addLogo(Bitmap src, Bitmap logo){
        if(src == null){
            return null;
        }
        if(logo == null){
            return src;
        }

        //获取图片的宽高
        int srcWidth = src.getWidth();
        int srcHeight = src.getHeight();
        int logoWidth = logo.getWidth();
        int logoHeight = logo.getHeight();

        if(srcWidth == 0 || srcHeight == 0){
            return null;
        }
        if(logoWidth == 0 || logoHeight == 0){
            return src;
        }

        //logo大小为二维码整体大小的1/5
        float scaleFactor = srcWidth * 1.0f / 5 / logoWidth;
        Bitmap bitmap = Bitmap.createBitmap(srcWidth, srcHeight, Bitmap.Config.ARGB_8888);
        try {
            Canvas canvas = new Canvas(bitmap);
            canvas.drawBitmap(src, 0, 0, null);
            // Scaling after the code is drawn affects only the logo. The logo is placed centred in
            // unscaled coordinates, and scaling about that same centre keeps it centred.
            canvas.scale(scaleFactor, scaleFactor, srcWidth/2, srcHeight/2);
            canvas.drawBitmap(logo, (srcWidth - logoWidth) /2, (srcHeight - logoHeight)/2, null);

            canvas.save();
            canvas.restore();
        } catch (Exception e) {
            bitmap = null;
            e.getStackTrace();
        }
        return bitmap;
    }

    /**
     * 识别二维码信息
     * @param bitmap        待识别二维码的图片文件
     * @return              二维码内容
     */
    public static Result decodeQR(Bitmap bitmap){

        if(bitmap != null){
            int width = bitmap.getWidth();
            int height = bitmap.getHeight();
            int[] data = new int[width * height];
            bitmap.getPixels(data, 0, width, 0, 0, width, height);

            // GlobalHistogramBinarizer takes its black and white threshold from a brightness
            // histogram rather than from local blocks.
            RGBLuminanceSource source = new RGBLuminanceSource(width, height, data);
            BinaryBitmap binaryBitmap = new BinaryBitmap(new GlobalHistogramBinarizer(source));

            QRCodeReader reader = new QRCodeReader();
            try {
                // Returns the decoded Result. Null input, no QR code found, or any other decode
                // failure gives null.
                return reader.decode(binaryBitmap, HINTS);
            } catch (NotFoundException e) {
                e.printStackTrace();
                Log.d("fsdfewfewewf","NotFoundException : "+source.toString());
            } catch (Exception e) {
                e.printStackTrace();
                Log.d("fsdfewfewewf","Exception : "+source.toString());
            }
        }
        return null;
    }

    /**
     * 获取二维码图片
     */
    public static Bitmap loadBitmap(String imagesPath, int newWidth,
                                    int newHeight) {
        BitmapFactory.Options opts = new BitmapFactory.Options();
        // The first pass reads only the width and height into opts and allocates no pixels.
        opts.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(imagesPath, opts);
        int srcWidth = opts.outWidth;
        int srcHeight = opts.outHeight;
        opts.inSampleSize = 1;
        // 计算出需要缩放的比例
        if (srcWidth > srcHeight) {
            if (srcWidth > newWidth) {
                opts.inSampleSize = srcWidth / newWidth;
            }
        } else if (srcHeight > newHeight) {
            opts.inSampleSize = srcHeight / newHeight;
        }
        // 这次再真正地生成一个有像素的，经过缩放了的bitmap
        opts.inJustDecodeBounds = false;
        return BitmapFactory.decodeFile(imagesPath, opts);
    }
}
