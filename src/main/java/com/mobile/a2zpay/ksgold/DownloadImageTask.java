/*
 * Downloads an image for an ImageView on a background thread and shows it. The view's tag must
 * hold the image URL as a String. doInBackground stores the view and derives a file name into
 * fields, and onPostExecute reads both on the UI thread. A decoded bitmap is set on the view, then
 * saved as a JPEG in a folder on external storage. A null result shows a fallback drawable
 * instead.
 */
package com.mobile.a2zpay.ksgold;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.AsyncTask;
import android.os.Environment;
import android.widget.ImageView;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.URL;
import java.net.URLDecoder;

public class DownloadImageTask extends AsyncTask<ImageView, Void, Bitmap> {


    ImageView imageView = null;
    String imgnm = "";

    @Override
    protected Bitmap doInBackground(ImageView... imageViews) {
        // Only the first view passed to execute is used; the tag cast throws ClassCastException if
        // the tag is not a String.
        this.imageView = imageViews[0];
        return loadImageFromURL((String) imageView.getTag());
    }

    private Bitmap loadImageFromURL(String fileUrl) {
        Bitmap m = null;

        // Keeps the leading slash, so ".../uploads/u12.png" gives "/u12.png". The URL must contain
        // a '/', since substring(-1) would throw before the try block.
        imgnm = fileUrl.substring(fileUrl.lastIndexOf("/"));
        System.out.println("imgurl==" + fileUrl);

        String fileNameUrl = URLDecoder.decode(fileUrl);
        System.out.println("imgurl decode==" + fileNameUrl);
        try {
            URL myFileUrl = new URL(fileUrl);
            HttpURLConnection conn = (HttpURLConnection) myFileUrl.openConnection();
            conn.setDoInput(true);
            conn.connect();
            InputStream inputStream = conn.getInputStream();

            // Returns null when the stream cannot be decoded as an image, which leads to the
            // fallback drawable in onPostExecute.
            m = BitmapFactory.decodeStream(inputStream);
            inputStream.close();
            conn.disconnect();

        } catch (MalformedURLException e) {
            e.printStackTrace();
        } catch (Exception e) {
            // Any failure is only printed, and m stays null.
            e.printStackTrace();
        }

        return m;
    }

    @Override
    protected void onPostExecute(Bitmap result) {
        if (result != null) {
            System.out.println("img size=" + result.getWidth() + "x" + result.getHeight());
            // The bitmap is shown before caching, so a failed save does not affect what the view
            // displays.
            imageView.setImageBitmap(result);

            // Cache a copy of the image on external storage
            if (Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
                String extStorageDirectoryMain = Environment.getExternalStorageDirectory().toString();
                File bonrixNewFolder = new File(extStorageDirectoryMain + "/A2ZPay");

                // The parent folder is made first because mkdir creates only one level. The return
                // value is ignored because it is false when the folder already exists.
                bonrixNewFolder.mkdir();

                String extStorageDirectory = Environment.getExternalStorageDirectory().toString() + "/A2ZPay";
                File myNewFolder = new File(extStorageDirectory + "/DownloadImages");

                myNewFolder.mkdir();

                // File joins the leading-slash name under the folder, so "/u12.png" is saved as
                // "u12.png.jpg".
                File file = new File(Environment.getExternalStorageDirectory().toString() + "/A2ZPay/DownloadImages", imgnm + ".jpg");
                if (file.exists())
                    file.delete();
                FileOutputStream out = null;
                try {
                    out = new FileOutputStream(file);
                    // Always written as JPEG at quality 90, whatever the source format, which
                    // matches the ".jpg" suffix.
                    result.compress(Bitmap.CompressFormat.JPEG, 90, out);
                    out.flush();
                } catch (Exception e) {
                    e.printStackTrace();
                } finally {
                    // Closing in finally releases the stream even if compress or flush throws.
                    try {
                        if (out != null)
                            out.close();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }
        } else {
            imageView.setImageResource(R.drawable.aboutblck);
        }


    }
}
