// Stand-in for ML Kit digital ink recognition (its models come from Google's servers and it runs
// native code, so it is not served here): only what StrokeManager calls.
package com.google.mlkit.vision.digitalink;

public class DigitalInkRecognition {
    /**
     * Options are ignored here, unlike ML Kit.
     */
    public static DigitalInkRecognizer getClient(DigitalInkRecognizerOptions options) {
        return new DigitalInkRecognizer();
    }
}
