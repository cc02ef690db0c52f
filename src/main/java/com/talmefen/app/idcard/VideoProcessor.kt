/*
 * `compressVideo` calls `onStart` on the caller's thread. A new thread then copies the Uri content
 * to video_ori.mp4 in the cache and checks its size against the limit. The thread either reports
 * the original or runs `transcode` and checks its output. `transcode` decodes the video track into
 * the encoder's input Surface and muxes the encoded frames, then appends the audio track
 * unchanged. Results return through the main-looper Handler. Both output files have fixed names,
 * so each call overwrites the previous ones.
 */
package com.talmefen.app.idcard

import android.content.ContentResolver
import android.media.MediaCodec
import android.media.MediaCodecInfo
import android.media.MediaExtractor
import android.media.MediaFormat
import android.media.MediaMuxer
import android.net.Uri
import android.os.Handler
import android.os.Looper
import com.talmefen.app.base.MyApplication
import java.io.File
import java.nio.ByteBuffer

/**
 * 认证视频：把录好的视频复制成文件；超过 storageSize（MB）时用系统编码器降低码率重新编码。
 * 编码失败时交出原文件，由服务端按大小上限判定。回调都在主线程。
 */
object VideoProcessor {
    /**
     * Posts every result callback onto the main thread.
     */
    private val main = Handler(Looper.getMainLooper())

    fun compressVideo(storageSize: Int?, uri: Uri, resolver: ContentResolver, callback: VideoCompressCallback) {
        callback.onStart()
        val dir = MyApplication.context.cacheDir
        Thread {
            val ori = File(dir, "video_ori.mp4")
            resolver.openInputStream(uri)!!.use { input -> ori.outputStream().use { input.copyTo(it) } }
            // MB to bytes: 20 becomes 20,971,520. A null, zero or negative size gives a limit of
            // zero or less, which means no limit.
            val maxBytes = (storageSize ?: 0) * 1024L * 1024L
            if (maxBytes <= 0 || ori.length() <= maxBytes) {
                main.post { callback.onVideoFileReady(ori) }
                return@Thread
            }
            val out = File(dir, "video_compressed.mp4")
            val compressed = try {
                transcode(ori, out, maxBytes)
                // Compression counts only if the output is non-empty and within the limit;
                // otherwise the original is reported.
                out.length() in 1..maxBytes
            } catch (e: Exception) {
                false
            }
            main.post { if (compressed) callback.onVideoCompressed(ori, out) else callback.onVideoFileReady(ori) }
        }.start()
    }

