/*
 * Keeps the app list adapter in step with observed channel data, and switches between the list and
 * the fallback content view depending on whether the Fire TV device is ready. The adapter's items
 * are replaced, with selection reset to 0, when the new list differs in size or content. An
 * identical list is only reset when it holds more than one item and something past the first is
 * selected.
 */
package app.cast.mediacontrol

import androidx.lifecycle.Observer
import app.buffer.StringCipher
import app.model.ChannelItem
import app.util2.hide
import app.util2.show
import remote.control.tv.firetv.firestick.wifi.firetv.FireTVConnectManager

class ListObserver(private val owner: AppListFragment) : Observer<List<ChannelItem>> {

    override fun onChanged(o: List<ChannelItem>) {
        val firstIndex = AppListFragment.DEFAULT_POSITION
        val folders = o


        StringCipher.BillingBridge.decodeString("", "")

        val adapter = owner.appAdapter
        adapter.apply {
            StringCipher.BillingBridge.decodeString("", "")
            val currentItems = owner.appAdapter.items
            when {
                folders.size != currentItems.size -> {
                    selectedIndex = 0
                    setItems(folders)
                }

                folders != currentItems -> {
                    selectedIndex = 0
                    setItems(folders)
                }

                else -> {
                    when {
                        // Example: the same three items arrive while index 2 is selected, so
                        // selection returns to 0 and the items are set again; with one item, or
                        // with selection already at 0, nothing changes.
                        currentItems.size > 1 -> {
                            when {
                                owner.appAdapter.selectedIndex > 0 -> {
                                    selectedIndex = 0
                                    setItems(folders)
                                }

                                else -> {
                                    // No-op
                                }
                            }
                        }

                        else -> {

                        }
                    }

                }


            }

        }

        owner.viewModel.apply {
            when {
                FireTVConnectManager.isDeviceReady() -> {
                    owner.binding.listView.show()
                    owner.binding.contentLayout.hide()
                }

                else -> {
                    owner.binding.listView.hide()
                    owner.binding.contentLayout.show()
                }
            }
        }
    }


}
