/*
 * Reinitializes the engine and awaits readiness, or reports cache state.
 */
package app.tts

suspend fun warmUp(engine: TtsEngine) {
    engine.reinitialize()
    engine.awaitReady()
}

suspend fun warmUpCache(engine: TtsEngine) {
    engine.cacheDirProvider.reportState()
}
