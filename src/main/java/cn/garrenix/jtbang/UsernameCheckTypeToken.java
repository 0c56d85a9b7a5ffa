/*
 * Gson type token for RequestResultInfo, used by RegisterUsernameClickListener so the username
 * check reply is parsed into that type.
 */
package cn.garrenix.jtbang;

import cn.garrenix.jtbang.viewmodel.RequestResultInfo;

import com.google.gson.reflect.TypeToken;

class UsernameCheckTypeToken extends TypeToken<RequestResultInfo> {
    final RegisterUsernameClickListener owner;

    UsernameCheckTypeToken(final RegisterUsernameClickListener owner) {
        super();
        this.owner = owner;
    }
}
