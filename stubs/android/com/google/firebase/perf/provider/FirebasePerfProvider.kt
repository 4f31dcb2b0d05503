/* Stand-in for Firebase Performance's start-up provider (see FirebasePerformance.kt): it has nothing to start. */
package com.google.firebase.perf.provider

import android.content.ContentProvider
import android.content.ContentValues
import android.net.Uri

class FirebasePerfProvider : ContentProvider() {
    override fun onCreate() = true
    override fun query(uri: Uri, projection: Array<String>?, selection: String?, selectionArgs: Array<String>?, sortOrder: String?) = null
    override fun getType(uri: Uri): String? = null
    override fun insert(uri: Uri, values: ContentValues?): Uri? = null
    override fun delete(uri: Uri, selection: String?, selectionArgs: Array<String>?) = 0
    override fun update(uri: Uri, values: ContentValues?, selection: String?, selectionArgs: Array<String>?) = 0
}
