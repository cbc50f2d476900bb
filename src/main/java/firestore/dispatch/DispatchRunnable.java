/*
 * Packs one deferred unit of work into an object that an executor or handler can run. The
 * constructor stores an opcode and three untyped slots, and run() switches on the opcode, casting
 * the slots to the types that branch expects. The branches cover Firebase Auth token fetches,
 * Firestore document reads and writes, batches, index settings, bundle loading, named queries,
 * pipeline RPCs and local mutation writes, Cloud Functions calls, messaging intent handling, audio
 * track release, media-period tracking and transport event scheduling. Many branches block on a
 * Task with Tasks.await and then report to a reply object or completion source. Slot order differs
 * per opcode, so each runnable must be built with exactly the types its case casts to.
 */
package firestore.dispatch;

import android.content.Intent;
import android.media.AudioTrack;
import android.net.Uri;
import android.os.Handler;
import android.util.Log;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.TaskCompletionSource;
import com.google.android.gms.tasks.Tasks;
import com.google.firebase.auth.FirebaseAuth;
import com.google.firebase.firestore.FirebaseFirestore;
import com.google.firebase.firestore.PipelineCall;
import com.google.firebase.firestore.WriteBatch;
import com.google.firebase.messaging.FirebaseMessagingService;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.URL;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.Set;
import java.util.concurrent.Executor;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.TimeUnit;
import java.util.logging.Logger;

import analytics.AnalyticsCollector;
import analytics.MediaPeriodQueueTracker;
import asyncutil.ArgumentCollector;
import asyncutil.ExecutorHolder;
import asyncutil.TaskForwarder;
import audio.AudioTrackReleaser;
import audio.ReleaseNotifier;
import auth.UserIdentity;
import authconvert.AuthConverters;
import authhelpers.AuthHelpers;
import authmodel.AuthUser;
import authresult.TokenResult;
import authutil.AuthErrors;
import backendimpl.DecoratingBackend;
import backends.TransportBackend;
import bundle.BundleElement;
import bundle.BundleLoader;
import bundle.BundleMetadata;
import bundle.BundleReader;
import bundle.BundledQuery;
import bundle.NamedQuery;
import cacheindex.CacheIndexManager;
import callables.CallableRef;
import callables.MethodBuilder;
import callables.MethodDescriptor;
import callbacks.IndexedRunnable;
import callbacks.IndexedSupplier;
import calls.TaskCall;
import channels.EventSinkWrapper;
import collect.ImmutableSeq;
import collect.ListBuilder;
import collect.RegularList;
import common.BackendTarget;
import common.ClientProvider;
import common.TransportEvent;
import firebase.AppHandle;
import firebase.WriteTimestamp;
import firestore.BundleProgress;
import firestore.BundleTask;
import firestore.CacheSettings;
import firestore.DocumentHandle;
import firestore.DocumentResult;
import firestore.ErrorCode;
import firestore.FieldRef;
import firestore.FirestoreConfig;
import firestore.FirestoreError;
import firestore.PersistentCache;
import firestore.PipelineRequest;
import firestore.WriteOptions;
import firestorecore.AsyncEventListener;
import firestorecore.ClientTask;
import firestorecore.FirestoreClientCore;
import firestorecore.ParsedUpdate;
import firestorecore.QueryDefinition;
import firestorecore.StoreComponent;
import firestorecore.TargetDefinition;
import firestoreplugin.DocumentRequest;
import firestoreplugin.FirestoreAppRef;
import firestoreplugin.FirestorePlugin;
import firestoreplugin.IndexManagerRequest;
import firestoreplugin.IndexedCallable;
import firestoreplugin.WriteOperation;
import firestoreplugin.WriteOption;
import firestoreplugin.WriteType;
import firestoreutil.ExecutePipelineRequest;
import firestoreutil.ExecutePipelineResponse;
import firestoreutil.FirestoreHelpers;
import functions.CallOptions;
import functions.CallResult;
import functions.FunctionsClient;
import functionsplugin.FunctionsPlugin;
import handles.CallProvider;
import internals.QueryTarget;
import internals.RendererConfig;
import internals.RendererHost;
import internals.SessionHolder;
import internals.SessionState;
import internals.StreamWriter;
import internals.TrackEntry;
import internals.TrackOverride;
import lambdas.IndexedAction;
import local.AllocatedTarget;
import local.TargetIdGenerator;
import local.TargetPurpose;
import local.TargetRecord;
import local.TargetStore;
import local.WriteResult;
import mediasource.PeriodId;
import model.DocKey;
import mutation.MutationItem;
import mutation.PatchWrite;
import mutation.RemovalMutation;
import mutation.WriteCondition;
import network.HostAndPort;
import persistence.PersistenceRunner;
import playback.PeriodInfo;
import playback.PlayerApi;
import player.PlayerImpl;
import player.PlayerListenerHost;
import protoio.ProtoDefaults;
import protoio.ProtoMarshaller;
import remote.ChannelCore;
import remote.DatastoreCore;
import remote.PipelineCallback;
import remote.RemoteStoreCore;
import replies.ReplyErrors;
import rpc.CallType;
import scheduling.EventScheduler;
import scheduling.ScheduleCallback;
import support.CallableOptions;
import support.ReleaseListener;

