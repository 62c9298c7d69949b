// Stand-in for ML Kit digital ink recognition (its models come from Google's servers and it runs
// native code, so it is not served here): only what StrokeManager calls.
package com.google.mlkit.vision.digitalink;

/** Names the model of a language tag. */
public class DigitalInkRecognitionModelIdentifier {
    private final String languageTag;

    private DigitalInkRecognitionModelIdentifier(String languageTag) {
        this.languageTag = languageTag;
    }

    /** Null where no model can be named: a blank tag. */
    public static DigitalInkRecognitionModelIdentifier fromLanguageTag(String languageTag) {
        // Any non-blank tag passes; ML Kit gives null without a model.
        return languageTag.trim().isEmpty() ? null : new DigitalInkRecognitionModelIdentifier(languageTag);
    }

    public String getLanguageTag() {
        return languageTag;
    }
}
