/*
 * Holds the category list in a lazily created singleton and loads it from three sources: the
 * SharedPreferences cache, a bundled asset file and a remote request. Loading and parsing run off
 * the main thread, but results travel as Messages to a main-looper Handler, which alone replaces
 * the list, rebuilds the id map and calls the status listener. The default category, whose id is
 * "-1", is set during parsing instead. init must supply a context first, since the cache and asset
 * reads return null without it.
 */
package unnamed;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.res.AssetManager;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.TextUtils;

import com.tuya.smart.android.network.Business;
import com.tuya.smart.android.network.http.BusinessResponse;
import com.tuya.smart.typecategory.IFilterStatusListener;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;

/**
 * 分类信息管理类
 *
 */
public class TypeCategoryManager {
    private static final Object LOCK = new Object();

    /**
     * The nested class is initialized on the first getInstance call, and JVM class initialization
     * creates the instance once.
     */
    static class Holder {
        public static TypeCategoryManager instance = new TypeCategoryManager();
    }

    private TypeCategoryManager() {
        // no op
    }

    /**
     * 获取实例
     */
    public static TypeCategoryManager getInstance() {
        return Holder.instance;
    }

    private boolean loaded = false;
    private IFilterStatusListener listener;

    private Context context;
    private List<TypeCategory> typeCategories;
    private Map<String, TypeCategory> categoryMap;

    private TypeCategory defaultCategory;

