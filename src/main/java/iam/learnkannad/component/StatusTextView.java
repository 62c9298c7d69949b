/*
 * A text view for status messages whose constructor rejects a null Context and whose
 * setStrokeManager accepts a manager but does nothing with it.
 */
package iam.learnkannad.component;

import androidx.appcompat.widget.AppCompatTextView;

import android.content.Context;
import android.util.AttributeSet;

import app.common.ink.StrokeManager;

import kotlin.jvm.internal.Intrinsics;

import org.jetbrains.annotations.Nullable;

public final class StatusTextView extends AppCompatTextView {
    public final void setStrokeManager(StrokeManager strokeManager) {
    }

    public StatusTextView(@Nullable Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        if (context == null) {
            Intrinsics.throwNpe();
        }

    }

}
