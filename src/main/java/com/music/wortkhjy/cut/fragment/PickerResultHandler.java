/*
 * Receives the media picker's result and opens the editor that matches the request code
 * HomeFragment set when it launched the picker. When nothing was picked it does nothing. Otherwise
 * it forwards the first picked item to the chosen editor's start().
 */
package com.music.wortkhjy.cut.fragment;

import android.content.Context;

import androidx.activity.result.ActivityResultCallback;

import com.music.wortkhjy.cut.activity.AdjustActivity;
import com.music.wortkhjy.cut.activity.AudioActivity;
import com.music.wortkhjy.cut.activity.CropActivity;
import com.music.wortkhjy.cut.activity.FadeActivity;
import com.music.wortkhjy.cut.activity.SpeedActivity;
import com.music.wortkhjy.cut.activity.TextActivity;
import com.music.wortkhjy.cut.activity.TransformActivity;
import com.music.wortkhjy.cut.activity.VoiceActivity;
import com.music.wortkhjy.cut.entity.MediaModel;
import com.music.wortkhjy.cut.entity.PickerMediaResult;

final class PickerResultHandler implements ActivityResultCallback<PickerMediaResult> {
      /**
       * Set once from the Context passed to HomeFragment.onAttach(). Every editor start below uses
       * it.
       */
      final Context context;

      PickerResultHandler(Context context) {
          this.context = context;
      }

      @Override
      public final void onActivityResult(PickerMediaResult result) {
          if (result.isPicked()) {
              // Only the item at index 0 is forwarded, even if the result holds more than one.
              MediaModel pickerData = result.getResultData().get(0);
              // Codes match those set in HomeFragment.onAdClosed(). Any other code
              // is ignored.
              switch (result.getRequestCode()) {
                  case 1:
                      // Each case hands the same MediaModel to that editor's companion start().
                      // For example, code 7 from the fade entry opens FadeActivity.
                      CropActivity.Companion.start(this.context, pickerData);
                      break;
                  case 2:
                      TransformActivity.Companion.start(this.context, pickerData);
                      break;
                  case 3:
                      TextActivity.Companion.start(this.context, pickerData);
                      break;
                  case 4:
                      AudioActivity.Companion.start(this.context, pickerData);
                      break;
                  case 5:
                      VoiceActivity.Companion.start(this.context, pickerData);
                      break;
                  case 6:
                      SpeedActivity.Companion.start(this.context, pickerData);
                      break;
                  case 7:
                      FadeActivity.Companion.start(this.context, pickerData);
                      break;
                  case 8:
                      AdjustActivity.Companion.start(this.context, pickerData);
              }

          }
      }
  }
