package com.garvonor.wheretogo.bean;

import java.io.Serializable;

/**
 * Entry of the service track list (navigation/getServiceTrackNew).
 */
public class MyNavigationBean implements Serializable {
}
