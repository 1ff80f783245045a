/*
 * Exposes a Koin definition lambda producing a new PdfPagerViewModel each time it runs.
 */
package com.ralterix.android.esexplorer

import com.ralterix.android.esexplorer.ui.tools.pdf2img.PdfPagerViewModel
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

/**
 * The scope and parameters are handed on but ignored, so no arguments are required.
 */
val vm_pdf_pager = { scope: Scope, params: ParametersHolder -> PdfPagerViewModelDefinition(scope, params) }

private fun PdfPagerViewModelDefinition(
    scope: Scope,
    it: ParametersHolder
): PdfPagerViewModel {
    return PdfPagerViewModel()
}
