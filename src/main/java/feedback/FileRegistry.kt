package feedback

import java.io.File
import java.io.FileOutputStream
import java.util.zip.ZipEntry
import java.util.zip.ZipOutputStream

/** Packs the feedback log files for the mail. */
object FileRegistry {
    /** Zips the files under [sourcePath] (a directory or one file) into the file [targetPath]; nothing is written when there is no source. */
    @JvmStatic
    fun copyFile(sourcePath: String, targetPath: String) {
        val source = File(sourcePath)
        if (sourcePath.isEmpty() || !source.exists()) return
        val base = if (source.isDirectory) source else source.parentFile
        ZipOutputStream(FileOutputStream(targetPath)).use { zip ->
            source.walkTopDown().filter { it.isFile }.forEach { file ->
                zip.putNextEntry(ZipEntry(file.relativeTo(base).path))
                file.inputStream().use { it.copyTo(zip) }
                zip.closeEntry()
            }
        }
    }
}
