/*
 * Registers one shared FileRepositoryImpl as the app's FileRepository in a Koin module.
 */
package com.ralterix.android.esexplorer

import com.ralterix.android.filemanager.repository.FileRepository
import com.ralterix.android.filemanager.repository.FileRepositoryImpl

import org.koin.dsl.module

val fileModule = module {
    single<FileRepository> { FileRepositoryImpl(get()) }
}
