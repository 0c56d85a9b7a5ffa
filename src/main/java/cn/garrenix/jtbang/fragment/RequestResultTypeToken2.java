package cn.garrenix.jtbang.fragment;

import cn.garrenix.jtbang.viewmodel.RequestResultInfo;

import com.google.gson.reflect.TypeToken;

/**
 * Type token Gson uses when parsing into RequestResultInfo.
 */
class RequestResultTypeToken2 extends TypeToken<RequestResultInfo> {

    final MessageFragment fragment;

    RequestResultTypeToken2(MessageFragment fragment) {
        this.fragment = fragment;
    }
}
