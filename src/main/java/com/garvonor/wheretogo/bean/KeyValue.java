/*
 * Mutable string pair with public key and value fields, both null initially.
 */
package com.garvonor.wheretogo.bean;

public class KeyValue {
	public String key;
	public String value;
}
