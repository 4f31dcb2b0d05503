/*
 * Holds the Provider from which each download request gets its HttpClient.
 */
package app.download

import io.ktor.client.HttpClient
import javax.inject.Provider

class HttpClientHolder(val httpClientProvider: @JvmSuppressWildcards Provider<HttpClient>)
