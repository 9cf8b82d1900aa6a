/*
 * Process-wide Picasso wrapper, created on first getInstance by double-checked locking on a
 * volatile field. It is built on the SDK's application context and runs its work on the SDK
 * executor service, and both load methods only forward to it.
 */
package unnamed;

import android.net.Uri;

import com.squareup.picasso.Picasso;
import com.squareup.picasso.RequestCreator;
import com.tuya.smart.android.common.task.TuyaExecutor;
import com.tuya.smart.sdk.TuyaSdk;

import java.io.File;

/**
 * Picasso 加载器
 *
 */
public class PicassoLoader {

    /**
     * 单例
     */
    private volatile static PicassoLoader instance;

    /**
     * 默认的Picasso
     */
    private final Picasso picasso;

    /**
     * 单例实现
     */
    public static PicassoLoader getInstance() {
        if (instance == null) {
            synchronized (PicassoLoader.class) {
                if (instance == null) {
                    instance = new PicassoLoader();
                }
            }
        }
        return instance;
    }

    /**
     * 构造函数
     */
    private PicassoLoader() {
        picasso = new Picasso.Builder(TuyaSdk.getApplication())
                .executor(TuyaExecutor.getInstance().getTuyaExecutorService())
                .build();
    }

    /**
     * 加载 Uri 图片
     */
    public RequestCreator load(Uri uri){
        return picasso.load(uri);
    }

    /**
     * 加载本地图片
     */
    public RequestCreator load(File file){
        return picasso.load(file);
    }
}
