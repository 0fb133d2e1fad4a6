package encoding

import java.nio.charset.Charset

/** The charset log files are written in. */
object CharsetHolder {
    @JvmField
    val charset: Charset = Charsets.UTF_8
}
