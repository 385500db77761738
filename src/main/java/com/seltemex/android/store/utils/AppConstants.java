package com.seltemex.android.store.utils;

/**
 * Product categories delivered by email (no shipping address needed); AddressFragment checks the
 * same two ids.
 */
public class AppConstants {
    public static final Integer INSTANT_VOUCHER_CATEGORY_ID = 22303;
    public static final Integer E_VOUCHER_CATEGORY_ID = 22299;
}