    /**
     * Tied to the main looper, so handleMessage, and with it every listener callback, runs on the
     * main thread whichever thread sent the message.
     */
    private Handler handler = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            TypeCategoryManager.this.dispatchMessage(msg);
        }
    };

    /**
     * 102 and 104 carry the parsed list in obj; anything in obj that is not a List, whether null
     * or a Boolean, marks a failure.
     */
    private void dispatchMessage(Message msg) {
        switch (msg.what) {
            case 101:
                //开始加载本地缓存文件
                if (listener != null) {
                    listener.onLocalLoadStart();
                }
                break;

            case 102:
                //本地缓存文件或内置默认JSON文件加载完成
                if (msg.obj instanceof List) {
                    // An empty parsed list still counts as loaded; buildCategoryMap then leaves
                    // the map null, so every id lookup returns null.
                    loaded = true;
                    typeCategories = (List<TypeCategory>) msg.obj;
                    buildCategoryMap();
                } else {
                    loaded = false;
                }

                if (listener != null) {
                    // arg1 tells where the list came from: 1 for the cache, 2 for the asset file,
                    // 0 when both failed, because obtainMessage hands out a message with arg1
                    // reset.
                    listener.onLocalLoadFinish(loaded, msg.arg1);
                }
                break;

            case 104:
                //从服务端拉取的配置文件完成
                boolean result = false;
                // On failure the previous list and map stay in place, so a failed remote fetch
                // keeps the local data.
                if (msg.obj instanceof List) {
                    typeCategories = (List<TypeCategory>) msg.obj;
                    buildCategoryMap();

                    result = true;
                }

                if (listener != null) {
                    listener.onRemoteLoadFinish(result);
                }
                break;

            case 103:
                //开始拉取远端文件
                if (listener != null) {
                    listener.onRemoteLoadStart();
                }
                break;

            default:
                break;
        }
    }

    /**
     * 初始化
     */
    public void init(Context context, IFilterStatusListener listener) {
        setListener(listener);
        // A null context keeps any earlier one; the application context is stored so this
        // long-lived singleton does not hold an activity.
        if (context != null) {
            this.context = context.getApplicationContext();
        }

        loadTypeCategories();
    }

    /**
     * 设置监听
     */
    public void setListener(IFilterStatusListener listener) {
        this.listener = listener;
    }

    /**
     * 获取分类列表
     */
    public List<TypeCategory> getTypeCategories() {
        return typeCategories;
    }

    /**
     * 获取默认分类
     */
    public TypeCategory getDefaultCategory() {
        return defaultCategory;
    }

    /**
     * 根据ID获取分类
     */
    public TypeCategory getTypeCategoryById(String categoryId) {
        // Null until a non-empty list has been dispatched.
        return categoryMap != null ? categoryMap.get(categoryId) : null;
    }

    /**
     * 加载分类配置
     */
    public void loadTypeCategories() {
        // The lock only covers posting the start message and starting the worker; it does not wait
        // for the load, so two calls can run two workers.
        synchronized (LOCK) {
            // Queued before the worker starts, and the handler processes messages in order, so the
            // start callback comes before the finish callback.
            handler.obtainMessage(101).sendToTarget();

            new Thread(new Runnable() {
                @Override
                public void run() {
                    Message message = handler.obtainMessage(102);
                    // readCache returns "" when nothing was saved, which parseCategories turns
                    // into null, so the worker falls through to the asset file; a cache that fails
                    // to parse falls through the same way.
                    List<TypeCategory> result = parseCategories(readCache());
                    if (result != null) {
                        message.arg1 = 1;
                        message.obj = result;
                        message.sendToTarget();
                        return;
                    }

                    result = parseCategories(
                            readAssetFile("defaultTypeCategory.json"));
                    if (result != null) {
                        message.arg1 = 2;
                        message.obj = result;
                        message.sendToTarget();
                        return;
                    }

                    // Neither source parsed: a null obj makes the handler report loaded as false
                    // with arg1 0.
                    message.obj = null;
                    message.sendToTarget();
                }
            }).start();
        }
    }

    /**
     * 解析分类配置
     */
    private List<TypeCategory> parseCategories(String json) {
        return !TextUtils.isEmpty(json) ? parseJson(json) : null;
    }

    /**
     * 解析分类JSON配置
     */
    private List<TypeCategory> parseJson(String json) {
        if (!TextUtils.isEmpty(json)) {
            try {
                JSONArray jsonArray = new JSONArray(json);
                List<TypeCategory> list = new ArrayList<>();
                TypeCategory category = null;
                TypeCategory newDefaultCategory = null;
                for (int index = 0; index < jsonArray.length(); index++) {
                    category = TypeCategory.fromJson(jsonArray.optJSONObject(index));

                    if (category != null) {
                        // index is the position among accepted entries, so rejected entries leave
                        // no gap: for [A, x, B] with x rejected by fromJson, A gets 0 and B gets
                        // 1.
                        category.index = list.size();
                        list.add(category);
                        // When several entries have id "-1" the last one becomes the default; with
                        // none, the default becomes null.
                        if ("-1".equals(category.id)) {
                            newDefaultCategory = category;
                        }
                    }
                }

                // Reached only after the whole array is read; a JSONException, for example from
                // malformed text, returns null and leaves the earlier default untouched.
                defaultCategory = newDefaultCategory;
                return list;
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        return null;
    }

    private void buildCategoryMap() {
        if (typeCategories == null || typeCategories.isEmpty()) {
            categoryMap = null;
            return;
        }

        // The map is cleared first, so ids that the new list dropped are not mapped after a
        // reload. Duplicate ids keep the last entry.
        if (categoryMap == null) {
            categoryMap = new HashMap<>();
        }
        categoryMap.clear();

        for (TypeCategory category : typeCategories) {
            categoryMap.put(category.getId(), category);
        }
    }

    /**
     * 从远端拉取分类信息。
     */
    public void fetchRemoteCategories() {
        handler.obtainMessage(103).sendToTarget();
        new StringBusiness().requestString(new Business.ResultListener() {
            @Override
            public void onFailure(BusinessResponse businessResponse, Object result, String apiName) {
                handleFailure(businessResponse, (String) result, apiName);
            }

            @Override
            public void onSuccess(BusinessResponse businessResponse, Object result, String apiName) {
                handleSuccess(businessResponse, (String) result, apiName);
            }

            public void handleFailure(BusinessResponse businessResponse, String json, String apiName) {
                Message message = handler.obtainMessage(104);
                // Boolean false is not a List, so the handler reports the remote load as failed.
                message.obj = false;
                message.sendToTarget();
            }

            public void handleSuccess(BusinessResponse businessResponse, String json, String apiName) {
                Message message = handler.obtainMessage(104);
                List<TypeCategory> result = parseCategories(json);
                if (result != null) {
                    // Only JSON that parsed is cached, so the next local load can read it back;
                    // parsing here also replaces the default category before the list reaches the
                    // handler.
                    saveCache(json);
                    message.obj = result;
                } else {
                    message.obj = null;
                }
                message.sendToTarget();
            }
        });
    }

    /**
     * 将分类配置写入缓存
     */
    private void saveCache(String json) {
        // A null text is stored as "", which parseCategories treats like no cache.
        if (json == null) {
            json = "";
        }

        if (context != null) {
            SharedPreferences pref
                    = context.getSharedPreferences(
                    "sp_name_type_category_config", Context.MODE_PRIVATE);
            SharedPreferences.Editor editor = pref.edit();
            editor.putString("sp_key_type_category_config", json);
            editor.apply();
        }
    }

    /**
     * 从缓存读取内容
     * @return 缓存内容，如果context为空，返回null
     */
    private String readCache() {
        if (context != null) {
            SharedPreferences pref
                    = context.getSharedPreferences(
                    "sp_name_type_category_config", Context.MODE_PRIVATE);
            return pref.getString("sp_key_type_category_config", "");
        }
        return null;
    }

    /**
     * 从assets目录读取配置文件
     * @param name 文件名
     * @return 文件内容，如果读取失败，返回null
     */
    private String readAssetFile(String name) {
        if (context != null) {
            AssetManager assetManager = context.getAssets();
            InputStream in = null;
            BufferedReader bufferedReader = null;
            try {
                // Lists the root of the assets folder and returns null when the name is absent, so
                // a missing file never reaches open.
                String []list =  assetManager.list("");
                if (list == null) {
                    return null;
                }

                boolean exists = false;
                for (String fileName : list) {
                    if (name.equals(fileName)) {
                        exists = true;
                        break;
                    }
                }

                if (!exists) {
                    return null;
                }

                in = assetManager.open(name);
                bufferedReader = new BufferedReader(new InputStreamReader(in, "UTF-8"));
                String line = null;
                StringBuilder result = new StringBuilder();
                // readLine strips the line breaks, so the lines are joined without them.
                while ((line = bufferedReader.readLine()) != null) {
                    result.append(line);
                }

                return result.toString();
            } catch (IOException e) {
                e.printStackTrace();
            } finally {
                try {
                    if (bufferedReader != null) {
                        bufferedReader.close();
                    }
                    if (in != null) {
                        in.close();
                    }
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
        return null;
    }
}
