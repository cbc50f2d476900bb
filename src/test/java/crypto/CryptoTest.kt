/*
 * Robolectric tests of the crypto pieces behind TaggedHolder: the primitive constructor registry,
 * the storage keyset kept in SharedPreferences per id, enum conversion, AES parameter building,
 * the HPKE KEM and the HMAC PRF. Tests touching the storage helper first clear
 * TaggedHolder.cachedHelper, since the helper is cached between calls.
 */
package crypto

import app.tagged.TaggedHolder
import base.*
import com.google.android.gms.internal.firebase_auth_api.*
import java.security.*
import java.util.Base64
import java.util.HexFormat
import java.util.concurrent.TimeUnit.MINUTES
import java.util.concurrent.TimeUnit.SECONDS
import java.util.function.Function
import javax.crypto.Mac
import javax.crypto.spec.SecretKeySpec
import org.junit.Assert.*
import org.junit.Test

class CryptoTest : Robo() {
    private val hex = HexFormat.of()
    private val gse = GeneralSecurityException::class.java
    private val ise = IllegalStateException::class.java

    /**
     * assertThrows returns the exception, so its message is checked for the fragment and also used
     * as the failure text.
     */
    private fun fails(type: Class<out Throwable>, text: String, f: () -> Unit) {
        val e = assertThrows(type) { f() }
        assertTrue(e.message, e.message!!.contains(text))
    }

    /**
     * Mode 0 is Android's private mode; each id gets its own preferences file, read under the
     * StorageCryptoKeyset key.
     */
    private fun prefs(id: String) = ctx.getSharedPreferences("com.google.firebase.auth.api.crypto.$id", 0)
    private fun stored(id: String) = prefs(id).getString("StorageCryptoKeyset", null)
    private fun key(h: TaggedHolder) = (h.secondary as p3).key.encoded

    @Test fun primitiveRegistry() {
        // The constructor and wrapper maps start empty and are distinct objects, so registering
        // into one cannot show in the other.
        val p = TaggedHolder.buildParams()
        assertTrue(p.constructors.isEmpty() && p.wrappers.isEmpty() && p.constructors !== p.wrappers)
        val h = TaggedHolder(18)
        val f = Function<Any, Any> { it }
        val pc = PrimitiveConstructor(String::class.java, Long::class.javaObjectType, f)
        h.registerPrimitiveConstructor(pc)
        // A second constructor with the same index and function is accepted but the first instance
        // stays, as the single-value check shows.
        h.registerPrimitiveConstructor(PrimitiveConstructor(String::class.java, Long::class.javaObjectType, f))
        assertEquals(mapOf(PrimitiveConstructorIndex(String::class.java, Long::class.javaObjectType) to pc), h.primary)
        assertSame(pc, (h.primary as Map<*, *>).values.single())
        val other = PrimitiveConstructor(String::class.java, Long::class.javaObjectType, Function<Any, Any> { "x" })
        // A different function under the same String/Long index is refused with a
        // GeneralSecurityException naming both types.
        fails(gse, "already existing object of type: String with primitive type Long") { h.registerPrimitiveConstructor(other) }
        fails(NullPointerException::class.java, "must be non-null") { h.registerPrimitiveConstructor(null) }
    }

    @Test fun storageKeyset() {
        TaggedHolder.cachedHelper = null
        val h = TaggedHolder.getStorageCryptoHelper(ctx, "abc")
        assertSame(h, TaggedHolder.getStorageCryptoHelper(ctx, "abc"))
        assertEquals(32, key(h).size)
        assertArrayEquals(Base64.getDecoder().decode(stored("abc")), key(h))
        // Asking for another id replaces the one cached helper, so asking for abc again builds a
        // new object that reloads the same stored key.
        TaggedHolder.getStorageCryptoHelper(ctx, "xyz")
        val again = TaggedHolder.getStorageCryptoHelper(ctx, "abc")
        assertNotSame(h, again)
        assertArrayEquals(key(h), key(again))
    }

