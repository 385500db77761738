/*
 * Empty interface with no methods, so implementing it only adds a type tag.
 */
package com.lanrivel.android.rnr.model.listeners;

public interface ServerResponseListener {
}
