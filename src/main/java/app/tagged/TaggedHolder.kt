/*
 * Packs many unrelated helpers into one class: an integer kind picks the role, and two untyped
 * slots, primary and secondary, hold that role's state. Each constructor fills the slots for one
 * role, and each method casts them to the types its role expects. A method called on a holder
 * built for a different kind can fail on those casts. The roles include building Firebase users
 * and linking credentials, setting up and caching a storage crypto keyset, HPKE key decapsulation
 * and PRF evaluation, and turning callable-function HTTP replies into task results. Others manage
 * a playback wake lock, assemble media renderers, and route Flutter platform-view calls between
 * two controllers. The companion object holds a lazily created singleton and the last storage
 * crypto helper, shared by every caller.
 */
package app.tagged

import android.content.Context
import android.media.MediaCodec
import android.net.Uri
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.os.PowerManager
import android.text.TextUtils
import android.util.Log
import android.util.SparseIntArray

import audio.AudioCapabilities
import audio.AudioRenderer
import audio.AudioSink
import audio.AudioSinkBuilder
import audio.BufferSizeProvider
import audio.CapabilitiesProvider
import audio.Failures

import auth.Credential
import auth.CredentialRequest
import auth.EmailCredential
import auth.PhoneCredential
import auth.TokenResult

import bridge.Component
import bridge.ComponentSource

import callbacks.ResizeCallback

import channels.ViewRequest
import channels.ViewResize
import channels.ViewTouch
import channels.ViewsHandler

import com.google.android.gms.common.api.Api
import com.google.android.gms.common.api.Status
import com.google.android.gms.common.internal.GmsClient
import com.google.android.gms.internal.firebase_auth_api.AccountRecord
import com.google.android.gms.internal.firebase_auth_api.AeadConfig
import com.google.android.gms.internal.firebase_auth_api.AesParameters
import com.google.android.gms.internal.firebase_auth_api.AndroidKeysetManager
import com.google.android.gms.internal.firebase_auth_api.BackendResponse
import com.google.android.gms.internal.firebase_auth_api.Bytes
import com.google.android.gms.internal.firebase_auth_api.CredentialLinkRequest
import com.google.android.gms.internal.firebase_auth_api.EmailLinkRequest
import com.google.android.gms.internal.firebase_auth_api.EmailPasswordRequest
import com.google.android.gms.internal.firebase_auth_api.EnumRegistry
import com.google.android.gms.internal.firebase_auth_api.ErrorListener
import com.google.android.gms.internal.firebase_auth_api.Hkdf
import com.google.android.gms.internal.firebase_auth_api.HpkeKem
import com.google.android.gms.internal.firebase_auth_api.HpkeUtil
import com.google.android.gms.internal.firebase_auth_api.IdTokenParser
import com.google.android.gms.internal.firebase_auth_api.JcaX25519
import com.google.android.gms.internal.firebase_auth_api.KeyBytes
import com.google.android.gms.internal.firebase_auth_api.KeyTemplate
import com.google.android.gms.internal.firebase_auth_api.LinkRequest
import com.google.android.gms.internal.firebase_auth_api.OAuthTokens
import com.google.android.gms.internal.firebase_auth_api.PhoneAuthSetup
import com.google.android.gms.internal.firebase_auth_api.PhoneRequest
import com.google.android.gms.internal.firebase_auth_api.Prf
import com.google.android.gms.internal.firebase_auth_api.PrfHmac
import com.google.android.gms.internal.firebase_auth_api.PrimitiveConstructor
import com.google.android.gms.internal.firebase_auth_api.PrimitiveConstructorIndex
import com.google.android.gms.internal.firebase_auth_api.ProviderRecord
import com.google.android.gms.internal.firebase_auth_api.RegistryBuilder
import com.google.android.gms.internal.firebase_auth_api.RequestRunner
import com.google.android.gms.internal.firebase_auth_api.ResponseListener
import com.google.android.gms.internal.firebase_auth_api.SignInCallback
import com.google.android.gms.internal.firebase_auth_api.StatusException
import com.google.android.gms.internal.firebase_auth_api.TokenResponse
import com.google.android.gms.internal.firebase_auth_api.X25519
import com.google.android.gms.internal.firebase_auth_api.p3
import com.google.android.gms.internal.firebase_auth_api.za_2
import com.google.android.gms.tasks.Continuation
import com.google.android.gms.tasks.Task
import com.google.android.gms.tasks.TaskCompletionSource
import com.google.android.gms.tasks.Tasks
import com.google.firebase.auth.FirebaseAuth

import common.Checks
import common.Processor

import core.App

import flow.Collector
import flow.ForwardingCollector
import flow.Stream

import functions.CallResult
import functions.ErrorCode
import functions.FunctionsError

import holders.ValueHolder

import image.ImageRenderer

import io.flutter.embedding.engine.FlutterJNI
import io.flutter.plugin.platform.PlatformViewsAccessibilityDelegate
import io.flutter.plugin.platform.q_2
import io.flutter.plugin.platform.r_2
import io.flutter.view.AccessibilityBridge

import java.io.IOException
import java.io.InterruptedIOException
import java.security.GeneralSecurityException
import java.security.InvalidAlgorithmParameterException
import java.security.InvalidKeyException
import java.security.NoSuchAlgorithmException
import java.util.Arrays
import java.util.Collections
import java.util.concurrent.Executor

import javax.crypto.BadPaddingException
import javax.crypto.IllegalBlockSizeException
import javax.crypto.Mac
import javax.crypto.ShortBufferException