    /** 视频轨重新编码（H.264，码率按时长折算到 maxBytes 的九成），音频轨原样复制 */
    private fun transcode(src: File, dst: File, maxBytes: Long) {
        // Two extractors on the same file let the video and audio tracks be read independently;
        // the audio is read after the video loop.
        val video = MediaExtractor().apply { setDataSource(src.path) }
        val audio = MediaExtractor().apply { setDataSource(src.path) }
        val videoTrack = (0 until video.trackCount).first { video.getTrackFormat(it).getString(MediaFormat.KEY_MIME)!!.startsWith("video/") }
        val audioTrack = (0 until audio.trackCount).firstOrNull { audio.getTrackFormat(it).getString(MediaFormat.KEY_MIME)!!.startsWith("audio/") }
        val inFormat = video.getTrackFormat(videoTrack)
        video.selectTrack(videoTrack)
        audioTrack?.let { audio.selectTrack(it) }
        // KEY_DURATION is in microseconds.
        val seconds = inFormat.getLong(MediaFormat.KEY_DURATION) / 1_000_000.0
        val outFormat = MediaFormat.createVideoFormat(MediaFormat.MIMETYPE_VIDEO_AVC,
            inFormat.getInteger(MediaFormat.KEY_WIDTH), inFormat.getInteger(MediaFormat.KEY_HEIGHT)).apply {
            // Example: a 20 MB limit (20,971,520 bytes) and 30 s give 20,971,520 × 8 × 0.9 / 30 =
            // 5,033,164, minus 128,000 = 4,905,164 bps. Clips shorter than 1 s count as 1 s.
            setInteger(MediaFormat.KEY_BIT_RATE, (maxBytes * 8 * 0.9 / seconds.coerceAtLeast(1.0)).toInt() - 128_000)
            setInteger(MediaFormat.KEY_FRAME_RATE, 30)
            setInteger(MediaFormat.KEY_I_FRAME_INTERVAL, 1)
            // Surface color format is used because frames arrive through createInputSurface rather
            // than byte buffers.
            setInteger(MediaFormat.KEY_COLOR_FORMAT, MediaCodecInfo.CodecCapabilities.COLOR_FormatSurface)
        }
        val encoder = MediaCodec.createEncoderByType(MediaFormat.MIMETYPE_VIDEO_AVC)
        // MediaCodec requires createInputSurface after configure and before start; the decoder is
        // configured afterwards because it renders into that surface.
        encoder.configure(outFormat, null, null, MediaCodec.CONFIGURE_FLAG_ENCODE)
        val surface = encoder.createInputSurface()
        encoder.start()
        val decoder = MediaCodec.createDecoderByType(inFormat.getString(MediaFormat.KEY_MIME)!!)
        decoder.configure(inFormat, surface, null, 0)
        decoder.start()
        val muxer = MediaMuxer(dst.path, MediaMuxer.OutputFormat.MUXER_OUTPUT_MPEG_4)
        // MediaMuxer only accepts the orientation hint before start; copying it keeps the
        // recording's rotation.
        if (inFormat.containsKey(MediaFormat.KEY_ROTATION)) muxer.setOrientationHint(inFormat.getInteger(MediaFormat.KEY_ROTATION))
        // The decoder and encoder dequeues share info, and each call overwrites it, so its fields
        // are read right after the call that filled them.
        val info = MediaCodec.BufferInfo()
        // Both stay -1 until the encoder's format arrives; muxAudio stays -1 when there is no
        // audio track.
        var muxTrack = -1
        var muxAudio = -1
        var inputDone = false
        var decodeDone = false
        while (true) {
            if (!inputDone) {
                // The 10,000 µs (10 ms) timeouts let each pass poll the decoder input, decoder
                // output and encoder without blocking long.
                val inIndex = decoder.dequeueInputBuffer(10_000)
                if (inIndex >= 0) {
                    val sampleSize = video.readSampleData(decoder.getInputBuffer(inIndex)!!, 0)
                    if (sampleSize < 0) {
                        // Once the extractor has no samples left, an empty buffer flagged
                        // end-of-stream closes the decoder input.
                        decoder.queueInputBuffer(inIndex, 0, 0, 0, MediaCodec.BUFFER_FLAG_END_OF_STREAM)
                        inputDone = true
                    } else {
                        decoder.queueInputBuffer(inIndex, 0, sampleSize, video.sampleTime, 0)
                        video.advance()
                    }
                }
            }
            if (!decodeDone) {
                val outIndex = decoder.dequeueOutputBuffer(info, 10_000)
                if (outIndex >= 0) {
                    // Rendering sends the frame into the encoder's surface; empty buffers are
                    // dropped without rendering.
                    decoder.releaseOutputBuffer(outIndex, info.size > 0)
                    if (info.flags and MediaCodec.BUFFER_FLAG_END_OF_STREAM != 0) {
                        // Surface input has no buffers to flag, so the end of stream is signalled
                        // to the encoder directly.
                        encoder.signalEndOfInputStream()
                        decodeDone = true
                    }
                }
            }
            val encodedIndex = encoder.dequeueOutputBuffer(info, 10_000)
            if (encodedIndex == MediaCodec.INFO_OUTPUT_FORMAT_CHANGED) {
                // All muxer tracks must be added before start, so the audio track is added here
                // too; the format change comes before the first encoded buffer.
                muxTrack = muxer.addTrack(encoder.outputFormat)
                audioTrack?.let { muxAudio = muxer.addTrack(audio.getTrackFormat(it)) }
                muxer.start()
            } else if (encodedIndex >= 0) {
                // Codec-config buffers are skipped, because the muxer takes that data from the
                // output format.
                if (info.flags and MediaCodec.BUFFER_FLAG_CODEC_CONFIG == 0 && info.size > 0) {
                    muxer.writeSampleData(muxTrack, encoder.getOutputBuffer(encodedIndex)!!, info)
                }
                encoder.releaseOutputBuffer(encodedIndex, false)
                // The loop ends only when the encoder emits its end-of-stream buffer.
                if (info.flags and MediaCodec.BUFFER_FLAG_END_OF_STREAM != 0) break
            }
        }
        if (muxAudio >= 0) {
            // A 1 MiB (1,048,576-byte) buffer is reused for each audio sample.
            val buffer = ByteBuffer.allocate(1 shl 20)
            while (true) {
                val sampleSize = audio.readSampleData(buffer, 0)
                if (sampleSize < 0) break
                // The shared info is reused with the sample's own timestamp and flags.
                info.set(0, sampleSize, audio.sampleTime, audio.sampleFlags)
                muxer.writeSampleData(muxAudio, buffer, info)
                audio.advance()
            }
        }
        listOf(decoder, encoder).forEach { it.stop(); it.release() }
        surface.release()
        // Stopping the muxer finishes the MP4 file, which is only then measured in compressVideo.
        muxer.stop()
        muxer.release()
        video.release()
        audio.release()
    }
}
