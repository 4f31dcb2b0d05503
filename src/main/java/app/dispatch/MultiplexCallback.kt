/*
 * A single function object stands in for many one-argument callbacks. The constructor stores a
 * captured object in target and an integer kind, and invoke switches on kind, casts target and the
 * argument to the types that branch expects, and runs that branch's work. The branches cover
 * URL-encoding bytes, pruning per-day usage sets in a preference map, recording state reads under
 * a lock, building serial descriptors, rendering type projections, installing client plugins,
 * styling link annotations, and ending jobs, streams and clients. Each branch casts without
 * checking, so a kind that does not match target's real type throws ClassCastException.
 */
package app.dispatch

import android.app.Dialog
import androidx.datastore.core.CorruptionException
import animation.FloatAnimator
import attributes.AttributeStore
import builders.DescriptorFactory
import cache.DiskCache
import client.ClientScope
import codec.UrlEncoding
import collection.ReadCountMap
import com.ironsource.C8
import com.ironsource.sdk.controller.v_2
import configs.ConfigLoader
import configs.LoaderConfig
import coroutines.CallJob
import coroutines.CoroutineLauncher
import coroutines.JobHandle
import database.DatabaseHolder
import descriptors.Descriptor
import descriptors.DescriptorBuilder
import descriptors.SerialKinds
import engine.HttpClient
import graphics.CacheDrawScope
import java.io.IOException
import java.util.Collections
import java.util.HashSet
import java.util.Objects
import java.util.TimeZone
import kotlin.NoWhenBranchMatchedException
import kotlin.jvm.internal.c0_2
import kotlin.jvm.internal.e_2
import lambdas.LambdaGroup
import logging.Logger
import material.AdLoader
import material.AnchorItem
import material.AnchorKey
import material.SheetDialog
import material.SheetScaling
import messages.MessageExtKt
import node.NodeUtils
import node.TraversableNode
import plugins.ClientConfig
import plugins.ClientPlugin
import plugins.EngineLogging
import plugins.PluginKeys
import polymorphic.BaseClassSerializer
import prefs.PreferenceKey
import prefs.VoiceMap
import props.NodeProperties
import reflect.TypeProjection
import runtime.EffectScope
import runtime.IntState
import saveable.SaveableHolder
import semantics.ParentSemanticsNode
import snapshot.StateObserver
import sqlite.SqlDatabase
import stats.UsageTracker
import store.StoreSerializer
import store.StoredData
import streams.BufferedStream
import sync.LockImpl
import sync.LockWaiter
import text.AnnotatedRange
import text.ClickableLink
import text.Link
import text.LinkStyles
import text.UrlLink
import threading.DurationConverter
import ui.ObjectTypeSerializer
import ui.StringSerializer
import ui.TripleSerializer
import unit.PackedSize

/**
 * Single callback class shared by many small callbacks; [kind] selects the behaviour
 * and [target] is the object that callback captured.
 */
