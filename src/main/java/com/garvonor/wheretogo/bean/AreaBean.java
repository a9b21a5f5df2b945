package com.garvonor.wheretogo.bean;

import java.io.Serializable;

/**
 * Phone number prefix (country calling code) entry of users/listPhonePrefix.
 */
public class AreaBean implements Serializable {
}
