package unnamed;

import android.app.Application;

import com.facebook.drawee.backends.pipeline.Fresco;
import com.facebook.imagepipeline.core.ImagePipelineConfig;
import com.facebook.imagepipeline.core.ImageTranscoderType;
import com.facebook.imagepipeline.core.MemoryChunkType;
import com.facebook.imagepipeline.memory.BitmapPoolType;
import com.facebook.imagepipeline.memory.PoolConfig;
import com.facebook.imagepipeline.memory.PoolFactory;
import com.facebook.imagepipeline.platform.PlatformDecoderOptions;

import java.util.HashMap;
import java.util.Map;

/**
 * The app: starts Fresco without native code, then the SDK with the product id, key and channel
 * from the app's settings, and gives the tab bar its titles and colours.
 */
public class SmartApplication extends Application {
    @Override
    public void onCreate() {
        super.onCreate();
        // Buffer memory and the Java transcoder keep Fresco's image work off native libraries.
        ImagePipelineConfig.Builder builder = ImagePipelineConfig.newBuilder(this)
                .setMemoryChunkType(MemoryChunkType.BUFFER_MEMORY)
                .setImageTranscoderType(ImageTranscoderType.JAVA_TRANSCODER);
        // With native code off, Fresco loads none of its native libraries.
        builder.experiment().setNativeCodeDisabled(true);
        // Decoded images get new bitmaps, not pooled ones: the JVM's BitmapFactory ignores inBitmap.
        builder.setPoolFactory(new PoolFactory(PoolConfig.newBuilder().setBitmapPoolType(BitmapPoolType.DUMMY).build()));
        builder.experiment().setPlatformDecoderOptions(new PlatformDecoderOptions(true, false));
        // No drawee config, and false means SoLoader is not initialized.
        Fresco.initialize(this, builder.build(), null, false);

        // Debug and channel come from resources, so each build can set its own.
        boolean debug = getResources().getBoolean(R.bool.app_debug);
        String channel = getString(R.string.app_channel);
        ConnectionStatus env = AppInitializer.createEnvConfig(debug, this);
        AppInitializer.initSdk(this, getString(R.string.app_product_id), getString(R.string.app_product_key),
                env, channel, channel, debug);

        // These keys must match the tab names the tab bar uses.
        Map<String, Integer> tabTitles = new HashMap<>();
        tabTitles.put("home", R.string.tab_home);
        tabTitles.put("scene", R.string.ka_personal_scenes);
        tabTitles.put("profile", R.string.tab_profile);
        TabConfig.getInstance().setTitleResIds(tabTitles);
        TabConfig.getInstance().setTabColors(getColor(R.color.homepage_text_secondary), getColor(R.color.ty_theme_color_m1));
    }
}
