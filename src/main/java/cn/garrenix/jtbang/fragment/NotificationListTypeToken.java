/*
 * Carries List<NotificationInfo> for Gson; subclassing TypeToken keeps the element type that a
 * class literal loses.
 */
package cn.garrenix.jtbang.fragment;

import cn.garrenix.jtbang.viewmodel.NotificationInfo;

import com.google.gson.reflect.TypeToken;

import java.util.List;

class NotificationListTypeToken extends TypeToken<List<NotificationInfo>> {

    final MessageFragment fragment;

    NotificationListTypeToken(MessageFragment fragment) {
        this.fragment = fragment;
    }
}
