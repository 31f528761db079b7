/*
 * Same fields as PayOrderInfo; this type is what onPaySuccess receives.
 */
package com.zeus.pay.impl.ifc.entity;

import com.zeus.pay.api.entity.PayOrderInfo;

public class ChannelPayResult extends PayOrderInfo {
}
