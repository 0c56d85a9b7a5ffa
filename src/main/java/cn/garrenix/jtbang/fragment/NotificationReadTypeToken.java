package cn.garrenix.jtbang.fragment;

import cn.garrenix.jtbang.viewmodel.RequestResultInfo;

import com.google.gson.reflect.TypeToken;

/**
 * Type token Gson uses when parsing into RequestResultInfo.
 */
class NotificationReadTypeToken extends TypeToken<RequestResultInfo> {

    final MessageFragment fragment;

    NotificationReadTypeToken(MessageFragment fragment) {
        this.fragment = fragment;
    }
}
