/*
 * Serves manifest info from an in-memory copy when one exists, and otherwise requests it from the
 * manifest API on the IO scheduler. When the response is handed to the first lambda of toCNResult,
 * that manifest is stored in the copy under the same lock that getManifest takes. After that,
 * getManifest returns the stored value without another request.
 */
package com.garrero.discover.services.repository.manifest

import com.zalrofen.models.CNResultBase
import com.zalrofen.models.CNSuccess
import com.zalrofen.models.ManifestInfo
import com.zalrofen.services.api.interfaces.SharedManifestInterface
import com.zalrofen.services.extensions.getModel
import com.zalrofen.services.extensions.toCNResult
import com.squareup.moshi.Moshi
import io.reactivex.Scheduler
import io.reactivex.Single
import java.util.concurrent.locks.ReentrantLock
import kotlin.concurrent.withLock

class ManifestRepositoryImpl(
    private val manifestApi: SharedManifestInterface,
    private val ioScheduler: Scheduler,
    private val moshi: Moshi
) :
    ManifestRepository {

    private var manifestInfo: ManifestInfo? = null
    private val manifestInfoLock = ReentrantLock()

    override fun getManifest(): Single<CNResultBase<ManifestInfo, ManifestInfo>> {
        var single: Single<CNResultBase<ManifestInfo, ManifestInfo>>? = null

        manifestInfoLock.withLock {
            manifestInfo?.let { manifest ->
                single = Single.just(CNSuccess(manifest))
            }

            // The lock only guards the choice of Single, not its execution. So two callers that
            // arrive before the first fetch stores its value each start their own request.
            if (single == null) single = fetchManifest()
        }

        return single!!
    }

    override fun fetchManifest(): Single<CNResultBase<ManifestInfo, ManifestInfo>> {
        return manifestApi.getManifest()
            .subscribeOn(ioScheduler)
            .map { response ->
                response.toCNResult(
                    { manifest ->
                        manifestInfoLock.withLock {
                            // Written under the lock, so a concurrent getManifest sees either null
                            // or the complete manifest, never a partial write.
                            manifestInfo = manifest
                        }
                    },
                    { response.getModel(moshi, ManifestInfo::class.java) }
                )
            }
    }
}
