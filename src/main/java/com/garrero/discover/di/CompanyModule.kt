/*
 * Hilt module that provides one CompanyInterface instance. The singleton ApiManager generates it
 * from the interface class, so every consumer shares one client.
 */
package com.garrero.discover.di

import com.garrero.discover.services.api.interfaces.CompanyInterface
import com.zalrofen.services.api.managers.ApiManager
import dagger.Module
import dagger.Provides
import javax.inject.Singleton

@Module
object CompanyModule {

    @Provides
    @Singleton
    fun provideCompanyInterface(apiManager: ApiManager): CompanyInterface {
        return apiManager.createAPI(CompanyInterface::class.java)
    }
}
