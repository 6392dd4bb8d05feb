package com.belnovel.nut;

import android.content.Context;
import android.widget.Toast;
import android.widget.ToastPresenter;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowToast;

/**
 * 让文字 toast 带上 Android 给 targetSdk 29 及以下应用的那个视图：由平台自己的 ToastPresenter 生成，
 * 再交给 Robolectric 的 toast 记录
 */
@Implements(Toast.class)
public class ShadowViewToast extends ShadowToast {

    @Implementation
    protected static Toast makeText(Context context, CharSequence text, int duration) {
        Toast toast = new Toast(context);
        toast.setView(ToastPresenter.getTextToastView(context, text));
        toast.setText(text);
        toast.setDuration(duration);
        return toast;
    }
}
