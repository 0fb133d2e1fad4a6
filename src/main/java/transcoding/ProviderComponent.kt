package transcoding

import options.LoadOptions
import resources.ResourceHolder

/** Turns one resource into another. */
interface ProviderComponent {
    fun copyBuffer(resource: ResourceHolder, options: LoadOptions): ResourceHolder
}
