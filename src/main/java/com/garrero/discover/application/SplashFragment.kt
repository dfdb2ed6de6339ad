/*
 * Empty fragment with Hilt injection enabled and no members.
 */
package com.garrero.discover.application

import androidx.fragment.app.Fragment
import dagger.hilt.android.AndroidEntryPoint

@AndroidEntryPoint
class SplashFragment : Hilt_SplashFragment() {
}
