package com.valdetra.fitness.utils;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.util.Log;

import com.valdetra.fitness.R;
import com.valdetra.fitness.dao.User;

import java.io.InputStream;

/**
 * Image helpers for person pictures.
 */
public class UT_ImagesAndListsHandling {

    /**
     * The picture behind the user's photo uri, or ic_default_profilpic when there is none or it
     * cannot be read.
     */
    public static Bitmap loadImage(User user, Context context) {
        Bitmap photo = null;
        if (user != null && user.getPhoto_uri() != null) {
            // try-with-resources closes the stream. Any failure to open or decode is logged and
            // left to the default picture below.
            try (InputStream inputStream = context.getContentResolver().openInputStream(Uri.parse(user.getPhoto_uri()))) {
                photo = BitmapFactory.decodeStream(inputStream);
            } catch (Exception e) {
                Log.e("loadImage", "Exception", e);
            }
        }
        // decodeStream also returns null for data it cannot decode, so that case ends here too.
        if (photo == null) {
            photo = BitmapFactory.decodeResource(context.getResources(), R.drawable.ic_default_profilpic);
        }
        return photo;
    }
}
