package com.talmefen.app.widget;

import android.view.View;

import androidx.annotation.NonNull;

import com.chad.library.adapter.base.BaseQuickAdapter;

import com.chad.library.adapter.base.listener.OnItemClickListener;

/**
 * 防抖动item点击监听器
 * <p>
 * 使用方式：
 * adapter.setOnItemClickListener(new DebouncedItemClickListener() {
 *     @Override
 *     public void onSafeItemClick(@NonNull BaseQuickAdapter<?, ?> adapter, @NonNull View view, int position) {
 *         // 处理点击事件
 *     }
 * });
 */
public abstract class DebouncedItemClickListener implements OnItemClickListener {

    // 防抖动时间阈值（毫秒）
    public static final int CLICK_INTERVAL_MS = 500;
    // 记录上次点击的时间戳
    public static long lastClickTime = 0;


    // 检测方法 - 返回true表示点击过快，应该忽略
    public static boolean isRapidClick() {
        // lastClickTime is static, so one window is shared by every instance: a tap on any list
        // within 500 ms of a tap on another is dropped.
        long currentTime = System.currentTimeMillis();
        // 计算与上次点击的时间间隔
        boolean isFast = (currentTime - lastClickTime) <= CLICK_INTERVAL_MS;
        // 更新最后点击时间
        lastClickTime = currentTime;
        return isFast;


    }


    @Override
    public void onItemClick(@NonNull BaseQuickAdapter<?, ?> adapter, @NonNull View view, int position) {
        // 防抖动检查：如果检测到快速连续点击，忽略此次事件
        if (isRapidClick()) {
            return;
        }

        // 通过防抖动检查，调用子类实现的实际业务逻辑
        onSafeItemClick(adapter, view, position);
    }


    /**
     * 安全的点击事件处理　　　子类需要重写此方法来实现具体的点击业务逻辑
     *
     * @param adapter  列表适配器
     * @param view     被点击的视图
     * @param position 点击项的位置
     */
    public abstract void onSafeItemClick(@NonNull BaseQuickAdapter<?, ?> adapter, @NonNull View view, int position);
}
