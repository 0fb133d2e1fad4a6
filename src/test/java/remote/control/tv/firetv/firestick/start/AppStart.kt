/*
 * Launches the app's launcher activity under Robolectric and records what it shows, both as a
 * picture and as an indented view tree. During the launch a SecurityManager turns a process exit
 * into an exception. If the launch fails, the reason is written in place of the tree. After idling
 * the main looper, the activity's window and any showing dialog become roots, which paint and dump
 * walk recursively.
 */
package remote.control.tv.firetv.firestick.start

import android.app.Activity
import android.content.Intent
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import java.io.File
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowLooper

/**
 * Starts the app under Robolectric from its launcher activity, as a phone would, and writes what the screen shows:
 * target/start/screen.png and target/start/view-tree.txt (README: "Start the app").
 * Not a test of its own: its name keeps it out of the test run; run it with -Dtest=AppStart.
 */
@RunWith(RobolectricTestRunner::class)
class AppStart {
    @Test
    fun start() {
        val app = RuntimeEnvironment.getApplication()
        // Takes the first activity that answers MAIN/LAUNCHER within the app's own package;
        // first() throws if there is none.
        val launcher = app.packageManager.queryIntentActivities(
            Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER).setPackage(app.packageName), 0
        ).first().activityInfo.name
        val out = File("target/start").apply { mkdirs() }
        // the app may end its own process (its signature check does, here): record that instead of losing the run
        @Suppress("DEPRECATION")
        System.setSecurityManager(object : SecurityManager() {
            // An empty checkPermission means this manager denies nothing else, so only an exit
            // throws.
            override fun checkPermission(perm: java.security.Permission) {}
            override fun checkExit(status: Int) = throw SecurityException("the app ended its process (exit $status)")
        })
        @Suppress("UNCHECKED_CAST")
        val activity = try {
            Robolectric.buildActivity(Class.forName(launcher) as Class<Activity>).setup().get()
        } catch (e: Throwable) {
            // The exit exception can arrive wrapped in other exceptions, so the cause chain is
            // searched for it; any other failure is written as it stands.
            val why = generateSequence(e) { it.cause }.firstOrNull { it is SecurityException } ?: e
            File(out, "view-tree.txt").writeText("launcher: $launcher\nnothing shown: ${why.message}\n${why.stackTrace.take(12).joinToString("\n")}\n")
            println(File(out, "view-tree.txt").readText())
            return
        } finally {
            // Clearing the manager in every case lets code that runs later exit normally.
            @Suppress("DEPRECATION")
            System.setSecurityManager(null)
        }
        // Work the activity posted during setup, which may show a dialog, runs here before the
        // roots are read.
        ShadowLooper.idleMainLooper()
        // A dialog counts only while it is showing. The activity's decor view is always first, and
        // it sets the image size.
        val roots = listOfNotNull(activity.window.decorView, ShadowDialog.getLatestDialog()?.takeIf { it.isShowing }?.window?.decorView)
        // Robolectric draws no pixels here, so the picture is drawn from the laid-out views: their boxes and texts
        val screen = roots.first()
        // coerceAtLeast(1) keeps BufferedImage from rejecting a zero width or height when the
        // decor view has no size.
        val image = java.awt.image.BufferedImage(screen.width.coerceAtLeast(1), screen.height.coerceAtLeast(1), java.awt.image.BufferedImage.TYPE_INT_RGB)
        val g = image.createGraphics()
        g.color = java.awt.Color.WHITE
        g.fillRect(0, 0, image.width, image.height)
        // Each root is centred on the first. On a 1080 x 1920 screen, a 900 x 600 dialog starts at
        // (90, 660).
        for (root in roots) paint(root, (screen.width - root.width) / 2, (screen.height - root.height) / 2, g)
        javax.imageio.ImageIO.write(image, "png", File(out, "screen.png"))
        val tree = StringBuilder("launcher: $launcher\nnow showing: ${activity.javaClass.name}\n")
        roots.forEach { dump(it, 0, tree) }
        File(out, "view-tree.txt").writeText(tree.toString())
        println(tree)
    }

    private fun paint(view: View, x: Int, y: Int, g: java.awt.Graphics2D) {
        // A view that isn't VISIBLE is skipped together with its whole subtree.
        if (view.visibility != View.VISIBLE) return
        val background = view.background
        // Only plain colour backgrounds are filled; any other drawable leaves just the outline
        // drawn below.
        if (background is android.graphics.drawable.ColorDrawable) {
            g.color = java.awt.Color(background.color, true)
            g.fillRect(x, y, view.width, view.height)
        }
        g.color = java.awt.Color.LIGHT_GRAY
        g.drawRect(x, y, view.width - 1, view.height - 1)
        if (view is TextView && !view.text.isNullOrEmpty()) {
            // OR-ing in 0xFF000000 makes the text colour opaque, so text with a transparent alpha
            // still shows.
            g.color = java.awt.Color(view.currentTextColor or 0xFF000000.toInt())
            g.font = java.awt.Font(java.awt.Font.SANS_SERIF, java.awt.Font.PLAIN, view.textSize.toInt().coerceAtLeast(8))
            // The baseline sits a third of the text size below the vertical middle. A 48-pixel row
            // with 30-pixel text draws at y + 24 + 10.
            g.drawString(view.text.toString(), x + view.paddingLeft, y + view.height / 2 + view.textSize.toInt() / 3)
        }
        if (view is ViewGroup) for (i in 0 until view.childCount) {
            val child = view.getChildAt(i)
            // Children are placed relative to the parent and shifted by its scroll, so a list
            // scrolled down by 100 draws its children 100 pixels higher.
            paint(child, x + child.left - view.scrollX, y + child.top - view.scrollY, g)
        }
    }

    private fun dump(view: View, depth: Int, out: StringBuilder) {
        // Only set ids are looked up. An id with no resource entry makes getResourceEntryName
        // throw, and runCatching turns that into null.
        val id = if (view.id != View.NO_ID) runCatching { view.resources.getResourceEntryName(view.id) }.getOrNull() else null
        out.append("  ".repeat(depth)).append(view.javaClass.simpleName)
        if (id != null) out.append(" #").append(id)
        if (view.visibility != View.VISIBLE) out.append(if (view.visibility == View.GONE) " (gone)" else " (invisible)")
        // Each line gives the class, an optional #id, a visibility note and [left,top
        // widthxheight] relative to the parent, then any text in quotes; children follow, indented
        // two spaces per level.
        out.append(" [").append(view.left).append(',').append(view.top).append(' ').append(view.width).append('x').append(view.height).append(']')
        if (view is TextView && !view.text.isNullOrEmpty()) out.append(" \"").append(view.text).append('"')
        out.append('\n')
        if (view is ViewGroup) for (i in 0 until view.childCount) dump(view.getChildAt(i), depth + 1, out)
    }
}
