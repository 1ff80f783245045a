/*
 * Registers one shared Coil ImageLoader in Koin. It loads over the app's OkHttpClient, decodes
 * GIFs and video frames, and builds thumbnails for FileItem data through FileItemThumbFetcher.
 */
package com.ralterix.android.esexplorer

import android.content.Context
import coil.ImageLoader
import coil.decode.GifDecoder
import coil.decode.VideoFrameDecoder
import com.ralterix.android.esexplorer.coil.FileItemThumbFetcher
import com.ralterix.android.filemanager.model.FileItem
import okhttp3.OkHttpClient
import org.koin.dsl.module

internal val coilModule = module {
    single {
        val client = get<OkHttpClient>()
        ImageLoader.Builder(get<Context>()).callFactory(client) // 使用okhttp
            .components {
                add(GifDecoder.Factory())
                add(VideoFrameDecoder.Factory())
                add(FileItemThumbFetcher.Factory(), FileItem::class.java)
            }
            .respectCacheHeaders(false)
            .bitmapFactoryMaxParallelism(10)
            .build()
    }
}
