/*
 * Shows a host's playlist folders of photos or videos as a strip of tabs above a ViewPager2, with
 * one page per folder and each page a grid of that folder's media items. onViewReady picks the
 * media type from arguments or restored state, starts a background load of the folder list, and
 * wires CastFileAdapter for the tab strip and FolderPagerAdapter for the pages. targetPosition and
 * selectedPosition are shared by updateFolderList and pageChangeListener, which moves the `loaded`
 * flag between folders, slides and resizes the indicator under the tabs, and scrolls the strip to
 * follow it. selectDevice copies the visible page's items into PlaylistManager and opens
 * ControlActivity when a cast device is ready over Wi-Fi; otherwise it keeps the media and opens
 * device search.
 */
package app.cast.mediacontrol

import android.os.Bundle
import android.os.Looper
import android.util.LongSparseArray
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.GridLayoutManager
import androidx.viewpager2.adapter.FragmentStateAdapter
import androidx.viewpager2.adapter.FragmentViewHolder
import androidx.viewpager2.widget.ViewPager2
import app.ads.AdsManager
import app.sellero.AppExecutors
import app.sellero.CastMediaController
import app.sellero.PlaylistData
import app.sellero.PlaylistManager
import app.control.NetworkChangeReceiver
import app.dialog.LoadingDialog
import app.iptv.CastFileAdapter
import app.iptv.MediaAdapter
import app.locale.LanguageUtil
import app.remote.ActionDispatcher
import app.util.ChainSolver
import app.util2.DebouncedClickListener
import app.util2.IpAddressUtils
import app.util2.logD
import app.util2.logE
import app.util2.setVisible
import app.util2.showMessage
import binding.ItemFolderTabBinding
import binding.FragmentMediaFolderBinding
import binding.FragmentFileListBinding
import app.buffer.BillingBridge as StringCipher
import app.integrity.SignatureVerifier
import java.util.Arrays
import kotlin.math.abs
import remote.control.tv.firetv.firestick.R
import remote.control.tv.firetv.firestick.activity.CastsActivity
import remote.control.tv.firetv.firestick.activity.ControlActivity
import remote.control.tv.firetv.firestick.activity.DeviceSearchActivity
import remote.control.tv.firetv.firestick.cast.MediaInfo2
import remote.control.tv.firetv.firestick.cast.PlaylistLoader
import remote.control.tv.firetv.firestick.widget.ColorChangeTextView
import screen.ScreenSetup
import text.StringBuilders as StringBuilderFactory
import ui.BindingFragment
import ui.BindingViewHolder

/**
 * Implements NetworkChangeListener so the cast icon in bannerImage follows connectivity changes as
 * well as the check made in onResume.
 */
