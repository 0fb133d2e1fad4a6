package app.firetv.net

/** identity function over Strings */
object StringIdentityFunction : Function1<String, String> {
    override fun invoke(p1: String): String {
        return p1
    }

}
