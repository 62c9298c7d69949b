/*
 * Collects touch points into strokes and strokes into one ink, then hands the ink to an ML Kit
 * recogniser built for the chosen language. The calls must come in order: modelManager.setModel
 * picks the model, download fetches it and only then creates the recogniser, and recognize fails
 * until that has happened. Status text goes out to statusListener through updateStatus. Finished
 * strokes and clears notify drawingView, and downloadStatusListener is told which languages have
 * downloaded models.
 */
package app.common.ink

import android.view.MotionEvent

import com.google.android.gms.tasks.Task
import com.google.android.gms.tasks.Tasks
import com.google.mlkit.common.model.DownloadConditions
import com.google.mlkit.common.model.RemoteModelManager
import com.google.mlkit.vision.digitalink.DigitalInkRecognition
import com.google.mlkit.vision.digitalink.DigitalInkRecognitionModel
import com.google.mlkit.vision.digitalink.DigitalInkRecognitionModelIdentifier
import com.google.mlkit.vision.digitalink.DigitalInkRecognizer
import com.google.mlkit.vision.digitalink.DigitalInkRecognizerOptions
import com.google.mlkit.vision.digitalink.Ink

/**
 * Builds ink from the drawing view's touches, downloads the recognition model of a language and
 * recognises the ink with it, reporting progress through [status].
 */
class StrokeManager {

    interface StrokeListener {
        fun onContentChanged()
    }

    interface StatusListener {
        fun updateStatus()
    }

    interface DownloadStatusListener {
        fun onDownloadStatusChanged(set: Set<String>?)
    }

    /**
     * Setting this directly skips statusListener; updateStatus both sets it and notifies the
     * listener.
     */
    var status = ""
    var statusListener: StatusListener? = null
    var downloadStatusListener: DownloadStatusListener? = null
    var drawingView: StrokeListener? = null
    /**
     * When true, each finished stroke is recognised at once, and a successful result becomes the
     * status.
     */
    var autoRecognize = false
    var autoClear = false
    val modelManager = ModelManager()

    /**
     * Holds all finished strokes so far; strokeBuilder holds only the stroke being drawn.
     */
    private var inkBuilder = Ink.builder()
    private var strokeBuilder = Ink.Stroke.builder()

    /** The model of the chosen language and, once it is downloaded, its recogniser. */
    class ModelManager {
        var model: DigitalInkRecognitionModel? = null
        var recognizer: DigitalInkRecognizer? = null

        /** Returns the status to show. */
        fun setModel(languageTag: String): String {
            // Cleared first, so recognition fails until download runs for the new model.
            recognizer = null
            val identifier = DigitalInkRecognitionModelIdentifier.fromLanguageTag(languageTag)
            model = identifier?.let { DigitalInkRecognitionModel.builder(it).build() }
            return if (model == null) "No model for language: $languageTag" else "Model set for language: $languageTag"
        }
    }

    fun updateStatus(newStatus: String) {
        status = newStatus
        statusListener?.updateStatus()
    }

    fun onTouchEvent(event: MotionEvent) {
        // A new gesture discards any unfinished stroke. Every event, DOWN and UP included, adds a
        // point, so the test's DOWN, MOVE, UP sequence gives one stroke of three points.
        if (event.actionMasked == MotionEvent.ACTION_DOWN) reset()
        strokeBuilder.addPoint(Ink.Point.create(event.x, event.y, event.eventTime))
        if (event.actionMasked == MotionEvent.ACTION_UP) {
            inkBuilder.addStroke(strokeBuilder.build())
            reset()
            drawingView?.onContentChanged()
            // Only a success is shown; a failed recognition leaves the status as it was.
            if (autoRecognize) recognize().addOnSuccessListener { updateStatus(it) }
        }
    }

    fun download() {
        val model = modelManager.model ?: return updateStatus("Model not selected.")
        val remoteModelManager = RemoteModelManager.getInstance()
        // After the download, the list of all downloaded ink models is fetched. The recogniser is
        // created and the listener is given their language tags only if both steps succeed, and a
        // failure in either step produces the failure status.
        remoteModelManager.download(model, DownloadConditions.Builder().build())
            .onSuccessTask { remoteModelManager.getDownloadedModels(DigitalInkRecognitionModel::class.java) }
            .addOnSuccessListener { models ->
                modelManager.recognizer = DigitalInkRecognition.getClient(DigitalInkRecognizerOptions.builder(model).build())
                downloadStatusListener?.onDownloadStatusChanged(models.map { it.modelIdentifier.languageTag }.toSet())
                updateStatus("Draw text on canvas")
            }
            .addOnFailureListener { updateStatus("Model download failed: ${it.message}") }
    }

    /** Drops the stroke in progress. */
    fun reset() {
        strokeBuilder = Ink.Stroke.builder()
    }

    /** Drops all the ink. */
    fun clear() {
        reset()
        inkBuilder = Ink.builder()
        drawingView?.onContentChanged()
    }

    /** The top candidate's text; a failed task when the model is not ready or nothing is recognised. */
    fun recognize(): Task<String> {
        val recognizer = modelManager.recognizer
            ?: return Tasks.forException(IllegalStateException("Model not downloaded yet"))
        return recognizer.recognize(inkBuilder.build()).onSuccessTask { result ->
            val text = result?.candidates?.firstOrNull()?.text
                ?: return@onSuccessTask Tasks.forException(IllegalStateException("Nothing recognised"))
            // Ink is cleared only after a non-empty answer, so a failed try keeps the strokes for
            // another attempt.
            if (autoClear) clear()
            Tasks.forResult(text)
        }
    }
}
