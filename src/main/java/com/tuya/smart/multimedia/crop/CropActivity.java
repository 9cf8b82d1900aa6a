package com.tuya.smart.multimedia.crop;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;

import java.io.IOException;
import java.io.InputStream;

/**
 * Crops an image to the "outputX" x "outputY" the caller asks for (the centre part of the image in
 * that proportion) and returns it as the "data" bitmap. Without a data URI it first asks the
 * system to pick an image. An image that cannot be read comes back as RESULT_OK without "data";
 * a cancelled pick as RESULT_CANCELED.
 */
public class CropActivity extends Activity {
    private static final int REQUEST_PICK = 1;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getIntent().getData() != null) {
            crop(getIntent().getData());
        } else if (savedInstanceState == null) {
            startActivityForResult(new Intent(Intent.ACTION_GET_CONTENT).setType("image/*"), REQUEST_PICK);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // The requestCode is not checked. Any failed or empty pick answers RESULT_CANCELED.
        if (resultCode == RESULT_OK && data != null && data.getData() != null) {
            crop(data.getData());
        } else {
            setResult(RESULT_CANCELED);
            finish();
        }
    }

    private void crop(Uri uri) {
        Bitmap source = null;
        // The stream is closed on every path. A read or permission failure leaves source null.
        try (InputStream in = getContentResolver().openInputStream(uri)) {
            source = BitmapFactory.decodeStream(in);
        } catch (IOException | SecurityException e) {
            // unreadable: answered without "data" below
        }
        Intent result = new Intent();
        if (source != null) {
            int width = source.getWidth();
            int height = source.getHeight();
            int outputX = getIntent().getIntExtra("outputX", width);
            int outputY = getIntent().getIntExtra("outputY", height);
            // outputX and outputY must be positive, since both are divided by. For a 4000x3000
            // image cropped to 300x300: cropWidth = min(4000, 3000) = 3000 and cropHeight =
            // min(3000, 4000) = 3000.
            int cropWidth = Math.min(width, height * outputX / outputY);
            int cropHeight = Math.min(height, width * outputY / outputX);
            // The offsets centre the crop. In the example above the crop starts at (500, 0).
            Bitmap cropped = Bitmap.createBitmap(source, (width - cropWidth) / 2, (height - cropHeight) / 2, cropWidth, cropHeight);
            result.putExtra("data", Bitmap.createScaledBitmap(cropped, outputX, outputY, true));
        }
        // The result is RESULT_OK even when no bitmap was read.
        setResult(RESULT_OK, result);
        finish();
    }
}
