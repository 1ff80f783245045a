package com.ralterix.android.esexplorer

import android.os.Build.VERSION.SDK_INT
import coil.ImageLoader
import coil.decode.GifDecoder
import coil.decode.ImageDecoderDecoder
import coil.util.DebugLogger
import org.koin.dsl.module

internal val coilModule = module {
    single {
        val builder = ImageLoader.Builder(get())
        builder.components {
            // Animated images decode through ImageDecoderDecoder on API 28 and above and through
            // GifDecoder below it.
            if (SDK_INT >= 28) {
                add(ImageDecoderDecoder.Factory())
            } else {
                add(GifDecoder.Factory())
            }
        }
        // Request logging is attached only in debug builds.
        if (BuildConfig.DEBUG) {
            builder.logger(DebugLogger())
        }
        builder.build()
    }
}