    @Test fun storageKeysetErrors() {
        TaggedHolder.cachedHelper = null
        // buildCryptoKeyset refuses the bad stored value, yet getStorageCryptoHelper recovers by
        // storing a new keyset whose bytes match its key.
        prefs("bad").edit().putString("StorageCryptoKeyset", "not a keyset!").commit()
        fails(gse, "does not parse") { TaggedHolder.buildCryptoKeyset(ctx, "bad") }
        val h = TaggedHolder.getStorageCryptoHelper(ctx, "bad")
        assertArrayEquals(Base64.getDecoder().decode(stored("bad")), key(h))
        fails(IllegalArgumentException::class.java, "need an Android context") { TaggedHolder.buildCryptoKeyset(null, "abc") }
    }

    @Test fun enumConverter() {
        val toValue = hashMapOf<Any?, Any?>(SECONDS to 1)
        val h = TaggedHolder(EnumRegistry(toValue, hashMapOf<Any?, Any?>(1 to SECONDS)))
        // MINUTES is added to the caller's map after construction and still fails to convert, so
        // later changes to that map do not reach the converter.
        toValue[MINUTES] = 2
        assertEquals(1, h.toProtoValue(SECONDS))
        assertEquals(SECONDS, h.toEnumValue(1))
        fails(gse, "Unable to convert proto enum: MINUTES") { h.toProtoValue(MINUTES) }
        fails(gse, "Unable to convert object enum: 2") { h.toEnumValue(2) }
    }

    @Test fun aesParameters() {
        val v = Hkdf("HmacSha256")
        val h = TaggedHolder(8, null, v)
        h.setKeySize(16)
        assertEquals(AesParameters(16, v), h.buildParamsKey())
        h.setKeySize(32)
        assertEquals(AesParameters(32, v), h.buildParamsKey())
        // Only sizes 16 and 32 pass; buildParamsKey reports a missing key size or variant with
        // IllegalStateException.
        fails(InvalidAlgorithmParameterException::class.java, "Invalid key size 24") { h.setKeySize(24) }
        fails(ise, "Key size is not set") { TaggedHolder(8, null, v).buildParamsKey() }
        fails(ise, "Variant is not set") { TaggedHolder(8, 16, null).buildParamsKey() }
    }

    // RFC 9180 A.1.1, DHKEM(X25519, HKDF-SHA256): skRm, pkRm, enc and the shared secret.
    @Test fun hpkeKem() {
        val kem = TaggedHolder(Hkdf("HmacSha256"))
        val keys = TaggedHolder(0,
            KeyBytes(hex.parseHex("4612c550263fc8ad58375df3f557aac531d26850903e55a9f23f21d8534e8ac8")),
            KeyBytes(hex.parseHex("3948cfe0ad1ddb695d780e59077195da6c56506b027329794ab02bca80815c4d")))
        val enc = hex.parseHex("37fda3567bdbd628e88668c3c8d7e97d1d1253b6d4ea6d44c150f741f1bf4431")
        assertEquals("fe0e18c9f024ce43799ae393c7e8fe8fce9d218875e8227b0187c04e7d2ea1fc", hex.formatHex(kem.decapsulate(enc, keys)))
        assertArrayEquals(byteArrayOf(0, 0x20), kem.getKemId())
    }

    @Test fun hpkeKemIdErrors() {
        // HmacSha384 is rejected at the KEM id step, HmacMd5 earlier at the KDF id step, each with
        // its own message.
        fails(ise, "Could not determine HPKE KEM ID") { TaggedHolder(Hkdf("HmacSha384")).getKemId() }
        fails(ise, "Could not determine HPKE KDF ID") { TaggedHolder(Hkdf("HmacMd5")).getKemId() }
    }

    @Test fun prfSplit() {
        val key = ByteArray(32) { it.toByte() }
        val h = TaggedHolder(PrfHmac("HmacSha256", key))
        val mac = Mac.getInstance("HmacSha256").apply { init(SecretKeySpec(key, "HmacSha256")) }
        val small = ByteArray(64) { 1 }
        val big = ByteArray(65) { 1 }
        assertArrayEquals(mac.doFinal(small).copyOf(16), h.compute(small, 16))
        // A 64-byte input equals plain HMAC truncated to 16 bytes, while a 65-byte one matches the
        // secondary object's compute, so the path depends on input length.
        assertArrayEquals((h.secondary as za_2).compute(big, 16), h.compute(big, 16))
    }
}
