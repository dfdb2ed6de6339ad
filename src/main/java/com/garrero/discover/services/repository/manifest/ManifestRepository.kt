/*
 * Declares two calls that each emit one manifest result, whose result type carries ManifestInfo on
 * both branches.
 */
package com.garrero.discover.services.repository.manifest

import com.zalrofen.models.CNResultBase
import com.zalrofen.models.ManifestInfo
import io.reactivex.Single

interface ManifestRepository {
    fun getManifest(): Single<CNResultBase<ManifestInfo, ManifestInfo>>
    fun fetchManifest(): Single<CNResultBase<ManifestInfo, ManifestInfo>>
}