import kotlin.jvm.internal.Ref

import logging.Reports

import mapping.StatusCodes

import media.MediaLog

import messaging.RpcClient
import messaging.RpcExecutors

import metadata.MetadataRenderer

import motion.MotionRenderer

import okhttp3.Call
import okhttp3.Callback
import okhttp3.Response
import okhttp3.ResponseBody

import org.json.JSONException
import org.json.JSONObject

import processing.ProcessorChain

import render.EventListener
import render.Renderer

import resume.Resumable

import serial.Helpers

import session.ErrorCallback
import session.ResultCallback
import session.User
import session.UserInfo
import session.UserMetadata

import shared.ContextHolder
import shared.Require

import status.StatusFactory

import support.ApiAvailability
import support.CodecFactory

import suspension.SuspendState

import text.DecoderFactory
import text.Faults
import text.TextRenderer

import transform.ValueMapper

import unit.Done

import util.Converters

import video.VideoRenderer
import video.VideoRendererBuilder

import views.EmbeddedView

/**
 * A single helper class using tagged constructors to represent multiple uses.
 * Each usage is tagged with an integer kind.
 */
class TaggedHolder : Component,
        Stream,
        HpkeKem,
        Prf,
        ResponseListener,
        Continuation<Any?, Any?>,
        Callback,
        PlatformViewsAccessibilityDelegate,
        ViewsHandler {

    /**
     * Role selector. onError, then, onResponse(BackendResponse) and toString branch on it
     * directly; the other methods depend on it only through what the constructor put into the
     * slots.
     */
    @JvmField
    val kind: Int

    /**
     * First untyped slot. Its type depends on kind: for example a SparseIntArray for kind 28, an
     * Hkdf for kind 13, a Context for kind 25, or a TaskCompletionSource for the HTTP callback
     * role.
     */
    @JvmField
    var primary: Any? = null

    /**
     * Second untyped slot, paired with primary. Some methods fill it lazily, for example the
     * cached permission flag, the unmodifiable map snapshot and the wake lock.
     */
    @JvmField
    var secondary: Any? = null

    /**
     * Kind-only constructor. Kind 18 gets a single map in primary, used by
     * registerPrimitiveConstructor and getUnmodifiableMap. Kind 28 gets an empty version cache
     * plus the availability checker that resolveCachedIndex needs. Any other kind gets two empty
     * maps.
     */
    constructor(kind: Int) {
        this.kind = kind
        when (kind) {
            18 -> primary = HashMap<Any?, Any?>()
            28 -> {
                val availability = ApiAvailability.INSTANCE
                primary = SparseIntArray()
                secondary = availability
            }
            else -> {
                primary = HashMap<Any?, Any?>()
                secondary = HashMap<Any?, Any?>()
            }
        }
    }

    /**
     * Leaves both slots null, so methods that fill a slot lazily (permission checks, wake lock,
     * key size) start from a clean state.
     */
    constructor(kind: Int, marker: Boolean) {
        this.kind = kind
    }

    /**
     * The argument order is reversed relative to the slots: the first parameter goes to secondary
     * and the second to primary.
     */
    constructor(second: Any?, first: Any?, kind: Int, marker: Boolean) {
        this.kind = kind
        primary = first
        secondary = second
    }

    // kind 9
    constructor(cryptKeysManager: ErrorListener?, storage: SignInCallback?, cryptEncrypter: ErrorListener?) {
        kind = 9
        primary = storage
        secondary = cryptEncrypter
    }

    // kind 13
    constructor(variant: Hkdf?) {
        kind = 13
        primary = variant
        secondary = try {
            p3.F()
        } catch (e: GeneralSecurityException) {
            JcaX25519(7)
        }
    }

    // kind 27
    constructor(owner: Any?) {
        kind = 27
        secondary = owner
        primary = ArrayList<Any?>()
    }

    // kind 6
    constructor(name: String?, converters: Converters?, api: Api?) {
        kind = 6
        secondary = name
        primary = converters
    }

    /**
     * General constructor taking kind and both slot values in slot order. getStorageCryptoHelper
     * uses it with kind 24, storing the identifier in primary so later calls can compare against
     * it.
     */
    constructor(kind: Int, first: Any?, second: Any?) {
        this.kind = kind
        primary = first
        secondary = second
    }

    // kind 15
    constructor(registry: EnumRegistry) {
        kind = 15
        primary = HashMap(registry.enumToValue)
        secondary = HashMap(registry.valueToEnum)
    }

    // kind 4
    constructor(source: ComponentSource?) {
        kind = 4
        val prf = za_2(3)
        primary = source
        secondary = prf
    }

    // kind 25 or plain context holder
    constructor(context: Context?, kind: Int) {
        this.kind = kind
        when (kind) {
            25 -> {
                this.primary = context
                this.secondary = CodecFactory(context, false)
            }
            else -> {
                this.primary = context
            }
        }
    }

    // kind 23
    constructor(cryptoInfo: MediaCodec.CryptoInfo?) {
        kind = 23
        primary = cryptoInfo
        secondary = MediaCodec.CryptoInfo.Pattern(0, 0)
    }

    companion object {
        /**
         * Process-wide singleton, created on first getInstance call.
         */
        @JvmField
        var instance: TaggedHolder? = null

        /**
         * Last storage crypto helper built. It is reused while callers keep asking for the same
         * identifier.
         */
        @JvmField
        var cachedHelper: TaggedHolder? = null

        /**
         * Synchronized so that concurrent first calls create only one instance. The holder uses
         * the kind 0 flag constructor with both slots null.
         */
        @JvmStatic
        @Synchronized
        fun getInstance(): TaggedHolder {
            if (instance == null) {
                val holder = TaggedHolder(0, false)
                holder.primary = null
                holder.secondary = null
                instance = holder
            }
            return instance!!
        }

        /**
         * Returns a registry builder whose constructor and wrapper maps start out empty.
         */
        @JvmStatic
        fun buildParams(): RegistryBuilder {
            val params = RegistryBuilder()
            params.constructors = HashMap<Any?, Any?>()
            params.wrappers = HashMap<Any?, Any?>()
            return params
        }

        @JvmStatic
        fun buildUser(app: App, account: AccountRecord): User {
            Require.notNull(app)
            Require.notNull(account)
            val list = ArrayList<UserInfo>()
            val info = UserInfo()
            Require.notEmpty("firebase")
            val localId = account.localId
            Require.notEmpty(localId)
            info.uid = localId
            info.providerId = "firebase"
            info.email = account.email
            info.displayName = account.displayName
            // An empty or null photo URL yields no Uri, and then both photo fields are left unset.
            val uri: Uri? = if (!TextUtils.isEmpty(account.photoUrl)) {
                Uri.parse(account.photoUrl)
            } else {
                null
            }
            if (uri != null) {
                info.photoUrl = uri.toString()
                info.photoUri = uri
            }
            info.isEmailVerified = account.emailVerified
            info.rawUserInfo = null
            info.phoneNumber = account.phoneNumber
            list.add(info)
            // A null or empty provider list leaves just the single firebase entry.
            val providers = account.providers.list
            if (providers != null && !providers.isEmpty()) {
                for (i in 0 until providers.size) {
                    val provider = providers[i] as ProviderRecord
                    val providerInfo = UserInfo()
                    Require.notNull(provider)
                    providerInfo.uid = provider.uid
                    val providerId = provider.providerId
                    Require.notEmpty(providerId)
                    providerInfo.providerId = providerId
                    providerInfo.displayName = provider.displayName
                    val photoUrl = provider.photoUrl
                    val providerUri: Uri? = if (!TextUtils.isEmpty(photoUrl)) {
                        Uri.parse(photoUrl)
                    } else {
                        null
                    }
                    if (providerUri != null) {
                        providerInfo.photoUrl = providerUri.toString()
                        providerInfo.photoUri = providerUri
                    }
                    providerInfo.email = provider.email
                    providerInfo.phoneNumber = provider.phoneNumber
                    // Provider entries are always marked unverified, whatever the account's own
                    // emailVerified flag says.
                    providerInfo.isEmailVerified = false
                    providerInfo.rawUserInfo = provider.rawUserInfo
                    list.add(providerInfo)
                }
            }
            val user = User(app, list)
            val lastSignIn = account.lastLoginAt
            val creation = account.createdAt
            // UserMetadata receives the last sign-in time first and the creation time second.
            user.metadata = UserMetadata(lastSignIn, creation)
            user.isNewUser = account.isNewUser
            user.defaultCredential = account.defaultCredential
            user.setMultiFactorInfo(Converters.toMultiFactorInfo(account.mfaInfo))
            val passkeys = account.passkeys
            // A null passkey list becomes an empty list, so callers never see null here.
            user.passkeys = passkeys ?: ArrayList<Any?>()
            return user
        }

        @JvmStatic
        @Throws(IOException::class, GeneralSecurityException::class)
        fun buildCryptoKeyset(context: Context?, identifier: String): p3? {
            val builder = AndroidKeysetManager()
            val keysetName = "com.google.firebase.auth.api.crypto.".plus(identifier)
            if (context != null) {
                builder.context = context
                builder.keysetName = "StorageCryptoKeyset"
                builder.prefFileName = keysetName
                builder.keyTemplate = KeyTemplate.AES256
                val keyUri = "android-keystore://firebear_main_key_id_for_storage_crypto.".plus(identifier)
                if (keyUri.startsWith("android-keystore://")) {
                    builder.masterKeyUri = keyUri
                    return builder.build()
                }
                Failures.argument("key URI must start with android-keystore://")
                return null
            }
            // A null context is reported through Failures.argument, and the method returns null if
            // that call returns.
            Failures.argument("need an Android context")
            return null
        }

        // cached storage helper
        @JvmStatic
        fun getStorageCryptoHelper(context: Context, identifier: String): TaggedHolder {
            val cached = cachedHelper
            if (cached == null || (cached.primary as String) != identifier) {
                var cryptoHelper: p3?
                try {
                    AeadConfig.register()
                    cryptoHelper = buildCryptoKeyset(context, identifier)
                } catch (e: GeneralSecurityException) {
                    Reports.log("Exception encountered during crypto setup:\n", e.message, "FirebearStorageCryptoHelper")
                    // A security failure triggers a single retry after the stored keyset is
                    // deleted. An I/O failure gives up at once with a null helper.
                    cryptoHelper = handleSetupFailure(context, identifier, e)
                } catch (e: IOException) {
                    Reports.log("Exception encountered during crypto setup:\n", e.message, "FirebearStorageCryptoHelper")
                    cryptoHelper = null
                }
                // The result is cached even when the helper is null, so a failed setup is not
                // retried until a different identifier is requested.
                cachedHelper = TaggedHolder(24, identifier, cryptoHelper)
            }
            return cachedHelper!!
        }

        // drops the stored keyset and retries once after a crypto failure
        private fun handleSetupFailure(context: Context, identifier: String, e: Throwable): p3? {
            var cryptoHelper: p3? = null
            if (e is GeneralSecurityException) {
                val prefs = context.getSharedPreferences("com.google.firebase.auth.api.crypto.".plus(identifier), 0)
                val editor = prefs.edit()
                editor.remove("StorageCryptoKeyset").apply()
                try {
                    cryptoHelper = buildCryptoKeyset(context, identifier)
                } catch (e: GeneralSecurityException) {
                    Reports.log("Exception encountered during second attempt to crypto setup:\n", e.message, "FirebearStorageCryptoHelper")
                    cryptoHelper = null
                } catch (e: IOException) {
                    Reports.log("Exception encountered during second attempt to crypto setup:\n", e.message, "FirebearStorageCryptoHelper")
                    cryptoHelper = null
                }
            }
            return cryptoHelper
        }

        @JvmStatic
        fun updateWakeLock(holder: TaggedHolder, enabled: Boolean, stayAwake: Boolean) {
            synchronized(holder) {
                // The lock is created lazily, only when enabling. It is skipped if the WAKE_LOCK
                // permission is not granted (a result other than 0, PERMISSION_GRANTED) or if
                // there is no PowerManager.
                if (enabled && (holder.secondary as PowerManager.WakeLock?) == null) {
                    if ((holder.primary as Context).checkSelfPermission("android.permission.WAKE_LOCK") != 0) {
                        MediaLog.warn("WakeLockManager",
                            "WAKE_LOCK permission not granted, can't acquire wake lock for playback")
                        return
                    }
                    val powerManager = (holder.primary as Context).getSystemService("power") as PowerManager?
                    if (powerManager == null) {
                        MediaLog.warn("WakeLockManager", "PowerManager is null, therefore not creating the WakeLock.")
                        return
                    }
                    // Level 1 is PARTIAL_WAKE_LOCK. With reference counting off, a single release
                    // undoes any number of earlier acquires.
                    val lock = powerManager.newWakeLock(1, "ExoPlayer:WakeLockManager")
                    holder.secondary = lock
                    lock.setReferenceCounted(false)
                }
                // If there is still no lock, for example when disabling before one was ever
                // created or after a permission failure, there is nothing to release.
                val lock = holder.secondary as PowerManager.WakeLock? ?: return
                // The lock is held only when both enabled and stayAwake are true. Every other
                // combination releases it.
                if (enabled && stayAwake) {
                    lock.acquire()
                } else {
                    lock.release()
                }
            }
        }
    }

    /**
     * Caches the permission result in secondary after the first check, and returns that cached
     * value on later calls even if the context differs. Level 3 is Log.DEBUG, so the warning is
     * logged only when debug logging is on for that tag.
     */
    fun hasNetworkStatePermission(context: Context): Boolean {
        if (secondary as Boolean? == null) {
            secondary = context.checkCallingOrSelfPermission("android.permission.ACCESS_NETWORK_STATE") == 0
        }
        if (!(secondary as Boolean) && Log.isLoggable("FirebaseInstanceId", 3)) {
            Log.d("FirebaseInstanceId",
                "Missing Permission: android.permission.ACCESS_NETWORK_STATE this should normally be included by the manifest merger, but may needed to be manually added to your manifest")
        }
        return secondary as Boolean
    }

    /**
     * Same caching scheme as the network-state check, but stored in primary and for the WAKE_LOCK
     * permission.
     */
    fun hasWakeLockPermission(context: Context): Boolean {
        if (primary as Boolean? == null) {
            primary = context.checkCallingOrSelfPermission("android.permission.WAKE_LOCK") == 0
        }
        if (!(primary as Boolean) && Log.isLoggable("FirebaseInstanceId", 3)) {
            Log.d("FirebaseInstanceId",
                "Missing Permission: android.permission.WAKE_LOCK this should normally be included by the manifest merger, but may needed to be manually added to your manifest")
        }
        return primary as Boolean
    }

    /**
     * Kind 28 only. The client's minimum APK version is the cache key, and a cached value other
     * than -1 is returned directly.
     */
    fun resolveCachedIndex(context: Context, client: GmsClient): Int {
        Require.notNull(context)
        Require.notNull(client)
        val key: Int = client.minApkVersion()
        val cache = primary as SparseIntArray
        val cached = synchronized(cache) {
            cache.get(key, -1)
        }
        if (cached != -1) {
            return cached
        }
        val index = primary as SparseIntArray
        synchronized(index) {
            // Starts from 0 (available). For example, if the cache holds {20: 0} and the key is
            // 15, then key 20 is greater than 15 and maps to 0, so 15 is recorded as 0 without a
            // check.
            var result = 0
            var i = 0
            // a higher version already marked available means this one is too
            while (true) {
                if (i >= index.size()) {
                    result = -1
                    break
                }
                val keyIndex = index.keyAt(i)
                if (keyIndex > key && index.get(keyIndex) == 0) {
                    break
                }
                i++
            }
            // Only when no higher version is marked available does the real availability check
            // run. Its result is then cached under this key, failures included.
            if (result == -1) {
                result = (secondary as ApiAvailability).check(context, key)
            }
            index.put(key, result)
            return result
        }
    }

    @Throws(GeneralSecurityException::class)
    fun toProtoValue(e: Enum<*>): Any {
        val obj: Any = (primary as Map<Any?, Any?>)[e] ?: throw GeneralSecurityException("Unable to convert proto enum: $e")
        return obj
    }

    @Throws(GeneralSecurityException::class)
    fun toEnumValue(obj: Any?): Enum<*> {
        val e = (secondary as Map<Any?, Any?>)[obj] as Enum<*>? ?: throw GeneralSecurityException("Unable to convert object enum: $obj")
        return e
    }

    @Throws(InvalidAlgorithmParameterException::class)
    fun setKeySize(size: Int) {
        if (size != 16 && size != 32) {
            throw InvalidAlgorithmParameterException(
                String.format("Invalid key size %d; only 16-byte and 32-byte AES keys are supported", size))
        }
        primary = size
    }

    @Throws(GeneralSecurityException::class)
    override fun decapsulate(serverPublicKey: ByteArray, context: TaggedHolder): ByteArray {
        val dhResult = (secondary as X25519).computeSharedSecret((context.primary as KeyBytes).bytes(), serverPublicKey)
        val kemContext = Bytes.concat(serverPublicKey, (context.secondary as KeyBytes).bytes())
        val suiteId = Bytes.concat(HpkeUtil.KEM, HpkeUtil.KEM_ID)
        val kdf = primary as Hkdf
        val mac = Mac.getInstance(kdf.macAlgorithm)
        val macLen = mac.macLength
        return kdf.expand(macLen,
            kdf.extract(Bytes.concat(HpkeUtil.HPKE_V1, suiteId, "eae_prk".toByteArray(Charsets.UTF_8), dhResult), null),
            Bytes.concat(HpkeUtil.intToByteArray(2, macLen), HpkeUtil.HPKE_V1, suiteId, "shared_secret".toByteArray(Charsets.UTF_8), kemContext))
    }

    /**
     * Maps the KDF's MAC algorithm to a KDF id. Only the SHA-256 id is accepted, and then the
     * method returns the fixed KEM id. For example, "HmacSha384" maps to the SHA-384 id and then
     * fails the second check.
     */
    override fun getKemId(): ByteArray? {
        val digestId = (primary as Hkdf).macAlgorithm
        val kdfId = when (digestId) {
            "HmacSha256" -> HpkeUtil.HKDF_SHA256_ID
            "HmacSha384" -> HpkeUtil.HKDF_SHA384_ID
            "HmacSha512" -> HpkeUtil.HKDF_SHA512_ID
            else -> {
                Faults.fail("Could not determine HPKE KDF ID")
                return null
            }
        }
        if (!Arrays.equals(kdfId, HpkeUtil.HKDF_SHA256_ID)) {
            Faults.fail("Could not determine HPKE KEM ID")
            return null
        }
        return HpkeUtil.KEM_ID
    }

    /**
     * Both setKeySize (which fills primary) and a variant in secondary must be set first.
     * Whichever is missing is reported, and the method returns null if the report returns.
     */
    fun buildParamsKey(): AesParameters? {
        val keySize = primary as Int?
        if (keySize != null) {
            val variant = secondary as Hkdf?
            if (variant != null) {
                return AesParameters(keySize, variant)
            } else {
                Faults.fail("Variant is not set")
            }
        } else {
            Faults.fail("Key size is not set")
        }
        return null
    }

    /**
     * Builds a read-only snapshot of primary once and then keeps returning it. Entries registered
     * after the first call do not appear in the snapshot. Synchronized so that concurrent first
     * calls build a single snapshot.
     */
    @Synchronized
    fun getUnmodifiableMap(): Map<*, *> {
        if (secondary as Map<*, *>? == null) {
            secondary = Collections.unmodifiableMap(HashMap(primary as HashMap<Any?, Any?>))
        }
        return secondary as Map<*, *>
    }

    @Throws(GeneralSecurityException::class)
    fun registerPrimitiveConstructor(primitiveConstructor: PrimitiveConstructor?) {
        val map = primary as HashMap<Any?, Any?>
        if (primitiveConstructor != null) {
            val newKey = PrimitiveConstructorIndex(primitiveConstructor.keyClass, primitiveConstructor.primitiveClass)
            if (map.containsKey(newKey)) {
                val existingValue = map[newKey] as PrimitiveConstructor
                if (existingValue != primitiveConstructor || primitiveConstructor != existingValue) {
                    throw GeneralSecurityException("Attempt to register non-equal PrimitiveConstructor object for already existing object of type: $newKey")
                }
                return
            }
            map[newKey] = primitiveConstructor
            return
        }
        throw NullPointerException("primitive constructor must be non-null")
    }

    /**
     * Appends "param=value" to the kind 27 list. For example, appendParam(3, "x") adds "x=3". A
     * null value is rendered as "null".
     */
    fun appendParam(value: Any?, param: String) {
        val oamp_length: Int = param.length
        val o_value: String = value.toString()
        val res_total_length = oamp_length + 1 + o_value.length
        val resultString = StringBuilder(res_total_length)
            .append(param)
            .append("=")
            .append(o_value)
            .toString()
        (primary as ArrayList<Any?>).add(resultString)
    }

    fun clear() {
        primary = null
        secondary = null
    }

    /**
     * Requires a kind 25 holder, whose secondary is the codec factory shared by the video and
     * audio renderers. Renderers are returned in a fixed order: video, then audio, text, metadata,
     * motion and image.
     */
    fun createRenderers(
        eventHandler: Handler,
        videoRendererEventListener: EventListener,
        audioRendererEventListener: EventListener,
        textRendererOutput: EventListener,
        metadataRendererOutput: EventListener
    ): Array<Renderer> {
        val renderersList = ArrayList<Renderer>()
        val context = primary as Context?
        val videoBuilder = VideoRendererBuilder(context)
        val codecFactory = secondary as CodecFactory
        videoBuilder.codecFactory = codecFactory
        videoBuilder.joiningTimeMs = 5000L
        videoBuilder.eventHandler = eventHandler
        videoBuilder.eventListener = videoRendererEventListener
        videoBuilder.maxDroppedFrames = 50
        // Each builder may be used once. The event handler and listener must be either both set or
        // both unset, otherwise the state check fails.
        Checks.state(!videoBuilder.built)
        val videoEventHandler = videoBuilder.eventHandler
        Checks.state(videoEventHandler == null && videoBuilder.eventListener == null
                || videoEventHandler != null && videoBuilder.eventListener != null)
        videoBuilder.built = true
        renderersList.add(VideoRenderer(videoBuilder))

        // The audio sink builder is marked as built before it is configured. A missing processor
        // chain becomes an empty one.
        val sinkBuilder = AudioSinkBuilder(context)
        Checks.state(!sinkBuilder.built)
        sinkBuilder.built = true
        if (sinkBuilder.processorChain == null) {
            sinkBuilder.processorChain = ProcessorChain(arrayOf<Processor>())
        }
        val capabilitiesProvider = sinkBuilder.capabilitiesProvider
        val contextHolder = sinkBuilder.contextHolder
        // Without a capabilities provider, the method creates one from a context holder and buffer
        // sizes, filling defaults for any that are missing.
        if (capabilitiesProvider == null) {
            if (contextHolder == null) {
                sinkBuilder.contextHolder = ContextHolder(context, 6)
            }
            if (sinkBuilder.bufferSizes == null) {
                sinkBuilder.bufferSizes = BufferSizeProvider.DEFAULT
            }
            val settings = ValueHolder(context, 20)
            // The builder's own capabilities are used only when there is no context. With a
            // context they are ignored.
            val capabilities: AudioCapabilities? = if (context != null) null else sinkBuilder.capabilities
            val settingsContext = settings.first as Context?
            if (settingsContext == null) {
                settings.fourth = capabilities
            }
            val holder = sinkBuilder.contextHolder
            settings.second = holder
            settings.third = sinkBuilder.bufferSizes
            if (holder == null) {
                settings.second = ContextHolder(settingsContext, 6)
            }
            sinkBuilder.capabilitiesProvider = CapabilitiesProvider(settings)
        } else {
            // A caller-supplied capabilities provider must not be combined with a context holder
            // or buffer sizes.
            Checks.state(contextHolder == null)
            Checks.state(sinkBuilder.bufferSizes == null)
        }
        val audioSink = AudioSink(sinkBuilder)
        val rendererContext = primary as Context?
        renderersList.add(AudioRenderer(rendererContext, codecFactory, eventHandler, audioRendererEventListener, audioSink))

        // Text and metadata renderers deliver output on the event handler's looper.
        val looper: Looper = eventHandler.looper
        renderersList.add(TextRenderer(textRendererOutput, looper))

        val metadataLooper: Looper = eventHandler.looper
        renderersList.add(MetadataRenderer(metadataRendererOutput, metadataLooper))
        renderersList.add(MetadataRenderer(metadataRendererOutput, metadataLooper))

        renderersList.add(MotionRenderer())

        renderersList.add(ImageRenderer(DecoderFactory(context)))

        return renderersList.toTypedArray()
    }

    /**
     * Completes the pending call's task with an error. Interrupted I/O, which includes socket
     * timeouts, maps to DEADLINE_EXCEEDED. Any other I/O failure maps to INTERNAL.
     */
    override fun onFailure(call: Call, e: IOException) {
        val source = primary as TaskCompletionSource<*>
        if (e is InterruptedIOException) {
            source.setException(FunctionsError("DEADLINE_EXCEEDED", ErrorCode.DEADLINE_EXCEEDED, e))
            return
        }
        source.setException(FunctionsError("INTERNAL", ErrorCode.INTERNAL, e))
    }

    @Throws(IOException::class)
    override fun onResponse(call: Call, response: Response) {
        val source = primary as TaskCompletionSource<Any?>

        val statusCode = response.code
        var finalCallStatus = StatusCodes.fromHttpStatus(statusCode)

        val body: ResponseBody = response.body!!
        val responseBody = body.string()

        var finalStatus = finalCallStatus.name
        var writtenDetails: Any? = null

        try {
            val jsonObject = JSONObject(responseBody).getJSONObject("error")

            if (jsonObject.opt("status") is String) {
                val statusValue = jsonObject.getString("status")
                finalCallStatus = ErrorCode.valueOf(statusValue)
                finalStatus = finalCallStatus.name
            }

            if (jsonObject.opt("message") is String) {
                val m = jsonObject.getString("message")
                if (m.length > 0) {
                    finalStatus = jsonObject.getString("message")
                }
            }

            val details = jsonObject.opt("details")
            if (details != null) {
                // the raw details are kept if decoding them fails
                writtenDetails = details
                writtenDetails = Helpers.decode(details)
            }
        } catch (e: IllegalArgumentException) {
            finalStatus = "INTERNAL"
            finalCallStatus = ErrorCode.INTERNAL
        } catch (jsonException: JSONException) {
            // no structured error body; the status derived from the HTTP code stands
        }

        // Any code other than OK fails the task, even when the body also carries data.
        val status: FunctionsError? = if (finalCallStatus != ErrorCode.OK) {
            FunctionsError(finalStatus, finalCallStatus, writtenDetails)
        } else
            null

        if (status != null) {
            source.setException(status)
            return
        }

        val json = try {
            JSONObject(responseBody)
        } catch (e: JSONException) {
            source.setException(
                FunctionsError("Response is not valid JSON object.", ErrorCode.INTERNAL, e)
            )
            return
        }

        // A successful body must contain "data", with "result" checked as the fallback. For
        // example, {"result": 5} succeeds with 5 decoded. A body with neither field fails with
        // INTERNAL.
        var responseData: Any? = json.opt("data")
        if (responseData == null) {
            responseData = json.opt("result")
        }
        if (responseData == null) {
            source.setException(
                FunctionsError(
                    "Response is missing data field.",
                    ErrorCode.INTERNAL,
                    null as Any?
                )
            )
            return
        }

        source.setResult(CallResult(Helpers.decode(responseData)))
    }

    /**
     * Kind 8 turns the message into a status and fails the sign-in callback. Every other kind
     * forwards the raw message to the error listener in secondary.
     */
    override fun onError(message: String?) {
        if (kind == 8) {
            val status = StatusFactory.fromCode(message)
            (primary as SignInCallback).onFailure(status)
        } else {
            (secondary as ErrorListener).onError(message)
        }
    }

    /**
     * For kind 20, a successful result bundle that contains "google.messenger" causes the request
     * options to be sent again through the client, and that chained task is returned. Otherwise
     * the original task is returned unchanged.
     */
    override fun then(task: Task<Any?>): Any? {
        if (kind == 20) {
            val client = primary as RpcClient
            val options = secondary as Bundle
            var resultTask: Task<*> = task
            if (task.isSuccessful) {
                val responsesExtra = task.result as Bundle?
                if (responsesExtra != null && responsesExtra.containsKey("google.messenger")) {
                    resultTask = client.send(options).onSuccessTask(RpcExecutors.DEFAULT, Helpers.SUCCESS_CONTINUATION)
                }
            }
            return resultTask
        } else {
            // For every other kind, reading task.result requires a successful task. The token is
            // then used to link the credential request through the FirebaseAuth instance of the
            // user's app.
            val tokenResult = task.result as TokenResult
            val authService = FirebaseAuth.getInstance(App.byName((secondary as User).appName))
            val credRequest = primary as CredentialRequest
            val token = tokenResult.token
            Require.notNull(token)
            return authService.linkWithToken(credRequest, token)
        }
    }

    /**
     * Only kind 27 builds a custom string. For example, an owner class named Foo with entries
     * "x=3" and "z=y" gives "Foo{x=3, z=y}".
     */
    override fun toString(): String {
        return if (kind != 27)
            super.toString()
        else {
            val result = StringBuilder(100)
            result.append(secondary!!.javaClass.simpleName)
            result.append('{')
            val entries = primary as ArrayList<*>
            val length = entries.size
            for (i in 0 until length) {
                result.append(entries[i] as String)
                if (i < length - 1) {
                    result.append(", ")
                }
            }
            return result.append('}').toString()
        }
    }

    /**
     * Wraps the collector so that values pass through the mapper in secondary, then delegates to
     * primary's collect. The suspension marker is passed back unchanged so the caller can suspend.
     * Any other outcome reports completion.
     */
    override fun collect(collector: Collector, continuation: Resumable): Any? {
        val ref = Ref.ObjectRef<Any?>()
        val wrapped = ForwardingCollector(ref, collector, secondary as ValueMapper)
        val work = (primary as za_2).collect(wrapped, continuation)
        if (work === SuspendState.COROUTINE_SUSPENDED) {
            return work
        }
        return Done.INSTANCE
    }

    /**
     * Routing rule shared by the platform-view methods: if secondary's l finds the view id, the
     * call goes to secondary's H. Otherwise it goes to primary's N.
     */
    override fun onTouch(touch: ViewTouch) {
        val controller = secondary as q_2
        if (controller.l(touch.viewId) != null) {
            controller.H.j(touch)
            return
        }
        (primary as r_2).N.onTouch(touch)
    }

    override fun setDirection(i: Int, i1: Int) {
        val controller = secondary as q_2
        if (controller.l(i) != null) {
            controller.H.f(i, i1)
            return
        }
        (primary as r_2).N.setDirection(i, i1)
    }

    /**
     * Returns false for ids that secondary knows, and otherwise defers to primary.
     */
    override fun g(i: Int): Boolean {
        if ((secondary as q_2).l(i) != null) {
            return false
        }
        return (primary as r_2).g(i)
    }

    override fun clearFocus(i: Int) {
        val controller = secondary as q_2
        if (controller.l(i) != null) {
            controller.H.o(i)
            return
        }
        (primary as r_2).N.clearFocus(i)
    }

    override fun dispose(i: Int) {
        val controller = secondary as q_2
        if (controller.l(i) != null) {
            controller.H.r(i)
            return
        }
        (primary as r_2).N.dispose(i)
    }

    /**
     * Creation always goes through secondary, while layer and texture creation below always go
     * through primary.
     */
    override fun createPlatformView(request: ViewRequest) {
        (secondary as q_2).H.e(request)
    }

    override fun createForPlatformViewLayer(request: ViewRequest) {
        (primary as r_2).N.createForPlatformViewLayer(request)
    }

    /**
     * Offsets for ids that secondary knows are dropped.
     */
    override fun offset(i: Int, i2: Double, i3: Double) {
        if ((secondary as q_2).l(i) != null) {
            return
        }
        (primary as r_2).N.offset(i, i2, i3)
    }

    override fun createForTexture(request: ViewRequest): Long {
        val renderer = primary as r_2
        return renderer.N.createForTexture(request)
    }

    @Throws(
        InvalidAlgorithmParameterException::class,
        InvalidKeyException::class,
        NoSuchAlgorithmException::class,
        BadPaddingException::class,
        IllegalBlockSizeException::class,
        ShortBufferException::class
    )
    /**
     * Inputs of 64 bytes or fewer use the HMAC-based PRF in primary, and longer inputs go to
     * secondary. For example, a 65-byte input goes to secondary.
     */
    override fun compute(data: ByteArray, outputLength: Int): ByteArray {
        if (data.size <= 64) {
            return (primary as PrfHmac).compute(data, outputLength)
        }
        return (secondary as za_2).compute(data, outputLength)
    }

    /**
     * Gives the same accessibility bridge to both primary and secondary.
     */
    override fun c(bridge: AccessibilityBridge) {
        (primary as r_2).z.a = bridge
        (secondary as q_2).y.a = bridge
    }

    /**
     * Stores the flag on the object reached through primary's N.b, not on primary itself.
     */
    override fun synchronizeToNativeViewHierarchy(enabled: Boolean) {
        val controller = (primary as r_2).N.b as r_2
        controller.I = enabled
    }

    /**
     * Forwards the call to primary first, then to secondary.
     */
    override fun p() {
        (primary as r_2).p()
        (secondary as q_2).p()
    }

    /**
     * Resize requests for ids that secondary knows are ignored, and their callback is never
     * invoked here.
     */
    override fun resize(request: ViewResize, callback: ResizeCallback) {
        if ((secondary as q_2).l(request.viewId) != null) {
            return
        }
        (primary as r_2).N.resize(request, callback)
    }

    /**
     * Secondary's view takes priority over primary's for the same id.
     */
    override fun l(i: Int): EmbeddedView? {
        val controller = secondary as q_2
        if (controller.l(i) != null) {
            return controller.l(i)
        }
        return (primary as r_2).l(i)
    }

    /**
     * Kind 8 needs both an id token and a refresh token. It builds Bearer tokens that expire at
     * the time parsed from the id token, and hands them, along with the callback and this holder,
     * to the object in the secondary holder's fourth slot. If either token is empty, the callback
     * fails with the sign-out status.
     */
    override fun onResponse(e: BackendResponse) {
        if (kind == 8) {
            val callback = primary as SignInCallback
            val tokenResponse = e as TokenResponse
            if (!TextUtils.isEmpty(tokenResponse.idToken) && !TextUtils.isEmpty(tokenResponse.refreshToken)) {
                val expiryTime = IdTokenParser.expiresAt(tokenResponse.idToken)
                val oAuthCredential = OAuthTokens(tokenResponse.refreshToken, tokenResponse.idToken, expiryTime, "Bearer")
                ((secondary as ValueHolder).fourth as p3).B(oAuthCredential, null, null, false, null, callback, this)
            } else {
                callback.onFailure(StatusFactory.fromCode("INTERNAL_SUCCESS_SIGN_OUT"))
            }
        } else {
            (primary as SignInCallback).onSuccess()
        }
    }

    /**
     * Returns false when secondary has no FlutterJNI, and otherwise reports whether SurfaceControl
     * is enabled.
     */
    override fun s(): Boolean {
        val flutterJni: FlutterJNI = (secondary as q_2).e ?: return false
        return flutterJni.IsSurfaceControlEnabled()
    }

    /**
     * Runs the request on the executor in secondary, giving the runner this holder, the request
     * and a fresh completion source. The source's task is returned at once, before the runner
     * executes.
     */
    fun submitTask(request: LinkRequest): Task<*> {
        val source = TaskCompletionSource<Any?>()
        val executor = secondary as Executor
        val runnable = RequestRunner()
        runnable.holder = this
        runnable.request = request
        runnable.source = source
        executor.execute(runnable)
        return source.task
    }

    /**
     * Refuses to link a provider the user already has, returning a failed task with status code
     * 17015. The callback must also implement ErrorCallback, because each branch casts it to that
     * type.
     */
    fun dispatchCredentialRequest(
        app: App,
        user: User,
        credential: Credential,
        tenantId: String?,
        callback: ResultCallback
    ): Task<*> {

        Require.notNull(app)
        Require.notNull(credential)
        Require.notNull(user)
        Require.notNull(callback)

        val providers = user.providers

        if (providers != null && providers.contains(credential.getProvider()))
            return Tasks.forException(StatusException.of(Status(17015, null, null, null)))

        if (credential is EmailCredential) {
            // An email credential without a sign-in link is sent as an email and password request,
            // together with the tenant id. One with a link is sent as an email link request.
            if (TextUtils.isEmpty(credential.signInLink)) {
                val request = EmailPasswordRequest(credential, tenantId)
                request.app = app
                request.user = user
                request.callback = callback
                request.errorCallback = callback as ErrorCallback
                return submitTask(request)
            }
            val request = EmailLinkRequest(credential)
            request.app = app
            request.user = user
            request.callback = callback
            request.errorCallback = callback as ErrorCallback
            return submitTask(request)
        }

        if (credential is PhoneCredential) {
            // Phone setup is initialized before each phone request is built.
            PhoneAuthSetup.initialize()
            val request = PhoneRequest(credential, 0)
            request.app = app
            request.user = user
            request.callback = callback
            request.errorCallback = callback as ErrorCallback
            return submitTask(request)
        }
        // Any other credential type falls back to the generic link request.
        val submittable = CredentialLinkRequest(credential)
        submittable.app = app
        submittable.user = user
        submittable.callback = callback
        submittable.errorCallback = callback as ErrorCallback

        return submitTask(submittable)
    }
}
