package com.cyrevo.smartscale.view.buy;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Message;

import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * Downloads one image on its own thread and posts the decoded bitmap to the activity's handler
 * with what = 0 and the product's index in arg1. On any exception it sends no message, so that
 * page is never built.
 */
final class ImageLoader extends Thread {
    final ProductShowBaseActivity activity;
    final String url;
    final int index;

    ImageLoader(ProductShowBaseActivity paramProductShowActivity, String paramString, int paramIndex) {
        activity = paramProductShowActivity;
        url = paramString;
        index = paramIndex;
    }

    @Override
    public final void run() {
        try {
            HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
            InputStream input = null;
            Bitmap bitmap;
            try {
                connection.setRequestMethod("GET");
                // Only connecting is limited, to 10000 ms (10 s). Reading has no timeout set here.
                connection.setConnectTimeout(10000);
                // decodeStream returns null for undecodable data, and a null bitmap is still posted.
                input = connection.getInputStream();
                bitmap = BitmapFactory.decodeStream(input);
            } finally {
                if (input != null) {
                    input.close();
                }
                connection.disconnect();
            }

            Message message = new Message();
            message.what = 0;
            message.obj = bitmap;
            message.arg1 = index;
            activity.handler.sendMessage(message);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
