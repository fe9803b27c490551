package com.midanix;

/**
 * Asked for the next page when a NativeAdsListAdapter binds its last row.
 */
public interface OnCustomLoadMore {
    /**
     * Called from the adapter while it binds its last row; this is where the next page is fetched.
     */
    void onLoadMore();
}
