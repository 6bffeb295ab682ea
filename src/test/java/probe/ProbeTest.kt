package probe

import com.pririvio.base.api.model.CommentData
import com.pririvio.base.api.model.ThemeCommentData
import com.pririvio.base.api.model.DataMovie
import com.squareup.moshi.Moshi
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

@RunWith(RobolectricTestRunner::class)
@Config(application = android.app.Application::class)
class ProbeTest {
    @Test
    fun parse() {
        val moshi = Moshi.Builder().build()
        val c = moshi.adapter(CommentData::class.java).fromJson("""{"id":3,"user_name":"bob","total_like":2}""")!!
        assertEquals("bob", c.username)
        val t = moshi.adapter(ThemeCommentData::class.java).fromJson("""{"id":3,"tier_title":"x"}""")!!
        println(t)
        println(moshi.adapter(DataMovie::class.java).fromJson("""{"id":3,"movie_name":"x"}"""))
        val ctx = org.robolectric.RuntimeEnvironment.getApplication()
        println(ctx.getString(com.pririvio.R.string.app_name))
    }
}
