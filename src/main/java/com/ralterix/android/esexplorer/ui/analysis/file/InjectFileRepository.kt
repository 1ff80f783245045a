/*
 * Each call does a fresh Koin lookup for a FileRepository, passing the optional qualifier and
 * parameters supplier given at construction; whether the same instance comes back depends on how
 * FileRepository is declared in Koin.
 */
package com.ralterix.android.esexplorer.ui.analysis.file

import com.ralterix.android.filemanager.repository.FileRepository
import org.koin.core.component.KoinComponent
import org.koin.core.annotation.KoinInternalApi
import org.koin.core.component.KoinScopeComponent
import org.koin.core.parameter.ParametersHolder
import org.koin.core.qualifier.Qualifier

/**
 * Resolves a [FileRepository] from the component's own scope, or from the root scope otherwise.
 */

internal class InjectFileRepository(
    private val component: KoinComponent,
    private val qualifier: Qualifier? = null,
    private val parameters: (() -> ParametersHolder)? = null,
) : () -> FileRepository {



    @OptIn(KoinInternalApi::class)
    override fun invoke(): FileRepository {
        // Scope components resolve within their own scope, so definitions bound to that scope are
        // visible.
        return if (component is KoinScopeComponent) {
            component.scope
        } else {
            component.getKoin().scopeRegistry.rootScope
        }.get(FileRepository::class, qualifier, parameters)
    }
}