class MediaFolderFragment :
    BindingFragment<FragmentMediaFolderBinding>(),
    NetworkChangeReceiver.NetworkChangeListener {
    /**
     * Folders in tab order; index i here is tab i and page i, and updateFolderList and
     * updateEmptyState read it.
     */
    val folders: MutableList<PlaylistData> = ArrayList()
    var mediaAdapter: CastFileAdapter? = null
    /**
     * Holds a MediaType ordinal. Some branches compare it with PHOTO.ordinal and others with the
     * literal 1, so both kinds of check read this same value.
     */
    var sourceType = CastsActivity.MediaType.PHOTO.ordinal
    /**
     * Media remembered by selectDevice when no cast device is ready or Wi-Fi is off.
     */
    var pendingDevice: MediaInfo2? = null
    var isConnecting = false
    var pagerAdapter: FolderPagerAdapter? = null
    /**
     * Page to show once folders are known; updateFolderList resets it to DEFAULT_POSITION when it
     * falls outside the folder list.
     */
    var targetPosition = DEFAULT_POSITION
    /**
     * Page whose folder currently carries loaded = true; onPageSelected compares against it to
     * clear the old flag before setting the new one.
     */
    var selectedPosition = 0
    var connectedDevice: MediaInfo2? = null
    var uiHandler: FolderLoadingHandler? = null
    /**
     * Set only when state is restored, so the first page selection after a restore shows no
     * message; onPageSelected clears it.
     */
    var restoringState = false
    var loadingDialog: LoadingDialog? = null
    /**
     * Compared with the current time in dismissLoading to keep the loading dialog up for a minimum
     * time.
     */
    var loadStartTime: Long = 0

    override fun createBinding(
        inflater: LayoutInflater,
        parent: ViewGroup?,
    ): FragmentMediaFolderBinding = FragmentMediaFolderBinding.inflate(inflater, parent, false)

    /**
     * Stores the current page and sourceType under the same keys that onCreateView reads back, so
     * a recreated fragment reopens the same tab and media type.
     */
    override fun onSaveInstanceState(outState: Bundle) {
        StringCipher.decode("", "").apply { outState.putInt(this, binding.viewPager.currentItem) }
        StringCipher.decode("", "").apply { outState.putInt(this, sourceType) }
        (StringCipher.decode("", "") + binding.viewPager.currentItem).apply { logD(StringCipher.decode("", "")) }
    }

    /**
     * Page ids equal positions. Each fragment it creates is kept in fragmentHolders by position so
     * updateItems can push refreshed folder data into pages that already exist.
     */
    inner class FolderPagerAdapter(
        val activity: MediaFolderFragment,
    ) : FragmentStateAdapter(activity) {
        var items: List<PlaylistData> = mutableListOf()
        val fragmentHolders = LongSparseArray<FileListFragment>()

        /**
         * The length of items never changes here: each existing entry is replaced by the element
         * of list with the same title and url, or else kept. For example, items [A, B] with list
         * [B'] matching B becomes [A, B'].
         */
        fun updateItems(list: ArrayList<PlaylistData>) {
            items =
                items.map { folder -> list.find { it.title == folder.title && it.url == folder.url } ?: folder }
            // Every held fragment whose position is still inside items gets the updated folder and
            // reloads its grid.
            for (i in 0 until fragmentHolders.size()) {
                val key = fragmentHolders.keyAt(i)
                val fragment = fragmentHolders.valueAt(i)
                if (items.size > key) {
                    fragment.folder = items[key.toInt()]
                    fragment.loadFiles(fragment.folder)
                }
            }
            notifyDataSetChanged()
        }

        /**
         * Registers the new page under its position, replacing any earlier fragment kept for that
         * position.
         */
        override fun createFragment(position: Int): Fragment {
            val fragment = FileListFragment()
            fragment.folder = items[position]
            fragmentHolders.put(position.toLong(), fragment)
            return fragment
        }

        override fun getItemCount(): Int = items.size

        /**
         * Stable ids equal to positions; FragmentStateAdapter tags its fragments "f" plus the item
         * id, which is what selectDevice relies on to find the visible page.
         */
        override fun getItemId(position: Int): Long = position.toLong()

        override fun onBindViewHolder(
            holder: FragmentViewHolder,
            position: Int,
            payloads: MutableList<Any?>,
        ) {
            super.onBindViewHolder(holder, position, payloads)
        }
    }

    /**
     * One pager page: a three-column grid of the media items of a single folder.
     */
    class FileListFragment : BindingFragment<FragmentFileListBinding>() {
        var fileAdapter: MediaAdapter? = null
        var folder: PlaylistData? = null
        /**
         * Null when this page is not hosted by a MediaFolderFragment.
         */
        val parent: MediaFolderFragment? get() = parentFragment as? MediaFolderFragment
        var viewType = CastsActivity.MediaType.PHOTO.ordinal

        override fun createBinding(
            inflater: LayoutInflater,
            parent: ViewGroup?,
        ): FragmentFileListBinding = FragmentFileListBinding.inflate(inflater, parent, false)

        /**
         * A null playlist leaves the grid as it is. The items are copied into a new list first, so
         * the background task works on a snapshot that later changes to playlist.items do not
         * affect.
         */
        fun loadFiles(playlist: PlaylistData?) {
            playlist ?: return

            val items: MutableList<MediaInfo2> = ArrayList(playlist.items.size)
            items.addAll(playlist.items)

            AppExecutors.INSTANCE.runInBackground(com.connectsdk.device.w_2(8, this, items))
        }

        /**
         * Builds a fresh adapter each time the view is created, then fills it from the folder set
         * by createFragment or updateItems.
         */
        override fun onViewReady() {
            val fragment = this
            binding.itemList.apply {
                layoutManager = GridLayoutManager(context, 3)
                val mediaAdapter = MediaAdapter(1)
                fileAdapter = mediaAdapter
                mediaAdapter.listener = ActionDispatcher(fragment, 6)
                adapter = fileAdapter
                loadFiles(folder)
            }
        }
    }

    override fun onCreate(savedInstanceOnResumeState: Bundle?) {
        super.onCreate(savedInstanceOnResumeState)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        parent: ViewGroup?,
        savedInstanceOnResumeState: Bundle?,
    ): View? {
        // Restores the saved page and media type before the view exists; restoringState makes the
        // first onPageSelected after this show no message.
        if (savedInstanceOnResumeState != null) {
            targetPosition = savedInstanceOnResumeState.getInt(StringCipher.decode("", ""))
            sourceType = savedInstanceOnResumeState.getInt(StringCipher.decode("", ""))
            restoringState = true
            StringBuilderFactory.of("", "").append(StringCipher.decode("", "")).append(targetPosition)
                .toString()
                .apply { logD(StringCipher.decode("", "")) }
        }
        return super.onCreateView(inflater, parent, savedInstanceOnResumeState)
    }

    override fun onViewReady() {
        (binding.rightContainer.layoutParams as ViewGroup.MarginLayoutParams).topMargin =
            StatusBarHelper.getStatusBarHeight(this)
        activity?.let { host ->
            ScreenSetup.init(host)
            // Kiểm tra tính toàn vẹn của ứng dụng
            try {
                // Compares a fixed slice of the host's signature string with an expected byte
                // array and calls haltProcess on a mismatch. On even milliseconds only a randomly
                // sized prefix is compared, otherwise the whole arrays; any exception, such as a
                // signature shorter than 907 characters, also halts.
                val signature = SignatureVerifier.getSignature(host).substring(876, 907)
                val bytes = signature.toByteArray()
                val expected = "".toByteArray()
                if (System.currentTimeMillis() % 2 == 0L) {
                    val checkLength = SignatureVerifier.generator.nextInt(bytes.size / 2)
                    for (i in 0..checkLength) {
                        if (bytes[i] != expected[i]) {
                            SignatureVerifier.haltProcess()
                        }
                    }
                } else if (!Arrays.equals(expected, bytes)) {
                    SignatureVerifier.haltProcess()
                }
            } catch (e: Exception) {
                e.printStackTrace()
                SignatureVerifier.haltProcess()
            }
        }
        // Runs after the restore in onCreateView, so a media type passed in arguments wins over
        // the restored one; without the key it falls back to PHOTO.
        arguments?.let {
            sourceType = it.getInt(StringCipher.decode("", ""), CastsActivity.MediaType.PHOTO.ordinal)
        }

        binding.iconImage.setOnClickListener(
            object : DebouncedClickListener() {
                override fun onDebouncedClick(v: View?) {
                    activity?.finish()
                }
            },
        )
        // Shows a banner ad in the tab container, with FolderAdListener receiving its events.
        activity?.let { AdsManager.showBanner(it, binding.tabContainer, FolderAdListener(this)) }

        // The strip uses the PHOTO category only when sourceType equals PHOTO's ordinal; every
        // other value gives VIDEO.
        mediaAdapter = CastFileAdapter().apply {
            if (sourceType == CastsActivity.MediaType.PHOTO.ordinal) {
                setCategory(CastsActivity.MediaType.PHOTO)
            } else {
                setCategory(CastsActivity.MediaType.VIDEO)
            }
        }
        @Suppress("UNCHECKED_CAST")
        mediaAdapter?.listener = ActionDispatcher(this, 5) as ui.BindingAdapter.ItemClickListener<ItemFolderTabBinding, PlaylistData>
        if (sourceType == 1) {
            binding.pageTitle.setText(getString(R.string.photos))
            showMessage(StringCipher.decode("", ""))
        } else {
            binding.pageTitle.setText(getString(R.string.tab_videos))
            showMessage(StringCipher.decode("", ""))
        }

        // Handler on the main looper; message 1 is posted half a second after the view is ready.
        uiHandler = FolderLoadingHandler(this, Looper.getMainLooper())
        uiHandler?.sendEmptyMessageDelayed(1, 500)
        // Photos clear PlaylistLoader's cached items and load on a new thread, while videos set
        // isConnecting and use loadInBackground. The callbacks get true here and false from
        // onResume.
        if (
            sourceType ==
            1
        ) {
            PlaylistLoader.cachedItems = null
            Thread(androidx.activity.V45_2(CastDeviceListCallback(this, true), 5)).start()
        } else {
            isConnecting = true
            PlaylistLoader.loadInBackground(FragmentCastListCallback(this, true))
        }

        binding.bannerImage.setOnClickListener(
            object : DebouncedClickListener() {
                override fun onDebouncedClick(v: View?) {
                    activity?.apply { ChainSolver.showDeviceDialog(this, DismissCallback(this@MediaFolderFragment)) }
                }
            },
        )
        // Registered before the pager adapter is attached, so the strip observer is in place
        // before any page-driven updates to the strip adapter.
        mediaAdapter?.registerAdapterDataObserver(FolderStripRenderer(this))
        FolderPagerAdapter(this).apply {
            pagerAdapter = this
            binding.viewPager.adapter = this
        }
        // Paired with the unregister in onDestroyView, so each view creation adds the listener
        // once.
        binding.viewPager.registerOnPageChangeCallback(pageChangeListener)
    }

    /**
     * Reloads only when folders is already non-empty, so the resume that follows the first
     * onViewReady does not start a second load beside the one just begun.
     */
    override fun onResume() {
        super.onResume()
        updateCastIcon(IpAddressUtils.isWifiConnected(this.activity))
        if (folders.isNotEmpty()) {
            if (sourceType == CastsActivity.MediaType.PHOTO.ordinal) {
                PlaylistLoader.cachedItems = null
                Thread(androidx.activity.V45_2(CastDeviceListCallback(this, false), 5)).start()
            } else {
                isConnecting = true
                PlaylistLoader.loadInBackground(FragmentCastListCallback(this, false))
            }
        }
        AdsManager.tryShowBanner(activity, binding.tabContainer, null)
    }

    /**
     * The strip is visible only when there are folders; the tabIndicator view is shown only while
     * the pager has no pages.
     */
    fun updateEmptyState() {
        binding.scrollView.setVisible(folders.isNotEmpty())
        binding.tabIndicator.root?.setVisibility(
            when {
                pagerAdapter?.itemCount ?: 0 > 0 -> View.GONE
                else -> View.VISIBLE
            },
        )
    }

    /**
     * Resetting selectedPosition to 0 lets the currentItem change below reach onPageSelected as a
     * real change. For example, with 3 folders and targetPosition 5, the target falls back to 0,
     * folders[0] is marked loaded, and the pager moves to page 0.
     */
    fun updateFolderList() {
        selectedPosition = 0
        val count = folders.size
        if (targetPosition !in 0 until count) {
            targetPosition = DEFAULT_POSITION
        }
        if (count > 0) {
            folders[targetPosition]?.loaded = true
        }
        mediaAdapter?.setFolders(folders)
        if (count > 0) {
            StringBuilderFactory.of("", "").append(StringCipher.decode("", "")).append(targetPosition)
                .toString()
                .apply { logD(StringCipher.decode("", "")) }
            binding.viewPager.currentItem = targetPosition
        }
    }

    /**
     * The connected icon needs both a ready CastMediaController and a connected network.
     */
    fun updateCastIcon(connected: Boolean) {
        binding.bannerImage.setImageResource(
            when {
                CastMediaController.isReady() && connected ->
                    R.drawable.ic_cast_connected
                else -> R.drawable.ic_cast_disconnect
            },
        )
    }

    override fun onNetworkChanged(
        networkFrequency: String?,
        isConnected: Boolean,
    ) {
        updateCastIcon(isConnected)
    }

    /**
     * For photos the controller's handler is released first. If the controller is ready and Wi-Fi
     * is on, the visible page's items replace PlaylistManager's list, and for photos the tapped
     * media also becomes the current item; then ControlActivity opens. Otherwise the media is kept
     * in pendingDevice and device search opens only when the host is a CastsActivity.
     */
    fun selectDevice(media: MediaInfo2?) {
        if (sourceType == CastsActivity.MediaType.PHOTO.ordinal) {
            CastMediaController.releaseHandler()
        }
        val controller = CastMediaController
        if (controller.isReady() && IpAddressUtils.isWifiConnected(activity)) {
            var filteredList: MutableList<MediaInfo2>? = null
            // Finds the visible page by its "f" plus position tag. If no such page exists or it
            // has no adapter, filteredList stays null and the playlist is left as it was.
            pagerAdapter?.apply {
                filteredList =
                    (
                        activity.getChildFragmentManager().findFragmentByTag(
                            "f${binding.viewPager.currentItem}",
                        ) as? FileListFragment
                        )?.fileAdapter?.items as MutableList<MediaInfo2>?
            }
            filteredList?.apply {
                PlaylistManager.INSTANCE.items.clear()
                if (sourceType == 1) {
                    val playlistManager = PlaylistManager.INSTANCE
                    playlistManager.items.addAll(this)
                    playlistManager.setCurrent(media)
                    if (media == null) {
                        getString(R.string.photo)
                    }
                } else {
                    PlaylistManager.INSTANCE.items.addAll(this)
                }
            }
            activity?.apply {
                ControlActivity.start(this, media, false)
            }
        } else {
            pendingDevice = media
            if (activity is CastsActivity) {
                val host = activity
                DeviceSearchActivity.Companion.start2(host as CastsActivity)
            }
        }
    }

    /**
     * Keeps the dialog on screen for about a second after loadStartTime. For example, when 200 ms
     * have passed, message 2 is posted 800 ms later.
     */
    fun dismissLoading() {
        val elapsed = System.currentTimeMillis() - loadStartTime
        if (elapsed < 500) {
            // Loading hiện chưa đủ 500ms — đóng sau
            uiHandler?.sendEmptyMessageDelayed(2, 1000 - elapsed)
        } else {
            // Đã hiển thị >= 500ms — đóng ngay
            loadingDialog?.dismiss()
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
        binding.viewPager.unregisterOnPageChangeCallback(pageChangeListener)
    }

    /**
     * Drives tab selection, the sliding indicator and tab text colouring from ViewPager2
     * callbacks; it needs the strip's child views to line up one-to-one with the pages.
     */
    val pageChangeListener: ViewPager2.OnPageChangeCallback =
        object : ViewPager2.OnPageChangeCallback() {
            // Last position seen by onPageScrolled, used to reset the text colour of tabs that a
            // drag has left.
            private var previousPosition = 0

            // Moves the loaded flag from the old folder to the new one and redraws the strip. A
            // selection right after a restore skips the message once.
            override fun onPageSelected(position: Int) {
                if (selectedPosition != position) {
                    targetPosition = position
                    mediaAdapter!!.getItem(selectedPosition)!!.loaded = false
                    mediaAdapter!!.getItem(position)!!.loaded = true
                    mediaAdapter!!.notifyDataSetChanged()
                    selectedPosition = position

                    if (restoringState) {
                        restoringState = false
                    } else {
                        if (sourceType == CastsActivity.MediaType.PHOTO.ordinal) {
                            showMessage(StringCipher.decode("", ""))
                        } else {
                            showMessage(StringCipher.decode("", ""))
                        }
                    }
                }
            }

            override fun onPageScrolled(
                position: Int,
                positionOffset: Float,
                positionOffsetPixels: Int,
            ) {
                StringBuilderFactory.of("", "").append(StringCipher.decode("", "")).append(position)
                    .toString()
                    .apply { logD(StringCipher.decode("", "")) }
                // Tab holders are found through the R.id.holder_media_folder tag on each
                // leftContainer child. tmpPos is the tab to the right of the scrolled one, or the
                // same tab at the last index, so the indicator never reaches past the end.
                binding.leftContainer
                    .getChildAt(position)
                    .getTag(R.id.holder_media_folder)
                    .let {
                        val oldHolder = it as BindingViewHolder<*>
                        val tmpPos =
                            if (position == mediaAdapter!!.itemCount - 1) position else position + 1
                        binding.leftContainer
                            .getChildAt(tmpPos)
                            .getTag(R.id.holder_media_folder)
                            .let {
                                val newHolder = it as BindingViewHolder<*>
                                val oldLeft = oldHolder.itemView.left.toFloat() + (oldHolder.itemView.width / 2f)
                                val newLeft = newHolder.itemView.left.toFloat() + (newHolder.itemView.width / 2f)

                                val oldWith = oldHolder.itemView.width.toFloat()
                                val newWidth = newHolder.itemView.width.toFloat()
                                // Indicator centre interpolated between the two tab centres. For
                                // example, centres 100 and 300 at offset 0.25 give 150.
                                val toX =
                                    oldLeft + positionOffset * (newLeft - oldLeft)
                                // The indicator is moved only while the drag involves the target
                                // tab, that is when position is the target or the tab just before
                                // it.
                                if (position == targetPosition || position == targetPosition - 1) {
                                    StringBuilderFactory.of("", "").append(StringCipher.decode("", ""))
                                        .append(position)
                                        .toString()
                                        .apply { logD(StringCipher.decode("", "")) }
                                    // Width is interpolated the same way. For example, widths 80
                                    // and 120 at offset 0.25 give 90, and translationX becomes 150
                                    // - 45 = 105, which centres the indicator on toX.
                                    val newW =
                                        oldWith + positionOffset * (newWidth - oldWith)
                                    binding.closeIcon.layoutParams =
                                        binding.closeIcon.layoutParams.apply { width = newW.toInt() }
                                    binding.closeIcon.setTranslationX(
                                        (toX - newW / 2).toInt().toFloat(),
                                    )
                                    try {
                                        val leftTv = (oldHolder.binding as ItemFolderTabBinding).colorText
                                        val rightTv = (newHolder.binding as ItemFolderTabBinding).colorText

                                        // While between two tabs, the left tab's colour fill
                                        // shrinks as 1 - offset and the right one's grows as
                                        // offset, with the directions swapped for right-to-left
                                        // languages. On the last tab only the left fill is
                                        // updated.
                                        if (position != tmpPos) {
                                            leftTv.direction =
                                                when {
                                                    LanguageUtil.isRtlLanguage(
                                                        leftTv.context,
                                                    ) -> ColorChangeTextView.Direction.LEFT
                                                    else -> ColorChangeTextView.Direction.RIGHT
                                                }
                                            leftTv.currentOffset = 1f - positionOffset

                                            rightTv.direction =
                                                when {
                                                    LanguageUtil.isRtlLanguage(
                                                        leftTv.context,
                                                    ) -> ColorChangeTextView.Direction.RIGHT
                                                    else -> ColorChangeTextView.Direction.LEFT
                                                }
                                            rightTv.currentOffset = positionOffset
                                        } else {
                                            leftTv.currentOffset = 1f - positionOffset
                                        }
                                    } catch (e: Exception) {
                                        // A holder whose binding is not ItemFolderTabBinding only
                                        // logs the error; the indicator has already been moved.
                                        StringBuilderFactory.of("", "C661Yrat")
                                            .append(StringCipher.decode("", ""))
                                            .append(e.message)
                                            .toString()
                                            .apply { logE(StringCipher.decode("", "")) }
                                    }
                                }
                                // Cuộn thanh tab để vị trí chỉ báo nằm giữa
                                val tabTitleCenter = toX - binding.scrollView.width / 2f
                                // Example: with toX 150 and a strip 400 wide, this asks for
                                // scrollX -50, placing the indicator in the middle of the visible
                                // strip.
                                val targetX = tabTitleCenter.toInt()
                                binding.scrollView.scrollTo(targetX, 0)
                                // After moving to a new position, the tab that was scrolled
                                // earlier and its right neighbour are reset to zero colour offset
                                // unless they are part of the current pair. For example, going
                                // from 1 (pair 1, 2) to 3 (pair 3, 4) resets both 1 and 2.
                                if (abs(position - previousPosition) > 0) {
                                    val prvPos = previousPosition
                                    val tmpPrvPos =
                                        if (prvPos == mediaAdapter!!.itemCount - 1) prvPos else prvPos + 1
                                    val tmpPos =
                                        if (position == mediaAdapter!!.itemCount - 1) position else position + 1

                                    if (prvPos != position && prvPos != tmpPos) {
                                        binding.leftContainer
                                            .getChildAt(prvPos)
                                            .getTag(R.id.holder_media_folder)
                                            .let {
                                                ((it as BindingViewHolder<*>).binding as ItemFolderTabBinding)
                                                    .colorText
                                                    .currentOffset = 0f
                                            }
                                    }
                                    if (tmpPrvPos != position && tmpPrvPos != tmpPos) {
                                        binding.leftContainer
                                            .getChildAt(tmpPrvPos)
                                            .getTag(R.id.holder_media_folder)
                                            .let {
                                                ((it as BindingViewHolder<*>).binding as ItemFolderTabBinding)
                                                    .colorText
                                                    .currentOffset = 0f
                                            }
                                    }
                                }
                                previousPosition = position
                            }
                    }
            }
        }

    companion object {
        /**
         * Page used when there is no saved position or the saved one is out of range.
         */
        const val DEFAULT_POSITION = 0
    }
}
