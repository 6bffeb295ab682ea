/*
 * Parses small JSON snippets with a plain Moshi instance to check that each model field is bound
 * to its snake_case JSON name. It also serializes one request to check the name used on the way
 * out.
 */
package com.pririvio.base.api.model

import com.squareup.moshi.Moshi
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test

class ModelJsonNamesTest {
    private val moshi = Moshi.Builder().build()

    /**
     * The double bang fails the test if Moshi returns null for the input.
     */
    private inline fun <reified T> parse(json: String): T = moshi.adapter(T::class.java).fromJson(json)!!

    @Test
    fun theJsonNamesGiveTheFieldsTheirNames() {
        assertEquals("a.png", parse<AvatarData>("""{"url":"a.png"}""").url)
        assertEquals(true, parse<MovieEventData>("""{"is_show":true}""").isShow)
        assertEquals("Naruto", parse<DataMovie>("""{"movie_name":"Naruto"}""").name)
        assertEquals("bob", parse<CommentData>("""{"user_name":"bob"}""").username)
        assertEquals("Gold", parse<ThemeCommentData>("""{"tier_title":"Gold"}""").tierTitle)
        // Only the ava_id key is checked, as a substring of the serialized body, so the order of
        // the other keys does not matter.
        assertTrue(moshi.adapter(UnlockAvatarRequest::class.java).toJson(UnlockAvatarRequest(1, 2)).contains("\"ava_id\":2"))
    }
}
