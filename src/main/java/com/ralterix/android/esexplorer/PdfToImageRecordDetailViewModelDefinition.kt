/*
 * Builds a PdfToImageRecordDetailViewModel through a Koin definition lambda, taking its one
 * constructor argument from the parameters the caller supplies.
 */
package com.ralterix.android.esexplorer

import com.ralterix.android.esexplorer.ui.record.pdf2img.PdfToImageRecordDetailViewModel
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

/**
 * Unlike the argument-free definitions, this one needs the caller to pass a Long parameter; the
 * scope is forwarded but never read.
 */
val vm_pdftoimage_record_detail = { scope: Scope, params: ParametersHolder ->
    PdfToImageRecordDetailViewModelDefinition(scope, params)
}

private fun PdfToImageRecordDetailViewModelDefinition(
    viewModel: Scope,
    params: ParametersHolder
): PdfToImageRecordDetailViewModel {
    // Throws DefinitionParameterException when no Long parameter was supplied
    return PdfToImageRecordDetailViewModel(
        params.get<Long>()
    )
}
