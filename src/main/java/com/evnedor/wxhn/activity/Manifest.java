/*
 * Holds string constants naming three custom permissions, grouped under a nested class so callers
 * refer to them as Manifest.permission.NAME.
 */
package com.evnedor.wxhn.activity;

/**
 * Declared final, so it cannot be subclassed.
 */
public final class Manifest {
    public static final class permission {
        public static final String C2D_MESSAGE_PERMISSION = "cn.com.elrotor.xhncloud.xinmiluo.permission.C2D_MESSAGE";
        public static final String MESSAGE_PERMISSION = "cn.com.elrotor.xhncloud.xinmiluo.push.permission.MESSAGE";
        public static final String MIPUSH_RECEIVE_PERMISSION = "cn.com.elrotor.xhncloud.xinmiluo.permission.MIPUSH_RECEIVE";
    }
}
