/*
 * A concrete subclass lets getType() return List<NotificationInfo>. The MessageFragment it keeps
 * is not read here.
 */
package cn.garrenix.jtbang.fragment;

import cn.garrenix.jtbang.viewmodel.NotificationInfo;

import com.google.gson.reflect.TypeToken;

import java.util.List;

/**
 * Captures the generic List<NotificationInfo> type for Gson deserialisation.
 */
class NotificationRefreshTypeToken extends TypeToken<List<NotificationInfo>> {

    final MessageFragment fragment;

    NotificationRefreshTypeToken(MessageFragment fragment) {
        this.fragment = fragment;
    }
}
