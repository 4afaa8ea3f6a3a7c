/*
 * Connects the media picker screen to the AndroidX activity-result API. createIntent packs a
 * PickerMediaParameter into an intent for PickerMediaActivity and remembers its request code.
 * parseResult turns the returned code and intent into a PickerMediaResult. The remembered code is
 * state shared by the two calls, so the fallback code only matches the launch that came before on
 * the same instance.
 */
package com.music.wortkhjy.cut.view;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import androidx.activity.result.contract.ActivityResultContract;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.music.wortkhjy.cut.activity.PickerMediaActivity;
import com.music.wortkhjy.cut.entity.MediaModel;
import com.music.wortkhjy.cut.entity.PickerMediaParameter;
import com.music.wortkhjy.cut.entity.PickerMediaResult;

import java.util.ArrayList;

public class PickerMediaContract extends ActivityResultContract<PickerMediaParameter, PickerMediaResult> {

    /**
     * The parameter goes out under EXTRA_PARAMETER, and the returned intent is read under the
     * other two keys.
     */
    public static final String EXTRA_PARAMETER = "picker_parameter";
    public static final String EXTRA_REQUEST_CODE = "picker_request_code";
    public static final String EXTRA_RESULT = "picker_result";

    /**
     * The last launch's code, for a result that comes back without an intent.
     */
    private int requestCode;

    @NonNull
    @Override
    public Intent createIntent(@NonNull Context context, PickerMediaParameter input) {
        // A null input becomes a default parameter, so the picker always receives one and
        // requestCode is read from it.
        if (input == null) input = new PickerMediaParameter();
        requestCode = input.getRequestCode();
        return new Intent(context, PickerMediaActivity.class).putExtra(EXTRA_PARAMETER, input);
    }

    @Override
    public PickerMediaResult parseResult(int resultCode, @Nullable Intent intent) {
        // The code inside the returned intent wins; without one, the last launch's code is used.
        int code = intent == null ? requestCode : intent.getIntExtra(EXTRA_REQUEST_CODE, requestCode);
        ArrayList<MediaModel> medias = intent == null ? null : intent.getParcelableArrayListExtra(EXTRA_RESULT);
        // Picked only on RESULT_OK with at least one item, so callers may read item 0.
        boolean picked = resultCode == Activity.RESULT_OK && medias != null && !medias.isEmpty();
        return new PickerMediaResult(code, picked ? medias : new ArrayList<>(), picked);
    }
}
