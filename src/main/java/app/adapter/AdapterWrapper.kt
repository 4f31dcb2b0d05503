/*
 * Wraps one untyped delegate so a single class can act as WebView provider bridge, media and init
 * listener, header list, JSON map, draw target, stream reader and more. The constructor chosen
 * decides what delegate holds, and most methods cast delegate to the one type they need, so a
 * method works only on an instance built with the matching delegate and otherwise throws on the
 * cast. Header methods share one ArrayList<String> of alternating names and values, and drawing
 * methods read sizes and pivots packed as two float bit patterns in one Long.
 */
package app.adapter

import android.os.Build
import android.os.Handler
import android.os.Looper
import android.webkit.WebView

import boundary.BoundaryReflection

import com.facebook.ads.MediaView
import com.facebook.ads.MediaViewListener
import com.google.ads.mediation.ironsource.IronSourceMediationAdapter
import com.google.android.gms.ads.mediation.InitializationCompleteCallback
import com.ironsource.mediationsdk.logger.IronSourceError
import com.unity3d.ironsourceads.InitListener

import content.MimeType
import content.TypeMatcher

import drawing.DrawTarget

import emoji.RepoLoader

import fallback.BaseImpl

import fling.FlingParams

import graphics.Checks

import handlers.AsyncHandlers

import http.HeaderSet

import java.io.InputStream
import java.util.ArrayList
import java.util.LinkedHashMap
import java.util.concurrent.CopyOnWriteArrayList
import java.util.concurrent.LinkedBlockingDeque
import java.util.concurrent.ThreadPoolExecutor
import java.util.concurrent.TimeUnit

import json.JsonNode
import json.JsonValue

import jsonio.BufferPools
import jsonio.PoolLimits
import jsonio.StreamCharReader

import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.update

import loaders.LoadCallback

import lookup.FixedLookupItem
import lookup.ItemLookup
import lookup.LookupItem

import media.MediaLog
import media.NamedThreadFactory

import nativead.NativeAdWrapper

import nodes.DelegateNode

import org.chromium.support_lib_boundary.ProfileStoreBoundaryInterface
import org.chromium.support_lib_boundary.StaticsBoundaryInterface
import org.chromium.support_lib_boundary.WebViewProviderBoundaryInterface
import org.chromium.support_lib_boundary.WebViewProviderFactoryBoundaryInterface

import physics.Deceleration
import physics.ScrollFriction

import renderer.EventTask
import renderer.SoundRenderer

import support.HeaderSupport

import tasks.DispatchRunnable

import units.ScreenDensity

import versioned.NougatImpl

open class AdapterWrapper : WebViewProviderBridge, MediaViewListener, InitListener, ItemLookup, RepoLoader, TypeMatcher {

	@JvmField
	public var delegate: Any? = null

	/**
	 * Friction comes from ScrollFriction.value, and the coefficient grows linearly with the
	 * density scale: a scale of 2.0 gives 2.0 × 386.0878 × 160 × 0.84 ≈ 103780.4.
	 */
	constructor(builder: ScreenDensity) {
		val friction = ScrollFriction.value
		val params = FlingParams(0)
		params.friction = friction
		val scale = builder.scale()
		val deceleration = Deceleration.value
		params.coefficient = scale * 386.0878f * 160.0f * 0.84f
		delegate = params
	}

