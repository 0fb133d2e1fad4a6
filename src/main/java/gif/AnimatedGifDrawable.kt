package gif

import java.nio.ByteBuffer

/** An animated GIF: its state holds the frame loader, whose decoder holds the GIF's bytes. */
class AnimatedGifDrawable(@JvmField val state: GifState) {
    class GifState(@JvmField val frameLoader: FrameLoader)

    class FrameLoader(@JvmField val gifDecoder: GifDecoder)

    class GifDecoder(@JvmField val data: ByteBuffer)
}