// Runs one deferred task, selected by the opcode; the three slots hold the task's arguments.
public final class DispatchRunnable implements Runnable {
    /**
     * Selects the branch in run(). Values 0 to 21 each have their own case, and any other value,
     * negatives included, falls to the default target-allocation branch.
     */
    public final int opcode;
    /**
     * The type of this first slot depends on the opcode. Most Firestore cases put a
     * FirestoreAppRef here, but opcode 2 puts its DocumentRequest here and the app second, so slot
     * order is not uniform.
     */
    public final Object target;
    public final Object argument;
    public final Object callback;
    /**
     * Set only by the opcode-16 constructor. Other opcodes leave it null, and only case 16 reads
     * it.
     */
    private ScheduleCallback scheduleCallback;

    /**
     * The opcode is the last parameter. The slots are stored unchecked, so a wrong type shows up
     * only as a ClassCastException when run() casts it.
     */
    public DispatchRunnable(Object target, Object argument, Object callback, int opcode) {
        this.opcode = opcode;
        this.target = target;
        this.argument = argument;
        this.callback = callback;
    }

    /**
     * Builds an opcode-16 runnable that schedules a transport event. The event goes into the
     * callback slot, and the ScheduleCallback goes into its own field, which case 16 reports the
     * outcome to.
     */
    public DispatchRunnable(EventScheduler scheduler, BackendTarget backendTarget, ScheduleCallback scheduleCallback, TransportEvent event) {
        this.opcode = 16;
        this.target = scheduler;
        this.argument = backendTarget;
        this.callback = event;
        this.scheduleCallback = scheduleCallback;
    }

    /**
     * Flushes and releases the AudioTrack in the target slot. Even if flush or release throws, it
     * still notifies the listener on the handler's thread and decrements the shared
     * pending-release count.
     */
    private final void releaseAudioTrack() {
        AudioTrack audioTrack = (AudioTrack) this.target;
        Handler handler = (Handler) this.argument;
        ReleaseListener listener = (ReleaseListener) this.callback;
        try {
            audioTrack.flush();
            audioTrack.release();
        } finally {
            // The release notification is posted only while the handler's looper thread is still
            // alive.
            if (handler.getLooper().getThread().isAlive()) {
                handler.post(new ReleaseNotifier(listener, 23));
            }
            // The shared release executor is shut down once the last pending release has finished.
            synchronized (AudioTrackReleaser.releaseLock) {
                // The count is pre-decremented under the lock. With two releases pending, the
                // first leaves the count at 1 and keeps the executor. The second brings it to 0,
                // shuts the executor down and clears the static field.
                if (--AudioTrackReleaser.pendingReleases == 0) {
                    ExecutorService executor = AudioTrackReleaser.releaseExecutor;
                    executor.shutdown();
                    AudioTrackReleaser.releaseExecutor = null;
                }
            }
        }
    }

    /**
     * Writes a list of mutations to the local store as one batch. It registers the caller's
     * TaskCompletionSource under the current user and the returned batch id, then emits the local
     * changes and asks the remote store to push writes.
     */
    private final void applyLocalMutations() {
        FirestoreClientCore client = (FirestoreClientCore) this.target;
        List mutations = (List) this.argument;
        TaskCompletionSource resultSource = (TaskCompletionSource) this.callback;
        StoreComponent syncEngine = client.syncEngine;
        syncEngine.assertCallback("writeMutations");
        StoreComponent localStore = (StoreComponent) syncEngine.delegate;
        // One timestamp is taken before the transaction, so every mutation in the batch shares the
        // same local write time.
        WriteTimestamp localWriteTime = new WriteTimestamp(new Date());
        // Collects the document keys the batch touches. The HashSet keeps one entry when several
        // mutations target the same document.
        HashSet keys = new HashSet<>();
        for (MutationItem mutation : (List<MutationItem>) mutations) {
            keys.add(mutation.key);
        }
        // The local write runs inside a persistence transaction through IndexedSupplier variant 5.
        // It yields the batch id and the resulting document changes.
        WriteResult result = (WriteResult) ((PersistenceRunner) localStore.delegate).runTransactionForResult("Locally write mutations",
                new IndexedSupplier(localStore, keys, mutations, localWriteTime, 5));
        int batchId = result.batchId;
        // Callbacks are grouped per user: the outer map goes from user to an inner map, and the
        // inner map goes from batch id to completion source. The inner map is created the first
        // time that user writes.
        HashMap callbacksByUser = (HashMap) syncEngine.pendingCallbacks;
        Map userCallbacks = (Map) callbacksByUser.get((UserIdentity) syncEngine.currentUser);
        if (userCallbacks == null) {
            userCallbacks = new HashMap<>();
            callbacksByUser.put((UserIdentity) syncEngine.currentUser, userCallbacks);
        }
        userCallbacks.put(batchId, resultSource);
        // Listeners receive the locally applied changes first. Only after that is the remote store
        // asked to fill its write pipeline.
        syncEngine.emitChanges(result.changes, null);
        ((RemoteStoreCore) syncEngine.remoteStore).fillWritePipeline();
    }

