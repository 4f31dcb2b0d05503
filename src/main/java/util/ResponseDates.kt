package util

import io.ktor.client.statement.HttpResponse
import io.ktor.http.HttpHeaders
import io.ktor.http.fromHttpToGmtDate
import io.ktor.util.date.toJvmDate
import java.util.Date

/** The time of the response's Date header, or null when it has none or it can't be read. */
fun HttpResponse.responseDate(): Date? =
    headers[HttpHeaders.Date]?.let { runCatching { it.fromHttpToGmtDate().toJvmDate() }.getOrNull() }
