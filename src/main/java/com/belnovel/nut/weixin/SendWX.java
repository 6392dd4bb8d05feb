/*
 * Lazily creates one shared instance. The context from the first getInstance call is kept, and
 * contexts passed later are ignored.
 */
package com.belnovel.nut.weixin;

import android.content.Context;

/**
 * 微信分享的入口，进程内只保留一个实例
 */
public class SendWX {

    private static SendWX InStance;

    private Context mContext;

    private SendWX(Context context) {
        this.mContext = context;
    }

    public static SendWX getInstance(Context context) {
        if (InStance == null) {
            InStance = new SendWX(context);
        }
        return InStance;
    }
}
