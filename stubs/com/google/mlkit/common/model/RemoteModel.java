// Stand-in for ML Kit digital ink recognition (its models come from Google's servers and it runs
// native code, so it is not served here): only what StrokeManager calls.
package com.google.mlkit.common.model;

/** A model that is downloaded before use, known by its name. */
public abstract class RemoteModel {
    private final String modelName;

    protected RemoteModel(String modelName) {
        this.modelName = modelName;
    }

    public String getModelName() {
        return modelName;
    }
}
