/*
 * Returns the response text unchanged, exactly as StringIdentity does.
 */
package app.firetv.net

object StringKeepCallback : (String) -> String {

    override fun invoke(response: String): String = response.let {
        it
    }

}
