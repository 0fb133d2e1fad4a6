/*
 * Declares an empty type that PhotoAdapter takes but never reads.
 */
package app.feedback2

class FeedbackPageConfig
