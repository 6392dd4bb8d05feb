/*
 * Helpers for Robolectric tests, which run with a main looper that only advances when told. Every
 * step that can post work, such as opening MainActivity or clicking, drains the main looper
 * afterwards. waitFor combines draining with polling, so results that background threads post back
 * are delivered before the condition is checked.
 */
package com.belnovel.nut;

import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import com.belnovel.nut.app.MainActivity;

import org.robolectric.Robolectric;

import java.lang.reflect.Field;
import java.util.function.BooleanSupplier;

import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

/**
 * 测试共用的小工具：打开主界面、等后台线程（ping、下载）的结果回到主线程、读私有字段
 */
public class Screens {

    /**
     * Builds MainActivity through create, start and resume, then runs whatever it posted to the
     * main looper.
     */
    public static MainActivity main() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        idle();
        return main;
    }

    public static void idle() {
        // Runs every main-looper task that is due now.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** 一边让主线程处理消息，一边等条件成立（最多 15 秒） */
    public static void waitFor(BooleanSupplier condition) {
        // The condition is checked after each drain, with 50 ms sleeps between checks. The test
        // fails once 15 s have passed without success.
        long end = System.currentTimeMillis() + 15000;
        while (System.currentTimeMillis() < end) {
            idle();
            if (condition.getAsBoolean()) {
                return;
            }
            try {
                Thread.sleep(50);
            } catch (InterruptedException e) {
                throw new IllegalStateException(e);
            }
        }
        fail("condition not met in 15 s");
    }

    public static String text(View root, int id) {
        // The id must name a TextView, or the cast throws.
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    public static void click(View root, int id) {
        root.findViewById(id).performClick();
        idle();
    }

    @SuppressWarnings("unchecked")
    public static <T> T field(Object owner, String name) {
        try {
            // Only fields declared on the owner's runtime class itself are found, not inherited
            // ones. The result is cast unchecked to whatever type the caller expects.
            Field field = owner.getClass().getDeclaredField(name);
            field.setAccessible(true);
            return (T) field.get(owner);
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
    }
}
