package com.tuya.smart.typecategory;

/**
 * Told by TypeCategoryManager how loading the type categories goes, on the main thread.
 */
public interface IFilterStatusListener {
    /** The local load (cache, then the bundled defaultTypeCategory.json) starts. */
    void onLocalLoadStart();

    /**
     * The local load is done.
     *
     * @param loaded whether a category list was loaded
     * @param source 1 from the cache, 2 from the bundled file, 0 when both failed
     */
    void onLocalLoadFinish(boolean loaded, int source);

    /** The remote fetch starts. */
    void onRemoteLoadStart();

    /** The remote fetch is done; result is true when it gave a new category list. */
    void onRemoteLoadFinish(boolean result);
}
