/*
 * Response parser that returns the text unchanged; ReadyCallback's GET uses it.
 */
package app.firetv.net

object StringIdentity : (String) -> String {

    override fun invoke(response: String): String = response.let {
        it
    }

}
