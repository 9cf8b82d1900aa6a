package unnamed;

import android.net.Uri;
import android.text.TextUtils;

import com.facebook.drawee.backends.pipeline.Fresco;
import com.facebook.drawee.backends.pipeline.PipelineDraweeController;
import com.facebook.drawee.controller.BaseControllerListener;
import com.facebook.drawee.view.SimpleDraweeView;
import com.facebook.imagepipeline.common.ResizeOptions;
import com.facebook.imagepipeline.request.ImageRequest;
import com.facebook.imagepipeline.request.ImageRequestBuilder;

public final class FrescoImageLoader {

    public static void loadImage(SimpleDraweeView draweeView, String url) {
        if (TextUtils.isEmpty(url)) {
            return;
        }
        if (url.startsWith("assets://")) {
            url = url.replaceAll("assets://", "asset:/");
        } else if (url.startsWith("file:///")) {
            url = url.replace("file:///", "file:/");
        }
        Uri imageUri = Uri.parse(url);
        draweeView.setImageURI(imageUri);

        ImageRequest request = ImageRequestBuilder
                .newBuilderWithSource(imageUri)
                .setResizeOptions(new ResizeOptions(500, 500))
                .build();
        // The controller replaces the one set by setImageURI above, so the resize options are
        // applied.
        PipelineDraweeController draweeController = (PipelineDraweeController) Fresco.newDraweeControllerBuilder()
                .setImageRequest(request)
                .setOldController(draweeView.getController())
                .setControllerListener(new BaseControllerListener())
                .setAutoPlayAnimations(true)
                .build();
        draweeView.setController(draweeController);
    }


}
