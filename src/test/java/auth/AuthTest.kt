/*
 * Robolectric tests of auth paths built on TaggedHolder: turning a backend account record into a
 * User, routing token responses and backend errors to sign-in callbacks, linking credentials and
 * reading ID tokens through AuthHelpers. Each test uses its own App name.
 */
package auth

import app.tagged.TaggedHolder
import authhelpers.AuthHelpers
import base.*
import com.google.android.gms.common.api.Status
import com.google.android.gms.internal.firebase_auth_api.*
import com.google.android.gms.tasks.*
import com.google.firebase.auth.FirebaseAuth
import core.App
import firestore.dispatch.*
import holders.ValueHolder
import java.util.Base64
import java.util.concurrent.*
import org.junit.Assert.*
import org.junit.Test
import session.*

class AuthTest : Robo() {
    // The blank first UserInfo takes the account's slot, which User skips, so only the names in p
    // end up in providers.
    private fun user(app: String, vararg p: String) = User(App.byName(app), listOf(UserInfo()) + p.map { UserInfo().apply { providerId = it } })
    private fun cred(p: String) = object : Credential() { override fun getProvider() = p }
    private val cb = object : ResultCallback, ErrorCallback {}

    @Test fun buildUser() {
        val app = App.byName("t3")
        val acct = AccountRecord().apply { localId = "u1"; email = "a@x.io"; emailVerified = true; displayName = "Ann"
            photoUrl = "https://x/p.png"; phoneNumber = "+1555"; createdAt = 1000; lastLoginAt = 2000; isNewUser = true
            providers.list = listOf(ProviderRecord().apply {
                uid = "g1"; displayName = "Ann G"; photoUrl = ""; providerId = "google.com"; rawUserInfo = "{}"; email = "ann@g.com" }) }
        val u = TaggedHolder.buildUser(app, acct)
        // buildUser puts the account first with providerId firebase and localId as uid, then one
        // entry per provider record.
        assertEquals(listOf("firebase" to "u1", "google.com" to "g1"), u.info.map { it.providerId to it.uid })
        with(u.info[0]) { assertEquals("https://x/p.png", photoUri.toString()); assertTrue(isEmailVerified); assertEquals("+1555", phoneNumber) }
        with(u.info[1]) { assertNull(photoUrl); assertFalse(isEmailVerified); assertEquals("{}", rawUserInfo) }
        assertEquals(2000L to 1000L, u.metadata.lastSignInTimestamp to u.metadata.creationTimestamp)
        // providers holds only the linked google.com, not the firebase account entry, and passkeys
        // defaults to empty.
        assertTrue(u.isNewUser && u.passkeys!!.isEmpty() && u.providers == setOf("google.com"))
        // An empty provider id, and after it an empty localId, each make buildUser throw
        // IllegalArgumentException.
        acct.providers.list[0].providerId = ""
        assertThrows(IllegalArgumentException::class.java) { TaggedHolder.buildUser(app, acct) }
        acct.localId = ""
        assertThrows(IllegalArgumentException::class.java) { TaggedHolder.buildUser(app, acct) }
    }

    @Test fun responseListener() {
        val got = mutableListOf<Any?>()
        val w = object : SignInCallback { override fun onFailure(s: Status) { got += s.statusCode }; override fun onSuccess() { got += "ok" } }
        val h = TaggedHolder(8, w, ValueHolder(null, 0).apply { fourth = p3() })
        val now = System.currentTimeMillis() / 1000
        // Builds a three-part dotted token whose middle segment is base64url JSON holding only
        // exp, in seconds like now.
        fun jwt(exp: Long) = "h." + Base64.getUrlEncoder().encodeToString("{\"exp\":$exp}".toByteArray()) + ".s"
        // Future exp with a refresh token succeeds; past exp gives 17021 and an empty refresh
        // token 17091, matching StatusFactory's USER_TOKEN_EXPIRED and INTERNAL_SUCCESS_SIGN_OUT
        // entries.
        h.onResponse(TokenResponse(jwt(now + 60), "rt")); h.onResponse(TokenResponse(jwt(now - 60), "rt")); h.onResponse(TokenResponse(jwt(now + 60), "")); h.onError("EMAIL_EXISTS")
        assertEquals(listOf("ok", 17021, 17091, 17007), got)
        // With a null tag an empty-token response still reaches onSuccess, and the error string
        // goes unchanged to the ErrorListener instead of becoming a Status.
        val other = TaggedHolder(null, w, ErrorListener { got += it })
        other.onResponse(TokenResponse("", "")); other.onError("m")
        assertEquals(listOf("ok", "m"), got.drop(4))
    }

    @Test fun tokenContinuation() {
        val u = user("t16")
        val h = TaggedHolder(5, CredentialRequest(u, PhoneCredential()), u)
        // A successful token task makes the continuation link the phone provider and resolve to
        // the same User object.
        val linked = h.then(FirebaseAuth.getInstance(App.byName("t16")).getAccessToken(u, false) as Task<Any?>) as Task<*>
        assertTrue(linked.result === u && "phone" in u.providers)
        // A failed token task makes then throw instead of returning a failed task.
        assertThrows(RuntimeException::class.java) { h.then(Tasks.forException(Exception("no token"))) }
    }

    @Test fun credentialLinking() {
        val ran = mutableListOf<Runnable>()
        val app = App.byName("t21")
        // The executor records each runnable and runs it inline, so every linking task is already
        // complete when its result is read.
        val h = TaggedHolder(0, null, Executor { ran += it; it.run() })
        for (c in listOf(EmailCredential(""), EmailCredential("x"), PhoneCredential(), cred("github.com"))) {
            val u = user("t21", "google.com")
            assertTrue(h.dispatchCredentialRequest(app, u, c, null, cb).result === u && c.provider in u.providers)
        }
        // Linking google.com again to a user that has it fails with 17015, and no request runner
        // is recorded for it.
        val t = h.dispatchCredentialRequest(app, user("t21", "google.com"), cred("google.com"), null, cb)
        assertEquals(17015, (t.exception as StatusException).status.statusCode)
        assertEquals(listOf(EmailPasswordRequest::class, EmailLinkRequest::class, PhoneRequest::class, CredentialLinkRequest::class), ran.map { (it as RequestRunner).request::class })
    }

    @Test fun idToken() {
        val reply = Reply()
        fun ask(flag: Boolean?): Any? { AuthHelpers.getIdToken(AuthAppArgs("d0"), flag, reply); return reply.next() }
        assertEquals("No user currently signed in.", (ask(false) as Throwable).message)
        val auth = FirebaseAuth.getInstance(App.byName("d0"))
        auth.currentUser = user("d0")
        val refreshed = (ask(true) as Map<*, *>)["token"]
        assertEquals(auth.getAccessToken(auth.currentUser, false).result.token, refreshed)
        // A null flag comes back through the reply as a NullPointerException.
        assertTrue(ask(null) is NullPointerException)
    }
}
