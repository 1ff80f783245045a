/*
 * Declares a Koin module that registers each screen's ViewModel so Android views can obtain them
 * by injection. Each viewModelOf entry builds its ViewModel from the constructor reference and
 * resolves every constructor parameter from the Koin graph, so whatever those constructors need
 * must be declared in a module loaded with this one. Nothing is created when the module loads.
 * Instances appear only when a ViewModel is requested, and the Android ViewModel store keeps one
 * per owner.
 */
package com.ralterix.android.esexplorer

import com.ralterix.android.esexplorer.ui.analysis.app.PackageAnalysisViewModel
import com.ralterix.android.esexplorer.ui.analysis.file.AnalysisStorageViewModel
import com.ralterix.android.esexplorer.ui.analysis.file.AnalysisTypeViewModel
import com.ralterix.android.esexplorer.ui.explorer.categorys.app.AppManagerViewModel
import com.ralterix.android.esexplorer.ui.explorer.categorys.doc.DocumentFilesViewModel
import com.ralterix.android.esexplorer.ui.explorer.categorys.media.MediaDirectoryViewModel
import com.ralterix.android.esexplorer.ui.explorer.categorys.media.MediaFileViewModel
import com.ralterix.android.esexplorer.ui.explorer.categorys.single.SingleTypeFileViewModel
import com.ralterix.android.esexplorer.ui.explorer.categorys.wxfiles.ApplicationFilesViewModel
import com.ralterix.android.esexplorer.ui.explorer.viewmodel.EditModeViewModel
import com.ralterix.android.esexplorer.ui.explorer.viewmodel.StorageExplorerViewModel
import com.ralterix.android.esexplorer.ui.login.LoginViewModel
import com.ralterix.android.esexplorer.ui.main.TabSwitchInsertAdViewModel
import com.ralterix.android.esexplorer.ui.main.UserProfileViewModel
import com.ralterix.android.esexplorer.ui.record.ConvertRecordViewModel
import com.ralterix.android.esexplorer.ui.record.pdf2img.PdfToImageRecordDetailViewModel
import com.ralterix.android.esexplorer.ui.search.viewmodel.FileCategoryViewModel
import com.ralterix.android.esexplorer.ui.search.viewmodel.SearchViewModel
import com.ralterix.android.esexplorer.ui.tools.accelerate.DeviceAccelerateViewModel
import com.ralterix.android.esexplorer.ui.tools.clean.TrashCleanViewModel
import com.ralterix.android.esexplorer.ui.tools.convert.FileConvertViewModel
import com.ralterix.android.esexplorer.ui.tools.img2pdf.ImagePagerViewModel
import com.ralterix.android.esexplorer.ui.tools.pdf2img.PdfPagerViewModel

import org.koin.androidx.viewmodel.dsl.viewModelOf
import org.koin.dsl.module

/**
 * Listing order has no effect, because definitions are resolved lazily by type at injection time.
 * A missing constructor dependency surfaces as an error only when that ViewModel is first
 * requested.
 */
val viewModelModule = module {
    // The function reference lets Koin match constructor parameters by type, so adding a parameter
    // to any of these ViewModels needs no change here as long as its type is registered.
    viewModelOf(::UserProfileViewModel)
    viewModelOf(::FileCategoryViewModel)
    viewModelOf(::LoginViewModel)
    viewModelOf(::SearchViewModel)
    viewModelOf(::EditModeViewModel)
    viewModelOf(::StorageExplorerViewModel)
    viewModelOf(::TrashCleanViewModel)
    viewModelOf(::DeviceAccelerateViewModel)
    viewModelOf(::PdfPagerViewModel)
    viewModelOf(::ImagePagerViewModel)
    viewModelOf(::DocumentFilesViewModel)
    viewModelOf(::AppManagerViewModel)
    viewModelOf(::AnalysisStorageViewModel)
    viewModelOf(::AnalysisTypeViewModel)
    viewModelOf(::ApplicationFilesViewModel)
    viewModelOf(::SingleTypeFileViewModel)
    viewModelOf(::MediaDirectoryViewModel)
    viewModelOf(::MediaFileViewModel)
    viewModelOf(::FileConvertViewModel)
    viewModelOf(::ConvertRecordViewModel)
    viewModelOf(::PdfToImageRecordDetailViewModel)
    viewModelOf(::PackageAnalysisViewModel)
    viewModelOf(::TabSwitchInsertAdViewModel)
}
