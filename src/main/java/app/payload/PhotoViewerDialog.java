/*
 * Shows one image, loaded by Picasso from imageUrl into a zoomable PhotoView, in a borderless
 * centered dialog with a close button and two rotate buttons. The URL is read in onCreate, which
 * runs when the dialog is first shown, so setImageUrl has to come before the first show. Rotation
 * acts only when the view holds a BitmapDrawable, so taps while the loading animation shows do
 * nothing.
 */
package app.payload;

import android.support.v7.app.AppCompatDialog;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.AnimationDrawable;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;

import org.obveria.base.widget.photoview.PhotoView;
import org.obveria.imagelib.JniImageUtils;
import org.obveria.upeers.R;

import com.squareup.picasso.Picasso;

/**
 * 单一图片显示
 */
public class PhotoViewerDialog extends AppCompatDialog implements View.OnClickListener {
    private static final String TAG = PhotoViewerDialog.class.getSimpleName();
    String imageUrl;
    PhotoView photoView;

    public PhotoViewerDialog(Context context) {
        this(context, R.style.AnimationDialog);
    }

    public PhotoViewerDialog(Context context, int style) {
        super(context, style);
    }

    public void setImageUrl(String imageUrl) {
        this.imageUrl = imageUrl;
    }

    public void showDialog() {
        show();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_close:
                dismiss();
                break;
            case R.id.btn_gallery_op_left:
                if (photoView.getDrawable() instanceof BitmapDrawable) {
                    Bitmap bitmap = ((BitmapDrawable) photoView.getDrawable()).getBitmap();
                    // A quarter turn swaps the sides, so the output is height by width; for
                    // example, a 400x300 bitmap gives a 300x400 one.
                    Bitmap output = Bitmap.createBitmap(bitmap.getHeight(), bitmap.getWidth(), Bitmap.Config.ARGB_8888);
                    // The left button turns the image clockwise, and the result replaces the
                    // drawable, so repeated taps keep turning it.
                    JniImageUtils.rotateBitmapCw90(bitmap, output);
                    photoView.setImageBitmap(output);
                }
                break;
            case R.id.btn_gallery_op_right:
                if (photoView.getDrawable() instanceof BitmapDrawable) {
                    Bitmap bitmap = ((BitmapDrawable) photoView.getDrawable()).getBitmap();
                    Bitmap output = Bitmap.createBitmap(bitmap.getHeight(), bitmap.getWidth(), Bitmap.Config.ARGB_8888);
                    // The right button turns it counter-clockwise into a new bitmap of the same
                    // swapped size.
                    JniImageUtils.rotateBitmapCcw90(bitmap, output);
                    photoView.setImageBitmap(output);
                }
                break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The window feature has to be requested before setContentView below, which Android
        // requires.
        supportRequestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        // Full width, height sized to the content, and a transparent background so only the layout
        // shows.
        getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        getWindow().getAttributes().gravity = Gravity.CENTER;
        setContentView(R.layout.dialog_image_view);
        photoView = (PhotoView) findViewById(R.id.image_view);
        AnimationDrawable loading = (AnimationDrawable) getContext().getResources().getDrawable(R.drawable.ani_loading);
        // The AnimationDrawable is shown until loading ends, and img_app_no_photo replaces it if
        // the load fails.
        Picasso.with(getContext()).load(imageUrl).placeholder(loading).error(R.mipmap.img_app_no_photo).into(photoView);
        findViewById(R.id.btn_close).setOnClickListener(this);
        findViewById(R.id.btn_gallery_op_left).setOnClickListener(this);
        findViewById(R.id.btn_gallery_op_right).setOnClickListener(this);
    }
}
