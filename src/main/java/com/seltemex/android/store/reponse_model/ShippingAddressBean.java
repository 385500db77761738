/*
 * Shipping address type that adds nothing to Address beyond its own type name.
 */
package com.seltemex.android.store.reponse_model;

public class ShippingAddressBean extends Address{
}
