/*
 * Empty serializable parent of request classes such as ChangeCountry and PlaceOrder.
 */
package com.seltemex.android.store.request_model;

import java.io.Serializable;

public class ServiceBaseRequest implements Serializable{
}
