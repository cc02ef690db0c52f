/*
 * Holds a token together with a mobile number, both non-null strings.
 */
package com.talmefen.app.login.bean

data class TokenBean(val token: String, val mobile: String)