    /**
     * Reads a bundle one element at a time, applies its documents to the local store and reports
     * progress through the BundleTask. The finally block closes the input stream whether the load
     * succeeds, returns early or fails.
     */
    private final void loadBundle() {
        FirestoreClientCore client = (FirestoreClientCore) this.target;
        BundleReader reader = (BundleReader) this.argument;
        InputStream inputStream = reader.input;
        BundleTask task = (BundleTask) this.callback;
        StoreComponent syncEngine = client.syncEngine;
        StoreComponent localStore = (StoreComponent) syncEngine.delegate;
        PersistenceRunner persistence = (PersistenceRunner) localStore.delegate;
        try {
            BundleMetadata metadata = reader.metadata;
            // The metadata element must come first. If the reader has not consumed it yet, it is
            // read here and bytesRead is reset to 0, so progress counts only the bytes after the
            // metadata.
            if (metadata == null) {
                BundleElement element = reader.readNextElement();
                if (!(element instanceof BundleMetadata)) {
                    reader.fail("Expected first element in bundle to be a metadata object");
                    throw null;
                }
                metadata = (BundleMetadata) element;
                reader.metadata = metadata;
                reader.bytesRead = 0L;
            }
            // If the store already holds this bundle or a newer one, the task completes at once
            // with the same full progress a successful load reports, and nothing is loaded.
            if ((Boolean) persistence.runTransactionForResult("Has newer bundle", new IndexedCallable(21, localStore, metadata))) {
                task.complete(new BundleProgress(metadata.totalDocuments, metadata.totalDocuments, metadata.totalBytes, metadata.totalBytes, null, 3));
                return;
            }
            // Initial progress is zero documents and zero bytes, out of the totals taken from the
            // metadata.
            task.updateProgress(new BundleProgress(0, metadata.totalDocuments, 0L, metadata.totalBytes, null, 2));
            BundleLoader loader = new BundleLoader(localStore, metadata);
            // Remembers bytesRead at the previous element so each element is charged only its own
            // size. For example, if bytesRead goes from 120 to 300, the second element adds 180
            // bytes.
            long previousBytesRead = 0L;
            while (true) {
                // Checked on every pass. If reader.metadata is null again, the next element must
                // once more be a metadata object.
                if (reader.metadata == null) {
                    BundleElement firstElement = reader.readNextElement();
                    if (!(firstElement instanceof BundleMetadata)) {
                        reader.fail("Expected first element in bundle to be a metadata object");
                        throw null;
                    }
                    reader.metadata = (BundleMetadata) firstElement;
                    reader.bytesRead = 0L;
                }
                BundleElement element = reader.readNextElement();
                // A null element marks the end of the stream. The loaded documents are emitted to
                // listeners, the bundle metadata is saved in a transaction, and the task completes
                // at full progress.
                if (element == null) {
                    syncEngine.emitChanges(loader.applyChanges(), null);
                    persistence.runTransaction("Save bundle", new IndexedAction(19, localStore, metadata));
                    task.complete(new BundleProgress(metadata.totalDocuments, metadata.totalDocuments, metadata.totalBytes, metadata.totalBytes, null, 3));
                    break;
                }
                long bytesRead = reader.bytesRead;
                // addElement can return null, and progress is forwarded only when it returns a
                // value.
                BundleProgress progress = loader.addElement(element, bytesRead - previousBytesRead);
                if (progress != null) {
                    task.updateProgress(progress);
                }
                previousBytesRead = bytesRead;
            }
        } catch (Exception exception) {
            // Any failure while reading or applying the bundle is logged and reported to the task
            // as INVALID_ARGUMENT, with the cause attached.
            FirestoreHelpers.log(2, "Firestore", "Loading bundle failed : %s", exception);
            task.fail(new FirestoreError("Bundle failed to load", ErrorCode.INVALID_ARGUMENT, exception));
        } finally {
            // A failure to close the stream is only logged, so it cannot replace the result
            // already given to the task.
            try {
                inputStream.close();
            } catch (IOException iOException) {
                FirestoreHelpers.log(2, "SyncEngine", "Exception while closing bundle", iOException);
            }
        }
    }

