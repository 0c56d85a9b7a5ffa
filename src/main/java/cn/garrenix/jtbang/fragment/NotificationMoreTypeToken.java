package cn.garrenix.jtbang.fragment;

import cn.garrenix.jtbang.viewmodel.NotificationInfo;

import com.google.gson.reflect.TypeToken;

import java.util.List;

/**
 * Subclass keeps the NotificationInfo element type visible to Gson at runtime.
 */
class NotificationMoreTypeToken extends TypeToken<List<NotificationInfo>> {

    final MessageFragment fragment;

    NotificationMoreTypeToken(MessageFragment fragment) {
        this.fragment = fragment;
    }
}
