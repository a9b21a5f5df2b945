package com.garvonor.wheretogo.bean;

import java.io.Serializable;

/**
 * Track details attached to a navigation entry.
 */
public class TraceDetailsListBean implements Serializable {
}