    @Override
    public final void run() {
        // Each case casts the three slots to its own types. The comment on each case gives the
        // slot order it expects.
        switch (this.opcode) {
            // Slots: request, reply, force-refresh flag. If the request has no current user, it
            // replies with that error and never calls Auth. Otherwise it replies with the user's
            // token converted to a map.
            case 0: {
                AuthAppArgs request = (AuthAppArgs) this.target;
                ReplyCallback reply = (ReplyCallback) this.argument;
                Boolean forceRefresh = (Boolean) this.callback;
                AuthUser user = AuthHelpers.currentUser(request);
                if (user == null) {
                    reply.error(AuthErrors.noCurrentUser());
                } else {
                    try {
                        // Unboxing a null flag throws here. Because this is inside the try, that
                        // becomes an error reply.
                        boolean refresh = forceRefresh;
                        // Tasks.await blocks this thread until the token task finishes and throws
                        // if that task fails. The catch below turns such a failure into an error
                        // reply.
                        reply.success(AuthConverters.toTokenResultMap((TokenResult) Tasks.await(FirebaseAuth.getInstance(AppHandle.forName(user.appName))
                                .getAccessToken(user, refresh))));
                    } catch (Exception exception) {
                        reply.error(AuthErrors.fromException(exception));
                    }
                }
                return;
            }
            // Slots: app, index configuration string, reply. Applies the configuration, waits for
            // the Firestore task and then signals completion.
            case 1: {
                FirestoreAppRef app = (FirestoreAppRef) this.target;
                String path = (String) this.argument;
                ReplyCallback reply = (ReplyCallback) this.callback;
                try {
                    Tasks.await(FirestorePlugin.getFirestore(app).setIndexConfiguration(path));
                    reply.done();
                } catch (Exception exception) {
                    ReplyErrors.reportError(reply, exception);
                }
                return;
            }
            // Slots: request, app, reply, which reverses the usual order. Reads one document from
            // the requested source and replies with its data, converting server timestamps the way
            // the request asks.
            case 2: {
                DocumentRequest request = (DocumentRequest) this.target;
                FirestoreAppRef app = (FirestoreAppRef) this.argument;
                ResultReply reply = (ResultReply) this.callback;
                // Touches the plugin's static state so that it is initialized.
                HashMap handlers = FirestorePlugin.snapshotHandlers;
                try {
                    int source = FirestoreHelpers.toSource(request.source);
                    reply.success(FirestoreHelpers.toDocumentData((DocumentResult) Tasks.await(FirestorePlugin.getFirestore(app).document(request.path).get(source)),
                            FirestoreHelpers.toServerTimestampBehavior(request.serverTimestampBehavior)));
                } catch (Exception exception) {
                    ReplyErrors.reportResultError(reply, exception);
                }
                return;
            }
            // Slots: app, request, reply. Updates one document with the field/value pairs in
            // request.data.
            case 3: {
                FirestoreAppRef app = (FirestoreAppRef) this.target;
                DocumentRequest request = (DocumentRequest) this.argument;
                ReplyCallback reply = (ReplyCallback) this.callback;
                try {
                    DocumentHandle document = FirestorePlugin.getFirestore(app).document(request.path);
                    Map data = request.data;
                    Objects.requireNonNull(data);
                    HashMap fieldUpdates = new HashMap<>();
                    // A key may be a dotted string, which is split into a field path, or a ready
                    // FieldRef. Any other key type aborts the update with an
                    // IllegalArgumentException, which is reported to the reply.
                    for (Object key : data.keySet()) {
                        if (key instanceof String) {
                            fieldUpdates.put(FieldRef.fromDotted((String) key), data.get(key));
                            continue;
                        }
                        if (!(key instanceof FieldRef)) {
                            throw new IllegalArgumentException("Invalid key type in update data. Supported types are String and FieldPath.");
                        }
                        fieldUpdates.put((FieldRef) key, data.get(key));
                    }
                    // The update call takes its first field and value separately, then the rest as
                    // alternating field, value entries. For example, {a:1, b:2} becomes update(a,
                    // 1, [b, 2]), and HashMap iteration order decides which field comes first. An
                    // empty map makes next() throw, and that error is reported.
                    FieldRef firstField = (FieldRef) fieldUpdates.keySet().iterator().next();
                    Object firstValue = fieldUpdates.get(firstField);
                    ArrayList moreFieldsAndValues = new ArrayList<>();
                    for (FieldRef field : (Set<FieldRef>) fieldUpdates.keySet()) {
                        if (field.equals(firstField)) {
                            continue;
                        }
                        moreFieldsAndValues.add(field);
                        moreFieldsAndValues.add(fieldUpdates.get(field));
                    }
                    Tasks.await(document.update(firstField, firstValue, moreFieldsAndValues.toArray()));
                    reply.done();
                } catch (Exception exception) {
                    ReplyErrors.reportError(reply, exception);
                }
                return;
            }
            // Slots: app, request, reply. Deletes the document at request.path and replies once
            // the delete task completes.
            case 4: {
                FirestoreAppRef app = (FirestoreAppRef) this.target;
                DocumentRequest request = (DocumentRequest) this.argument;
                ReplyCallback reply = (ReplyCallback) this.callback;
                try {
                    Tasks.await(FirestorePlugin.getFirestore(app).document(request.path).delete());
                    reply.done();
                } catch (Exception exception) {
                    ReplyErrors.reportError(reply, exception);
                }
                return;
            }
            // Slots: app, index-manager request, reply. Creates the cache index manager on first
            // use, then acts on the request's ordinal. Ordinal 0 enables and 1 disables automatic
            // index creation, 2 queues ClientTask variant 3, and any other ordinal does nothing.
            case 5: {
                FirestoreAppRef app = (FirestoreAppRef) this.target;
                IndexManagerRequest request = (IndexManagerRequest) this.argument;
                ReplyCallback reply = (ReplyCallback) this.callback;
                FirebaseFirestore db = FirestorePlugin.getFirestore(app);
                ClientProvider clientProvider = db.clientProvider;
                // The client is created before the settings and client provider are read below.
                clientProvider.ensureClient();
                if (db.indexManager == null) {
                    FirestoreConfig config = db.settings;
                    CacheSettings cacheSettings = config.cacheSettings;
                    // The index manager only exists when persistent caching is in use.
                    if ((cacheSettings != null ? cacheSettings instanceof PersistentCache : config.persistenceEnabled) || cacheSettings instanceof PersistentCache) {
                        CacheIndexManager manager = new CacheIndexManager(21, false);
                        manager.clientProvider = clientProvider;
                        db.indexManager = manager;
                    }
                }
                CacheIndexManager indexManager = db.indexManager;
                // Without a persistent cache there is no manager. The request is then only logged,
                // and the reply still reports success.
                if (indexManager != null) {
                    int ordinal = request.ordinal();
                    if (ordinal != 0) {
                        if (ordinal != 1) {
                            if (ordinal == 2) {
                                ClientProvider provider = (ClientProvider) indexManager.clientProvider;
                                // Each branch holds the provider's lock, so creating the client
                                // and calling it happen under one lock.
                                synchronized (provider) {
                                    provider.ensureClient();
                                    FirestoreClientCore client = (FirestoreClientCore) provider.client;
                                    client.verifyNotTerminated();
                                    client.asyncQueue.enqueue(new ClientTask(client, 3));
                                }
                            }
                        } else {
                            ClientProvider provider = (ClientProvider) indexManager.clientProvider;
                            synchronized (provider) {
                                provider.ensureClient();
                                ((FirestoreClientCore) provider.client).setIndexAutoCreationEnabled(false);
                            }
                        }
                    } else {
                        ClientProvider provider = (ClientProvider) indexManager.clientProvider;
                        synchronized (provider) {
                            provider.ensureClient();
                            ((FirestoreClientCore) provider.client).setIndexAutoCreationEnabled(true);
                        }
                    }
                } else {
                    Log.d("FlutterFirestorePlugin", "`PersistentCacheIndexManager` is not available.");
                }
                // Reached on every path of this case, including when no manager exists and when
                // the ordinal matches none of 0 to 2.
                reply.done();
                return;
            }
            // Slots: app, list of write operations, reply. Builds one write batch from all the
            // operations and commits it, blocking until the commit task finishes.
            case 6: {
                FirestoreAppRef app = (FirestoreAppRef) this.target;
                List operations = (List) this.argument;
                ResultReply reply = (ResultReply) this.callback;
                try {
                    FirebaseFirestore db = FirestorePlugin.getFirestore(app);
                    db.clientProvider.ensureClient();
                    // The batch is assembled field by field: an empty mutation list, marked not
                    // committed and bound to this Firestore instance. Mutations are then appended
                    // straight to that list.
                    WriteBatch batch = new WriteBatch();
                    batch.mutations = new ArrayList<>();
                    batch.committed = false;
                    batch.firestore = db;
                    ArrayList batchMutations = (ArrayList) batch.mutations;
                    FirebaseFirestore batchFirestore = (FirebaseFirestore) batch.firestore;
                    for (WriteOperation operation : (List<WriteOperation>) operations) {
                        WriteType type = operation.type;
                        Objects.requireNonNull(type);
                        String path = operation.path;
                        Objects.requireNonNull(path);
                        DocumentHandle document = db.document(path);
                        DocKey key = document.key;
                        // Write types by ordinal: 1 is an update, 2 a set and 3 a delete. Any
                        // other ordinal, including 0, is skipped without an error.
                        int ordinal = type.ordinal();
                        if (ordinal != 1) {
                            if (ordinal != 2) {
                                if (ordinal != 3) {
                                    continue;
                                }
                                batchFirestore.validateReference(document);
                                batch.verifyNotCommitted();
                                // Deletes are added with no precondition.
                                batchMutations.add(new RemovalMutation(key, WriteCondition.NONE));
                                continue;
                            }
                            Map data = operation.data;
                            Objects.requireNonNull(data);
                            WriteOption option = operation.option;
                            Objects.requireNonNull(option);
                            Boolean merge = option.merge;
                            // Option precedence: merge=true wins, then an explicit mergeFields
                            // list, otherwise the document is overwritten. So an option with
                            // merge=true and mergeFields set ignores the field list.
                            if (merge != null && merge) {
                                batch.set(document, data, WriteOptions.MERGE);
                                continue;
                            }
                            List mergeFields = option.mergeFields;
                            if (mergeFields != null) {
                                batch.set(document, data, WriteOptions.mergeFields(FirestoreHelpers.toFieldPaths(mergeFields)));
                                continue;
                            }
                            batch.set(document, data, WriteOptions.OVERWRITE);
                            continue;
                        }
                        Map data = operation.data;
                        Objects.requireNonNull(data);
                        HashMap fieldUpdates = new HashMap<>();
                        // Unlike the single-document update in case 3, keys that are neither
                        // String nor FieldRef are dropped here rather than rejected.
                        for (Object fieldKey : data.keySet()) {
                            if (fieldKey instanceof String) {
                                fieldUpdates.put(FieldRef.fromDotted((String) fieldKey), data.get(fieldKey));
                                continue;
                            }
                            if (fieldKey instanceof FieldRef) {
                                fieldUpdates.put((FieldRef) fieldKey, data.get(fieldKey));
                            }
                        }
                        // Uses the same first-pair split as case 3. If the map is empty, or every
                        // key was dropped, next() throws and the whole batch fails before commit.
                        FieldRef firstField = (FieldRef) fieldUpdates.keySet().iterator().next();
                        Object firstValue = fieldUpdates.get(firstField);
                        ArrayList list = new ArrayList<>();
                        for (FieldRef field : (Set<FieldRef>) fieldUpdates.keySet()) {
                            if (field.equals(firstField)) {
                                continue;
                            }
                            list.add(field);
                            list.add(fieldUpdates.get(field));
                        }
                        Object[] moreFieldsAndValues = list.toArray();
                        // The update is parsed here into data, a field mask and transforms,
                        // because the batch receives a ready PatchWrite rather than going through
                        // an update method.
                        ParsedUpdate parsed = batchFirestore.dataParser.parseUpdateData(ArgumentCollector.collectUpdateArguments(firstField, firstValue, moreFieldsAndValues));
                        batchFirestore.validateReference(document);
                        batch.verifyNotCommitted();
                        // The exists(true) precondition makes this patch apply only to a document
                        // that already exists.
                        WriteCondition precondition = WriteCondition.exists(true);
                        batchMutations.add(new PatchWrite(key, parsed.data, parsed.fieldMask, precondition, parsed.fieldTransforms));
                    }
                    // Nothing is committed before this line. An exception while building the batch
                    // means none of the earlier mutations are sent.
                    Tasks.await(batch.commit());
                    reply.done();
                } catch (Exception exception) {
                    ReplyErrors.reportError(reply, exception);
                }
                return;
            }
            // Slots: app, request, reply. Sets one document using the same option precedence as
            // batch sets: merge first, then mergeFields, then overwrite.
            case 7: {
                FirestoreAppRef app = (FirestoreAppRef) this.target;
                DocumentRequest request = (DocumentRequest) this.argument;
                ResultReply reply = (ResultReply) this.callback;
                try {
                    DocumentHandle document = FirestorePlugin.getFirestore(app).document(request.path);
                    Map data = request.data;
                    Objects.requireNonNull(data);
                    // request.options is read without a null check. If it is missing, the
                    // exception that follows is reported to the reply.
                    Boolean merge = request.options.merge;
                    Task task;
                    if (merge != null && merge) {
                        task = document.set(data, WriteOptions.MERGE);
                    } else {
                        List mergeFields = request.options.mergeFields;
                        task = mergeFields != null ? document.set(data, WriteOptions.mergeFields(FirestoreHelpers.toFieldPaths(mergeFields))) : document.set(data, WriteOptions.OVERWRITE);
                    }
                    Tasks.await(task);
                    reply.done();
                } catch (Exception exception) {
                    ReplyErrors.reportError(reply, exception);
                }
                return;
            }
            // Slots: event sink, error, details map. Sends the error with the code
            // "firebase_firestore" and then ends the stream, so no further events follow on it.
            case 8: {
                EventSinkWrapper sink = (EventSinkWrapper) this.target;
                Throwable error = (FirestoreError) this.argument;
                HashMap details = (HashMap) this.callback;
                sink.error("firebase_firestore", error.getMessage(), details);
                sink.endOfStream();
                return;
            }
            // Slots: call, executor, completion source. Starts the call's task and, on the given
            // executor, forwards its outcome into the completion source.
            case 9: {
                TaskCall call = (TaskCall) this.target;
                Executor executor = (Executor) this.argument;
                TaskCompletionSource resultSource = (TaskCompletionSource) this.callback;
                try {
                    ((Task) call.call()).continueWith(executor, new TaskForwarder(resultSource));
                } catch (Exception exception) {
                    resultSource.setException(exception);
                } catch (Throwable throwable) {
                    resultSource.setException(new IllegalStateException("Unhandled throwable in callTask.", throwable));
                }
                return;
            }
            // Slots: functions plugin, argument map, completion source. Builds a callable from the
            // map, waits for the call, and completes the source with the result data or with the
            // exception.
            case 10: {
                FunctionsPlugin plugin = (FunctionsPlugin) this.target;
                Map arguments = (Map) this.argument;
                TaskCompletionSource resultSource = (TaskCompletionSource) this.callback;
                Integer timeout = null;
                try {
                    Objects.requireNonNull(plugin);
                    FunctionsClient functions = FunctionsPlugin.getFunctions(arguments);
                    String functionName = (String) arguments.get("functionName");
                    String functionUri = (String) arguments.get("functionUri");
                    String origin = (String) arguments.get("origin");
                    Number timeoutValue = (Number) arguments.get("timeout");
                    // The timeout is optional and given in milliseconds. A Number such as 3000.0
                    // is truncated to 3000.
                    if (timeoutValue != null) {
                        timeout = timeoutValue.intValue();
                    }
                    Object limitedUseValue = arguments.get("limitedUseAppCheckToken");
                    // limitedUseAppCheckToken is required. A missing value throws, and that
                    // becomes the source's exception.
                    Objects.requireNonNull(limitedUseValue);
                    boolean limitedUseAppCheckToken = (Boolean) limitedUseValue;
                    Object parameters = arguments.get("parameters");
                    // An origin points the client at an emulator on that host and port.
                    // Uri.getPort returns -1 when the origin has no port, and that value is stored
                    // as is.
                    if (origin != null) {
                        Uri uri = Uri.parse(origin);
                        String host = uri.getHost();
                        Objects.requireNonNull(host);
                        int port = uri.getPort();
                        functions.emulatorSettings = new HostAndPort(host, port);
                    }
                    CallableOptions options = new CallableOptions(limitedUseAppCheckToken);
                    CallableRef callable;
                    // functionName takes priority over functionUri. With neither set, the call
                    // fails with IllegalArgumentException, and a malformed URI fails in the URL
                    // constructor.
                    if (functionName != null) {
                        callable = new CallableRef(functions, functionName, new CallOptions(options));
                    } else {
                        if (functionUri == null) {
                            throw new IllegalArgumentException("Either functionName or functionUri must be set");
                        }
                        URL url = new URL(functionUri);
                        callable = new CallableRef(functions, url, new CallOptions(options));
                    }
                    // The timeout is applied by changing the callable's options after
                    // construction, before the call starts.
                    if (timeout != null) {
                        long timeoutMillis = timeout.intValue();
                        TimeUnit unit = TimeUnit.MILLISECONDS;
                        CallOptions callOptions = (CallOptions) callable.options;
                        callOptions.timeout = timeoutMillis;
                        callOptions.timeUnit = unit;
                    }
                    resultSource.setResult(((CallResult) Tasks.await(callable.call(parameters))).data);
                } catch (Exception exception) {
                    resultSource.setException(exception);
                }
                return;
            }
            // Slots: listener host, queue builder, reading period id. Replaces the analytics
            // period tracker's queue, then updates its playing, reading and current periods and
            // its timeline.
            case 11: {
                PlayerListenerHost host = (PlayerListenerHost) this.target;
                ListBuilder queueBuilder = (ListBuilder) this.argument;
                PeriodId readingPeriodId = (PeriodId) this.callback;
                AnalyticsCollector collector = host.analytics;
                RegularList queue = queueBuilder.build();
                MediaPeriodQueueTracker periodTracker = collector.periodTracker;
                PlayerApi playerApi = collector.player;
                periodTracker.queue = ImmutableSeq.copyOf(queue);
                // For a non-empty queue, the first entry becomes the playing period and the
                // reading period must be non-null. An empty queue leaves both fields unchanged.
                if (!queue.isEmpty()) {
                    periodTracker.playingPeriod = (PeriodId) queue.get(0);
                    Objects.requireNonNull(readingPeriodId);
                    periodTracker.readingPeriod = readingPeriodId;
                }
                // The current period is computed only when none is set yet. It is derived from the
                // player, the new queue, the playing period and the stored period info.
                if ((PeriodId) periodTracker.currentPeriod == null) {
                    periodTracker.currentPeriod = MediaPeriodQueueTracker.findCurrentPeriod(playerApi, (ImmutableSeq) periodTracker.queue,
                            (PeriodId) periodTracker.playingPeriod, (PeriodInfo) periodTracker.period);
                }
                periodTracker.updateTimeline(((PlayerImpl) playerApi).currentTimeline());
                return;
            }
            // Slots: audio track, handler, release listener.
            case 12:
                this.releaseAudioTrack();
                return;
            // Slots: messaging service, intent, completion source. The finally block completes the
            // source with null even when handleIntent throws, so a waiter is not left pending. The
            // exception still propagates out of run().
            case 13: {
                FirebaseMessagingService service = (FirebaseMessagingService) this.target;
                Intent intent = (Intent) this.argument;
                TaskCompletionSource resultSource = (TaskCompletionSource) this.callback;
                try {
                    service.handleIntent(intent);
                } finally {
                    resultSource.setResult(null);
                }
                return;
            }
            // Slots: session holder, selected id, track entry. Records the selected id, stores the
            // entry's override under its index when it has one, and refreshes the renderer.
            case 14: {
                SessionHolder holder = (SessionHolder) this.target;
                String selectedId = (String) this.argument;
                TrackEntry entry = (TrackEntry) this.callback;
                SessionState state = (SessionState) holder.stateHolder.state;
                RendererHost renderer = state.renderer;
                state.selectedId = selectedId;
                TrackOverride override = entry.override();
                if (override != null) {
                    RendererConfig config = renderer.config;
                    int index = entry.index();
                    config.overrides.entries.put(index, override);
                    // The dirty flag is set only when an override was stored. refresh() runs in
                    // both cases.
                    renderer.dirty = true;
                }
                renderer.refresh();
                return;
            }
            // Slots: stream writer, bytes, and the third slot is unused. Writes the whole array to
            // the writer's output stream.
            case 15: {
                StreamWriter writer = (StreamWriter) this.target;
                byte[] data = (byte[]) this.argument;
                try {
                    ((OutputStream) writer.output).write(data);
                } catch (Exception exception) {
                    // Write failures are ignored.
                }
                return;
            }
            // Slots from the dedicated constructor: scheduler, backend target, event. Looks up the
            // backend by name, lets it decorate the event, and runs IndexedRunnable variant 3 with
            // the decorated event inside the scheduler's guarded critical section.
            case 16: {
                EventScheduler scheduler = (EventScheduler) this.target;
                BackendTarget backendTarget = (BackendTarget) this.argument;
                String backendName = backendTarget.backendName;
                TransportEvent event = (TransportEvent) this.callback;
                Objects.requireNonNull(scheduler);
                Logger logger = EventScheduler.LOGGER;
                try {
                    TransportBackend backend = scheduler.backendRegistry.get(backendName);
                    // An unregistered backend drops the event with a warning. Any exception while
                    // scheduling is logged and never rethrown; the schedule callback hears the outcome.
                    if (backend == null) {
                        String message = "Transport backend '" + backendName + "' is not registered";
                        logger.warning(message);
                        this.scheduleCallback.onSchedule(new IllegalArgumentException(message));
                    } else {
                        TransportEvent decorated = ((DecoratingBackend) backend).decorate(event);
                        // onSchedule(null) signals success and is reached only if the critical
                        // section returns without throwing.
                        scheduler.guard.runCriticalSection(new IndexedRunnable(scheduler, backendTarget, decorated, 3));
                        this.scheduleCallback.onSchedule(null);
                    }
                } catch (Exception exception) {
                    logger.warning("Error scheduling event " + exception.getMessage());
                    this.scheduleCallback.onSchedule(exception);
                }
                return;
            }
            // Slots: async listener, value, error. The event is passed on only while the listener
            // is not muted, so an event queued before muting is dropped when it runs.
            case 17: {
                AsyncEventListener listener = (AsyncEventListener) this.target;
                Object value = this.argument;
                FirestoreError error = (FirestoreError) this.callback;
                if (!listener.muted) {
                    listener.delegate.onEvent(value, error);
                }
                return;
            }
            // Slots: client, pipeline request proto, pending request. With the network enabled, it
            // starts a server-streaming ExecutePipeline call. Otherwise it fails the pending
            // result at once with UNAVAILABLE.
            case 18: {
                FirestoreClientCore client = (FirestoreClientCore) this.target;
                ExecutePipelineRequest request = (ExecutePipelineRequest) this.argument;
                PipelineRequest pipelineRequest = (PipelineRequest) this.callback;
                RemoteStoreCore remoteStore = client.remoteStore;
                if (remoteStore.networkEnabled) {
                    DatastoreCore datastore = (DatastoreCore) remoteStore.datastore;
                    ChannelCore channel = datastore.channel;
                    MethodDescriptor method = FirestoreHelpers.executePipelineMethod;
                    // The method descriptor is built lazily, once, under the class lock.
                    if (method == null) {
                        synchronized (FirestoreHelpers.class) {
                            // Read again inside the lock. Two threads can both see null outside
                            // it, and only the first one to enter builds and publishes the
                            // descriptor.
                            method = FirestoreHelpers.executePipelineMethod;
                            if (method == null) {
                                MethodBuilder builder = MethodDescriptor.newBuilder();
                                builder.type = CallType.SERVER_STREAMING;
                                builder.fullName = MethodDescriptor.generateFullMethodName("google.firestore.v1.Firestore",
                                        "ExecutePipeline");
                                builder.sampledToLocalTracing = true;
                                ExecutePipelineRequest defaultRequest = ExecutePipelineRequest.defaultInstance();
                                com.google.protobuf.ExtensionRegistryLite registry = ProtoDefaults.registry;
                                // The request and response marshallers are built from the default
                                // message instances of their proto types.
                                builder.requestMarshaller = new ProtoMarshaller(defaultRequest);
                                ExecutePipelineResponse defaultResponse = ExecutePipelineResponse.defaultInstance();
                                builder.responseMarshaller = new ProtoMarshaller(defaultResponse);
                                method = FirestoreHelpers.executePipelineMethod = builder.build();
                            }
                        }
                    }
                    PipelineCallback pipelineCallback = new PipelineCallback(datastore, pipelineRequest);
                    CallProvider callProvider = channel.callProvider;
                    ((Task) callProvider.channelTask).continueWithTask(((ExecutorHolder) callProvider.executorHolder).executor, new IndexedCallable(2, callProvider, method))
                            .addOnCompleteListener(channel.workerQueue.executor, new PipelineCall(channel, pipelineCallback, request, 3));
                } else {
                    FirestoreError error = new FirestoreError("Failed to get result from server.", ErrorCode.UNAVAILABLE);
                    ((TaskCompletionSource) pipelineRequest.resultSource).setException(error);
                }
                return;
            }
            // Slots: client, mutation list, completion source.
            case 19:
                this.applyLocalMutations();
                return;
            // Slots: client, query name, completion source. Looks up a saved named query and
            // completes with a query rebuilt from its target, or with null when the name is
            // unknown.
            case 20: {
                FirestoreClientCore client = (FirestoreClientCore) this.target;
                String queryName = (String) this.argument;
                TaskCompletionSource resultSource = (TaskCompletionSource) this.callback;
                StoreComponent localStore = client.localStore;
                NamedQuery namedQuery = (NamedQuery) ((PersistenceRunner) localStore.delegate).runTransactionForResult("Get named query", new IndexedCallable(22, localStore, queryName));
                if (namedQuery != null) {
                    BundledQuery bundledQuery = namedQuery.bundledQuery;
                    TargetDefinition targetDefinition = bundledQuery.target;
                    // The limit type comes from the bundled query, not the target. Every other
                    // field is copied from the target definition.
                    resultSource.setResult(new QueryDefinition(targetDefinition.path, targetDefinition.collectionGroup, targetDefinition.filters,
                            targetDefinition.orderBys, targetDefinition.limit, bundledQuery.limitType, targetDefinition.startAt, targetDefinition.endAt));
                } else {
                    resultSource.setResult(null);
                }
                return;
            }
            // Slots: client, bundle reader, bundle task.
            case 21:
                this.loadBundle();
                return;
            // Reached for any opcode outside 0 to 21. Slots: local store, allocation holder, query
            // target. Allocates a target id, builds a listen-purpose record for it and adds that
            // record to the target cache.
            default: {
                StoreComponent localStore = (StoreComponent) this.target;
                AllocatedTarget allocated = (AllocatedTarget) this.argument;
                QueryTarget query = (QueryTarget) this.callback;
                TargetIdGenerator idGenerator = localStore.targetIdGenerator;
                int targetId = idGenerator.nextId;
                // Ids advance by 2, so a generator at 4 hands out 4 and then 6. Every id therefore
                // keeps the parity of the starting id.
                idGenerator.nextId = targetId + 2;
                allocated.targetId = targetId;
                // The record captures the persistence layer's current sequence number at the
                // moment of allocation.
                TargetRecord targetRecord = new TargetRecord(query, targetId, ((PersistenceRunner) localStore.delegate).sequenceSource().currentSequenceNumber(), TargetPurpose.LISTEN);
                allocated.targetData = targetRecord;
                ((TargetStore) localStore.targetCache).addTarget(targetRecord);
                return;
            }
        }
    }
}
