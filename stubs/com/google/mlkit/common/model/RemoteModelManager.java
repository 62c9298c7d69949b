// Stand-in for ML Kit digital ink recognition (its models come from Google's servers and it runs
// native code, so it is not served here): only what StrokeManager calls.
package com.google.mlkit.common.model;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;

import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Set;

/** Keeps which models are downloaded; a download completes at once. */
public class RemoteModelManager {
    private static final RemoteModelManager INSTANCE = new RemoteModelManager();
    private final Map<String, RemoteModel> downloaded = new LinkedHashMap<>();

    public static RemoteModelManager getInstance() {
        return INSTANCE;
    }

    /**
     * The conditions are ignored and the model counts as downloaded at once, unlike ML Kit, which
     * fetches it first.
     */
    public Task<Void> download(RemoteModel model, DownloadConditions conditions) {
        downloaded.put(model.getModelName(), model);
        return Tasks.forResult(null);
    }

    public <T extends RemoteModel> Task<Set<T>> getDownloadedModels(Class<T> type) {
        Set<T> models = new HashSet<>();
        for (RemoteModel model : downloaded.values()) {
            if (type.isInstance(model)) {
                models.add(type.cast(model));
            }
        }
        return Tasks.forResult(models);
    }
}
