/*
 * Builds the list of legal links shown to the user once, at construction: two fixed entries first,
 * then optional entries whose URLs come from stored strings.
 */
package com.garrero.discover.viewModels

import android.content.Context
import androidx.compose.runtime.mutableStateListOf
import androidx.lifecycle.ViewModel
import com.garrero.discover.R
import com.zalrofen.models.LegalInfo
import com.zalrofen.services.storage.SpStorage
import dagger.hilt.android.qualifiers.ApplicationContext
import javax.inject.Inject
import timber.log.Timber

open class LegalViewModel @Inject constructor(@ApplicationContext private val appContext: Context): ViewModel() {

    val legalList = mutableStateListOf<LegalInfo>()

    init {
        generateLegalList()
    }

    private fun generateLegalList() {
        with(mutableListOf(
            LegalInfo(appContext.getString(R.string.terms_of_use), "https://www.company.example/terms-of-service"),
            LegalInfo(appContext.getString(R.string.privacy_policy), "https://www.company.example/privacy-policy")
        )) {
            // Each pair maps a storage key to a label resource; the first two read the same key,
            // so they are added together or not at all.
            val linkList = arrayOf(
                Pair("ccpaUrlKey", R.string.do_not_sell_my_info),
                Pair("ccpaUrlKey", R.string.limit_use_of_sensitive_info),
                Pair("requestAccountDeletionUrlKey", R.string.delete_my_account),
            )

            linkList.forEach { link ->
                val key = SpStorage.getStringKey(appContext, link.first).takeIf {
                    it.isNotEmpty()
                }
                key?.let {
                    val label = appContext.getString(link.second)
                    add(LegalInfo(label, key))
                }
            }

            legalList.addAll(this)
        }
    }

    override fun onCleared() {
        Timber.e("Cleared")
        super.onCleared()
    }
}
