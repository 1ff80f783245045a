/*
 * Keeps the signed-in user's session in a Preferences DataStore and exposes it as flows.
 * saveLoginResponse writes id, token, nickname, avatar and guest flag in one atomic edit.
 * tokenFlow, userInfoFlow and vipFlow map each stored snapshot, so collectors get a new value
 * after every edit. The VIP flag is written on its own by updateVip, and clearAll empties the
 * store.
 */
package com.ralterix.android.repository.datastore

import android.content.Context
import androidx.datastore.core.DataStore
import androidx.datastore.preferences.core.Preferences
import androidx.datastore.preferences.core.booleanPreferencesKey
import androidx.datastore.preferences.core.edit
import androidx.datastore.preferences.core.intPreferencesKey
import androidx.datastore.preferences.core.stringPreferencesKey
import androidx.datastore.preferences.preferencesDataStore
import com.ralterix.android.repository.network.api.model.LoginResponse
import com.ralterix.android.repository.network.api.model.UserInfo
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.map

class UserDataStoreImpl(
    context: Context
) : UserDataStore {

    companion object {
        /**
         * Declared in the companion so every instance of this class shares the one DataStore for
         * this file name.
         */
        private val Context.userDataStore: DataStore<Preferences> by preferencesDataStore(name = "com.jallenia.dataStore.userDataStore")
        val keyUserId = intPreferencesKey("userId")
        val keyToken = stringPreferencesKey("token")
        val keyNickname = stringPreferencesKey("nickname")
        val keyAvatar = stringPreferencesKey("avatar")
        val keyGuest = booleanPreferencesKey("isGuest")
        val keyVip = booleanPreferencesKey("isVip")
    }

    private val dataStore = context.userDataStore


    override suspend fun saveLoginResponse(loginResponse: LoginResponse,guestLogin:Boolean) {
        dataStore.edit { preferences ->
            preferences[keyUserId] = loginResponse.id
            preferences[keyToken] = loginResponse.token
            // A null nickname or avatar is stored as an empty string, so userInfoFlow yields ""
            // rather than null after a login.
            preferences[keyNickname] = loginResponse.nickname ?: ""
            preferences[keyAvatar] = loginResponse.avatar ?: ""
            preferences[keyGuest] = guestLogin
        }
    }

    override fun tokenFlow(): Flow<String?> {
        return dataStore.data.map { preferences ->
            preferences[keyToken]
        }
    }

    override fun userInfoFlow(): Flow<UserInfo?> {
        return dataStore.data.map {
            val userId = it[keyUserId]
            // No stored id means no saved login, for example after clearAll, so the flow emits
            // null.
            if (userId==null){
                null
            } else {
                UserInfo(
                    id = userId,
                    avatar = it[keyAvatar],
                    nickname = it[keyNickname],
                    isGuest = it[keyGuest] ?:true
                )
            }
        }
    }

    override suspend fun updateVip(isVip: Boolean) {
        dataStore.edit {
            it[keyVip] = isVip
        }
    }

    override fun vipFlow(): Flow<Boolean> {
        return dataStore.data.map {
            // An absent flag, as after clearAll, reads as non-VIP.
            it[keyVip] ?: false
        }
    }

    override suspend fun clearAll() {
        dataStore.edit {
            // Also removes the VIP flag, so vipFlow then emits false.
            it.clear()
        }
    }

}