class MultiplexCallback(
    val target: Any?,
    val kind: Int,
) : (Any?) -> Any? {

    /**
     * Builds the lock-release callback, kind 9, around lock. waiter is accepted but not stored, so
     * the callback only releases the lock.
     */
    constructor(lock: LockImpl, waiter: LockWaiter) : this(lock, 9)

    /**
     * Side-effect branches return Unit, and the rest return a computed value such as a Boolean,
     * String, StoredData or AnnotatedRange. A caller must know which kind it holds to use the
     * result.
     */
    override fun invoke(param1: Any?): Any? {
        return when (kind) {
            // Kind 0 writes the low half of a packed size into an integer state. For a packed
            // value 0x00000064000000C8 the mask keeps 0xC8, so the state becomes 200.
            0 -> {
                val state = target as IntState
                val size = param1 as PackedSize
                // the low 32 bits of the packed value
                state.setIntValue((size.packedValue and 0xffffffffL).toInt())
                Unit
            }
            // Kind 1 flags the disk cache as having journal errors for any I/O error it is given.
            // The exception itself is not inspected.
            1 -> {
                val job = target as DiskCache
                val error = param1 as IOException
                val utc: TimeZone = DurationConverter.utc
                job.hasJournalErrors = true
                Unit
            }
            // Kind 2 passes both arguments to a static helper and returns whatever that helper
            // returns.
            2 -> {
                val controller = target as v_2
                val c8 = param1 as C8
                v_2.d(controller, c8)
            }
            // Kind 3 appends one byte in URL form. A space becomes %20, a byte outside both
            // allowed alphabets is percent-encoded, and any other byte is appended as the
            // character with that code.
            3 -> {
                val stringBuilder = target as StringBuilder
                val param = param1 as Byte
                val byte = param.toByte()
                // The space check runs first, so a space is always written as %20 and never as a
                // literal or a plus sign.
                if (byte.toInt() == 32) {
                    stringBuilder.append("%20")
                } else if (!UrlEncoding.urlAlphabet.contains(param) && !UrlEncoding.extraSafe.contains(param)) {
                    stringBuilder.append(UrlEncoding.percentEncode(byte))
                } else {
                    stringBuilder.append(byte.toInt().toChar())
                }
                Unit
            }
            // Kind 4 asks the parent registry whether the value can be saved. When there is no
            // parent, the answer is true.
            4 -> {
                val parent = (target as SaveableHolder).parentRegistry
                parent?.canBeSaved(param1) ?: true
            }
            // Kind 5 prunes a preference map of per-day sets. A set entry that contains today's
            // formatted day is kept, but cut down to that single day. A set entry without today is
            // removed, and non-set entries are left as they are. With three sets of which two
            // contain today, the map ends with two one-element sets and a count of 2.
            5 -> {
                val tracker = target as UsageTracker
                val voiceMap = param1 as VoiceMap
                val countKey = UsageTracker.countKey
                var count = 0L
                voiceMap.asMap().forEach { entry ->
                    if (entry.value is Set<*>) {
                        val key = entry.key as PreferenceKey
                        val set = entry.value as Set<*>
                        val format = tracker.formatDay(System.currentTimeMillis())
                        if (set.contains(format)) {
                            // keep only today's entry, as an unmodifiable one-element set
                            val single = HashSet<Any>(1)
                            val element: Any = Objects.requireNonNull(format)
                            if (!single.add(element)) {
                                throw IllegalArgumentException("duplicate element: $element")
                            }
                            voiceMap.set(key, Collections.unmodifiableSet(single))
                            count++
                        } else {
                            voiceMap.remove(key)
                        }
                    }
                }
                // The count key only exists while at least one set survived. When no set survives,
                // the key is removed rather than set to zero.
                if (count == 0L) {
                    voiceMap.remove(countKey)
                } else {
                    voiceMap.set(countKey, count)
                }
                null
            }
            // Kind 6 records a read of param1 against the observer's current scope. The whole
            // update runs under observer.lock, so the scope map and its read map change together.
            // The non-null assertions require an active map and scope, otherwise
            // NullPointerException is thrown.
            6 -> {
                val observer = target as StateObserver
                synchronized(observer.lock) {
                    val scopeMap = observer.currentMap!!
                    val scope = scopeMap.currentScope!!
                    val token = scopeMap.currentToken
                    var reads = scopeMap.currentScopeReads
                    // The first read in a scope creates its read-count map lazily. The map is
                    // registered both as the current one and in scopeToValues, so later reads in
                    // the same scope reuse it.
                    if (reads == null) {
                        reads = ReadCountMap()
                        scopeMap.currentScopeReads = reads
                        scopeMap.scopeToValues.set(scope, reads)
                    }
                    scopeMap.recordRead(param1, token, scope, reads)
                }
                Unit
            }
            // Kind 7 handles a CorruptionException by returning fresh StoredData built from the
            // serializer's defaults. The corrupt contents are discarded.
            7 -> {
                val serializer = target as StoreSerializer
                val corruption = param1 as CorruptionException
                StoredData(serializer.defaults.create(null), null, null)
            }
            // Kind 8 renders one type projection as text. A null variance gives the star
            // projection "*". Otherwise ordinal 0 adds no prefix, 1 adds "in " and 2 adds "out ",
            // so an ordinal-2 projection of a type printed as String becomes "out String".
            8 -> {
                val reference = target as c0_2
                val projection = param1 as TypeProjection
                val variance = projection.variance
                val variantType = projection.type
                if (variance == null) "*" else {
                    val pretty = (variantType as? c0_2)?.a(true) ?: variantType.toString()
                    when (variance.ordinal) {
                        0 -> pretty
                        1 -> "in ".plus(pretty)
                        2 -> "out ".plus(pretty)
                        else -> throw NoWhenBranchMatchedException()
                    }
                }
            }
            // Kind 9 releases the lock with no owner token, whether or not a cause is given.
            9 -> {
                val lock = target as LockImpl
                val cause = param1 as Throwable?
                lock.release(null)
                Unit
            }
            // Kind 10 installs one plugin into a client scope. It fetches or creates the
            // installed-plugins store in the scope attributes, looks up the plugin's configuration
            // by key, then prepares and installs the plugin. If no configuration is registered for
            // that key, the !! throws NullPointerException before anything is installed.
            10 -> {
                val plugin = target as ClientPlugin
                val scope = param1 as ClientScope
                val installedPlugins = scope.attributes.computeIfAbsent(PluginKeys.installedPlugins, LambdaGroup(12)) as AttributeStore
                val configuration = scope.config.pluginConfigurations.get(plugin.key)!!
                val prepared = plugin.prepare(configuration as (Any?) -> Any?)
                plugin.install(prepared, scope)
                // The plugin is recorded only after install returns, so one whose install throws
                // is not listed as installed.
                installedPlugins.put(plugin.key, prepared)
                Unit
            }
            // Kind 11 closes the HTTP client when the watched work ends, whatever the cause.
            11 -> {
                val client = target as HttpClient
                val cause = param1 as Throwable?
                client.close()
                Unit
            }
            // Kind 12 builds the descriptor for a polymorphic value from two elements. The first
            // is a "type" string. The second is a contextual "value" whose serial name wraps the
            // base class text in kotlinx.serialization.Polymorphic<...>. Annotations are then
            // cleared.
            12 -> {
                val serializer = target as BaseClassSerializer
                val descriptorClassDiscriminatorBuilder = param1 as DescriptorBuilder
                DescriptorBuilder.element(descriptorClassDiscriminatorBuilder, "type", StringSerializer.descriptor)
                DescriptorBuilder.element(
                    descriptorClassDiscriminatorBuilder,
                    "value",
                    DescriptorFactory.constructSerialDescriptor(
                        "kotlinx.serialization.Polymorphic<" + (serializer.baseClass as e_2).e() + ">",
                        SerialKinds.contextual,
                        arrayOf<Descriptor>(),
                    ),
                )
                descriptorClassDiscriminatorBuilder.annotations = emptyList()
                Unit
            }
            // Kind 13 scales a sheet vertically from the animator's current value. The scale is
            // targetScale divided by baseScale, so 0.5 over 0.8 gives 0.625. A base of zero falls
            // back to 1 instead of dividing by zero.
            13 -> {
                val floatAnimator = target as FloatAnimator
                val cacheDrawScope = param1 as CacheDrawScope
                val from = (floatAnimator.currentValue() as Number).toFloat()
                val toRect = SheetScaling.targetScale(cacheDrawScope, from)
                val fromRect = SheetScaling.baseScale(cacheDrawScope, from)
                cacheDrawScope.setScaleY(if (fromRect == 0f) 1f else toRect / fromRect)
                cacheDrawScope.setTransformOrigin(SheetScaling.transformOrigin)
                Unit
            }
            // Kind 14 shows the dialog as an effect. It returns a kind-14 ActionDispatcher2 around
            // the same dialog as the effect's result.
            14 -> {
                val dialog: Dialog = target as SheetDialog
                val effectScope = param1 as EffectScope
                dialog.show()
                ActionDispatcher2(dialog, 14)
            }
            // Kind 15 is a predicate that matches items whose key equals the captured anchor key.
            15 -> {
                val enqueuedItemsMap = target as AnchorKey
                val item = param1 as AnchorItem
                item.key == enqueuedItemsMap
            }
            // Kind 16 fills in default styles on link annotations. A URL or clickable link with
            // null styles is copied with the captured LinkStyles, keeping its url or tag. Links
            // that already have styles, and other link types, come back unchanged.
            16 -> {
                val linkStyles = target as LinkStyles
                var range = param1 as AnnotatedRange
                val link = range.item as Link
                if (link is UrlLink && link.styles == null) {
                    AnnotatedRange.copy(range, UrlLink(link.url, linkStyles), 0, 14)
                } else {
                    if (link is ClickableLink && link.styles == null) {
                        range = AnnotatedRange.copy(range, ClickableLink(link.tag, linkStyles), 0, 14)
                    }
                    range
                }
            }
            // Kind 17 ignores its argument and returns the provider's value.
            17 -> {
                val provider = target as ValueProvider
                provider.invoke()
            }
            // Kind 18 starts nothing itself. It only returns a kind-15 ActionDispatcher2 around
            // the loader.
            18 -> {
                val adLoader = target as AdLoader
                val effectScope = param1 as EffectScope
                ActionDispatcher2(adLoader, 15)
            }
            // Kind 19 marks the visited node as having an attached child, passes the captured
            // properties to its callback and invalidates its semantics. The cast requires each
            // visited node to be a ParentSemanticsNode, and the branch always returns false.
            19 -> {
                val properties = target as NodeProperties
                val traversableNode = param1 as TraversableNode?
                val node = traversableNode as ParentSemanticsNode
                node.childAttached = true
                node.onChildAttached.invoke(properties)
                NodeUtils.invalidateSemantics(node)
                false
            }
            // Kind 20 returns the message at the given index, passing a null index through as is.
            20 -> {
                val audioMessage = target as MessageExtKt
                val nickPrefixIndex = param1 as Int?
                audioMessage.messageAt(nickPrefixIndex)
            }
            // Kind 21 stores the opened database on the holder, replacing any earlier one.
            21 -> {
                val messageProcessor = target as DatabaseHolder
                val db = param1 as SqlDatabase
                messageProcessor.database = db
                Unit
            }
            // Kind 22 loads with the given config and returns the loader's result.
            22 -> {
                val loader = target as ConfigLoader
                val config = param1 as LoaderConfig
                loader.load(config)
            }
            // Kind 23 closes the stream when its owner finishes, with or without a cause.
            23 -> {
                val stream = target as BufferedStream
                val cause = param1 as Throwable?
                stream.close()
                Unit
            }
            // Kind 24 adds no elements to the descriptor. It only sets an empty annotation list.
            24 -> {
                val serializer = target as ObjectTypeSerializer
                val builder = param1 as DescriptorBuilder
                builder.annotations = emptyList()
                Unit
            }
            // Kind 25 formats one element as its name and serial name. An element "id" whose
            // descriptor is named kotlin.Int gives "id: kotlin.Int".
            25 -> {
                val descriptor = target as Descriptor
                val position = param1 as Int
                "${descriptor.elementName(position)}: ${descriptor.elementDescriptor(position).serialName()}"
            }
            // Kind 26 declares the elements first, second and third in that order, so they take
            // indexes 0, 1 and 2. Each descriptor comes from the matching component serializer.
            26 -> {
                val serializer = target as TripleSerializer
                val builder = param1 as DescriptorBuilder
                DescriptorBuilder.element(builder, "first", serializer.first.descriptor)
                DescriptorBuilder.element(builder, "second", serializer.second.descriptor)
                DescriptorBuilder.element(builder, "third", serializer.third.descriptor)
                Unit
            }
            // Kind 27 applies a configuration block to the client config and discards the block's
            // result.
            27 -> {
                val configLambda = target as ConfigLambda
                val config = param1 as ClientConfig
                configLambda.invoke(config)
                Unit
            }
            // Kind 28 completes the job when the watched work ends, even if that work ended with
            // an error.
            28 -> {
                val job = target as JobHandle
                val cause = param1 as Throwable?
                job.complete()
                Unit
            }
            else -> {
                // Every kind above 28 ties a call job to its engine job, logging at trace level
                // first. If the engine job failed, the call is cancelled with an "Engine failed"
                // cancellation that carries the cause. If it completed normally, the call is
                // completed.
                val callJob = target as CallJob
                val cause = param1 as Throwable?
                val logger: Logger = EngineLogging.logger
                if (cause != null) {
                    logger.trace("Cancelling request because engine Job failed with error: $cause")
                    callJob.cancel(CoroutineLauncher.cancellation("Engine failed", cause))
                } else {
                    logger.trace("Cancelling request because engine Job completed")
                    callJob.complete()
                }
                Unit
            }
        }
    }
}
