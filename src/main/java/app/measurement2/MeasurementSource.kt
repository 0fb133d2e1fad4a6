/*
 * Defines a suspend-function interface to the platform attribution measurement service, with one
 * implementation backed by MeasurementManager. Each implemented call starts the callback-based
 * manager method inside suspendCancellableCoroutine. It hands that method an executor that runs
 * callbacks on the calling thread, plus the continuation wrapped by DeviceHelper.wrap. The
 * coroutine stays suspended until that continuation is resumed.
 */
package app.measurement2

import android.adservices.measurement.DeletionRequest
import android.adservices.measurement.MeasurementManager
import android.annotation.SuppressLint
import android.content.Context
import android.net.Uri
import android.view.InputEvent
import app.devices.CastPlaybackController as DeviceHelper
import kotlinx.coroutines.suspendCancellableCoroutine

abstract class MeasurementSource {
    abstract suspend fun getMeasurementApiStatus(): Int

    abstract suspend fun registerSource(attributionSource: Uri, measurementInputEvent: InputEvent?)

    abstract suspend fun registerTrigger(trigger: Uri)

    @SuppressLint("NewApi", "ClassVerificationFailure")
    class MeasurementManagerSource(context: Context) : MeasurementSource() {
        // Looked up once at construction and shared by every call.
        val measurementManager: MeasurementManager = context.getSystemService(MeasurementManager::class.java)

        // Returns the status value that reaches the wrapped continuation.
        override suspend fun getMeasurementApiStatus(): Int = suspendCancellableCoroutine { continuation ->
            measurementManager.getMeasurementApiStatus(
                { obj: Runnable -> obj.run() },
                DeviceHelper.wrap(continuation)
            )
        }

        override suspend fun registerSource(
            attributionSource: Uri,
            measurementInputEvent: InputEvent?
        ) {
            // The delivered value is discarded, and the function returns once the continuation
            // resumes. Cancelling the caller ends the wait but is not passed on to the manager.
            suspendCancellableCoroutine<Any> { continuation ->
                measurementManager.registerSource(
                    attributionSource,
                    measurementInputEvent,
                    { obj: Runnable -> obj.run() },
                    DeviceHelper.wrap(continuation)
                )
            }
        }

        override suspend fun registerTrigger(trigger: Uri) {
            suspendCancellableCoroutine<Any> { continuation ->
                measurementManager.registerTrigger(
                    trigger,
                    { obj: Runnable -> obj.run() },
                    DeviceHelper.wrap(continuation)
                )
            }
        }

        // Not supported here: always fails with a NullPointerException.
        suspend fun deleteData(deletionRequest: DeletionRequestParams): Unit = suspendCancellableCoroutine {
            DeletionRequest.Builder()
            throw NullPointerException()
        }

        // Not supported here: always fails with a NullPointerException.
        suspend fun registerWebSource(request: EngineRegistry): Unit = suspendCancellableCoroutine {
            throw NullPointerException()
        }

        // Not supported here: always fails with a NullPointerException.
        suspend fun registerWebTrigger(request: MeasurementPlaceholder): Unit = suspendCancellableCoroutine {
            throw NullPointerException()
        }
    }
}
