/*
 * Holder that hands the injected ManifestRepository to callers.
 */
package com.garrero.discover.services.repository

import com.garrero.discover.services.repository.manifest.ManifestRepository
import javax.inject.Inject

class RepositoryProvider @Inject constructor(
    val manifestRepository: ManifestRepository,
)
