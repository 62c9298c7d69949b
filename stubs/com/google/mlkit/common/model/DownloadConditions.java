// Stand-in for ML Kit digital ink recognition (its models come from Google's servers and it runs
// native code, so it is not served here): only what StrokeManager calls.
package com.google.mlkit.common.model;

public class DownloadConditions {
    public static class Builder {
        public DownloadConditions build() {
            return new DownloadConditions();
        }
    }
}
