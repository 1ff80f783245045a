/*
 * Acts as a plain function that returns a FileRepository from Koin, so it can be passed wherever a
 * repository factory lambda is expected.
 */
package com.ralterix.android.esexplorer.ui.analysis.file

import com.ralterix.android.filemanager.repository.FileRepository
import org.koin.core.component.KoinComponent
import org.koin.core.annotation.KoinInternalApi
import org.koin.core.component.KoinScopeComponent
import org.koin.core.parameter.ParametersHolder
import org.koin.core.qualifier.Qualifier

// Resolves FileRepository from the component's own scope, or from the root scope.
class FileRepositoryInjector(
    private val component: KoinComponent,
    private val qualifier: Qualifier?,
    private val parameters: (() -> ParametersHolder)?
) : () -> FileRepository {
    @OptIn(KoinInternalApi::class)
    override operator fun invoke(): FileRepository {
        // Components with their own scope look the repository up there, and plain KoinComponents
        // use the root scope of their Koin instance.
        val scope = if (component is KoinScopeComponent) {
            component.scope
        } else {
            component.getKoin().scopeRegistry.rootScope
        }
        // Each call does a fresh lookup with the stored qualifier and parameters, and Koin throws
        // if no definition matches.
        return scope.get(FileRepository::class, qualifier, parameters)
    }
}
