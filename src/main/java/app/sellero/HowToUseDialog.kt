/*
 * Shows a three-page swipeable guide in a dialog and keeps the dialog's page indicator and
 * navigation controls in step with the visible page. setupListeners puts GuideAdapter on the
 * horizontal ViewPager2 and registers a page-change callback. That callback highlights one of
 * three indicator views and shows or hides the two arrow icons and the finish text. The arrow
 * clicks only change the pager's current item, so the controls are updated solely from
 * onPageSelected. Tapping the finish text reports onFinish before dismissing, while the image view
 * dismisses without reporting.
 */
package app.sellero

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.FragmentActivity
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager2.widget.ViewPager2
import app.buffer.StringCipher
import app.cast.mediacontrol.DialogDismissListener
import app.util2.DebouncedClickListener
import binding.DialogHowToUseBinding
import binding.IconTextBinding
import remote.control.tv.firetv.firestick.R
import ui.BaseDialog

class HowToUseDialog(
    val activity: FragmentActivity,
    listener: DialogDismissListener
) : BaseDialog<DialogHowToUseBinding>(activity) {

    /**
     * Held as the FinishListener type and called only from the finish text, so closing through the
     * image view does not notify it.
     */
    private val listener: FinishListener = listener

    companion object {
        const val DEFAULT_POSITION: Int = 0
    }

    interface FinishListener {
        fun onFinish()
    }

    override fun setupListeners() {
        binding.imageView.setOnClickListener {
            dismiss()
        }

        binding.pager.adapter = GuideAdapter(activity)
        binding.pager.orientation = ViewPager2.ORIENTATION_HORIZONTAL

        // Each selected page maps to one control state: page 0 hides rightIcon and the finish
        // text, page 1 shows both arrows, and page 2 hides leftIcon and shows the finish text.
        // Other positions would leave the views unchanged, but ViewPager2 only selects positions
        // below getItemCount, which is 3.
        binding.pager.registerOnPageChangeCallback(object : ViewPager2.OnPageChangeCallback() {
            override fun onPageSelected(position: Int) {
                when (position) {
                    0 -> {
                        binding.topView.setBackgroundResource(R.drawable.shape_page_indicator_highlight)
                        binding.middleView.setBackgroundResource(R.drawable.shape_page_indicator)
                        binding.bottomView.setBackgroundResource(R.drawable.shape_page_indicator)
                        binding.rightIcon.visibility = View.GONE
                        binding.leftIcon.visibility = View.VISIBLE
                        binding.titleText.visibility = View.GONE
                    }
                    1 -> {
                        binding.topView.setBackgroundResource(R.drawable.shape_page_indicator)
                        binding.middleView.setBackgroundResource(R.drawable.shape_page_indicator_highlight)
                        binding.bottomView.setBackgroundResource(R.drawable.shape_page_indicator)
                        binding.rightIcon.visibility = View.VISIBLE
                        binding.leftIcon.visibility = View.VISIBLE
                        binding.titleText.visibility = View.GONE
                    }
                    2 -> {
                        binding.topView.setBackgroundResource(R.drawable.shape_page_indicator)
                        binding.middleView.setBackgroundResource(R.drawable.shape_page_indicator)
                        binding.bottomView.setBackgroundResource(R.drawable.shape_page_indicator_highlight)
                        binding.rightIcon.visibility = View.VISIBLE
                        binding.leftIcon.visibility = View.GONE
                        binding.titleText.visibility = View.VISIBLE
                    }
                }
            }
        })

        binding.rightIcon.setOnClickListener {
            // Steps back one page. The icon is hidden on page 0, so this goes from 2 to 1 or from
            // 1 to 0.
            binding.pager.currentItem = binding.pager.currentItem - 1
        }

        binding.leftIcon.setOnClickListener {
            // Steps forward one page. The icon is hidden on page 2, so this goes from 0 to 1 or
            // from 1 to 2.
            binding.pager.currentItem = binding.pager.currentItem + 1
        }

        // 完成/关闭
        binding.titleText.setOnClickListener(object : DebouncedClickListener() {
            override fun onDebouncedClick(v: View) {
                // The listener runs before dismiss, so it is called while the dialog is still
                // showing.
                listener.onFinish()
                dismiss()
            }
        })
    }

    override fun inflateBinding(): DialogHowToUseBinding = DialogHowToUseBinding.inflate(layoutInflater)


    /**
     * Provides a fixed three-item list whose image and title are chosen from the adapter position,
     * not from a data list. Adding a page means changing getItemCount, this when block and the
     * dialog's page callback together.
     */
    class GuideAdapter(private val context: Context) :
        RecyclerView.Adapter<GuideAdapter.GuideViewHolder>() {

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): GuideViewHolder {
            val view =
                LayoutInflater.from(context).inflate(R.layout.item_how_to_ues, parent, false)
            return GuideViewHolder(view)
        }

        override fun onBindViewHolder(holder: GuideViewHolder, position: Int) {
            val binding: IconTextBinding = holder.binding
            binding.run {
                // Any position above 2 falls back to page 0's image and title in the else branch.
                when (position) {
                    0 -> {
                        iconImage.setImageResource(R.drawable.bg_how_to_use_1)
                        subtitleText.text =
                            StringCipher.decode("", "")
                        titleText.text = context.getString(R.string.how_to_1)
                    }

                    1 -> {
                        iconImage.setImageResource(R.drawable.bg_how_to_use_2)
                        subtitleText.text =
                            StringCipher.decode("", "")
                        titleText.text = context.getString(R.string.how_to_2)
                    }

                    2 -> {
                        iconImage.setImageResource(R.drawable.bg_how_to_use_3)
                        subtitleText.text =
                            StringCipher.decode("", "")
                        val text =
                            context.getString(R.string.how_to_3)
                        titleText.text = text
                    }

                    else -> {
                        iconImage.setImageResource(R.drawable.bg_how_to_use_1)
                        subtitleText.text =
                            StringCipher.decode("", "")
                        titleText.text = context.getString(R.string.how_to_1)
                    }
                }
            }
        }

        // Must match the three indicator states handled in onPageSelected.
        override fun getItemCount(): Int = 3

        // Binds the inflated item view once, so every later onBindViewHolder on a recycled holder
        // reuses the same binding.
        class GuideViewHolder(view: View) : RecyclerView.ViewHolder(view) {
            val binding: IconTextBinding = IconTextBinding.bind(view)
        }
    }
}
