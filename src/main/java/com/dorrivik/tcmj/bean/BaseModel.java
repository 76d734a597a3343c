/*
 * Declares no methods, so it works only as a marker type.
 */
package com.dorrivik.tcmj.bean;

public interface BaseModel {
}