	/**
	 * Code 7 picks NougatImpl on API 24 and up, else BaseImpl; 13 picks a JSON map for put; 19 an
	 * empty CopyOnWriteArrayList; 21 the empty header list, sized for 20 entries; any other code
	 * picks a handler from AsyncHandlers on the main looper.
	 */
	constructor(i: Int, flag: Boolean) {
		when (i) {
			7 ->
			{
				delegate = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
					NougatImpl()
				} else {
					BaseImpl()
				}
			}

			13 -> delegate = LinkedHashMap<String, JsonNode>()
			19 -> delegate = CopyOnWriteArrayList<Any>()
			21 -> delegate = ArrayList<String>(20)
			else -> delegate = AsyncHandlers.create(Looper.getMainLooper())
		}
	}

	constructor() { }
	constructor(o: Any?) { delegate = o }
	constructor(stream: InputStream) {
		delegate = StreamCharReader(stream, Charsets.UTF_8)
	}

	/**
	 * The pool runs at most one thread, queues further work without bound and lets that thread end
	 * after 15 seconds idle; the runnable receives the executor along with this wrapper and the
	 * callback.
	 */
	override fun load(callback: LoadCallback) {
		val threadPoolExecutor = ThreadPoolExecutor(
			0,
			1,
			15L,
			TimeUnit.SECONDS,
			LinkedBlockingDeque<Runnable>(),
			NamedThreadFactory("EmojiCompatInitializer", 1),
		)
		threadPoolExecutor.allowCoreThreadTimeOut(true)
		threadPoolExecutor.execute(
			DispatchRunnable(
				this,
				callback,
				threadPoolExecutor,
				21,
			),
		)
	}

	override fun supportedFeatures(): Array<String?> {
		return (delegate as WebViewProviderFactoryBoundaryInterface).supportedFeatures
	}

	/**
	 * The factory delegate makes the WebView, and BoundaryReflection.castTo converts the result to
	 * the boundary interface; getStatics and getProfileStore follow the same pattern.
	 */
	override fun createWebView(view: WebView?): WebViewProviderBoundaryInterface? {
		val latestResponse = (delegate as WebViewProviderFactoryBoundaryInterface).createWebView(view)
		return BoundaryReflection.castTo(
			WebViewProviderBoundaryInterface::class.java,
			latestResponse,
		) as WebViewProviderBoundaryInterface?
	}

	fun addHeader(name: String, value: String) {
		HeaderSupport.checkName(name)
		HeaderSupport.checkValue(value, name)
		HeaderSupport.addLenient(this, name, value)
	}

	/**
	 * Splits at the first colon after index 0, so a colon in the first position never ends the
	 * name: 'a:b:c' gives name 'a' and value 'b:c', ':x' gives '' and 'x', ':x:y' gives ':x' and
	 * 'y', and 'abc' gives '' and 'abc'.
	 */
	fun parseHeaderLine(line : String) {
		when (val colon = line.indexOf(':', 1)) {
			-1 -> when {
				line[0] == ':' -> {
					// Leading colon: the name is empty.
					HeaderSupport.addLenient(this, "", line.substring(1))
				}
				else -> {
					// No colon.
					HeaderSupport.addLenient(this, "", line)
				}
			}
			else -> {
				val name = line.substring(0, colon)
				val value = line.substring(colon + 1)
				HeaderSupport.addLenient(this, name, value)
			}
		}
	}

	fun getHeaders(): HeaderSet {
		return HeaderSet((delegate as ArrayList<String>).toTypedArray())
	}

	/**
	 * A StateFlow collection never completes normally, hence the Nothing return type; it ends only
	 * through cancellation or an exception.
	 */
	suspend fun collectSegments(collector: FlowCollector<IntArray>): Nothing {
		(delegate as MutableStateFlow<IntArray>).collect(collector)
	}

	fun verifyDelegate() {
		delegate as DelegateNode
	}

	override fun matches(contentType: MimeType): Boolean {
		return contentType.matches(delegate as MimeType)
	}

	override fun getStatics(): StaticsBoundaryInterface? {
		return BoundaryReflection.castTo(
			StaticsBoundaryInterface::class.java,
			(delegate as WebViewProviderFactoryBoundaryInterface).statics,
		) as StaticsBoundaryInterface?
	}

	/**
	 * index is not read; every index yields the delegate itself.
	 */
	override fun get(index: Int): LookupItem {
		return (delegate as FixedLookupItem)
	}

	override fun getProfileStore(): ProfileStoreBoundaryInterface? {
		return BoundaryReflection.castTo(
			ProfileStoreBoundaryInterface::class.java,
			(delegate as WebViewProviderFactoryBoundaryInterface).profileStore,
		) as ProfileStoreBoundaryInterface?
	}

	// Names and values alternate; the last matching name wins.
	fun findHeaderValue(name: String): String? {
		val namesAndValues = delegate as ArrayList<String>
		// Steps over name slots from the end: for ['A','1','a','2'] index 2 is checked first and
		// '2' is returned; an empty list gives an empty range and null.
		for (i in namesAndValues.size - 2 downTo 0 step 2) {
			if (name.equals(namesAndValues[i], ignoreCase = true)) {
				return namesAndValues[i + 1]
			}
		}
		return null
	}

	fun incrementTables(tableIds: Set<Int>) {
		// A new array is built instead of changing counts in place, because StateFlow skips values
		// equal to the current one and arrays compare by identity; update retries the lambda on
		// contention. E.g. [0,2,5] with ids {1,7} becomes [0,3,5]; ids past the end are ignored,
		// and an empty set emits nothing.
		if (tableIds.isNotEmpty()) {
			(delegate as MutableStateFlow<IntArray>).update { counts ->
				IntArray(counts.size) { i -> if (i in tableIds) counts[i] + 1 else counts[i] }
			}
		}
	}

	fun inset(left: Float, top: Float, right: Float, bottom: Float) {
		val target = delegate as DrawTarget
		val canvas = target.canvas()
		// Sizes are packed as two float bit patterns: width in the high 32 bits, height in the low 32 bits.
		val width = Float.fromBits((target.size() shr 32).toInt()) - (right + left)
		val height = Float.fromBits((target.size() and 0xffffffffL).toInt()) - (bottom + top)
		// E.g. a 100×50 target with left 10, right 5, top 4 and bottom 6 becomes 85×40.
		val packed = (height.toRawBits().toLong() and 0xffffffffL) or (width.toRawBits().toLong() shl 32)
		// A negative or NaN side fails the >= 0 test and reaches Checks.fail.
		if (!(Float.fromBits((packed shr 32).toInt()) >= 0.0f && Float.fromBits((packed and 0xffffffffL).toInt()) >= 0.0f)) {
			Checks.fail("Width and height must be greater than or equal to zero")
		}
		target.setSize(packed)
		canvas.translate(left, top)
	}

	/**
	 * With no handler on the dispatcher the error is only logged, not delivered.
	 */
	fun onAudioSinkError(e: Exception) {
		MediaLog.error("Audio sink error", e)
		val dispatcher = (delegate as SoundRenderer).eventDispatcher
		val handler = dispatcher.handler as Handler?
		if (handler != null) {
			handler.post(EventTask(3, e, dispatcher))
		}
	}

	fun put(key: String, element: JsonValue): JsonNode? {
		return (delegate as LinkedHashMap<String, JsonNode>).put(key, element)
	}

	fun release() {
		val reader = delegate as StreamCharReader
		val pool = BufferPools.bytes
		val array = reader.buffer.array()
		synchronized(pool) {
			val total = pool.total
			// The array is pooled only while its size plus the running total stays under
			// PoolLimits.maxSize, and the total then grows by array.size / 2; otherwise the array
			// is dropped.
			if (array.size + total < PoolLimits.maxSize) {
				pool.total = total + array.size / 2
				pool.arrays.addLast(array)
			}
		}
	}

	override fun onInitFailed(e: IronSourceError) {
		(delegate as InitializationCompleteCallback).onInitializationFailed(e.getErrorMessage())
	}

	/**
	 * a_5 is set to true before the callback hears of the success.
	 */
	override fun onInitSuccess() {
		IronSourceMediationAdapter.a_5.set(true);
		(delegate as InitializationCompleteCallback).onInitializationSucceeded()
	}

	/**
	 * Removes every pair whose name matches without case; after a removal i is stepped back by 2
	 * so the next += 2 re-checks the pair that slid into slot i. E.g. ['a','1','A','2','b','3']
	 * with 'a' leaves ['b','3'].
	 */
	fun removeHeader(name: String) {
		var i = 0
		while (i < (delegate as ArrayList<String>).size) {
			if (name.equals((delegate as ArrayList<String>)[i], ignoreCase = true)) {
				(delegate as ArrayList<String>).removeAt(i) // name
				(delegate as ArrayList<String>).removeAt(i) // value
				i -= 2
			}
			i += 2
		}
	}

	override fun onPause(ad: MediaView) {
		Unit
	}

	override fun onPlay(ad: MediaView) {
		Unit
	}

	override fun onComplete(view: MediaView?) {
		(delegate as NativeAdWrapper).adCallback?.onVideoComplete()
	}

	override fun onVolumeChange(view: MediaView?, volume: Float) {
		Unit
	}

	override fun onFullscreenBackground(view: MediaView?) {
		Unit
	}

	override fun onFullscreenForeground(view: MediaView?) {
		Unit
	}

	override fun onEnterFullscreen(view: MediaView?) {
		Unit
	}

	override fun onExitFullscreen(view: MediaView?) {
		Unit
	}

	/**
	 * Turns about the pivot by moving the origin to it, rotating, then moving back; rotating first
	 * would turn about the current origin. scale below uses the same translate, apply,
	 * translate-back order.
	 */
	fun rotate(pivot: Long, degrees: Float) {
		val canvas = (delegate as DrawTarget).canvas()
		val xBits = (pivot shr 32).toInt()
		val x = Float.fromBits(xBits)
		val yBits = (pivot and 0xffffffffL).toInt()
		canvas.translate(x, Float.fromBits(yBits))
		canvas.rotate(degrees)
		canvas.translate(-Float.fromBits(xBits), -Float.fromBits(yBits))
	}

	fun scale(scaleX: Float, scaleY: Float, pivot: Long) {
		val canvas = (delegate as DrawTarget).canvas()
		val xBits = (pivot shr 32).toInt()
		val x = Float.fromBits(xBits)
		val yBits = (pivot and 0xffffffffL).toInt()
		canvas.translate(x, Float.fromBits(yBits))
		canvas.scale(scaleX, scaleY)
		canvas.translate(-Float.fromBits(xBits), -Float.fromBits(yBits))
	}

	fun translate(left: Float, top: Float) {
		(delegate as DrawTarget).canvas().translate(left, top)
	}

}
