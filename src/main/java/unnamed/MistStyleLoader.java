package unnamed;

import android.content.Context;

import com.alibaba.fastjson.JSON;
import com.tuya.android.mist.api.MistCore;
import com.tuya.smart.android.common.utils.L;

import java.io.IOException;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;

/**
 * Loads the Mist styles from a JSON file in the app's assets into the engine.
 */
public class MistStyleLoader {
    private static final MistStyleLoader INSTANCE = new MistStyleLoader();

    public static MistStyleLoader getInstance() {
        return INSTANCE;
    }

    /** A missing or broken file is logged and leaves the engine's styles as they were. */
    public void loadStyle(Context context, String fileName) {
        // The asset stream is closed whether parsing works or not.
        try (InputStream in = context.getAssets().open(fileName)) {
            // The whole file is read as UTF-8 and handed to the engine as one JSON object.
            MistCore.getInstance().setStyles(JSON.parseObject(new String(in.readAllBytes(), StandardCharsets.UTF_8)));
        } catch (IOException | RuntimeException e) {
            L.e("MistStyleLoader", "cannot load " + fileName + ": " + e);
        }
    }
}
