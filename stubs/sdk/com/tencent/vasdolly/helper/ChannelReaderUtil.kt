// Stand-in for com.tencent.vasdolly.helper.ChannelReaderUtil (com.tencent.vasdolly:helper is not
// served by any registry here): reads the channel written into the installed APK, from the APK
// signing block (V2 scheme) or else from the end of the zip comment (V1 scheme).
package com.tencent.vasdolly.helper

import android.content.Context
import java.io.File
import java.io.IOException
import java.io.RandomAccessFile
import java.nio.ByteBuffer
import java.nio.ByteOrder

object ChannelReaderUtil {
    /** Id of the channel's entry in the APK signing block. */
    private const val CHANNEL_BLOCK_ID = 0x881155ff.toInt()
    private val V1_MAGIC = "ltlovezh".toByteArray(Charsets.US_ASCII)
    private val SIGNING_BLOCK_MAGIC = "APK Sig Block 42".toByteArray(Charsets.US_ASCII)
    private const val EOCD_SIGNATURE = 0x06054b50
    private const val EOCD_MIN_SIZE = 22

    /** The channel of the installed APK, or null when there is no APK file or it holds none. */
    @JvmStatic
    fun getChannel(context: Context): String? {
        val path = context.applicationInfo?.sourceDir ?: return null
        val apk = File(path)
        if (!apk.isFile) return null
        return try {
            RandomAccessFile(apk, "r").use { raf -> readV2(raf) ?: readV1(raf) }
        } catch (e: IOException) {
            null
        }
    }

    private fun read(raf: RandomAccessFile, position: Long, size: Int): ByteBuffer {
        val bytes = ByteArray(size)
        raf.seek(position)
        raf.readFully(bytes)
        return ByteBuffer.wrap(bytes).order(ByteOrder.LITTLE_ENDIAN)
    }

    /** V1: "<channel><length: 2 bytes LE><magic>" at the very end of the file (the zip comment). */
    private fun readV1(raf: RandomAccessFile): String? {
        val length = raf.length()
        val tail = V1_MAGIC.size + 2
        if (length < tail) return null
        val buffer = read(raf, length - tail, tail)
        val magic = ByteArray(V1_MAGIC.size).also { buffer.position(2); buffer.get(it) }
        if (!magic.contentEquals(V1_MAGIC)) return null
        val channelLength = buffer.getShort(0).toInt() and 0xffff
        if (channelLength <= 0 || channelLength > length - tail) return null
        val channel = read(raf, length - tail - channelLength, channelLength).array()
        return String(channel, Charsets.UTF_8).trim()
    }

    /** V2: the entry CHANNEL_BLOCK_ID of the APK signing block just before the central directory. */
    private fun readV2(raf: RandomAccessFile): String? {
        val length = raf.length()
        if (length < EOCD_MIN_SIZE) return null
        val tailSize = minOf(length, (EOCD_MIN_SIZE + 0xffff).toLong()).toInt()
        val tail = read(raf, length - tailSize, tailSize)
        var eocd = -1
        for (i in tailSize - EOCD_MIN_SIZE downTo 0) {
            if (tail.getInt(i) == EOCD_SIGNATURE &&
                (tail.getShort(i + 20).toInt() and 0xffff) == tailSize - i - EOCD_MIN_SIZE
            ) {
                eocd = i
                break
            }
        }
        if (eocd < 0) return null
        val centralDirOffset = tail.getInt(eocd + 16).toLong() and 0xffffffffL
        if (centralDirOffset < 32 || centralDirOffset > length) return null
        // Footer of the signing block: its size (8 bytes) and the magic (16 bytes).
        val footer = read(raf, centralDirOffset - 24, 24)
        val magic = ByteArray(16).also { footer.position(8); footer.get(it) }
        if (!magic.contentEquals(SIGNING_BLOCK_MAGIC)) return null
        val blockSize = footer.getLong(0)
        val blockStart = centralDirOffset - blockSize - 8
        if (blockSize < 24 || blockStart < 0) return null
        // The id-value pairs lie between the leading size field and the footer.
        val pairs = read(raf, blockStart + 8, (blockSize - 24).toInt())
        while (pairs.remaining() >= 12) {
            val pairLength = pairs.getLong()
            if (pairLength < 4 || pairLength > pairs.remaining()) return null
            val id = pairs.getInt()
            val valueLength = (pairLength - 4).toInt()
            if (id == CHANNEL_BLOCK_ID) {
                val value = ByteArray(valueLength).also { pairs.get(it) }
                return String(value, Charsets.UTF_8)
            }
            pairs.position(pairs.position() + valueLength)
        }
        return null
    }
}
