/*
 * Category names that DebugLogManager.log prints as a bracketed prefix.
 */
package com.zeus.core.impl.base;

public enum LogType {
    PAY_PLAT
}
