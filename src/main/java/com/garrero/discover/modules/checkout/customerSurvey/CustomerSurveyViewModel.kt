/*
 * Loads a customer satisfaction survey from a LaunchDarkly remote value when the view model is
 * created and publishes it through LiveData, and forwards survey interactions to MParticle
 * analytics. The init block first posts LOADING, then ERROR or DATA, so observers watch csatState
 * for the final state. Because postValue is used, an observer may see only the last of these
 * values. The tracking methods read ordering data from the SavedStateHandle under "csatKey" on
 * each call.
 */
package com.garrero.discover.modules.checkout.customerSurvey

import android.content.Context
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.ViewModel
import com.garrero.discover.models.CSATMParticleOrderingData
import com.garrero.discover.models.CustomerSatisfactionQuestion
import com.garrero.discover.models.CustomerSatisfactionSurvey
import com.garrero.discover.services.analytics.MParticleAnalytics
import com.garrero.discover.services.launchDarkly.LaunchDarklyUtil
import com.squareup.moshi.Moshi
import dagger.hilt.android.qualifiers.ApplicationContext
import javax.inject.Inject

class CustomerSurveyViewModel @Inject constructor(
    private val savedStateHandle: SavedStateHandle,
    @ApplicationContext
    appContext: Context,
    moshi: Moshi,
) : ViewModel() {
    /**
     * Kept private so only this view model changes the state; the UI reads it through csatState.
     */
    private val mutableCsatState = MutableLiveData<CsatStateVMData?>()
    val csatState: LiveData<CsatStateVMData?> = mutableCsatState

    /**
     * csatModel is filled in only for the DATA state and stays null for LOADING and ERROR.
     */
    data class CsatStateVMData(
        val state: @CsatViewModelStates Int,
        var csatModel: CustomerSatisfactionSurvey? = null
    )

    /**
     * Runtime-retained type annotation that marks state as one of the constants below; the
     * compiler does not limit the Int to them.
     */
    @Retention(AnnotationRetention.RUNTIME)
    @Target(AnnotationTarget.TYPE)
    annotation class CsatViewModelStates {
        companion object {
            const val LOADING = 0
            const val DATA = 1
            const val ERROR = 3
        }
    }

    init {
        // Display Loading
        mutableCsatState.postValue(CsatStateVMData(CsatViewModelStates.LOADING))

        // Load the CSAT model from the LaunchDarkly remote value
        val csatModel = LaunchDarklyUtil.RemoteValue.getCustomerSatisfactionSurveyData(moshi)

        // Plain let, not ?.let, so the block also runs when csatModel is null: it is then null,
        // isNullOrEmpty is true, and ERROR is posted.
        csatModel?.formPrompts.let {
            if(it.isNullOrEmpty())
                mutableCsatState.postValue(CsatStateVMData(CsatViewModelStates.ERROR))
            else
                mutableCsatState.postValue(CsatStateVMData(CsatViewModelStates.DATA, csatModel=csatModel))
        }
    }

    private fun retrieveCSATMParticleData(): CSATMParticleOrderingData?{
        // Returns null when no entry is stored under "csatKey".
        return savedStateHandle.get("csatKey")
    }

    //region Customer Survey interactions for MParticle Analytics
    fun trackCustomerSurveyComplete(){
        MParticleAnalytics.csatComplete()
    }

    fun trackCustomerSurveySelectResponse(question: CustomerSatisfactionQuestion, response: String){
        // Only the restaurant location id is sent, null when no ordering data is saved.
        MParticleAnalytics.csatSelectResponse(response, question, retrieveCSATMParticleData()?.restaurantLocationId)
    }

    fun trackCustomerSurveyViewQuestion(question: CustomerSatisfactionQuestion){
        // Passes the whole ordering data object, which may be null.
        MParticleAnalytics.csatViewQuestion(retrieveCSATMParticleData(), question)
    }
    //endregion
}
