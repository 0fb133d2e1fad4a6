package CoroutineSupport

/** Base of the feedback screen's app-info providers, which hand the app's details to a [feedback.FeedbackSender]. */
open class FeedbackListener
