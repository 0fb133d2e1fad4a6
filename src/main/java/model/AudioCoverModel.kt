package model

/** The cover art of the audio file at [url], as the model Glide loads it by. */
data class AudioCoverModel(val url: String?)
