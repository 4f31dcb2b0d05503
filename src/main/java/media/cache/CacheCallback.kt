package media.cache

/** What the audio cache reports for a request, such as [OnDone] once the file is in place. */
interface CacheCallback
