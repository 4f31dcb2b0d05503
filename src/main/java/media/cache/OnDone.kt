/*
 * Wraps a completed cache file as a CacheCallback value for flows to emit.
 */
package media.cache

import java.io.File

data class OnDone(val file: File) : CacheCallback
