/*
 * How LoginApi builds a login: AUTO with a device id, THIRD with channel user data.
 */
package com.zeus.core.impl.module.login.entity;

public enum AuthType {
    AUTO,
    THIRD
}
