package base

import android.os.Looper.getMainLooper
import com.google.android.gms.tasks.Task
import firestore.dispatch.ResultReply
import java.util.concurrent.LinkedBlockingQueue
import java.util.concurrent.TimeUnit.SECONDS
import org.junit.runner.RunWith
import org.robolectric.*
import org.robolectric.Shadows.shadowOf

// Subclasses inherit @RunWith. ctx is a getter: each test gets a fresh Application.
@RunWith(RobolectricTestRunner::class)
abstract class Robo {
    val ctx get() = RuntimeEnvironment.getApplication()
    fun idle() = shadowOf(getMainLooper()).idle()
}

// Polls off the main looper
fun <T> done(t: Task<T>) = t.also { repeat(500) { if (!t.isComplete) Thread.sleep(10) } }

class Reply : ResultReply {
    val q = LinkedBlockingQueue<Any>()
    override fun success(result: Any?) { q.put(result!!) }
    override fun done() { q.put("done") }
    override fun error(error: Throwable) { q.put(error) }
    fun next() = q.poll(5, SECONDS)
}
