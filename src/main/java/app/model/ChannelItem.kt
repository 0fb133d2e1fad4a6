package app.model

/** One app on the TV, as the TV's app list gives it: its [id], its name ([label]) and its icon address ([value]). */
class ChannelItem {
    var id: String = ""
    var label: String = ""
    var value: String = ""
}
