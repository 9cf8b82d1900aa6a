package unnamed;

import android.content.Context;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.tuya.smart.android.common.utils.L;

import java.io.IOException;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;

/**
 * Loads the Mist styles from a JSON file in the app's assets.
 */
public class MistStyleLoader {
    private static final MistStyleLoader INSTANCE = new MistStyleLoader();
    private JSONObject styles = new JSONObject();

    public static MistStyleLoader getInstance() {
        return INSTANCE;
    }

    /** A missing or broken file is logged and leaves the styles empty. */
    public void loadStyle(Context context, String fileName) {
        try (InputStream in = context.getAssets().open(fileName)) {
            styles = JSON.parseObject(new String(in.readAllBytes(), StandardCharsets.UTF_8));
        } catch (IOException | RuntimeException e) {
            L.e("MistStyleLoader", "cannot load " + fileName + ": " + e);
        }
    }

    public JSONObject getStyles() {
        return styles;
    }
}
