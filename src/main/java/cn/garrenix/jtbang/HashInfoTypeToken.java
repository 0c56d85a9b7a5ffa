/*
 * Gson type token for HashInfo, so the hash request started by AnswerSubmitClickListener can parse
 * its reply.
 */
package cn.garrenix.jtbang;

import cn.garrenix.jtbang.viewmodel.HashInfo;

import com.google.gson.reflect.TypeToken;

class HashInfoTypeToken extends TypeToken<HashInfo> {
    final AnswerSubmitClickListener owner;

    HashInfoTypeToken(final AnswerSubmitClickListener owner) {
        super();
        this.owner = owner;
    }
}
