// Stand-in for the publisher's feedback library screen (not to be had): shows the reasons, text and photos it is given, with the app's feedback adapters and helpers.
package androidx.appcompat.widget.alpha.activity

import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.EditText
import android.widget.LinearLayout
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.feedback.CopyImagesAction
import app.feedback.FeedbackTextWatcher
import app.feedback.GridSpacingDecoration
import app.feedback.ImageActionListener
import app.feedback2.ReasonType
import app.feedback2.ReasonTypeAdapter
import kotlin.concurrent.thread

class FeedbackActivity : AppCompatActivity() {

    /** The photos shown. */
    @JvmField
    val a = ArrayList<Uri>()
    val reasons = ArrayList<ReasonType>()
    val rtl: Boolean by lazy { intent.getBooleanExtra(EXTRA_RTL, false) }

    /** Left-to-right layout direction and left-to-right item layouts: spacing goes on the left when both hold. */
    val jk_: Lazy<Boolean> = lazy { resources.configuration.layoutDirection == View.LAYOUT_DIRECTION_LTR }
    val k5b: Lazy<Boolean> = lazy { !rtl }

    /** The photo grid and its adapter: a tap opens a photo, a long tap deletes it. */
    val mG: Lazy<RecyclerView> = lazy { RecyclerView(this) }
    val v: Lazy<RecyclerView.Adapter<*>> = lazy { PhotoGridAdapter() }

    lateinit var text: EditText
    lateinit var submit: TextView
    private var pendingPosition = -1

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        @Suppress("UNCHECKED_CAST", "DEPRECATION")
        (intent.getSerializableExtra(EXTRA_REASONS) as? ArrayList<ReasonType>)?.let { reasons.addAll(it) }
        @Suppress("DEPRECATION")
        intent.getParcelableArrayListExtra<Uri>(EXTRA_PHOTOS)?.let { a.addAll(it) }
        val reasonList = RecyclerView(this)
        reasonList.layoutManager = LinearLayoutManager(this)
        reasonList.adapter = ReasonTypeAdapter(rtl, reasons) { KQP() }
        text = EditText(this)
        text.setText(intent.getStringExtra(EXTRA_TEXT))
        text.addTextChangedListener(FeedbackTextWatcher(this))
        val grid = mG.value
        grid.layoutManager = GridLayoutManager(this, 3)
        grid.addItemDecoration(GridSpacingDecoration(this))
        grid.adapter = v.value
        val add = TextView(this)
        add.text = "+"
        add.setOnClickListener { ImageActionListener(this, a.size).onPick() }
        submit = TextView(this)
        val root = LinearLayout(this)
        root.orientation = LinearLayout.VERTICAL
        root.addView(reasonList)
        root.addView(text)
        root.addView(grid)
        root.addView(add)
        root.addView(submit)
        setContentView(root)
        KQP()
    }

    /** Submit is on once a reason is chosen or text is written. */
    fun KQP() {
        submit.isEnabled = reasons.any { it.selected } || !text.text.isNullOrEmpty()
    }

    /** Whether [position] holds a photo that a pick replaces (else the pick adds one). */
    fun H(position: Int): Boolean {
        pendingPosition = position
        return position < a.size
    }

    /** Opens the photo at [position] in a viewer. */
    fun ZM5(position: Int) {
        try {
            startActivity(Intent(Intent.ACTION_VIEW).setDataAndType(a[position], "image/*").addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION))
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    inner class PhotoGridAdapter : RecyclerView.Adapter<RecyclerView.ViewHolder>() {
        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
            val size = (96 * parent.resources.displayMetrics.density).toInt()
            val image = ImageView(parent.context)
            image.layoutParams = ViewGroup.LayoutParams(size, size)
            image.scaleType = ImageView.ScaleType.CENTER_CROP
            return object : RecyclerView.ViewHolder(image) {}
        }

        override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
            (holder.itemView as ImageView).setImageURI(a[position])
            holder.itemView.setOnClickListener { ImageActionListener(this@FeedbackActivity, holder.bindingAdapterPosition).onOpen() }
            holder.itemView.setOnLongClickListener {
                ImageActionListener(this@FeedbackActivity, holder.bindingAdapterPosition).onDelete()
                true
            }
        }

        override fun getItemCount(): Int = a.size
    }

    @Deprecated("Deprecated in Java")
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        val uri = data?.data
        if (resultCode != RESULT_OK || uri == null || (requestCode != 1002 && requestCode != 1004)) return
        val position = pendingPosition
        // The photos together must stay under the size limit; checked off the UI thread.
        thread {
            CopyImagesAction(this, a, uri) { fits ->
                if (fits) {
                    if (requestCode == 1004 && position < a.size) a[position] = uri else a.add(uri)
                    v.value.notifyDataSetChanged()
                    KQP()
                }
            }.invoke()
        }
    }

    companion object {
        const val EXTRA_REASONS = "reasons"
        const val EXTRA_PHOTOS = "photos"
        const val EXTRA_TEXT = "text"
        const val EXTRA_RTL = "rtl"
    }
}
