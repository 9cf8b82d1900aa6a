package unnamed;

import android.content.Context;
import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.tuya.smart.android.base.database.StorageHelper;
import com.tuya.smart.android.base.provider.ApiUrlProvider;
import com.tuya.smart.android.user.bean.Domain;

/**
 * The API address provider for a gateway domain stored on the phone.
 */
public class DomainUrlProvider extends ApiUrlProvider {
    private static final String KEY_GW_DOMAIN = "gw_domain";

    public DomainUrlProvider(Context context, Domain domain) {
        super(context);
    }

    /** The stored domain, or null when none is stored. */
    public static Domain findDomain(Context context) {
        String json = StorageHelper.getStringValue(KEY_GW_DOMAIN);
        // A missing or empty value gives null; otherwise the stored JSON is parsed into a Domain
        // with fastjson.
        return TextUtils.isEmpty(json) ? null : JSON.parseObject(json, Domain.class);
    }
}
