// Stand-in for ML Kit digital ink recognition (its models come from Google's servers and it runs
// native code, so it is not served here): only what StrokeManager calls.
package com.google.mlkit.vision.digitalink;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;

import java.util.ArrayList;
import java.util.List;

/**
 * Having no handwriting model, it answers ink that has strokes with the candidate texts that a
 * test's or a try's own call put in {@link #candidateTexts}, none by default.
 */
public class DigitalInkRecognizer {
    public static final List<String> candidateTexts = new ArrayList<>();

    /**
     * Never fails for a model not yet downloaded, unlike ML Kit, whose task then fails.
     */
    public Task<RecognitionResult> recognize(Ink ink) {
        List<RecognitionCandidate> candidates = new ArrayList<>();
        if (!ink.getStrokes().isEmpty()) {
            for (String text : candidateTexts) {
                candidates.add(new RecognitionCandidate(text));
            }
        }
        return Tasks.forResult(new RecognitionResult(candidates));
    }
}
